/*
 * Stand-in for the Facebook SDK's graph request (a sign-in service, not reached from here). The
 * me request answers, on the main thread, the requested fields of the current profile, or an
 * error for a token that is not the current one.
 */
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main looper from the current Profile without any network call, and gives an
     * error when no profile is set or the token is not the current one.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Profile profile = Profile.getCurrentProfile();
                if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken() || profile == null) {
                    callback.onCompleted(null, new GraphResponse(new FacebookRequestError("Error validating access token")));
                    return;
                }
                try {
                    callback.onCompleted(me(profile), new GraphResponse(null));
                } catch (JSONException e) {
                    callback.onCompleted(null, new GraphResponse(new FacebookRequestError(e.getMessage())));
                }
            }
        });
    }

    private JSONObject me(Profile profile) throws JSONException {
        JSONObject me = new JSONObject();
        Uri picture = profile.getProfilePictureUri(0, 0);
        for (String field : parameters.getString("fields", "id,name").split(",")) {
            if (field.equals("id")) {
                me.put("id", profile.getId());
            } else if (field.equals("name")) {
                me.put("name", profile.getName());
            } else if (field.equals("email") && profile.email != null) {
                me.put("email", profile.email);
            } else if (field.equals("picture") && picture != Uri.EMPTY) {
                me.put("picture", new JSONObject().put("data", new JSONObject().put("url", picture.toString())));
            }
        }
        return me;
    }
}
