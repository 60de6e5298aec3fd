/*
 * Runs Google sign-in for the JavaScript layer and reports results as JSON strings on
 * "GoogleLoginEvent.OnLoginResponse" (code 0 success, 2 error) and
 * "GoogleLoginEvent.OnSignOutResponse". On first use, login builds one shared GoogleSignInClient
 * that asks for email, an ID token, a server auth code and one extra OAuth scope. It then tries a
 * silent sign-in before falling back to the interactive screen under request code 100. The host
 * activity must pass its results to onActivityResult, which handles only that code, and onDestroy
 * drops the client so the next login rebuilds it.
 */
package com.lanrilin.fff.google;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lanrilin.fff.R;

import org.cocos2dx.javascript.wrapper.BaseActivity;
import org.cocos2dx.javascript.wrapper.js.JsApi;
import org.cocos2dx.javascript.wrapper.js.Json;

public class FFGoogleLoginWrapper {

    /**
     * Built lazily in login, reused across calls and cleared by onDestroy; logOut does nothing
     * while it is null.
     */
    private static GoogleSignInClient signInClient;

    static void notifySignOutSuccess() {
        sendSignOutResponse();
    }

    private static void sendSignOutResponse() {
        String jsonString = Json.newObject()
                .put("code", 0)
                .build();
        JsApi.callBackEvent("GoogleLoginEvent.OnSignOutResponse", jsonString);
    }

    public static void logOut() {
        if (signInClient != null) {
            // onComplete runs whether the sign-out task succeeded or failed, so the JS side gets
            // code 0 once sign-out finishes either way.
            signInClient.signOut().addOnCompleteListener(BaseActivity.Instance, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    notifySignOutSuccess();
                }
            });
        }
    }

    public static void login() {
        if (signInClient == null) {
            // The same client id string serves both the ID token request and the server auth code
            // request.
            String clientId = BaseActivity.Instance.getString(R.string.google_signin_client_id);
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(clientId)
                    .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                    .requestServerAuthCode(clientId)
                    .build();
            signInClient = GoogleSignIn.getClient(BaseActivity.Instance, gso);
        }
        // A remembered account signs in again silently, for a fresh ID token and server auth code,
        // without showing the sign-in screen; the screen shows only if that fails.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(BaseActivity.Instance);
        if (account != null) {
            signInClient.silentSignIn().addOnCompleteListener(BaseActivity.Instance, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    try {
                        // getResult throws ApiException when silent sign-in fails, and the catch
                        // then opens the interactive screen under the same request code 100.
                        handleSignInAccount(task.getResult(ApiException.class));
                    } catch (ApiException ignore) {
                        BaseActivity.Instance.startActivityForResult(signInClient.getSignInIntent(), 100);
                    }
                }
            });
        } else {
            Intent intent = signInClient.getSignInIntent();
            // Request code 100 must match the check in onActivityResult, or the result is ignored.
            BaseActivity.Instance.startActivityForResult(intent, 100);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code returns without sending a response.
        if (requestCode == 100) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // 登录 Google 失败，account 为空
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    handleSignInAccount(account);
                } else {
                    sendLoginError("account null");
                }
            } catch (ApiException e) {
                // The exception message becomes err_msg; sendLoginError turns a null message into
                // "".
                sendLoginError(e.getMessage());
            }
        }
    }

    public static void onDestroy() {
        // Forces login to rebuild the client, and makes logOut a no-op until that happens.
        signInClient = null;
    }

    private static void handleSignInAccount(GoogleSignInAccount account) {
        String idToken = account.getIdToken();
        String userId = account.getId();
        String userName = account.getDisplayName();
        String userEmail = account.getEmail();
        String serverCode = account.getServerAuthCode();
        Uri photoUri = account.getPhotoUrl();
        String photoUrl = "";
        try {
            String scheme;
            // Only a photo URI whose scheme starts with "http" is kept; a content: URI, or no
            // photo at all, leaves user_icon as "".
            if (photoUri != null && (scheme = photoUri.getScheme()) != null && !TextUtils.isEmpty(scheme) && scheme.startsWith("http")) {
                photoUrl = photoUri.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The arguments follow sendLoginSuccess's order: ID token, then server auth code, then the
        // user fields.
        sendLoginSuccess(idToken, serverCode, userId, userName, photoUrl, userEmail);
    }

    private static void sendLoginSuccess(String idToken, String serverCode, String userId, String userName, String userPhoto, String userEmail) {
        // Nulls become "", so all seven keys are always present; auth_code carries the server auth
        // code requested in login.
        String jsonString = Json.newObject()
                .put("code", 0)
                .put("id_token", idToken == null ? "" : idToken)
                .put("auth_code", serverCode == null ? "" : serverCode)
                .put("user_id", userId == null ? "" : userId)
                .put("user_name", userName == null ? "" : userName)
                .put("user_icon", userPhoto == null ? "" : userPhoto)
                .put("user_email", userEmail == null ? "" : userEmail)
                .build();
        JsApi.callBackEvent("GoogleLoginEvent.OnLoginResponse", jsonString);
    }

    private static void sendLoginError(String message) {
        String jsonString = Json.newObject()
                .put("code", 2)
                .put("err_msg", message == null ? "" : message)
                .build();
        JsApi.callBackEvent("GoogleLoginEvent.OnLoginResponse", jsonString);
    }
}
