/*
 * One touch listener class for the loading screen's menus and buttons, where touchAction picks the
 * behaviour. Actions reset the publish menu, swap lobby and profile pages, send server and proxy
 * broadcasts through IntentFactory, show a route dialog, or start a publish flow. Each action that
 * does anything acts only on ACTION_UP, and onTouch always returns false, so nothing is consumed
 * here. ACTION_UP then reaches the listener only if the view itself takes the gesture, for example
 * by being clickable.
 */
package app.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

import app.account.LogonManager;
import app.account2.LoginPanel;
import app.sdk.IntentFactory;
import app.chat.DialogClickListener2;
import app.chatui.DrawableFactory;
import app.model.AppState;
import app.model.RoomInfo;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.LOADING;
import tv.solvolor.J1._VIEW.UID_PROFILE;

public final class MenuTouchListener implements View.OnTouchListener {
    /**
     * Selects the branch in onTouch; values with no case of their own, such as 11 or negatives,
     * fall to the default.
     */
    public int touchAction;
    public final LOADING loadingOwner;

    public MenuTouchListener(LOADING loadingOwner, int touchAction) {
        this.touchAction = touchAction;
        this.loadingOwner = loadingOwner;
    }

    // actions outside 2..11 fall back to action 1
    public MenuTouchListener(LOADING loadingOwner, int touchAction, int marker) {
        // Because 12 is clamped to 1 here, action 12 can only come from the two-argument
        // constructor.
        this(loadingOwner, ((touchAction >= 2) && (touchAction <= 11)) ? touchAction : 1);
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean result = false;
        switch (this.touchAction) {
            case 0: {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The same publish menu reset also opens every publish action below.
                    this.loadingOwner.publishMenu.resetLayout();
                }
                break;
            }

            case 1: {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    break;
                }

                // Action 1 (the third build's 大廳) shows the host lobby in place of the member
                // page. Because of the clamp above, any out-of-range action given to the
                // three-argument constructor ends up here.
                LOADING loading = this.loadingOwner;
                loading.lobby.uidProfile.setVisibility(View.INVISIBLE);
                loading.lobby.fcsShow.setVisibility(View.VISIBLE);
                // trackEvent records this switch as FCS_A_SHOW_BTN; case 10 records
                // UID_PROFILE_BTN for the opposite switch.
                loading.lobby.trackEvent("FCS_A_SHOW_BTN");
                break;
            }

            case 2: {
                break;
            }

            case 3: {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    break;
                }

