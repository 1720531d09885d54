/*
 * Builds a non-cancelable rating prompt in its constructor with three actions: close, send
 * feedback through the support chat, or rate in the store. Each action first logs an analytics
 * event chosen by the stored reminder count and then dismisses the dialog, so these three buttons
 * are the only way to close it. The rate action also reports the rating status to the member API
 * and, on success, passes the response to CloudSyncManager.pushPromotions.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.miraro.cellwine.R;

import analytics.Analytics;
import app.api.MemberApiClient;
import app.data.CloudSyncManager;
import app.util.SupportChatHelper;
import app.util.UserPrefs;

public class RateAppDialog extends Dialog {
    UserPrefs rateState;

    public RateAppDialog(@NonNull Context context) {
        // A theme id of 0 makes Dialog fall back to the default dialog theme.
        this(context, 0);
    }

    public RateAppDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        rateState = new UserPrefs(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_alert_bg);
        }

        setContentView(R.layout.dialog_go_store_rating);
        setCancelable(false);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int reminderCount = rateState.getReminderCount();
                // Only counts 1, 2 and 3 have an event; a count of 0 or above 3 logs nothing and
                // the dialog still closes. For example, a count of 2 logs RateApp_Click_2ndClose.
                switch (reminderCount) {
                    case 1:
                        Analytics.logEvent("SettingsRate", "RateApp_Click_1stClose", "");
                        break;
                    case 2:
                        Analytics.logEvent("SettingsRate", "RateApp_Click_2ndClose", "");
                        break;
                    case 3:
                        Analytics.logEvent("SettingsRate", "RateApp_Click_3rdClose", "");
                        break;
                }
                RateAppDialog.this.dismiss();
            }
        });

        findViewById(R.id.tv_send_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int reminderCount = rateState.getReminderCount();
                switch (reminderCount) {
                    case 1:
                        Analytics.logEvent("SettingsRate", "RateApp_Click_1stGiveFeedback", "");
                        break;
                    case 2:
                        Analytics.logEvent("SettingsRate", "RateApp_Click_2ndGiveFeedback", "");
                        break;
                    case 3:
                        Analytics.logEvent("SettingsRate", "RateApp_Click_3rdGiveFeedback", "");
                        break;
                }
                // context here is the constructor parameter captured by the listener; the support
                // chat opens before this dialog is dismissed.
                SupportChatHelper.showSupportChat(context);
                RateAppDialog.this.dismiss();
            }
        });

        findViewById(R.id.tv_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int reminderCount = rateState.getReminderCount();
                switch (reminderCount) {
                    case 1:
                        Analytics.logEvent("SettingsRate", "RateApp_Click_1stRateStars", "");
                        break;
                    case 2:
                        Analytics.logEvent("SettingsRate", "RateApp_Click_2ndRateStars", "");
                        break;
                    case 3:
                        Analytics.logEvent("SettingsRate", "RateApp_Click_3rdRateStars", "");
                        break;
                }
                // True once the user has been reminded at least once; a count of 0 sends false.
                final boolean isRemindAgain = new UserPrefs(context).getReminderCount() > 0;

                // The request is not awaited: the store opens right away and a successful response
                // is only forwarded to pushPromotions.
                new MemberApiClient(context).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, String json, String message) {
                        if (isSuccess) {
                            new CloudSyncManager(context).pushPromotions(json);
                        }
                    }
                }).updateRatingStatus(isRemindAgain, true);
                // Strip the ".dev" suffix so the store page of the release package is opened
                String appPackageName = context.getPackageName();
                // replace removes every ".dev" in the name, so "org.sample.dev" becomes
                // "org.sample".
                if (appPackageName.endsWith(".dev"))
                    appPackageName = appPackageName.replace(".dev", "");
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                RateAppDialog.this.dismiss();
            }
        });
    }
}
