package feedback.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {
    public static Gson gson;

    static {
        gson = new GsonBuilder().create();
    }

    public static String toJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Throwable e) {
            Log.e("JsonUtils error", e.toString());
            return null;
        }
    }
}
