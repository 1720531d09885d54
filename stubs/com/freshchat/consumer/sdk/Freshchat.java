// Stand-in for the Freshchat support-chat SDK (not served here). There is no chat service: the
// stand-in keeps what the app tells it (user, properties, push token), shows the chat's pushes as
// notifications and has no conversation screen to show. Until init() has run with an app id and key, the user calls are not allowed.
package com.freshchat.consumer.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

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

    /** Shows a chat push as a notification on the chat's own channel; a tap on it opens nothing. */
    public static void handleFcmMessage(@NonNull Context context, @NonNull RemoteMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("support_chat", "Support chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(message.getData().hashCode(), new NotificationCompat.Builder(context, "support_chat")
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentText(message.getData().get("body"))
                .build());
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
