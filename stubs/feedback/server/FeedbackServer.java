/*
 * Stand-in for the game's feedback server, on this machine. It checks each request's sign,
 * decrypts its request_data and answers the key and service-code requests from a data file:
 *
 * {"feedback_key": {"appId": "..", "appKey": "..", "domain": ".."},
 *  "service_codes": {"<mid>": {"<language>": {"service_code": "..", "staff_service": 1}}}}
 *
 * Run on its own: FeedbackServer <port> <data file>.
 */
package feedback.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class FeedbackServer {
    private static final String SALT = "YOUR_SIGN_SALT";
    private static final byte[] KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;
    private final JsonObject data;

    private FeedbackServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /**
     * Port 0 takes a free port.
     */
    public static FeedbackServer start(int port, File dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final FeedbackServer feedbackServer = new FeedbackServer(server, data);
        server.createContext("/", exchange -> feedbackServer.handle(exchange));
        server.start();
        return feedbackServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String form = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        JsonObject answer;
        try {
            answer = answer(parseForm(form));
        } catch (Exception e) {
            answer = failure("bad request: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(Map<String, String> params) throws Exception {
        String sign = params.remove("sign");
        if (sign == null || !sign.equals(sign(params))) {
            return failure("sign error");
        }
        JsonObject request = JsonParser.parseString(decrypt(params.get("request_data"))).getAsJsonObject();
        if (request.has("group")) {
            if (!"feedback_key".equals(request.get("group").getAsString())) {
                return failure("unknown group");
            }
            JsonObject cloud = new JsonObject();
            cloud.addProperty("feedback_key", data.get("feedback_key").toString());
            JsonObject payload = new JsonObject();
            payload.add("cloud", cloud);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("data", encrypt(payload.toString()));
            return answer;
        }
        JsonElement byMid = data.getAsJsonObject("service_codes").get(string(request, "mid"));
        JsonElement code = byMid == null ? null : byMid.getAsJsonObject().get(string(request, "language"));
        if (code == null) {
            return failure("No customer service for this game and language");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.add("data", code);
        answer.addProperty("msg", "success");
        return answer;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static JsonObject failure(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new TreeMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /**
     * Lowercase hex MD5 of the sorted "k=v" pairs joined by '&', then '&' and the salt.
     */
    static String sign(Map<String, String> sorted) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        byte[] md = MessageDigest.getInstance("MD5").digest(text.append(SALT).toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY));
        return cipher;
    }

    static String encrypt(String text) throws Exception {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(padded));
    }

    static String decrypt(String encrypted) throws Exception {
        byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(encrypted));
        int end = 0;
        while (end < plain.length && plain[end] != 0) {
            end++;
        }
        return new String(plain, 0, end, StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        FeedbackServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("feedback server at " + server.url());
    }
}
