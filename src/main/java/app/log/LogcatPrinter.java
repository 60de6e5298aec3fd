package app.log;

import android.util.Log;

/**
 * @title 日志输出到 Logcat
 */
public class LogcatPrinter implements LogPrinter {

    /**
     * 输出一条日志信息
     *
     * @param priority {@code Log.VERBOSE}, {@code Log.DEBUG}, {@code Log.INFO},
     *                 {@code Log.WARN}, {@code Log.ERROR}, {@code Log.ASSERT}
     * @param tag      日志标签
     * @param msg      日志信息
     */
    @Override
    public void println(int priority, String tag, String msg) {
        // A null message throws NullPointerException. A null tag becomes "NO_TAG" before the
        // message reaches Logcat.
        LogUtils.requireNonNull(msg);
        if (tag == null) {
            tag = "NO_TAG";
        }

        Log.println(priority, tag, msg);
    }
}
