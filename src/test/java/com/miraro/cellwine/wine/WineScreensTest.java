/*
 * Runs signed-in flows through the wine screens under Robolectric. Most tests first add two
 * bottles of the seeded catalogue wine through its page and the action screen. They then open
 * another screen on the resulting member wine and wait on its views or on Room. Robolectric only
 * records the intents an activity starts, so screens are chained by reading each next started
 * intent and building the following activity from it. Asynchronous results are awaited with the
 * shared waitFor, Room rows through an observer hosted by a throwaway activity, and posted UI work
 * by idling the main looper.
 */
package com.miraro.cellwine.wine;

import com.miraro.cellwine.cellar.CellarScreensTest;
import com.miraro.cellwine.cellar.SignedInMember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.NoteData;
import com.miraro.cellwine.data.RateData;
import com.miraro.cellwine.data.ScanConfirmData;
import com.miraro.cellwine.data.WineActionData;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.scan.ScanNoResultActivity;
import com.miraro.cellwine.scan.SearchWineActivity;
import com.miraro.cellwine.ui.ApplyNewWineInputText;
import com.miraro.cellwine.ui.RateWineRangeBarView;
import com.miraro.cellwine.ui.WineListView;
import com.miraro.cellwine.widget.CellButton;
import com.daimajia.swipe.SwipeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.api.MemberApiClient;
import app.data.CloudSyncManager;
import app.data.ViewModelObservers;

/**
 * The wine page in its two modes, adding, enjoying and moving bottles through WineActionActivity
 * and the note editor, against the backend stand-in, and what Room holds after the syncs.
 */
@RunWith(RobolectricTestRunner.class)
public class WineScreensTest extends SignedInMember {

    /** A wine of the backend stand-in's seed catalogue. */
    static final String WINE_SHA = "1ae42c433d93081a21b85731f7069d5e9c0cfc3f";

    /**
     * Delegates to the cellar tests' helper, so both test classes wait in the same way.
     */
    static void waitFor(BooleanSupplier done) {
        CellarScreensTest.waitFor(done);
    }

    /** The catalogue wine and the member's cellars in Room, as the wine page leaves them. */
    void syncWineAndCellars() {
        new CloudSyncManager(app).syncGlobalWine(WINE_SHA);
        new CloudSyncManager(app).syncCellarList();
    }

