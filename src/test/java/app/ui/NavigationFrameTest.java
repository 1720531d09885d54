/*
 * Checks the shared screen base through FramedScreen, which sets a container layout and then, in
 * onPostCreate, a toolbar title and the navigation bar. Each test opens the Room database and
 * starts the screen with Robolectric, idling the main looper once. The tests cover back
 * confirmation, tab and scan-menu navigation, the progress dialog timeout, server error toasts,
 * the rate prompt and the stored language choice. Some tests seed shared preferences or a Member
 * row before starting the screen, because the base reads them during startup.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.CellarDashboardActivity;
import com.miraro.cellwine.scan.SearchWineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.data.DatabaseHolder;
import dialog.RateAppDialog;
import app.util.ErrorReceiver;

@RunWith(RobolectricTestRunner.class)
public class NavigationFrameTest {

    /** A screen built on the base the way the app's screens are. */
    public static class FramedScreen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_simple_conatiner);
        }

        @Override
        protected void onPostCreate(Bundle savedInstanceState) {
            // The title and navigation bar are set after the base's own post-create work, once the
            // layout from onCreate exists.
            super.onPostCreate(savedInstanceState);
            setToolbarTitle("My cellar");
            enableNavBar();
        }
    }

    @Before
    public void openDatabase() {
        // The database is opened before each screen starts, so code on the base that reads Room
        // has it ready.
        DatabaseHolder.initDatabase(RuntimeEnvironment.getApplication());
    }

    private FramedScreen start() {
        FramedScreen screen = Robolectric.buildActivity(FramedScreen.class).setup().get();
        // Work posted during startup, such as database reads, runs before the test inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void toolbarShowsTheTitleAndBackAsksBeforeLeaving() {
        FramedScreen screen = start();
        assertEquals("My cellar", ((TextView) screen.findViewById(R.id.tv_tool_bar_title)).getText().toString());

        // With confirmation on, back shows an AlertDialog and the screen stays open until its
        // positive button is pressed.
        screen.enableBackConfirm();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tabsAndScanMenuOpenTheirScreens() {
        FramedScreen screen = start();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.navibar).getVisibility());

        screen.findViewById(R.id.tab_cellar).performClick();
        Intent cellar = shadowOf(screen).getNextStartedActivity();
        assertEquals(CellarDashboardActivity.class.getName(), cellar.getComponent().getClassName());

        // The scan tab opens a floating menu rather than a screen; picking text search starts
        // SearchWineActivity and hides the menu again.
        screen.findViewById(R.id.tab_scan).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_floating_menu).getVisibility());
        screen.findViewById(R.id.tv_text_search_wine).performClick();
        assertEquals(SearchWineActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, screen.findViewById(R.id.cl_floating_menu).getVisibility());
    }

    @Test
    public void progressHidesItselfAfterThirtySeconds() {
        FramedScreen screen = start();
        screen.showProgress();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Advancing the looper clock by 31 seconds passes the 30-second limit after which the
        // progress dialog dismisses itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(progress.isShowing());
    }

    @Test
    public void serverErrorShowsItsMessage() {
        FramedScreen screen = start();
        // Error code "4" in the server JSON is expected to show the network error text as a toast.
        ErrorReceiver.sendError(screen, "{\"errCode\":\"4\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.k_system_error_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratePromptOpensForAMemberWithFollowersAndLeadsToTheStore() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The reminder count is reset to 0 and a Member row with 3 followers is inserted with raw
        // SQL before the screen starts; these are the conditions under which the prompt is
        // expected.
        app.getSharedPreferences("UserUtility", Context.MODE_PRIVATE).edit().putInt("UserReminderCount", 0).commit();
        DatabaseHolder.getDatabase().getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO Member (id, followerCount, memberPlanStatus, memberPlanPayment) VALUES (1, '3', 0, 0)");
        FramedScreen screen = start();

        Dialog prompt = null;
        // The prompt appears only after asynchronous work, so the latest dialog is polled for up
        // to about five seconds.
        for (int i = 0; i < 100 && !(prompt instanceof RateAppDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            prompt = ShadowDialog.getLatestDialog();
        }
        assertTrue(prompt instanceof RateAppDialog);
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.tv_rate).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=" + screen.getPackageName(), store.getDataString());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void screensUseTheChosenLanguage() {
        Context app = RuntimeEnvironment.getApplication();
        // The stored code "fr_rFR" is expected to give the screen a French locale while its layout
        // still inflates.
        app.getSharedPreferences("LanguageUtility", Context.MODE_PRIVATE).edit()
                .putString("LanguageUtility_LanguageCode", "fr_rFR").commit();
        FramedScreen screen = start();
        assertEquals("fr", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertNotNull(screen.findViewById(R.id.navibar));
    }
}
