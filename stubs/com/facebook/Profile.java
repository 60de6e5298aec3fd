/*
 * Stand-in for the Facebook SDK's profile (a sign-in service; see login.LoginManager). It keeps
 * the user's email too, which the stand-in's me request answers.
 */
package com.facebook;

import android.net.Uri;

public final class Profile {
    private static Profile current;

    private final String id;
    private final String name;
    final String email;
    private final Uri picture;

    public Profile(String id, String name, String email, Uri picture) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.picture = picture;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Ignores both sizes, unlike the SDK's sized Graph URL.
     */
    public Uri getProfilePictureUri(int width, int height) {
        return picture == null ? Uri.EMPTY : picture;
    }
}
