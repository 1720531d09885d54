/*
 * Tests the launcher's routing with a member who is signed in, verified and registered on the
 * local backend. Deep links and tapped push notifications go through MainActivity, which finishes
 * at once and starts further screens. The started helper gathers every intent the finished
 * launcher starts and polls until the awaited screen appears. startedOf then picks that screen's
 * intent so its extras can be checked. The class token also authorizes direct HTTP calls, which
 * confirm what the backend stored.
 */
package com.miraro.cellwine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;
import com.miraro.cellwine.alert.ConfirmDialogActivity;
import com.miraro.cellwine.cellar.CellarDashboardActivity;
import com.miraro.cellwine.cellar.CellarScreensTest;
import com.miraro.cellwine.marketplace.MarketPlaceActivity;
import com.miraro.cellwine.member_plan.MemberPlanChoosePlanActivity;
import com.miraro.cellwine.news.NewsFeedActivity;
import com.miraro.cellwine.push.MyFirebaseMessagingService;
import com.miraro.cellwine.shipping_list.ShippingListActivity;
import com.miraro.cellwine.wine.CellarWineListActivity;
import com.miraro.cellwine.wine.WineInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.MemberApiClient;
import app.util.ShippingPrefs;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The launcher with a signed-in, verified member who registered on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * ID token of the member created in setup, sent as the Authorization header of direct backend
     * checks.
     */
    private static String token;

    @BeforeClass
    public static void verifiedMemberSignedIn() throws Exception {
        // Set before any sign-up or registration so every request from the app and from the tests
        // reaches the local server.
        MemberApiClient.Companion.setServerUrl(BackendServer.start());
        // The nanoTime part makes each run create a new address, so a sign-up never reuses an
        // existing account.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("main" + System.nanoTime() + "@example.com", "secret1");
        FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification();
        // Reloading after the verification mail refreshes the current user before any screen reads
        // it.
        FirebaseAuth.getInstance().getCurrentUser().reload();
        // getIdToken(true) asks for a fresh token; getResult reads it without waiting, so the task
        // must already be complete here or it throws.
        token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken();
        MainApplicationTest.register(token);
    }

    @AfterClass
    public static void signOut() {
        // Runs once after all tests so the member stays signed in throughout this class.
        FirebaseAuth.getInstance().signOut();
    }

    /** Starts MainActivity with the intent as Android would hand it over; the screens it starts, until the awaited one. */
    private static List<Intent> started(Intent intent, Class<?> awaited) {
        // setup runs create, start and resume, and the launcher must already be finishing by then.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(main.isFinishing());
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity removes what it returns, so each poll drains the new intents into
        // the list before checking for the awaited class.
        CellarScreensTest.waitFor(() -> {
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) started.add(next);
            return started.stream().anyMatch(next -> next.getComponent().getClassName().equals(awaited.getName()));
        });
        return started;
    }

    private static Intent startedOf(List<Intent> started, Class<?> screen) {
        // findFirst().get() throws when the screen was never started, which fails the test.
        return started.stream().filter(next -> next.getComponent().getClassName().equals(screen.getName())).findFirst().get();
    }

    @Test
    public void shippingCodeLinkOpensTheDashboardAndBindsTheCodeToTheMember() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("winecellar://app/shipping-code?shipping_code=WELCOME-CASE"));
        // The dashboard opens at once; the shipping list once the backend has bound the code.
        List<Intent> started = started(link, ShippingListActivity.class);
        startedOf(started, CellarDashboardActivity.class);
        // After the link is handled, the locally stored shipping code is empty.
        assertEquals("", ShippingPrefs.getShippingCode());

        // Asks the backend directly for this member's shipping info lists to see whether the code
        // from the link was bound there.
        Request lists = new Request.Builder()
                .url(MemberApiClient.Companion.getServerUrl() + "get_member_shipping_info_lists")
                .header("Authorization", token)
                .post(new FormBody.Builder().add("member_id", FirebaseAuth.getInstance().getCurrentUser().getUid()).build())
                .build();
        // try-with-resources closes the response once its body has been read.
        try (Response response = new OkHttpClient().newCall(lists).execute()) {
            assertTrue(response.body().string().contains("WELCOME-CASE"));
        }
    }

    @Test
    public void eachDeepLinkLandsOnItsScreen() {
        // The wine_id query parameter reaches WineInfoActivity as the "wine_id" extra.
        assertEquals("184", startedOf(started(new Intent(Intent.ACTION_VIEW, Uri.parse("winecellar://app/apply-new-wine?wine_id=184")),
                WineInfoActivity.class), WineInfoActivity.class).getStringExtra("wine_id"));
        // The url parameter is forwarded under MarketPlaceActivity's own extra key.
        assertEquals("https://shop.example/port", startedOf(started(new Intent(Intent.ACTION_VIEW, Uri.parse("winecellar://app/url?url=https://shop.example/port")),
                MarketPlaceActivity.class), MarketPlaceActivity.class).getStringExtra(MarketPlaceActivity.marketPlaceUrlKey));
        // Only arrival on the plan screen is checked for the redirect action.
        started(new Intent(Intent.ACTION_VIEW, Uri.parse("winecellar://app/open?action=redirect&target=member_plan")), MemberPlanChoosePlanActivity.class);
        // An event link joins the member to the event on the backend first.
        started(new Intent(Intent.ACTION_VIEW, Uri.parse("winecellar://app/event?event=dionysus")), ShippingListActivity.class);
        // A join the backend can't answer is told on a screen of its own, as the launcher has finished.
        String server = MemberApiClient.Companion.getServerUrl();
        // Points the client at port 1 on loopback so the event join fails to connect. The finally
        // block restores the real URL for later tests.
        MemberApiClient.Companion.setServerUrl("http://127.0.0.1:1/");
        try {
            started(new Intent(Intent.ACTION_VIEW, Uri.parse("winecellar://app/event?event=dionysus")), ConfirmDialogActivity.class);
        } finally {
            MemberApiClient.Companion.setServerUrl(server);
        }
    }

    /** Fires the tap of the notification that a push with this redirect shows, as the system would. */
    private static Intent tapOnPush(String redirect, String key, String value) throws Exception {
        // Push data as the messaging service reads it. member_sha carries the signed-in user's
        // uid, and key/value adds the redirect's own field.
        Map<String, String> data = new HashMap<>();
        data.put("title", "Cellar news");
        data.put("redirect", redirect);
        data.put(key, value);
        data.put("member_sha", FirebaseAuth.getInstance().getCurrentUser().getUid());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing earlier notifications makes index 0 below the one this push posts.
        manager.cancelAll();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
        // Idling runs the work the service posted to the main looper before notifications are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Sending the notification's content PendingIntent starts its activity on the application,
        // as a tap would.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tapOnAPushOpensTheScreenItsRedirectNames() throws Exception {
        Intent tap = tapOnPush("wine_info", "title_loc_key", "77");
        // The tap opens MainActivity rather than the target screen, so routing goes through the
        // launcher.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The launcher forwards the 77 from title_loc_key as the "wine_id" extra.
        assertEquals("77", startedOf(started(tap, WineInfoActivity.class), WineInfoActivity.class).getStringExtra("wine_id"));
        // The "cellar" redirect passes cellar_id 12 on to CellarWineListActivity.
        assertEquals("12", startedOf(started(tapOnPush("cellar", "cellar_id", "12"), CellarWineListActivity.class),
                CellarWineListActivity.class).getStringExtra("cellar_id"));
        started(tapOnPush("newsfeed", "body", "New posts"), NewsFeedActivity.class);
    }
}
