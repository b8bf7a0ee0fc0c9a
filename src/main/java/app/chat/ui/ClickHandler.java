/*
 * Routes clicks from the live setup panel's views to one action chosen by the actionId given at
 * construction, and every action reads and writes state on the shared panel and its app. Ids 0 to
 * 2 first dismiss the soft keyboard; id 1 then hides the panel and id 2 opens the photo upload
 * form. Id 3 picks a share target from the view's tag, id 4 moves the highlight between room
 * buttons, and any other id submits the account update.
 */
package app.chat.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chat.uuchat.R;


import app.model.AppState;
import app.sdk.IntentFactory;
import tv.solvolor.J1._VIEW.A_PHOTO_UPLOAD;

/**
 * Several instances can share one panel, each bound to its own actionId, so one class serves
 * several buttons.
 */
public final class ClickHandler implements View.OnClickListener {
   /**
    * Selects the switch branch in onClick; any value outside 0 to 4 goes to the submit branch.
    */
   public final int actionId;
   public final LiveSetupPanel panel;

   public ClickHandler(LiveSetupPanel panel, int actionId) {
      this.actionId = actionId;
      this.panel = panel;
   }

   @Override
   public final void onClick(View view) {
      LiveSetupPanel panel = this.panel;
      View focus;
      switch(this.actionId) {
      case 0:
         // hideKeyboard needs a focused view, so nothing is done when no view has focus.
         focus = panel.app.currentActivity.getCurrentFocus();
         if(focus != null) {
            IntentFactory.hideKeyboard(focus, (InputMethodManager)panel.app.currentActivity.getSystemService("input_method"), 0);
         }
         return;
      case 1:
         focus = panel.app.currentActivity.getCurrentFocus();
         if(focus != null) {
            IntentFactory.hideKeyboard(focus, (InputMethodManager)panel.app.currentActivity.getSystemService("input_method"), 0);
         }
         panel.hide();
         return;
      case 2:
         focus = panel.app.currentActivity.getCurrentFocus();
         if(focus != null) {
            IntentFactory.hideKeyboard(focus, (InputMethodManager)panel.app.currentActivity.getSystemService("input_method"), 0);
         }

         // The upload form is created once and stored on the app, so later clicks reuse it instead
         // of adding another child to the root layout.
         if(panel.app.photoUploadForm == null) {
            A_PHOTO_UPLOAD upload = new A_PHOTO_UPLOAD(panel.app.currentActivity);
            panel.app.photoUploadForm = upload;
            panel.app.currentActivity.rootLayout.addView(upload);
         }

         // Bringing it to the front on every click keeps it above views added to the root layout
         // after it was created.
         panel.app.currentActivity.rootLayout.bringChildToFront(panel.app.photoUploadForm);
         panel.app.photoUploadForm.show();
         return;
      case 3:
         // The tag is compared with three share targets; any other tag reaches the break and the
         // click does nothing.
         if(view.getTag().equals("FB")) {
            panel.app.shareLoadingView.shareToFacebook();
            return;
         }

         if(view.getTag().equals("LINE")) {
            panel.app.shareLoadingView.shareToLine();
            return;
         }

         if(view.getTag().equals("LINK")) {
            panel.app.shareLoadingView.copyLink();
            return;
         }
         break;
      case 4:
         String tag = view.getTag().toString();
         // Clicking the button that is already selected (compared ignoring case) returns early, so
         // no icons are reset.
         if(tag.equalsIgnoreCase(panel.lastTag)) {
            return;
         }

         // The previous selection is switched to its off icon first: stored tags 40, 50 and 60 map
         // to the three room buttons, and any other stored tag maps to the skin button, which uses
         // its own icon pair.
         if(panel.lastTag.equalsIgnoreCase("40")) {
            LiveSetupPanel.setIconButton(panel, panel.roomButton1, R.drawable.v_enter_multi_off, -4473925);
         } else if(panel.lastTag.equalsIgnoreCase("50")) {
            LiveSetupPanel.setIconButton(panel, panel.roomButton2, R.drawable.v_enter_multi_off, -4473925);
         } else if(panel.lastTag.equalsIgnoreCase("60")) {
            LiveSetupPanel.setIconButton(panel, panel.roomButton3, R.drawable.v_enter_multi_off, -4473925);
         } else {
            LiveSetupPanel.setIconButton(panel, panel.skinButton, R.drawable.v_enter_one_off, -4473925);
         }

         // The clicked tag is then stored and its button switched on with colour -1; an unknown
         // tag is stored as 10 and selects the skin button. Example: lastTag is 40 and the click
         // carries 60, so roomButton1 goes off, lastTag becomes 60 and roomButton3 goes on.
         if(tag.equalsIgnoreCase("40")) {
            panel.lastTag = "40";
            LiveSetupPanel.setIconButton(panel, panel.roomButton1, R.drawable.v_enter_multi_on, -1);
            return;
         }

         if(tag.equalsIgnoreCase("50")) {
            panel.lastTag = "50";
            LiveSetupPanel.setIconButton(panel, panel.roomButton2, R.drawable.v_enter_multi_on, -1);
            return;
         }

         if(tag.equalsIgnoreCase("60")) {
            panel.lastTag = "60";
            LiveSetupPanel.setIconButton(panel, panel.roomButton3, R.drawable.v_enter_multi_on, -1);
            return;
         }

         panel.lastTag = "10";
         LiveSetupPanel.setIconButton(panel, panel.skinButton, R.drawable.v_enter_one_on, -1);
         return;
      default:
         // `isFinishing() ^ true` is a negation, so the progress dialog is shown only while the
         // activity is not finishing; showing a dialog for a finishing activity can fail.
         if(panel.app.currentActivity.isFinishing() ^ true) {
            panel.progressDialog.show();
         }

         focus = panel.app.currentActivity.getCurrentFocus();
         if(focus != null) {
            IntentFactory.hideKeyboard(focus, (InputMethodManager)panel.app.currentActivity.getSystemService("input_method"), 0);
         }

         // Same negation idiom: the update is sent only when the region is neither 1 nor 9, and
         // those two regions get the notice text instead.
         if(AppState.config.region.equalsIgnoreCase("1") ^ true && AppState.config.region.equalsIgnoreCase("9") ^ true) {
            // The text of contentView, cast to EditText, is sent with the fixed values 1000 and TW
            // and fields of AppState.emptyRecord; a non-null Bundle from updateAccount goes to
            // showError, and the dialog is then dismissed.
            Bundle result = panel.app.dispatcher1.updateAccount(AppState.emptyRecord.key, AppState.emptyRecord.category, "1000", "TW", ((EditText)panel.contentView).getText().toString(), AppState.emptyRecord.ownerId);
            if(result != null) {
               panel.showError(result);
               panel.progressDialog.dismiss();
            }
         } else {
            panel.app.runOnMainThread(0, "請先關閉其他直播間開播");
         }
      }

   }
}
