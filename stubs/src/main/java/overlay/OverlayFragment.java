// Stand-in for a dialog fragment shown as an overlay; app.ui4.Callback kind 15 closes it.
package overlay;

import android.app.Dialog;

public class OverlayFragment {
    public Dialog dialog;

    public OverlayFragment(Dialog dialog) {
        this.dialog = dialog;
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
