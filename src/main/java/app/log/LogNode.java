package app.log;

/**
 * @title 日志输出节点，由 {@link LoggerImpl} 分发日志
 */
public interface LogNode {

    /**
     * 输出一条日志信息
     */
    void println(int priority, String tag, String msg);

    /**
     * Nodes log every priority and tag unless they narrow it.
     */
    default boolean isLoggable(int priority, String tag) {
        // A node filters only if it overrides this method.
        return true;
    }
}
