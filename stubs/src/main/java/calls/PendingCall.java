// Stand-in for a call waiting for its answer; app.ui4.Callback kind 21 fails it on timeout. The
// first outcome wins; waiters on the call are woken.
package calls;

import java.io.IOException;

public class PendingCall {
    public boolean done;
    public IOException error;

    public synchronized void fail(IOException e) {
        if (!done) {
            done = true;
            error = e;
            notifyAll();
        }
    }
}
