/*
 * Receives a broadcast whose "referrer" extra holds a query string and pulls out the shipping
 * code, referral code, event code and marketplace URL. Each value that is present is saved to app
 * preferences. The same intent is then passed on to the Google Analytics CampaignTrackingReceiver,
 * including when the intent is null.
 */
package com.miraro.cellwine.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import app.util.ShippingPrefs;
import app.util.UserPrefs;

public class GooglePlayReferralReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("caca intent:" + intent);
        if (intent != null) {

            Bundle extras = intent.getExtras();

            String referrerString = "";
            // A missing extras bundle or referrer leaves an empty string, which parses to no
            // parameters, so every value below comes back null.
            if (extras != null) referrerString = extras.getString("referrer", "");
            System.out.println("caca referrerString:" + referrerString);

            UrlQuerySanitizer query = new UrlQuerySanitizer();
            // No parameter names are registered with the sanitizer, so without this it would
            // ignore all four keys.
            query.setAllowUnregisteredParamaters(true);
            query.parseQuery(referrerString);
            String shipping_code = query.getValue("shipping_code");
            String referral_code = query.getValue("referral_code");
            String event_code = query.getValue("event");
            String url = query.getValue("url");

            System.out.println("caca shipping_code:" + shipping_code);
            System.out.println("caca referral_code:" + referral_code);
            System.out.println("caca event_code:" + event_code);
            System.out.println("caca url:" + url);

            // Absent parameters are null and skipped, so any previously saved value stays in
            // place.
            if (shipping_code!=null)
                ShippingPrefs.saveShippingCode(shipping_code);

            if (referral_code!=null)
                new UserPrefs(context).setReferralCode(referral_code);

            if (event_code!=null)
                new UserPrefs(context).setEventCode(event_code);

            if (url!=null)
                new UserPrefs(context).setReferralMarketplaceUrl(url);

        }
        // Pass the broadcast on to the GA CampaignTrackingReceiver
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
}
