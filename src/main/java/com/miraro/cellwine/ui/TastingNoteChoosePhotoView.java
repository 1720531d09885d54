/*
 * Photo slot that lets the user pick an image, then shows it with a cancel button. Tapping the
 * frame asks PhotoUtil to start a pick with the stored request code, so the context must be an
 * Activity and the code should be set through setREQUEST_IMAGE_PICK beforehand. The picked bitmap
 * comes back in through setImageBitmap, and getBitmap reads whatever image is currently shown.
 */
package com.miraro.cellwine.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.PhotoUtil;

import com.miraro.cellwine.R;

public class TastingNoteChoosePhotoView extends LinearLayout {

    ImageView cancelView;
    ImageView chosenImageView;
    /**
     * Stays -1 until setREQUEST_IMAGE_PICK supplies the code passed to the pick request.
     */
    int requestCode = -1;

    public TastingNoteChoosePhotoView(Context context, @Nullable AttributeSet attrs) {
        // Delegates to the three-argument constructor, which is the one that calls initView.
        this(context, attrs, 0);
    }

    void initView() {

        View.inflate(getContext(), R.layout.tasting_note_choose_photo, this);
        FrameLayout chosenPhotoLayout = findViewById(R.id.fl_container);
        cancelView     = findViewById(R.id.img_cancel);
        chosenImageView = findViewById(R.id.img_choosed_view);
        chosenPhotoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The request code is read at click time, so a later setREQUEST_IMAGE_PICK still
                // applies. The cast throws ClassCastException if the view sits in a non-Activity
                // context.
                PhotoUtil.pickImage((Activity) getContext(), requestCode);
            }
        });
        findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clearing the image makes getBitmap return null afterwards.
                chosenImageView.setImageBitmap(null);
                cancelView.setVisibility(View.GONE);
            }
        });
    }

    public Bitmap getBitmap() {
        ImageView imgView = (ImageView) findViewById(R.id.img_choosed_view);
        if (imgView.getDrawable() == null) return null;
        // The cast assumes setImageBitmap set the drawable; any other drawable type would throw
        // ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) imgView.getDrawable();
        return drawable.getBitmap();
    }

    public int getREQUEST_IMAGE_PICK() {
        return requestCode;
    }

    public void setHintImage(int drawable_id) {
        ImageView imgHint = findViewById(R.id.img_hint);
        imgHint.setImageResource(drawable_id);
        findViewById(R.id.img_hint).setVisibility(VISIBLE);
    }

    public void setHintText(int stringResId) {
        TextView tvHint = findViewById(R.id.tv_hint);
        tvHint.setText(stringResId);
        findViewById(R.id.tv_hint).setVisibility(VISIBLE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        chosenImageView.setImageBitmap(bitmap);
        // The cancel button appears only while there is an image to remove.
        cancelView.setVisibility(bitmap == null ? View.GONE: View.VISIBLE);
    }

    public void setREQUEST_IMAGE_PICK(int code) {
        requestCode = code;
    }

    public void setTitle(int rid) {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(rid);
    }

    public TastingNoteChoosePhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
