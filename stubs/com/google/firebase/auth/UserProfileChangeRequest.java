// Stand-in for Firebase Auth's UserProfileChangeRequest (see FirebaseAuth): a new display name.
package com.google.firebase.auth;

public class UserProfileChangeRequest {
    final String displayName;

    UserProfileChangeRequest(String displayName) {
        this.displayName = displayName;
    }

    public static class Builder {
        private String displayName;

        /**
         * Only a name can be set here; Firebase also takes a photo URI.
         */
        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName);
        }
    }
}
