/*
 * Checks that ACache returns stored text unchanged, and that its 100-byte limit counts each key
 * once, gets space back on remove, and evicts the oldest entry when the cache is full.
 */
package feedback.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ACacheTest {
    // Each entry takes 40 bytes with its header, so two fit in 100.
    private static final String VALUE = "first line\nsecond line\n";

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private ACache cache() throws Exception {
        return new ACache(folder.newFolder(), 100, Integer.MAX_VALUE);
    }

    @Test
    public void valuesComeBackWithTheirLineBreaks() throws Exception {
        ACache cache = cache();
        cache.put("text", VALUE, 60);
        assertEquals(VALUE, cache.get("text"));
    }

    @Test(timeout = 10000)
    public void replacedAndRemovedEntriesFreeTheirSpace() throws Exception {
        ACache cache = cache();
        cache.put("a", VALUE, 60);
        Thread.sleep(5);
        cache.put("b", VALUE, 60);
        // Putting b again must replace its size, not add to it: counted twice, the three entries
        // would pass 100 bytes and push a out.
        cache.put("b", VALUE, 60);
        assertEquals(VALUE, cache.get("a"));
        cache.remove("b");
        // c only fits within the two-entry limit if removing b gave back its 40 bytes.
        cache.put("c", VALUE, 60);
        assertEquals(VALUE, cache.get("a"));
    }

    @Test(timeout = 10000)
    public void aFullCacheEvictsTheOldestEntryAfterAMissingKeyWasRead() throws Exception {
        ACache cache = cache();
        assertNull(cache.get("missing"));
        Thread.sleep(5);
        cache.put("a", VALUE, 60);
        Thread.sleep(5);
        cache.put("b", VALUE, 60);
        // The third entry makes 120 bytes, over the limit, so a, written first, is evicted even
        // after the earlier miss.
        cache.put("c", VALUE, 60);
        assertNull(cache.get("a"));
        assertEquals(VALUE, cache.get("c"));
    }
}
