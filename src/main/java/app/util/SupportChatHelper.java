/*
 * Keeps the Freshchat support-chat user in step with the Firebase signed-in user before the
 * conversation screen opens. showSupportChat runs syncUserProfile, which forwards the FCM token
 * asynchronously and identifies the user by Firebase uid. It then copies the name and email and
 * sets properties for login provider, currency, language, and notification, GPS and sharing
 * states. Every property goes through setUserProperty, which prefixes each key with a fixed
 * bracketed tag.
 */
package app.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.miraro.cellwine.setting.SystemSettingActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

public class SupportChatHelper {

    public static String loginTypeKey = "LoginType";

    /**
     * Skips the "firebase" entry in the provider data and returns the first other provider id,
     * e.g. [firebase, google.com] gives "google.com". With no user, or no other entry, it returns
     * an empty string.
     */
    public static String getLoginProvider() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null)
            return "";
        for (UserInfo info : user.getProviderData()) {
            if (info.getProviderId().equals("firebase"))
                continue;

            return info.getProviderId();
        }
        return "";
    }

    public static void showSupportChat(Context context) {
        syncUserProfile(context);
        // The profile sync is started first, but its token step finishes later, possibly after the
        // conversation screen is already shown.
        Freshchat.showConversations(context.getApplicationContext());
    }

    public static void syncUserProfile(final Context context) {
        if (context == null) {
            return;
        }

        // update device fcm for FreshChat
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) return;
                String token = task.getResult();
                if (token == null) token = "";
                Freshchat.getInstance(context).setPushRegistrationToken(token);
            }
        });

        FreshchatUser freshUser = Freshchat.getInstance(context.getApplicationContext()).getUser();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            try {
                // Identifies the user by Firebase uid before the profile fields are set; the
                // exception is ignored.
                Freshchat.getInstance(context).identifyUser(user.getUid(), null);
            } catch (MethodNotAllowedException ignored) {
            }

            // Name and email are set only on the local FreshchatUser object and reach Freshchat
            // through the setUser call below, which runs even when no one is signed in.
            freshUser.setLastName(user.getDisplayName());
            freshUser.setEmail(user.getEmail());

            setUserProperty(context, loginTypeKey, getLoginProvider());
            setUserProperty(context, "currency", CurrencyHelper.getCurrency());
            LanguageHelper languageHelper = new LanguageHelper(context);
            setUserProperty(context, "language", languageHelper.getLanguageName());

            setUserProperty(context, "isNotificationOn", "" + SystemSettingActivity.Companion.isNotificationEnabled(context));
            setUserProperty(context, "isGPSOn", "" + SystemSettingActivity.Companion.isLocationEnabled(context));
            UserPrefs prefs = new UserPrefs(context);
            setUserProperty(context, "isShareOn", "" + prefs.isInventoryFavor());
        }

        try {
            Freshchat.getInstance(context.getApplicationContext()).setUser(freshUser);
        } catch (MethodNotAllowedException ignored) {
        }
    }

    public static void setUserProperty(Context context, String key, String property) {
        Map<String, String> mapProperty = new HashMap<>();
        // The stored key is the bracketed prefix followed by key, with one property sent per call.
        mapProperty.put(String.format("%s%s", "[CellWine]", key), property);

        try {
            Freshchat.getInstance(context).setUserProperties(mapProperty);
        } catch (MethodNotAllowedException ignored) {
        }
    }
}
