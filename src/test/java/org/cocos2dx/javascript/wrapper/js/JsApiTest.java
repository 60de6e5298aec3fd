/*
 * Checks that JsApi.callBackEvent hands the engine one script line that calls JsApi.callBackEvent,
 * with the event name and the JSON text as intact string arguments.
 */
package org.cocos2dx.javascript.wrapper.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Runs;

@RunWith(RobolectricTestRunner.class)
public class JsApiTest {

    @Test
    public void eventAndJsonReachTheEngineIntact() throws Exception {
        Runs.launch();
        // Quotes, a backslash, apostrophes, a closing script tag and a newline all need escaping
        // to survive inside a script string.
        String message = "say \"hi\" \\ '</script>'\n";
        String json = Json.newObject().put("code", 2).put("err_msg", message).build();
        JsApi.callBackEvent("FacebookLoginEvent.OnLoginResponse", json);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;
        String script = scripts.get(scripts.size() - 1);
        String call = "JsApi.callBackEvent(";
        // The script must be a single call on one line, so the newline has to arrive escaped.
        assertTrue(script, script.startsWith(call) && script.endsWith(");") && !script.contains("\n"));
        // Wrapping the arguments in brackets lets JSONArray parse them as string literals, so any
        // escaping error shows up here.
        JSONArray args = new JSONArray("[" + script.substring(call.length(), script.length() - 2) + "]");
        assertEquals("FacebookLoginEvent.OnLoginResponse", args.getString(0));
        assertEquals(json, args.getString(1));
        JSONObject sent = new JSONObject(args.getString(1));
        assertEquals(2, sent.getInt("code"));
        assertEquals(message, sent.getString("err_msg"));
    }
}
