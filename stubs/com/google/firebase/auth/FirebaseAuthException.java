// Stand-in for Firebase Auth's FirebaseAuthException (see FirebaseAuth): a failed sign-in or
// sign-up with its error code, e.g. ERROR_WRONG_PASSWORD.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(@NonNull String errorCode, @NonNull String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    @NonNull
    public String getErrorCode() {
        return errorCode;
    }
}
