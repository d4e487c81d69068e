/*
 * Sends every authorization request, whatever its URL type, to the main thread, where an
 * AuthDialogFragment tagged "auth_fragment" is swapped into the fragment manager. The redirect URI
 * is the app link given at construction. The web view settings reported keep cookies and cache and
 * turn JavaScript on.
 */
package com.aldatra.android.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Handler;
import android.os.Looper;

import com.google.api.client.auth.oauth.OAuthAuthorizeTemporaryTokenUrl;
import com.google.api.client.auth.oauth2.AuthorizationCodeRequestUrl;
import com.google.api.client.auth.oauth2.BrowserClientRequestUrl;
import com.google.api.client.http.GenericUrl;
import com.wuman.android.auth.DialogFragmentController;

import java.io.IOException;

public class AuthDialogFragmentController extends DialogFragmentController {

    private final String appLink;
    private final FragmentManager fragmentManager;

    /**
     * The same fragmentManager goes to the superclass and to the field, so requestAuth can add
     * fragments itself.
     */
    public AuthDialogFragmentController(FragmentManager fragmentManager, String appLink) {
        super(fragmentManager);
        this.appLink = appLink;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void requestAuthorization(OAuthAuthorizeTemporaryTokenUrl authorizationRequestUrl) {
        requestAuth(authorizationRequestUrl);
    }

    @Override
    public void requestAuthorization(AuthorizationCodeRequestUrl authorizationRequestUrl) {
        requestAuth(authorizationRequestUrl);
    }

    @Override
    public void requestAuthorization(BrowserClientRequestUrl authorizationRequestUrl) {
        requestAuth(authorizationRequestUrl);
    }

    /**
     * Returns appLink exactly as passed to the constructor and never actually throws.
     */
    @Override
    public String getRedirectUri() throws IOException {
        return appLink;
    }

    @Override
    public boolean removePreviousCookie() {
        return false;
    }

    @Override
    public boolean disableWebViewCache() {
        return false;
    }

    @Override
    public boolean isJavascriptEnabledForWebView() {
        return true;
    }

    /**
     * The three overloads share this path because each URL type is a GenericUrl; posting to the
     * main looper returns before the fragment is added.
     */
    private void requestAuth(final GenericUrl authorizationRequestUrl) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                // A destroyed manager cannot take a transaction, so the request is dropped without
                // notice.
                if (fragmentManager.isDestroyed()) {
                    return;
                }
                // replace any auth fragment that is still attached
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                Fragment prevFragment = fragmentManager
                        .findFragmentByTag("auth_fragment");
                if (prevFragment != null) {
                    transaction.remove(prevFragment);
                }
                // Removing and adding under one tag in a single transaction keeps at most one auth
                // fragment attached.
                transaction.add(
                        AuthDialogFragment.newInstance(authorizationRequestUrl,
                                AuthDialogFragmentController.this),
                        "auth_fragment");

                // Allows committing after the activity has saved its state, though the change may
                // then be lost on restore.
                transaction.commitAllowingStateLoss();
            }
        });
    }

}
