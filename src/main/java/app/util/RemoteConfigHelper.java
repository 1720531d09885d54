/*
 * Reads two limits and a version gate from Firebase Remote Config and starts a fetch.
 * fetchRemoteConfig applies default settings and then fetches. Once that fetch succeeds it calls
 * fetchAndActivate, so the values become readable through the getters.
 */
package app.util;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigHelper {

    public static boolean isVersionRequirementMet() {
        // True only when the fetched value exceeds 311; a missing key reads as 0, so the result is
        // false.
        return (FirebaseRemoteConfig.getInstance().getLong("android_version_requirement") > 311L);
    }

    public static int getMaxCellars() {
        int maxCellars = (int) FirebaseRemoteConfig.getInstance().getLong("freemium_max_cellars");
        // Missing or non-positive values fall back to 4; the long is cast to int before the check.
        if (maxCellars <= 0) {
            maxCellars = 4; //default
        }
        return maxCellars;
    }

    public static int getMaxWines() {
        int max = (int) FirebaseRemoteConfig.getInstance().getLong("freemium_max_wines");
        // Same fallback rule as getMaxCellars, with 12 as the default.
        if (max <= 0) {
            max = 12; //default
        }
        return max;
    }

    public static void fetchRemoteConfig() {
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
                .addOnCompleteListener(task -> fetchThenActivate(firebaseRemoteConfig, task));
    }

    private static void activateIfSuccessful(Task task) {
        if (task.isSuccessful()) {
            FirebaseRemoteConfig.getInstance().fetchAndActivate();
        }
    }

    private static void fetchThenActivate(FirebaseRemoteConfig config, Task task) {
        // Runs whether or not applying the settings succeeded, since that task's outcome is not
        // checked.
        config.fetch().addOnCompleteListener(RemoteConfigHelper::activateIfSuccessful);
    }

}
