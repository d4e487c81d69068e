// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn). The sign-in
// intent (action SIGN_IN_ACTION) is answered by whoever plays Google's account chooser (a test):
// a result carrying the extras "id", "email" and "idToken" is a signed-in account; a result
// without an "id" is a cancelled sign-in (ApiException, status 12501), as in the real API.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Every failure is reported as a cancel here; the real API can fail with other status
        // codes.
        if (data == null || data.getStringExtra("id") == null) {
            return Tasks.forException(new ApiException(new Status(12501)));
        }
        return Tasks.forResult(new GoogleSignInAccount(
                data.getStringExtra("id"), data.getStringExtra("email"), data.getStringExtra("idToken")));
    }
}
