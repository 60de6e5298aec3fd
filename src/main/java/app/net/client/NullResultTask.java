/*
 * Main-thread task for a non-successful HTTP status: it calls onFailure with both arguments null.
 */
package app.net.client;

public class NullResultTask implements Runnable {
    public final ApiClient client;

    public NullResultTask(ApiClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.listener == null) {
            return;
        }
        client.listener.onFailure(null, null);
    }
}
