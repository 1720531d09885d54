// Stand-in for Firebase Auth's UserInfo (see FirebaseAuth): one sign-in provider of a user.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public interface UserInfo {
    @NonNull
    String getProviderId();
}
