package app.log;

/**
 * @title 输出日志到控制台
 *
 * <p>A default logging system with the ability to print logs to console-logcat in supported platforms</p>
 *
 * <p>It provides a fluent api, to print strings and parsed arguments right to the output target</p>
 *
 *
 */
public final class Logger {

    /**
     * One backend is shared by the whole process. Nodes added through addNode receive every later
     * message.
     */
    private static LogBackend backend = new LoggerImpl();

    private Logger(){}

    /**
     * 增加一个输出源
     *
     * @param node assigned node
     */
    public static void addNode(LogNode node) {
        // A null node throws NullPointerException before it reaches the backend.
        backend.addNode(LogUtils.requireNonNull(node));
    }

    /**
     * 输出 warn 级别日志
     *
     * @param msg 日志信息
     * @param args 字符串格式化参数
     */
    public static void warn(String msg, Object... args) {
        // When args are given, msg is a String.format pattern. A null msg throws
        // NullPointerException in the backend.
        backend.warn(msg, args);
    }

    /**
     * 输出 info 级别日志
     *
     * @param msg 日志信息
     * @param args 字符串格式化参数
     */
    public static void info(String msg, Object... args) {
        backend.info(msg, args);
    }

    /**
     * 输出 error 级别日志
     *
     * @param msg 日志信息
     * @param args 字符串格式化参数
     */
    public static void error(String msg, Object... args) {
        // Passes a null throwable, so only the formatted message is logged.
        backend.error(null, msg, args);
    }

    /**
     * 输出 error 级别日志
     *
     * @param msg 日志信息
     * @param args 字符串格式化参数
     * @param e Exception/Throwable object to be printed(nullable)
     */
    public static void error(Throwable e, String msg, Object... args) {
        backend.error(e, msg, args);
    }
}
