/*
 * Receives the result of Firebase account creation for EmailSignUpActivity. It first dismisses the
 * activity's progress, then shows any failure in a confirmation dialog, using
 * SignInActivity.getErrorMessage for Firebase auth errors. On success it sets the new user's
 * display name from the username field and hands off to ProfileUpdateListener, which reads this
 * object's activity, email and password.
 */
package com.miraro.cellwine.auth;

import androidx.annotation.NonNull;

import app.util.ViewUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

class SignUpCompleteListener implements OnCompleteListener<AuthResult> {
    final EmailSignUpActivity activity;
    final String email;
    final String password;

    SignUpCompleteListener(EmailSignUpActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }
    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        activity.dismissProgressAsync();
        if (!task.isSuccessful()) {
            Throwable e = task.getException();
            if (e != null) {
                if (e instanceof FirebaseAuthException) {
                    FirebaseAuthException ee = (FirebaseAuthException) e;
                    String message = SignInActivity.getErrorMessage(activity, ee.getErrorCode(), ee.getMessage());
                    ViewUtils.showConfirmDialog(activity, message, null);
                } else {
                    ViewUtils.showConfirmDialog(activity, e.getMessage(), null);
                }
            }
        } else {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser currentUser = auth.getCurrentUser();
            // The username is read when the task completes, not when sign-up was tapped, so edits
            // made while waiting are included.
            UserProfileChangeRequest request = new UserProfileChangeRequest.Builder().setDisplayName(activity.userNameField.getText().toString()).build();
            if (currentUser != null) {
                currentUser.updateProfile(request).addOnCompleteListener(new ProfileUpdateListener(this));
            } else {
                // With no current user, the name update is skipped and the screen finishes at once
                // with the credentials.
                activity.finishWithResult(email, password);
            }
        }
    }
}
