/*
 * Drives the plan screen of a signed-in member through Robolectric. `freePlan` builds the screen
 * and waits until the member's record and the products have filled the plan label, and every test
 * starts from it. The tests cover what the free plan shows, a purchase that fails and leaves the
 * member free, and a prepared purchase that the server records and billing acknowledges. They also
 * cover the yearly button, which opens a payment web page, and the terms link. The `shown` and
 * `text` helpers read the view tree, so a test asserts on what the member sees rather than on
 * activity fields.
 */
package com.miraro.cellwine.member_plan;

import static com.miraro.cellwine.cellar.CellarScreensTest.tap;
import static com.miraro.cellwine.cellar.CellarScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.miraro.cellwine.R;
import com.miraro.cellwine.WebViewActivity;
import com.miraro.cellwine.cellar.CellarScreensTest;
import com.miraro.cellwine.cellar.SignedInMember;
import com.miraro.cellwine.stripe_payment.StripePaymentActivity;
import com.miraro.cellwine.ui.WineActionCellarChooseView;
import com.miraro.cellwine.wine.WineActionActivity;
import com.miraro.cellwine.wine.WineInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.data.CloudSyncManager;
import app.util.UserPrefs;

/** The plan screen of a new member, with billing answering unpaid unless the test buys. */
@RunWith(RobolectricTestRunner.class)
public class MemberPlanChoosePlanActivityTest extends SignedInMember {

    /** The plan screen once the member's record and the store's products have arrived. */
    MemberPlanChoosePlanActivity freePlan() {
        // `setup()` runs the activity through create, start and resume. The plan label is empty
        // until the member's record and the products arrive asynchronously, so the wait below is
        // what lets callers assert on the final screen.
        MemberPlanChoosePlanActivity plan = Robolectric.buildActivity(MemberPlanChoosePlanActivity.class).setup().get();
        waitFor(() -> text(plan, R.id.tv_member_plan).length() > 0);
        return plan;
    }

