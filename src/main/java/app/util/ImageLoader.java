package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.squareup.picasso.Picasso;

import image.PicassoHelper;

/**
 * Loads an image URL into a view through Picasso. The placeholder, when set, shows until the
 * image arrives and stays when there is no URL.
 */
public class ImageLoader {

    private final Context context;
    private int placeholderResId;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public ImageLoader setPlaceholder(@DrawableRes int resId) {
        placeholderResId = resId;
        return this;
    }

    public void load(String url, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            Picasso.get().cancelRequest(view);
            if (placeholderResId != 0) view.setImageResource(placeholderResId);
            return;
        }
        if (placeholderResId != 0) {
            Picasso.get().load(PicassoHelper.normalizeUrl(url)).placeholder(placeholderResId).into(view);
        } else {
            Picasso.get().load(PicassoHelper.normalizeUrl(url)).into(view);
        }
    }
}
