/*
 * Builds a Robolectric activity and checks two dialogs: CellWineAlertDialog should show only the
 * parts that were set and run or dismiss through its buttons, and PopoutDialog should show its
 * progress bar and close when its background is tapped.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.miraro.cellwine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CellWineAlertDialogTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own activity,
     * which setup() drives through creation to the resumed state.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void showsOnlyTheSetPartsAndRunsTheTappedButton() {
        // A one-element array lets the lambda record the click, since a lambda can only capture
        // effectively final locals.
        final boolean[] confirmed = {false};
        CellWineAlertDialog dialog = new CellWineAlertDialog(activity);
        dialog.setTitle(R.string.k_2_5_1_4_repurchase_title);
        dialog.setBlueButton(R.string.k_button_confirm, v -> confirmed[0] = true);
        dialog.setBlackButtonDismiss();
        dialog.show();

        TextView title = dialog.findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.k_2_5_1_4_repurchase_title), title.getText().toString());
        // Neither a message nor a red button was set, so both must stay hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_message).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_dialog_red).getVisibility());

        dialog.findViewById(R.id.ll_dialog_blue).performClick();
        assertTrue(confirmed[0]);
        // The blue button's own listener runs without closing the dialog; only the black dismiss
        // button below closes it.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.ll_dialog_black).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void popoutClosesWhenItsBackgroundIsTapped() {
        PopoutDialog dialog = new PopoutDialog(activity);
        dialog.setTitle(R.string.k_7_3_movewines_note);
        dialog.addContentView(new View(activity));
        dialog.show();
        dialog.showProgress();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_progressbar).getVisibility());

        dialog.findViewById(R.id.fl_dialog_background).performClick();
        assertFalse(dialog.isShowing());
    }
}
