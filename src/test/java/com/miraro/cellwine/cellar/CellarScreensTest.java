package com.miraro.cellwine.cellar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.api.MemberApiClient;
import app.util.UserPrefs;
import backend.BackendServer;

/** Creating a cellar with EditCellarActivity against the backend stand-in, then the cellar list. */
@RunWith(RobolectricTestRunner.class)
public class CellarScreensTest {

    public Application app;

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void newMember() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        MemberApiClient.Companion.setServerIp(BackendServer.start());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cellar" + System.nanoTime() + "@example.com", "secret1");
        new MemberApiClient(app).refreshServerUrl();
        AtomicReference<String> member = new AtomicReference<>();
        // The app's start registers the member; ask until the backend knows it.
        waitFor(() -> {
            new MemberApiClient(app).setOnHttpCallBack((ok, response, message) -> {
                if (ok) member.set(response);
            }).fetchMemberInfo();
            for (int i = 0; i < 20 && member.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            return member.get() != null;
        });
        new UserPrefs(app).setMemberId("" + WineJsonParser.parseMember(member.get()).getId());
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    @Test
    public void savingANewCellarListsItInMyCellars() {
        EditCellarActivity edit = Robolectric.buildActivity(EditCellarActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_cellar_name)).setText("Garage rack");
        ((EditText) edit.findViewById(R.id.et_cellar_phone)).setText("555 0100");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        MyCellarListActivity list = Robolectric.buildActivity(MyCellarListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        waitFor(() -> {
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1000, 4000);
            return texts(recycler).contains("Garage rack");
        });
    }
}
