/*
 * Queues Runnables onto the main thread through one Handler bound to the main Looper, created at
 * class load.
 */
package feedback.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    public static Handler mainHandler;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void postToMainThread(Runnable runnable) {
        if (mainHandler != null){
            // post always queues the runnable, even when called from the main thread, so it runs
            // only after the current message finishes.
            mainHandler.post(runnable);
        }
    }
}
