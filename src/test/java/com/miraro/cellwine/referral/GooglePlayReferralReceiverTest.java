/*
 * Sends the install-referrer broadcast to this app's own package and checks that the receiver
 * stores the shipping code and the event code it parses from the referrer string.
 */
package com.miraro.cellwine.referral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ShippingPrefs;
import app.util.UserPrefs;

/** The install referrer's codes, kept for MainActivity to redeem at the next start. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayReferralReceiverTest {

    @Test
    public void referrerBroadcastKeepsTheShippingAndEventCodes() {
        Context app = RuntimeEnvironment.getApplication();
        // `setPackage` makes the broadcast explicit to this app. The referrer holds two
        // `&`-separated `key=value` pairs, which end up in `ShippingPrefs` and `UserPrefs`.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "shipping_code=PORT-DUO&event=dionysus"));
        // Idling delivers the broadcast before the stored codes are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PORT-DUO", ShippingPrefs.getShippingCode());
        assertEquals("dionysus", new UserPrefs(app).getEventCode());
    }
}
