// Stand-in for the Facebook SDK's device-login dialog (a copy named app.dialog.PanelView): no
// Facebook login service here. Nothing in the app creates one; it holds what its callers touch.
package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.facebook.a0_2;

import java.util.Date;

public class PanelView {
    public Dialog dialog;
    public Object pendingRequest;

    public View createContentView(boolean smartLogin) {
        return new View(dialog.getContext());
    }

    public void start(Object request) {
        pendingRequest = request;
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Only closes here; the SDK's dialog also passes the token on to its login handler.
     */
    public static void completeConfirmation(PanelView view, String userId, a0_2 permissions, String accessToken, Date expires, Date dataAccessExpires) {
        view.close();
    }
}
