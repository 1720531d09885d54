/*
 * Drives `SearchWineActivity` against the seed catalogue. A submitted query fills the result list,
 * and typed text fills the autocomplete suggestions. The tests cover a result that opens its wine
 * page with its food pairings, an empty or unreachable search that leaves the screen in place, and
 * keywords kept with a search count that can be deleted. `open` builds the screen and idles the
 * main looper, so every test starts from its initial state.
 */
package com.miraro.cellwine.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.CellarScreensTest;
import com.miraro.cellwine.cellar.SignedInMember;
import com.miraro.cellwine.wine.WineInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.activity.WineRecord;
import app.api.MemberApiClient;
import app.data.DatabaseHolder;
import app.util.LocalDataStore;

/** The text search against the backend stand-in's seed catalogue, and the member's search keywords. */
@RunWith(RobolectricTestRunner.class)
public class SearchWineActivityTest extends SignedInMember {

    SearchWineActivity open() {
        SearchWineActivity activity = Robolectric.buildActivity(SearchWineActivity.class).setup().get();
        // Idling runs the work the screen posts while it is created, such as loading the keyword
        // history, before callers inspect it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void submittedWordListsTheMatchingCatalogueWines() {
        SearchWineActivity activity = open();
        // `true` submits the query, which runs the full search instead of only the suggestions.
        activity.getSearchHelper().searchView.setQuery("rosa", true);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        CellarScreensTest.waitFor(() -> {
            // Robolectric does no real layout. Measuring and laying out a 1000x4000 area on each
            // poll makes the recycler bind its rows, so their texts can be read.
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1000, 4000);
            return recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0;
        });
        // Only wines matching the word are listed: the matching name is present and an unrelated
        // catalogue wine is absent.
        List<String> texts = CellarScreensTest.texts(recycler);
        assertTrue(texts.toString(), texts.contains("Rosa del Mar"));
        assertFalse(texts.toString(), texts.contains("Colline Bianca"));

        // Its page names the food pairings that the start stores ("3,5").
        LocalDataStore.refreshFoodPairing();
        // The food pairing lookup fills in asynchronously, and the wine page needs it to turn
        // stored ids into names.
        CellarScreensTest.waitFor(() -> !LocalDataStore.getFoodPairing().isEmpty());
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Clicks the row whose texts include the wine's name, which starts its page.
            if (CellarScreensTest.texts(recycler.getChildAt(i)).contains("Rosa del Mar")) recycler.getChildAt(i).performClick();
        }
        Intent wine = shadowOf(activity).getNextStartedActivity();
        assertEquals(WineInfoActivity.class.getName(), wine.getComponent().getClassName());
        TextView pairings = Robolectric.buildActivity(WineInfoActivity.class, wine).setup().get()
                .findViewById(R.id.container_foodpairing).findViewById(R.id.region);
        // The page shows the pairing names joined by a comma and a space.
        CellarScreensTest.waitFor(() -> "Fish, Shellfish".contentEquals(pairings.getText()));
    }

    /** Typed text suggests wines; cleared and submitted, the suggestions go and nothing is searched. */
    @Test
    public void emptySearchKeepsTheScreen() {
        SearchWineActivity activity = open();
        // Nothing was searched yet, so nothing was not found.
        assertFalse(activity.findViewById(R.id.ll_search_empty).isShown());
        ViewGroup suggestions = activity.findViewById(R.id.searchWineAutocomplete).findViewById(R.id.ll_container);
        // `false` only types the text, which is enough for the autocomplete suggestions to appear.
        activity.getSearchHelper().searchView.setQuery("rosa", false);
        CellarScreensTest.waitFor(() -> suggestions.getChildCount() > 0);
        // Clearing and submitting the query empties the suggestions. The test then waits a full
        // second so any late answer would have shown before the checks.
        activity.getSearchHelper().searchView.setQuery("", true);
        long answered = System.currentTimeMillis() + 1000;
        CellarScreensTest.waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(0, suggestions.getChildCount());
        // No adapter means no search ran. The top-keyword view stays visible in its place.
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter());
        assertEquals(View.VISIBLE, activity.getSearchTopKeywordView().getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** Typed text while the server can't be reached: no suggestions, and the screen stays. */
    @Test
    public void typingWhileTheServerIsOutOfReachKeepsTheScreen() {
        SearchWineActivity activity = open();
        // Port 1 on the local host refuses connections, so every request from here on fails.
        MemberApiClient.Companion.setServerUrl("http://127.0.0.1:1/");
        ViewGroup suggestions = activity.findViewById(R.id.searchWineAutocomplete).findViewById(R.id.ll_container);
        activity.getSearchHelper().searchView.setQuery("rosa", false);
        // Waits two seconds for a failed suggestion request to come back, then checks that the
        // list is still empty and the screen is still open.
        long answered = System.currentTimeMillis() + 2000;
        CellarScreensTest.waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(0, suggestions.getChildCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void keywordSearchedTwiceIsCountedAndCanBeDeleted() {
        AtomicReference<List<WineRecord>> kept = new AtomicReference<>();
        // Observes the saved keywords forever, so each database change lands in `kept` without a
        // lifecycle owner.
        DatabaseHolder.getDatabase().memberSearchKeywordDao().getRecords().observeForever(kept::set);
        SearchWineActivity activity = open();
        activity.getSearchHelper().searchView.setQuery("rosa", true);
        // The first submission creates one record with frequency 1.
        CellarScreensTest.waitFor(() -> kept.get() != null && kept.get().size() == 1 && kept.get().get(0).frequency == 1);
        activity.getSearchHelper().searchView.setQuery("rosa", true);
        // Submitting the same word again raises that record to 2 rather than adding a second
        // record.
        CellarScreensTest.waitFor(() -> kept.get().get(0).frequency == 2);

        // A newly opened screen lists the kept keyword in its history section.
        SearchWineActivity again = open();
        ViewGroup history = again.findViewById(R.id.ll_search_keyword);
        CellarScreensTest.waitFor(() -> history.getChildCount() == 1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_keyword_container).getVisibility());
        // The row's cancel icon deletes the keyword from both the database and the list.
        CellarScreensTest.tap(history.getChildAt(0).findViewById(R.id.img_cancel));
        CellarScreensTest.waitFor(() -> kept.get().isEmpty() && history.getChildCount() == 0);
    }
}
