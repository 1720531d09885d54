package com.miraro.cellwine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import app.api.MemberApiClient;
import app.data.DatabaseHolder;
import app.util.LocalDataStore;
import app.util.UserPrefs;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Held in src/test/pending until MainApplication compiles (it waits with the screens' knot); then
 * the manifest names it as the Application and CurrencyHelperTest drops its own startRatesSync.
 * The process start: Robolectric creates MainApplication from the manifest, with the backend
 * stand-in as the server and a member who registered on an earlier run signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    private static String memberId;

    @BeforeClass
    public static void registeredMemberSignedIn() throws Exception {
        MemberApiClient.Companion.setServerUrl(BackendServer.start());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("start@example.com", "secret1");
        String token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken();
        register(token);
        Request member = new Request.Builder()
                .url(MemberApiClient.Companion.getServerUrl() + "apis/users/members/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/")
                .header("Authorization", token)
                .build();
        try (Response response = new OkHttpClient().newCall(member).execute()) {
            memberId = "" + new JSONObject(response.body().string()).getInt("id");
        }
    }

    /** Registers the signed-in user with the backend stand-in, as the app's sign-up does. */
    static void register(String token) throws Exception {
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
    public void startStoresReferenceDataAndSyncsTheSignedInMember() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);

        await(() -> !LocalDataStore.getLocalConstant().isEmpty()
                && !LocalDataStore.getFoodPairing().isEmpty()
                && !LocalDataStore.getDiscoverPage().isEmpty()
                && !LocalDataStore.getTopSearchKeyword().isEmpty());
        await(() -> memberId.equals(new UserPrefs(RuntimeEnvironment.getApplication()).getMemberId()));
        await(() -> count("SELECT * FROM Member WHERE id = " + memberId) == 1
                && count("SELECT * FROM MemberCellar WHERE name = 'Home'") == 1);
        assertEquals(1, count("SELECT * FROM Member"));
    }

    private static int count(String sql) {
        try (Cursor cursor = DatabaseHolder.getDatabase().getOpenHelper().getReadableDatabase().query(sql)) {
            return cursor.getCount();
        }
    }

    /** Runs the main looper (where answers are delivered) until the condition holds, 10 s at most. */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
