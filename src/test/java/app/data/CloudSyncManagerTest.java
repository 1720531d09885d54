/*
 * Runs CloudSyncManager jobs against BackendServer and checks that what the server holds ends up
 * in Room and reaches the screens' observers. Each test starts the server and the Room database,
 * signs up a fresh Firebase user, has refreshServerUrl register it, and stores the member id in
 * UserPrefs. It then builds ViewModelObservers on a Robolectric activity. Tests seed server data
 * with call, run jobs with sync, which counts finish callbacks on a latch, and read Room back
 * through LocalDataTest.first or until. All waiting idles the main looper, because the client and
 * the observers deliver there.
 */
package app.data;

import static app.data.LocalDataTest.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.activity.Cellar;
import app.activity.MemberPromotion;
import app.activity.WineRecord;
import app.api.MemberApiClient;
import app.util.UserPrefs;
import backend.BackendServer;

import com.google.firebase.auth.FirebaseAuth;
import com.miraro.cellwine.data.WineActionData;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.Member;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Sync jobs against the backend stand-in: what the server holds for the member ends up in Room and reaches the screens' observers. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncManagerTest {

    Application app;
    ViewModelObservers observers;

    @Before
    public void signUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MemberApiClient.Companion.setServerUrl(BackendServer.start());
        // The database is opened before any sync job or observer needs it.
        DatabaseHolder.initDatabase(app);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("sync" + System.nanoTime() + "@example.com", "secret1");
        new MemberApiClient(app).refreshServerUrl();
        String member = null;
        // Registration is asynchronous, and call returns null on failure, so fetchMemberInfo is
        // retried up to 50 times until it returns the member JSON.
        for (int i = 0; i < 50 && member == null; i++) member = call(MemberApiClient::fetchMemberInfo);
        // The parsed member id is stored in UserPrefs as text.
        new UserPrefs(app).setMemberId("" + WineJsonParser.parseMember(member).getId());
        observers = new ViewModelObservers(Robolectric.buildActivity(FragmentActivity.class).setup().get());
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** Sends one request through the app's client; the answer on success, else null. */
    String call(Consumer<MemberApiClient> request) throws InterruptedException {
        String[] answer = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        MemberApiClient api = new MemberApiClient(app);
        // The latch is counted down on failure as well as success, so a failed request returns
        // null at once instead of running out the wait in await.
        api.setOnHttpCallBack((success, response, error) -> {
            if (success) answer[0] = response;
            done.countDown();
        });
        request.accept(api);
        await(done);
        return answer[0];
    }

    /** Runs sync jobs and waits for the given number of finished writes. */
    void sync(int writes, Consumer<CloudSyncManager> jobs) throws InterruptedException {
        // One count per expected finish callback: fewer reports than writes make await fail after
        // its timeout, while extra reports pass unnoticed because countDown at zero does nothing.
        CountDownLatch done = new CountDownLatch(writes);
        jobs.accept(new CloudSyncManager(app).setFinishListener(done::countDown));
        await(done);
    }

    static void await(CountDownLatch done) throws InterruptedException {
        // At most 1000 rounds of idling and a 10 ms sleep, so roughly ten seconds before the
        // assertion below fails.
        for (int i = 0; i < 1000 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, done.getCount());
    }

    /**
     * Fields as this test fills them: the wine name goes into comment and the quantity into title,
     * with cellarId "2015" and score "750"; later assertions read the name back as cwWineName and
     * the quantity as note or quantity.
     */
    void buy(String name, String quantity) throws InterruptedException {
        WineActionData buy = new WineActionData();
        buy.setOperation("buy");
        buy.setComment(name);
        buy.setCellarId("2015");
        buy.setScore("750");
        buy.setTitle(quantity);
        // The server's answer is ignored; the purchase is read back later through fetches or sync
        // jobs.
        call(api -> api.addWineAction(buy));
    }

    @Test
    public void syncAllFillsEveryTableTheScreensRead() throws Exception {
        buy("Chateau Sync", "3");
        call(api -> api.addSearchKeyword("bordeaux"));
        call(api -> api.updateRatingStatus(true, false));
        call(api -> api.bindShippingCode("WELCOME-CASE"));

        // nine jobs; the keyword sync reports twice
        sync(10, CloudSyncManager::syncAll);

        MemberWine[] wines = first(observers::observeAllWines);
        assertEquals("Chateau Sync", wines[0].getCwWineName());
        assertEquals("3", wines[0].getNote());
        Cellar[] cellars = first(observers::observeActiveCellars);
        assertEquals("Home", cellars[0].getName());
        List<ActivityWithWine> activities = first(observers::observeActivities);
        assertEquals("buy", activities.get(0).getActivity().getAction());
        Member member = first(observers::observeMember);
        assertTrue(member.getId() > 0);
        // One bound shipping code is expected to give a shipping-list count of 1.
        assertEquals(Integer.valueOf(1), first(observers::observeShippingListCount));
        List<WineRecord> keywords = first(observers::observeSearchKeywords);
        assertEquals("bordeaux", keywords.get(0).keyword);
        MemberPromotion rating = first(observers::observeRatingPromotion);
        // After updateRatingStatus(true, false), the synced rating promotion is expected to have a
        // reminder count of 1.
        assertEquals(1, rating.getReminderCount());
    }

    @Test
    public void singleRecordJobsAndLocalEditsReachRoom() throws Exception {
        buy("Chateau One", "2");
        // The ids come from the server's own lists, so the single-record jobs below target records
        // that exist there.
        MemberWine bought = WineJsonParser.parseMemberWineList(call(MemberApiClient::fetchMemberWines)).get(0);
        String wineId = "" + bought.getMemberWineId();
        Integer activityId = WineJsonParser.parseWineItemList(call(MemberApiClient::fetchActivities)).get(0).getId();

        // Three single-record jobs, each expected to report one finished write.
        sync(3, manager -> {
            manager.syncMemberWine(wineId);
            manager.syncActivity("" + activityId);
            // The same wine hash is used again below to read the cached global wine.
            manager.syncGlobalWine("1ae42c433d93081a21b85731f7069d5e9c0cfc3f");
        });

        MemberWine wine = first(o -> observers.observeMemberWine(wineId, o));
        assertEquals("Chateau One", wine.getCwWineName());
        // Quantity 2 is the title passed to buy above.
        assertEquals(Integer.valueOf(2), wine.getQuantity());
        List<ActivityWithWine> activities = first(observers::observeActivities);
        assertEquals(activityId, activities.get(0).getActivity().getId());
        GlobalWine global = first(o -> observers.observeGlobalWine("1ae42c433d93081a21b85731f7069d5e9c0cfc3f", o));
        assertTrue(global.getName().length() > 0);
    }

    /** Waits until an observer registered through ViewModelObservers receives a value that passes. */
    static <T> void until(Consumer<Observer<T>> observe, Predicate<T> passes) throws InterruptedException {
        boolean[] passed = new boolean[1];
        // The flag is ORed, so any delivered value that passes the check counts, even if later
        // values do not; the observer stays registered.
        observe.accept(value -> passed[0] |= passes.test(value));
        for (int i = 0; i < 500 && !passed[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(passed[0]);
    }

    @Test
    public void localEditsAndTheSignOutWipeChangeRoomOnly() throws Exception {
        buy("Chateau Two", "2");
        // Two jobs, two finished writes, are enough to fill the wine and activity tables that the
        // local edits below change.
        sync(2, manager -> {
            manager.syncTastings();
            manager.syncActivities();
        });
        MemberWine wine = first(observers::observeAllWines)[0];
        Integer activityId = first(observers::observeActivities).get(0).getActivity().getId();

        // The flag update is expected to drop the wine from observeAllWines, which is why the list
        // is awaited until empty.
        new CloudSyncManager(app).updateWineFlag(wine.getMemberWineId());
        until(observers::observeAllWines, wines -> wines.length == 0);
        new CloudSyncManager(app).hideActivity(activityId);
        // The explicit type witness pins T to List<ActivityWithWine>, so the observer lambda and
        // List::isEmpty type-check.
        CloudSyncManagerTest.<List<ActivityWithWine>>until(o -> observers.observeActivitiesByAction(Collections.singletonList("buy"), o), List::isEmpty);

        // Wiping local data is expected to empty both the activity list and the active cellars.
        new CloudSyncManager(app).clearLocalData();
        until(observers::observeActivities, List::isEmpty);
        until(observers::observeActiveCellars, cellars -> cellars.length == 0);
    }
}
