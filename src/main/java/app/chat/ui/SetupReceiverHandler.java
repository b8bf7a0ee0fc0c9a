/*
 * Broadcast receiver that handles results for the live setup panel according to its actionId. Ids
 * 0 and 3 pass the intent extras to showError. Id 1 shows a notice and refreshes the panel, and id
 * 2 ignores the broadcast. Any other id finishes setup: it refreshes and closes the panel and
 * sends a local FCS_A_SHOW_MAIN_LIST1_CLICK broadcast that describes the current user as a
 * UserEntry. Every branch except id 2 dismisses panel.progressDialog, so a dialog must exist when
 * those fire.
 */
package app.chat.ui;

import android.view.View;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import app.model.AppState;
import app.model.UserEntry;
import app.sdk.IntentFactory;

public final class SetupReceiverHandler extends BroadcastReceiver {
   public final int actionId;
   public final LiveSetupPanel panel;

   public SetupReceiverHandler(LiveSetupPanel panel, int actionId) {
      this.actionId = actionId;
      this.panel = panel;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      LiveSetupPanel panel = this.panel;
      Bundle extras;
      switch(this.actionId) {
      case 0:
         extras = intent.getExtras();
         panel.showError(extras);
         panel.progressDialog.dismiss();
         return;
      case 1:
         panel.app.runOnMainThread(0, "直播封面已更新");
         panel.refreshInfo();
         panel.progressDialog.dismiss();
         return;
      case 2:
         return;
      case 3:
         extras = intent.getExtras();
         panel.showError(extras);
         panel.progressDialog.dismiss();
         return;
      default:
         panel.refreshInfo();
         panel.progressDialog.dismiss();
         panel.hide();
         // The entry copies identity and media fields from AppState.emptyRecord: aid and uid are
         // both its key, photo and upPhoto are both its note, and stat and position start at 0.
         Intent broadcast = new Intent("FCS_A_SHOW_MAIN_LIST1_CLICK");
         UserEntry entry = new UserEntry();
         entry.description = "";
         entry.aid = AppState.emptyRecord.key;
         entry.uid = AppState.emptyRecord.key;
         entry.upPhoto = AppState.emptyRecord.note;
         entry.photo = AppState.emptyRecord.note;
         entry.cam = AppState.emptyRecord.ranking;
         entry.sex = AppState.emptyRecord.label;
         entry.title = AppState.emptyRecord.title;
         entry.mic = AppState.emptyRecord.ranking2;
         entry.remark = "";
         entry.message = "";
         entry.stat = 0;
         entry.position = 0;
         // PUBLISH_MODE carries the chat mode that the submit step stored in
         // AppState.config.nickname, and the entry is attached as a Serializable under DATA.
         Bundle bundle = IntentFactory.bundleOf("STAT", "FCS_A_SHOW_MAIN_LIST1_CLICK", "ERR", "");
         bundle.putString("TYPE", "PUBLISH");
         bundle.putString("STEP", "ENTER");
         bundle.putString("PUBLISH_MODE", AppState.config.nickname);
         bundle.putString("ACTION", "");
         bundle.putSerializable("DATA", entry);
         broadcast.putExtras(bundle);
         // LocalBroadcastManager delivers only to receivers within this app, and it is reached
         // through the application context rather than the activity.
         LocalBroadcastManager.getInstance(panel.app.getApplicationContext()).sendBroadcast(broadcast);
         panel.setVisibility(View.INVISIBLE);
         panel.hide();
         return;
      }
   }
}
