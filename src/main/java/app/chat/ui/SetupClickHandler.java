/*
 * Dispatches clicks on the live setup panel by actionId: keyboard dismissal, closing the navigator
 * overlay or the panel, opening the navigator overlay or the photo upload form, share targets,
 * room and route choices, and the final submit. Room and route clicks only record the choice in
 * panel.lastTag or AppState.config.avatarUrl and then ask the panel to redraw its buttons. The
 * submit branch shows a progress dialog and schedules a DelayedTask after 15000 ms. It then either
 * stops, when slots are filled or the region is 1 or 9, or sends an A_UPDATE request built from
 * AppState.
 */
package app.chat.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

import app.chatui.DrawableFactory;
import app.model.AppState;
import app.sdk.IntentFactory;
import tv.solvolor.J1._VIEW.A_PHOTO_UPLOAD;
import tv.solvolor.J1._VIEW.LOADING;
import websocket.DelayedTask;

public final class SetupClickHandler implements View.OnClickListener {
   public final int actionId;
   public final LiveSetupPanel panel;

   public SetupClickHandler(LiveSetupPanel panel, int actionId) {
      this.actionId = actionId;
      this.panel = panel;
   }

   @Override
   public final void onClick(View view) {
      LiveSetupPanel panel = this.panel;
      View focus;
      String tag;
      switch(this.actionId) {
      case 0:
         focus = panel.app.currentActivity.getCurrentFocus();
         if(focus != null) {
            IntentFactory.hideKeyboard(focus, (InputMethodManager)panel.app.currentActivity.getSystemService("input_method"), 0);
         }
         return;
      case 1:
         // While the navigator overlay is open (state 1), this click only closes it and leaves the
         // panel up; a second click hides the panel.
         if(panel.app.navigator != null && panel.app.navigator.state.equalsIgnoreCase("1")) {
            panel.app.navigator.hide();
            return;
         }

         focus = panel.app.currentActivity.getCurrentFocus();
         if(focus != null) {
            IntentFactory.hideKeyboard(focus, (InputMethodManager)panel.app.currentActivity.getSystemService("input_method"), 0);
         }

         panel.hide();
         return;
      case 2:
         // This branch acts only when a lobby view exists; otherwise it breaks and nothing
         // happens.
         if(panel.app.lobbyView != null) {
            // The navigator overlay is created once, added to the root layout before setBounds so
            // it has layout params to cast, and sized to the activity's layout width and height.
            if(panel.app.navigator == null) {
               OverlayView overlay = new OverlayView(panel.app.currentActivity);
               panel.app.navigator = overlay;
               panel.app.currentActivity.rootLayout.addView(overlay);
               LOADING activity = panel.app.currentActivity;
               panel.app.navigator.setBounds(0, 0, activity.layoutWidth, activity.layoutHeight);
            }

            // The service helper is handed to the renderer on every open, so a helper set after
            // the overlay was created still reaches it.
            if(panel.app.serviceHelper != null) {
               panel.app.navigator.progressView.setModuleManager(panel.app.serviceHelper);
            }

            panel.app.navigator.show();
            return;
         }
         break;
      case 3:
         focus = panel.app.currentActivity.getCurrentFocus();
         if(focus != null) {
            IntentFactory.hideKeyboard(focus, (InputMethodManager)panel.app.currentActivity.getSystemService("input_method"), 0);
         }

         if(panel.app.photoUploadForm == null) {
            A_PHOTO_UPLOAD upload = new A_PHOTO_UPLOAD(panel.app.currentActivity);
            panel.app.photoUploadForm = upload;
            panel.app.currentActivity.rootLayout.addView(upload);
         }

         panel.app.currentActivity.rootLayout.bringChildToFront(panel.app.photoUploadForm);
         panel.app.photoUploadForm.show();
         return;
      case 4:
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
      case 5:
         tag = view.getTag().toString();
         if(tag.equalsIgnoreCase(panel.lastTag)) {
            return;
         }

         // Only the tag is stored here, and updateRoomButtons redraws from lastTag; an unknown tag
         // becomes 10, the same fallback ClickHandler uses.
         if(tag.equalsIgnoreCase("40")) {
            panel.lastTag = "40";
         } else if(tag.equalsIgnoreCase("50")) {
            panel.lastTag = "50";
         } else if(tag.equalsIgnoreCase("60")) {
            panel.lastTag = "60";
         } else {
            panel.lastTag = "10";
         }

         panel.updateRoomButtons();
         return;
      case 6:
         tag = view.getTag().toString();
         // Tags 1, 2 and 3 store H, S and N in AppState.config.avatarUrl, which the submit request
         // sends as FCS_SVR; any other tag stores an empty string.
         if(tag.equalsIgnoreCase("1")) {
            AppState.config.avatarUrl = "H";
         } else if(tag.equalsIgnoreCase("2")) {
            AppState.config.avatarUrl = "S";
         } else if(tag.equalsIgnoreCase("3")) {
            AppState.config.avatarUrl = "N";
         } else {
            AppState.config.avatarUrl = "";
         }

         panel.updateRouteButtons();
         return;
      default:
         // An open navigator overlay takes the submit click, which then only closes the overlay.
         if(panel.app.navigator != null && panel.app.navigator.state.equalsIgnoreCase("1")) {
            panel.app.navigator.hide();
            return;
         }

         // Any earlier dialog is dismissed and dropped before a new one is created, so the panel
         // holds at most one progress dialog.
         if(panel.progressDialog != null) {
            panel.progressDialog.dismiss();
            panel.progressDialog = null;
         }

         ProgressDialog progress = new ProgressDialog(panel.app.currentActivity);
         panel.progressDialog = progress;
         progress.setMessage("更新中");
         if(panel.app.currentActivity.isFinishing() ^ true) {
            panel.progressDialog.show();
         }

         (new Handler()).postDelayed(new DelayedTask(6, this), 15000L);
         focus = panel.app.currentActivity.getCurrentFocus();
         if(focus != null) {
            IntentFactory.hideKeyboard(focus, (InputMethodManager)panel.app.currentActivity.getSystemService("input_method"), 0);
         }

         // When any page slot is filled, the notice is shown, the lobby preview is stopped and
         // removed from its parent, and the panel and dialog are closed, so no update is sent.
         if(panel.app.pageManager.countFilledSlots() > 0) {
            panel.app.runOnMainThread(0, "請先關閉其他直播間開播");
            if(panel.app.lobbyView != null) {
               panel.app.lobbyView.stopPreview();
               // The parent is checked to be a ViewGroup because removeView exists only there.
               if(panel.app.lobbyView.getParent() != null && panel.app.lobbyView.getParent() instanceof ViewGroup) {
                  ((ViewGroup)panel.app.lobbyView.getParent()).removeView(panel.app.lobbyView);
               }

               panel.app.lobbyView = null;
            }

            panel.hide();
            panel.progressDialog.dismiss();
            return;
         }

         // Region 1 or 9 takes the else branch, which runs the same teardown as the filled-slot
         // case.
         if(!AppState.config.region.equalsIgnoreCase("1") && !AppState.config.region.equalsIgnoreCase("9")) {
            panel.lastTag.equalsIgnoreCase("60");
            // The chat mode comes from lastTag first (60 gives PC9, 50 PC4, 40 PC2, 10 PC). Only
            // when lastTag matches none of these does screen orientation decide: 2 gives APP4, and
            // 1 or any other value gives APP3.
            if(panel.lastTag.equalsIgnoreCase("60")) {
               AppState.config.nickname = "PC9";
            } else if(panel.lastTag.equalsIgnoreCase("50")) {
               AppState.config.nickname = "PC4";
            } else if(panel.lastTag.equalsIgnoreCase("40")) {
               AppState.config.nickname = "PC2";
            } else if(panel.lastTag.equalsIgnoreCase("10")) {
               AppState.config.nickname = "PC";
            } else if(panel.app.getScreenOrientation() == 1) {
               AppState.config.nickname = "APP3";
            } else if(panel.app.getScreenOrientation() == 2) {
               AppState.config.nickname = "APP4";
            } else {
               AppState.config.nickname = "APP3";
            }

            // The request map starts from mapOf with PUT and A_UPDATE, then takes its credentials
            // from AppState.emptyRecord and the route and chat mode chosen above.
            HashMap request = DrawableFactory.mapOf("PUT", "A_UPDATE");
            request.put("AID", AppState.emptyRecord.key);
            request.put("PASSWORD", AppState.emptyRecord.category);
            request.put("LTYPE", "A");
            request.put("FCS_SVR", AppState.config.avatarUrl);
            request.put("PAY1", AppState.config.packageName);
            request.put("CHAT_MODE", AppState.config.nickname);
            request.put("FID", AppState.config.fid);
            request.put("WEBID", AppState.config.userType);
            request.put("OS", "ANDROID");
            request.put("DID", panel.app.deviceId);
            // SYS_LANG and VER are sent as decimal strings of retryCount and versionCode.
            request.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
            request.put("VER", String.valueOf(AppState.config.versionCode));
            // A non-null Bundle goes to showError and closes the dialog; on null the dialog stays
            // up until another path dismisses it, such as the branches of SetupReceiverHandler.
            Bundle result = panel.app.workerFirst.sendRequest(request);
            if(result != null) {
               panel.showError(result);
               panel.progressDialog.dismiss();
               return;
            }
         } else {
            panel.app.runOnMainThread(0, "請先關閉其他直播間開播");
            if(panel.app.lobbyView != null) {
               panel.app.lobbyView.stopPreview();
               if(panel.app.lobbyView.getParent() != null && panel.app.lobbyView.getParent() instanceof ViewGroup) {
                  ((ViewGroup)panel.app.lobbyView.getParent()).removeView(panel.app.lobbyView);
               }

               panel.app.lobbyView = null;
            }

            panel.hide();
            panel.progressDialog.dismiss();
            return;
         }
      }

   }
}
