/*
 * Handles the reply to a key request that has no user attached. A reply is accepted only when its
 * status is 1 and its app id, app key and domain are all non-empty; it is then cached and passed
 * to initFreshchat, while failures and rejected replies are only logged.
 */
package app.feedback.key;

import android.text.TextUtils;

import com.service.feedbacksdk.logic.model.KeyResponse;

import feedback.util.Logger;
import app.net.client.ResultListener;
import app.resources.strings.SdkCore;

public final class KeyResponseCallback implements ResultListener {
    @Override
    public void onFailure(Exception exception, Object sender) {
        Logger.debug(SdkCore.logTag, "getKey Error " + exception);
    }

    @Override
    public void onSuccess(Object response, Object sender, boolean isFromCache) {
        KeyResponse keyResponse = (KeyResponse) response;
        // A null reply, a null status, any status other than 1 or any empty field makes the reply
        // invalid.
        boolean valid = keyResponse != null && Integer.valueOf(1).equals(keyResponse.getStatus())
                && !TextUtils.isEmpty(keyResponse.getAppId())
                && !TextUtils.isEmpty(keyResponse.getAppKey())
                && !TextUtils.isEmpty(keyResponse.getDomain());
        if (!valid) {
            Logger.debug(SdkCore.logTag, "keyResponse is null");
            return;
        }
        // The key is stored before initFreshchat runs, so code reacting to it can read the stored
        // value.
        SdkCore.cacheKeyResponse(SdkCore.instance, keyResponse);
        SdkCore.instance.initFreshchat(keyResponse);
    }
}
