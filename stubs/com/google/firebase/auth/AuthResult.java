// Stand-in for Firebase Auth's AuthResult (see FirebaseAuth): the result of a sign-in or sign-up;
// the app reads the signed-in user from FirebaseAuth.getCurrentUser().
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
