// Stand-in for Firebase Installations (named Installation in this tree), whose token task is
// app.installations.TokenRegistrationTask. The installations service is not here: registering an
// entry and fetching a token fail with FirebaseInstallationsException; the stored entry is kept in
// memory, and listeners are not kept.
package app.installations;

import com.google.firebase.installations.FirebaseInstallationsException;

import store.RegistrationStatus;
import store.TokenResult;
import util.SignInClient;

public class Installation {
    public static final Object lock = new Object();
    public final SignInClient client;
    public final Store store = new Store();
    public final TokenChecker tokenChecker = new TokenChecker();
    private volatile String cachedId;
    private volatile Exception lastException;

    public Installation(SignInClient client) {
        this.client = client;
    }

    public TokenResult registerInstallation(TokenResult entry) throws FirebaseInstallationsException {
        throw new FirebaseInstallationsException("no installations service");
    }

    public TokenResult fetchAuthToken(TokenResult entry) throws FirebaseInstallationsException {
        throw new FirebaseInstallationsException("no installations service");
    }

    public void saveEntry(TokenResult entry) {
        store.entry = entry;
    }

    public void notifyIdListeners(TokenResult before, TokenResult after) {
    }

    public void setCachedId(String id) {
        cachedId = id;
    }

    public void triggerOnException(Exception e) {
        lastException = e;
    }

    /**
     * Only clears the kept error; Firebase Installations instead passes the reached entry to its
     * state listeners.
     */
    public void triggerOnStateReached(TokenResult entry) {
        lastException = null;
    }

    /** Without the service a registration cannot run; the failure is kept as the last error. */
    public void runRegistration(boolean forceRefresh) {
        triggerOnException(new FirebaseInstallationsException("no installations service"));
    }

    public static final class Store {
        volatile TokenResult entry = new TokenResult(null, RegistrationStatus.NOT_GENERATED, null, 0L, 0L);

        public TokenResult readEntry() {
            return entry;
        }
    }

    public static final class TokenChecker {
        /** A token is due for refresh within an hour of its end. */
        public boolean needsRefresh(TokenResult entry) {
            if (entry.authToken == null || entry.authToken.isEmpty()) {
                return true;
            }
            long now = System.currentTimeMillis() / 1000L;
            return now > entry.tokenCreationEpochSeconds + entry.expiresInSeconds - 3600L;
        }
    }
}
