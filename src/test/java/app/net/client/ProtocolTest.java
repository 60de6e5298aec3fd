/*
 * Robolectric tests of the request protocol: the symmetric encryption in HttpUtils, the signature
 * and encrypted payload that buildParams adds to a request, and the per-entry expiry of ACache.
 */
package app.net.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import feedback.net.request.ServiceCodeRequest;
import feedback.util.ACache;
import testing.Runs;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void encryptionRoundTripsAndPadsWithZeros() {
        String text = "{\"mid\":\"é-7\",\"is_encode\":\"1\"}";
        String encrypted = HttpUtils.encrypt(text);
        assertEquals(text, HttpUtils.decrypt(encrypted));
        // The same plaintext gives the same ciphertext, so encryption is deterministic; the empty
        // string encrypts to null rather than to a value.
        assertEquals(HttpUtils.encrypt("0123456789abcdef"), HttpUtils.encrypt("0123456789abcdef"));
        assertNull(HttpUtils.encrypt(""));
    }

    @Test
    public void requestsAreSignedOverTheSortedParamsAndCarryTheirOwnParamsEncrypted() throws Exception {
        SdkHolder.provider = Runs.store();
        Map<String, String> params = ServiceCodeRequest.create(app, "mid-7", "en", null).buildParams();

        // Rebuilds the expected signature from every non-null param except sign, in sorted key
        // order, as key=value& with the trailing & kept. The salt is appended and the MD5 is
        // taken. For example, params anm=vgame and b=1 give anm=vgame&b=1& followed by the salt.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("sign") && entry.getValue() != null) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "YOUR_SIGN_SALT").getBytes());
        // %032x keeps leading zeros that the hex form of BigInteger would drop, giving exactly 32
        // lowercase digits.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), params.get("sign"));
        assertEquals("vgame", params.get("anm"));

        // request_data decrypts to the request's own fields as JSON, kept apart from the common
        // signed params.
        JSONObject own = new JSONObject(HttpUtils.decrypt(params.get("request_data")));
        assertEquals("mid-7", own.getString("mid"));
        assertEquals("en", own.getString("language"));
        assertEquals("1", own.getString("is_encode"));
    }

    @Test
    public void cachedValuesExpireAfterTheirTime() throws Exception {
        ACache cache = ACache.getInstance(app);
        cache.put("short", "v1", 1);
        cache.put("long", "v2", 60);
        assertEquals("v1", cache.get("short"));
        // Sleeping just past one second lets the 1-second entry lapse while the 60-second entry
        // remains.
        Thread.sleep(1100);
        assertNull(cache.get("short"));
        assertEquals("v2", cache.get("long"));
        assertTrue(HttpUtils.isCacheExpired("0000000001000-1 old"));
    }
}
