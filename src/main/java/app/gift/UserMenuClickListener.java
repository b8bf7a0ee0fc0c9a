/*
 * Handles a tap on a user-name span in a DRAW_VIEW. It looks the name S up in the view's nameMap
 * and broadcasts an O_SHOW_MENU_ACTION intent carrying that user's details. When any of three
 * config flags is set, it sends ROOT_CLICK instead and stops.
 */
package app.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.AppState;
import app.sdk.IntentFactory;
import app.ui.LinkSpan;

import java.util.HashMap;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._BACKUP.DRAW_VIEW;

public final class UserMenuClickListener extends LinkSpan {
    public final String S;
    public final DRAW_VIEW DDW;

    public UserMenuClickListener(DRAW_VIEW UDRAW_VIEW, String s) {
        super();
        this.DDW = UDRAW_VIEW;
        this.S = s;
    }

    @Override
    public void onSpanClick() {
    }

    @Override
    public void onClick(View v) {
        APP app = this.DDW.app;
        // The flag check comes before the name lookup, so ROOT_CLICK goes out even for names
        // missing from nameMap.
        if (AppState.config.verified || AppState.config.flagA || AppState.config.flagB) {
            IntentFactory.send(app, IntentFactory.create("ROOT_CLICK", IntentFactory.bundleOf("STAT", "0", "ERR", "")));
            return;
        }
        // A name missing from nameMap does nothing.
        if (!this.DDW.nameMap.containsKey(this.S)) {
            return;
        }
        HashMap map = (HashMap) this.DDW.nameMap.get(this.S);
        Bundle bundle = IntentFactory.bundleOf("STAT", "OPEN", "ERR", "");
        bundle.putString("UID", (String) map.get("UID"));
        bundle.putString("NAME", (String) map.get("NAME"));
        bundle.putString("SEX", (String) map.get("SEX"));
        bundle.putString("PHOTO", (String) map.get("PHOTO"));
        // TITLE, MEMO and CAM are always sent empty.
        bundle.putString("TITLE", "");
        bundle.putString("MEMO", "");
        bundle.putString("CAM", "");
        // These casts need LTIME, LEVEL and CLEVEL stored as non-null Strings; a null throws
        // NullPointerException.
        bundle.putString("LTIME", ((String) map.get("LTIME")).toString());
        bundle.putString("LEVEL", ((String) map.get("LEVEL")).toString());
        bundle.putString("CLEVEL", ((String) map.get("CLEVEL")).toString());
        Intent intent = new Intent("O_SHOW_MENU_ACTION");
        intent.putExtras(bundle);
        IntentFactory.send(app, intent);
    }
}
