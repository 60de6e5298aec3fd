/*
 * Opens a feedback screen for a game role through SdkCore. init must be called first: it stores
 * the app key in a static field and initialises SdkCore, and startFeedback later reads that key
 * when it builds the User. The screen is opened on the UI thread of the Cocos2dxActivity held by
 * SDKWrapper. Any exception raised there is printed and dropped, so the caller gets no error back.
 */
package com.lanrilin.fff.feedback;

import android.content.Context;

import com.service.feedbacksdk.logic.model.User;

import app.resources.strings.SdkCore;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;

public class FFFeedBackServiceWrapper {

    /**
     * Set only by init and read by startFeedback; it is null until init runs.
     */
    private static String appKey;

    public static void init(Context context, boolean isDebug, String appkey) {
        appKey = appkey;
        SdkCore.setDebug(isDebug);
        SdkCore.initDefault(context);
    }

    public static void startFeedback(final String gameId, final String roleId) {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only the app key, game id and role id carry data; the remaining User
                            // fields are filled with "", and the fourth constructor argument is
                            // fixed to "default".
                            User user = new User.Builder(appKey, gameId, roleId, "default")
                                    .module("")
                                    .state("")
                                    .channelId("")
                                    .versionCode("")
                                    .realName("")
                                    .isPanCard("")
                                    .email("")
                                    .isVip("")
                                    .productOrderId("")
                                    .paymentOrderId("")
                                    .amount("")
                                    .build();
                            SdkCore.openFeedback(user, (Cocos2dxActivity) SDKWrapper.getInstance().getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
