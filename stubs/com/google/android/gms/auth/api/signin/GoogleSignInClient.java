/*
 * Stand-in for Google Sign-In's client (see GoogleSignIn). silentSignIn answers the remembered
 * account as it is: there is no server here to renew its tokens.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.SIGN_IN_ACTION)
                .putExtra("request_email", options.requestEmail)
                .putExtra("id_token_client_id", options.idTokenClientId)
                .putExtra("server_client_id", options.serverClientId)
                .putStringArrayListExtra("scopes", options.scopes);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        if (account == null) {
            return Task.forException(new ApiException(4, "Sign in required"));
        }
        return Task.forResult(account);
    }

    public Task<Void> signOut() {
        GoogleSignIn.forget();
        return Task.forResult(null);
    }
}
