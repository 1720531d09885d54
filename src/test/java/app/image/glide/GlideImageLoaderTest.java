/*
 * Writes a 40 by 30 PNG into the cache directory with ImageIO and asks
 * GlideImageLoader.loadThumbnail to load it into a 20 by 20 ImageView. It then polls, sleeping and
 * idling the main looper, until the view has a drawable or about five seconds pass.
 */
package app.image.glide;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GlideImageLoaderTest {

    @Test
    public void loadsAPickedPhotoIntoTheThumbnailView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        ImageView thumbnail = new ImageView(context);
        // Fixed layout parameters give the view a size without a layout pass, which Glide can use
        // as the target size.
        thumbnail.setLayoutParams(new ViewGroup.LayoutParams(20, 20));

        new GlideImageLoader().loadThumbnail(context, thumbnail, Uri.fromFile(photo));

        // Decoding runs off the main thread and the result is posted to the main looper, so each
        // round sleeps and then idles it.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(thumbnail.getDrawable());
    }
}
