/*
 * Runs Facebook login for the JavaScript layer and reports each outcome as a JSON string on the
 * "FacebookLoginEvent.OnLoginResponse" callback, with code 0 for success, 1 for cancel and 2 for
 * error. register must run before any login, so that the static callbackManager exists and the
 * LoginManager callback is attached; the host activity must then forward its results through
 * onActivityResult. A valid cached token and profile produce an answer at once from local data. A
 * fresh login instead goes through the callback, which fetches id, name, picture and email with a
 * Graph API request before replying.
 */
package com.lanrilin.fff.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import app.log.Logger;

import java.util.Arrays;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.wrapper.js.JsApi;
import org.cocos2dx.javascript.wrapper.js.Json;
import org.json.JSONObject;

public class FFFacebookLoginWrapper {
    /**
     * Created in register and used by onActivityResult and unregister; it stays null until
     * register runs.
     */
    private static CallbackManager callbackManager;

    private static void requestUserInfo(final AccessToken accessToken) {
        //使用图谱API去请求用户的信息
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    //GraphResponse 里面也有JSONObject的属性，可以获取上面那些属性，也可以获取其他字段
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // Any Graph error ends the flow with a code 2 response and no success
                        // payload.
                        FacebookRequestError error = response.getError();
                        if (error != null) {
                            sendLoginError(error.getErrorMessage());
                            return;
                        }
                        // optString yields "" for absent keys, so a missing email still produces a
                        // success with an empty user_email.
                        String id = object.optString("id");
                        String name = object.optString("name");
                        String email = object.optString("email");
                        String photoUrl = "";
                        // The picture URL sits two levels down at picture.data.url; if either
                        // level is missing, photoUrl stays "".
                        JSONObject photoObj = object.optJSONObject("picture");
                        if (photoObj != null) {
                            JSONObject data = photoObj.optJSONObject("data");
                            if (data != null) {
                                photoUrl = data.optString("url");
                            }
                        }
                        // The token comes from the login result passed in, not from the Graph
                        // response.
                        sendLoginSuccess(accessToken.getToken(), id, name, photoUrl, email);
                    }
                });
        Bundle parameters = new Bundle();
        //指定需要获取的信息字段
        parameters.putString("fields", "id,name,picture,email");
        request.setParameters(parameters);
        // The request runs asynchronously; the reply reaches JS only when onCompleted fires.
        request.executeAsync();
    }

    public static void logOut() {
        LoginManager.getInstance().logOut();
    }

    public static void login() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Profile profile = Profile.getCurrentProfile();
        //检查当前是否已经有accessToken，或者token是否已经失效了。
        if (accessToken == null || accessToken.isExpired() || profile == null) {
            // Only public_profile is requested; the outcome arrives later through the callback set
            // in register, reached via onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions((Activity) SDKWrapper.getInstance().getContext(), Arrays.asList("public_profile"));
        } else {
            String photoUrl = "";
            try {
                String scheme;
                // Asks for a 150 by 150 picture; only a scheme starting with "http" is accepted,
                // and anything else leaves photoUrl as "".
                Uri uri = profile.getProfilePictureUri(150, 150);
                if ((scheme = uri.getScheme()) != null && !TextUtils.isEmpty(scheme) && scheme.startsWith("http")) {
                    photoUrl = uri.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cached-profile path has no email, so user_email is sent as "".
            sendLoginSuccess(
                    accessToken.getToken(), profile.getId(), profile.getName(), photoUrl, null);
        }

    }

    /**
     * Must be called from the host activity's onActivityResult, and only after register, because
     * callbackManager is null before then.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        //共享facebook的回调
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void register() {
        /**
         * Create a callback Manager to receive login rusults
         * */
        callbackManager = CallbackManager.Factory.create();
        /*
         * Register a callback to respond to login result*/
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // The success result carries only the token; the reply to JS is sent later by
                // requestUserInfo.
                Logger.info("FaceBook 登录成功，将通过图谱API 去获取用户信息");
                requestUserInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Logger.error("FaceBook 登录取消");
                notifyLoginCancelled();
            }

            @Override
            public void onError(FacebookException error) {
                Logger.error(error, "FaceBook 登录错误");
                sendLoginError(error.getMessage());

            }
        });
    }

    public static void unregister() {
        LoginManager.getInstance().unregisterCallback(callbackManager);
    }

    static void notifyLoginCancelled() {
        sendLoginCancelResponse();
    }

    private static void sendLoginSuccess(String accessToken, String userId, String username, String photoUrl, String email) {
        // Each null field becomes "", so the JSON always carries all six keys.
        String jsonString = Json.newObject()
                .put("code", 0)
                .put("access_token", accessToken == null ? "" : accessToken)
                .put("user_id", userId == null ? "" : userId)
                .put("user_name", username == null ? "" : username)
                .put("user_icon", photoUrl == null ? "" : photoUrl)
                .put("user_email", email == null ? "" : email)
                .build();
        JsApi.callBackEvent("FacebookLoginEvent.OnLoginResponse", jsonString);
    }

    private static void sendLoginError(String message) {
        String jsonString = Json.newObject()
                .put("code", 2)
                .put("err_msg", message)
                .build();
        JsApi.callBackEvent("FacebookLoginEvent.OnLoginResponse", jsonString);
    }

    private static void sendLoginCancelResponse() {
        String jsonString = Json.newObject()
                .put("code", 1)
                .build();
        // Cancel replies carry only the code, with no message field.
        JsApi.callBackEvent("FacebookLoginEvent.OnLoginResponse", jsonString);
    }
}
