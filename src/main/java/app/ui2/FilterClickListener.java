/*
 * Handles clicks in the filter panel, choosing the action by the mode given at construction. Most
 * modes copy the clicked view's tag into one filter field of the object returned by
 * AppState.selectSource(). They then set the panel's visible flag and call refreshButtonStates so
 * the buttons reflect the stored value. Other modes reset all filters, broadcast a local
 * "A_SHOW2_FILTER_CLICK" intent, or only hide the panel with its animation. A tag outside a mode's
 * accepted values leaves the field unchanged, but the panel is still refreshed.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;


import app.model.AppState;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * One instance per button group, all sharing one FilterView. Every instance therefore writes to
 * the same selected source and refreshes the same panel.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final FilterView panel;
    public final int mode;

    public FilterClickListener(FilterView panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        FilterView panel = this.panel;
        // The tag-reading modes call view.getTag().toString(), so each of their buttons needs a
        // non-null tag or the click throws NullPointerException.
        switch (i) {
        	case 0:
                if (view.getTag().toString().equalsIgnoreCase("0")) {
                    // selectSource() is called afresh for every write, so each write goes to
                    // whatever source it returns at that moment.
                    AppState.selectSource().chatFilter = "0";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.selectSource().chatFilter = "1";
                }

                //筛选面板
                panel.visible = true;
                // The refresh runs after the write, so the buttons read the value just stored.
                panel.refreshButtonStates();
        		return;
        	case 1:
                if (view.getTag().toString().equalsIgnoreCase("0")) {
                    AppState.selectSource().privateChatFilter = "0";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.selectSource().privateChatFilter = "1";
                }

                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
        		return;
        	case 2:
                if (view.getTag().toString().equalsIgnoreCase("0")) {
                    AppState.selectSource().pairOneFilter = "0";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.selectSource().pairOneFilter = "1";
                }

                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
        		return;
        	case 3:
        		//清空参数
                AppState.selectSource().reset();
                panel.refreshButtonStates();        		
                return;
            case 4:
                //筛选按钮
                Intent showFilter = new Intent("A_SHOW2_FILTER_CLICK");
                // LocalBroadcastManager delivers this only to in-process receivers registered for
                // the action. It is sent before the hide animation starts.
                LocalBroadcastManager.getInstance(panel.getContext()).sendBroadcast(showFilter);

                panel.hideWithAnimation();
            	return;
            case 5:
            	panel.hideWithAnimation();
            	return;
            // Mode 6 consumes the click and does nothing else.
            case 6:
            	return;
            case 7:
            	panel.hideWithAnimation();
            	return;
            case 8:
                // Tag "-1" is stored as "ALL". Tags "0" to "2" are stored as they are.
                if (view.getTag().toString().equalsIgnoreCase("-1")) {
                    AppState.selectSource().rankFilter = "ALL";
                } else if (view.getTag().toString().equalsIgnoreCase("0")) {
                    AppState.selectSource().rankFilter = "0";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.selectSource().rankFilter = "1";
                } else if (view.getTag().toString().equalsIgnoreCase("2")) {
                    AppState.selectSource().rankFilter = "2";
                }

                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
        		return;
        	case 9:
                // The tag picks a region code: "-1" ALL, "0" TW, "1" CN, "2" VN, "3" OTHER. For
                // example, a button tagged "2" stores "VN".
                if (view.getTag().toString().equalsIgnoreCase("-1")) {
                    AppState.selectSource().regionFilter = "ALL";
                } else if (view.getTag().toString().equalsIgnoreCase("0")) {
                    AppState.selectSource().regionFilter = "TW";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.selectSource().regionFilter = "CN";
                } else if (view.getTag().toString().equalsIgnoreCase("2")) {
                    AppState.selectSource().regionFilter = "VN";
                } else if (view.getTag().toString().equalsIgnoreCase("3")) {
                    AppState.selectSource().regionFilter = "OTHER";
                }

                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
        		return;
        	case 10:
                // This mode has no "0" case. "-1" becomes "ALL" and "1" to "3" are stored as they
                // are, so a "0" tag leaves statusFilter unchanged.
                if (view.getTag().toString().equalsIgnoreCase("-1")) {
                    AppState.selectSource().statusFilter = "ALL";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.selectSource().statusFilter = "1";
                } else if (view.getTag().toString().equalsIgnoreCase("2")) {
                    AppState.selectSource().statusFilter = "2";
                } else if (view.getTag().toString().equalsIgnoreCase("3")) {
                    AppState.selectSource().statusFilter = "3";
                }

                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
        		return;
        	case 11:
                if (view.getTag().toString().equalsIgnoreCase("0")) {
                    AppState.selectSource().micFilter = "0";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.selectSource().micFilter = "1";
                }
                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
        		return;
        	// The default branch covers mode 12 and every other unmatched mode, negative values
        	// included, and writes videoFilter.
        	default:
                if (view.getTag().toString().equalsIgnoreCase("0")) {
                    AppState.selectSource().videoFilter = "0";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.selectSource().videoFilter = "1";
                }                
                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
                return;
        }
    }
}
