// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here). The
// server's values are the "remote_config" part of stubs/firebase-seed.json; fetch() reads them,
// activation makes them the ones that getLong returns. A key with no active value reads 0.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private Map<String, Object> fetched;
    private Map<String, Object> active = new HashMap<>();

    @NonNull
    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    @NonNull
    public Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    @NonNull
    public synchronized Task<Void> fetch() {
        try (Reader seed = new InputStreamReader(getClass().getResourceAsStream("/firebase-seed.json"), StandardCharsets.UTF_8)) {
            fetched = (Map<String, Object>) new Gson().fromJson(seed, Map.class).get("remote_config");
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** True when fetched values became active. */
    @NonNull
    public synchronized Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch();
        if (!fetch.isSuccessful()) {
            return Tasks.forException(fetch.getException());
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    public synchronized long getLong(@NonNull String key) {
        Object value = active.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
