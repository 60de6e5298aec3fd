/*
 * Handles the reply to the service-code request started by SdkCore.fetchServiceCode, dismissing
 * the loading dialog on both success and failure. On status 1 with data, it caches the response
 * JSON under the per-user key for one day. It then syncs the user and opens the FAQ when both the
 * service code and the staff flag are present. Any other status shows the server message as a long
 * toast, and a null response or a failure is only logged.
 */
package app.resources.strings;

import android.text.TextUtils;
import android.widget.Toast;

import com.service.feedbacksdk.logic.model.DataBean;
import com.service.feedbacksdk.logic.model.ServiceCodeResponse;
import com.service.feedbacksdk.logic.model.User;

import app.net.client.ResultListener;

import feedback.util.ACache;
import feedback.util.JsonUtils;
import feedback.util.Logger;

public final class ServiceCodeCallback implements ResultListener {
    public final User user;

    @Override
    public void onSuccess(Object result, Object sender, boolean fromCache) {
        // The cast assumes the request delivers a ServiceCodeResponse.
        ServiceCodeResponse response = (ServiceCodeResponse) result;
        //dismiss dialog
        SdkCore.instance.dismissLoading();
        if (response != null) {
            Integer status = response.getStatus();
            // A null status counts as failure, and the null check guards the auto-unboxing in the
            // comparison.
            boolean isSuccess = status != null && status == 1;
            if (isSuccess) {
                DataBean data = response.getData();
                if (data != null) {
                    //cache
                    String key = SdkCore.instance.buildServiceCodeKey(user.getMid(), user.getLanguage());
                    String json = JsonUtils.toJson(response);
                    ACache cache = ACache.getInstance(SdkCore.appContext);
                    if (!TextUtils.isEmpty(json)) {
                        // 缓存 86400 秒（1 天）
                        cache.put(key, json, 86400);
                    }
                    //sync
                    if (data.getServiceCode() != null && data.getStaffService() != null) {
                        SdkCore.instance.syncUser(user, data.getServiceCode(), data.getStaffService().intValue());
                    }
                }
            } else {
                // A null message shows no toast.
                String msg = response.getMsg();
                if (msg != null) {
                    Toast.makeText(SdkCore.appContext, msg, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Logger.debug(SdkCore.logTag,"response is null");
        }
    }

    public ServiceCodeCallback(User user) {
        this.user = user;
    }

    @Override
    public void onFailure(Exception exception, Object sender) {
        //dismiss dialog
        SdkCore.instance.dismissLoading();
        Logger.debug(SdkCore.logTag, "getKey Error " + exception);
    }
}
