/*
 * Handles the result broadcasts of an A_UPDATE_FORM, and the kind picks the handling. Kinds 0 and
 * 2 rebind the form's data, show a confirmation text through the app and dismiss the progress
 * dialog. Kind 1 and every other kind pass the intent extras to the form's error display and
 * dismiss the dialog. Kind 2 also hides the form. When the form's status is U_PUBLISH_FORM and its
 * extra data holds MX_STAT, kind 2 stores a mode name in AppState.config.nickname and broadcasts
 * an entry built from AppState.emptyRecord.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.A_UPDATE_FORM;

import app.model.AppState;
import app.model.RoomInfo;
import app.model.UserEntry;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.sdk.IntentFactory;

public final class UpdateReceiver extends BroadcastReceiver {
    public final int kind;
    public final A_UPDATE_FORM form;

    public UpdateReceiver(A_UPDATE_FORM form, int kind) {
        super();
        this.kind = kind;
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int kind = this.kind;
        A_UPDATE_FORM form = this.form;
        switch(kind) {
            case 0: {
                form.bindData();
                form.app.runOnMainThread(0, "直播台圖片已設定");
                form.progressDialog.dismiss();
                return;
            }
            case 1: {
                Bundle extras = intent.getExtras();
                form.showError(extras);
                form.progressDialog.dismiss();
                return;
            }
            case 2: {
                form.bindData();
                APP app = form.app;
                app.runOnMainThread(0, "直播台設定更新完成");
                form.progressDialog.dismiss();
                form.hide();
                form.extraData.toString();
                // Both conditions must hold before the mode is stored and the broadcast is sent.
                // An MX_STAT value that is not a String throws ClassCastException at the casts
                // below.
                if(form.statusText.equalsIgnoreCase("U_PUBLISH_FORM")
                        && form.extraData.containsKey("MX_STAT")) {
                    // Matching ignores case and stores the canonical name. PC, PC4, PC9, APP3 and
                    // APP4 map to themselves, "4" maps to APP4, and anything else falls back to
                    // APP3. So "pc4" yields PC4 and "x" yields APP3.
                    if((((String) form.extraData.get("MX_STAT")).equalsIgnoreCase("PC"))) {
                        AppState.config.nickname = "PC";
                    } else if((((String) form.extraData.get("MX_STAT")).equalsIgnoreCase("PC4"))) {
                        AppState.config.nickname = "PC4";
                    } else if((((String) form.extraData.get("MX_STAT")).equalsIgnoreCase("PC9"))) {
                        AppState.config.nickname = "PC9";
                    } else if((((String) form.extraData.get("MX_STAT")).equalsIgnoreCase("APP3"))) {
                        AppState.config.nickname = "APP3";
                    } else if((((String) form.extraData.get("MX_STAT")).equalsIgnoreCase("APP4"))) {
                        AppState.config.nickname = "APP4";
                    } else if((((String) form.extraData.get("MX_STAT")).equalsIgnoreCase("4"))) {
                        AppState.config.nickname = "APP4";
                    } else {
                        AppState.config.nickname = "APP3";
                    }

                    // The entry is filled from the empty record. Its key serves as both aid and
                    // uid, label goes to sex, note goes to both photo fields, and ranking and
                    // ranking2 go to cam and mic.
                    RoomInfo room = AppState.emptyRecord;
                    String key = room.key;
                    Intent showIntent = new Intent("FCS_A_SHOW_MAIN_LIST1_CLICK");
                    UserEntry entry = new UserEntry();
                    entry.prefix = "";
                    entry.aid = room.key;
                    entry.uid = room.key;
                    entry.title = room.title;
                    entry.sex = room.label;
                    entry.upPhoto = room.note;
                    entry.photo = room.note;
                    entry.suffix = "";
                    entry.name = "";
                    entry.flagA = 0;
                    entry.flagB = 0;
                    entry.cam = room.ranking;
                    entry.mic = room.ranking2;
                    Bundle bundle = IntentFactory.bundleOf("STAT", "FCS_A_SHOW_MAIN_LIST1_CLICK", "ERR", "");
                    bundle.putString("TYPE", "PUBLISH");
                    bundle.putString("STEP", "ENTER");
                    // MX is "4" only for APP4, while APP3 and the PC modes send "3". So an MX_STAT
                    // of PC9 stores PC9 but sends MX 3.
                    if(AppState.config.nickname.equalsIgnoreCase("APP3")) {
                        bundle.putString("MX", "3");
                    } else if(AppState.config.nickname.equalsIgnoreCase("APP4")) {
                        bundle.putString("MX", "4");
                    } else {
                        bundle.putString("MX", "3");
                    }

                    bundle.putSerializable("DATA", entry);
                    showIntent.putExtras(bundle);
                    // LocalBroadcastManager delivers the intent only to receivers registered in
                    // this process for FCS_A_SHOW_MAIN_LIST1_CLICK.
                    LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(showIntent);
                }

                return;
            }
        }

        // Every kind outside 0 to 2 gets the same handling as kind 1.
        Bundle extras = intent.getExtras();
        form.showError(extras);
        form.progressDialog.dismiss();
    }
}
