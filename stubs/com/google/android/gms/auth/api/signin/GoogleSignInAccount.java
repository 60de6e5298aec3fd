/*
 * Stand-in for Google Sign-In's account (see GoogleSignIn).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String serverAuthCode;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    GoogleSignInAccount(Intent answer) {
        id = answer.getStringExtra("id");
        idToken = answer.getStringExtra("id_token");
        serverAuthCode = answer.getStringExtra("auth_code");
        displayName = answer.getStringExtra("display_name");
        email = answer.getStringExtra("email");
        String photo = answer.getStringExtra("photo_url");
        photoUrl = photo == null ? null : Uri.parse(photo);
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
