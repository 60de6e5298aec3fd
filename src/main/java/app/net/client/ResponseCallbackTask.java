/*
 * Main-thread task that delivers a parsed result to onSuccess, setting isFromCache when the
 * response has a cache response. Only the response's metadata is read here, because onResponse
 * closes the body. Listener exceptions are logged and rethrown only while SdkCore.debug is set.
 */
package app.net.client;

import feedback.util.Logger;
import app.resources.strings.SdkCore;

import okhttp3.Response;

public class ResponseCallbackTask implements Runnable {
    public final ApiClient client;
    public final Object result;
    public final Response response;

    public ResponseCallbackTask(ApiClient client, Object result, Response response) {
        this.client = client;
        this.result = result;
        this.response = response;
    }

    @Override
    public void run() {
        if (client.listener == null) {
            return;
        }
        try {
            client.listener.onSuccess(result, client, response.cacheResponse() != null);
        } catch (Exception e) {
            Logger.error(ApiClient.logger, "network response exception=" + e.getMessage());
            e.printStackTrace();
            if (SdkCore.debug) {
                throw e;
            }
        }
    }
}
