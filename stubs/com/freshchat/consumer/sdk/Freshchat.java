/*
 * Stand-in for the Freshchat SDK, which is not available as a package. It keeps the config, the user
 * and its properties, keeps an unread count that it announces with the local broadcast
 * MessageCountChanged, and starts the FAQ screen as an intent carrying the options' tags.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Freshchat {
    public static final String FRESHCHAT_UNREAD_MESSAGE_COUNT_CHANGED = "com.freshchat.consumer.sdk.MessageCountChanged";
    public static final String FAQ_ACTION = "com.freshchat.consumer.sdk.SHOW_FAQS";

    private static Freshchat instance;

    private final Context context;
    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new LinkedHashMap<>();
    private int unreadCount;

    private Freshchat(Context context) {
        this.context = context;
    }

    /**
     * One instance per application.
     */
    public static synchronized Freshchat getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new Freshchat(app);
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatConfig getConfig() {
        return config;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public Freshchat setUser(FreshchatUser user) throws MethodNotAllowedException {
        requireInit();
        this.user = user;
        return this;
    }

    public void setUserProperties(Map<String, String> properties) throws MethodNotAllowedException {
        requireInit();
        userProperties.putAll(properties);
    }

    public Map<String, String> getUserProperties() {
        return userProperties;
    }

    /**
     * Messages that reach this user raise the unread count, which is announced by broadcast.
     */
    public void onMessagesReceived(int count) {
        unreadCount += count;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(FRESHCHAT_UNREAD_MESSAGE_COUNT_CHANGED));
    }

    /**
     * The count is taken when this is called, not when the callback runs, and comes from the local
     * counter; the real SDK fetches the unread count from Freshchat's servers.
     */
    public void getUnreadCountAsync(final UnreadCountCallback callback) {
        final int count = unreadCount;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, count);
            }
        });
    }

    /**
     * This starts an implicit intent by action, so startActivity throws ActivityNotFoundException
     * unless some activity answers it; the real SDK opens its own FAQ screen.
     */
    public static void showFAQs(Context context, FaqOptions options) {
        Intent intent = new Intent(FAQ_ACTION);
        intent.putStringArrayListExtra("tags", new ArrayList<>(options.tags));
        intent.putExtra("filter_type", String.valueOf(options.filterType));
        intent.putStringArrayListExtra("contact_us_tags", new ArrayList<>(options.contactUsTags));
        intent.putExtra("show_contact_us", options.showContactUsOnFaqScreens);
        intent.putExtra("show_contact_us_not_helpful", options.showContactUsOnFaqNotHelpful);
        intent.putExtra("categories_as_grid", options.showFaqCategoriesAsGrid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void requireInit() throws MethodNotAllowedException {
        if (config == null) {
            throw new MethodNotAllowedException("Freshchat is not initialised");
        }
    }
}
