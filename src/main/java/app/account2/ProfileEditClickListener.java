/*
 * Handles taps on ProfileEditView, reading and writing the panel's fields directly. Submission
 * checks the name typed into phoneInput and, on failure, marks the field red and shows a localized
 * message. Otherwise it hides the keyboard, shows the progress dialog, starts a 15 s timeout task,
 * and sends a UID_REG_STEP3 request through app.workerFirst with the chosen sex. The default mode
 * opens a contact web page as a child WebPanelView, at most once per second.
 */
package app.account2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import app.sdk.IntentFactory;
import app.model.AppState;
import websocket.DelayedTask;
import app.ui2.WebPanelView;

import tv.solvolor.J1.APP;

/**
 * Click handler for ProfileEditView; mode 0/1 pick a gender, 2 hides the keyboard, 3 goes back, 4
 * submits and other modes open the contact page.
 */
public final class ProfileEditClickListener implements View.OnClickListener {
    public final int mode;
    public final ProfileEditView panel;

    public ProfileEditClickListener(ProfileEditView panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Selected state and text colour change together, so exactly one button looks
                // selected at a time.
                panel.femaleButton.setSelected(true);
                panel.femaleButton.setTextColor(0xffffffff);
                panel.maleButton.setSelected(false);
                panel.maleButton.setTextColor(0xff2e7ae5);
                break;
            case 1:
                panel.femaleButton.setSelected(false);
                panel.femaleButton.setTextColor(0xff2e7ae5);
                panel.maleButton.setSelected(true);
                panel.maleButton.setTextColor(0xffffffff);
                break;
            // Runs only when a view has focus: that view loses focus and the keyboard is hidden
            // from its window. With nothing focused the tap does nothing.
            case 2: {
                //hide soft keyboard
                View currentFocus = panel.app.currentActivity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                    InputMethodManager imm = (InputMethodManager)panel.app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0x0);
                }
                break;
            }
            case 3:
                panel.hide();
                break;
            case 4:
                // The name is read from phoneInput into panel.phone, and the red error state from
                // a previous attempt is cleared before validating.
                panel.phone = panel.phoneInput.getText().toString();
                panel.errorIcon.setVisibility(View.INVISIBLE);
                panel.errorLine.setBackgroundColor(0xffcccccc);
                APP app = panel.app;
                // A name is accepted only with 2 to 20 CJK letters, Latin letters or digits;
                // spaces and symbols fail.
                if (!Pattern.compile("^[\u4e00-\u9fa5a-zA-Z0-9]{2,20}$").matcher(panel.phone).matches()) {
                    // The failing field is refocused and marked red, so the user sees which input
                    // was rejected.
                    panel.phoneInput.requestFocus();
                    panel.errorIcon.setVisibility(View.VISIBLE);
                    panel.errorLine.setBackgroundColor(0xffff1500);
                    // A retryCount of 1 chooses simplified Chinese text; 2 and every other value
                    // use traditional Chinese.
                    switch (AppState.config.retryCount) {
                        default:
                            app.runOnMainThread(0x0, "網名僅接受中文、英文、數字\n長度必須介於2到20個字元");
                            break;
                        case 1:
                            app.runOnMainThread(0x0, "网名仅支持中文、英文、数字\n长度必须介於2到20个字元");
                            break;
                        case 2:
                            app.runOnMainThread(0x0, "網名僅接受中文、英文、數字\n長度必須介於2到20個字元");
                            break;
                    }
                    // The soft keyboard is shown only when no hardware keyboard is out.
                    if (panel.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                        InputMethodManager imm = (InputMethodManager)app.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(panel.phoneInput, 0x0);
                    }
                } else {
                    // The sex value is "0" when female is selected and "1" otherwise, the same
                    // encoding selectSavedGender reads back.
                    final String sex = (panel.femaleButton.isSelected()) ? "0" : "1";
                    //hide soft keyboard
                    View currentFocus = app.currentActivity.getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                        InputMethodManager imm = (InputMethodManager)app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0x0);
                    }
                    // A dialog shown on a finishing activity would fail, so the progress dialog is
                    // skipped then.
                    if (!app.currentActivity.isFinishing())
                        panel.progressDialog.show();
                    final Handler handler = new Handler();
                    // Timeout task mode 15 runs after 15 s; it is posted before the request and is
                    // not cancelled when the request returns.
                    final Runnable runnable = new DelayedTask(15, this);
                    handler.postDelayed(runnable, 15000L);
                    // UID and PASSWORD come from AppState.emptyRecord key and category, NAME is
                    // the validated name, and SYS_LANG and VER are sent as decimal strings.
                    final HashMap<String, String> mapValues = new HashMap<>();
                    mapValues.put("PUT", "UID_REG_STEP3");
                    mapValues.put("UID", AppState.emptyRecord.key);
                    mapValues.put("PASSWORD", AppState.emptyRecord.category);
                    mapValues.put("NAME", panel.phone);
                    mapValues.put("SEX", sex);
                    mapValues.put("FID", AppState.config.fid);
                    mapValues.put("WEBID", AppState.config.userType);
                    mapValues.put("OS", "ANDROID");
                    mapValues.put("DID", app.deviceId);
                    mapValues.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
                    mapValues.put("VER", String.valueOf(AppState.config.versionCode));
                    Bundle message = app.workerFirst.sendRequest(mapValues);
                    // A non-null result is handled as an error here; the dialog is dismissed only
                    // in that case.
                    if (message != null) {
                        panel.showError(message);
                        panel.progressDialog.dismiss();
                    }
                }
                break;
            default:
                // A retryCount of 1 gives the simplified Chinese title; any other value gives the
                // traditional one.
                String title;
                switch (AppState.config.retryCount) {
                    default:
                        title = "聯絡我們";
                        break;
                    case 1:
                        title = "联系我们";
                        break;
                }
                // The first host is used; an empty host list throws here.
                String url = String.format(Locale.US,
                        "%s/U/?PUT=u_contact&FID=%s&SYS_LANG=%d&VER=%d",
                        AppState.config.hosts.get(0),
                        AppState.config.fid,
                        AppState.config.retryCount,
                        AppState.config.versionCode);
                Bundle item = IntentFactory.bundleOf("PUT", "u_contact", "TITLE", title);
                item.putString("URL", url);

                //ignore repeated taps within one second
                if ((System.currentTimeMillis() - panel.lastTime) >= 1000L) {
                    // lastTime is updated before the panel is built, so taps at 0 and 600 ms open
                    // one page, while a further tap at 1000 ms opens another.
                    panel.lastTime = System.currentTimeMillis();
                    // The new WebPanelView is kept in panel.items as well as added as a child,
                    // then loaded with mode 2 and the bundle's title and URL.
                    WebPanelView webPanelView = new WebPanelView(panel.getContext());
                    panel.items.add(webPanelView);
                    panel.addView(webPanelView);
                    webPanelView.loadPage(0x2, item.getString("TITLE"), item.getString("URL"));
                }
                break;
        }
    }
}
