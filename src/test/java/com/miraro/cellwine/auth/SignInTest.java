/*
 * Exercises the authentication screens. Each screen is built from the intent the previous one
 * started, then its fields are filled and buttons clicked. The main looper is idled so Firebase
 * Auth callbacks land before assertions. Results between screens are passed back by hand with
 * receiveResult. Registration is confirmed by querying the local backend over HTTP. Each test ends
 * with a sign-out, so the next one starts with no current user.
 */
package com.miraro.cellwine.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.miraro.cellwine.MainActivity;
import com.miraro.cellwine.R;
import com.miraro.cellwine.wine.LandingPageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import app.api.MemberApiClient;
import backend.BackendServer;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.miraro.cellwine.cellar.CellarDashboardActivity;
import com.miraro.cellwine.cellar.CellarScreensTest;
import com.miraro.cellwine.shipping_list.ShippingListActivity;
import app.data.DatabaseHolder;
import app.util.UserPrefs;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

/** Sign-up, sign-in, forgotten password and the redirects, through the screens and the Firebase Auth stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void backend() {
        // Set once for the class so every screen that calls the backend reaches the local server.
        MemberApiClient.Companion.setServerUrl(BackendServer.start());
    }

    @After
    public void signOut() {
        // Runs after every test, including failed ones, so no signed-in user carries over.
        FirebaseAuth.getInstance().signOut();
    }

    private static void idle() {
        // Draining the main looper runs posted callbacks, such as auth results and UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String newEmail() {
        // The nanoTime part makes each address unique, so repeated sign-ups never reuse an
        // account.
        return "member" + System.nanoTime() + "@example.com";
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // The click is followed by an idle so any asynchronous answer it triggers is handled
        // before the caller asserts.
        activity.findViewById(id).performClick();
        idle();
    }

    private static String dialogMessage() {
        // Takes the most recently shown dialog and fails the test if none was shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // android.R.id.message is the message view of a platform AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static <T extends Activity> T startFor(Class<T> cls, Activity from) {
        // The next started intent is consumed and its class checked. The screen is then built from
        // that same intent, so it keeps its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String createAccount(String password) {
        String email = newEmail();
        // Creating the account signs it in, so it is signed out at once. The test starts signed
        // out with an existing account.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        FirebaseAuth.getInstance().signOut();
        return email;
    }

    @Test
    public void registerFromTheLandingPageSignsInWithANameAndGoesToMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The referrer broadcast is sent before any screen starts, so its shipping code is
        // available when MainActivity runs later.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "shipping_code=PORT-DUO"));
        LandingPageActivity landing = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
        click(landing, R.id.btn_let_go);
        SignInActivity hub = startFor(SignInActivity.class, landing);
        idle();

        // The hub starts sign-up for a result, so its intent is taken from the for-result record
        // rather than the plain started list.
        Intent signUpIntent = shadowOf(hub).getNextStartedActivityForResult().intent;
        EmailSignUpActivity signUp = Robolectric.buildActivity(EmailSignUpActivity.class, signUpIntent).setup().get();
        String email = newEmail();
        type(signUp, R.id.userName, "Ann");
        type(signUp, R.id.email, email);
        type(signUp, R.id.password, "secret1");
        click(signUp, R.id.button_sign_up);
        // A successful sign-up finishes its screen at once.
        assertTrue(signUp.isFinishing());

        // receiveResult hands sign-up's result intent to the hub as if the platform had returned
        // it.
        shadowOf(hub).receiveResult(signUpIntent, Activity.RESULT_OK, shadowOf(signUp).getResultIntent());
        idle();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals(email, user.getEmail());
        assertEquals("Ann", user.getDisplayName());
        // The hub finishes only after asynchronous work, so this polls instead of asserting
        // straight away.
        CellarScreensTest.waitFor(hub::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // Registered before MainActivity asks: its first start stores the member, syncs the Home
        // cellar and redeems the referrer's shipping code.
        user.reload();
        // Built without an intent, as when the app is opened from the launcher.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // lastStarted consumes one intent per poll, so polling steps through MainActivity's starts
        // until the shipping list appears.
        CellarScreensTest.waitFor(() -> ShippingListActivity.class.getName().equals(lastStarted(main)));
        CellarScreensTest.waitFor(() -> !new UserPrefs(app).getMemberId().isEmpty());
        CellarScreensTest.waitFor(() -> DatabaseHolder.getDatabase().getOpenHelper().getReadableDatabase()
                .query("SELECT * FROM MemberCellar WHERE name = 'Home'").getCount() == 1);
    }

    private static String lastStarted(Activity activity) {
        // Peeks first, so the intent is consumed only when there is one; otherwise the result is
        // "".
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) shadowOf(activity).getNextStartedActivity();
        return next == null ? "" : next.getComponent().getClassName();
    }

    @Test
    public void logInFlowReturnsTheCredentialsOfTheSignedInAccount() {
        String email = createAccount("secret1");
        LandingPageActivity landing = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
        click(landing, R.id.btn_login);
        SignInActivity hub = startFor(SignInActivity.class, landing);
        idle();

        Intent signInIntent = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(EmailSignInActivity.class.getName(), signInIntent.getComponent().getClassName());
        EmailSignInActivity signIn = Robolectric.buildActivity(EmailSignInActivity.class, signInIntent).setup().get();
        type(signIn, R.id.email, email);
        type(signIn, R.id.password, "secret1");
        click(signIn, R.id.button_sign_in);
        // The sign-in screen returns RESULT_OK with the typed password in the "password" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertEquals("secret1", shadowOf(signIn).getResultIntent().getStringExtra("password"));
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void aSignInAnsweredWhileTheScreenIsStoppedFinishesItOnReturn() {
        String email = createAccount("secret1");
        // The controller is kept so the test can stop and restart the screen's lifecycle.
        ActivityController<EmailSignInActivity> screen = Robolectric.buildActivity(EmailSignInActivity.class).setup();
        EmailSignInActivity signIn = screen.get();
        type(signIn, R.id.email, email);
        type(signIn, R.id.password, "secret1");
        // A bare performClick, with no idle, leaves the sign-in answer pending while the screen is
        // paused and stopped.
        signIn.findViewById(R.id.button_sign_in).performClick();
        screen.pause().stop();
        idle();
        // The answer arrived while stopped, and the screen has not yet finished.
        assertFalse(signIn.isFinishing());
        screen.start().resume();
        idle();
        // After start and resume, the held answer is applied: the result is OK and the screen
        // finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheAppsMessageAndStay() {
        String email = createAccount("secret1");
        EmailSignInActivity signIn = Robolectric.buildActivity(EmailSignInActivity.class).setup().get();
        type(signIn, R.id.email, email);
        // With the password field empty, the screen shows a toast instead of a dialog.
        click(signIn, R.id.button_sign_in);
        assertEquals(signIn.getString(R.string.k_text_reset_input_password), ShadowToast.getTextOfLatestToast());

        type(signIn, R.id.password, "wrong-one");
        click(signIn, R.id.button_sign_in);
        // A wrong password shows the app's own error string in a dialog, and the screen stays
        // open.
        assertEquals(signIn.getString(R.string.k_system_error_wrong_password), dialogMessage());
        assertFalse(signIn.isFinishing());
        // The failed sign-in leaves no current user.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void forgotPasswordSendsTheResetMail() {
        String email = createAccount("secret1");
        EmailSignInActivity signIn = Robolectric.buildActivity(EmailSignInActivity.class).setup().get();
        click(signIn, R.id.button_forget_password);
        ForgetPasswordActivity forget = startFor(ForgetPasswordActivity.class, signIn);

        type(forget, R.id.email, "nobody@example.com");
        click(forget, R.id.button_send);
        // An address with no account gets the user-not-found dialog.
        assertEquals(forget.getString(R.string.k_system_error_user_not_found), dialogMessage());

        type(forget, R.id.email, email);
        click(forget, R.id.button_send);
        // A known address gets the mail-sent toast, and the screen finishes.
        assertEquals(forget.getString(R.string.k_system_alert_emailsent), ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void unverifiedMemberIsHeldUntilTheMailIsVerified() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With no user signed in, redirectToLanding returns true and starts the landing page.
        assertTrue(new SignInActivity().redirectToLanding(caller));
        assertEquals(LandingPageActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());

        // Creating the account also signs it in, unverified.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(newEmail(), "secret1");
        caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With a user present there is no landing redirect. The verification check redirects
        // instead and finishes the caller.
        assertFalse(new SignInActivity().redirectToLanding(caller));
        assertTrue(EmailVerificationActivity.redirectIfUnverified(caller));
        assertTrue(caller.isFinishing());
        EmailVerificationActivity verify = startFor(EmailVerificationActivity.class, caller);

        click(verify, R.id.button_check_again);
        // Checking before the mail is resent reports the address as not verified.
        assertEquals(verify.getString(R.string.k_system_alert_email_not_verified), ShadowToast.getTextOfLatestToast());
        click(verify, R.id.button_send_again);
        click(verify, R.id.button_check_again);
        // After the resend, the next check passes and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        // The user now counts as verified, so no redirect happens.
        assertFalse(EmailVerificationActivity.redirectIfUnverified(caller));
    }

    @Test
    public void invalidTokenSignsOutClearsThePrefsAndRestarts() {
        Context app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(newEmail(), "secret1");
        // A stored MemberID lets the test see that invalidateToken clears it.
        app.getSharedPreferences("UserUtility", Context.MODE_PRIVATE).edit().putString("MemberID", "7").commit();

        // invalidateToken signs out, empties MemberID and starts SplashActivity from the
        // application context.
        SplashActivity.invalidateToken(app);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("", app.getSharedPreferences("UserUtility", Context.MODE_PRIVATE).getString("MemberID", ""));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        // A signed-out splash still hands on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifiedNewMemberIsRegisteredOnTheServerAndLandsOnTheDashboard() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(newEmail(), "secret1");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // The display name is set before registration, so the backend record can be checked for
        // it.
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName("Ben").build());
        user.sendEmailVerification();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new user has not been reloaded since the verification mail, so MainActivity first
        // sends them to the verification screen.
        EmailVerificationActivity verify = startFor(EmailVerificationActivity.class, main);
        click(verify, R.id.button_check_again);
        main = startFor(MainActivity.class, verify);
        // Once verified, the new member is routed to the cellar dashboard.
        assertEquals(CellarDashboardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Request member = new Request.Builder()
                .url(MemberApiClient.Companion.getServerUrl() + "apis/users/members/" + user.getUid() + "/")
                .header("Authorization", user.getIdToken(false).getResult().getToken())
                .build();
        // Returns only the HTTP status of the member lookup; 200 means the backend knows the
        // member.
        Callable<Integer> registered = () -> {
            try (Response response = new OkHttpClient().newCall(member).execute()) {
                return response.code();
            }
        };
        long end = System.currentTimeMillis() + 10000;
        // Registration happens in the background, so this polls up to 10 s, idling the looper each
        // pass so the app's requests can proceed.
        while (registered.call() != 200 && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        try (Response response = new OkHttpClient().newCall(member).execute()) {
            // The backend stores the Firebase display name as the member's name.
            assertEquals("Ben", new JSONObject(response.body().string()).getString("name"));
        }
    }
}
