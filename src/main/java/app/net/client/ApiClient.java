/*
 * Sends one form or query request over OkHttp and hands the outcome to a ResultListener on the
 * main thread. send calls buildParams, which gathers device fields, adds the caller's extra
 * parameters either wrapped in request_data or as plain fields depending on isEncrypted, and
 * appends an MD5 sign over the sorted pairs. The response is decoded by parseResponse and passed
 * to parseBody; subclasses must supply parseBody and isEncrypted, since both base versions throw.
 * The callback tasks read the client's listener field, and logTag and logger are static, so each
 * new client overwrites them for all others.
 */
package app.net.client;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import app.core.util.NetworkUtils;
import app.util.ads.AdvertisingIdHelper;
import feedback.util.Logger;
import feedback.util.MainThreadPoster;

public class ApiClient<T> {
    /**
     * These six constants are read from SdkHolder.provider once, when the class initialises, so
     * provider must be set before ApiClient is first touched; a null provider makes class
     * initialisation fail.
     */
    public static final String debugServiceCodeUrl = SdkHolder.provider.getDebugServiceCodeUrl();
    public static final String releaseServiceCodeUrl = SdkHolder.provider.getReleaseServiceCodeUrl();
    public static final String debugKeyUrl = SdkHolder.provider.getDebugKeyUrl();
    public static final String releaseKeyUrl = SdkHolder.provider.getReleaseKeyUrl();
    public static final String keyPath = SdkHolder.provider.getKeyPath();
    public static final String serviceCodePath = SdkHolder.provider.getServiceCodePath();
    public static String logTag;
    public static Logger.LogTag logger;
    public RequestConfig<T> config;
    public ResultListener<T> listener;
    public Context context;
    public OkHttpClient httpClient;

