// Stand-in for the Firebase app an installation belongs to (FirebaseApp, named SignInClient in this
// tree): its application context, and the check that it is still in use (it always is here).
package util;

import android.content.Context;

public class SignInClient {
    public final Context applicationContext;
    private volatile boolean deleted;

    public SignInClient(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
