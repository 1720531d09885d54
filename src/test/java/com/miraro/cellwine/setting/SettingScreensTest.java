/*
 * Drives each settings screen the way a signed-in member would, most of them opened from a row of
 * MainSettingActivity, and then checks the effect somewhere else: on the dashboard, on a wine
 * page, in the member the API returns, or in the result handed back to the caller. fromHub opens a
 * screen with the intent the hub itself started. pickAndCrop answers the photo chooser, the
 * gallery or camera and then uCrop with generated JPEG files. storedMember reads the member back
 * through MemberApiClient. Tests that edit a loaded profile wait for the first load and then
 * settle, so background syncs do not overwrite what they type.
 */
package com.miraro.cellwine.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.miraro.cellwine.R;
import com.miraro.cellwine.WebViewActivity;
import com.miraro.cellwine.member_plan.MemberPlanChoosePlanActivity;
import com.miraro.cellwine.shipping_list.ShippingListActivity;
import com.miraro.cellwine.tutorial.TutorialActivity;
import com.miraro.cellwine.cellar.CellarDashboardActivity;
import com.miraro.cellwine.marketplace.MarketPlaceActivity;
import com.miraro.cellwine.cellar.CellarScreensTest;
import com.miraro.cellwine.cellar.SignedInMember;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import com.miraro.cellwine.ui.SettingItemView;
import com.miraro.cellwine.wine.WineInfoActivity;
import com.yalantis.ucrop.UCrop;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.api.MemberApiClient;
import app.data.CloudSyncManager;

