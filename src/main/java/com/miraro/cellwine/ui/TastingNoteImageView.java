/*
 * Square image tile for a tasting note, with add and cancel overlay buttons whose visibility
 * callers toggle. Images load from a bitmap, or through Picasso from a Uri or a URL. A file type
 * and an image file are stored alongside for callers to read back and have no effect on what is
 * drawn. Clicks on the cancel button are forwarded to an optional listener.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miraro.cellwine.R;
import com.squareup.picasso.Picasso;

import image.PicassoHelper;

import java.io.File;

public class TastingNoteImageView extends FrameLayout {

    private String fileType;
    private File imageFile;
    /**
     * While this is null, cancel clicks do nothing.
     */
    OnCancelClickListener cancelListener;

    public TastingNoteImageView(@NonNull Context context) {
        super(context);
        initView();
    }

    public TastingNoteImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void hideAddButton() {
        findViewById(R.id.img_add).setVisibility(GONE);
    }

    public void hideCancelButton() {
        findViewById(R.id.img_cancel).setVisibility(GONE);
    }

    void initView() {
        View.inflate(getContext(), R.layout.imgview_tasting_note, this);
        findViewById(R.id.img_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener !=  null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    public void showAddButton() {
        findViewById(R.id.img_add).setVisibility(VISIBLE);
    }

    public void showCancelButton() {
        findViewById(R.id.img_cancel).setVisibility(VISIBLE);
    }

    public String getFileType() {
        return fileType;
    }

    public File getImageFile() {
        return imageFile;
    }

    public ImageView getImageView() {
        return (ImageView) findViewById(R.id.img_main);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setCancelClick(OnCancelClickListener listener) {
        cancelListener = listener;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setImageBitmap(Bitmap bitmap) {
        getImageView().setImageBitmap(bitmap);
    }

    public void setImageFilte(File imageFile) {
        // Only stored for getImageFile; the shown image is not changed.
        this.imageFile = imageFile;
    }

    public void setImageUri(Uri imageUri) {
        // fit() waits until the view has a size, and centerCrop then fills the square tile without
        // distortion.
        Picasso.get().load(imageUri).fit().centerCrop().into(getImageView());
    }

    public void setImageUrl(String imageUrl) {
        // The URL goes through PicassoHelper.normalizeUrl before loading.
        Picasso.get().load(PicassoHelper.normalizeUrl(imageUrl)).fit().centerCrop().into(getImageView());
    }

    public interface OnCancelClickListener {
        public void onCancel();
    }
    public void setWineLabelBackground(Bitmap bitmap) {
    }
}
