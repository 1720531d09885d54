/*
 * Loads the error-code XML resource into an ErrorMessageMap and checks that listed codes resolve
 * to their string resources.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.miraro.cellwine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessageMapTest {

    @Test
    public void mapsKnownCodesToTheirStringsAndUnknownCodesToThemselves() {
        Context context = RuntimeEnvironment.getApplication();
        ErrorMessageMap map = new ErrorMessageMap(context);
        map.loadErrorMessages(R.xml.error_codes);

        assertEquals(context.getString(R.string.k_system_error_network), map.getMessage("4"));
        assertEquals(context.getString(R.string.k_system_error_timeout), map.getMessage("3"));
        // For code 999 the lookup returns the code text itself.
        assertEquals("999", map.getMessage("999"));
    }
}
