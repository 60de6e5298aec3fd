/*
 * Connects the app to the Freshchat SDK for customer-service FAQs, keeping all state in static
 * fields. init stores the network config and initializes Freshchat from a cached key response, or
 * otherwise requests one through KeyResponseCallback. openFeedback shows a loading dialog and
 * makes sure Freshchat is set up. When no key is cached it returns early after starting a request
 * through UserKeyCallback. Otherwise routeToService resolves the user's service code from cache or
 * via ServiceCodeRequest, and syncUser pushes the user's data and opens the FAQ screen filtered by
 * that code. appContext must be set by init before any other method runs.
 */
package app.resources.strings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.freshchat.consumer.sdk.FaqOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.service.feedbacksdk.logic.model.DataBean;
import com.service.feedbacksdk.logic.model.KeyResponse;
import com.service.feedbacksdk.logic.model.ServiceCodeResponse;
import com.service.feedbacksdk.logic.model.User;

import app.feedback.key.DialogDismissListener;
import app.feedback.key.KeyResponseCallback;
import app.feedback.key.UserKeyCallback;
import app.net.client.SdkHolder;
import app.resources.config.KeyValueStore;

import feedback.net.request.FeedbackKeyRequest;
import feedback.net.request.ServiceCodeRequest;
import feedback.util.ACache;
import feedback.util.JsonUtils;
import feedback.util.LoadingDialog;
import feedback.util.Logger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @title Freshchat 客服与 FAQ 的接入入口
 */
public final class SdkCore {

    /**
     * Filled lazily by getFreshchat and shared by every method. Once set, it is never cleared.
     */
    public static Freshchat freshchat;
    public static final SdkCore instance;
    public static Context appContext;
    public static boolean debug;
    public static final Logger.LogTag logTag = new Logger.LogTag("FBService");
    public static LoadingDialog loadingDialog;
    /**
     * Optional sink for unread counts. UnreadCountListener skips the update while this is null.
     */
    public static UnreadStore unreadStore;
    public static final BroadcastReceiver unreadReceiver;

