package feedback.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

public class MainThreadPoster {
    public static Handler mainHandler;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor();
    }

    public static void postToMainThread(Runnable runnable) {
        if (mainHandler != null){
            mainHandler.post(runnable);
        }
    }
}
