package app.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs background work off the main thread, one task at a time in the order it is handed in.
 */
public class AppExecutors {
    /**
     * One worker thread, so tasks never overlap and run in submission order.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();
}
