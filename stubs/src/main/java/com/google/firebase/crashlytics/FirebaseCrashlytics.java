// Stand-in for Firebase Crashlytics: no crash-report service here; it keeps the user id it is given.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    public String userId = "";

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only stored here; Crashlytics would attach it to crash reports.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
