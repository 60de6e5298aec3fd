/*
 * Fetches the feedback key from the debug or release key endpoint and unwraps its encrypted reply
 * into a KeyResponse. create fills a RequestConfig, and parseBody turns the body into the result,
 * which is null on failure. Sending the request and calling the listener are left to ApiClient.
 */
package feedback.net.request;

import android.content.Context;

import com.service.feedbacksdk.logic.model.KeyResponse;

import app.net.client.ApiClient;
import app.net.client.HttpUtils;
import app.net.client.RequestConfig;
import app.net.client.ResultListener;
import app.resources.strings.SdkCore;
import feedback.util.JsonUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class FeedbackKeyRequest extends ApiClient {
    @Override
    public boolean isEncrypted() {
        return true;
    }

    public static FeedbackKeyRequest create(Context context, ResultListener<KeyResponse> listener) {
        RequestConfig<KeyResponse> config = new RequestConfig<>();

        // SdkCore.debug picks the endpoint here and also sets config.encrypted below.
        if (SdkCore.debug) {
            config.baseUrl = ApiClient.debugKeyUrl;
        } else {
            config.baseUrl = ApiClient.releaseKeyUrl;
        }
        config.path = ApiClient.keyPath;

        // A TreeMap keeps the parameters in key order.
        Map<String, String> extraParams = new TreeMap<>();
        extraParams.put("group", "feedback_key");
        config.extraParams = extraParams;

        config.listener = listener;
        config.encrypted = SdkCore.debug;
        return new FeedbackKeyRequest(context, config, ApiClient.keyPath);
    }

    public FeedbackKeyRequest(Context context, RequestConfig requestConfig, String logTag) {
        super(context, requestConfig, logTag);
    }

    @Override
    public Object parseBody(String responseBody) {
        KeyResponse response = null;
        try {
            // The reply must hold a string "data" and an int "status". data is ciphertext in the
            // format of HttpUtils.encrypt, and its decrypted JSON carries cloud.feedback_key. That
            // field is itself JSON text, which Gson maps onto KeyResponse. Any failure before the
            // response is built returns null.
            JSONObject baseRootObj = new JSONObject(responseBody);
            String data = baseRootObj.getString("data");
            int status = baseRootObj.getInt("status");
            String decryptData = HttpUtils.decrypt(data);
            JSONObject dataRootObj = new JSONObject(decryptData);
            JSONObject cloudObj = dataRootObj.getJSONObject("cloud");
            String feedbackKey = cloudObj.getString("feedback_key");
            response = JsonUtils.gson.fromJson(feedbackKey, KeyResponse.class);
            response.setStatus(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
