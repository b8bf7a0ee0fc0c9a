// Stand-in for a progress dialog fragment; app.ui4.Callback kind 16 dismisses its dialog.
package progress;

import android.app.Dialog;

public class ProgressFragment {
    public Dialog dialog;

    public ProgressFragment(Dialog dialog) {
        this.dialog = dialog;
    }
}
