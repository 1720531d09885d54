/*
 * Entry screen that hands off at once. It sends signed-out or unverified users elsewhere;
 * otherwise it opens the cellar dashboard, routes any tab extra and finishes inside onCreate. The
 * rest of onCreate still runs after that finish: it reads the launching URI, the extras and saved
 * preferences to follow deep links, redeem a shipping code, join events, submit referrals and
 * fetch the member profile. Several stored values are one-shot and are cleared after use or after
 * success, so the next launch does not repeat them. Callbacks that need a visible screen start
 * their own activities.
 */
package com.miraro.cellwine;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.miraro.cellwine.alert.ConfirmDialogActivity;
import com.miraro.cellwine.auth.EmailVerificationActivity;
import com.miraro.cellwine.auth.SignInActivity;
import com.miraro.cellwine.cellar.CellarDashboardActivity;
import com.miraro.cellwine.marketplace.MarketPlaceActivity;
import com.miraro.cellwine.member_plan.MemberPlanChoosePlanActivity;
import com.miraro.cellwine.news.NewsFeedActivity;
import com.miraro.cellwine.push.PushRegisterService;
import com.miraro.cellwine.room.local_storage_data.Member;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import com.miraro.cellwine.setting.SystemSettingActivity;
import com.miraro.cellwine.shipping_list.ShippingListActivity;
import com.miraro.cellwine.tasting_note.MainWinePostActivity;
import com.miraro.cellwine.tasting_note.TastingNoteSinglePostPageActivity;
import com.miraro.cellwine.wine.CellarWineListActivity;
import com.miraro.cellwine.wine.WineInfoActivity;

import analytics.Analytics;
import app.api.MemberApiClient;
import app.data.CloudSyncManager;
import app.ui.BaseActivity;
import app.ui2.CellarDashboardFragment;
import app.util.LocalDataStore;
import app.util.LocationHelper;
import app.util.RemoteConfigHelper;
import app.util.ShippingPrefs;
import app.util.UserPrefs;

public class MainActivity extends BaseActivity {

    UserPrefs userPrefs;

