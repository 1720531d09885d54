package image;

/**
 * Picasso's load callback under the name the image helpers use.
 */
public interface ImageCallback extends com.squareup.picasso.Callback {
}
