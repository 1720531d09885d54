/*
 * Delivers push data maps to `MyFirebaseMessagingService.onMessageReceived`, the way the platform
 * would, and checks the notifications that result. The tests cover what a notification opens, the
 * push switch in system settings, member targeting, and support-chat messages. A local HTTP server
 * receives the token upload, and a fake launcher receiver picks up the app-icon badge broadcasts.
 * `deliver` builds each message and idles the main looper, so work the service posts is done
 * before the assertions.
 */
package com.miraro.cellwine.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;
import com.miraro.cellwine.MainActivity;
import com.miraro.cellwine.shipping_list.ShippingListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.api.MemberApiClient;

/** A push delivered to the messaging service as the platform would, relayed to NotifyMessageReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * A message with no member and no source, which targets whoever is on the device.
     */
    private static void deliver(String redirect) {
        deliver(redirect, "", "");
    }

    /**
     * Sends `title`, `body`, `redirect`, `member_sha` and `source` as data fields. `setupService`
     * creates a fresh service each time, and idling afterwards lets posted notification work
     * finish.
     */
    private static void deliver(String redirect, String memberSha, String source) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "New arrivals");
        data.put("body", "Your case has shipped");
        data.put("redirect", redirect);
        data.put("member_sha", memberSha);
        data.put("source", source);
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageShowsANotificationOpeningItsRedirectUnlessPushIsOff() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        deliver("shipping_list");
        // One message has produced exactly one notification.
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("New arrivals", shown.extras.getString(Notification.EXTRA_TITLE));
        // The tap intent is read from the shadow of the notification's `PendingIntent`. The
        // `shipping_list` redirect opens `MainActivity` on its shipping-list tab.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Tab_SHIPPING_LIST", tap.getStringExtra("keyTab"));

        // Writes the same preference the system settings screen keeps. With `notification` false,
        // the next delivery adds nothing and the count stays at 1.
        app.getSharedPreferences("SystemSettingActivity", Context.MODE_PRIVATE).edit().putBoolean("notification", false).commit();
        deliver("newsfeed");
        assertEquals(1, notifications.size());
    }

    @Test
    public void messageForAnotherMemberShowsNothing() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // Creating the account also signs it in, with a unique address each run. The current
        // user's uid is then the member a message can target.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("push" + System.nanoTime() + "@example.com", "secret1");
        try {
            // A `member_sha` that is not the signed-in uid is dropped. The same message carrying
            // the uid shows one notification.
            deliver("newsfeed", "another-member", "");
            assertEquals(0, notifications.size());
            deliver("newsfeed", FirebaseAuth.getInstance().getCurrentUser().getUid(), "");
            assertEquals(1, notifications.size());
        } finally {
            // Signed out in `finally`, so a failed assertion doesn't leave a member signed in for
            // later tests.
            FirebaseAuth.getInstance().signOut();
        }
    }

    @Test
    public void chatMessagesGoToTheSupportChatAndANewTokenToTheServer() throws Exception {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // The support-chat source still shows a notification, but it has no content intent, so
        // tapping it opens no screen.
        deliver("", "", "freshchat");
        assertEquals(1, notifications.size());
        assertNull(notifications.getAllNotifications().get(0).contentIntent);

        // The token goes out without the member's sign-in: a plain server on this machine receives it.
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Port 0 lets the system choose a free port, which is read back below to build the server
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records the path, a space and the raw body of each request, which is the format the
            // assertion matches. Length -1 sends a 200 with no body.
            received.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Keeps the configured server URL so the `finally` block can put it back for other tests.
        String backend = MemberApiClient.Companion.getServerUrl();
        MemberApiClient.Companion.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-2");
            // Waits up to ten seconds for the upload. The request goes to `/apis/push-tokens` with
            // the token in a form field named `pushToken`.
            String request = received.poll(10, TimeUnit.SECONDS);
            assertTrue(request, request.startsWith("/apis/push-tokens ") && request.contains("pushToken=token-2"));
        } finally {
            MemberApiClient.Companion.setServerUrl(backend);
            server.stop(0);
        }
    }

    @Test
    public void shownMessagesCountOnTheAppIconUntilTheirScreenOpens() {
        Context app = RuntimeEnvironment.getApplication();
        // A launcher that takes the badge broadcast.
        ComponentName launcher = new ComponentName("launcher.home", "launcher.home.Badges");
        // Registers a receiver for the badge action, so the badge code finds a launcher to notify
        // when it updates the count.
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        deliver("shipping_list");
        deliver("newsfeed");
        // Two shown messages give a badge count of 2. Creating the shipping-list screen clears its
        // own message and leaves 1.
        assertEquals(2, lastBadgeCount());
        Robolectric.buildActivity(ShippingListActivity.class).create();
        assertEquals(1, lastBadgeCount());
    }

    private static int lastBadgeCount() {
        // Takes the last badge broadcast sent so far: `reduce` keeps the second of each pair.
        // `getIntExtra` returns -1 if the count extra is absent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.stream().filter(intent -> "android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction()))
                .reduce((first, second) -> second).get().getIntExtra("badge_count", -1);
    }
}
