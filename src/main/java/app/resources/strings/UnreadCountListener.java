/*
 * A single shared callback that receives unread-message counts from the SDK and stores them in
 * SdkCore.unreadStore when one is set. The status argument is not inspected.
 */
package app.resources.strings;

import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.UnreadCountCallback;

import feedback.util.Logger;

public final class UnreadCountListener implements UnreadCountCallback {

    public static final UnreadCountListener instance = new UnreadCountListener();

    @Override
    public final void onResult(FreshchatCallbackStatus status, int count) {
        Logger.debug(SdkCore.logTag, "get unread " + count + " count!");
        UnreadStore store = SdkCore.unreadStore;
        if (store != null) {
            store.setUnreadCount(count);
        }
    }
}
