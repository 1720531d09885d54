/*
 * Drives the dashboard's campaign pop-up under Robolectric for a member that SignedInMember sets
 * up before each test. open builds a dashboard through its full lifecycle. popup looks for the
 * pop-up among the window manager's views by its image. settle runs the main looper for about a
 * second, so a pop-up that would show has had its chance. The first test checks that a tap on the
 * image and a tap on the do-not-show-again button each close the pop-up and start the plan screen,
 * and that a later dashboard shows none; the second checks that a url campaign opens inside the
 * dashboard.
 */
package com.miraro.cellwine.cellar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.miraro.cellwine.cellar.CellarScreensTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.miraro.cellwine.R;
import com.miraro.cellwine.member_plan.MemberPlanChoosePlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.ui.WebViewFragment;
import app.ui2.CellarDashboardFragment;
import app.util.LocalDataStore;
import app.util.UserPrefs;

/** The dashboard's daily campaign pop-up for a free member: where a tap leads, and once a day. */
@RunWith(RobolectricTestRunner.class)
public class CampaignPopupTest extends SignedInMember {

    static CellarDashboardActivity open() {
        return Robolectric.buildActivity(CellarDashboardActivity.class).setup().get();
    }

    /** The shown pop-up's content, or null. */
    static View popup(CellarDashboardActivity dashboard) {
        // Pop-ups sit in windows of their own, outside the activity's view tree, so the shadow
        // window manager's root views are searched; a view counts only while it is attached to its
        // window.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(dashboard.getWindowManager())).getViews()) {
            if (window.isAttachedToWindow() && window.findViewById(R.id.img_popup_ad) != null) return window;
        }
        return null;
    }

    /**
     * Fifty rounds of idling with 20 ms sleeps, about one second, let work posted from other
     * threads reach the main thread; it is used where the pop-up is expected never to appear, so
     * there is no condition to wait on.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Taps a view of the shown pop-up; it closes and the screen it starts is the plan screen. */
    void tapOpensThePlanScreen(CellarDashboardActivity dashboard, int id) {
        waitFor(() -> popup(dashboard) != null);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The loop above empties the queue of started intents, so the one read after this tap is
        // the one the tap started.
        CellarScreensTest.tap(popup(dashboard).findViewById(id));
        assertNull(popup(dashboard));
        assertEquals(MemberPlanChoosePlanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSeedCampaignOpensThePlanScreenAndShowsOnceADay() throws Exception {
        CellarDashboardActivity dashboard = open();
        // The first dashboard fetches the campaign; the pop-up shows it from then on.
        waitFor(() -> "member_plan_launch".equals(LocalDataStore.getPopUpAdTitle()));
        // The dashboard that ran the fetch may have looked for a campaign before one was stored,
        // so a second dashboard is opened when the first shows no pop-up.
        if (popup(dashboard) == null) dashboard = open();
        tapOpensThePlanScreen(dashboard, R.id.img_popup_ad);

        // With a past day stored as the shown date, the next dashboard shows the pop-up again;
        // after the do-not-show-again tap, the dashboard opened below must show none.
        new UserPrefs(app).setPopAdShow("2020-01-01");
        tapOpensThePlanScreen(open(), R.id.btn_popup_do_not_show_again);
        CellarDashboardActivity again = open();
        settle();
        assertNull(popup(again));
    }

    @Test
    public void aUrlCampaignOpensItsPageInTheDashboard() {
        // A url campaign that an earlier fetch stored.
        LocalDataStore.setPopUpAdTitle("cellar_tour");
        // The url redirect type makes a tap on the image load the target inside the dashboard
        // instead of starting another screen.
        LocalDataStore.setPopUpAdRedirectType("url");
        LocalDataStore.setPopUpAdRedirectTarget("http://localhost/cellar-tour/");
        CellarDashboardActivity dashboard = open();
        waitFor(() -> popup(dashboard) != null);
        CellarScreensTest.tap(popup(dashboard).findViewById(R.id.img_popup_ad));
        shadowOf(Looper.getMainLooper()).idle();
        // The web page takes the place of the dashboard fragment in the same container and gets
        // the target through its url argument.
        WebViewFragment page = (WebViewFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.cellardash_container);
        assertEquals("http://localhost/cellar-tour/", page.getArguments().getString("url"));

        // Back pops the web page, which leaves the dashboard fragment in the container again.
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.cellardash_container) instanceof CellarDashboardFragment);
    }
}
