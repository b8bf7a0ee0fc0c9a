/*
 * Click handler for a PaymentListPanel whose behaviour depends on mode. Mode 0 only touches the
 * panel. Any other mode acts only when config.verified is set: it resets config.dailyLimit to "0",
 * clears focus from the current activity's focused view and hides the soft keyboard for that
 * view's window.
 */
package app.chatui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.model.AppConfig;
import app.model.AppState;
import tv.solvolor.J1.APP;

public final class KeyboardHideClickListener implements View.OnClickListener {
    public final int mode;
    public final PaymentListPanel panel;

    public KeyboardHideClickListener(PaymentListPanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        PaymentListPanel panel = this.panel;
        switch (mode) {
            case 0:
                panel.getClass();
                break;
            default:
                panel.getClass();
                AppConfig config = AppState.config;
                if (config.verified) {
                    config.dailyLimit = "0";
                    APP appRef = panel.app;
                    View currentFocus = appRef.currentActivity.getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                        // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the null
                        // check covers a device without that service.
                        InputMethodManager systemService = (InputMethodManager) appRef.currentActivity.getSystemService("input_method");
                        if (systemService != null) {
                            systemService.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    }
                }
                break;
        }
    }
}
