/*
 * Shows a photo loaded from a URL and opens a zoom dialog with the same photo when tapped.
 * setImageUrl must be called before loadPhoto, which reads the URL to prepare the dialog, bind the
 * tap and load the image.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.miraro.cellwine.R;
import com.squareup.picasso.Picasso;

import app.picasso.PicassoCallback;
import analytics.Analytics;
import app.adapter.PhotoDialog;

public class YourPhotoView extends LinearLayout {
    public YourPhotoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YourPhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    Context context;
    private String imageUrl;

    private void initView() {
        inflate(context, R.layout.your_photo, this);
    }

    PhotoDialog zoomDialog;
    public void loadPhoto(){
        // Each call builds a new dialog and rebinds the tap to it, so repeated calls do not stack
        // dialogs on one tap.
        zoomDialog = new PhotoDialog(context);
        zoomDialog.showPhotoUrl(imageUrl);

        findViewById(R.id.fl_zoom).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("Search", "ScanResultList_Click_YourPhoto", "");
                zoomDialog.show();
            }
        });

        // A light gray placeholder shows until the image arrives, and neither callback takes any
        // further action on success or failure.
        Picasso.get().load(imageUrl)
                .placeholder(R.color.colorLightGray)
                .into((ImageView) findViewById(R.id.captured_image), new PicassoCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
