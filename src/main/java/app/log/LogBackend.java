package app.log;

/**
 * @title 日志输出控制接口
 */
public interface LogBackend {

    /**
     * 添加日志输出节点
     *
     * @param node assigned node
     */
    void addNode(final LogNode node);

    /**
     * 输出 warn 级别日志
     *
     * @param msg 日志信息
     * @param args 字符串格式化参数
     */
    void warn(final String msg, final Object... args);

    /**
     * 输出 info 级别日志
     *
     * @param msg 日志信息
     * @param args 字符串格式化参数
     */
    void info(final String msg, final Object... args);

    /**
     * 输出 error 级别日志
     *
     * @param msg 日志信息
     * @param args 字符串格式化参数
     * @param e Exception/Throwable object to be printed(nullable)
     */
    void error(final Throwable e, final String msg, final Object... args);

}
