// Stand-in for the Freshchat support-chat SDK (not served here). There is no chat service: the
// stand-in keeps what the app tells it (user, properties, push token) and has no conversation
// screen to show. Until init() has run with an app id and key, the user calls are not allowed.
package com.freshchat.consumer.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class Freshchat {
    private static Freshchat instance;

    private FreshchatConfig config;
    private final FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private String externalId;
    private String pushToken;

    @NonNull
    public static synchronized Freshchat getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    /** A push is the chat's own when its data names Freshchat as its source. */
    public static boolean isFreshchatNotification(@NonNull RemoteMessage message) {
        return "freshchat".equals(message.getData().get("source"));
    }

    public static void showConversations(@NonNull Context context) {
    }

    public void init(@NonNull FreshchatConfig config) {
        this.config = config;
    }

    public void setPushRegistrationToken(@NonNull String token) {
        pushToken = token;
    }

    @NonNull
    public FreshchatUser getUser() {
        return user;
    }

    public void identifyUser(@NonNull String externalId, String restoreId) throws MethodNotAllowedException {
        checkInit();
        this.externalId = externalId;
    }

    public void setUser(@NonNull FreshchatUser user) throws MethodNotAllowedException {
        checkInit();
    }

    public void setUserProperties(@NonNull Map<String, String> properties) throws MethodNotAllowedException {
        checkInit();
        userProperties.putAll(properties);
    }

    private void checkInit() throws MethodNotAllowedException {
        if (config == null || config.appId.isEmpty() || config.appKey.isEmpty()) {
            throw new MethodNotAllowedException("Freshchat is not initialised with an app id and key");
        }
    }
}
