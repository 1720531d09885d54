/*
 * Exercises two choice views built directly on a bare Robolectric activity with no attributes. In
 * the colour and style view the colour options exclude each other, while the sparkling option
 * flips the type between two values. The purpose chip layout renders chips for an action and
 * reports the code of a tapped chip through its callback.
 */
package com.miraro.cellwine.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckedTextView;

import com.google.android.flexbox.FlexboxLayout;
import com.miraro.cellwine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WineChoiceViewsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own host activity to
     * serve as the views' Context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void colourActsAsRadioAndTypeTogglesOff() {
        WineColorStyleChooseView view = new WineColorStyleChooseView(activity, null);
        view.findViewById(R.id.ctv_red_wine).performClick();
        view.findViewById(R.id.ctv_white_wine).performClick();
        assertEquals("white", view.getWineColor());
        assertEquals(false, ((CheckedTextView) view.findViewById(R.id.ctv_red_wine)).isChecked());

        view.findViewById(R.id.ctv_sparkling_wine).performClick();
        assertEquals("sparkling", view.getWineType());
        // A second tap on the same option unchecks it, and the type falls back to "still".
        view.findViewById(R.id.ctv_sparkling_wine).performClick();
        assertEquals("still", view.getWineType());
    }

    @Test
    public void tappedPurposeChipReportsItsCode() {
        final List<String> purposes = new ArrayList<>();
        WineActionPurposeFlexBoxLayout view = new WineActionPurposeFlexBoxLayout(activity, null);
        view.setAction("removewine");
        view.setOnPurposeClick(purposes::add);
        // Action and callback are set before the chips are rendered; for "removewine" the test
        // expects three chips, with the second reporting "give".
        view.renderSuggestions();

        FlexboxLayout chips = view.findViewById(R.id.flexbox_container);
        assertEquals(3, chips.getChildCount());
        chips.getChildAt(1).findViewById(R.id.ctv_text).performClick();
        assertEquals("give", purposes.get(purposes.size() - 1));
    }
}
