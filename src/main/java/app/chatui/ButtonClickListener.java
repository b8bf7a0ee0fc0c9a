/*
 * Handles clicks for the buttons of a ChatOverlayPanel, and the kind code picks the handler.
 * Handlers open the translation panel, send a report broadcast, reset two saved chat settings,
 * forward clicks to the panel's checkboxes, or send a PROXYSERVER_SETUP intent. The default
 * handler either flips the lobby's pageSize or shows a message. Several handlers read or write
 * shared fields on the APP instance and on AppState.config.
 */
package app.chatui;

import android.content.Intent;
import android.view.View;

import app.sdk.IntentFactory;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.AppConfig;
import app.model.AppState;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;

/**
 * 按鈕點擊監聽器
 */
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Kinds 3 and 5 do nothing. Any value above 8 falls to the default handler.
     */
    public final int kind;
    public final ChatOverlayPanel panel;

    public ButtonClickListener(ChatOverlayPanel panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        ChatStickView chat;
        APP app = this.panel.app;
        switch(this.kind) {
            case 0:
                // The TranslatePanel is created once and kept in app.bottomBar, and later clicks
                // reuse it. Its zero-size params are only a start, because show() sizes it through
                // updateLayout, which needs AbsoluteLayoutParams.
                if (app.bottomBar == null) {
                    app.bottomBar = new TranslatePanel(app.currentActivity);
                    app.bottomBar.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
                    app.currentActivity.rootLayout.addView(app.bottomBar);
                }

                app.bottomBar.show(null);
                break;
            case 1:
                // A user who is not logged in only sees the panel close. A logged-in user with no
                // active slot gets no response at all.
                if (app.currentActivity.checkLogin() == false) {
                    this.panel.hidePanel();
                } else if ((chat = app.pageManager.getActiveSlot()) != null) {
                    Intent intent;
                    (intent = IntentFactory.create("UID_REPORT_ACTION", "STAT", "UID_REPORT_ACTION", "ERR", "")).putExtra("UID", AppState.emptyRecord.key);
                    intent.putExtra("MID", chat.caption);
                    LocalBroadcastManager.getInstance(this.panel.getContext()).sendBroadcast(intent);
                    this.panel.hidePanel();
                }
                break;
            case 2:
                AppConfig config;
                (config = AppState.config).guestFlag = 0;
                app.saveIntPref(config.guestFlag, "Model.APP.CHAT_S_FOREVER");
                config.pointCount = 0;
                app.saveIntPref(config.pointCount, "Model.APP.CHAT_S_KEYBOARD_ONCE");
                this.panel.syncSpeakCheck();
                this.panel.syncContinuousCheck();
                break;
            case 3:
                break;
            case 4:
                this.panel.hidePanel();
                break;
            case 5:
                break;
            case 6: // speakCheck
                // performClick lets the checkbox's own listener handle the change instead of
                // setting the state here.
                this.panel.speakCheck.performClick();
                break;
            case 7: // continuousCheck
                this.panel.continuousCheck.performClick();
                break;
            case 8:
                Intent setupIntent;
                (setupIntent = new Intent("PROXYSERVER_SETUP")).putExtra("CHATNU", this.panel.pendingIndex);
                setupIntent.putExtra("STAT", "OK");
                setupIntent.putExtra("ERR", "");
                IntentFactory.send(app, setupIntent);
                break;
            default:
                // In region "9" or "1" with a lobby view, pageSize flips between 1 and 0 before
                // the camera updates. For example, 1 becomes 0 and any other value becomes 1. In
                // all other cases control falls through to the message below.
                if (AppState.config.region.equalsIgnoreCase("9") || AppState.config.region.equalsIgnoreCase("1")) {
                    if (app.lobbyView != null) {
                        if (AppState.config.pageSize == 1) {
                            AppState.config.pageSize = 0;
                        } else {
                            AppState.config.pageSize = 1;
                        }
                        app.lobbyView.updateCamera();
                        break;
                    }
                }

                // Every retryCount value shows the same message text here.
                switch(AppState.config.retryCount) {
                    case 1:
                        app.runOnMainThread(0, "必需和主播一一並且連麥才能切換前後鏡頭");
                        break;
                    case 2:
                        app.runOnMainThread(0, "必需和主播一一並且連麥才能切換前後鏡頭");
                        break;
                    default:
                        app.runOnMainThread(0, "必需和主播一一並且連麥才能切換前後鏡頭");
                }
                break;
        }

    }
}
