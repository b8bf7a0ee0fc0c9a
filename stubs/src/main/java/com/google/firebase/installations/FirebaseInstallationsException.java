// Stand-in for Firebase Installations' exception: an installation could not be registered or its
// token not fetched.
package com.google.firebase.installations;

public class FirebaseInstallationsException extends Exception {
    public FirebaseInstallationsException() {
        super();
    }

    public FirebaseInstallationsException(String message) {
        super(message);
    }
}
