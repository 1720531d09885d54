/*
 * Registers the device's FCM token under the signed-in member in Firebase Realtime Database.
 * startRegistration starts the service unless a token was already registered in this process.
 * onHandleIntent then asks for the token, and uploadToken writes it with the language, device info
 * and a timestamp under member_pushtoken/<uid>/<android id>.
 */
package com.miraro.cellwine.push;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import app.util.LanguageHelper;

import java.util.Date;
import java.util.HashMap;

public class PushRegisterService extends IntentService {

    /**
     * Static, so it lasts only as long as the process; it becomes true once a write is issued, not
     * once that write succeeds.
     */
    public static boolean tokenRegistered = false;

    public PushRegisterService() {
        super("FirebaseRegister");
    }

    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceInfo() {
        String[] values = new String[]{
                Build.MANUFACTURER,
                Build.MODEL,
                String.valueOf(Build.VERSION.SDK_INT)
        };
        // For example, maker "Acme", model "X1" and SDK 33 give "Acme|X1|33".
        return TextUtils.join("|", values);
    }

    private void uploadToken(Task<String> task) {
        // getResult throws if the token task failed, so it is read only on success.
        String token = task.isSuccessful() ? task.getResult() : null;

        if (token != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("push_token", token);
            data.put("language", new LanguageHelper(this).getLanguageTag());
            data.put("device_info", getDeviceInfo());
            data.put("timestamp", new Date().getTime());

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // With nobody signed in, the token is not stored and the flag stays false, so a later
            // startRegistration tries again.
            if (user != null) {
                FirebaseDatabase.getInstance()
                        .getReference("member_pushtoken")
                        .child(user.getUid())
                        .child(getAndroidId())
                        .setValue(data);

                tokenRegistered = true;
            }
        }
    }

    public static void startRegistration(Context context) {
        if (context != null && !tokenRegistered) {
            Intent i = new Intent(context, PushRegisterService.class);
            context.startService(i);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // getToken is asynchronous; uploadToken runs later in the completion callback, after
        // onHandleIntent has returned.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(this::uploadToken);
    }
}
