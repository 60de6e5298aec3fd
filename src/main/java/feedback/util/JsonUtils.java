/*
 * Wraps one shared Gson instance, which the request classes use for parsing, and converts flat
 * JSON object text into an ordered map or an Android Bundle. Errors are logged rather than thrown.
 */
package feedback.util;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonUtils {
    public static Gson gson;

    static {
        gson = new GsonBuilder().create();
    }

    public static String toJson(Object object) {
        try {
            // Any Throwable during serialization is logged and turned into null.
            return gson.toJson(object);
        } catch (Throwable e) {
            Log.e("JsonUtils error", e.toString());
            return null;
        }
    }

    /**
     * The entries of a JSON object; nested objects and arrays stay JSON. Null or unparsable text
     * gives an empty map.
     */
    public static Map<String, Object> toEventParams(String json) {
        // A LinkedHashMap keeps the keys in the order the JSONObject iterates them.
        Map<String, Object> params = new LinkedHashMap<>();
        if (json == null) {
            return params;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, object.get(key));
            }
        } catch (JSONException e) {
            Log.e("JsonUtils error", e.toString());
        }
        return params;
    }

    /**
     * The same entries in a Bundle: strings, numbers and booleans as they are, nested JSON as text.
     */
    public static Bundle toBundle(String json) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : toEventParams(json).entrySet()) {
            Object value = entry.getValue();
            // Integer and Long are tested before Number so that integral values keep their type;
            // other numbers become doubles. For {"a":1,"b":2.5,"c":true,"d":null}, a is stored as
            // an int, b as the double 2.5, c as a boolean and d as the string "null", since
            // JSONObject.NULL prints as "null".
            if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else {
                bundle.putString(entry.getKey(), String.valueOf(value));
            }
        }
        return bundle;
    }
}