/**
 * The settings screens as reached from the hub: profile name and avatar on the dashboard, currency
 * and language, push, identity verification for the marketplace, and the developer server row.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest extends SignedInMember {

    /**
     * Delegates to CellarScreensTest, so these tests tap rows the same way the cellar tests do.
     */
    static void tap(View row) {
        CellarScreensTest.tap(row);
    }

    static void waitFor(BooleanSupplier done) {
        CellarScreensTest.waitFor(done);
    }

    /** Lets the syncs a screen starts on opening land before the user types over their data. */
    static void settle() throws InterruptedException {
        // One hundred rounds of draining the main looper, each followed by a 20 ms pause, take
        // about two seconds in all. This gives background threads time to post their results to
        // the main thread and have them run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Before
    public void deviceId() {
        // A device has one; Robolectric's starts empty.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
    }

    /** The member as the backend stand-in now holds it. */
    String storedMember() {
        AtomicReference<String> member = new AtomicReference<>();
        // The callback stores the raw response string, and waitFor polls until it is set. Callers
        // get that JSON text back and read it whole or parse it with WineJsonParser.
        new MemberApiClient(app).setOnHttpCallBack((ok, response, message) -> member.set(response)).fetchMemberInfo();
        waitFor(() -> member.get() != null);
        return member.get();
    }

    /** Opens a screen through its row of the settings hub, as the user does. */
    static <T extends Activity> ActivityController<T> fromHub(int row, Class<T> screen) {
        // A fresh hub is built and set up on each call, and the tap records its started intent on
        // that hub's shadow.
        MainSettingActivity hub = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        tap(hub.findViewById(row));
        // getNextStartedActivity takes the intent the tap started, and the assertion fails early
        // if the row opens some other screen.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from that very intent, so any extras the hub put on it reach the
        // screen. The controller is returned already set up, so callers can still drive its
        // lifecycle.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Writes a JPEG where the gallery or uCrop would leave one. */
    static Uri photo(File file) throws Exception {
        // A blank 400 by 300 RGB image written as JPEG is enough for the decoding and cropping
        // code. The file's URI is returned for use as result data.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return Uri.fromFile(file);
    }

    /**
     * Takes a photo through PhotoUtil's chooser (item 0 the gallery, 1 the camera) and hands back
     * what the gallery or camera and then uCrop leave.
     */
    static void pickAndCrop(Activity activity, View photoButton, int source) throws Exception {
        Application app = activity.getApplication();
        // Both permissions are granted up front, so choosing an item goes straight to the gallery
        // or camera instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.name = "Gallery";
        gallery.activityInfo.applicationInfo = new ApplicationInfo();
        gallery.activityInfo.applicationInfo.packageName = "gallery";
        // Registers a handler for ACTION_PICK with the shadow package manager, so the gallery
        // intent resolves to an activity. That activity never runs; receiveResult below answers in
        // its place.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK), gallery);
        tap(photoButton);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, source, source);
        // The chosen item starts an activity for result. Its intent is taken here so the matching
        // result can be delivered back to that activity.
        Intent taking = shadowOf(activity).getNextStartedActivityForResult().intent;
        // For the gallery, the picked image comes back as the result's data URI, which points at a
        // freshly written cache file.
        if (source == 0) {
            assertEquals(Intent.ACTION_PICK, taking.getAction());
            shadowOf(activity).receiveResult(taking, Activity.RESULT_OK,
                    new Intent().setData(photo(new File(app.getCacheDir(), "gallery.jpg"))));
        } else {
            // For the camera, the app names the output file through EXTRA_OUTPUT as a content URI
            // of its provider. The test writes the JPEG to the cache file that URI names and
            // returns no data.
            Uri output = taking.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content://com.miraro.cellwine.provider/cache/authpic.jpg", output.toString());
            photo(new File(app.getCacheDir(), "authpic.jpg"));
            shadowOf(activity).receiveResult(taking, Activity.RESULT_OK, null);
        }
        // Either way the app then starts uCrop for result. Its intent carries the output URI; a
        // JPEG is written at that path, and the crop result hands the same URI back.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, photo(new File(cropped.getPath()))));
    }

    @Test
    public void newNameAndAvatarShowOnTheDashboard() throws Exception {
        // ProfileActivity is opened through the hub's person row, so it gets the intent the hub
        // builds.
        ProfileActivity profile = fromHub(R.id.ll_person_setting, ProfileActivity.class).get();
        SettingItemView email = profile.findViewById(R.id.siv_email);
        // The email row fills only after the member has loaded. Typing earlier could be
        // overwritten by that load, hence this wait and the settle that follows.
        waitFor(() -> !email.getEditText().isEmpty());
        settle();
        ((EditText) profile.findViewById(R.id.siv_name).findViewById(R.id.et_value)).setText("Ana Lee");
        // Source 0 picks from the gallery, and the cropped JPEG becomes the new avatar.
        pickAndCrop(profile, profile.findViewById(R.id.avatar), 0);
        // The toolbar's right text saves the profile; waitFor then watches for the screen to
        // finish.
        profile.getToolbarRightText().performClick();
        waitFor(profile::isFinishing);

        // A new dashboard loads the member afresh, so what it shows comes from what the save
        // stored.
        CellarDashboardActivity dashboard = Robolectric.buildActivity(CellarDashboardActivity.class).setup().get();
        TextView name = dashboard.findViewById(R.id.user_name);
        ImageView avatar = dashboard.findViewById(R.id.avatar);
        // The avatar counts as loaded once Picasso has set its own drawable, recognised by its
        // class's simple name.
        waitFor(() -> "Ana Lee".contentEquals(name.getText())
                && avatar.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        // The URL the dashboard loaded serves the file the app uploaded.
        String url = WineJsonParser.parseMember(storedMember()).getImageUrl();
        // The response is closed by try-with-resources, and its body is compared byte for byte
        // with IDCard.jpg in the app's cache.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(new File(app.getCacheDir(), "IDCard.jpg").toPath()), served.body().bytes());
        }
    }

    @Test
    public void serverAddressRowSetsTheApiServer() {
        // The hub is built directly, because the server field and its button sit on the hub
        // itself.
        MainSettingActivity activity = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_server_ip)).setText("http://127.0.0.1:1/");
        activity.findViewById(R.id.btn_servre_ip).performClick();
        // The typed address must read back unchanged from MemberApiClient's companion.
        assertEquals("http://127.0.0.1:1/", MemberApiClient.Companion.getServerUrl());
    }

    @Test
    public void chosenCurrencyConvertsAWinePagesPrice() {
        SystemSettingActivity settings = fromHub(R.id.tv_system_setting, SystemSettingActivity.class).get();
        tap(settings.findViewById(R.id.currency));
        ListView currencies = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Scans the currency dialog's list and clicks whichever row reads EUR, so the test does
        // not depend on where EUR sits in the list.
        for (int i = 0; i < currencies.getCount(); i++) {
            if ("EUR".contentEquals((CharSequence) currencies.getItemAtPosition(i))) currencies.performItemClick(null, i, i);
        }
        // Right after the click, the settings row must show the chosen code.
        assertEquals("EUR", ((TextView) settings.findViewById(R.id.currency_title)).getText().toString());

        // The seed catalogue values this vintage at USD 80; the seed rates give EUR 0.92 a dollar.
        Intent intent = new Intent(app, WineInfoActivity.class).putExtra("wine_id", "1ae42c433d93081a21b85731f7069d5e9c0cfc3f").putExtra("my_wine_vintage", "2018");
        // The wine page is opened directly with a catalogue wine id and vintage 2018. Its value
        // arrives later, so waitFor watches for text.
        WineInfoActivity page = Robolectric.buildActivity(WineInfoActivity.class, intent).setup().get();
        View vintage = page.findViewById(R.id.wineVintageView);
        TextView value = vintage.findViewById(R.id.value);
        waitFor(() -> value.getText().length() > 0);
        assertEquals("EUR", ((TextView) vintage.findViewById(R.id.value_currency)).getText().toString());
        // 80 times 0.92 is 73.6, and that figure must appear next to the EUR label.
        assertEquals("73.6", value.getText().toString());
    }

    @Test
    public void chosenLanguageTranslatesTheScreens() {
        // The controller is kept rather than the activity, because after the language choice
        // controller.get() is read again for the new screen.
        ActivityController<SystemSettingActivity> controller = fromHub(R.id.tv_system_setting, SystemSettingActivity.class);
        tap(controller.get().findViewById(R.id.language));
        ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 4 of the language list must be Français, so clicking position 4 picks French.
        assertEquals("Français", languages.getItemAtPosition(4));
        languages.performItemClick(null, 4, 4);
        // Idling the main looper lets the work started by the choice run before the screen is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is made anew in the chosen language.
        SystemSettingActivity settings = controller.get();
        assertEquals("Français", ((TextView) settings.findViewById(R.id.language_title)).getText().toString());
        // A French toolbar title shows that the screen reads French resources, not only that the
        // row's label changed.
        assertEquals("Paramètres", ((TextView) settings.findViewById(R.id.tv_tool_bar_title)).getText().toString());
    }

    @Test
    public void identityVerificationReturnsWhatTheMarketplaceAskedFor() throws Exception {
        // The app's start keeps the member's profile in Room.
        new CloudSyncManager(app).syncProfile();
        // The verification screen is opened from the hub's member-auth row, after the profile sync
        // above.
        AuthSettingActivity auth = fromHub(R.id.tv_member_auth, AuthSettingActivity.class).get();
        View photo = auth.findViewById(R.id.fl_auth_photo);
        // Waiting for the photo frame's click listener marks the screen as ready; settle then lets
        // the rest of the load land.
        waitFor(photo::hasOnClickListeners);
        settle();
        ((EditText) auth.findViewById(R.id.siv_real_name).findViewById(R.id.et_value)).setText("Mei Chen");
        ((EditText) auth.findViewById(R.id.siv_phone).findViewById(R.id.et_value)).setText("0912345678");
        // The birthday field opens a DatePickerDialog instead of taking typed text.
        auth.findViewById(R.id.siv_birthday).findViewById(R.id.et_value).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the date comes out as
        // 1990-05-17 below.
        birthday.updateDate(1990, 4, 17);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Source 1 takes the ID photo with the camera, through the provider URI that pickAndCrop
        // checks.
        pickAndCrop(auth, photo, 1);
        auth.getToolbarRightText().performClick();
        waitFor(auth::isFinishing);

        // The screen finishes with RESULT_OK and returns the settingDataKey extra of
        // MarketPlaceActivity as a JSON string.
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        JSONObject asked = new JSONObject(shadowOf(auth).getResultIntent().getStringExtra(MarketPlaceActivity.settingDataKey));
        // Keys and values are compared as one string. name repeats the real name, email is empty,
        // and birth uses the dashed form of the picked date.
        assertEquals("{\"name\":\"Mei Chen\",\"email\":\"\",\"real_name\":\"Mei Chen\",\"birth\":\"1990-05-17\",\"phone\":\"0912345678\"}", asked.toString());
        JSONObject stored = new JSONObject(storedMember());
        // The backend's member must carry the same real name, birthday and phone, joined here so
        // one comparison checks all three.
        assertEquals("Mei Chen 1990-05-17 0912345678", stored.getString("realName") + " " + stored.getString("birthday") + " " + stored.getString("phone"));
        // The ID photo must have been stored, with its URL pointing under /files/.
        assertTrue(stored.getString("idCardUrl").contains("/files/"));
    }

    @Test
    public void privacyRowMakesThePageFollowersOnly() {
        // The profile is synced into Room first, so the hub has a member whose privacy state it
        // can show.
        new CloudSyncManager(app).syncProfile();
        MainSettingActivity hub = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        SwitchCompat followersOnly = hub.findViewById(R.id.page_privacy_switch);
        // Waits until the privacy row has its listener and the switch shows the synced, unchecked
        // state. A tap before then could act on a hub that has not yet bound the profile.
        waitFor(() -> hub.findViewById(R.id.ll_private_page).hasOnClickListeners() && !followersOnly.isChecked());
        // The switch is what the finger lands on; the row holds the tap.
        tap(followersOnly);
        waitFor(followersOnly::isChecked);
        // Followers-only is stored as social status 0 on the member the backend returns.
        assertEquals("0", WineJsonParser.parseMember(storedMember()).getSocialStatus());
    }

    @Test
    public void systemSwitchRowsKeepWhatTheyToggle() {
        SystemSettingActivity activity = fromHub(R.id.tv_system_setting, SystemSettingActivity.class).get();
        // Each row holds its switch as its first child. Every row is checked off after a single
        // tap, so each must start switched on.
        int[] rows = {R.id.notification, R.id.gps, R.id.ll_share, R.id.ll_save_album};
        for (int row : rows) tap(activity.findViewById(row));
        // Notification and location states are read through the companion's helpers rather than
        // from the switches.
        assertFalse(SystemSettingActivity.Companion.isNotificationEnabled(app));
        assertFalse(SystemSettingActivity.Companion.isLocationEnabled(app));
        // A second, fresh screen must show all four switches off, so the states were stored rather
        // than only held in views.
        SystemSettingActivity again = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        for (int row : rows) assertFalse(((SwitchCompat) ((ViewGroup) again.findViewById(row)).getChildAt(0)).isChecked());
    }

    @Test
    public void eachHubRowShowsItsWordAndOpensItsScreen() {
        // Each pair is a hub row and the screen its tap must start. Cart and order list both lead
        // to MarketPlaceActivity, and about and policy both lead to WebViewActivity.
        Object[][] rows = {{R.id.tv_subscript_plan, MemberPlanChoosePlanActivity.class}, {R.id.tv_shipping_list, ShippingListActivity.class},
                {R.id.tv_cart, MarketPlaceActivity.class}, {R.id.tv_order_list, MarketPlaceActivity.class}, {R.id.tv_tutorial, TutorialActivity.class},
                {R.id.tv_about, WebViewActivity.class}, {R.id.tv_policy, WebViewActivity.class}};
        MainSettingActivity hub = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        for (Object[] row : rows) {
            TextView view = hub.findViewById((Integer) row[0]);
            // Every row must show a non-empty label.
            assertTrue(view.getText().length() > 0);
            tap(view);
            // Each tap's intent is taken off the hub's queue before the next row is tapped, so
            // every row is matched with its own intent.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
