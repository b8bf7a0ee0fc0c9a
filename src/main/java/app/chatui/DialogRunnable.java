/*
 * Performs one task picked by kind. Kinds 0 and 1 finish the play or mic loading on the
 * PlayToolbar host. Kind 2 and higher, and any negative kind, build an AlertDialog on the app's
 * current activity. The dialog's buttons get DialogClickListener, DialogChoiceListener or
 * DialogActionListener instances that hold this runnable, so their handlers can reach
 * host.session.
 */
package app.chatui;

import android.app.AlertDialog;

import app.dialog.DialogActionListener;

public final class DialogRunnable implements Runnable {
   public final int kind;
   public final PlayToolbar host;
   public DialogRunnable(PlayToolbar host, int kind) { this.kind  = kind; this.host = host; }
   @Override
   public final void run() {
      switch (kind) {
         case 0:
            PlayToolbar.finishPlayLoading(host);
            break;
         case 1:
            PlayToolbar.finishMicLoading(host);
            break;
         case 2:
            // This dialog has only a one-to-one button (listener kind 1) and a cancel button
            // (listener kind 0).
            AlertDialog.Builder b = 
            new AlertDialog.Builder(host.app.currentActivity)
            .setTitle("系統提醒")
            .setMessage("必需啟動一對一才可發言")
            .setNegativeButton("啟動一對一", new DialogClickListener(this, 1))
            .setNeutralButton("取消", new DialogClickListener(this, 0));
            b.show();
            break;
         case 3:
            // A payOne of 4 offers only the one-to-many button. Any other value offers both
            // buttons, with listener kinds 4 (one-to-many through the default case), 3
            // (one-to-one) and 2 (nothing).
            int ch = host.session.stickHelper.payOne;
            if (ch == 4) {
               AlertDialog.Builder b1 = 
               new AlertDialog.Builder(host.app.currentActivity)
               .setTitle("系統提醒")
               .setMessage("必需啟動一對多才可發言")
               .setPositiveButton("啟動一對多", new DialogChoiceListener(this, 1))
               .setNeutralButton("取消", new DialogChoiceListener(this, 0));
               b1.show();
            } else {
               AlertDialog.Builder b2 = 
               new AlertDialog.Builder(host.app.currentActivity)
               .setTitle("系統提醒")
               .setMessage("必需啟動一對一或一對多才可發言")
               .setPositiveButton("啟動一對多", new DialogChoiceListener(this, 4))
               .setNegativeButton("啟動一對一", new DialogChoiceListener(this, 3))
               .setNeutralButton("取消", new DialogChoiceListener(this, 2));
               b2.show();
            }
            break;
         default:
            // Any kind above 3, or any negative kind, shows a single neutral button whose listener
            // is built with 7 and this runnable.
            new AlertDialog.Builder(host.app.currentActivity)
            .setTitle("系統提醒")
            .setMessage("必需等主播同意才可發言")
            .setNeutralButton("確定", new DialogActionListener(7, this))
            .show();
            break;
      }
   }
}