    /**
     * Code 1 rebuilds the dashboard fragment when the launched screen reports success. Code 2 is
     * the upgrade dialog from onResume: confirming opens the store listing, and either answer
     * closes this screen. commitAllowingStateLoss lets the replace go through even if the result
     * arrives after state was saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof CellarDashboardFragment) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, CellarDashboardFragment.newInstance()).commitAllowingStateLoss();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                openStoreListing();
            }
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each redirect returns true once it has sent the user elsewhere, and then no layout or
        // link handling happens here.
        if (new SignInActivity().redirectToLanding(this)) {
            return;
        }
        if (EmailVerificationActivity.redirectIfUnverified(this)) {
            return;
        }
        setContentView(com.miraro.cellwine.R.layout.activity_main);

        userPrefs = new UserPrefs(this);
        // This finishes the screen, yet the steps below still run within this onCreate.
        openCellarDashboard();
        refreshServerData();
        // Must run before redeemShippingCode, which sends the code a shipping-code link saves
        // here, so one link is stored and redeemed in the same launch.
        handleDeepLink();
        handleRedirectAction();
        redeemShippingCode();
        submitPendingEntry();
        handleEventFromSession();
        verifyAccount();
        openPendingMarketplace();
        handlePushMessage();
        fetchMemberProfile();
        PushRegisterService.startRegistration(this);
        LocalDataStore.refreshAroma();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        hideHomeButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SystemSettingActivity.Companion.isLocationEnabled(this)) {
            LocationHelper.requestLocation(this);
        }
        // Shows the upgrade dialog when the remote-config check returns true; its answer arrives
        // as code 2 in onActivityResult.
        if (RemoteConfigHelper.isVersionRequirementMet()) {
            ConfirmDialogActivity.launch(this, 2, getString(R.string.k_system_title_upgrade_title), getString(R.string.k_system_title_upgrade_message), getString(R.string.k_system_title_play_store));
        }
    }

    private void handleRedirectAction() {
        Intent intent = getIntent();
        if (intent == null) return;
        Uri data = intent.getData();
        if (data == null) return;
        // Missing parameters become empty strings, since a switch on a null String throws a
        // NullPointerException. Only the redirect action is acted on; any other value is ignored.
        String kkAction = data.getQueryParameter("action") == null ? "" : data.getQueryParameter("action");
        String redirect = data.getQueryParameter("target") != null ? data.getQueryParameter("target") : "";
        switch (kkAction) {
            case "redirect":
                routeRedirectTarget(redirect);
                break;
        }
    }

    private void handleDeepLink() {
        Intent intent = getIntent();
        if (intent == null) return;
        Uri data = intent.getData();
        if (data == null) return;
        // Dispatches on the last path segment. This and handleRedirectAction read the same URI, so
        // one link can trigger both.
        String last = data.getLastPathSegment() == null ? "" : data.getLastPathSegment();
        switch (last) {
            case "shipping-code":
                // The code is only saved here; redeemShippingCode sends it later in onCreate.
                if (data.getQueryParameter("shipping_code") != null) {
                    ShippingPrefs.saveShippingCode(data.getQueryParameter("shipping_code"));
                }
                break;
            case "apply-new-wine":
                startActivity(new Intent(this, WineInfoActivity.class)
                        .putExtra("wine_id", data.getQueryParameter("wine_id") != null ? data.getQueryParameter("wine_id") : ""));
                break;
            default:
                // Any other segment, including an empty path, is treated as a possible event or
                // marketplace link.
                handleEventLink(data);
                break;
        }
    }

    private void handleEventLink(Uri data) {
        // An event parameter takes precedence, and a url parameter is then ignored.
        if (data.getQueryParameter("event") != null) {
            showProgress();
            new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                @Override
                public void onResult(boolean success, String response, String msg) {
                    hideProgress();
                    if (success) {
                        // After a successful join all data is synced, and only the two listed
                        // events go on to the shipping list.
                        new CloudSyncManager(MainActivity.this).syncAll();
                        if (data.getQueryParameter("event").equals("dionysus") || data.getQueryParameter("event").equals("fengzefulunshe"))
                            openActivity(ShippingListActivity.class);
                    } else {
                        // this screen has finished at start, so the message gets a screen of its own
                        ConfirmDialogActivity.launch(MainActivity.this, -1, "", msg, getString(R.string.k_button_confirm));
                    }
                }
            }).joinEventMembers(data.getQueryParameter("event"));
        } else if (data.getQueryParameter("url") != null) {
            // An empty url opens nothing.
            if (data.getQueryParameter("url").equals("")) return;
            Intent intent = new Intent();
            intent.putExtra(MarketPlaceActivity.marketPlaceUrlKey, data.getQueryParameter("url"));
            intent.setClass(this, MarketPlaceActivity.class);
            startActivity(intent);
        }
    }

    private void handlePushMessage() {
        BaseBundle extras = getIntent().getExtras();
        if (extras == null) return;
        // Logs an open event only for launches that carry a push message extra.
        if (extras.containsKey("PushMessage")) {
            Analytics.logEvent("Push", "Push_Opened", extras.getString("PushMessage", ""));
        }
    }

    private void openPendingMarketplace() {
        // A stored referral URL is opened once: it is cleared afterwards whether or not a screen
        // was started.
        if (!userPrefs.getReferralMarketplaceUrl().equals("")) {
            Intent intent = new Intent();
            intent.putExtra(MarketPlaceActivity.marketPlaceUrlKey, userPrefs.getReferralMarketplaceUrl());
            intent.setClass(this, MarketPlaceActivity.class);
            startActivity(intent);
        }
        userPrefs.setReferralMarketplaceUrl("");
    }

    private void routeByKeyTab() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) return;
        // A missing key gives an empty string, which matches no case and opens nothing.
        String pairs = intent.getExtras().getString("keyTab", "");
        switch (pairs) {
            case "Tab_WINE_INFO":
                startActivity(new Intent(this, WineInfoActivity.class)
                        .putExtra("wine_id", intent.getExtras().getString("wine_id", "")));
                break;
            case "Tab_NEWSFEED":
                openActivity(NewsFeedActivity.class);
                break;
            case "Tab_SHIPPING_LIST":
                openActivity(ShippingListActivity.class);
                break;
            case "Tab_ad_member_plan":
                openActivity(MemberPlanChoosePlanActivity.class);
                break;
            case "Tab_Tasting_Follow":
                startActivity(new Intent(this, MainWinePostActivity.class)
                        .putExtra("keyPageFollow", 'G' + "O!"));
                break;
            case "Tab_Tasting_Post":
                startActivity(new Intent(this, TastingNoteSinglePostPageActivity.class)
                        .putExtra("keyTastingId", intent.getExtras().getString("keyTastingId", "")));
                break;
            case "Tab_MARKETPLACE":
                startActivity(new Intent(this, MarketPlaceActivity.class)
                        .putExtra(MarketPlaceActivity.marketPlaceUrlKey,
                                intent.getExtras().getString(MarketPlaceActivity.marketPlaceUrlKey, "")));
                break;
            case "Tab_Cellar":
                startActivity(new Intent(this, CellarWineListActivity.class)
                        .putExtra("cellar_id", intent.getExtras().getString("cellar_id", "")));
                break;
        }
    }

    private void openCellarDashboard() {
        Intent intent = new Intent(MainActivity.this, CellarDashboardActivity.class);
        // The dashboard starts before routeByKeyTab so any tab screen opens above it. This screen
        // then finishes so it is not left in the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
        routeByKeyTab();
        finish();
    }

    private void refreshServerData() {
        // Called without a callback, so its outcome is not checked.
        new MemberApiClient(MainActivity.this).logMemberActivity();
    }

    private void routeRedirectTarget(String target) {
        switch (target) {
            case "cellar_dashboard":
                openActivity(CellarDashboardActivity.class);
                break;
            case "shipping_list":
                openActivity(ShippingListActivity.class);
                break;
            case "member_plan":
                openActivity(MemberPlanChoosePlanActivity.class);
                break;
        }
    }

    private void fetchMemberProfile() {
        // Runs only when no member id is stored. On success it saves the id and syncs; on failure
        // it refreshes the server URL.
        if (new UserPrefs(this).getMemberId().equals("")) {
            new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                @Override
                public void onResult(boolean success, String response, String msg) {
                    if (success) {
                        Member member = WineJsonParser.parseMember(response);
                        userPrefs.setMemberId("" + member.getId());
                        new CloudSyncManager(MainActivity.this).syncAll();
                    } else {
                        new MemberApiClient(MainActivity.this).refreshServerUrl();
                    }
                }
            }).fetchMemberInfo();
        }
    }

    private void redeemShippingCode() {
        // The code is cleared on either outcome, so a failed redemption is not retried on the next
        // launch.
        if (!ShippingPrefs.getShippingCode().equals("")) {
            showProgressAsync();
            new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                @Override
                public void onResult(boolean success, String response, String msg) {
                    dismissProgressAsync();
                    ShippingPrefs.clearShippingCode();
                    if (success) {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, ShippingListActivity.class);
                        startActivity(intent);
                    }
                }
            }).bindShippingCode(ShippingPrefs.getShippingCode());
        }
    }

    private void handleEventFromSession() {
        // Unlike the shipping code, the event code is cleared only on success, so a failed join is
        // tried again on the next launch. The callback re-reads the stored code, still set at that
        // point, to decide on the shipping list.
        if (!userPrefs.getEventCode().equals("")) {
            showProgress();
            new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                @Override
                public void onResult(boolean success, String response, String msg) {
                    hideProgress();
                    if (success) {
                        new CloudSyncManager(MainActivity.this).syncAll();
                        if (userPrefs.getEventCode().equals("dionysus") || userPrefs.getEventCode().equals("fengzefulunshe"))
                            openActivity(ShippingListActivity.class);
                        userPrefs.setEventCode("");
                    } else {
                        // this screen has finished at start, so the message gets a screen of its own
                        ConfirmDialogActivity.launch(MainActivity.this, -1, "", msg, getString(R.string.k_button_confirm));
                    }
                }
            }).joinEventMembers(userPrefs.getEventCode());
        }
    }

    private void verifyAccount() {
        // Sends the member's language. On failure it only refreshes the server URL, the same
        // recovery fetchMemberProfile uses.
        new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
            @Override
            public void onResult(boolean success, String response, String msg) {
                if (!success) {
                    new MemberApiClient(MainActivity.this).refreshServerUrl();
                }
            }
        }).updateMemberLanguage();
    }

    private void submitPendingEntry() {
        // The referral code stays stored until the server accepts it, so failures are retried on
        // later launches.
        if (!userPrefs.getReferralCode().equals("")) {
            new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                @Override
                public void onResult(boolean success, String response, String msg) {
                    if (success) {
                        userPrefs.setReferralCode("");
                    }
                }
            }).logReferralRegister(userPrefs.getReferralCode());
        }
    }
}
