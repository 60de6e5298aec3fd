/*
 * Static helpers shared by the logging classes. They cover null/empty checks,
 * character-by-character comparison of char sequences, and rendering a throwable's stack trace
 * into a string that can be appended to a log message.
 */
package app.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * @title Utility methods for processing log data
 */
final class LogUtils {

    static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    static boolean equalsChars(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }

        if (a == null || b == null) {
            return false;
        }

        int length = a.length();
        if (length != b.length()) {
            return false;
        }

        // Two Strings of equal length are compared with String.equals. Any other CharSequence
        // pairing falls through to the per-character loop below.
        if (a instanceof String && b instanceof  String) {
            return a.equals(b);
        }

        for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }

        return true;
    }

    static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        // Walks the whole cause chain. If any link is an UnknownHostException, the trace is
        // suppressed and "" is returned, so such failures add no trace to the message.
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof UnknownHostException) {
                return "";
            }
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Writes the full trace, causes included, into the in-memory writer. The writer is flushed
        // before the buffer is read.
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    static <T> T requireNonNull(T input) {
        if (input == null) {
            throw new NullPointerException();
        }
        return input;
    }

}
