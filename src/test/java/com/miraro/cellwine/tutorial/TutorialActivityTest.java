/*
 * Drives the intro screen in a Robolectric activity in two ways. One instance is tapped through
 * all its pages until the intro and skip views hide and the shared preference records the viewing.
 * A fresh instance is skipped at once and finishes.
 */
package com.miraro.cellwine.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miraro.cellwine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void introPagesThroughToTheFeedOrIsSkipped() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        FrameLayout container = tutorial.findViewById(R.id.fl_intro_container);
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.fl_intro_parent).getVisibility());
        assertEquals(tutorial.getString(R.string.k_tutorial_p1), ((TextView) tutorial.findViewById(R.id.tv_intro_text)).getText().toString());
        // Seven taps on the container's first child take the intro from its first page past its
        // last; the assertions below expect it hidden afterwards.
        for (int i = 0; i < 7; i++) {
            container.getChildAt(0).performClick();
        }
        assertEquals(View.GONE, tutorial.findViewById(R.id.fl_intro_parent).getVisibility());
        assertEquals(View.GONE, tutorial.findViewById(R.id.tv_skip).getVisibility());
        // An empty default makes a missing "UserViewIntro" entry fail the comparison rather than
        // match by accident.
        assertEquals("view ohoh", tutorial.getSharedPreferences("UserUtility", Context.MODE_PRIVATE).getString("UserViewIntro", ""));

        // A second activity is built so that skipping starts from the first page, not from the
        // finished intro.
        TutorialActivity skipped = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        skipped.findViewById(R.id.tv_skip).performClick();
        assertTrue(skipped.isFinishing());
    }
}
