/*
 * Writes parsed JSON fixtures straight into Room through the DAOs and reads them back through the
 * observers the screens register. Fixture JSON is parsed by WineJsonParser and written on a
 * separate thread that is joined before reading. Values come back through ViewModelObservers on a
 * Robolectric FragmentActivity, or through a LiveData from NewsFeedViewModelSetup. The static
 * helpers write and first are also used by CloudSyncManagerTest. first keeps only the first
 * delivered value, idling the main looper until something arrives.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import app.activity.Cellar;
import app.activity.MemberPromotion;
import app.activity.WineRecord;
import app.data.wine.CellarDao;
import app.data.wine.MemberActivityDao;
import app.data.wine.MemberPromotionDao;
import app.mapper.ActivityWithWineCursorMapper;
import app.repository.NewsFeedViewModelSetup;

import com.miraro.cellwine.room.AppDatabase;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.Member;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.MemberWinePost;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Consumer;

import notification.MemberNotification;

/**
 * What the sync jobs store: server JSON parsed by WineJsonParser, written through the DAOs off the
 * main thread, and read back by the observers the screens register.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    FragmentActivity activity;
    ViewModelObservers observers;
    AppDatabase db;

    /**
     * Two member wines with the same cwWineId, name, volume and vintage, holding 2 and 4 bottles
     * in cellars 1 and 2. Only the first has a rating, tasting and aroma, and its valueUsd is 0
     * while the second's is 25.
     */
    static final String WINES = "{\"memberWines\":["
            + "{\"memberWineId\":1,\"cwWineId\":7,\"cellarId\":1,\"cwWineName\":\"Chateau Test\",\"volume\":\"750\",\"vintage\":\"2015\",\"quantity\":2,"
            + "\"unitCostUsd\":10,\"valueUsd\":0,\"rating\":{\"total\":90},\"tasting\":{\"tannin\":4},\"aroma\":[{\"id\":3}],\"createdAt\":\"2020-01-01\"},"
            + "{\"memberWineId\":2,\"cwWineId\":7,\"cellarId\":2,\"cwWineName\":\"Chateau Test\",\"volume\":\"750\",\"vintage\":\"2015\",\"quantity\":4,"
            + "\"unitCostUsd\":10,\"valueUsd\":25,\"createdAt\":\"2020-01-02\"}]}";

    @Before
    public void setUp() {
        // The database is opened before getDatabase is read and before the activity's observers
        // query it.
        DatabaseHolder.initDatabase(RuntimeEnvironment.getApplication());
        db = DatabaseHolder.getDatabase();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        observers = new ViewModelObservers(activity);
    }

    /** Runs a write off the main thread, as the app's sync threads do. */
    static void write(Runnable write) throws InterruptedException {
        // join makes the write finish before the test reads; an exception thrown in the thread
        // does not reach the test, which then fails only on a later assertion.
        Thread thread = new Thread(write);
        thread.start();
        thread.join();
    }

    /** The first value an observer registered through ViewModelObservers receives. */
    static <T> T first(Consumer<androidx.lifecycle.Observer<T>> observe) throws InterruptedException {
        Object[] box = new Object[1];
        boolean[] delivered = new boolean[1];
        // The delivered flag keeps the first value in the box and ignores later emissions.
        observe.accept(value -> {
            if (!delivered[0]) box[0] = value;
            delivered[0] = true;
        });
        // Up to 300 rounds of idling and a 10 ms sleep before assertTrue fails on a value that
        // never came.
        for (int i = 0; i < 300 && !delivered[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(delivered[0]);
        // Unchecked cast; the caller's T must match what the observer receives.
        return (T) box[0];
    }

    static <T> T first(LiveData<T> live) throws InterruptedException {
        // observeForever needs no lifecycle owner, and the observer is never removed.
        return first(observer -> live.observeForever(observer));
    }

    @Test
    public void memberWinesReachTheCellarListGroupedWithTheirSummedBottlesAndTotals() throws Exception {
        write(() -> db.memberWineDao().replaceAll(WineJsonParser.parseMemberWineList(WINES)));

        MemberWine[] wines = first(observers::observeAllWines);
        // The two rows share their wine, so the cellar list shows them as a single entry.
        assertEquals(1, wines.length);
        assertEquals("Chateau Test", wines[0].getCwWineName());
        // The grouped entry's note carries the summed bottles, 2 + 4 = 6.
        assertEquals("6", wines[0].getNote());

        MemberWine one = first(o -> observers.observeMemberWine("1", o));
        // Only wine 1 carries the rating total of 90 and a single aroma.
        assertEquals(Integer.valueOf(90), one.getRating().getTotal());
        assertEquals(1, one.getAromas().size());

        app.data.wine.MemberWineDao.WineTotals totals = first(observers::observeWineTotals);
        // Expected 120: the first wine, with valueUsd 0, counts at its unitCostUsd, 2 × 10 = 20,
        // and the second at its valueUsd, 4 × 25 = 100.
        assertEquals(2 * 10 + 4 * 25, totals.totalValue, 0.001);
        assertEquals(Integer.valueOf(6), totals.totalCount);
    }

    @Test
    public void cellarsKeepHomeAndRegularOnesWithTheValueOfTheirWines() throws Exception {
        // Three cellars of types home, vendor and regular; the active-cellar queries below expect
        // two of them.
        String json = "{\"memberCellars\":[{\"id\":1,\"name\":\"Home\",\"address\":\"\",\"type\":\"home\"},"
                + "{\"id\":2,\"name\":\"Shop\",\"address\":\"Main St\",\"type\":\"vendor\"},{\"id\":3,\"name\":\"Garage\",\"type\":\"regular\"}]}";
        write(() -> {
            // Existing cellars are deleted first, so exactly these three rows are present.
            db.cellarDao().deleteAllCellars();
            db.cellarDao().upsertCellars(WineJsonParser.parseHomeRegularList(json));
            db.memberWineDao().replaceAll(WineJsonParser.parseMemberWineList(WINES));
        });

        Cellar[] cellars = first(observers::observeActiveCellars);
        assertEquals(2, cellars.length);
        assertEquals(Integer.valueOf(2), first(observers::observeActiveCellarCount));
        // Cellar 1 holds only wine 1: 2 bottles with valueUsd 0 counted at 10 each give 20 and a
        // quantity of 2.
        CellarDao.CellarTotals totals = first(o -> observers.observeCellarTotals("1", o));
        assertEquals(20, totals.totalValueUsd, 0.001);
        assertEquals(2, totals.totalQuantity);
    }

    @Test
    public void activitiesComeWithTheirWineAndCountTheBottlesPerAction() throws Exception {
        // A buy of 2 bottles of wine 1 in cellar "3", and a day later a gift of 4 bottles of wine
        // 2.
        String json = "{\"memberActivities\":[{\"id\":11,\"action\":\"buy\",\"cellarId\":\"3\",\"memberWineId\":1,\"quantity\":2,\"actionDate\":\"2020-01-01\"},"
                + "{\"id\":12,\"action\":\"gift\",\"memberWineId\":2,\"quantity\":4,\"actionDate\":\"2020-01-02\"}]}";
        write(() -> {
            // Wines are written before activities so the join to MemberWine finds their rows.
            db.memberWineDao().replaceAll(WineJsonParser.parseMemberWineList(WINES));
            db.memberActivityDao().insertActivities(WineJsonParser.parseWineItemList(json));
        });

        List<ActivityWithWine> activities = first(observers::observeActivities);
        assertEquals(2, activities.size());
        // The gift, dated a day later, is expected first.
        assertEquals("gift", activities.get(0).getActivity().getAction());
        assertEquals(Integer.valueOf(2), activities.get(0).getWines().get(0).getMemberWineId());
        MemberActivityDao.BottleTotals totals = first(observers::observeBottleTotals);
        // boughtBottles is 2 from the buy; receivedBottles, checked further down, is 4 from the
        // gift.
        assertEquals(2, totals.boughtBottles);

        // the history list's join, mapped row by row: the activity keeps its cellar, the wine its own and its tasting note
        ActivityWithWine bought = new ActivityWithWineCursorMapper(db.query("select *,memberActivity.quantity as quantity from MemberActivity"
                + " inner join MemberWine on MemberActivity.memberWineID = MemberWine.memberWineID where MemberActivity.id = 11", null)).readAll().get(0);
        // The activity's cellarId is the text "3", while its wine keeps its own cellar 1 as an
        // Integer.
        assertEquals("3", bought.getActivity().getCellarId());
        assertEquals(Integer.valueOf(1), bought.getWines().get(0).getCellarId());
        assertEquals(Integer.valueOf(4), bought.getWines().get(0).getTasting().getTannin());
        assertEquals(4, totals.receivedBottles);
    }

    @Test
    public void memberStatusFeedsTheRatingPrompt() throws Exception {
        // followerCount arrives as the text "4"; the promotion counts below expect the number 4.
        String member = "{\"id\":5,\"sha\":\"uid5\",\"name\":\"Ann\",\"followerCount\":\"4\",\"memberPlanName\":\"free\",\"memberPlanStatus\":false,\"memberPlanPayment\":false}";
        String status = "{\"memberPromotions\":[{\"id\":\"9\",\"type\":\"rating\",\"platform\":\"Android\",\"reminderCount\":2,\"isActed\":true,\"showDate\":\"2020-01-01\"}],"
                + "\"totalCellar\":1,\"totalMemberWine\":6}";
        write(() -> {
            db.memberDao().replaceMember(WineJsonParser.parseMember(member));
            db.memberPromotionDao().insertAll(WineJsonParser.parseProfileHelper(status).getPromotions());
        });

        Member stored = first(observers::observeMember);
        assertEquals("Ann", stored.getName());
        MemberPromotion promotion = first(observers::observeRatingPromotion);
        assertEquals(2, promotion.getReminderCount());
        // The promotion has type rating and platform Android, and it is expected to be treated as
        // a store rating prompt.
        assertTrue(promotion.isStoreRating());
        MemberPromotionDao.PromotionCounts counts = first(observers::observePromotionCounts);
        assertEquals(4, counts.followerCount);
    }

    @Test
    public void notificationsKeepWhereTheyLead() throws Exception {
        String json = "{\"notifications\":[{\"id\":3,\"createdAt\":\"2020-01-03\",\"type\":\"Like\",\"message\":\"Ann likes your post\",\"isRead\":false,"
                + "\"extra\":{\"type\":\"Post\",\"id\":\"44\"},\"fromMember\":{\"sha\":\"uid5\",\"name\":\"Ann\"}}]}";
        write(() -> db.memberNotificationDao().insertAll(WineJsonParser.parseNotificationData(json).getNotifications()));

        // Read through the news feed's LiveData, using the LiveData overload of first.
        List<MemberNotification> notifications = first(new NewsFeedViewModelSetup(activity).getNotifications());
        assertEquals(1, notifications.size());
        // The message field is read as text and createdAt as date, while the extra and fromMember
        // objects keep their id and name.
        assertEquals("Ann likes your post", notifications.get(0).text);
        assertEquals("2020-01-03", notifications.get(0).date);
        assertEquals("44", notifications.get(0).extra.id);
        assertEquals("Ann", notifications.get(0).fromMember.name);
    }

    @Test
    public void searchKeywordsListMostSearchedFirst() throws Exception {
        String json = "{\"memberSearchKeywords\":[{\"id\":1,\"keyword\":\"merlot\",\"frequency\":1},{\"id\":2,\"keyword\":\"bordeaux\",\"frequency\":5}]}";
        write(() -> db.memberSearchKeywordDao().insertAll(WineJsonParser.parseWineRecordList(json)));

        List<WineRecord> keywords = first(observers::observeSearchKeywords);
        // Keywords are ordered by frequency: bordeaux, searched 5 times, comes before merlot,
        // searched once.
        assertEquals("bordeaux", keywords.get(0).keyword);
        WineRecord merlot = first(o -> observers.observeSearchKeyword("merlot", o));
        assertEquals(Integer.valueOf(1), merlot.id);
    }

    @Test
    public void shippingListsAreCountedAfterAReplace() throws Exception {
        String json = "{\"memberShippingLists\":[{\"id\":1,\"title\":\"A\",\"isSubmitted\":false},{\"id\":2,\"title\":\"B\",\"isSubmitted\":true}]}";
        write(() -> {
            // The same two lists are replaced twice and the count stays 2, so replaceAll does not
            // add duplicates.
            db.memberShippingListDao().replaceAll(WineJsonParser.parseShippingLists(json));
            db.memberShippingListDao().replaceAll(WineJsonParser.parseShippingLists(json));
        });

        assertEquals(Integer.valueOf(2), first(observers::observeShippingListCount));
    }

    @Test
    public void postsKeepTheirImagesAndWine() throws Exception {
        String json = "{\"memberWinePosts\":[{\"id\":21,\"memberWineId\":1,\"note\":\"Lovely\",\"isRecommend\":true,"
                + "\"images\":[{\"id\":1,\"type\":\"front\",\"url\":[\"http://img/1.jpg\"]}],\"memberWine\":{\"memberWineId\":1,\"cwWineName\":\"Chateau Test\"}}]}";
        write(() -> db.memberWinePostDao().insertAll(WineJsonParser.parseMemberWinePostList(json)));

        MemberWinePost post = first(o -> observers.observePostById("21", o));
        assertEquals("Lovely", post.getNote());
        // The image's url is a JSON array, read back as a list of strings.
        assertEquals("http://img/1.jpg", post.getImages().get(0).getUrl().get(0));
        assertEquals("Chateau Test", post.getMemberWine().getCwWineName());
    }

    @Test
    public void aGlobalWineWithoutVintagesIsCached() throws Exception {
        String json = "{\"id\":31,\"wineSha\":\"sha31\",\"name\":\"Global\",\"region\":{\"smallestRegionName\":\"Medoc\"}}";
        write(() -> db.wineDao().insertGlobalWine(WineJsonParser.parseGlobalWine(json)));

        GlobalWine wine = first(o -> observers.observeGlobalWine("sha31", o));
        assertEquals("Global", wine.getName());
        assertEquals("Medoc", wine.getRegion().getSmallestRegionName());
        // The JSON has no vintage list, so the cached wine keeps that field null; it is looked up
        // by wineSha.
        assertNull(wine.getGlobalVintageWines());
    }
}
