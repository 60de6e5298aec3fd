package org.cocos2dx.javascript.wrapper.js;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Answers the script: the event name and its JSON text reach JsApi.callBackEvent on the script
 * side, as string literals, through the engine's GL thread.
 */
public final class JsApi {
    public static void callBackEvent(String event, String json) {
        // JSONObject.quote escapes quotes and backslashes, so any text stays one script string
        // literal: a"b becomes "a\"b".
        final String script = "JsApi.callBackEvent(" + JSONObject.quote(event) + "," + JSONObject.quote(json) + ");";
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
