package com.miraro.cellwine.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.miraro.cellwine.cellar.CellarScreensTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A picked and cropped photo goes to the recognition stand-in; a picture that shows no catalogue label ends on the no-result screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanWineActivityTest {

    Application app;

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        new CellarScreensTest().newMember();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** Puts the photo where the crop screen leaves it, returns the crop result and waits for the next screen. */
    Intent scan(byte[] photo) throws IOException {
        ScanWineActivity activity = Robolectric.buildActivity(ScanWineActivity.class).setup().get();
        try (OutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "tmp"))) {
            out.write(photo);
        }
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent());
        CellarScreensTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Under Robolectric's default (legacy) graphics a decoded photo has no pixels, so no catalogue label can match here. */
    @Test
    public void pictureOfNoLabelEndsOnTheNoResultScreen() throws IOException {
        Bitmap plain = Bitmap.createBitmap(96, 128, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.MAGENTA);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        plain.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent none = scan(png.toByteArray());
        assertEquals(ScanNoResultActivity.class.getName(), none.getComponent().getClassName());
    }
}
