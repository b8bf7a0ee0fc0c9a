// Stand-in for the image loader's main-thread handler (AsyncTask's internal handler): message 1
// carries a result, a Runnable that hands it to its task on the main thread.
package handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainHandler extends Handler {
    public final int kind;

    public MainHandler(int kind) {
        super(Looper.getMainLooper());
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1 && message.obj instanceof Runnable) {
            ((Runnable) message.obj).run();
        }
    }
}
