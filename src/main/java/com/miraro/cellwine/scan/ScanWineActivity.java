/*
 * Runs a camera scan screen that finds wine labels and sends a label image for recognition. While
 * the auto-scan switch is on, a main-thread timer ticks every 100 ms and, when the model is idle,
 * runs detection on a low-priority background thread. That detection either draws boxes and shows
 * hints, or crops a confident, complete label and hands it to processImage. The capture button, a
 * gallery pick, and the cropped label all reach WineRecognitionClient, and a success opens the
 * result screen and finishes this activity. The flags autoScanning and analyzing are shared
 * between the main thread and detection threads, and detector stays null until onPreviewSizeChosen
 * runs.
 */
package com.miraro.cellwine.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Size;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.miraro.cellwine.GrantPermissionActivity;
import com.miraro.cellwine.R;
import com.miraro.cellwine.data.ScanConfirmData;
import com.miraro.cellwine.wine.WineInfoActivity;

import app.api.HttpConstants;
import app.api.MemberApiClient;
import app.util.ErrorReceiver;
import app.util.PhotoUtil;
import app.util.UserPrefs;
import app.util.ViewUtils;

import detection.DetectorFactory;
import detection.FrameFilter;
import detection.YoloDetector;

import analytics.Analytics;

import java.util.List;

import org.json.JSONObject;

public class ScanWineActivity extends CameraCaptureActivity {

    private TextView statusText;

    /**
     * Created lazily in enableAutoScan, so it stays null until auto-scan is first switched on;
     * runDetection returns early while it is null.
     */
    private YoloDetector model;
    /**
     * Built in onPreviewSizeChosen with a 416x416 target, matching the model's 416 input size; it
     * crops camera frames and filters raw detections.
     */
    private FrameFilter detector;
    private final String modelPath = "file:///android_asset/tiny-yolo-wine.pb";
    /**
     * Set on the main thread in startAutoScan and cleared by resetScanState, which processImage
     * may call from a detection thread; the tick, the overlay post and showStatus all read it.
     */
    private boolean autoScanning = false;
    private CountDownTimer scanTimer;

    private UserPrefs settings;

    ImageView previewView;
    private ImageView labelOverlayView;

    SwitchCompat autoScanSwitch;
    private View maskView;
    private View hintView;

