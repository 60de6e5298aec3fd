package app.log;

/**
 * @title 日志输出目标
 */
public interface LogPrinter {

    /**
     * 输出一条日志信息
     */
    void println(int priority, String tag, String msg);
}
