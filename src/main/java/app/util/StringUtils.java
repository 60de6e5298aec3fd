/*
 * Null-tolerant string helper: null becomes "" and any other string is trimmed.
 */
package app.util;

/**
 * 字符串操作类
 *
 */
public class StringUtils {
    public static String trimToEmpty(String str) {
        return str == null ? "" : str.trim();
    }
}
