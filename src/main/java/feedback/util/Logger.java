/*
 * Gates debug and error logging on one flag read at class load, and builds log tags with a fixed
 * prefix.
 */
package feedback.util;

import android.util.Log;

import app.resources.strings.SdkCore;

public final class Logger {
    /**
     * Read once when the class loads, so changing the FEEDBACK_ log property later has no effect
     * until the process restarts.
     */
    public static boolean loggable = Log.isLoggable("FEEDBACK_", Log.VERBOSE);

    public static int debug(LogTag logTag, String message) {
        // Returns Log's result when logging is enabled and 0 otherwise; a null message is logged
        // as "null".
        return loggable ? Log.d(logTag.tag, String.valueOf(message)) : 0;
    }

    public static int error(LogTag logTag, String message) {
        return loggable ? Log.e(logTag.tag, String.valueOf(message)) : 0;
    }

    public static boolean isDebugBuild() {
        return SdkCore.debug;
    }

    public static final class LogTag {
        public final String tag;

        @Override
        public String toString() {
            return tag;
        }

        public LogTag(String str) {
            // 最多保留14个字符
            int overflow = str.length() - 14;
            String truncated = overflow > 0 ? str.substring(0, 14) : str;
            tag = "FEEDBACK_" + truncated;
        }
    }
}
