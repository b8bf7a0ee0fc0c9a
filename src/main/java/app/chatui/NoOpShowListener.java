/*
 * Show listener whose constructor ignores its mode and whose onShow does nothing.
 */
package app.chatui;

import android.content.DialogInterface;

public final class NoOpShowListener implements DialogInterface.OnShowListener {

    public NoOpShowListener(int mode) {
        
    }

    @Override
    public void onShow(DialogInterface dialog) {
        
    }
}
