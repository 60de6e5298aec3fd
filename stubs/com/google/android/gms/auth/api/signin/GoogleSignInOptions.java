/*
 * Stand-in for Google Sign-In's options (see GoogleSignIn).
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    boolean requestEmail;
    String idTokenClientId;
    String serverClientId;
    ArrayList<String> scopes = new ArrayList<>();

    public static final class Builder {
        private final GoogleSignInOptions options = new GoogleSignInOptions();

        /**
         * Only the base's scopes are copied, and "profile" is added again even if the base already
         * has it; the Play services builder copies every option of the base and keeps scopes as a
         * set.
         */
        public Builder(GoogleSignInOptions base) {
            options.scopes.add("profile");
            options.scopes.addAll(base.scopes);
        }

        public Builder requestEmail() {
            options.requestEmail = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            options.idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            options.serverClientId = serverClientId;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            options.scopes.add(scope.getScopeUri());
            for (Scope more : scopes) {
                options.scopes.add(more.getScopeUri());
            }
            return this;
        }

        public GoogleSignInOptions build() {
            return options;
        }
    }
}
