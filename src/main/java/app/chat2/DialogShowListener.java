/*
 * Dialog show listener; the constructor ignores its code and onShow has an empty body.
 */
package app.chat2;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public DialogShowListener(int code) {
    }

    @Override
    public final void onShow(DialogInterface dialog) {
    }
}
