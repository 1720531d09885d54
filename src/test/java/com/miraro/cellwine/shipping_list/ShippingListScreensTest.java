/*
 * Binds a shipping code to the signed-in member through the API, then walks the list, detail and
 * import screens and checks the imported wines in the local database. call sends one request with
 * MemberApiClient and blocks until its callback fires. count runs raw SQL against Room's database
 * to find the rows the import wrote.
 */
package com.miraro.cellwine.shipping_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.CellarScreensTest;
import com.miraro.cellwine.cellar.SignedInMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.api.MemberApiClient;
import app.data.DatabaseHolder;

/** A shipping list bound to the member, opened from the list and imported into a cellar. */
@RunWith(RobolectricTestRunner.class)
public class ShippingListScreensTest extends SignedInMember {

    static void waitFor(BooleanSupplier done) {
        CellarScreensTest.waitFor(done);
    }

    /** Sends one request through the app's client and waits for its answer. */
    String call(java.util.function.Consumer<MemberApiClient> request) {
        AtomicReference<String> answer = new AtomicReference<>();
        // A failed request answers with an empty string, which callers test with isEmpty. waitFor
        // polls until either answer is set.
        request.accept(new MemberApiClient(app).setOnHttpCallBack((ok, response, message) -> answer.set(ok ? response : "")));
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void boundListShowsAndImportsIntoACellar() {
        // Binding WELCOME-CASE must succeed before the list screen can show it.
        assertTrue(!call(client -> client.bindShippingCode("WELCOME-CASE")).isEmpty());

        ShippingListActivity list = Robolectric.buildActivity(ShippingListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_shipping_list);
        waitFor(() -> rows.getAdapter() != null);
        // The bound code gives exactly one shipping list row.
        assertEquals(1, rows.getAdapter().getCount());
        // The row's view is taken from the adapter and clicked directly, and its click starts the
        // detail screen.
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(ShippingListDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        ShippingListDetailActivity detail = Robolectric.buildActivity(ShippingListDetailActivity.class, detailIntent).setup().get();
        ListView wines = detail.findViewById(R.id.lv_wines);
        waitFor(() -> wines.getAdapter() != null);
        // The detail list holds the two wines of that shipment.
        assertEquals(2, wines.getAdapter().getCount());
        detail.findViewById(R.id.btn_import).performClick();

        // Import opens a cellar picker dialog. Its first cellar is chosen, and then the done
        // button of the following note dialog confirms.
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView cellars = picker.findViewById(R.id.lv_cellar_pick);
        waitFor(() -> cellars.getAdapter() != null);
        cellars.getAdapter().getView(0, null, cellars).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        note.findViewById(R.id.btn_done).performClick();

        // Once the import is done its button hides, and the two wines appear in MemberWine with
        // quantities 4 and 2.
        waitFor(() -> detail.findViewById(R.id.btn_import).getVisibility() == View.GONE);
        waitFor(() -> count("SELECT * FROM MemberWine WHERE globalWineSha = '60ddfa614c2188ba9dacbc19819f97413ebf658d' AND quantity = 4") == 1
                && count("SELECT * FROM MemberWine WHERE globalWineSha = '1ae42c433d93081a21b85731f7069d5e9c0cfc3f' AND quantity = 2") == 1);
    }

    private static int count(String sql) {
        // Runs the query on Room's readable open helper and returns the row count.
        // try-with-resources closes the cursor.
        try (Cursor cursor = DatabaseHolder.getDatabase().getOpenHelper().getReadableDatabase().query(sql)) {
            return cursor.getCount();
        }
    }
}
