/*
 * Drives the Facebook and Google login wrappers under Robolectric against the stub sign-in
 * classes, and checks the JSON each wrapper sends back to the script engine. Each round starts a
 * login, catches the screen the activity started for a result, and answers it with an Intent whose
 * extras the stubs turn into an account or an error. It then waits for the matching callBackEvent
 * script through Runs.awaitCallback. setUp logs Facebook out first, so each test starts with no
 * current token.
 */
package com.lanrilin.fff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lanrilin.fff.facebook.FFFacebookLoginWrapper;
import com.lanrilin.fff.google.FFGoogleLoginWrapper;

import java.util.List;

import org.cocos2dx.javascript.wrapper.BaseActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import testing.Runs;

@RunWith(RobolectricTestRunner.class)
public class LoginWrappersTest {
    private static final String FACEBOOK = "FacebookLoginEvent.OnLoginResponse";
    private static final String GOOGLE = "GoogleLoginEvent.OnLoginResponse";
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Runs.launch();
        FFFacebookLoginWrapper.logOut();
    }

    /**
     * Takes the next activity started for a result and fails unless its action is the expected
     * login screen, so a login that answered without opening a screen is caught here.
     */
    private IntentForResult screen(String action) {
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, screen.intent.getAction());
        return screen;
    }

    /**
     * Feeds the result back to the activity and returns the parsed JSON of the event script that
     * follows; receiveResult pairs the result with the started screen by its intent.
     */
    private JSONObject answer(String event, IntentForResult screen, int resultCode, Intent data) throws Exception {
        return new JSONObject(Runs.awaitCallback(event, () -> shadowOf(activity).receiveResult(screen.intent, resultCode, data)));
    }

    /**
     * These extras are what the stub LoginManager reads into the current token and profile; a null
     * pictureUrl leaves the profile without a picture.
     */
    private static Intent facebookAnswer(String pictureUrl) {
        return new Intent().putExtra("access_token", "fb-token-1").putExtra("user_id", "fb-42").putExtra("name", "Ann")
                .putExtra("email", "ann@example.test").putExtra("picture_url", pictureUrl);
    }

    @Test
    public void facebookLoginReportsSuccessCancelAndError() throws Exception {
        FFFacebookLoginWrapper.login();
        JSONObject success = answer(FACEBOOK, screen(LoginManager.LOGIN_ACTION), Activity.RESULT_OK, facebookAnswer("https://pics.example.test/ann.jpg"));
        assertEquals(0, success.getInt("code"));
        assertEquals("fb-token-1", success.getString("access_token"));
        assertEquals("fb-42", success.getString("user_id"));
        assertEquals("Ann", success.getString("user_name"));
        assertEquals("https://pics.example.test/ann.jpg", success.getString("user_icon"));
        assertEquals("ann@example.test", success.getString("user_email"));

        // A token is now current, so this login answers without a new screen, and the email comes
        // back as an empty string.
        JSONObject again = new JSONObject(Runs.awaitCallback(FACEBOOK, FFFacebookLoginWrapper::login));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("fb-token-1", again.getString("access_token"));
        assertEquals("https://pics.example.test/ann.jpg", again.getString("user_icon"));
        assertEquals("", again.getString("user_email"));

        // Logging out clears the token, so the next two logins each open a screen: a cancel gives
        // code 1, and an error extra gives code 2 with its text as err_msg.
        FFFacebookLoginWrapper.logOut();
        FFFacebookLoginWrapper.login();
        assertEquals(1, answer(FACEBOOK, screen(LoginManager.LOGIN_ACTION), Activity.RESULT_CANCELED, null).getInt("code"));
        FFFacebookLoginWrapper.login();
        JSONObject error = answer(FACEBOOK, screen(LoginManager.LOGIN_ACTION), Activity.RESULT_OK, new Intent().putExtra("error", "Network unreachable"));
        assertEquals(2, error.getInt("code"));
        assertEquals("Network unreachable", error.getString("err_msg"));
    }

    @Test
    public void facebookLoginBranches() throws Exception {
        FFFacebookLoginWrapper.login();
        // An expires_at of 1000 ms is long past, so the stored token is already expired; the login
        // still reports code 0, and the missing picture becomes an empty user_icon.
        Intent expired = facebookAnswer(null).putExtra("expires_at", 1000L);
        JSONObject noPicture = answer(FACEBOOK, screen(LoginManager.LOGIN_ACTION), Activity.RESULT_OK, expired);
        assertEquals(0, noPicture.getInt("code"));
        assertEquals("", noPicture.getString("user_icon"));

        // The expired token does not count, so this login opens a screen; screen() would fail
        // otherwise.
        FFFacebookLoginWrapper.login();
        IntentForResult screen = screen(LoginManager.LOGIN_ACTION);
        answer(FACEBOOK, screen, Activity.RESULT_OK, facebookAnswer("content://pics/ann.jpg"));
        // A content: picture is not reported, so the repeat login gives an empty user_icon.
        assertEquals("", new JSONObject(Runs.awaitCallback(FACEBOOK, FFFacebookLoginWrapper::login)).getString("user_icon"));

        FFFacebookLoginWrapper.logOut();
        FFFacebookLoginWrapper.login();
        // logOut runs before Runs.await idles the main looper, so the profile request the stub
        // posts there finds no current token and answers its validation error, reported as code 2.
        JSONObject stale = new JSONObject(Runs.awaitCallback(FACEBOOK, () -> {
            shadowOf(activity).receiveResult(screen(LoginManager.LOGIN_ACTION).intent, Activity.RESULT_OK, facebookAnswer(null));
            FFFacebookLoginWrapper.logOut();
        }));
        assertEquals(2, stale.getInt("code"));
        assertEquals("Error validating access token", stale.getString("err_msg"));
    }

    @Test
    public void googleLoginRemembersTheAccountUntilLogout() throws Exception {
        FFGoogleLoginWrapper.login();
        IntentForResult screen = screen(GoogleSignIn.SIGN_IN_ACTION);
        assertEquals(100, screen.requestCode);
        assertEquals("YOUR_GOOGLE_SIGNIN_CLIENT_ID", screen.intent.getStringExtra("id_token_client_id"));
        assertTrue(screen.intent.getStringArrayListExtra("scopes").contains("https://www.googleapis.com/auth/drive.appdata"));

        Intent account = new Intent().putExtra("id", "g-7").putExtra("id_token", "id-token-7").putExtra("auth_code", "code-7")
                .putExtra("display_name", "Bo").putExtra("email", "bo@example.test").putExtra("photo_url", "https://pics.example.test/bo.png");
        List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;
        int before = scripts.size();
        // A result under request code 101 is ignored: after idling the main looper, no new script
        // has been sent.
        FFGoogleLoginWrapper.onActivityResult(101, Activity.RESULT_OK, account);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, scripts.size());

        JSONObject success = answer(GOOGLE, screen, Activity.RESULT_OK, account);
        assertEquals(0, success.getInt("code"));
        assertEquals("id-token-7", success.getString("id_token"));
        assertEquals("code-7", success.getString("auth_code"));
        assertEquals("g-7", success.getString("user_id"));
        assertEquals("Bo", success.getString("user_name"));
        assertEquals("https://pics.example.test/bo.png", success.getString("user_icon"));
        assertEquals("bo@example.test", success.getString("user_email"));

        // The account is remembered, so a second login answers at once without starting a screen.
        assertEquals("g-7", new JSONObject(Runs.awaitCallback(GOOGLE, FFGoogleLoginWrapper::login)).getString("user_id"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        JSONObject signOut = new JSONObject(Runs.awaitCallback("GoogleLoginEvent.OnSignOutResponse", FFGoogleLoginWrapper::logOut));
        assertEquals(0, signOut.getInt("code"));

        // After sign-out a login opens the screen again; a status_code extra makes it fail, with
        // err_msg formed as code, colon, message.
        FFGoogleLoginWrapper.login();
        JSONObject failed = answer(GOOGLE, screen(GoogleSignIn.SIGN_IN_ACTION), Activity.RESULT_OK,
                new Intent().putExtra("status_code", 12500).putExtra("status_message", "Sign in failed"));
        assertEquals(2, failed.getInt("code"));
        assertEquals("12500: Sign in failed", failed.getString("err_msg"));

        FFGoogleLoginWrapper.login();
        // putExtra changes the shared account Intent in place, so this answer differs only in its
        // content: photo URL, which comes back as an empty user_icon.
        JSONObject contentPhoto = answer(GOOGLE, screen(GoogleSignIn.SIGN_IN_ACTION), Activity.RESULT_OK,
                account.putExtra("photo_url", "content://photos/bo"));
        assertEquals("", contentPhoto.getString("user_icon"));
    }
}