    /**
     * Called only from a timer-spawned background thread, and returns silently when there is no
     * frame or the detector or model is not ready yet.
     */
    private void runDetection() {
        Bitmap origin = captureBitmap();
        if (origin == null || !(detector != null & model != null)) {
            return;
        }

        // crop
        Bitmap croppedBitmap = detector.cropFrame(origin);

        // detect
        List<YoloDetector.Recognition> results = model.recognizeImage(croppedBitmap, focusReady);
        // filter results
        results = detector.filterResults(results);


        // draw/paint
        final Bitmap overlay = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(), Bitmap.Config.ARGB_8888);
        // Filtered regions are used both to draw on this full-size overlay and to crop origin, so
        // their coordinates are expected in origin's pixel space.
        Canvas canvas = new Canvas(overlay);
        final Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(this, R.color.colorAccent));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5.0f);

        String judgeText;
        TEXT:
        for (YoloDetector.Recognition result : results) {
            RectF region = result.getLocation();
            // Results below 0.25 confidence are skipped entirely. A complete label at 0.5 or more
            // is uploaded, while anything else gets only a box and a hint; for example, a complete
            // label at 0.4 is boxed but not sent.
            if (region != null && result.getConfidence() >= 0.25) {
                judgeText = "";
                if (result.isLabelComplete() && result.getConfidence() >= 0.5) {
                    Analytics.logEvent("Search", "ScanPage_Click_Auto_Scan", "");
                    // processImage stops auto-scan, so the overlay posted at the end of this
                    // method is cleared instead of shown, because autoScanning is already false.
                    processImage(Bitmap.createBitmap(origin, (int) region.left, (int) region.top, (int) region.width(), (int) region.height()));
                    judgeText = "";
                    showStatus(judgeText);
                    // Leaving the loop keeps a single frame from starting more than one upload;
                    // boxes for later results are not drawn.
                    break TEXT;
                }

                canvas.drawRect(region, paint);
                // The 0.25 cutoff is compared against the label's area ratio. A ratio of 0.1 shows
                // the "closer" hint, and 0.3 clears the status.
                if (result.getAreaRatio() > 0.25) {
                    judgeText = "";
                } else {
                    judgeText = getString(R.string.k_3_1_autodetect_closer);
                }
                // Status is posted once per qualifying result, so with several results the last
                // one posted decides the text.
                showStatus(judgeText);
            }
        }
        // The align hint appears only when the filtered list is empty; a non-empty list whose
        // entries all fall below 0.25 leaves the previous status showing.
        if (results.size() == 0) {
            judgeText = getString(R.string.k_3_1_autodetect_alignlabel);
            showStatus(judgeText);
        }

        //show marks on screen
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (autoScanning) {
                    labelOverlayView.setImageBitmap(overlay);
                } else {
                    labelOverlayView.setImageBitmap(null);
                }
            }
        });
    }

    private void stopAutoScan() {
        resetScanState(true);
    }

    /**
     * Cancels the timer and clears the flag at once, so pending ticks stop spawning detections.
     * The UI reset is posted because callers may run off the main thread.
     */
    private void resetScanState(boolean triggerAutoScan) {
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        autoScanning = false;
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showStatus("");
                labelOverlayView.setImageBitmap(null);
            }
        });
    }

    /**
     * Posted to the main looper because it is also called from recognition failure callbacks, and
     * CountDownTimer delivers its ticks through a Handler on the thread that creates it.
     */
    final void startAutoScan() {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                autoScanning = true;
                if (scanTimer != null) {
                    scanTimer.cancel();
                }
                // The Integer.MAX_VALUE millisecond duration is about 24.8 days, and onFinish
                // restarts the timer, so in practice it runs until it is cancelled.
                scanTimer = new CountDownTimer(Integer.MAX_VALUE, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The isBusy check skips a tick while the model is still processing an
                        // earlier frame, rather than queuing threads.
                        if (autoScanning && !(model.isBusy())) {
                            Thread thread = new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        runDetection();
                                    } catch (Exception e) {
                                        // detection errors are ignored
                                    }
                                }
                            });
                            thread.setPriority(Thread.MIN_PRIORITY);
                            thread.start();
                            return;
                        }
                    }

                    @Override
                    public void onFinish() {
                        scanTimer.start();
                    }
                }.start();
            }
        });
    }

    /**
     * If creating the model throws, unchecking the switch fires the switch listener, which stores
     * false and calls stopAutoScan. The user then sees an unsupported-device dialog, and the
     * device maker, model, board and SDK level are logged.
     */
    private void enableAutoScan() {
        try {
            if (model == null) {
                model = DetectorFactory.createDetector(getAssets(), modelPath, 416, "input", "output", 32);
            }
            startAutoScan();
        } catch (Exception e) {
            e.printStackTrace();
            autoScanSwitch.setChecked(false);
            settings.setScanFavor(false);
            ViewUtils.showConfirmDialog(this, getString(R.string.k_system_error_message_autodetectdonotsupport), null);
            Analytics.logEvent("auto_scan_no_support_device", TextUtils.join(" | ", new String[]{
                    Build.MANUFACTURER,
                    Build.MODEL,
                    Build.BOARD,
                    String.valueOf(Build.VERSION.SDK_INT),
            }), "");
        }
    }

    /**
     * Counts automatic retries of a failed upload of the same bitmap; it is reset on success, or
     * once it reaches 5.
     */
    int retryCount = 0;

    /**
     * analyzing stays true from here until onCompleted, and while it is true processImage ignores
     * new frames and captures.
     */
    final void analyzeBitmap(final Bitmap bitmap) {
        analyzing = true;
        showProgressAsyncWithMessage(getString(R.string.k_system_loading_analyzing));

        WineRecognitionClient.recognizeWine(this, bitmap, new WineRecognitionClient.RecognitionCallback() {
            @Override
            public void onFailure(Object error) {
                if (error != null) {
                    ErrorReceiver.sendError(ScanWineActivity.this, error);
                }
                previewView.post(new Runnable() {
                    @Override
                    public void run() {
                        previewView.setImageBitmap(null);
                    }
                });
                if (autoScanSwitch.isChecked()) {
                    startAutoScan();
                }
                // One second after a failure, the same bitmap is retried unless another analysis
                // has started in the meantime. Tracing from 0: each failure bumps the count to 1,
                // 2, 3, then 4 and retries each time; the fifth failure reaches 5, resets to 0 and
                // stops, for five attempts in total.
                previewView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (analyzing) {
                            return;
                        }
                        retryCount++;
                        if (retryCount < 5) {
                            analyzeBitmap(bitmap);
                        } else if (retryCount == 5) {
                            retryCount = 0;
                        }
                    }
                }, 1000);
            }

            @Override
            public void onSuccess(Uri imageUri, JSONObject jsonObject) {

                retryCount = 0;
                openScanResult(imageUri, jsonObject);
            }

            @Override
            public void onCompleted() {
                dismissProgressLoading();
                // Cleared here rather than in onFailure, so the delayed retry check sees false
                // only after the request has fully completed.
                analyzing = false;
            }
        });
    }

    boolean analyzing;

    /**
     * The scan count chooses both the index (2 with matches, 1 without) and the target screen:
     * ScanNoResultActivity for zero matches, otherwise WineInfoActivity. finish() keeps Back from
     * returning to the camera.
     */
    final void openScanResult(Uri imageUri, JSONObject jsonObject) {
        ScanConfirmData data = new ScanConfirmData(jsonObject.toString());
        data.setSelected(true);
        data.setImageUri(imageUri);
        data.setIndex(data.getWineScanCount() != 0 ? 2 : 1);

        MemberApiClient client = new MemberApiClient(this);
        client.recordActivity(data.getFirstWineSha(), HttpConstants.SCAN);
        Class<?> targetClass = (data.getWineScanCount() == 0) ? ScanNoResultActivity.class : WineInfoActivity.class;
        Intent intent = new Intent(this, targetClass);
        intent.putExtra("keyScanData", data);
        intent.putExtra("wine_id", data.getFirstWineSha());
        intent.putExtra("my_wine_vintage", data.getVintage());
        startActivity(intent);
        finish();
    }

    /**
     * Passing null makes processImage upload the full 960x1280 preview frame instead of a detected
     * region.
     */
    void capture() {
        processImage(null);
    }

    /**
     * Stops auto-scan before uploading so the timer does not keep detecting during the request.
     * The preview frame is always shown, but only croppedBitmap is uploaded and, when auto-save is
     * on, saved to the gallery.
     */
    protected void processImage(Bitmap croppedBitmap) {
        if (analyzing) {
            return;
        }
        resetScanState(false);
        // set bitmap to preview area
        Bitmap previewBitmap = captureBitmapSized(960, 1280);
        if (croppedBitmap == null) {
            croppedBitmap = previewBitmap;
        }
        final Bitmap a = previewBitmap;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                previewView.setImageBitmap(a);
            }
        });

        //run analyzing api
        analyzeBitmap(croppedBitmap);
        // save to local
        if (new UserPrefs(this).isAutoSaveFavor()) {
            PhotoUtil.saveToGallery(croppedBitmap);
        }
    }

    /**
     * Posted to the main thread because detection threads call it. The text is visible only while
     * auto-scanning and non-empty; an empty string always hides the view.
     */
    void showStatus(final String text) {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                statusText.setText(text);
                if (autoScanning) {
                    statusText.setVisibility(View.VISIBLE);
                } else {
                    statusText.setVisibility(View.GONE);
                }
                if (text.equals("")) {
                    statusText.setVisibility(View.GONE);
                }
            }
        });

    }

    //===========================OVERRIDE=METHODS====================================
    @Override
    protected void onPreviewSizeChosen(int previewWidth, int previewHeight) {
        // Until this runs, detector is null and runDetection does nothing.
        detector = new FrameFilter(previewWidth, previewHeight, 416, 416, 0, 0.25F);
    }

    //====================LIFE=CIRCLES=METHODS=========================================
    @Override
    protected void onCreate(@Nullable Bundle args) {
        super.onCreate(args);
        settings = new UserPrefs(this);

        // Stays -1 only when there is no intent or no extras; with extras present but no
        // "requestCode" key, Bundle.getInt returns 0.
        int requestCode = -1;
        if (getIntent() != null && getIntent().getExtras() != null) {
            requestCode = getIntent().getExtras().getInt("requestCode");
        }
        GrantPermissionActivity permissionCheck = new GrantPermissionActivity();
        permissionCheck.setRedirectClass(ScanWineActivity.class);
        permissionCheck.setRequestCode(requestCode);
        // When the gate reports that it started, the listener reopens this screen on grant or
        // closes it on denial. The UI setup below still runs in either case.
        if (permissionCheck.startPermissionGate(this, false)) {
            permissionCheck.setGrantListener(new GrantPermissionActivity.PermissionCallback() {
                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        openActivity(ScanWineActivity.class);
                        finish();
                    } else {
                        finish();
                    }
                }
            });
        }


        // ==========================SET UP UI=ELEMENTS=======
        setContentView(R.layout.activity_scan);

        previewView = findViewById(R.id.preview);
        labelOverlayView = findViewById(R.id.img_label_position);
        statusText = findViewById(R.id.tv_auto_scan_status);
        autoScanSwitch = findViewById(R.id.switch_auto);

        maskView = findViewById(R.id.mask);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerAutoFocus();
            }
        });
        hintView = findViewById(R.id.hint);

        findViewById(R.id.button_cancel).setOnClickListener(this);
        findViewById(R.id.button_capture).setOnClickListener(this);
        findViewById(R.id.button_pictures).setOnClickListener(this);
        findViewById(R.id.button_hint).setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
        }

        autoScanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                settings.setScanFavor(isChecked);
                if (isChecked) {
                    Analytics.logEvent("Search", "ScanPage_Switch_Detection_On", "");
                    enableAutoScan();
                } else {
                    Analytics.logEvent("Search", "ScanPage_Switch_Detection_Off", "");
                    stopAutoScan();
                }
            }
        });
        // Restores the saved preference. The listener fires only if the stored value differs from
        // the switch's current state, which then starts or stops auto-scan.
        autoScanSwitch.setChecked(settings.isScanFavor());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, an active timer would keep starting detection threads against a destroyed
        // activity.
        if (scanTimer != null) {
            scanTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The hint is hidden after 3 s when auto-scan is the stored preference, otherwise after 5
        // s.
        hideHintDelayed(settings.isScanFavor() ? 3000 : 5000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GrantPermissionActivity permissionCheck = new GrantPermissionActivity();
        // Closes the screen if a permission was revoked while the activity was stopped.
        boolean hasMissingPermission = permissionCheck.hasMissingPermissions(this);
        if (hasMissingPermission) {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        // Code 9 is the gallery pick started in onClick, which then launches a 960x1280 crop
        // returning under code 2. Code 2 uploads the cropped image once, without setting analyzing
        // and without retries, after switching auto-scan off so detection cannot start a competing
        // upload.
        switch (requestCode) {
            case 9:
                PhotoUtil.startCrop(this, data, new Size(960, 1280), 2);
                break;

            case 2:
                final Intent newIntent = data;
                showProgressAsyncWithMessage(getString(R.string.k_system_loading_analyzing));
                autoScanSwitch.setChecked(false);
                WineRecognitionClient.recognizeWine(this, PhotoUtil.getCroppedBitmap(this, newIntent), new WineRecognitionClient.RecognitionCallback() {
                    @Override
                    public void onFailure(Object error) {
                        ErrorReceiver.sendError(ScanWineActivity.this, error);
                    }

                    @Override
                    public void onSuccess(Uri imageUri, JSONObject jsonObject) {
                        openScanResult(imageUri, jsonObject);
                    }

                    @Override
                    public void onCompleted() {
                        dismissProgressLoading();
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_capture:
                Analytics.logEvent("Search", "ScanPage_Click_Capture", "");
                capture();
                break;
            case R.id.button_pictures:
                Analytics.logEvent("Search", "ScanPage_Click_Album", "");
                PhotoUtil.pickImageFromGallery(this, 9);
                break;
            case R.id.button_cancel:
                finish();
                break;
            case R.id.button_hint:
                Analytics.logEvent("Search", "ScanPage_Click_Help", "");
                toggleHint();
                break;
        }
    }

    private void hideHint() {
        hintView.setVisibility(View.GONE);
    }

    private void hideHintDelayed(long delay) {
        hintView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideHint();
            }
        }, delay);
    }

    private void showHint() {
        hintView.setVisibility(View.VISIBLE);
        // Each show schedules another hide after 5 s; earlier pending hides are not cancelled and
        // still run on their own schedule.
        hideHintDelayed(5000);
    }

    private void toggleHint() {
        if (hintView.getVisibility() == View.VISIBLE) {
            hideHint();
        } else {
            showHint();
        }
    }
}
