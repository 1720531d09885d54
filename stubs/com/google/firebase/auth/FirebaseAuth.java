// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served here): e-mail/password
// accounts kept in memory, the signed-in user, and ID tokens that the backend stand-in resolves
// with uidForToken. No mail leaves this machine.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** Accounts by e-mail address, and the uid of each ID token handed out. */
    static final Map<String, FirebaseUser> accounts = new HashMap<>();
    static final Map<String, String> tokens = new HashMap<>();

    private FirebaseUser currentUser;

    @NonNull
    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** For the backend stand-in: the uid whose ID token this is, or null for a token never issued. */
    public static synchronized String uidForToken(String idToken) {
        return tokens.get(idToken);
    }

    static synchronized String issueToken(FirebaseUser user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getUid());
        return token;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @NonNull
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        if (!EMAIL.matcher(email).matches()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        if (accounts.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email, password);
        accounts.put(email, user);
        currentUser = user;
        return Tasks.forResult(new AuthResult());
    }

    @NonNull
    public synchronized Task<AuthResult> signInWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        FirebaseUser user = accounts.get(email);
        if (user == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
        }
        if (!user.password.equals(password)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid."));
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult());
    }

    @NonNull
    public synchronized Task<Void> sendPasswordResetEmail(@NonNull String email) {
        if (!accounts.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
        }
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
