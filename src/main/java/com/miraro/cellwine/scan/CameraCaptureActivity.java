package com.miraro.cellwine.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.miraro.cellwine.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.ui.BaseActivity;

/**
 * Camera base of the scan screen: shows the back camera's preview in the layout's camera_preview
 * SurfaceView, keeps its latest frame for captureBitmap, and focuses on request.
 */
@SuppressWarnings("deprecation")
public abstract class CameraCaptureActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /** True once the last autofocus succeeded. */
    protected boolean focusReady;

    private Camera camera;
    private byte[] lastFrame;
    private int frameWidth;
    private int frameHeight;

    /** Called with the preview frame size once the camera runs. */
    protected abstract void onPreviewSizeChosen(int previewWidth, int previewHeight);

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView preview = findViewById(R.id.camera_preview);
        if (preview != null) preview.getHolder().addCallback(this);
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        frameWidth = size.width;
        frameHeight = size.height;
        camera.setPreviewCallback(this);
        if (preview != null) surfaceCreated(preview.getHolder());
        camera.startPreview();
        onPreviewSizeChosen(frameWidth, frameHeight);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        lastFrame = data;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** The latest preview frame, upright, or null before the first frame. */
    protected Bitmap captureBitmap() {
        byte[] frame = lastFrame;
        if (frame == null || frameWidth == 0) return null;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(frame, ImageFormat.NV21, frameWidth, frameHeight, null)
                .compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 90, jpeg);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        if (bitmap == null) return null;
        Matrix portrait = new Matrix();
        portrait.postRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), portrait, true);
    }

    /** The latest preview frame scaled to width x height, or null before the first frame. */
    protected Bitmap captureBitmapSized(int width, int height) {
        Bitmap bitmap = captureBitmap();
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    protected void triggerAutoFocus() {
        if (camera == null) return;
        focusReady = false;
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                focusReady = success;
            }
        });
    }

    protected void dismissProgressLoading() {
        hideProgress();
    }
}
