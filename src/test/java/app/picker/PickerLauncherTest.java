/*
 * Opens the album picker through PickerBuilder from a plain activity with one preselected image
 * and a limit of five. It then builds AlbumActivity from the recorded intent and checks its title
 * count and the image loader passed in the picker config. Pressing Done is expected to return the
 * preselected image as the result.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sangcomz.fishbun.ui.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

import app.image.glide.GlideImageLoader;

@RunWith(RobolectricTestRunner.class)
public class PickerLauncherTest {

    @Test
    public void composerOptionsReachTheAlbumScreenAndThePicksComeBack() {
        Activity composer = Robolectric.buildActivity(Activity.class).setup().get();
        Uri shown = Uri.parse("content://media/external/images/media/7");

        PickerBuilder.from(composer)
                .withImageLoader(new GlideImageLoader())
                .setShowCount(true)
                .setShowDoneButton(true)
                .setSelectedUris(new ArrayList<>(Collections.singletonList(shown)))
                .setMaxCount(5)
                .start();

        ShadowActivity.IntentForResult started = shadowOf(composer).getNextStartedActivityForResult();
        // The picker is started for result with request code 27.
        assertEquals(27, started.requestCode);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, started.intent).setup().get();
        // "(1/5)" shows one picked image out of the maximum of five, which appears because
        // setShowCount is on.
        assertEquals("Album (1/5)", album.getTitle().toString());
        assertTrue(album.pickerConfig.imageLoader instanceof GlideImageLoader);

        ViewGroup root = (ViewGroup) album.findViewById(android.R.id.content);
        // The Done button is found by position, as the second child of the content root's first
        // child, so a change in the album layout breaks this lookup.
        View done = ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        assertEquals("Done", ((Button) done).getText().toString());
        done.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // The picks come back under the "intent_path" extra as a parcelable list.
        assertEquals(Collections.singletonList(shown),
                shadowOf(album).getResultIntent().getParcelableArrayListExtra("intent_path"));
    }
}
