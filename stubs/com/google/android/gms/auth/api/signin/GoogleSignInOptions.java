// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInOptions): what a
// sign-in asks Google for.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, true, false);

    final String serverClientId;
    final boolean requestId;
    final boolean requestEmail;

    private GoogleSignInOptions(String serverClientId, boolean requestId, boolean requestEmail) {
        this.serverClientId = serverClientId;
        this.requestId = requestId;
        this.requestEmail = requestEmail;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean requestId;
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            requestId = options.requestId;
            requestEmail = options.requestEmail;
        }

        /** Asks for an ID token for the given web client (the app's server). */
        public Builder requestIdToken(String serverClientId) {
            // No check here; the real Builder rejects an empty client ID.
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestId() {
            requestId = true;
            return this;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, requestId, requestEmail);
        }
    }
}
