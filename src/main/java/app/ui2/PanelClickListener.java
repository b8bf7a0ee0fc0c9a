/*
 * Click listener for a HostSearchPanel whose action code picks the behaviour: 0 hides the soft
 * keyboard from the focused view and does nothing else, and any other code calls the owner's
 * hide().
 */
package app.ui2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.sdk.IntentFactory;
import tv.solvolor.J1.APP;

public final class PanelClickListener implements View.OnClickListener {
   public final int action;
   public final HostSearchPanel owner;

   public PanelClickListener(HostSearchPanel owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0: {
         APP app = this.owner.app;
         // With no focused view, there is no view to dismiss the keyboard from, so the call is
         // skipped.
         View currentFocus = app.currentActivity.getCurrentFocus();
         if (currentFocus != null) {
            IntentFactory.hideKeyboard(currentFocus, (InputMethodManager)app.currentActivity.getSystemService("input_method"), 0);
         }
         return;
      }
      default:
         this.owner.hide();
      }
   }
}
