/*
 * Runs the label scan flow: pick a photo from the gallery, crop it, have it recognised, then go to
 * the next screen. The gallery and crop results are answered by hand through the activity shadow.
 * A catalogue label leads to the wine's page and, from there, to adding it to a cellar. A plain
 * picture leads to the no-result screen. A second path calls `WineRecognitionClient` directly and
 * feeds its answer to `ScanConfirmActivity` to check each button's result. The `DecodingMedia`
 * shadow makes `getBitmap` decode the real file, so recognition sees the actual pixels.
 */
package com.miraro.cellwine.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.CellarScreensTest;
import com.miraro.cellwine.cellar.SignedInMember;
import com.miraro.cellwine.data.WineActionData;
import app.data.CloudSyncManager;
import com.miraro.cellwine.ui.WineActionCellarChooseView;
import com.miraro.cellwine.wine.WineActionActivity;
import com.miraro.cellwine.wine.WineInfoActivity;
import com.yalantis.ucrop.UCrop;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/**
 * A photo picked from the gallery and cropped goes to the recognition stand-in: a catalogue label opens its wine's
 * page, where it is added to a cellar; a picture that shows no catalogue label ends on the no-result screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanWineActivityTest.DecodingMedia.class)
public class ScanWineActivityTest extends SignedInMember {

    /**
     * Robolectric's MediaStore.Images.Media.getBitmap hands back a blank 100x100 bitmap without reading the file;
     * Android's own decodes it, which Robolectric's BitmapFactory does with its pixels, in Java.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Opens the URI through the content resolver and decodes it. A decode failure gives
            // whatever `decodeStream` returns.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Before
    public void grantPermissions() {
        // Grants the camera, storage, media and location permissions up front, so the scan screen
        // goes straight to its buttons.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Picks the photo from the gallery, returns it as cropped (uCrop's own screen can't run here) and waits for the next screen. */
    Intent scan(byte[] photo) throws IOException {
        ScanWineActivity activity = Robolectric.buildActivity(ScanWineActivity.class).setup().get();
        // The photo is written to the cache directory and returned as the gallery pick through a
        // `file:` URI.
        File picked = new File(activity.getCacheDir(), "picked");
        Files.write(picked.toPath(), photo);
        CellarScreensTest.tap(activity.findViewById(R.id.button_pictures));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the gallery pick with the file. The activity must then start uCrop on that same
        // file as its input.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(picked), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // Writes the photo to uCrop's output URI and reports success, as if the crop had kept the
        // whole image.
        Files.write(new File(((Uri) crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)).getPath()).toPath(), photo);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Recognition runs asynchronously, so the test waits for the next started activity before
        // taking it.
        CellarScreensTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static final String SHA = "60ddfa614c2188ba9dacbc19819f97413ebf658d";

    /** The seed catalogue's label of wine SHA. */
    static byte[] label() throws IOException {
        // The label image is loaded from test resources at `labels/<SHA>.png`, relative to the
        // `BackendServer` class.
        try (InputStream in = BackendServer.class.getResourceAsStream("labels/" + SHA + ".png")) {
            return in.readAllBytes();
        }
    }

    @Test
    public void labelOfACatalogueWineOpensItsPageAndIsAddedToACellar() throws IOException {
        Intent match = scan(label());
        assertEquals(WineInfoActivity.class.getName(), match.getComponent().getClassName());
        // A match opens `WineInfoActivity` with the recognised wine's sha under `wine_id`.
        assertEquals(SHA, match.getStringExtra("wine_id"));

        // Loads the member's cellars locally so the cellar chooser has one checked.
        new CloudSyncManager(app).syncCellarList();
        WineInfoActivity page = Robolectric.buildActivity(WineInfoActivity.class, match).setup().get();
        CellarScreensTest.waitFor(() -> page.findViewById(R.id.ll_wine_name_container).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.button_add_to_cellar_empty).performClick();
        WineActionActivity add = Robolectric.buildActivity(WineActionActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        CellarScreensTest.waitFor(() -> ((WineActionCellarChooseView) add.findViewById(R.id.wineActionView_Add)).hasCheckedCellar());
        ((EditText) add.findViewById(R.id.et_vintage)).setText("2019");
        ((EditText) add.findViewById(R.id.quantities)).setText("1");
        add.findViewById(R.id.cellBtn_action).performClick();
        CellarScreensTest.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        // After the add, the next screen receives a non-empty `my_wine_id`, the cellar entry that
        // was just created.
        assertFalse(shadowOf(add).getNextStartedActivity().getStringExtra("my_wine_id").isEmpty());
    }

    /** ScanConfirmActivity, which no screen starts, on the recognition answer: taps hand back the action or the refusal. */
    @Test
    public void confirmScreenHandsBackAddToCellarEnjoyNowOrNotThisOne() throws IOException {
        byte[] photo = label();
        AtomicReference<Intent> scanned = new AtomicReference<>();
        // The callback needs an activity, so a bare one is built. The decoded label is recognised,
        // and the image URI and JSON answer are packed into the extras the confirm screen reads.
        WineRecognitionClient.recognizeWine(Robolectric.buildActivity(Activity.class).setup().get(),
                BitmapFactory.decodeByteArray(photo, 0, photo.length), new WineRecognitionClient.RecognitionCallback() {
                    public void onFailure(Object error) {
                    }

                    public void onSuccess(Uri imageUri, JSONObject json) {
                        scanned.set(new Intent(app, ScanConfirmActivity.class).putExtra("url_photo_local_uri", imageUri)
                                .putExtra("result_photo", json.toString()));
                    }

                    public void onCompleted() {
                    }
                });
        CellarScreensTest.waitFor(() -> scanned.get() != null);

        // Add and enjoy-now both finish with result code 4 and a `WineActionData`. Add carries the
        // `addwine` action, and enjoy-now carries the `enjoy_now` operation.
        WineActionData add = confirm(scanned.get(), R.id.button_add_to_cellar, 4).getParcelableExtra("keyWineActionData");
        assertEquals(SHA, add.getWineSha());
        assertEquals("addwine", add.getAction());
        WineActionData enjoy = confirm(scanned.get(), R.id.button_enjoy_now, 4).getParcelableExtra("keyWineActionData");
        assertEquals(SHA, enjoy.getWineSha());
        assertEquals("enjoy_now", enjoy.getOperation());
        // The refusal finishes with result code 6 and only the wine's id.
        assertEquals(SHA, confirm(scanned.get(), R.id.button_no, 6).getStringExtra("wine_id"));
    }

    Intent confirm(Intent scanned, int button, int resultCode) {
        // A fresh confirm screen is built for each button, because each click finishes the
        // activity.
        ScanConfirmActivity confirm = Robolectric.buildActivity(ScanConfirmActivity.class, scanned).setup().get();
        confirm.findViewById(button).performClick();
        assertTrue(confirm.isFinishing());
        assertEquals(resultCode, shadowOf(confirm).getResultCode());
        return shadowOf(confirm).getResultIntent();
    }

    @Test
    public void pictureOfNoLabelEndsOnTheNoResultScreen() throws IOException {
        // A solid 96x128 magenta image, saved as PNG, has no label to match.
        Bitmap plain = Bitmap.createBitmap(96, 128, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        plain.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent none = scan(png.toByteArray());
        assertEquals(ScanNoResultActivity.class.getName(), none.getComponent().getClassName());
    }
}
