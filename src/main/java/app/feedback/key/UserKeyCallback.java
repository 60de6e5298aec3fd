package app.feedback.key;

import android.text.TextUtils;

import com.service.feedbacksdk.logic.model.KeyResponse;
import com.service.feedbacksdk.logic.model.User;

import feedback.util.Logger;
import app.net.client.ResultListener;
import app.resources.strings.SdkCore;

/**
 * Listener for a key request tied to a user; every failure path closes the loading dialog, and
 * success routes that user to the service.
 */
public final class UserKeyCallback implements ResultListener {
    public final User user;

    public UserKeyCallback(User user) {
        this.user = user;
    }

    @Override
    public void onFailure(Exception exception, Object sender) {
        // A failed key fetch closes the loading dialog, so it is not left waiting for a key.
        SdkCore.instance.dismissLoading();
        Logger.debug(SdkCore.logTag, "getKey Error " + exception);
    }

    @Override
    public void onSuccess(Object response, Object sender, boolean isFromCache) {
        KeyResponse keyResponse = (KeyResponse) response;
        // Same acceptance rule as the user-less callback: status 1 and non-empty appId, appKey and
        // domain.
        boolean valid = keyResponse != null && Integer.valueOf(1).equals(keyResponse.getStatus())
                && !TextUtils.isEmpty(keyResponse.getAppId())
                && !TextUtils.isEmpty(keyResponse.getAppKey())
                && !TextUtils.isEmpty(keyResponse.getDomain());
        if (!valid) {
            SdkCore.instance.dismissLoading();
            Logger.debug(SdkCore.logTag, "keyResponse is null");
            return;
        }
        // Order matters: the key is stored and Freshchat initialised before routeToService, which
        // runs only after a valid key is in place.
        SdkCore.cacheKeyResponse(SdkCore.instance, keyResponse);
        SdkCore.instance.initFreshchat(keyResponse);
        SdkCore.instance.routeToService(user);
    }
}
