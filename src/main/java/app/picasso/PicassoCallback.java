package app.picasso;

import com.squareup.picasso.Callback;

/**
 * Picasso's load callback under the app's name: onSuccess and onError(Exception).
 */
public interface PicassoCallback extends Callback {
}
