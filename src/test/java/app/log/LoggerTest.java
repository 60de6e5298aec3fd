/*
 * Robolectric tests of how Logger reaches logcat. The static Logger writes under the NO_TAG tag,
 * formats printf-style only when arguments are given, appends the throwable after " : ", and
 * leaves that part empty when an unknown host caused the error. A separate LoggerImpl shows that
 * nodes refusing a priority in isLoggable receive nothing.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.net.UnknownHostException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    /**
     * Returns the newest NO_TAG entry and assumes at least one exists, since get(-1) would throw.
     */
    private ShadowLog.LogItem last() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NO_TAG");
        return logs.get(logs.size() - 1);
    }

    @Test
    public void logsReachLogcatThroughTheNodeTheAppAdds() {
        Logger.warn("coins %d of %s", 3, "ten");
        assertEquals(Log.WARN, last().type);
        assertEquals("coins 3 of ten", last().msg);

        // With no arguments the percent sign is kept as it is, so the text is not run through the
        // formatter.
        Logger.info("100% sure");
        assertEquals(Log.INFO, last().type);
        assertEquals("100% sure", last().msg);

        Logger.error(new IllegalStateException("boom"), "failed");
        assertEquals(Log.ERROR, last().type);
        assertTrue(last().msg.startsWith("failed : java.lang.IllegalStateException: boom"));
    }

    @Test
    public void anUnknownHostTraceIsSuppressed() {
        // The UnknownHostException is only the cause, yet the trace after " : " is still empty.
        Logger.error(new RuntimeException(new UnknownHostException("feedback.example")), "offline");
        assertEquals("offline : ", last().msg);

        LoggerImpl backend = new LoggerImpl();
        backend.addNode(new LogNodeAdapter(new LogcatPrinter()));
        // A null message with only an unknown-host throwable leaves nothing to print, so the
        // printer substitutes its placeholder text.
        backend.log(Log.ERROR, "net", null, new UnknownHostException());
        assertEquals("Empty/NULL log message", ShadowLog.getLogsForTag("net").get(0).msg);
    }

    @Test
    public void aNodeThatIsNotLoggableGetsNothing() {
        LoggerImpl backend = new LoggerImpl();
        final int[] printed = {0};
        backend.addNode(new LogNode() {
            @Override
            public void println(int priority, String tag, String msg) {
                printed[0]++;
            }

            @Override
            public boolean isLoggable(int priority, String tag) {
                return priority >= Log.ERROR;
            }
        });
        // WARN is below ERROR, so only the error reaches println and the counter ends at 1.
        backend.warn("ignored");
        backend.error(null, "kept");
        assertEquals(1, printed[0]);
    }
}
