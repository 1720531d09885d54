/*
 * Handles the display-name update that follows account creation. On success it finishes the
 * sign-up screen with the stored email and password; on failure it shows the error as a short
 * toast and leaves the screen open.
 */
package com.miraro.cellwine.auth;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ProfileUpdateListener implements OnCompleteListener<Void> {
    final SignUpCompleteListener listener;

    ProfileUpdateListener(SignUpCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            listener.activity.finishWithResult(listener.email, listener.password);
        } else {
            Throwable e = task.getException();
            // A failure with no exception shows nothing.
            if (e != null) {
                Toast.makeText(listener.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
