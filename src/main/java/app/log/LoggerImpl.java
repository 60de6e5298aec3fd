/*
 * Routes warn, info and error calls to every registered LogNode. Each message is formatted with
 * String.format only when arguments are given, consumes the calling thread's one-shot tag and gets
 * the throwable's stack trace appended. Only nodes that report the priority and tag as loggable
 * receive the line. Adding nodes and dispatching share the object's lock, so the private node list
 * is not changed while it is being iterated.
 */
package app.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 *@title 默认的日志输出控制类，将日志分发给已添加的输出源
 */
class LoggerImpl implements LogBackend {

    /** 用来存储当前线程事先指定的日志标签 */
    private final ThreadLocal<String> threadTag = new ThreadLocal<>();

    /** Log 输出源集合 */
    private final List<LogNode> nodes = new ArrayList<>();

    /**
     * 格式化消息
     */
    private String formatMessage(String msg, Object... args) {
        // With no arguments the message is returned untouched, so a literal '%' in an
        // argument-less message never reaches String.format.
        if (args == null || args.length == 0) {
            return msg;
        }

        return String.format(msg, args);
    }

    @Override
    public void error(Throwable e, String msg, Object... args) {
        logFormatted(Log.ERROR, e, msg, args);
    }

    @Override
    public void warn(String msg, Object... args) {
        logFormatted(Log.WARN, null, msg, args);
    }

    @Override
    public void info(String msg, Object... args) {
        logFormatted(Log.INFO, null, msg, args);
    }

    /**
     * Example: msg "fail" with a non-null e gives "fail : <trace>". If the trace is suppressed
     * because of an UnknownHostException, the result is "fail : ". A null msg with e becomes just
     * the trace. A null or empty result is replaced by the placeholder text.
     */
    public synchronized void log(int priority, String tag, String msg, Throwable e) {
        if (e != null && msg != null) {
            msg += " : " + LogUtils.stackTraceToString(e);
        }
        if (e != null && msg == null) {
            msg = LogUtils.stackTraceToString(e);
        }
        if (LogUtils.isEmpty(msg)) {
            msg = "Empty/NULL log message";
        }

        for (LogNode node : nodes) {
            if (node.isLoggable(priority, tag)) {
                node.println(priority, tag, msg);
            }
        }
    }

    @Override
    public synchronized void addNode(final LogNode node) {
        nodes.add(LogUtils.requireNonNull(node));
    }

    /**
     * A null msg is rejected here with NullPointerException, so the null-message branches in log
     * are reached only by direct callers of log.
     */
    private synchronized void logFormatted(int priority, Throwable e, String msg, Object... args) {
        LogUtils.requireNonNull(msg);
        final String tag = popTag();
        final String message = formatMessage(msg, args);

        log(priority, tag, message, e);
    }

    /**
     * Returns the tag set for the calling thread and clears it, so a tag applies to one log call
     * only. Returns null when no tag is set.
     */
    private String popTag() {
        String tag = threadTag.get();
        if (tag != null) {
            threadTag.remove();
            return tag;
        }

        return null;
    }

}
