/*
 * Exercises the cellar list, cellar, edit and dashboard screens, the history screen and its filter
 * under Robolectric, against the backend that SignedInMember starts for each test. The helpers
 * drive the screens the way a user does. waitFor runs the main looper until a condition holds or
 * 30 seconds pass. tap and touch send real touch events through the window. texts collects the
 * text of every TextView below a view. tapRow and shownRow find a RecyclerView row by a predicate
 * and tap again when a background sync rebuilds the list. A screen opened from another screen is
 * built from the intent that screen started, and results are handed back with receiveResult.
 */
package com.miraro.cellwine.cellar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.member_plan.MemberPlanChoosePlanActivity;
import com.miraro.cellwine.scan.ScanWineActivity;
import com.miraro.cellwine.wine.ActivityWineControlPanel;
import com.miraro.cellwine.wine.CellarWineListActivity;
import com.miraro.cellwine.wine.WineActionActivity;
import com.miraro.cellwine.wine.WineInfoActivity;
import com.miraro.cellwine.wine.WineScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.util.LocalDataStore;

/**
 * The cellar screens against the backend stand-in: cellars created, renamed and deleted through
 * MyCellarListActivity, CellarWineListActivity and EditCellarActivity; the dashboard's counts.
 */
@RunWith(RobolectricTestRunner.class)
public class CellarScreensTest extends SignedInMember {

    /**
     * Polls done on the test thread and idles the main looper between tries so posted callbacks
     * run; the 10 ms sleeps give other threads time to post them. The deadline is checked only
     * after done has returned false, so a condition that already holds returns at once, and one
     * still false after 30 seconds fails with "timed out".
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so callers need no throws clause.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps a row as a finger does: scrolled into view, a touch down and up at its middle, sent to
     * the window, so the view that takes the touch is the one on top there.
     */
    public static void tap(View row) {
        shadowOf(Looper.getMainLooper()).idle();
        // Asks the parents to bring the whole row on screen at once (true means immediately), then
        // idles so the scroll's layout runs before the row's position is read.
        row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        touch(row);
    }

