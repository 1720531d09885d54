/*
 * Drives the permission gate end to end. A caller asks GrantPermissionActivity to start itself,
 * and the gate screen is built from the captured intent and recreated. A tap makes it request
 * permissions, and the answer reports a grant to the listener and finishes the screen. Afterwards
 * a fresh gate on the same caller returns false.
 */
package com.miraro.cellwine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class GrantPermissionActivityTest {

    @Test
    public void gateAsksForThePermissionsAndHandsTheGrantOn() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicBoolean granted = new AtomicBoolean();
        GrantPermissionActivity gate = new GrantPermissionActivity();
        gate.setGrantListener(granted::set);
        // A true result means the gate was launched; its intent is read from the caller's shadow,
        // not actually run.
        assertTrue(gate.startPermissionGate(caller, false));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(GrantPermissionActivity.class.getName(), intent.getComponent().getClassName());

        // the user turns the phone while the gate is shown
        GrantPermissionActivity screen = Robolectric.buildActivity(GrantPermissionActivity.class, intent).setup().recreate().get();
        // After the recreate the prompt text must be found exactly once on the rebuilt screen.
        java.util.ArrayList<android.view.View> ask = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(ask, screen.getString(R.string.k_permission_gate_text), android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, ask.size());
        com.miraro.cellwine.cellar.CellarScreensTest.tap(screen.findViewById(R.id.btn_action));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The request carries code 2, and the same code is handed back below, as the platform
        // would.
        assertEquals(2, request.requestCode);
        // The screen waits for the answer, which closes it.
        assertFalse(screen.isFinishing());

        // then allows the camera and photos, and declines location
        List<String> allowed = List.of(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // Granting on the application shadow makes later permission checks agree with the result
        // array built next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(allowed.toArray(new String[0]));
        // A new int array is all 0, which is PERMISSION_GRANTED, so only the declined entries are
        // set. For example, a requested location permission gets DENIED while camera stays 0.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (!allowed.contains(request.requestedPermissions[i])) results[i] = PackageManager.PERMISSION_DENIED;
        }
        screen.onRequestPermissionsResult(2, request.requestedPermissions, results);
        // The listener receives true even though location was declined.
        assertTrue(granted.get());
        assertTrue(screen.isFinishing());
        // Once camera and photos are held, a new gate on the same caller returns false.
        assertFalse(new GrantPermissionActivity().startPermissionGate(caller, false));
    }
}
