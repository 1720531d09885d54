// Stand-in for Firebase Auth's FirebaseUser (see FirebaseAuth): an e-mail/password account.
// A verification mail counts as opened as soon as it is sent; the user sees it after reload(),
// as with the real service.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String email;
    final String password;
    private String displayName;
    private boolean verificationSent;
    private boolean emailVerified;
    private String token;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @NonNull
    @Override
    public String getProviderId() {
        return "firebase";
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    @NonNull
    public List<? extends UserInfo> getProviderData() {
        UserInfo password = () -> "password";
        return Arrays.asList(this, password);
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    @NonNull
    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (token == null || forceRefresh) {
            // The token is a random UUID that never expires, where Firebase issues a signed JWT
            // lasting an hour.
            token = FirebaseAuth.issueToken(this);
        }
        return Tasks.forResult(new GetTokenResult(token));
    }

    @NonNull
    public Task<Void> updateProfile(@NonNull UserProfileChangeRequest request) {
        // A request that never set a name clears it here; Firebase leaves unchanged any field the
        // request did not set.
        displayName = request.displayName;
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> sendEmailVerification() {
        verificationSent = true;
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> reload() {
        emailVerified = verificationSent;
        return Tasks.forResult(null);
    }
}
