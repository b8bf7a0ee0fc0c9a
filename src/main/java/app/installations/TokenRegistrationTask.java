/*
 * Runnable that carries out one registration step for its owning Installation, chosen by taskType.
 * Type 0 reads the persisted entry under the class-wide Installation lock, registers it or
 * refreshes its auth token as needed, saves the result, notifies ID listeners and then reports
 * either an exception or the reached state. Any other type hands forceRefresh to
 * owner.runRegistration.
 */
package app.installations;

import com.google.firebase.installations.FirebaseInstallationsException;

import util.SignInClient;

import store.RegistrationStatus;
import store.TokenResult;

import lock.WakeLock;

import java.io.IOException;

public final class TokenRegistrationTask implements Runnable {
    public final int taskType;
    public final Installation owner;
    public final boolean forceRefresh;

    public TokenRegistrationTask(Installation installation, boolean forceRefresh, int taskType) {
        this.taskType = taskType;
        this.owner = installation;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                Installation installation = this.owner;
                boolean forceRefresh = this.forceRefresh;
                // Throws NullPointerException early when the owner is null.
                installation.getClass();
                TokenResult persistedInstallationEntry;
                // The static lock serializes this read with all other code holding
                // Installation.lock; the wake lock may be null and is released in finally even
                // when readEntry throws.
                synchronized (Installation.lock) {
                    SignInClient firebaseApp = installation.client;
                    firebaseApp.ensureActive();
                    WakeLock sharedInstance =
                            WakeLock.acquire(firebaseApp.applicationContext);
                    try {
                        persistedInstallationEntry = installation.store.readEntry();
                    } finally {
                        if (sharedInstance != null) {
                            sharedInstance.release();
                        }
                    }
                }
                // Only the work after the read is inside this try, so a failure while reading
                // leaves run instead of reaching triggerOnException.
                try {
                    TokenResult registeredInstallationEntry;
                    // Entries that failed or never registered are registered again regardless of
                    // forceRefresh; any other status gets a new token only when forced or when
                    // tokenChecker says it needs a refresh.
                    if (persistedInstallationEntry.registrationStatus == RegistrationStatus.REGISTER_ERROR
                            || persistedInstallationEntry.registrationStatus == RegistrationStatus.UNREGISTERED) {
                        registeredInstallationEntry = installation.registerInstallation(persistedInstallationEntry);
                    } else {
                        if (!forceRefresh && !installation.tokenChecker.needsRefresh(persistedInstallationEntry)) {
                            // Nothing is saved, notified or triggered on this path.
                            return;
                        }
                        registeredInstallationEntry = installation.fetchAuthToken(persistedInstallationEntry);
                    }
                    // The new entry is saved before listeners receive the old and new entries and
                    // before any trigger fires.
                    installation.saveEntry(registeredInstallationEntry);
                    installation.notifyIdListeners(persistedInstallationEntry, registeredInstallationEntry);
                    if (registeredInstallationEntry.registrationStatus == RegistrationStatus.REGISTERED) {
                        // Only a REGISTERED result updates the cached ID.
                        installation.setCachedId(registeredInstallationEntry.installationId);
                    }
                    // REGISTER_ERROR reports a FirebaseInstallationsException, NOT_GENERATED and
                    // ATTEMPT_MIGRATION report an IOException, and every other status counts as a
                    // reached state.
                    if (registeredInstallationEntry.registrationStatus == RegistrationStatus.REGISTER_ERROR) {
                        installation.triggerOnException(new FirebaseInstallationsException());
                    } else if (registeredInstallationEntry.registrationStatus == RegistrationStatus.NOT_GENERATED
                            || registeredInstallationEntry.registrationStatus == RegistrationStatus.ATTEMPT_MIGRATION) {
                        installation.triggerOnException(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    } else {
                        installation.triggerOnStateReached(registeredInstallationEntry);
                    }
                } catch (FirebaseInstallationsException e) {
                    installation.triggerOnException(e);
                }
                return;
            // Every taskType other than 0 lands here.
            default:
                this.owner.runRegistration(this.forceRefresh);
                return;
        }
    }
}
