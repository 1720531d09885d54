package com.miraro.cellwine.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.miraro.cellwine.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.miraro.cellwine.cellar.CellarDashboardActivity;
import com.miraro.cellwine.cellar.CellarScreensTest;
import com.miraro.cellwine.ui.SettingItemView;
import com.yalantis.ucrop.UCrop;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import com.miraro.cellwine.room.local_storage_data.WineJsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.api.MemberApiClient;
import backend.BackendServer;

/** The settings hub's developer server row and the system settings' currency and push rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    static void waitFor(java.util.function.BooleanSupplier done) {
        CellarScreensTest.waitFor(done);
    }

    /** Lets the syncs a screen starts on opening land before the user types over their data. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    Application app;

    @Before
    public void signedIn() {
        CellarScreensTest member = new CellarScreensTest();
        member.newMember();
        app = member.app;
        // A device has one; Robolectric's starts empty.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
    }

    /** Writes a JPEG where the gallery or uCrop would leave one. */
    static Uri photo(File file) throws Exception {
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return Uri.fromFile(file);
    }

    /** Picks a photo from the gallery through PhotoUtil's chooser and hands back uCrop's result. */
    static void pickAndCrop(Activity activity, View photoButton) throws Exception {
        Application app = activity.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.name = "Gallery";
        gallery.activityInfo.applicationInfo = new ApplicationInfo();
        gallery.activityInfo.applicationInfo.packageName = "gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK), gallery);
        photoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(photo(new File(app.getCacheDir(), "gallery.jpg"))));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, photo(new File(cropped.getPath()))));
    }

    @Test
    public void newNameAndAvatarShowOnTheDashboard() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        SettingItemView email = profile.findViewById(R.id.siv_email);
        waitFor(() -> !email.getEditText().isEmpty());
        settle();
        ((EditText) profile.findViewById(R.id.siv_name).findViewById(R.id.et_value)).setText("Ana Lee");
        pickAndCrop(profile, profile.findViewById(R.id.avatar));
        profile.getToolbarRightText().performClick();
        waitFor(profile::isFinishing);

        CellarDashboardActivity dashboard = Robolectric.buildActivity(CellarDashboardActivity.class).setup().get();
        TextView name = dashboard.findViewById(R.id.user_name);
        ImageView avatar = dashboard.findViewById(R.id.avatar);
        waitFor(() -> "Ana Lee".contentEquals(name.getText())
                && avatar.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        // The URL the dashboard loaded serves the file the app uploaded.
        AtomicReference<String> member = new AtomicReference<>();
        new MemberApiClient(app).setOnHttpCallBack((ok, response, message) -> member.set(response)).fetchMemberInfo();
        waitFor(() -> member.get() != null);
        String url = WineJsonParser.parseMember(member.get()).getImageUrl();
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(new File(app.getCacheDir(), "IDCard.jpg").toPath()), served.body().bytes());
        }
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void serverAddressRowSetsTheApiServer() {
        MainSettingActivity activity = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_server_ip)).setText("http://127.0.0.1:1/");
        activity.findViewById(R.id.btn_servre_ip).performClick();
        assertEquals("http://127.0.0.1:1/", MemberApiClient.Companion.getServerUrl());
    }

    @Test
    public void currencyRowOpensItsDialogAndPushCanBeTurnedOff() {
        // The rates sync leaves the currency names here.
        app.getSharedPreferences("CurrencyUtil", Context.MODE_PRIVATE).edit()
                .putStringSet("names", new HashSet<>(Arrays.asList("USD", "EUR"))).commit();
        SystemSettingActivity activity = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        activity.findViewById(R.id.currency).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.dismiss();

        activity.findViewById(R.id.notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SystemSettingActivity.Companion.isNotificationEnabled(app));
    }
}
