// Stand-in for a Facebook SDK dialog-fragment holder (a copy named app.dialog.DialogFragmentHolder):
// it holds the dialog its one caller dismisses.
package app.dialog;

import android.app.Dialog;

public class DialogFragmentHolder {
    public Dialog giftSentErrReceiver;
}
