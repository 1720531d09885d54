// Stand-in for Google Analytics' CampaignTrackingReceiver (play-services-analytics, not served
// here): it would report the install referrer to the analytics service; there is none here.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
