package com.miraro.cellwine.wine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.miraro.cellwine.R;
import com.miraro.cellwine.data.WineActionData;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.api.MemberApiClient;
import app.data.CloudSyncManager;
import app.data.ViewModelObservers;
import app.util.UserPrefs;
import backend.BackendServer;

/**
 * The wine page in its two modes, adding, enjoying and moving bottles through WineActionActivity
 * and the note editor, against the backend stand-in, and what Room holds after the syncs.
 */
@RunWith(RobolectricTestRunner.class)
public class WineScreensTest {

    /** A wine of the backend stand-in's seed catalogue. */
    static final String WINE_SHA = "1ae42c433d93081a21b85731f7069d5e9c0cfc3f";

    Application app;

    static void waitFor(BooleanSupplier done) {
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

    /** A new member, registered with the backend as the app's start registers one, cellars synced. */
    @Before
    public void newMember() {
        app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers before the app starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MemberApiClient.Companion.setServerIp(BackendServer.start());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("wine" + System.nanoTime() + "@example.com", "secret1");
        new MemberApiClient(app).refreshServerUrl();
        AtomicReference<String> member = new AtomicReference<>();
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

    /** The catalogue wine and the member's cellars in Room, as the wine page leaves them. */
    void syncWineAndCellars() {
        new CloudSyncManager(app).syncPurchases(WINE_SHA);
        new CloudSyncManager(app).syncCollections();
    }

    WineActionActivity open(WineActionData data) {
        Intent intent = new Intent(app, WineActionActivity.class).putExtra("keyWineActionData", data);
        WineActionActivity activity = Robolectric.buildActivity(WineActionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The action WineInfoFragment's add button sends for a catalogue wine. */
    static WineActionData addFromCatalogue(String vintage) {
        WineActionData data = WineActionData.createAddWineWithImage(WINE_SHA, vintage, "");
        data.setEnjoyNow(true);
        return data;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps Done and returns the member wine id the screen hands on to the wine page. */
    String submit(WineActionActivity activity) {
        activity.findViewById(R.id.cellBtn_action).performClick();
        AtomicReference<Intent> wineInfo = new AtomicReference<>();
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(WineInfoActivity.class.getName())) {
                wineInfo.set(next);
            }
            return wineInfo.get() != null;
        });
        return wineInfo.get().getStringExtra("my_wine_id");
    }

    /** The member wine as Room holds it, kept current by an observer. */
    AtomicReference<MemberWine> observe(String memberWineId) {
        AtomicReference<MemberWine> wine = new AtomicReference<>();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ViewModelObservers(host).observeMemberWine(memberWineId, (Observer<MemberWine>) wine::set);
        return wine;
    }

    MemberWine stored(String memberWineId, int quantity) {
        AtomicReference<MemberWine> wine = observe(memberWineId);
        waitFor(() -> wine.get() != null && wine.get().getQuantity() == quantity);
        return wine.get();
    }

    WineActionActivity addTwoBottles() {
        syncWineAndCellars();
        WineActionActivity add = open(addFromCatalogue("2015"));
        waitFor(() -> add.addCellarView.hasCheckedCellar());
        type(add, R.id.quantities, "2");
        return add;
    }

    @Test
    public void addingTwoBottlesOfACatalogueWinePutsThemInTheChosenCellar() {
        WineActionActivity add = addTwoBottles();
        String cellar = add.addCellarView.getCellar();
        String memberWineId = submit(add);

        MemberWine wine = stored(memberWineId, 2);
        assertEquals("2015", wine.getVintage());
        assertEquals("750", wine.getVolume());
        assertEquals("Home", cellar);
    }

    @Test
    public void eachMissingFieldShowsItsAlertAndNothingIsSent() {
        WineActionActivity add = open(addFromCatalogue(""));
        assertAlert(add, R.string.k_9_1_hint_vintage);

        type(add, R.id.et_vintage, "2015");
        type(add, R.id.et_volume, "");
        assertAlert(add, R.string.k_9_1_hint_volume);

        type(add, R.id.et_volume, "750ml");
        assertAlert(add, R.string.k_9_1_title_choosecellar);

        syncWineAndCellars();
        waitFor(() -> add.addCellarView.hasCheckedCellar());
        assertAlert(add, R.string.k_9_1_title_quantity);
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }

    void assertAlert(WineActionActivity activity, int message) {
        activity.findViewById(R.id.cellBtn_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
    }

    @Test
    public void enjoyingOneOfTwoBottlesLeavesOne() {
        String memberWineId = submit(addTwoBottles());
        stored(memberWineId, 2);

        WineActionData remove = new WineActionData();
        remove.setAction("removewine");
        remove.setWineSha(memberWineId);
        WineActionActivity enjoy = open(remove);
        waitFor(() -> enjoy.inventoryListView.hasSelection());
        assertEquals("drink", enjoy.actionData.getOperation());
        type(enjoy, R.id.quantities, "1");
        submit(enjoy);

        stored(memberWineId, 1);
    }

    @Test
    public void movingABottleTakesItToTheSecondCellar() {
        String memberWineId = submit(addTwoBottles());
        stored(memberWineId, 2);
        AtomicReference<Boolean> created = new AtomicReference<>();
        new MemberApiClient(app).setOnHttpCallBack((ok, response, message) -> created.set(ok))
                .createCellar("Office", "", "", "");
        waitFor(() -> created.get() != null);
        new CloudSyncManager(app).syncCollections();

        WineActionData move = new WineActionData();
        move.setAction("movewine");
        move.setOperation("moved");
        move.setWineSha(memberWineId);
        WineActionActivity activity = open(move);
        waitFor(() -> activity.inventoryListView.hasSelection() && activity.toCellarView.getCellar().equals("Office"));
        type(activity, R.id.quantities, "1");
        submit(activity);

        stored(memberWineId, 1);
    }

    @Test
    public void catalogueWinePageShowsTheWineAndItsVintages() {
        Intent intent = new Intent(app, WineInfoActivity.class).putExtra("wine_id", WINE_SHA);
        WineInfoActivity page = Robolectric.buildActivity(WineInfoActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.name);
        waitFor(() -> "Clos des Trois Pierres".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_wine_name_container).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.wineVintageView).getVisibility());
    }

    @Test
    public void memberWinePageShowsTheStockAndTheHistory() {
        String memberWineId = submit(addTwoBottles());
        stored(memberWineId, 2);

        Intent intent = new Intent(app, WineInfoActivity.class).putExtra("my_wine_id", memberWineId);
        WineInfoActivity page = Robolectric.buildActivity(WineInfoActivity.class, intent).setup().get();
        TextView quantities = page.findViewById(R.id.quantities);
        waitFor(() -> "2".contentEquals(quantities.getText()));
        RecyclerView history = page.findViewById(R.id.recycler_activity);
        new CloudSyncManager(app).syncWineCellar();
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
    }

    @Test
    public void editingTheNoteStoresItOnTheWine() {
        String memberWineId = submit(addTwoBottles());
        stored(memberWineId, 2);

        Intent intent = new Intent(app, EditMyWineNoteActivity.class).putExtra("my_wine_id", memberWineId);
        EditMyWineNoteActivity editor = Robolectric.buildActivity(EditMyWineNoteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(editor, R.id.note, "Cassis and cedar");
        editor.findViewById(R.id.btn_done).performClick();
        waitFor(editor::isFinishing);

        AtomicReference<MemberWine> wine = observe(memberWineId);
        waitFor(() -> wine.get() != null && wine.get().getTasting() != null
                && "Cassis and cedar".equals(wine.get().getTasting().getComment()));
    }
}
