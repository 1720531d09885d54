/*
 * Turns a relayed push broadcast into a system notification. It checks, in order, that extras are
 * present, that the key is non-null, that notifications are enabled, and that any target member id
 * matches the signed-in user. Only then does it build a notification whose tap opens MainActivity
 * on a tab chosen by the redirect value, or opens the store page for updates.
 */
package com.miraro.cellwine.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.miraro.cellwine.MainActivity;
import com.miraro.cellwine.marketplace.MarketPlaceActivity;
import com.miraro.cellwine.setting.SystemSettingActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.util.BadgeCounter;
import app.util.UserPrefs;

import notification.NotificationBuilder;

import analytics.Analytics;

public class NotifyMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("cacaca onReceive");
        Bundle bundle = intent.getExtras();
        // A broadcast without extras or without the key extra is dropped before anything is logged
        // to analytics.
        if (bundle == null) return;

        String key = bundle.getString("key");
        if (key == null) return;

        String title = bundle.getString("title");
        String body = bundle.getString("body");
        // Defaulting to an empty string keeps the switch below from throwing on a missing
        // redirect, since switching on a null String raises NullPointerException.
        String clickAction = bundle.getString("redirect", "");
        String memberSHA = bundle.getString("member_sha", "");

        System.out.println("cacaca memberSHA:" + memberSHA);
        System.out.println("cacaca title:" + title);
        System.out.println("cacaca body:" + body);
        System.out.println("cacaca clickAction:" + clickAction);
        System.out.println("cacaca wine id:" + bundle.getString("title_loc_key"));
        System.out.println("cacaca cellar id:" + bundle.getString("cellar_id"));

        // Analytics is logged only after this check, so a push received while notifications are
        // disabled records no Push_Received event.
        if (!SystemSettingActivity.Companion.isNotificationEnabled(context)) {
            return;
        }
        Analytics.logEvent("Push", "Push_Received", body);

        // Ignore pushes addressed to a different signed-in member
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();
        // An empty member_sha means the push is meant for everyone; when nobody is signed in, the
        // push is shown as well.
        if (currentUser != null && !(memberSHA.equals("")) && !memberSHA.equals(currentUser.getUid())) {
            return;
        }
        try {
            NotificationBuilder notificationBuilder = new NotificationBuilder(context);
            UserPrefs userPrefs = new UserPrefs(context);

            notificationBuilder.setId(key.hashCode());
            notificationBuilder.setTitle(title);
            notificationBuilder.setContentTitle(title);
            if (body != null && !body.isEmpty()) {
                notificationBuilder.setBigText(body);
                notificationBuilder.setMessage(body);
            }
            notificationBuilder.setDefaults();
            notificationBuilder.setAutoCancel();
            notificationBuilder.setSound();
            // This overrides the hash-based id set earlier, so each push gets its own id from the
            // clock and does not replace another unless two arrive within the same millisecond;
            // the long is truncated to int.
            notificationBuilder.setId((int) System.currentTimeMillis());

            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainIntent.putExtra("PushMessage", body);
            // The newsfeed read flag is cleared for every push that gets this far, whatever the
            // redirect.
            userPrefs.setReadNewsfeed(false);
            // An unknown or empty redirect matches no case, so MainActivity receives only the
            // PushMessage extra and no keyTab.
            switch (clickAction) {
                case "newsfeed":
                    mainIntent.putExtra("keyTab", "Tab_NEWSFEED");
                    BadgeCounter.markNewsFeed();
                    break;
                case "wine_info":
                    mainIntent.putExtra("keyTab", "Tab_WINE_INFO");
                    mainIntent.putExtra("wine_id", bundle.getString("title_loc_key"));
                    BadgeCounter.markWineInfo();
                    break;
                case "shipping_list":
                    mainIntent.putExtra("keyTab", "Tab_SHIPPING_LIST");
                    BadgeCounter.incrementShipping();
                    break;
                case "marketplace":
                    mainIntent.putExtra("keyTab", "Tab_MARKETPLACE");
                    mainIntent.putExtra(MarketPlaceActivity.marketPlaceUrlKey, bundle.getString("url"));
                    break;
                case "update":
                    // This case replaces the intent entirely, so the task flags and PushMessage
                    // extra set above do not apply to the store link.
                    mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + FacebookSdk.getApplicationContext().getPackageName()));
                    break;
                case "cellar":
                    mainIntent.putExtra("keyTab", "Tab_Cellar");
                    mainIntent.putExtra("cellar_id", bundle.getString("cellar_id"));
                    break;
                case "tastingPostPage":
                    mainIntent.putExtra("keyTab", "Tab_Tasting_Post");
                    mainIntent.putExtra("keyTastingId", bundle.getString("title_loc_key"));
                    break;
                case "followingTastingPostPage":
                    mainIntent.putExtra("keyTab", "Tab_Tasting_Follow");
                    break;
                case "memberPlan":
                    mainIntent.putExtra("keyTab", "Tab_ad_member_plan");
                    break;
            }

            notificationBuilder.setContentIntent(mainIntent);
            notificationBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
