// Stand-in for android-oauth-client (com.wuman.android.auth.AuthorizationDialogController): an
// authorization shown in a dialog with a WebView, and how that WebView is set up.
package com.wuman.android.auth;

public interface AuthorizationDialogController extends AuthorizationUIController {

    boolean isJavascriptEnabledForWebView();

    boolean disableWebViewCache();

    boolean removePreviousCookie();
}
