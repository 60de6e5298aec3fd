/*
 * Main-thread task that reports an exception from response handling to the client's listener as
 * onFailure. If the listener itself throws, the exception is logged and rethrown only while
 * SdkCore.debug is set; otherwise it is swallowed.
 */
package app.net.client;

import feedback.util.Logger;
import app.resources.strings.SdkCore;

public class ExceptionCallbackTask implements Runnable {
    public final ApiClient client;
    public final Exception exception;

    public ExceptionCallbackTask(ApiClient client, Exception exception) {
        this.client = client;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (client.listener == null) {
            return;
        }
        try {
            client.listener.onFailure(exception, client);
        } catch (Exception e) {
            Logger.error(ApiClient.logger, "network response exception=" + e.getMessage());
            if (SdkCore.debug) {
                throw e;
            }
        }
    }
}
