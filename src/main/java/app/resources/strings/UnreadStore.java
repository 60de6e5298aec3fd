package app.resources.strings;

/**
 * Set by the caller on SdkCore.unreadStore to receive Freshchat's unread message count.
 */
public interface UnreadStore {
    /**
     * Having a single method, this can be set as a lambda, as the test does.
     */
    void setUnreadCount(int count);
}