    public ApiClient(Context context, RequestConfig<T> config, String logTag) {
        ApiClient.logTag = "http_" + logTag;
        logger = new Logger.LogTag(ApiClient.logTag);
        this.config = config;
        // The listener is copied once, so the callback tasks never see a later change to
        // config.listener.
        this.listener = this.config.listener;
        // Only the application context is kept; a null context makes buildParams skip every device
        // field.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * Serialises only the entries whose key and value are both non-empty into a JSON object and
     * returns HttpUtils.encrypt of its text. Any exception, including one from a null map, yields
     * null. Example: {"a":"1","b":""} is encrypted as {"a":"1"}.
     */
    public static String encodeParams(Map<String, String> params) {
        try {
            JSONObject o = new JSONObject();
            for (Map.Entry<String, String> item : params.entrySet()) {
                if (TextUtils.isEmpty(item.getKey()) || TextUtils.isEmpty(item.getValue()))
                    continue;
                o.put(item.getKey(), item.getValue());
            }
            return HttpUtils.encrypt(o.toString());
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Builds the sorted map that send turns into a query string or a form body. extraParams must
     * be non-null, because it is either written to or copied whole. TreeMap keeps keys in natural
     * string order, and the sign below depends on that order.
     */
    public final Map<String, String> buildParams() {
        Map<String, String> extraParams = this.config.extraParams;

        String devInfo = null;
        Map<String, String> treeMap = new TreeMap<>();

        if (context != null) {
            Integer apiLevel = Build.VERSION.SDK_INT;
            if (!TextUtils.isEmpty(apiLevel.toString())) {
                treeMap.put("osver", apiLevel.toString());
            }

            try {
                // Language and country both come from the configuration's primary locale and are
                // lowercased. A failure to read the locale stores "unknown", but an empty language
                // or country is stored as empty.
                Locale locale = context.getResources().getConfiguration().locale;
                String language = locale.getLanguage();
                if (!TextUtils.isEmpty(language))
                    language = language.toLowerCase();
                devInfo = language;
            } catch (Exception ignore) {
                devInfo = "unknown";
            }
            treeMap.put("planguage", devInfo);

            try {
                devInfo = NetworkUtils.getNetworkType(context);
            } catch (Exception ignore) {
                devInfo = "unknown";
            }
            treeMap.put("network_type", devInfo);

            try {
                Locale locale = context.getResources().getConfiguration().locale;
                String country = locale.getCountry();
                if (!TextUtils.isEmpty(country))
                    country = country.toLowerCase();
                devInfo = country;
            } catch (Exception ignore) {
                devInfo = "unknown";
            }
            treeMap.put("country", devInfo);

            treeMap.put("mod", Build.MODEL);

            treeMap.put("brd", Build.BRAND);

            // clientid and gaid are added only when non-empty, unlike the other device fields.
            if (ApiClient.this.config != null && !TextUtils.isEmpty(config.clientId))
                treeMap.put("clientid", config.clientId);

            devInfo = AdvertisingIdHelper.getAdvertisingId(context);
            if (!TextUtils.isEmpty(devInfo))
                treeMap.put("gaid", devInfo);
        }

        // When isEncrypted is true, is_encode=1 is written into the caller's own extraParams map
        // before encoding, and the extras travel only inside request_data. If encoding yields null
        // or empty, request_data is left out. Otherwise each extra is sent as a plain field and
        // replaces any device field that has the same key.
        if (isEncrypted()) {
            extraParams.put("is_encode", "1");
            if (!TextUtils.isEmpty(encodeParams(extraParams))) {
                treeMap.put("request_data", encodeParams(extraParams));
            }
        } else {
            treeMap.putAll(extraParams);
        }

        boolean encrypted = config.encrypted;

        TreeMap<String, String> params = new TreeMap<>();
        // anm is put first, so a same-named entry in treeMap replaces it.
        params.put("anm", "vgame");
        params.putAll(treeMap);

        StringBuilder signBuff = new StringBuilder();

        // Pairs with a null key or value are left out of the sign string. Example: {anm=vgame,
        // osver=30} gives "anm=vgame&osver=30&" before the trim below.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null)
                continue;
            signBuff.append(entry.getKey() + "=" + entry.getValue() + "&");
        }

        // This drops the trailing '&'. The clamp keeps setLength from getting -1 on an empty
        // builder. The fixed suffix is then joined with a fresh '&', e.g. "anm=vgame&osver=30&"
        // followed by the suffix.
        int lastIndex = signBuff.length() - 1;
        if (lastIndex < 0) {
            lastIndex = 0;
        }
        signBuff.setLength(lastIndex);
        byte[] resultByte = (signBuff.toString() + "&" + "YOUR_SIGN_SALT").getBytes();

        String sign = null;
        try {
            if (resultByte == null) {
                sign = null;
            } else {
                // Each digest byte becomes two lowercase hex digits, and single digits are padded
                // with '0', giving a 32-character sign. Example: 0x0A gives "0a", and -1 masked to
                // 0xFF gives "ff".
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(resultByte);
                byte[] md = messageDigest.digest();
                StringBuilder str = new StringBuilder();
                String tmp;
                for (byte aMd : md) {
                    tmp = Integer.toHexString(aMd & 0xFF);
                    if (tmp.length() == 1) {
                        str.append('0');
                    }
                    str.append(tmp);
                }
                sign = str.toString();
            }
        } catch (NoSuchAlgorithmException e) {
        }

        // If MD5 is unavailable, sign stays null; it is still put in the map, but the POST branch
        // of send skips null values.
        params.put("sign", sign);
        // Debug builds log the full URL and every parameter, including sign.
        if (Logger.isDebugBuild()) {
            Log.w(logTag, ApiClient.this.config.baseUrl + ApiClient.this.config.path);
            Log.w(logTag, "param ->" + Arrays.toString(params.entrySet().toArray()));
        }
        return params;
    }

    /**
     * Builds and enqueues the request asynchronously, and each outcome reaches the listener
     * through a task posted to the main thread. Any exception while preparing the request,
     * including from buildParams, isEncrypted or TLS setup, is reported as a failure with a null
     * exception.
     */
    public void send() {
        // In non-debug builds, an attached debugger ends the process before any request is built.
        if (!Logger.isDebugBuild()) {
            if (Debug.isDebuggerConnected()) {
                Process.killProcess(Process.myPid());
            }
        }

        try {
            Map<String, String> params = buildParams();

            Request.Builder builder = new Request.Builder();
            // For GET, HttpUtils.buildUrl replaces this URL with one carrying the parameters. Any
            // other method, including null, is sent as a POST form.
            builder.url(this.config.baseUrl + this.config.path);
            builder.tag(ApiClient.this);

            FormBody.Builder formBuilder = new FormBody.Builder();

            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            if ("GET".equals(this.config.method)) {
                builder.url(HttpUtils.buildUrl(this.config.baseUrl, this.config.path, params));
            } else {
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (value != null && key != null) {
                        formBuilder.add(key, String.valueOf(value));
                    }
                }

                builder.post(formBuilder.build());
            }

            // FORCE_NETWORK makes OkHttp go to the network instead of answering from a cached
            // response.
            builder.cacheControl(CacheControl.FORCE_NETWORK);

            Request request = builder.build();

            // The OkHttp client is built on the first send and reused by later sends of the same
            // ApiClient. Its TLS context uses PlatformTrustManager, which defers to the system
            // trust store. A setup failure is rethrown here and ends in the outer catch as a
            // failure callback.
            if (this.httpClient == null) {
                OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

                SSLSocketFactory sslSocketFactory = null;
                try {
                    SSLContext ssl = SSLContext.getInstance("TLS");
                    ssl.init(null, new TrustManager[]{new PlatformTrustManager()}, new SecureRandom());
                    sslSocketFactory = ssl.getSocketFactory();
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }

                httpBuilder.sslSocketFactory(sslSocketFactory, HttpUtils.defaultTrustManager());
                httpBuilder.hostnameVerifier(HttpUtils.defaultHostnameVerifier());
                this.httpClient = httpBuilder.build();
            }

            // OkHttp calls these methods on a background thread, so every result is posted to the
            // main thread, where listener code runs.
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (ApiClient.this.listener != null) {
                        MainThreadPoster.postToMainThread(new FailureCallbackTask(ApiClient.this, e));
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    T result;

                    try {
                        if (response.isSuccessful()) {
                            result = ApiClient.this.parseResponse(response);
                            if (ApiClient.this.listener != null) {
                                MainThreadPoster.postToMainThread(new ResponseCallbackTask(ApiClient.this, result, response));
                            }

                            return;
                        }

                        // A non-successful HTTP status posts NullResultTask, which calls onFailure
                        // with a null exception and a null sender.
                        MainThreadPoster.postToMainThread(new NullResultTask(ApiClient.this));
                        return;
                    } catch (Exception e) {
                        Logger.error(logger, "network response exception=" + e.getMessage());
                        if (ApiClient.this.listener != null) {
                            MainThreadPoster.postToMainThread(new ExceptionCallbackTask(ApiClient.this, e));
                        }
                    } finally {
                        // The body is closed on every path, including both returns above, which
                        // releases the connection.
                        if (response != null && response.body() != null) {
                            response.body().close();
                        }
                    }
                }
            });
        } catch (Exception ignore) {
            if (ApiClient.this.listener != null) {
                MainThreadPoster.postToMainThread(new FailureCallbackTask(ApiClient.this, null));
            }
        }
    }

    public boolean isEncrypted() {
        // The base implementation is not meant to be called.
        throw null;
    }

    /**
     * Reads the whole body into memory and decodes it with the charset from Content-Type, or with
     * UTF-8 when none is given. It logs the text and returns parseBody's result, or null for a
     * missing body. Example: "application/json; charset=ISO-8859-1" is decoded as ISO-8859-1.
     */
    public final T parseResponse(Response response) throws IOException {
        if (response.body() == null) {
            return null;
        }

        byte[] bytes = response.body().bytes();

        if (bytes == null) {
            return null;
        }

        String charset = "UTF-8";

        try {
            Headers headers = response.headers();

            if (headers != null) {
                String contentType = headers.get("Content-Type");

                if (!TextUtils.isEmpty(contentType)) {
                    try {
                        MediaType mediaType = MediaType.parse(contentType);
                        if (mediaType != null && mediaType.charset() != null) {
                            charset = mediaType.charset().name();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            String bodyText = new String(bytes, charset);

            Logger.debug(logger, bodyText);

            return parseBody(bodyText);
        } catch (Error e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Subclasses turn the decoded text into T; a null return reaches onSuccess as a null result.
     */
    public T parseBody(String jsonData) {
        // The base implementation is not meant to be called.
        throw null;
    }
}