    static {
        instance = new SdkCore();
        // 监听未读消息
        unreadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.debug(logTag,"unread broadcast onReceive!");
                // Runs on each message-count broadcast registered in initFreshchat. The count is
                // requested asynchronously and delivered to UnreadCountListener.
                Freshchat freshchat = instance.getFreshchat(appContext);
                if (freshchat != null) {
                    freshchat.getUnreadCountAsync(UnreadCountListener.instance);
                }
            }
        };
    }

    /**
     * Must run before openFeedback. Only the application context is stored, so the static field
     * does not keep an Activity alive.
     */
    public static void init(Context context, KeyValueStore netConfig) {
        SdkHolder.provider = netConfig;
        appContext = context.getApplicationContext();
        // check cache
        KeyResponse keyResponse = instance.loadCachedKey();
        // A cached key response initializes Freshchat immediately. Otherwise KeyResponseCallback
        // receives the server reply.
        if (keyResponse != null) {
            instance.initFreshchat(keyResponse);
        } else {
            // get Key from network
            Logger.debug(logTag, "application get Key from server");
            FeedbackKeyRequest.create(appContext, new KeyResponseCallback())
                    .send();
        }
    }

    public static void openFeedback(User user, Activity activity) {
        if (user == null) {
            throw new IllegalArgumentException("user can not be null");
        }
        if (activity == null) {
            throw new IllegalArgumentException("activity can not be null");
        }
        // show loading
        instance.dismissLoading();
        // Any earlier dialog is dismissed first, so only one loading dialog is held in the static
        // field at a time.
        loadingDialog = new LoadingDialog(activity, Styles.loading_dialog, activity.getResources().getString(StringResources.feedback_loading));
        loadingDialog.setOnDismissListener(DialogDismissListener.instance);
        // The dialog is shown only while the activity is not finishing.
        if (!activity.isFinishing() && loadingDialog != null) {
            loadingDialog.show();
        }

        if (freshchat != null) {
            // 已经初始化成功
            Logger.debug(logTag, "freshchat has been initialized!");
        } else {
            Logger.debug(logTag, "freshchat do not initialized!");
            // check if there is one in cache
            KeyResponse keyResponse = instance.loadCachedKey();
            // Without a cached key the method returns right after starting the key request, so
            // routeToService is not called on this path.
            if (keyResponse == null) {
                // get Key from network
                Logger.debug(logTag, "init failed get Key from network");
                FeedbackKeyRequest.create(appContext, new UserKeyCallback(user))
                        .send();
                return;
            }
            Logger.debug(logTag, "get Key from ACache");
            instance.initFreshchat(keyResponse);
        }
        // Reached either with an existing instance or with one just initialized from the cached
        // key.
        instance.routeToService(user);
    }

    /**
     * Cache entries are split by the debug flag into "keyResponse_debug" and
     * "keyResponse_release". A missing, empty or unparseable entry yields null, which callers
     * treat as a signal to fetch from the network.
     */
    public KeyResponse loadCachedKey() {
        ACache cache = ACache.getInstance(appContext);
        String cacheKey = debug ? "keyResponse_debug" : "keyResponse_release";
        String cached = cache.get(cacheKey);
        KeyResponse result = null;
        if (!TextUtils.isEmpty(cached)) {
            try {
                result = JsonUtils.gson.fromJson(cached, KeyResponse.class);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Example: mid "42", language "en" and debug off give the cache key
     * "service_code_42_en_release". A cached response with non-null data ends here, syncing only
     * when both the service code and the staff flag are present. A cache miss, parse failure or
     * null data falls through to a server request.
     */
    public void routeToService(User user) {
        ServiceCodeResponse response = null;
        String key = buildServiceCodeKey(user.getMid(), user.getLanguage());
        String cache = ACache.getInstance(appContext).get(key);
        if (!TextUtils.isEmpty(cache)) {
            // 从缓存取
            try {
                response = JsonUtils.gson.fromJson(cache, ServiceCodeResponse.class);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (response != null) {
            Logger.debug(logTag, "get service code from ACache");
            // The loading dialog is dismissed here only on the cache-hit path. On the network path
            // ServiceCodeCallback dismisses it.
            dismissLoading();
            DataBean data = response.getData();
            if (data != null) {
                // sync info
                if (data.getServiceCode() != null && data.getStaffService() != null) {
                    instance.syncUser(user, data.getServiceCode(),
                            data.getStaffService().intValue());
                }
                return;
            }
        }
        fetchServiceCode(user);
    }

    /**
     * Writes under the same debug-dependent key that loadCachedKey reads, and skips the write when
     * serialization gives empty JSON.
     */
    public static void cacheKeyResponse(SdkCore core, KeyResponse keyResponse) {
        String json = JsonUtils.toJson(keyResponse);
        ACache cache = ACache.getInstance(appContext);
        if (!TextUtils.isEmpty(json)) {
            // 缓存 604800 秒（7 天）
            cache.put(debug ? "keyResponse_debug" : "keyResponse_release", json, 604800);
        }
    }

    /**
     * Combines mid, language and build flag, so each combination gets its own entry, which
     * ServiceCodeCallback writes with a one-day lifetime.
     */
    public String buildServiceCodeKey(String mid, String languageCode) {
        return debug ? "service_code_" + mid + '_' + languageCode + "_debug" : "service_code_" + mid + '_' + languageCode + "_release";
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Does nothing unless app id, app key and domain are all non-null. After init, the unread
     * receiver is registered through LocalBroadcastManager for the SDK's message-count action.
     */
    public void initFreshchat(KeyResponse result) {
        // init
        if (result.getAppId() != null && result.getAppKey() != null && result.getDomain() != null) {
            FreshchatConfig config = new FreshchatConfig(result.getAppId(), result.getAppKey());
            config.setDomain(result.getDomain());
            Freshchat chat = getFreshchat(appContext);
            if (chat != null) {
                chat.init(config);
            }
            // register receiver
            IntentFilter intentFilter = new IntentFilter("com.freshchat.consumer.sdk.MessageCountChanged");
            LocalBroadcastManager.getInstance(appContext).registerReceiver(unreadReceiver, intentFilter);
            Logger.debug(logTag, "register unread broadcast!");
        }
    }

    public void fetchServiceCode(User user) {
        Logger.debug(logTag, "get service code from server");
        ServiceCodeRequest.create(appContext, user.getMid(), user.getLanguage(), new ServiceCodeCallback(user))
                .send();
    }

    /**
     * Obtains the SDK singleton with the first context passed in and reuses it afterwards.
     */
    public Freshchat getFreshchat(Context context) {
        if (freshchat == null) {
            freshchat = Freshchat.getInstance(context);
        }

        return freshchat;
    }

    /**
     * sync the user's meta to fresh-chat
     */
    public void syncUser(User user, String serviceCode, int staffService) {
        Freshchat chat = getFreshchat(appContext);
        // With no instance there is no user object, so the profile fields are skipped. The FAQ
        // screen is still opened at the end.
        FreshchatUser freshchatUser = chat != null ? chat.getUser() : null;
        // Only a staffService value of exactly 1 enables the contact-us entries on the FAQ
        // screens.
        boolean showContactUs = staffService == 1;
        if (freshchatUser != null) {
            freshchatUser.setFirstName(user.getNickName());
        }
        if (freshchatUser != null) {
            freshchatUser.setEmail(user.getEmail());
        }
        if (freshchatUser != null) {
            // A MethodNotAllowedException from setUser is printed and ignored, so the property
            // sync and the FAQ screen still proceed.
            try {
                Freshchat current = instance.getFreshchat(appContext);
                if (current != null) {
                    current.setUser(freshchatUser);
                }
            } catch (MethodNotAllowedException e) {
                e.printStackTrace();
            }
        }

        // LinkedHashMap keeps insertion order. The service code is sent under the property "code".
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("uid", user.getUid());
        properties.put("nickName", user.getNickName());
        properties.put("language", user.getLanguage());
        properties.put("module", user.getModule());
        properties.put("state", user.getState());
        properties.put("channelId", user.getChannelId());
        properties.put("versionCode", user.getVersionCode());
        properties.put("realName", user.getRealName());
        properties.put("isPanCard", user.isPanCard());
        properties.put("email", user.getEmail());
        properties.put("isVip", user.isVip());
        properties.put("productOrderId", user.getProductOrderId());
        properties.put("paymentOrderId", user.getPaymentOrderId());
        properties.put("amount", user.getAmount());
        // ref code
        properties.put("code", serviceCode);
        try {
            Freshchat current = getFreshchat(appContext);
            if (current != null) {
                current.setUserProperties(properties);
            }
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
        showFaq(serviceCode, showContactUs);
    }

    /**
     * The single service code is the only tag, used both to filter FAQ categories and to filter
     * contact-us. Categories are shown as a list rather than a grid.
     */
    public void showFaq(String serviceCode, boolean showContactUs) {
        FaqOptions faqOptions = new FaqOptions();
        List<String> tags = Arrays.asList(serviceCode);
        faqOptions.filterByTags(tags, "", FaqOptions.FilterType.CATEGORY);
        faqOptions.filterContactUsByTags(tags, "");
        faqOptions.showContactUsOnFaqScreens(showContactUs);
        faqOptions.showFaqCategoriesAsGrid(false);
        faqOptions.showContactUsOnFaqNotHelpful(showContactUs);
        Freshchat.showFAQs(appContext, faqOptions);
    }

    /**
     * Changes which cache keys are read and written, so set it before init to pick up the matching
     * cached entries.
     */
    public static void setDebug(boolean debug) {
        SdkCore.debug = debug;
    }

    /**
     * Calls init with a KeyValueStore built from the builder's defaults.
     */
    public static void initDefault(Context context) {
        init(context, new KeyValueStore.Builder().build());
    }

}
