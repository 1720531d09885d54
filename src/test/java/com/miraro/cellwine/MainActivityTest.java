package com.miraro.cellwine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.miraro.cellwine.cellar.CellarDashboardActivity;
import com.miraro.cellwine.shipping_list.ShippingListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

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

    private static String token;

    @BeforeClass
    public static void verifiedMemberSignedIn() throws Exception {
        MemberApiClient.Companion.setServerUrl(BackendServer.start());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("main" + System.nanoTime() + "@example.com", "secret1");
        FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification();
        FirebaseAuth.getInstance().getCurrentUser().reload();
        token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken();
        Request registration = new Request.Builder()
                .url(MemberApiClient.Companion.getServerUrl() + "apis/users/members")
                .header("Authorization", token)
                .post(new FormBody.Builder().add("member_id", FirebaseAuth.getInstance().getCurrentUser().getUid()).build())
                .build();
        try (Response ignored = new OkHttpClient().newCall(registration).execute()) {
        }
    }

    @AfterClass
    public static void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void shippingCodeLinkOpensTheDashboardAndBindsTheCodeToTheMember() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("winecellar://app/shipping-code?shipping_code=WELCOME-CASE"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertTrue(main.isFinishing());

        // The dashboard opens at once; the shipping list once the backend has bound the code.
        List<String> started = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (!started.contains(ShippingListActivity.class.getName()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(CellarDashboardActivity.class.getName(), ShippingListActivity.class.getName())), new HashSet<>(started));
        assertEquals("", ShippingPrefs.getShippingCode());

        Request lists = new Request.Builder()
                .url(MemberApiClient.Companion.getServerUrl() + "get_member_shipping_info_lists")
                .header("Authorization", token)
                .post(new FormBody.Builder().add("member_id", FirebaseAuth.getInstance().getCurrentUser().getUid()).build())
                .build();
        try (Response response = new OkHttpClient().newCall(lists).execute()) {
            assertTrue(response.body().string().contains("WELCOME-CASE"));
        }
    }
}