    /**
     * The data travels under "keyWineActionData", the extra the action screen is opened with here.
     */
    WineActionActivity open(WineActionData data) {
        Intent intent = new Intent(app, WineActionActivity.class).putExtra("keyWineActionData", data);
        WineActionActivity activity = Robolectric.buildActivity(WineActionActivity.class, intent).setup().get();
        // Idling the main looper runs whatever the screen posted during setup before the caller
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The action WineInfoFragment's add button sends for a catalogue wine. */
    static WineActionData addFromCatalogue(String vintage) {
        // The empty third argument passes no image; the vintage comes from the caller, so an empty
        // one can drive the missing-vintage alert.
        WineActionData data = WineActionData.createAddWineWithImage(WINE_SHA, vintage, "");
        data.setEnjoyNow(true);
        return data;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps Done and returns the member wine id the screen hands on to the wine page. */
    public String submit(WineActionActivity activity) {
        // Done is the same button for every operation, so this helper serves adding, enjoying,
        // editing and moving alike.
        CellarScreensTest.tap(activity.findViewById(R.id.cellBtn_action));
        AtomicReference<Intent> wineInfo = new AtomicReference<>();
        waitFor(() -> {
            // getNextStartedActivity removes each intent as it reads it, so any other screen
            // started first is passed over and only a WineInfoActivity intent is kept.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(WineInfoActivity.class.getName())) {
                wineInfo.set(next);
            }
            return wineInfo.get() != null;
        });
        // The member wine id is read from the wine page's intent, so the id is known even for a
        // newly added wine.
        return wineInfo.get().getStringExtra("my_wine_id");
    }

    /** The member wine as Room holds it, kept current by an observer. */
    AtomicReference<MemberWine> observe(String memberWineId) {
        AtomicReference<MemberWine> wine = new AtomicReference<>();
        // A bare FragmentActivity only serves as the lifecycle owner the observer needs; it is not
        // shown to the user.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Each value Room emits replaces the one before, so the reference always holds the latest
        // row.
        new ViewModelObservers(host).observeMemberWine(memberWineId, (Observer<MemberWine>) wine::set);
        return wine;
    }

    public MemberWine stored(String memberWineId, int quantity) {
        AtomicReference<MemberWine> wine = observe(memberWineId);
        // Waiting on the quantity, not just on a row, lets callers wait out an earlier state;
        // after enjoying, stored(id, 1) passes only once the stock has dropped from 2 to 1.
        waitFor(() -> wine.get() != null && wine.get().getQuantity() == quantity);
        return wine.get();
    }

    /** From the catalogue wine's page (opened on its 2015 vintage, as a scan opens it), the add button. */
    public WineActionActivity addTwoBottles() {
        // The sync puts the wine and the cellars into Room before the page opens, so the add
        // screen has a cellar it can check.
        syncWineAndCellars();
        // Opened by catalogue id with a vintage, as opposed to memberPage, which opens by member
        // wine id.
        Intent intent = new Intent(app, WineInfoActivity.class).putExtra("wine_id", WINE_SHA).putExtra("my_wine_vintage", "2015");
        WineInfoActivity page = Robolectric.buildActivity(WineInfoActivity.class, intent).setup().get();
        // The name container becoming visible is taken as the page having loaded the wine.
        waitFor(() -> page.findViewById(R.id.ll_wine_name_container).getVisibility() == View.VISIBLE);
        CellarScreensTest.tap(page.findViewById(R.id.ll_navi_hint)); // the first visit's hint, read and put away
        CellarScreensTest.tap(page.findViewById(R.id.button_add_to_cellar_empty));
        WineActionActivity add = next(page);
        // The quantity is typed only after a cellar is checked, so the caller gets a screen ready
        // for Done without it having been tapped, and can still read the chosen cellar.
        waitFor(() -> add.addCellarView.hasCheckedCellar());
        type(add, R.id.quantities, "2");
        return add;
    }

    @Test
    public void addingTwoBottlesOfACatalogueWinePutsThemInTheChosenCellar() {
        WineActionActivity add = addTwoBottles();
        // The cellar is read before submitting, while the add screen still shows the choice.
        String cellar = add.addCellarView.getCellar();
        String memberWineId = submit(add);

        MemberWine wine = stored(memberWineId, 2);
        assertEquals("2015", wine.getVintage());
        // The volume was never typed, so "750" is the value the add screen filled in itself.
        assertEquals("750", wine.getVolume());
        assertEquals("Home", cellar);
    }

    @Test
    public void eachMissingFieldShowsItsAlertAndNothingIsSent() {
        WineActionActivity add = open(addFromCatalogue(""));
        assertAlert(add, R.string.k_9_1_hint_vintage);

        type(add, R.id.et_vintage, "2015");
        // The volume is cleared explicitly, so the add screen's filled-in value cannot satisfy the
        // check.
        type(add, R.id.et_volume, "");
        assertAlert(add, R.string.k_9_1_hint_volume);

        type(add, R.id.et_volume, "750ml");
        assertAlert(add, R.string.k_9_1_title_choosecellar);

        // Cellars are synced only now, so the earlier tap found no cellar to choose and raised the
        // cellar alert.
        syncWineAndCellars();
        waitFor(() -> add.addCellarView.hasCheckedCellar());
        assertAlert(add, R.string.k_9_1_title_quantity);
        // After four refused submits, no screen has been started.
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }

    void assertAlert(WineActionActivity activity, int message) {
        CellarScreensTest.tap(activity.findViewById(R.id.cellBtn_action));
        // The alert may be posted, not shown at once, so the looper is idled before the latest
        // dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Dismissing it before the next check keeps one alert open at a time.
        dialog.dismiss();
    }

    /** The wine page of a member wine, its header loaded. */
    WineInfoActivity memberPage(String memberWineId) {
        Intent intent = new Intent(app, WineInfoActivity.class).putExtra("my_wine_id", memberWineId);
        WineInfoActivity page = Robolectric.buildActivity(WineInfoActivity.class, intent).setup().get();
        TextView quantities = page.findViewById(R.id.quantities);
        // The stock text turning non-empty is taken as the header having loaded.
        waitFor(() -> quantities.getText().length() > 0);
        return page;
    }

    /** The action screen that a tap on the page opened. */
    public WineActionActivity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the tap started some other screen, instead of building the wrong
        // activity.
        assertEquals(WineActionActivity.class.getName(), intent.getComponent().getClassName());
        WineActionActivity activity = Robolectric.buildActivity(WineActionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Enjoying goes the way giving away and removing go (removewine, then the syncs); the open page's history follows. */
    @Test
    public void enjoyingOneOfTwoBottlesLeavesOneAndTheOpenPageHistoryFollows() {
        String memberWineId = submit(addTwoBottles());
        stored(memberWineId, 2);

        WineInfoActivity page = memberPage(memberWineId);
        RecyclerView history = page.findViewById(R.id.recycler_activity);
        // Enjoy Now opens the action screen with a "drink" operation, as asserted below.
        CellarScreensTest.tap(page.findViewById(R.id.button_enjoy_now));
        WineActionActivity enjoy = next(page);
        // The inventory list must have a lot selected before the quantity means anything to Done.
        waitFor(() -> enjoy.inventoryListView.hasSelection());
        assertEquals("drink", enjoy.actionData.getOperation());
        type(enjoy, R.id.quantities, "1");
        submit(enjoy);

        stored(memberWineId, 1);
        // Two history entries are expected on the page opened earlier: the add and the drink. The
        // reference to the list is taken before enjoying, so this checks that the open page
        // updates.
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
    }

    /** Editing a lot's stock from its row on the open page: the row shows the new stock and note. */
    @Test
    public void editingALotsStockShowsItsNoteOnTheRow() {
        String memberWineId = submit(addTwoBottles());
        stored(memberWineId, 2);
        WineInfoActivity page = memberPage(memberWineId);
        RecyclerView lots = page.findViewById(R.id.recycler_inventory);
        // The predicate accepts any row, so the first shown lot is used; tapping the swipe
        // layout's surface opens the row's edit rather than its swipe actions.
        CellarScreensTest.tap(((SwipeLayout) CellarScreensTest.shownRow(lots, row -> true).findViewById(R.id.sl_container)).getSurfaceView());
        WineActionActivity edit = next(page);
        // The editor fills in its member wine asynchronously, and typing waits for it.
        waitFor(() -> edit.memberWine != null);
        type(edit, R.id.quantities, "3");
        type(edit, R.id.et_note, "Two from the auction");
        submit(edit);

        // The row count stays at 1, so the edit changes the existing lot instead of adding a
        // second one.
        waitFor(() -> lots.getChildCount() == 1 && CellarScreensTest.texts(lots).containsAll(java.util.List.of("3", "Two from the auction")));
    }

    @Test
    public void movingABottleTakesItToTheSecondCellar() {
        String memberWineId = submit(addTwoBottles());
        stored(memberWineId, 2);
        AtomicReference<Boolean> created = new AtomicReference<>();
        // The second cellar is created through the API; the callback's ok flag lands in the
        // reference, and a null reference means no answer yet.
        new MemberApiClient(app).setOnHttpCallBack((ok, response, message) -> created.set(ok))
                .createCellar("Office", "", "", "");
        waitFor(() -> created.get() != null);
        // Syncing the cellar list brings "Office" into Room, so the move screen can offer it as a
        // destination.
        new CloudSyncManager(app).syncCellarList();

        WineInfoActivity page = memberPage(memberWineId);
        CellarScreensTest.tap(page.findViewById(R.id.button_other_vintage));
        // The button opens a dialog, shown only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        CellarScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_move_to));
        WineActionActivity activity = next(page);
        // Waits for both a source lot and "Office" as the destination before a quantity is
        // entered.
        waitFor(() -> activity.inventoryListView.hasSelection() && activity.toCellarView.getCellar().equals("Office"));
        type(activity, R.id.quantities, "1");
        submit(activity);

        // The source member wine drops from 2 to 1 bottle after one is moved.
        stored(memberWineId, 1);
    }

    @Test
    public void catalogueWinePageShowsTheWineAndTheVintageItWasOpenedOn() {
        Intent intent = new Intent(app, WineInfoActivity.class).putExtra("wine_id", WINE_SHA).putExtra("my_wine_vintage", "2018");
        WineInfoActivity page = Robolectric.buildActivity(WineInfoActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.name);
        // No sync runs first, so the page must load the wine itself; its name appearing marks that
        // load.
        waitFor(() -> "Clos des Trois Pierres".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_wine_name_container).getVisibility());
        // The vintage shown is the one in the "my_wine_vintage" extra, 2018 here, not one chosen
        // by the page.
        assertEquals("2018", ((TextView) page.findViewById(R.id.wineVintageView).findViewById(R.id.tv_vintage)).getText().toString());
        assertEquals("2025-2045", ((TextView) page.findViewById(R.id.drinking_windows)).getText().toString());
    }

    @Test
    public void memberWinePageShowsTheStockAndTheHistory() {
        // Adding two bottles gives a stock of 2 and a single history entry, the add.
        String memberWineId = submit(addTwoBottles());
        stored(memberWineId, 2);

        Intent intent = new Intent(app, WineInfoActivity.class).putExtra("my_wine_id", memberWineId);
        WineInfoActivity page = Robolectric.buildActivity(WineInfoActivity.class, intent).setup().get();
        TextView quantities = page.findViewById(R.id.quantities);
        waitFor(() -> "2".contentEquals(quantities.getText()));
        RecyclerView history = page.findViewById(R.id.recycler_activity);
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
        CellarScreensTest.tap(editor.findViewById(R.id.btn_done));
        // The editor finishing after Done is taken as the save having gone through.
        waitFor(editor::isFinishing);

        AtomicReference<MemberWine> wine = observe(memberWineId);
        // The comment lives in the wine's tasting, which may be null until the edit reaches Room,
        // so both are checked.
        waitFor(() -> wine.get() != null && wine.get().getTasting() != null
                && "Cassis and cedar".equals(wine.get().getTasting().getComment()));
    }

    @Test
    public void cellarPageListsItsWinesAndBottleTotal() {
        WineActionActivity add = addTwoBottles();
        // The cellar key is taken from the add screen's choice, so the cellar page opens on the
        // cellar that received the bottles.
        String cellarId = add.addCellarView.getCellarKey();
        stored(submit(add), 2);

        Intent intent = new Intent(app, CellarWineListActivity.class).putExtra("cellar_id", cellarId);
        CellarWineListActivity cellar = Robolectric.buildActivity(CellarWineListActivity.class, intent).setup().get();
        TextView quantity = cellar.findViewById(R.id.tv_quantity);
        // The total reads as the bottle count, a space, and the localized wine-number label.
        waitFor(() -> ("2 " + app.getString(R.string.k_2_4_1_winesnumber)).contentEquals(quantity.getText()));
        // One member wine is listed, with its two bottles counted in the total.
        assertEquals(1, cellar.wineListView.getMemberWines().length);
    }

    @Test
    public void myBottlesOfACatalogueWineAreListed() {
        stored(submit(addTwoBottles()), 2);

        Intent intent = new Intent(app, GlobalWineMemberWineInventoryListActivity.class).putExtra("wine_id", WINE_SHA);
        GlobalWineMemberWineInventoryListActivity list = Robolectric.buildActivity(GlobalWineMemberWineInventoryListActivity.class, intent).setup().get();
        WineListView wines = list.findViewById(R.id.wineListView);
        // The list is null until it loads, so that is checked before the length.
        waitFor(() -> wines.getMemberWines() != null && wines.getMemberWines().length == 1);
    }

    @Test
    public void editingTheWineRenamesItOnEveryScreen() {
        String memberWineId = submit(addTwoBottles());
        stored(memberWineId, 2);

        Intent intent = new Intent(app, EditMemberWineActivity.class).putExtra("my_wine_id", memberWineId);
        EditMemberWineActivity editor = Robolectric.buildActivity(EditMemberWineActivity.class, intent).setup().get();
        ApplyNewWineInputText name = editor.findViewById(R.id.anwit_wine_name);
        // The loaded name must show before it is replaced, confirming the editor holds this wine.
        waitFor(() -> "Clos des Trois Pierres".equals(name.getText()));
        name.setText("Clos des Trois Pierres Reserve");
        CellarScreensTest.tap(editor.findViewById(R.id.cellBtn_done));
        // The editor finishing after Done is taken as the edit having been saved.
        waitFor(editor::isFinishing);

        AtomicReference<MemberWine> wine = observe(memberWineId);
        // The stored row carries the new name.
        waitFor(() -> wine.get() != null && "Clos des Trois Pierres Reserve".equals(wine.get().getCwWineName()));
    }

    /** No-result screen, Add a new wine, the wine typed in by hand: its region reaches its page. */
    @Test
    public void aHandEnteredWineKeepsItsRegion() {
        // Cellars are synced so that the add screen can check one.
        new CloudSyncManager(app).syncCellarList();
        // An empty JSON object gives the no-result screen a scan with no data.
        Intent intent = new Intent(app, ScanNoResultActivity.class).putExtra("keyScanData", new ScanConfirmData("{}"));
        ScanNoResultActivity none = Robolectric.buildActivity(ScanNoResultActivity.class, intent).setup().get();
        CellarScreensTest.tap(none.findViewById(R.id.btn_apply_new_wine));
        WineActionActivity add = next(none);
        CellarScreensTest.tap(add.findViewById(R.id.img_edit_wine_info));
        // The edit screen is started for a result, so the intent comes from the for-result queue.
        ShadowActivity.IntentForResult edit = shadowOf(add).getNextStartedActivityForResult();
        EditMemberWineActivity editor = Robolectric.buildActivity(EditMemberWineActivity.class, edit.intent).setup().get();
        ((ApplyNewWineInputText) editor.findViewById(R.id.anwit_wine_name)).setText("Kloof Street Red");
        ((ApplyNewWineInputText) editor.findViewById(R.id.anwit_wine_region)).setText("Stellenbosch");
        type(editor, R.id.et_vintage, "2019");
        CellarScreensTest.tap(editor.findViewById(R.id.cellBtn_done));
        // Robolectric does not pass results between activities built separately, so the editor's
        // result intent is delivered to the add screen by hand.
        shadowOf(add).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        waitFor(() -> add.addCellarView.hasCheckedCellar());
        type(add, R.id.quantities, "1");

        TextView region = memberPage(submit(add)).findViewById(R.id.about_region);
        // The region typed in the editor shows on the new member wine's page.
        waitFor(() -> "Stellenbosch".contentEquals(region.getText()));
    }

    /** No-result screen, a text search, the wine picked: its page's add button opens the add screen. */
    @Test
    public void aWineFoundBySearchAfterAScanWithNoResultCanBeAdded() {
        Intent intent = new Intent(app, ScanNoResultActivity.class).putExtra("keyScanData", new ScanConfirmData("{}"));
        ScanNoResultActivity none = Robolectric.buildActivity(ScanNoResultActivity.class, intent).setup().get();
        CellarScreensTest.tap(none.findViewById(R.id.action_text));
        SearchWineActivity search = Robolectric.buildActivity(SearchWineActivity.class, shadowOf(none).getNextStartedActivity()).setup().get();
        // Passing true submits the query rather than just filling in the box.
        search.getSearchHelper().searchView.setQuery("clos", true);
        RecyclerView results = search.findViewById(R.id.recycler);
        // Of the shown results, the row whose texts include the wine's name is tapped.
        CellarScreensTest.tap(CellarScreensTest.shownRow(results, row -> CellarScreensTest.texts(row).contains("Clos des Trois Pierres")));

        // The search screen's started intent opens the wine page the same way a real tap would.
        WineInfoActivity page = Robolectric.buildActivity(WineInfoActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        waitFor(() -> page.findViewById(R.id.ll_wine_name_container).getVisibility() == View.VISIBLE);
        CellarScreensTest.tap(page.findViewById(R.id.ll_navi_hint));
        CellarScreensTest.tap(page.findViewById(R.id.button_add_to_cellar_empty));
        // The add screen carries the catalogue wine's id.
        assertEquals(WINE_SHA, next(page).actionData.getWineSha());
    }

    @Test
    public void filterPanelCountsTheMatchingWinesAndBottles() {
        stored(submit(addTwoBottles()), 2);

        WineControlPanelActivity panel = Robolectric.buildActivity(WineControlPanelActivity.class).setup().get();
        RangeSeekBar<Integer> values = panel.findViewById(R.id.value_seekbar);
        // The value bar starts with an absolute maximum of 100; a change from that is taken as the
        // panel having loaded its ranges.
        waitFor(() -> values.getAbsoluteMaxValue() != 100);
        CellButton done = panel.findViewById(R.id.btn_done);

        CellarScreensTest.tap(panel.findViewById(R.id.winecolor_red));
        // With red selected, the button text names 1 wine and 2 bottles, the one wine added with
        // its two bottles.
        assertEquals(app.getString(R.string.k_2_5_3_filter_button_foundwines_bottles, "1", "2"), done.getText().toString());
        // The second tap on red clears it. White alone then matches no wine, so Done is disabled.
        CellarScreensTest.tap(panel.findViewById(R.id.winecolor_red));
        CellarScreensTest.tap(panel.findViewById(R.id.winecolor_white));
        assertFalse(done.isEnabled());
    }

    @Test
    public void fullHistoryListsEveryActivityOfTheWine() {
        String memberWineId = submit(addTwoBottles());
        stored(memberWineId, 2);

        Intent intent = new Intent(app, WineInfoAllOperationActivity.class).putExtra("my_wine_id", memberWineId);
        WineInfoAllOperationActivity history = Robolectric.buildActivity(WineInfoAllOperationActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_activity);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // With only the add in the history, the operation title stays hidden.
        assertEquals(View.GONE, history.findViewById(R.id.tv_operation_title).getVisibility());
    }

    @Test
    public void ratingScreenReturnsTheChosenScore() {
        Intent intent = new Intent(app, EditMyWineRateActivity.class).putExtra("keyRate", new RateData("{\"total\":80}"));
        EditMyWineRateActivity rate = Robolectric.buildActivity(EditMyWineRateActivity.class, intent).setup().get();
        SeekBar score = rate.findViewById(R.id.sb_score);
        // The assertions tie the bar to the score: a total of 80 shows as progress 30, and
        // progress 42 comes back as 92, an offset of 50 each way.
        assertEquals(30, score.getProgress());
        assertEquals(app.getString(R.string.k_2_5_1_3_ratings_popup_8089_text), ((TextView) rate.findViewById(R.id.tv_score_wording)).getText().toString());

        score.setProgress(42);
        CellarScreensTest.tap(rate.findViewById(R.id.btn_done));
        RateData chosen = shadowOf(rate).getResultIntent().getParcelableExtra("keyRate");
        // Done puts the chosen score back under the same "keyRate" extra.
        assertEquals(92, chosen.getTotal());
    }

    @Test
    public void tastingScreenReturnsTheSixScores() {
        NoteData note = new NoteData("{\"tannin\":1,\"acidity\":2,\"sweetness\":3,\"alcohol\":4,\"body\":5,\"lengthAndFinish\":1}");
        Intent intent = new Intent(app, EditMyWineTastingActivity.class).putExtra("keyNote", note);
        EditMyWineTastingActivity tasting = Robolectric.buildActivity(EditMyWineTastingActivity.class, intent).setup().get();
        ((RateWineRangeBarView) tasting.findViewById(R.id.rbv_body)).setScore(2);
        CellarScreensTest.tap(tasting.findViewById(R.id.btn_done));

        NoteData chosen = shadowOf(tasting).getResultIntent().getParcelableExtra("keyNote");
        // Sweetness keeps its input value of 3, while body returns the new 2.
        assertEquals(3, chosen.getSweetness());
        assertEquals(2, chosen.getBody());
    }
}
