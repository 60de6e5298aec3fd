package app.log;

/**
 * @title 从 {@link LogPrinter} 到 {@link LogNode} 的适配器
 */
public class LogNodeAdapter implements LogNode {
    private final LogPrinter delegate;

    /**
     * A null printer throws NullPointerException here rather than at the first log call.
     */
    public LogNodeAdapter(final LogPrinter printer) {
        LogUtils.requireNonNull(printer);
        this.delegate = printer;
    }

    @Override
    public void println(int priority, String tag, String msg) {
        delegate.println(priority, tag, msg);
    }
}
