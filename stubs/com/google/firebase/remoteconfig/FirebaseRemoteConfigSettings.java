// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (see FirebaseRemoteConfig):
// the default settings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
