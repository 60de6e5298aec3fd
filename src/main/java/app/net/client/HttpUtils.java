/*
 * Collects static helpers for the network and cache code: building GET URLs from a parameter map,
 * the platform's default trust manager and hostname verifier, reading the expiry header ACache
 * writes before each stored value, and Base64 AES encryption of strings. The header is a
 * zero-padded 13-digit millisecond timestamp, a hyphen, a lifetime in seconds and a space, all
 * read from the value's default-charset bytes. encrypt and decrypt share one key and work only as
 * a pair, since padding and unpadding rely on zero bytes.
 */
package app.net.client;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpUtils {
    /**
     * 构建get方法的url
     *
     * @param baseUrl 请求地址
     * @param path    请求路径
     * @param params  请求的键值对参数
     * @return url连接字符串
     */
    public static synchronized String buildUrl(String baseUrl, String path, Map<String, String> params) {

        // Values are URL-encoded as UTF-8 but keys are not. Pairs with a null key or value are
        // skipped, and "?" appears only if at least one pair was written. Base "B", path "/p" and
        // {a=1, b="x y"} give "B/p?a=1&b=x+y".
        StringBuilder url = new StringBuilder();

        url.append(baseUrl)
                .append(path);

        StringBuilder paramStr = new StringBuilder();
        // A null map or an encoding error is caught here, so the URL keeps only the pairs appended
        // so far; a null map leaves just base and path.
        try {
            boolean hasAppendFirstParam = false;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    if (hasAppendFirstParam) {
                        paramStr.append("&");
                    } else {
                        hasAppendFirstParam = true;
                    }
                    paramStr.append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(paramStr.toString())) {
            url.append("?").append(paramStr);
        }
        return url.toString();
    }

    // 默认的证书
    public static X509TrustManager defaultTrustManager() {
        // A null KeyStore selects the platform's default trusted certificates. Anything other than
        // exactly one X509TrustManager, or any factory error, is printed and null is returned, so
        // callers must handle null.
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 默认的HostnameVerifier
    public static HostnameVerifier defaultHostnameVerifier() {

        return HttpsURLConnection.getDefaultHostnameVerifier();
    }


    // 检查缓存是否过期
    public static boolean isCacheExpired(String str) {
        // Returns true only for a value with a header whose timestamp plus lifetime has passed;
        // values without a header never expire. "0000000001000-60 x" gives 1000 ms and 60 s, so it
        // expires once the clock passes 1000 + 60 * 1000 = 61000 ms.
        String[] cacheInfo = null;
        byte[] byteArray = str.getBytes();
        if (hasCacheHeader(byteArray)) {
            byte[] headers = copyRange(byteArray, 0, 13);
            String timeStamp = new String(headers);
            int ttlIndex = -1;
            for (int i = 0; i < byteArray.length; i++) {
                if (byteArray[i] == ' ') {
                    ttlIndex = i;
                    break;
                }
            }
            byte[] ttlByte = copyRange(byteArray, 14, ttlIndex);
            String ttlValue = new String(ttlByte);
            cacheInfo = new String[]{timeStamp, ttlValue};
        }
        if (cacheInfo != null && cacheInfo.length == 2) {
            String s = cacheInfo[0];
            while (s.startsWith("0")) {
                s = s.substring(1, s.length());
            }
            long timeStamp = Long.valueOf(s);
            long ttl = Long.valueOf(cacheInfo[1]);
            long now = System.currentTimeMillis();
            return now > (timeStamp + ttl * 1000);
        }
        return false;
    }

    /**
     * A header needs more than 15 bytes, a hyphen at index 13 and its first space beyond index 14,
     * which leaves at least one lifetime digit between them; null input gives false.
     */
    public static boolean hasCacheHeader(byte[] byteArray) {
        if (byteArray != null && byteArray.length > 15 && byteArray[13] == '-') {
            int index = -1;
            for (int i = 0; i < byteArray.length; i++) {
                if (byteArray[i] == ' ') {
                    index = i;
                    break;
                }
            }
            return index > 14;
        }
        return false;
    }

    /**
     * Returns original[from, to) as a new array. Bytes past the end of original stay zero, and to
     * < from throws IllegalArgumentException; from 14 and to 17 gives 3 bytes.
     */
    public static byte[] copyRange(byte[] original, int from, int to) {
        final int newLength = to - from;
        if (newLength < 0)
            throw new IllegalArgumentException(from + " > " + to);
        final byte[] copy = new byte[newLength];
        System.arraycopy(original, from, copy,
                0, Math.min(original.length - from, newLength));
        return copy;
    }

    /**
     * Serves as both the AES key and the IV in encrypt and decrypt, so its bytes must number
     * exactly 16, the AES block size.
     */
    private static final String KEY = "YOUR_AES_KEY_16B";

    public static String encrypt(String cleartext) {
        if (TextUtils.isEmpty(cleartext)) {
            return null;
        }
        try {
            // With NoPadding the method pads by itself, zero-filling the plaintext to a block
            // multiple: 20 bytes become 32, while 16 bytes stay 16.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();
            byte[] plaintext = cleartext.getBytes();
            int plainCount = plaintext.length;
            if (plainCount % blockSize != 0) {
                plainCount = plainCount + (blockSize - (plainCount % blockSize));
            }
            byte[] plaintextPadded = new byte[plainCount];
            System.arraycopy(plaintext, 0, plaintextPadded, 0, plaintext.length);
            SecretKeySpec keyspec = new SecretKeySpec(KEY.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(KEY.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] encrypted = cipher.doFinal(plaintextPadded);
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Decodes the Base64, decrypts with the shared key and IV, and cuts at the first zero byte to
     * drop encrypt's fill. For example, "abc" decrypts to 3 letters plus 13 zeros and comes back
     * as "abc". Empty input returns null, and so do bad Base64, a length that is not a block
     * multiple and any cipher error.
     */
    public static String decrypt(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }
        try {
            byte[] byteEncrypted = Base64.decode(encrypted, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keyspec = new SecretKeySpec(KEY.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(KEY.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            byte[] decrypted = cipher.doFinal(byteEncrypted);
            if (decrypted == null) {
                return "";
            }

            int index = 0;
            for (byte item : decrypted) {
                if (item != 0) {
                    index++;
                } else {
                    break;
                }
            }
            return new String(decrypted, 0, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
