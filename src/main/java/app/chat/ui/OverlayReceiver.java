/*
 * Handles local broadcasts for a LiveSetupPanel, with the type fixed at construction picking the
 * reaction. Type 0 ignores the intent, and types 1 and 3 pass the extras to owner.showError and
 * dismiss the progress dialog. Type 2 posts the title-updated message, refreshes the panel, sets
 * AppState.config.nickname, broadcasts a publish-enter request and hides the panel. Any other type
 * posts the cover-updated message and refreshes.
 */
package app.chat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.sdk.IntentFactory;
import app.model.AppState;
import app.model.UserEntry;


public final class OverlayReceiver extends BroadcastReceiver {
    public final int type;
    public final LiveSetupPanel owner;

    public OverlayReceiver(LiveSetupPanel panel, int which) {
        type = which;
        owner = panel;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (type) {
            case 0:
                break;
            case 1: {
                Bundle extras = intent.getExtras();
                owner.showError(extras);
                owner.progressDialog.dismiss();
                break;
            }
            case 2:
                owner.app.runOnMainThread(0, "直播標題已更新");
                owner.refreshInfo();
                owner.progressDialog.dismiss();
                // lastTag 40, 50 and 60 map to PC2, PC4 and PC9; any other tag maps to APP4 in
                // landscape and to APP3 otherwise.
                if (owner.lastTag.equalsIgnoreCase("40")) {
                    AppState.config.nickname = "PC2";
                } else if (owner.lastTag.equalsIgnoreCase("50")) {
                    AppState.config.nickname = "PC4";
                } else if (owner.lastTag.equalsIgnoreCase("60")) {
                    AppState.config.nickname = "PC9";
                } else {
                    if (owner.app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                        AppState.config.nickname = "APP4";
                    } else {
                        AppState.config.nickname = "APP3";
                    }
                }
                Intent listIntent = new Intent("FCS_A_SHOW_MAIN_LIST1_CLICK");
                UserEntry entry = new UserEntry();
                entry.upPhoto = AppState.emptyRecord.note;
                entry.type = 0;
                entry.level = 0;
                entry.name = "";
                entry.cam = AppState.emptyRecord.ranking;
                entry.mic = AppState.emptyRecord.ranking2;
                entry.extraA = "";
                entry.extraB = "";
                // The entry is filled from AppState.emptyRecord: key goes into both aid and uid,
                // note into both upPhoto and photo, and ranking and ranking2 into cam and mic.
                entry.aid = entry.uid = AppState.emptyRecord.key;
                entry.title = AppState.emptyRecord.title;
                entry.sex = AppState.emptyRecord.label;
                entry.photo = AppState.emptyRecord.note;
                Bundle bundle = IntentFactory.bundleOf("STAT",
                    "FCS_A_SHOW_MAIN_LIST1_CLICK", "ERR", "");
                bundle.putString("TYPE", "PUBLISH");
                bundle.putString("STEP", "ENTER");
                // MX is 4 only for APP4; APP3 and every PC nickname send 3, e.g. lastTag 50 gives
                // PC4 and MX 3.
                if (AppState.config.nickname.equalsIgnoreCase("APP3")) {
                    bundle.putString("MX", "3");
                } else if (AppState.config.nickname.equalsIgnoreCase("APP4")) {
                    bundle.putString("MX", "4");
                } else {
                    bundle.putString("MX", "3");
                }
                bundle.putSerializable("DATA", entry);
                listIntent.putExtras(bundle);
                LocalBroadcastManager.getInstance(owner.app.getApplicationContext()).sendBroadcast(listIntent);
                owner.setVisibility(View.INVISIBLE);
                owner.hide();
                break;
            case 3: {
                Bundle extras = intent.getExtras();
                owner.showError(extras);
                owner.progressDialog.dismiss();
                break;
            }
            default:
                // Types other than 0 to 3 take this branch, which shows the cover message instead
                // of the title one and skips the nickname and broadcast steps.
                owner.app.runOnMainThread(0, "直播封面已更新");
                owner.refreshInfo();
                owner.progressDialog.dismiss();
                break;
        }
    }
}