                LOADING loading = this.loadingOwner;
                // Cases 3 and 4 send the same SET_PSERVER broadcast and differ only in PSERVER_NU,
                // 1 or 2.
                Intent intent = new Intent("SET_PSERVER");
                intent.putExtra("CHATNU", 0);
                intent.putExtra("PSERVER_NU", 1);
                intent.putExtra("STAT", "OK");
                intent.putExtra("ERR", "");
                IntentFactory.send(loading.app, intent);
                break;
            }

            case 4: {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    break;
                } else {
                    Intent intent = new Intent("SET_PSERVER");
                    intent.putExtra("CHATNU", 0);
                    intent.putExtra("PSERVER_NU", 2);
                    intent.putExtra("STAT", "OK");
                    intent.putExtra("ERR", "");
                    IntentFactory.send(this.loadingOwner.app, intent);
                    break;
                }
            }

            case 5: {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    break;
                }

                LOADING loading = this.loadingOwner;
                // The list opens with the first route checked, and clicks on the list itself have
                // no listener; only the confirm button acts, through DialogClickListener2 mode 4,
                // which holds these options.
                String[] options = new String[]{"路由一","路由二","路由三","路由四","路由五"};
                Dialog dialog = new AlertDialog.Builder(loading.app.currentActivity)
                        .setTitle("選擇路由")
                        .setSingleChoiceItems(options, 0, null)
                        .setPositiveButton("確定",
                                new DialogClickListener2(4, this, options))
                        .setNegativeButton("取消", null)
                        .create();
                // Showing a dialog on a finishing activity fails because its window is going away,
                // so in that case the dialog is built but never shown.
                if (!loading.app.currentActivity.isFinishing()) dialog.show();
                break;
            }

            case 6: {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    break;
                }

                LOADING loading = this.loadingOwner;
                Intent intent = new Intent("PROXYSERVER_SETUP");
                intent.putExtra("CHATNU", 0);
                intent.putExtra("STAT", "OK");
                intent.putExtra("ERR", "");
                IntentFactory.send(loading.app, intent);
                break;
            }

            case 7: {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    break;
                }

                LOADING loading = this.loadingOwner;
                // Publish flow: nickname becomes APP3 and MX_STAT 3 (APP4 and 4 in case 8, PC9 or
                // PC4 in cases 9 and 12). With an empty record key, the login panel gets
                // lastMessage U_PUBLISH_FORM and the map. Otherwise slot 0's socket is
                // disconnected first if it is connected, and the update form gets the same values.
                loading.publishMenu.resetLayout();
                AppState.config.nickname = "APP3";

                if (AppState.emptyRecord.key.equalsIgnoreCase("")) {
                    loading.app.infoPanel.lastMessage = "U_PUBLISH_FORM";

                    HashMap params = DrawableFactory.mapOf("MX_STAT", "3");

                    LoginPanel infoPanel = loading.app.infoPanel;
                    infoPanel.requestParams = params;
                    // Only this action brings the login panel to the front before showing it;
                    // cases 8, 9 and 12 show it where it lies.
                    loading.app.currentActivity.rootLayout.bringChildToFront(infoPanel);
                    loading.app.infoPanel.show();
                } else {
                    // DISCONNECT_ACTION is sent only when slot 0's socket reports connected, so an
                    // idle socket gets no extra request.
                    if (loading.app.pageManager.getSlot(0).stickHelper.socket.isConnected()) {
                        Intent intent = IntentFactory.create("DISCONNECT_ACTION", "STAT", "", "ERR", "");
                        IntentFactory.send(loading.app, intent);
                    }

                    loading.app.currentActivity.rootLayout.bringChildToFront(loading.app.updateForm);
                    loading.app.updateForm.show();

                    // statusText and extraData are assigned only after show() returns, so anything
                    // reading them must run after this handler.
                    loading.app.updateForm.statusText = "U_PUBLISH_FORM";

                    HashMap params = new HashMap();
                    params.put("MX_STAT", "3");
                    params.toString();
                    loading.app.updateForm.extraData = params;
                }

                break;
            }

            case 8: {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    break;
                }

                LOADING loading = this.loadingOwner;
                loading.publishMenu.resetLayout();
                AppState.config.nickname = "APP4";

                if (AppState.emptyRecord.key.equalsIgnoreCase("")) {
                    loading.app.infoPanel.lastMessage = "U_PUBLISH_FORM";

                    HashMap params = DrawableFactory.mapOf("MX_STAT", "4");

                    LoginPanel infoPanel = loading.app.infoPanel;
                    infoPanel.requestParams = params;
                    infoPanel.show();
                } else {
                    if (loading.app.pageManager.getSlot(0).stickHelper.socket.isConnected()) {
                        Intent intent = IntentFactory.create("DISCONNECT_ACTION", "STAT", "", "ERR", "");
                        IntentFactory.send(loading.app, intent);
                    }

                    loading.app.currentActivity.rootLayout.bringChildToFront(loading.app.updateForm);
                    loading.app.updateForm.show();

                    loading.app.updateForm.statusText = "U_PUBLISH_FORM";

                    HashMap params = new HashMap();
                    params.put("MX_STAT", "4");
                    params.toString();
                    loading.app.updateForm.extraData = params;
                }

                break;
            }

            // Action 12 is the menu's fourth button, a four-room (PC4) live.
            case 12:
            case 9: {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LOADING loadingOwner = this.loadingOwner;
                    loadingOwner.publishMenu.resetLayout();
                    AppState.config.nickname = "PC9";

                    String stat = "PC9";
                    // Both actions share one flow: stat starts as PC9, becomes PC4 for action 12,
                    // and is used for both nickname and MX_STAT.
                    if (this.touchAction == 12) {
                        stat = "PC4";
                        AppState.config.nickname = stat;
                    }
                    if (AppState.emptyRecord.key.equalsIgnoreCase("")) {
                        loadingOwner.app.infoPanel.lastMessage = "U_PUBLISH_FORM";

                        HashMap params = DrawableFactory.mapOf("MX_STAT", stat);

                        LoginPanel infoPanel = loadingOwner.app.infoPanel;
                        infoPanel.requestParams = params;
                        infoPanel.show();
                    } else {
                        if (loadingOwner.app.pageManager.getSlot(0).stickHelper.socket.isConnected()) {
                            Intent intent = IntentFactory.create("DISCONNECT_ACTION", "STAT", "", "ERR", "");
                            IntentFactory.send(loadingOwner.app, intent);
                        }

                        APP app = loadingOwner.app;
                        app.currentActivity.rootLayout.bringChildToFront(app.updateForm);
                        loadingOwner.app.updateForm.show();

                        loadingOwner.app.updateForm.statusText = "U_PUBLISH_FORM";

                        HashMap params = new HashMap();
                        params.put("MX_STAT", stat);
                        params.toString();
                        loadingOwner.app.updateForm.extraData = params;

                    }
                }
                break;
            }

            case 10: {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    break;
                }

                LOADING loading = this.loadingOwner;
                RoomInfo record = AppState.emptyRecord;
                // With an empty record key it only shows the login panel. Otherwise it sends a
                // logon and shows the member page (the third build's 我) in place of the lobby.
                if (record.key.equalsIgnoreCase("")) {
                    loading.app.infoPanel.show();
                    break;
                }
                LogonManager.sendLogon(-1, record.cover, record.category, record.key, "UID_LOGON", "", record.key, "U");
                loading.lobby.fcsShow.setVisibility(View.INVISIBLE);
                UID_PROFILE.bindUser(loading.lobby.uidProfile);
                loading.lobby.uidProfile.setVisibility(View.VISIBLE);
                loading.lobby.trackEvent("UID_PROFILE_BTN");
                break;
            }

            default: {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Reached by action 11 and by any other value without its own case. The
                    // Handler binds to the thread running onTouch, the UI thread, so
                    // DialogRunnable mode 0 runs there 100 ms after the finger lifts.
                    Handler handler = new Handler();
                    DialogRunnable task = new DialogRunnable(0, this);
                    handler.postDelayed(task, 100);
                }
                break;
            }

        }


        return result;
    }
}
