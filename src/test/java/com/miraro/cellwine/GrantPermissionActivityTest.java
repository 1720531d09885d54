package com.miraro.cellwine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The permission gate in front of the camera and the photo picker, as PhotoUtil uses it. */
@RunWith(RobolectricTestRunner.class)
public class GrantPermissionActivityTest {

    @Test
    public void theGateAsksAndHandsTheGrantToItsCaller() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] granted = new boolean[1];
        GrantPermissionActivity gate = new GrantPermissionActivity();
        gate.setGrantListener(result -> granted[0] = result);
        assertTrue(gate.startPermissionGate(caller, false));

        Intent started = shadowOf(caller).getNextStartedActivity();
        GrantPermissionActivity screen = Robolectric.buildActivity(GrantPermissionActivity.class, started).setup().get();
        screen.findViewById(R.id.btn_action).performClick();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)));
        assertFalse(screen.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, results);
        assertTrue(granted[0]);
        assertTrue(screen.isFinishing());
        assertFalse(gate.startPermissionGate(caller, false));
    }
}
