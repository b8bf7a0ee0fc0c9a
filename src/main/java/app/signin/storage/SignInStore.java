/*
 * Lazily creates one process-wide SignInStore backed by a private SharedPreferences file, guarding
 * creation with a static lock.
 */
package app.signin.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.measurement.m3_2;

import java.util.concurrent.locks.ReentrantLock;

public final class SignInStore {

    public static final ReentrantLock instanceLock = new ReentrantLock();
    public static SignInStore instance;
    public final SharedPreferences preferences;
    public final ReentrantLock lock = new ReentrantLock();

    public SignInStore(final Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static SignInStore getInstance(final Context context) {
        m3_2.l(context);
        final ReentrantLock instanceLock = SignInStore.instanceLock;
        instanceLock.lock();
        try {
            if (instance == null) {
                // Built from the application context, so the store does not hold the caller's
                // context; later calls return this first instance whatever context they pass.
                instance = new SignInStore(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }
}
