/*
 * Loads URLs into ImageViews through the shared Picasso.get() instance, with an optional
 * placeholder set by chaining setPlaceholderResId.
 */
package image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

public class PicassoHelper {
    Context context;
    private int placeholderResId = 0;

    public PicassoHelper(Context context) {
        this.context = context;
    }

    @NonNull
    public static String normalizeUrl(String url) {
        return url == null || url.equals("") ? "http://" : url;
    }

    public void load(ImageView imageView, String url) {
        final String normalizedUrl = normalizeUrl(url);

        // Zero, the default, means no placeholder; any other id is shown while the image loads.
        if (placeholderResId == 0) {
            Picasso.get()
                    .load(normalizedUrl)
                    .into(imageView);
        } else {
            Picasso.get()
                    .load(normalizedUrl)
                    .placeholder(placeholderResId)
                    .into(imageView);
        }
    }

    public PicassoHelper setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }
}
