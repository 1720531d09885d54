package modules;

import android.content.Context;

import app.imageload.ImageManager;
import app.imageload.ImageManagerBuilder;

/**
 * Named in the manifest's application meta-data (value "ImageModule") to adjust the image loader.
 */
public interface ImageModule {

    void configureBuilder(Context context, ImageManagerBuilder builder);

    void onCreated(Context context, ImageManager imageManager);
}
