/*
 * Stand-in for the Facebook SDK's login (a sign-in service, not reached from here). Login starts
 * the login screen for a result; that screen's answer comes back through
 * CallbackManager.onActivityResult: RESULT_CANCELED is a cancel, an "error" extra an error, and
 * otherwise its access_token, expires_at (ms), user_id, name, email and picture_url become the
 * current token and profile.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    public static final String LOGIN_ACTION = "com.facebook.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static final LoginManager instance = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new HashMap<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbacks.remove(callbackManager);
    }

    /**
     * Starts an activity with LOGIN_ACTION for the result, where the SDK opens its own login
     * activity.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(LOGIN_ACTION).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (data == null || data.hasExtra("error")) {
            callback.onError(new FacebookException(data == null ? "No answer from the login screen" : data.getStringExtra("error")));
        } else {
            String userId = data.getStringExtra("user_id");
            AccessToken token = new AccessToken(data.getStringExtra("access_token"), userId,
                    new Date(data.getLongExtra("expires_at", Long.MAX_VALUE)));
            String picture = data.getStringExtra("picture_url");
            // Sets the token and profile straight from the extras; in the SDK the profile is
            // fetched separately after a login.
            AccessToken.setCurrentAccessToken(token);
            Profile.setCurrentProfile(new Profile(userId, data.getStringExtra("name"), data.getStringExtra("email"),
                    picture == null ? null : Uri.parse(picture)));
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
