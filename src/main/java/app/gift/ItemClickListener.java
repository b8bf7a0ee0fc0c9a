/*
 * Handles a row tap for one of three panels, chosen by type: 0 for O4_SHOW, 1 for TranslatePanel,
 * and any other value for CountryCodePanel. The parent is cast to that panel type, so the two must
 * match. Each branch reads state off its panel and answers with a local broadcast or a saved
 * preference. Case 1 and the default branch ignore taps that come within 800 ms of the last
 * accepted one.
 */
package app.gift;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.account2.CountryCodePanel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chatui.TranslatePanel;
import app.model.AppState;

import java.util.HashMap;

import tv.solvolor.J1._BACKUP.O4_SHOW;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int type;
    public final ViewGroup parent;

    public ItemClickListener(ViewGroup parent, int type) {
        this.type = type;
        this.parent = parent;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long l) {
    
        switch (type) {
            case 0 -> {
                O4_SHOW o4Show = (O4_SHOW) this.parent;
        
                // If any of these three config flags is set, the tap is ignored and no broadcast
                // goes out.
                if (AppState.config.flagB || AppState.config.flagA || AppState.config.verified) {
                    return;
                }
        
                // maxBid is set before the broadcast, so receivers of MAIN_GO_ACTION already see
                // the new value.
                AppState.config.maxBid = "1";
                Intent intent = new Intent("MAIN_GO_ACTION");
                intent.putExtra("STAT", "0");
                // The panel's selectedIndex is sent, not the tapped position argument.
                intent.putExtra("CHATNU", o4Show.selectedIndex);
                LocalBroadcastManager.getInstance(o4Show.app.getApplicationContext()).sendBroadcast(intent);
            }
            case 1 -> {
                TranslatePanel slideInPanel = (TranslatePanel) this.parent;
                // Debounce: with startTime at 1000, a tap at 1500 is dropped (500 < 800), while
                // one at 1900 is taken and becomes the new startTime.
                if (System.currentTimeMillis() - slideInPanel.startTime < 800L) return;
                slideInPanel.startTime = System.currentTimeMillis();
        
                HashMap<String, String> map = (HashMap<String, String>) slideInPanel.languageItems.get(position);
                String value = map.get("VALUE");
                // The chosen VALUE is kept in the in-memory config and also saved as a preference,
                // then the list is redrawn so the selection shows.
                AppState.config.roomTitle = value;
        
                slideInPanel.app.saveStringPref("Model.APP.CHAT_S_TRANS_CODE", value);
                slideInPanel.adapter.notifyDataSetChanged();
            }
            default -> {
                CountryCodePanel countryCodePanel = (CountryCodePanel) this.parent;
                if (System.currentTimeMillis() - countryCodePanel.lastClickTime < 800L) return;
                countryCodePanel.lastClickTime = System.currentTimeMillis();
        
                HashMap<String, String> map;
                // loaded picks which list the position indexes into, so the position must be valid
                // for that list.
                if (countryCodePanel.loaded) {
                    map = (HashMap<String, String>) countryCodePanel.cards.get(position);
                } else {
                    map = (HashMap<String, String>) countryCodePanel.items.get(position);
                }
        
                Intent intent = new Intent("UID_TEL_CODE_LIST_CLICK");
                intent.putExtra("code", map.get("code"));
                intent.putExtra("dial_code", map.get("dial_code"));
                LocalBroadcastManager.getInstance(countryCodePanel.app.getApplicationContext()).sendBroadcast(intent);
                // The panel hides only after the chosen code and dial code have been broadcast.
                countryCodePanel.hide();
            }
        }
    }
}
