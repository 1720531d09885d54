package image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads images from a uri into an image view.
 */
public interface ImageLoader {

  /**
   * Loads a thumbnail image into the given view.
   *
   * @param context   the context
   * @param imageView the view to load into
   * @param model     the uri of the image
   */
  void loadThumbnail(Context context, ImageView imageView, Uri model);

  /**
   * Loads an image into the given view.
   *
   * @param context   the context
   * @param imageView the view to load into
   * @param model     the uri of the image
   */
  void loadImage(Context context, ImageView imageView, Uri model);
}