    /** A touch down and up at the view's middle, sent to the window, then the main thread's work run. */
    static void touch(View row) {
        // A hidden or zero-sized view has no middle to touch, so this fails at once instead of
        // sending the event to whatever lies at that point.
        assertTrue("not shown or no size", row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Middle of the view in window coordinates: for a view at (0, 300) that is 1080 by 200, x
        // = 540 and y = 400.
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // Events go to the root view and not the row, so normal dispatch decides which view takes
        // them, and a dialog or overlay on top catches the tap. The up follows the down by 50 ms,
        // well short of a long press.
        row.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        row.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, parent before children, in child order. Buttons count because Button extends
     * TextView; a view that is neither kind adds nothing.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    /** Saves a new cellar through EditCellarActivity as the add row opens it. */
    static void createCellar(String name) {
        EditCellarActivity edit = Robolectric.buildActivity(EditCellarActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_cellar_name)).setText(name);
        tap(edit.findViewById(R.id.btn_save));
        // Saving finishes the screen once the backend has answered, so waiting on isFinishing
        // waits for the request, and RESULT_OK confirms that it succeeded.
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    /** The list's rows on screen, once the names match. */
    static RecyclerView listed(MyCellarListActivity list, BooleanSupplier... checks) {
        // The recycler is looked up before the wait and returned after it, so the caller holds the
        // view that was checked; with no checks the wait ends at once.
        RecyclerView recycler = list.findViewById(R.id.recycler);
        waitFor(() -> {
            for (BooleanSupplier check : checks) if (!check.getAsBoolean()) return false;
            return true;
        });
        return recycler;
    }

    /** Taps the row named name and opens the cellar screen it starts. */
    static CellarWineListActivity open(MyCellarListActivity list, String name) {
        tapRow(list, row -> texts(row).contains(name));
        // Under Robolectric the row's tap only queues the started intent; the cellar screen is
        // built from that intent so it opens on the tapped cellar.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CellarWineListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CellarWineListActivity.class, intent).setup().get();
    }

    /** The cellar screen's edit item opens EditCellarActivity on that cellar, filled in. */
    static EditCellarActivity edit(CellarWineListActivity cellar, String name) {
        // The edit item starts the editor for a result, so its intent is read from the for-result
        // queue and not the plain one.
        shadowOf(cellar).clickMenuItem(R.id.action_edit_cellar);
        Intent intent = shadowOf(cellar).getNextStartedActivityForResult().intent;
        EditCellarActivity edit = Robolectric.buildActivity(EditCellarActivity.class, intent).setup().get();
        EditText nameText = edit.findViewById(R.id.et_cellar_name);
        // The editor loads the cellar after it starts, so the name field is waited on until it
        // holds the current name; a caller's setText then comes after the load.
        waitFor(() -> name.contentEquals(nameText.getText()));
        return edit;
    }

    @Test
    public void renamingOneCellarAndDeletingTheOtherShowInTheList() {
        createCellar("Garage rack");
        createCellar("Office shelf");
        MyCellarListActivity list = Robolectric.buildActivity(MyCellarListActivity.class).setup().get();
        // Three cellars: the two just created and one the new member already has.
        waitFor(() -> LocalDataStore.getTotalCellar() == 3);
        CellarWineListActivity garage = open(list, "Garage rack");
        EditCellarActivity rename = edit(garage, "Garage rack");
        ((EditText) rename.findViewById(R.id.et_cellar_name)).setText("Basement rack");
        ((EditText) rename.findViewById(R.id.et_cellar_address)).setText("12 Quay Street");
        tap(rename.findViewById(R.id.btn_save));
        waitFor(rename::isFinishing);

        CellarWineListActivity office = open(list, "Office shelf");
        EditCellarActivity delete = edit(office, "Office shelf");
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        waitFor(delete::isFinishing);
        // Deleting from the editor finishes it with RESULT_DELETED.
        assertEquals(EditCellarActivity.RESULT_DELETED, shadowOf(delete).getResultCode());
        // Robolectric doesn't pass the editor's result back to the cellar screen, so it is handed
        // over here; on RESULT_DELETED the cellar screen finishes, because its cellar is gone.
        shadowOf(office).receiveResult(shadowOf(office).getNextStartedActivityForResult().intent, EditCellarActivity.RESULT_DELETED, null);
        assertTrue(office.isFinishing());

        View rows = list.findViewById(R.id.recycler);
        // The list refreshes in the background, so its rows are waited on: the new name must show
        // and the deleted cellar's name must be gone.
        listed(list, () -> texts(rows).contains("Basement rack") && !texts(rows).contains("Office shelf"));
        assertFalse(texts(rows).contains("Garage rack"));
    }

    /** Adds two bottles of a catalogue wine (a red from France) to the Home cellar, the way WineScreensTest adds them. */
    WineScreensTest addTwoBottles() {
        // The WineScreensTest gets this test's application and no member of its own, so the
        // bottles go to the member signed in here.
        WineScreensTest wines = new WineScreensTest();
        wines.app = app;
        wines.stored(wines.submit(wines.addTwoBottles()), 2);
        return wines;
    }

    @Test
    public void dashboardCountsFollowTheCellarsAndBottlesAddedAndEnjoyed() {
        CellarDashboardActivity dashboard = Robolectric.buildActivity(CellarDashboardActivity.class).setup().get();
        TextView cellars = dashboard.findViewById(R.id.count_cellar);
        TextView bottles = dashboard.findViewById(R.id.count_wine);
        createCellar("Garage rack");
        // The count includes the member's own cellar, so one created cellar reads 2.
        waitFor(() -> "2".contentEquals(cellars.getText()));

        WineScreensTest wines = addTwoBottles();
        waitFor(() -> "2".contentEquals(bottles.getText()));
        // The wine id and vintage name one of the two bottles just added; enjoying it brings the
        // activity count to 1.
        enjoyNow(wines, "1ae42c433d93081a21b85731f7069d5e9c0cfc3f", "2015");
        TextView drank = dashboard.findViewById(R.id.count_activity);
        waitFor(() -> "1".contentEquals(drank.getText()));
    }

    /** The dashboard once the two bottles' wine and the add-wine row are listed, the first visit's hint read and put away. */
    CellarDashboardActivity dashboardWithTheWineListed() {
        addTwoBottles();
        CellarDashboardActivity dashboard = Robolectric.buildActivity(CellarDashboardActivity.class).setup().get();
        RecyclerView wines = dashboard.findViewById(R.id.wineListView).findViewById(R.id.recycler);
        // Two children: the wine row first and the add-wine row second, which the add-wine test
        // taps at index 1.
        waitFor(() -> wines.getChildCount() == 2);
        // Tapping the first visit's hint puts it away, so later touches sent through the window
        // reach the views under it.
        tap(dashboard.findViewById(R.id.ll_navi_hint));
        return dashboard;
    }

    @Test
    public void dashboardWineListEndsWithTheAddWineRow() {
        CellarDashboardActivity dashboard = dashboardWithTheWineListed();
        RecyclerView wines = dashboard.findViewById(R.id.wineListView).findViewById(R.id.recycler);
        tap(wines.getChildAt(1).findViewById(R.id.fl_add_new_wine));
        assertEquals(ScanWineActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dashboardGridGivesEachWineTheWidthOfItsCell() {
        CellarDashboardActivity dashboard = dashboardWithTheWineListed();
        RecyclerView wines = dashboard.findViewById(R.id.wineListView).findViewById(R.id.recycler);
        tap(dashboard.findViewById(R.id.imgBtn_grid));
        // Switching to the grid replaces the layout manager and rebinds the rows, so both are
        // waited on before sizes are read.
        waitFor(() -> wines.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager && wines.getChildCount() == 2);
        assertEquals(dashboard.findViewById(R.id.wineListView).getWidth(), wines.getWidth());
        View cell = wines.getChildAt(0);
        assertTrue(cell.findViewById(R.id.name).getWidth() >= cell.findViewById(R.id.image).getWidth());
    }

    /** Taps the list's last row, the add-cellar row, once the list holds that many cellars. */
    static void tapAddRow(MyCellarListActivity list, int cellars) {
        // The add row comes after the cellars, so three cellars make four items.
        listed(list, () -> ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter().getItemCount() == cellars + 1);
        // Only the add row shows the add image, and that is how the predicate picks it.
        tapRow(list, row -> row.findViewById(R.id.img_add_cellar).isShown());
    }

    /**
     * Taps the row of the list screen that which picks. A sync rewrites the cellars and so rebuilds
     * the list: the row is looked up again once scrolled to, and a row taken away before its click
     * runs loses the tap, as on a phone, so it is tapped again.
     */
    static void tapRow(Activity screen, java.util.function.Predicate<View> which) {
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        // The next started intent and the latest dialog from before the tap are recorded, so a tap
        // that had an effect can be told apart from one lost to a rebuild.
        Intent started = shadowOf(screen).peekNextStartedActivity();
        android.app.Dialog shown = ShadowAlertDialog.getLatestDialog();
        View row;
        do {
            View found = shownRow(recycler, which);
            // Scrolling can move or rebuild the rows, so the row is looked up again afterwards
            // instead of reusing found.
            found.requestRectangleOnScreen(new android.graphics.Rect(0, 0, found.getWidth(), found.getHeight()), true);
            row = shownRow(recycler, which);
            // The loop repeats only while the touched row has been detached and neither a new
            // screen nor a new dialog appeared; a row that is still attached ends the loop.
            touch(row);
        } while (!row.isAttachedToWindow() && shadowOf(screen).peekNextStartedActivity() == started && ShadowAlertDialog.getLatestDialog() == shown);
    }

    /** The list's row on screen that this picks, once there is one. */
    public static View shownRow(RecyclerView recycler, java.util.function.Predicate<View> which) {
        AtomicReference<View> found = new AtomicReference<>();
        waitFor(() -> {
            // While the list animates or holds adapter changes that are not laid out yet, its
            // children don't match the data, so the check waits for a still list.
            if (recycler.isAnimating() || recycler.hasPendingAdapterUpdates()) return false;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                View row = recycler.getChildAt(i);
                // Rows that are hidden or have no height are skipped; if several rows match, the
                // last child wins.
                if (row.isShown() && row.getHeight() > 0 && which.test(row)) found.set(row);
            }
            return found.get() != null;
        });
        return found.get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone that shows five cellar rows, so a sync's rebuilt list needs no swipe
    public void aFreeMemberPastTheCellarLimitGetsTheSubscribeDialog() {
        createCellar("Garage rack");
        createCellar("Office shelf");
        MyCellarListActivity list = Robolectric.buildActivity(MyCellarListActivity.class).setup().get();
        // Three cellars: the two created and the member's own.
        waitFor(() -> LocalDataStore.getTotalCellar() == 3);
        tapAddRow(list, 3);
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(EditCellarActivity.class.getName(), add.getComponent().getClassName());
        EditCellarActivity edit = Robolectric.buildActivity(EditCellarActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.et_cellar_name)).setText("Attic");
        tap(edit.findViewById(R.id.btn_save));
        // The fourth cellar is still allowed; only the stored total is waited for, not the
        // editor's finish.
        waitFor(() -> LocalDataStore.getTotalCellar() == 4);

        // With four cellars, the add row opens the upgrade dialog read below instead of the
        // editor.
        tapAddRow(list, 4);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.k_6_4_setting_upgrate_price_info_alerts), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts the plan screen, and the null check after it shows that
        // nothing else was started.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(MemberPlanChoosePlanActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aCellarRowOnceTheAddRowStillOpensItsCellar() {
        // Seven new cellars plus the member's own make eight, and the add row makes the nine items
        // waited for below.
        for (String name : new String[] {"Garage rack", "Office shelf", "Attic", "Kitchen", "Shed", "Guest room", "Boathouse"}) createCellar(name);
        MyCellarListActivity list = Robolectric.buildActivity(MyCellarListActivity.class).setup().get();
        RecyclerView recycler = listed(list, () -> ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter().getItemCount() == 9);
        // The list is waited on until it shows the top row, the member's Home cellar.
        shownRow(recycler, row -> texts(row).contains("Home"));
        // swiped to the end and back to the top, the add row's view comes back as a cellar's row; a sync's
        // rebuilt list can take that view away first, so the swipes are made again until it is tapped
        Intent started = null;
        android.app.Dialog shown = ShadowAlertDialog.getLatestDialog();
        // Up to five tries, stopping once a screen has started or a dialog has appeared.
        for (int tries = 0; tries < 5 && started == null && ShadowAlertDialog.getLatestDialog() == shown; tries++) {
            // scrollBy stops at the end of the list, so a large amount scrolls down to the last
            // row, the add row.
            recycler.scrollBy(0, 10_000);
            View addRow = shownRow(recycler, row -> row.findViewById(R.id.img_add_cellar).isShown());
            // Back at the top, the add row's view is recycled for a cellar row, so touching that
            // same view object must open the cellar it now shows.
            recycler.scrollBy(0, -10_000);
            // A sync may have removed the view in the meantime, so it is touched only while it is
            // still shown.
            if (addRow.isShown()) touch(addRow);
            started = shadowOf(list).getNextStartedActivity();
        }
        assertEquals(CellarWineListActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Enjoys a bottle of a catalogue wine at once, from the enjoy-now button of its page. */
    void enjoyNow(WineScreensTest wines, String wineSha, String vintage) {
        // The page opens on the given wine and vintage; the name container becomes visible once
        // the wine's data has loaded.
        Intent intent = new Intent(app, WineInfoActivity.class).putExtra("wine_id", wineSha).putExtra("my_wine_vintage", vintage);
        WineInfoActivity page = Robolectric.buildActivity(WineInfoActivity.class, intent).setup().get();
        waitFor(() -> page.findViewById(R.id.ll_wine_name_container).getVisibility() == View.VISIBLE);
        tap(page.findViewById(R.id.button_enjoy_now));
        // wines.next gives the screen the page started; one bottle is typed as the quantity and
        // the action is submitted.
        WineActionActivity enjoy = wines.next(page);
        WineScreensTest.type(enjoy, R.id.quantities, "1");
        wines.submit(enjoy);
    }

    /** Waits until the wine names on a history page satisfy done. */
    static void rows(OperationListActivity.ActivityListFragment page, java.util.function.Predicate<List<String>> done) {
        waitFor(() -> {
            // Each poll measures the page and lays it out at 1000 by 4000 pixels, so rows bound
            // since the last poll have a layout before their texts are read.
            page.getView().measure(0, 0);
            page.getView().layout(0, 0, 1000, 4000);
            return done.test(texts(page.wineListView));
        });
    }

    @Test
    public void historyListsWhatWasAddedAndEnjoyedAndAFilterNarrowsIt() {
        WineScreensTest wines = addTwoBottles();
        enjoyNow(wines, "1ae42c433d93081a21b85731f7069d5e9c0cfc3f", "2015");
        enjoyNow(wines, "60ddfa614c2188ba9dacbc19819f97413ebf658d", "2020");

        OperationListActivity history = Robolectric.buildActivity(OperationListActivity.class).setup().get();
        List<OperationListActivity.ActivityListFragment> pages = new ArrayList<>();
        // The pager's fragments are taken in the order the manager lists them; the test uses the
        // first as the enjoyed page and the third as the page of all activities.
        for (androidx.fragment.app.Fragment page : history.getSupportFragmentManager().getFragments()) {
            pages.add((OperationListActivity.ActivityListFragment) page);
        }
        OperationListActivity.ActivityListFragment enjoyed = pages.get(0);
        // Both enjoyed wines are listed on the first page.
        rows(enjoyed, names -> names.contains("Clos des Trois Pierres") && names.contains("Colline Bianca"));
        history.pager.setCurrentItem(1);
        // The second page lists the first wine and not the second.
        rows(pages.get(1), names -> names.contains("Clos des Trois Pierres") && !names.contains("Colline Bianca"));
        history.pager.setCurrentItem(2);
        RecyclerView all = pages.get(2).recyclerView;
        // The third page's adapter must hold three items, and its empty view must hold no text.
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 3);
        assertEquals("[]", texts(pages.get(2).emptyContainer).toString());
        // each count of all activities says what it counts
        int[] counts = {R.id.activity_count_enjoy, R.id.activity_count_bought, R.id.activity_count_recived, R.id.activity_count_give_away, R.id.activity_count_move};
        int[] words = {R.string.k_2_2_1_timeline_drink, R.string.k_2_2_1_timeline_buy, R.string.k_2_2_1_timeline_gift, R.string.k_2_2_1_timeline_Giftaway, R.string.k_2_2_1_timeline_move};
        // Each count is paired with its label by index, and the label's text must be among the
        // texts of the count's parent.
        for (int i = 0; i < counts.length; i++) {
            View count = history.findViewById(counts[i]);
            assertTrue(count.isShown());
            assertTrue(texts((View) count.getParent()).contains(history.getString(words[i])));
        }

        history.pager.setCurrentItem(0);
        tap(enjoyed.filterBar.findViewById(R.id.btn_filter));
        // The filter button starts the control panel for a result; the panel is built from that
        // intent, and its result intent is handed to the history screen by hand.
        org.robolectric.shadows.ShadowActivity.IntentForResult filter = shadowOf(history).getNextStartedActivityForResult();
        ActivityWineControlPanel panel = Robolectric.buildActivity(ActivityWineControlPanel.class, filter.intent).setup().get();
        tap(panel.findViewById(R.id.ctv_france));
        tap(panel.findViewById(R.id.btn_done));
        shadowOf(history).receiveResult(filter.intent, Activity.RESULT_OK, shadowOf(panel).getResultIntent());
        // With France chosen, only the first wine is left, and the filter bar names the country.
        rows(enjoyed, names -> names.contains("Clos des Trois Pierres") && !names.contains("Colline Bianca"));
        assertEquals(history.getString(R.string.k_2_5_3_filter_country_france),
                ((TextView) enjoyed.filterBar.findViewById(R.id.tv_value_country)).getText().toString());

        // reset, which unsets the value and vintage ranges too, then a wine type alone: still wines are shown as the filter
        tap(enjoyed.filterBar.findViewById(R.id.btn_filter));
        filter = shadowOf(history).getNextStartedActivityForResult();
        panel = Robolectric.buildActivity(ActivityWineControlPanel.class, filter.intent).setup().get();
        // The panel is reset through its menu before still wine is chosen; both wines then show,
        // and the bar shows the still type.
        shadowOf(panel).clickMenuItem(R.id.action_reset);
        tap(panel.findViewById(R.id.winetype_still));
        tap(panel.findViewById(R.id.btn_done));
        shadowOf(history).receiveResult(filter.intent, Activity.RESULT_OK, shadowOf(panel).getResultIntent());
        rows(enjoyed, names -> names.contains("Clos des Trois Pierres") && names.contains("Colline Bianca"));
        TextView type = enjoyed.filterBar.findViewById(R.id.tv_winetype_text);
        assertTrue(type.isShown());
        assertEquals(history.getString(R.string.k_winetype_still), type.getText().toString());
    }
}
