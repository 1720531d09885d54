/*
 * Measures a plain view at 90x60 and blurs it into an ImageView through Blur's builder. The test
 * then checks that the bitmap set on the target has the measured size divided by the downsample
 * factor.
 */
package blur;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlurTest {

    @Test
    public void blursTheAvatarIntoTheBackgroundDownsampled() {
        Context context = RuntimeEnvironment.getApplication();
        View avatar = new View(context);
        avatar.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        ImageView background = new ImageView(context);

        Blur.builder(context).radius(8).downsample(3).with(avatar).into(background);

        Bitmap blurred = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // Downsample 3 turns 90x60 into 30x20: 90 / 3 = 30 wide and 60 / 3 = 20 high.
        assertEquals(30, blurred.getWidth());
        assertEquals(20, blurred.getHeight());
    }
}
