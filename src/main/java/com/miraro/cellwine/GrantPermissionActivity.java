/*
 * Gates the app behind camera and photo-read permissions. startPermissionGate, called with some
 * other activity, checks the current grants and opens this screen when any is missing; the
 * screen's button then asks for a wider set. When the result comes back, the screen re-checks the
 * real grant state rather than trusting the result array. Once satisfied, it either opens the
 * stored redirect class or reports to the listener, then finishes. Redirect class, request code,
 * listener and finish flag are static, so they are shared by the caller's instance and the one the
 * system creates; they must be set before launch and are reset only when the screen truly
 * finishes.
 */
package com.miraro.cellwine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GrantPermissionActivity extends AppCompatActivity {

    /**
     * Asked for by the button, but location and write storage are not needed to pass the gate,
     * which checks only the camera list plus the photo permission for the running SDK.
     */
    private static final String[] requiredPermissions = {
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Base of the set the gate checks; the photo permission for the running SDK is appended on
     * each check.
     */
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Shared between the caller's instance, which fills them through the setters, and the instance
     * the system creates for the screen.
     */
    static Class redirectClass = null;
    static boolean finishOnGrant;
    /**
     * -1 means the redirect is started without expecting a result; any other value is passed to
     * startActivityForResult.
     */
    static int requestCode = -1;
    static PermissionCallback grantListener = null;

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * Returns true only when it launched the gate; it returns false for a null parent or when
     * nothing checked is missing. checkSelfPermission gives 0 for granted and -1 for denied, so a
     * sum of 0 means all are granted: camera granted and photos denied gives 0 + -1 = -1, which
     * opens the gate. The finish flag is stored even when the parent is null.
     */
    public boolean startPermissionGate(Activity parentActivity, boolean finishOnGrant) {
        GrantPermissionActivity.finishOnGrant = finishOnGrant;
        List permissionList = new ArrayList<>(Arrays.asList(cameraPermissions));
        // Android 13 and later use the media-images permission and 6 to 12 the external-storage
        // read; below 6 only the camera is checked, since permissions there are granted at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionList.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (parentActivity == null) {
            return false;
        } else {
            int result = 0;
            Iterator<String> perIt = permissionList.iterator();
            while (perIt.hasNext()) {
                String next = perIt.next();
                int status = ContextCompat.checkSelfPermission(parentActivity, next);
                result += status;
            }
            if (result != 0) {
                Intent i = new Intent(parentActivity, GrantPermissionActivity.class);
                parentActivity.startActivity(i);
                // The parent is closed only in finish-on-grant mode, where the redirect class is
                // what reopens a screen after the grant.
                if (finishOnGrant) parentActivity.finish();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grant_permission);
        findViewById(R.id.btn_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRequiredPermissions();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a rotation recreates the screen, which still waits for the grant
        if (!isFinishing()) return;
        grantListener = null;
        redirectClass = null;
        finishOnGrant = true;
        requestCode = -1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 2 is the code the button's request uses.
        if (requestCode == 2) {
            if (grantResults.length > 0) {
                // granted once the gate's camera and photo permissions are; location is optional
                if (!hasMissingPermissions(this)) {

                    // Redirect happens only in finish-on-grant mode with a class set; the stored
                    // code picks a plain start or one that expects a result.
                    if (redirectClass != null && finishOnGrant) {
                        System.out.println("caca requestCode inin:" + GrantPermissionActivity.requestCode);
                        if (GrantPermissionActivity.requestCode == -1)
                            startActivity(new Intent(this, redirectClass));
                        else
                            startActivityForResult(new Intent(this, redirectClass), GrantPermissionActivity.requestCode);
                    }
                    // The listener is told only outside finish-on-grant mode, so with the flag
                    // true it is never called here.
                    if (!finishOnGrant && grantListener != null) grantListener.onResult(true);
                    finish();
                    return;
                }

                // A false rationale result here means the system will not ask for that permission
                // again. The screen stays so the button can retry while any requested permission
                // would still show a rationale; only when none would does it open the app's
                // settings page.
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        return;
                    }
                }

                Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                settingsIntent.setData(uri);
                startActivityForResult(settingsIntent, 3);
            }
        }
        // A code of 3 asks again for the required set under code 2, so that answer comes back
        // through the branch above.
        if (requestCode == 3) {
            ActivityCompat.requestPermissions(this, requiredPermissions, 2);
        }
    }

    /**
     * Uses the same sum-of-statuses test as startPermissionGate but launches nothing. True means
     * at least one checked permission is denied, and a null activity counts as nothing missing.
     */
    public boolean hasMissingPermissions(Activity activity) {
        if (activity == null) return false;
        List permissionList = new ArrayList<>(Arrays.asList(cameraPermissions));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        int result = 0;
        Iterator<String> perIt = permissionList.iterator();
        while (perIt.hasNext()) {
            String next = perIt.next();
            int status = ContextCompat.checkSelfPermission(activity, next);
            result += status;
        }
        return result != 0;
    }

    private void requestRequiredPermissions() {
        // Copied so the SDK-specific photo permission can be appended without touching the shared
        // static array.
        List<String> permissions = new ArrayList<>(Arrays.asList(requiredPermissions));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 2);
    }

    /**
     * Writes the static field through the instance, so the gate screen the system creates later
     * sees the value.
     */
    public void setRedirectClass(Class redirectClass) {
        this.redirectClass = redirectClass;
    }

    public void setGrantListener(PermissionCallback listener) {
        this.grantListener = listener;
    }

    public void setRequestCode(int requestCode) {
        System.out.println("caca requestCode srt:" + requestCode);
        this.requestCode = requestCode;
    }
}
