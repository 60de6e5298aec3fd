/*
 * Stand-in for Google Sign-In (a sign-in service, not reached from here). The sign-in screen is
 * started as an intent; its answer, handed to getSignedInAccountFromIntent, carries the account
 * (id, id_token, auth_code, display_name, email, photo_url), which is remembered as the last
 * signed-in one, or else a status_code and status_message, which become an ApiException.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.SIGN_IN";

    private static GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * The context is ignored, and the account lasts only as long as this process, unlike Google
     * Sign-In, which keeps it across restarts.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data != null && data.hasExtra("id")) {
            lastSignedInAccount = new GoogleSignInAccount(data);
            return Task.forResult(lastSignedInAccount);
        }
        int statusCode = data == null ? 12501 : data.getIntExtra("status_code", 12501);
        String message = data == null ? null : data.getStringExtra("status_message");
        return Task.forException(new ApiException(statusCode, message == null ? "Sign in cancelled" : message));
    }

    static void forget() {
        lastSignedInAccount = null;
    }
}
