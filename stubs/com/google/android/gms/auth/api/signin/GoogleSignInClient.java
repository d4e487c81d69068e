// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInClient): makes
// the intent that opens the Google account chooser.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.SIGN_IN_ACTION)
                .putExtra("serverClientId", options.serverClientId)
                .putExtra("requestId", options.requestId)
                .putExtra("requestEmail", options.requestEmail);
    }
}
