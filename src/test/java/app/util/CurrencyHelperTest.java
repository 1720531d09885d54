/*
 * Checks that CurrencyHelper's rates mirror the Firebase Realtime Database "rates" node while its
 * listener is attached, and stop following it once removed. The test writes to the EUR child,
 * drains the main looper so listener callbacks are delivered, then reads the cached rate back. The
 * finally block writes 0.92, the rate the test found at its start.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CurrencyHelperTest {

    @Test
    public void ratesFollowTheDatabaseUntilTheListenerIsRemoved() {
        DatabaseReference eur = FirebaseDatabase.getInstance().getReference("rates").child("EUR");
        // Idling the main looper delivers the pending database callbacks, so the helper's rates
        // are filled before the first read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0.92, CurrencyHelper.getRate("EUR"), 1e-6);
        // An unknown code yields 1.0, compared with zero tolerance, so the fallback must be
        // exactly 1.
        assertEquals(1.0, CurrencyHelper.getRate("XYZ"), 0);
        assertTrue(Arrays.asList(CurrencyHelper.getCurrencyNames()).containsAll(Arrays.asList("USD", "EUR", "JPY")));

        try {
            eur.setValue(0.95);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0.95, CurrencyHelper.getRate("EUR"), 1e-6);

            CurrencyHelper.removeRatesListener();
            // The listener is gone, so this write must leave the cached rate at 0.95.
            eur.setValue(0.97);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0.95, CurrencyHelper.getRate("EUR"), 1e-6);
        } finally {
            eur.setValue(0.92);
        }
    }
}
