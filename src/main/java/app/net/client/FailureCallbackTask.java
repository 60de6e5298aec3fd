/*
 * Main-thread task that passes a network or preparation failure to the client's listener. The
 * exception is null when send failed before enqueueing. Listener exceptions are logged and never
 * rethrown.
 */
package app.net.client;

import java.io.IOException;

import feedback.util.Logger;

public class FailureCallbackTask implements Runnable {
    public final ApiClient client;
    public final IOException exception;

    public FailureCallbackTask(ApiClient client, IOException exception) {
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
            Logger.error(ApiClient.logger, "network onFailure exception=" + e.getMessage());
            e.printStackTrace();
        }
    }
}
