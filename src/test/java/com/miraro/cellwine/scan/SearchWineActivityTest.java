package com.miraro.cellwine.scan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.CellarScreensTest;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.api.MemberApiClient;
import backend.BackendServer;

/** The text search against the backend stand-in's seed catalogue. */
@RunWith(RobolectricTestRunner.class)
public class SearchWineActivityTest {

    @Before
    public void signedIn() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        MemberApiClient.Companion.setServerIp(BackendServer.start());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("search" + System.nanoTime() + "@example.com", "secret1");
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void submittedWordListsTheMatchingCatalogueWines() {
        SearchWineActivity activity = Robolectric.buildActivity(SearchWineActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSearchHelper().searchView.setQuery("rosa", true);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        CellarScreensTest.waitFor(() -> {
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1000, 4000);
            return recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0;
        });
        List<String> texts = CellarScreensTest.texts(recycler);
        assertTrue(texts.toString(), texts.contains("Rosa del Mar"));
        assertFalse(texts.toString(), texts.contains("Colline Bianca"));
    }
}
