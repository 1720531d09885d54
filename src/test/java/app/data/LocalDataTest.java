package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    FragmentActivity activity;

    @Before
    public void setUp() {
        DatabaseHolder.initDatabase(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Runs a write off the main thread, as the app's sync threads do. */
    static void write(Runnable write) throws InterruptedException {
        Thread thread = new Thread(write);
        thread.start();
        thread.join();
    }

    /** Lets the observer registered through ViewModelObservers receive the query's result. */
    static <T> T awaitValue(Object[] box) throws InterruptedException {
        for (int i = 0; i < 300 && box[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (T) box[0];
    }

    @Test
    public void memberWinesFromJsonReachTheCellarListGroupedWithTheirSummedBottles() throws Exception {
        String json = "{\"memberWines\":["
                + "{\"memberWineId\":1,\"cwWineId\":7,\"cellarId\":1,\"cwWineName\":\"Chateau Test\",\"volume\":\"750\",\"vintage\":\"2015\",\"quantity\":2,"
                + "\"rating\":{\"total\":90},\"aroma\":[{\"id\":3}],\"createdAt\":\"2020-01-01\"},"
                + "{\"memberWineId\":2,\"cwWineId\":7,\"cellarId\":2,\"cwWineName\":\"Chateau Test\",\"volume\":\"750\",\"vintage\":\"2015\",\"quantity\":4,"
                + "\"createdAt\":\"2020-01-02\"}]}";
        write(() -> DatabaseHolder.getDatabase().memberWineDao().replaceAll(WineJsonParser.parseMemberWineList(json)));

        Object[] box = new Object[1];
        new ViewModelObservers(activity).observeAllWines(wines -> box[0] = wines);
        MemberWine[] wines = awaitValue(box);

        assertEquals(1, wines.length);
        assertEquals("Chateau Test", wines[0].getCwWineName());
        assertEquals("6", wines[0].getNote());
    }
}
