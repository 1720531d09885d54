package com.miraro.cellwine.setting;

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

import app.api.MemberApiClient;
import backend.BackendServer;

/** The settings hub's developer server row and the system settings' currency and push rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    Application app;

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        MemberApiClient.Companion.setServerIp(BackendServer.start());
        // A device has one; Robolectric's starts empty.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("set" + System.nanoTime() + "@example.com", "secret1");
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
