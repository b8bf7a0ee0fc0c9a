/*
 * Handles a dialog button press: kind 0 does nothing, and any other kind calls requestOneToOne on
 * the host session's top menu view, reached through the DialogRunnable that built the dialog.
 */
package app.chatui;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final DialogRunnable dialog;
   public DialogClickListener(DialogRunnable dialog, int kind) {
      this.kind  = kind;
      this.dialog = dialog;
   }
   @Override
   public final void onClick(DialogInterface dlg, int id) {
      switch (kind) {
         case 0:
            break;
         default:
            dialog.host.session.playView.topMenuView.requestOneToOne();
            break;
      }
   }
}
