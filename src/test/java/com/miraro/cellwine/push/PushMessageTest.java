package com.miraro.cellwine.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.miraro.cellwine.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

/** A push delivered to the messaging service as the platform would, relayed to NotifyMessageReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static void deliver(String redirect) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "New arrivals");
        data.put("body", "Your case has shipped");
        data.put("redirect", redirect);
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageShowsANotificationOpeningItsRedirectUnlessPushIsOff() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        deliver("shipping_list");
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("New arrivals", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Tab_SHIPPING_LIST", tap.getStringExtra("keyTab"));

        app.getSharedPreferences("SystemSettingActivity", Context.MODE_PRIVATE).edit().putBoolean("notification", false).commit();
        deliver("newsfeed");
        assertEquals(1, notifications.size());
    }
}
