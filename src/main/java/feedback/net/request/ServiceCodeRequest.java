/*
 * Requests service codes for a mid and a language from the debug or release endpoint as a GET, and
 * maps the whole reply body onto ServiceCodeResponse with Gson. create only builds the
 * RequestConfig; ApiClient sends it.
 */
package feedback.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.service.feedbacksdk.logic.model.ServiceCodeResponse;

import app.net.client.ApiClient;
import app.net.client.RequestConfig;
import app.net.client.ResultListener;
import app.resources.strings.SdkCore;
import feedback.util.JsonUtils;

import java.util.Map;
import java.util.TreeMap;

public class ServiceCodeRequest extends ApiClient {
    @Override
    public boolean isEncrypted() {
        return true;
    }

    // mid,language
    public static ServiceCodeRequest create(Context context, String mid, String lang, ResultListener<ServiceCodeResponse> listener) {
        RequestConfig<ServiceCodeResponse> config = new RequestConfig<>();

        if (SdkCore.debug) {
            config.baseUrl = ApiClient.debugServiceCodeUrl;
        } else {
            config.baseUrl = ApiClient.releaseServiceCodeUrl;
        }

        config.path = ApiClient.serviceCodePath;
        config.method = "GET";
        config.listener = listener;

        // Null or empty mid and lang are left out of the query rather than sent blank. Because the
        // TreeMap orders its keys, language comes before mid when both are present.
        Map<String, String> params = new TreeMap<>();
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }
        if (!TextUtils.isEmpty(lang)) {
            params.put("language", lang);
        }
        config.encrypted = SdkCore.debug;
        config.extraParams = params;
        return new ServiceCodeRequest(context, config, ApiClient.serviceCodePath);
    }

    public ServiceCodeRequest(Context context, RequestConfig requestConfig, String logTag) {
        super(context, requestConfig, logTag);
    }

    @Override
    public Object parseBody(String responseBody) {
        ServiceCodeResponse response = null;
        try {
            // Any parse failure is printed and null is returned, so callers of parseBody must
            // accept null.
            response = JsonUtils.gson.fromJson(responseBody, ServiceCodeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
