// Stand-in for android-oauth-client (com.wuman.android.auth.AuthorizationUIController): shows a
// user the authorization page of an OAuth provider and hands back what the provider sends to the
// redirect URI.
package com.wuman.android.auth;

import com.google.api.client.auth.oauth.OAuthAuthorizeTemporaryTokenUrl;
import com.google.api.client.auth.oauth2.AuthorizationCodeRequestUrl;
import com.google.api.client.auth.oauth2.BrowserClientRequestUrl;

import java.io.IOException;

public interface AuthorizationUIController {

    void requestAuthorization(OAuthAuthorizeTemporaryTokenUrl authorizationRequestUrl);

    void requestAuthorization(AuthorizationCodeRequestUrl authorizationRequestUrl);

    void requestAuthorization(BrowserClientRequestUrl authorizationRequestUrl);

    /** Where the provider sends the user back; reaching it ends the authorization. */
    String getRedirectUri() throws IOException;

    /**
     * Blocks (off the main thread) until the provider has redirected back, and returns its code
     * (the "code" parameter, or "oauth_verifier" for OAuth 1). Throws when the provider answered
     * with an "error" parameter or the authorization was stopped.
     */
    String waitForExplicitCode() throws IOException;

    /** Ends the authorization: the page is closed and a waiting caller gets an IOException. */
    void stop() throws IOException;
}
