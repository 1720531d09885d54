package com.miraro.cellwine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.PicassoProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.api.MemberApiClient;
import backend.BackendServer;

/**
 * Not a test: the start command (mvn -q test -Prun). Starts the backend stand-in, then the app as
 * Android does: the manifest's Application, then the MAIN/LAUNCHER activity, following each screen
 * it hands on to until one stays. Prints that screen's views and, in native graphics mode, saves
 * target/screen.png (-Dlaunch.png=FILE, -Dlaunch.idleMs=N). -Dlaunch.member=EMAIL starts it for a member
 * who signed up on this device earlier (signed in, e-mail verified, known to the backend stand-in) instead
 * of a signed-out user. The device has an ANDROID_ID, as a phone has.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /** Before the Application starts, so its first requests already reach the stand-in. */
    @BeforeClass
    public static void startBackend() throws Exception {
        MemberApiClient.Companion.setServerUrl(BackendServer.start());
        String member = System.getProperty("launch.member");
        if (member != null) {
            FirebaseAuth.getInstance().createUserWithEmailAndPassword(member, "secret1");
            FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification();
            FirebaseAuth.getInstance().getCurrentUser().reload();
            MainApplicationTest.register(FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken());
        }
    }

    @Test
    public void run() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.miraro.cellwine.com.squareup.picasso");
        Context ctx = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c20d81e47b6");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo launcher = ctx.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(ctx, launcher.activityInfo.name);
        Activity activity = null;
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper(Long.getLong("launch.idleMs", 1000L), TimeUnit.MILLISECONDS);
            System.out.println("started " + cls.getName() + (activity.isFinishing() ? " (finished)" : ""));
            intent = activity.isFinishing() ? Shadows.shadowOf(activity).getNextStartedActivity() : null;
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getName() + " ===");
        dump(root, "");
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("graphics mode is not NATIVE: no PNG");
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File png = new File(System.getProperty("launch.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { line.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) line.append(" \"").append(((TextView) v).getText()).append('"');
        line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
