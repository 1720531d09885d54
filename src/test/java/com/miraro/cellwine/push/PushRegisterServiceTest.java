/*
 * Checks that `PushRegisterService` writes the messaging token only for a signed-in member. The
 * token goes to the realtime database under `member_pushtoken/<uid>/<device id>`, with the
 * language and a timestamp beside it. The test sets the device id, runs the service once before
 * sign-in and once after, and reads the entry back with single-value reads. `LanguageHelper` then
 * rewrites only the language. The static `tokenRegistered` flag and the signed-in user live across
 * tests, so both are reset after each one.
 */
package com.miraro.cellwine.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.LanguageHelper;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PushRegisterServiceTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
        PushRegisterService.tokenRegistered = false;
    }

    private void register() {
        // `handleIntent` runs the service's work synchronously on the test thread. The idle then
        // delivers anything it posted to the main looper.
        Robolectric.buildIntentService(PushRegisterService.class, new Intent()).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads `member_pushtoken/<uid>/device1` once. It returns null if the listener hasn't fired by
     * the time the main looper is idle, and a cancelled read also leaves null.
     */
    private DataSnapshot stored(String uid) {
        AtomicReference<DataSnapshot> stored = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference("member_pushtoken").child(uid).child("device1")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        stored.set(snapshot);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return stored.get();
    }

    @Test
    public void storesTheTokenOfTheSignedInMemberUnderTheDevice() {
        // The device id becomes the key under the member's node, which is why `stored` reads
        // `device1`.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        register();
        // Before sign-in, running the service stores nothing and leaves the flag false.
        assertFalse(PushRegisterService.tokenRegistered);

        FirebaseAuth.getInstance().createUserWithEmailAndPassword("push" + System.nanoTime() + "@example.com", "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        register();
        assertTrue(PushRegisterService.tokenRegistered);

        // The stored token must equal the messaging library's current token. `getResult` assumes
        // that task has already finished.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, stored(uid).child("push_token").getValue(String.class));
        assertEquals("en", stored(uid).child("language").getValue(String.class));
        assertTrue(stored(uid).child("timestamp").getValue() instanceof Long);

        // The settings screen later brings the language up to date; the rest of the entry stays.
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            // With the French locale set, the update writes the language as the lowercase
            // language-country pair, `fr-fr`, in place of `en`.
            new LanguageHelper(RuntimeEnvironment.getApplication()).updatePushTokenLanguage();
        } finally {
            // The default locale is restored in `finally`, because it is global to the JVM.
            Locale.setDefault(locale);
        }
        assertEquals("fr-fr", stored(uid).child("language").getValue(String.class));
        assertEquals(token, stored(uid).child("push_token").getValue(String.class));
    }
}
