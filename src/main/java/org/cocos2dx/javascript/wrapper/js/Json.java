/*
 * Fluent builder over one JSONObject: put adds or replaces a key and returns the same builder, and
 * build serializes whatever the object holds at that moment.
 */
package org.cocos2dx.javascript.wrapper.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON text handed to the script: Json.newObject().put(key, value).build().
 */
public final class Json {
    private final JSONObject object = new JSONObject();

    public static Json newObject() {
        return new Json();
    }

    public Json put(String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            // Rethrows JSONException, for example for a NaN value, as an unchecked exception so
            // chains of put need no try block.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public String build() {
        return object.toString();
    }
}
