/*
 * Loads an image URI into an ImageView through the request builder returned by
 * ImageManager.getRetriever, applying only a scaling option. loadImage uses centerInside so the
 * whole image fits inside the view, while loadThumbnail uses centerCrop so the view is filled and
 * the overflow is cut off.
 */
package app.image.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import app.imageload.ImageManager;

import image.ImageLoader;

public class GlideImageLoader implements ImageLoader {


    @Override
    public void loadImage(Context context, ImageView imageView, Uri uri){

        RequestOptions requestOptions =  new RequestOptions();
        requestOptions.centerInside();


        ImageManager.getRetriever(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);

    }

    @Override
    public void loadThumbnail(Context context, ImageView imageView, Uri uri)  {

        RequestOptions requestOptions =  new RequestOptions();
        requestOptions.centerCrop();


        ImageManager.getRetriever(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);

    }
}