    /** How many shown views read the string. */
    int shown(Activity activity, int string) {
        // `findViewsWithText` with `FIND_VIEWS_WITH_TEXT` collects every view under the decor view
        // whose text contains the string. The count therefore also includes longer labels that
        // merely contain it.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(string), View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    /**
     * Casts without a check, so `id` must name a `TextView` or one of its subclasses, such as
     * `Button`.
     */
    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidMemberSeesTheFreePlanAndItsUpgrade() {
        MemberPlanChoosePlanActivity plan = freePlan();
        assertEquals(plan.getString(R.string.k_6_4_setting_yourplan_free), text(plan, R.id.tv_member_plan));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.ll_monthly_container).getVisibility());
        assertEquals(plan.getString(R.string.k_6_4_setting_upgrate_price_monthly_button), text(plan, R.id.btn_change_plan_action));
        // Exactly one view reads the monthly upgrade text: the change-plan button checked above.
        // No other plan button repeats that offer on the free plan.
        assertEquals(1, shown(plan, R.string.k_6_4_setting_upgrate_price_monthly_button));
        assertFalse(plan.findViewById(R.id.btn_go_free_member).isShown());
    }

    @Test
    public void buyingMonthlyWithoutAPurchaseLeavesTheMemberFreeAndThirteenBottlesAskToSubscribe() {
        MemberPlanChoosePlanActivity plan = freePlan();
        tap(plan.findViewById(R.id.btn_change_plan_action));
        // Idling the main looper runs the posted billing answer and shows the dialog before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Google Purchase Records", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(plan.getString(R.string.k_6_4_setting_yourplan_free), text(plan, R.id.tv_member_plan));

        // thirteen bottles are past the free plan's twelve
        String sha = "1ae42c433d93081a21b85731f7069d5e9c0cfc3f";
        // Loads the global wine and the member's cellars into the local data first, so the wine
        // page and the cellar chooser below have something to show.
        new CloudSyncManager(app).syncGlobalWine(sha);
        new CloudSyncManager(app).syncCellarList();
        Intent intent = new Intent(app, WineInfoActivity.class).putExtra("wine_id", sha).putExtra("my_wine_vintage", "2015");
        WineInfoActivity page = Robolectric.buildActivity(WineInfoActivity.class, intent).setup().get();
        waitFor(() -> page.findViewById(R.id.ll_wine_name_container).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.button_add_to_cellar_empty).performClick();
        // The add button started `WineActionActivity`. Its intent is taken from the shadow and
        // built by hand, because Robolectric doesn't start activities on its own.
        WineActionActivity add = Robolectric.buildActivity(WineActionActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        waitFor(((WineActionCellarChooseView) add.findViewById(R.id.wineActionView_Add))::hasCheckedCellar);
        ((EditText) add.findViewById(R.id.quantities)).setText("13");
        add.findViewById(R.id.cellBtn_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the add of thirteen bottles is refused, the newest dialog is the subscribe prompt.
        // Its positive button must lead back to this plan screen.
        AlertDialog subscribe = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.k_6_4_setting_upgrate_price_info_alerts_title), ((TextView) subscribe.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        subscribe.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MemberPlanChoosePlanActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPurchaseGoesToTheServerThenIsAcknowledgedAndThePlanShowsMonthly() {
        MemberPlanChoosePlanActivity plan = freePlan();
        // Makes the next purchase flow return a purchase. Without it, the tap ends on the
        // no-purchase dialog, as in the test above.
        BillingClient.prepareTestPurchase();
        tap(plan.findViewById(R.id.btn_change_plan_action));
        Calendar renewal = Calendar.getInstance();
        // The expected renewal date is one calendar month from today, formatted as yyyy/MM/dd, to
        // match the plan detail text.
        renewal.add(Calendar.MONTH, 1);
        waitFor(() -> text(plan, R.id.tv_member_plan).equals(plan.getString(R.string.k_6_4_setting_yourplan_monthly)));
        // the server counts the month from the purchase it was sent
        assertTrue(text(plan, R.id.tv_plan_detail).contains(new SimpleDateFormat("yyyy/MM/dd").format(renewal.getTime())));
        // a paid plan shows its detail; the other plans' buttons come with the change-plan link
        assertFalse(plan.findViewById(R.id.btn_change_plan_action).isShown());
        // The other plans' buttons stay hidden until the change-plan link is tapped. Monthly, the
        // plan now held, is the one button not offered.
        tap(plan.findViewById(R.id.tv_change_plan));
        assertTrue(plan.findViewById(R.id.btn_go_free_member).isShown() && plan.findViewById(R.id.btn_go_yearly_update).isShown());
        assertFalse(plan.findViewById(R.id.btn_go_monthly_update).isShown());

        AtomicReference<List<Purchase>> owned = new AtomicReference<>();
        // The purchases listener is empty because this client only queries. The query callback
        // stores the member's subscriptions.
        BillingClient.newBuilder(app).setListener((result, purchases) -> { }).build()
                .queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), (result, purchases) -> owned.set(purchases));
        // Waits until the query has answered and the last purchase in its list is acknowledged.
        // That proves the acknowledgement came after the server step, for the purchase just made.
        waitFor(() -> owned.get() != null && owned.get().get(owned.get().size() - 1).isAcknowledged());
    }

    @Test
    public void yearlyOpensTheMembersPaymentPageWhichClosesOnSuccess() {
        MemberPlanChoosePlanActivity plan = freePlan();
        tap(plan.findViewById(R.id.btn_go_yearly_update));
        Intent next = shadowOf(plan).getNextStartedActivity();
        StripePaymentActivity payment = Robolectric.buildActivity(StripePaymentActivity.class, next).setup().get();
        WebView page = payment.findViewById(R.id.webview);
        // The payment page is the yearly plan address from resources with the member's id added as
        // the `member_id` query parameter.
        assertEquals(app.getString(R.string.stripe_yearly_plan) + "?member_id=" + new UserPrefs(app).getMemberId(), shadowOf(page).getLastLoadedUrl());

        // Simulates the web view starting to load the success address. That alone must finish the
        // payment activity, without any page content being read.
        shadowOf(page).getWebViewClient().onPageStarted(page, payment.getSuccessUrl(), null);
        assertTrue(payment.isFinishing());
    }

    @Test
    public void termsOpenThePolicyPage() {
        MemberPlanChoosePlanActivity plan = freePlan();
        tap(plan.findViewById(R.id.tv_term_of_use));
        Intent next = shadowOf(plan).getNextStartedActivity();
        WebViewActivity terms = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // The terms link opens the generic web view screen on the privacy policy address from
        // resources.
        assertEquals(app.getString(R.string.url_privacy_policy), shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
