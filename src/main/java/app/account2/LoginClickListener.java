/*
 * Dispatches clicks from the login panel, with the action code fixed at construction choosing the
 * branch: open the forgot-password panel, toggle the register view, flip the terms checkbox,
 * select the member or host tab, open the contact popup, request a code, dismiss the keyboard,
 * hide the panel, or submit a logon. Several branches first clear focus and hide the soft
 * keyboard. Tab and checkbox state lives on the LoginPanel and is read back at submit, which
 * validates the inputs in order, builds a parameter map and sends it through app.workerFirst. A
 * non-null reply bundle is shown as an error; otherwise a loading dialog appears and a delayed
 * task is posted.
 */
package app.account2;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import app.model.AppConfig;
import app.model.AppState;
import app.sdk.IntentFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import tv.solvolor.J1.APP;

import websocket.DelayedTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class LoginClickListener implements View.OnClickListener {

    /**
     * Codes 0 through 8 pick a specific handler, and any other value runs the logon submit.
     */
    public final int action;
    /**
     * Holds the inputs, flags and views that the branches read and update; its app field supplies
     * the current activity, messaging and the request worker.
     */
    public final LoginPanel owner;

    public LoginClickListener(LoginPanel owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        LoginPanel owner = this.owner;
        switch (action) {
            case 0: {
                APP app = owner.app;
                ForgotPasswordView panel = app.shopPanel;
                // The focused view's window token is needed to hide the keyboard, so with nothing
                // focused the keyboard is left alone.
                View currentFocus = app.currentActivity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) app.currentActivity.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                // The shown flag stops the two receivers from being registered twice: a click
                // while shown is already 1 does nothing.
                if (panel.shown != 1) {
                    panel.shown = 1;
                    // Receivers for UID_PASSWORD_OK and UID_PASSWORD_ERR are registered only on
                    // this transition into the shown state, before the panel becomes visible.
                    LocalBroadcastManager.getInstance(panel.getContext()).registerReceiver(panel.resultReceiver, new IntentFilter("UID_PASSWORD_OK"));
                    LocalBroadcastManager.getInstance(panel.getContext()).registerReceiver(panel.errorReceiver, new IntentFilter("UID_PASSWORD_ERR"));
                    // ensureWidth runs before the animation is built because panel.width is its
                    // starting X offset.
                    panel.ensureWidth();
                    panel.bringToFront();
                    panel.setVisibility(View.VISIBLE);
                    // Slides from panel.width to 0 along X over 300 ms; with a width of 720 the
                    // panel starts 720 px right of its resting place. PanelAnimationListener
                    // receives code 0 for this show.
                    TranslateAnimation animation = new TranslateAnimation(panel.width, 0.0F, 0.0F, 0.0F);
                    animation.setAnimationListener(new PanelAnimationListener(panel, 0));
                    animation.setDuration(300L);
                    panel.startAnimation(animation);
                    return;
                }
                return;
            }
            case 1: {
                APP app = owner.app;
                RegisterView registerView = app.profileView;
                View currentFocus = app.currentActivity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) app.currentActivity.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                // A visibilityState of 1 hides this login panel; any other state shows the
                // register view.
                if (registerView.visibilityState == 1) {
                    owner.hide();
                    return;
                } else {
                    registerView.show();
                    return;
                }
            }
            case 2: {
                APP app = owner.app;
                View currentFocus = app.currentActivity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) app.currentActivity.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                // Flips agreedToTerms and shows the matching one of two box characters. The logon
                // submit checks this flag on the LA channel.
                boolean agreed = owner.agreedToTerms;
                agreed = agreed ^ true;
                owner.agreedToTerms = agreed;
                if (agreed) {
                    owner.agreeCheckBox.setText("\u2611");
                    return;
                } else {
                    owner.agreeCheckBox.setText("\u2610");
                    return;
                }
            }
            case 3: {
                // The selected tab gets white text and the other gets 0xFF2E7AE5. Submit reads
                // hostTab.isSelected() to choose logon type A or U.
                owner.memberTab.setSelected(true);
                owner.memberTab.setTextColor(0xFFFFFFFF);
                owner.hostTab.setSelected(false);
                owner.hostTab.setTextColor(0xFF2E7AE5);
                return;
            }
            case 4: {
                // Mirrors case 3 with the host tab selected, so submit sends logon type A.
                owner.memberTab.setSelected(false);
                owner.memberTab.setTextColor(0xFF2E7AE5);
                owner.hostTab.setSelected(true);
                owner.hostTab.setTextColor(0xFFFFFFFF);
                return;
            }
            case 5: {
                AppConfig config = AppState.config;
                // The title is one string when retryCount is 1 and the other string for every
                // other value.
                String title = config.retryCount != 1 ? "\u806f\u7d61\u6211\u5011" : "\u8054\u7cfb\u6211\u4eec";
                // Locale.US keeps the %d values as ASCII digits. Only the first entry of
                // config.hosts is used, so an empty list throws IndexOutOfBoundsException. For
                // example, host H, FID 7, retryCount 2 and versionCode 10 give
                // H/U/?PUT=u_contact&FID=7&SYS_LANG=2&VER=10.
                String url = String.format(Locale.US, "%s/U/?PUT=u_contact&FID=%s&SYS_LANG=%d&VER=%d", config.hosts.get(0), config.fid, config.retryCount, config.versionCode);
                Bundle bundle = IntentFactory.bundleOf("PUT", "u_contact", "TITLE", title);
                // URL is added next to the PUT and TITLE pairs, so showPopup receives all three.
                bundle.putString("URL", url);
                LoginPanel.showPopup(owner, bundle);
                return;
            }
            case 6: {
                owner.requestLogonCode();
                return;
            }
            case 7: {
                // Does nothing but clear focus and hide the keyboard.
                APP app = owner.app;
                View currentFocus = app.currentActivity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) app.currentActivity.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                return;
            }
            case 8: {
                owner.hide();
                return;
            }
            default: {
                // Logon submit. The checks run in a fixed order (terms on the LA channel, then
                // nickname, password and code), and each failure returns at once, so only the
                // first problem is flagged.
                AppConfig config = AppState.config;
                // channelTag is compared ignoring case, so la also requires agreement. It must be
                // non-null, or the call throws.
                boolean isLaChannel = config.channelTag.equalsIgnoreCase("LA");
                APP app = owner.app;
                if (isLaChannel && !owner.agreedToTerms) {
                    // For the message, retryCount 1 picks one text, while 2 and every other value
                    // share the other text; the same split repeats for each validation message
                    // below.
                    int lang = config.retryCount;
                    if (lang != 1) {
                        if (lang != 2) {
                            app.runOnMainThread(0, "\u8acb\u5148\u540c\u610f\u4e26\u63a5\u53d7\u4e3b\u6301\u4eba\u898f\u7bc4\u3002");
                            return;
                        } else {
                            app.runOnMainThread(0, "\u8acb\u5148\u540c\u610f\u4e26\u63a5\u53d7\u4e3b\u6301\u4eba\u898f\u7bc4\u3002");
                            return;
                        }
                    }
                    app.runOnMainThread(0, "\u8bf7\u5148\u540c\u610f\u5e76\u63a5\u53d7\u4e3b\u6301\u4eba\u89c4\u8303\u3002");
                    return;
                }
                // Field texts are copied onto the panel as entered, with no trimming, and the
                // request map below reads these copies.
                String nickname = owner.nicknameInput.getText().toString();
                owner.nicknameText = nickname;
                String password = owner.passwordInput.getText().toString();
                owner.passwordText = password;
                String code = owner.codeInput.getText().toString();
                owner.codeText = code;
                owner.extraText = owner.hostTab.isSelected() ? "A" : "U";
                // All three error markers are reset to hidden with a 0xFFCCCCCC underline first,
                // so a field flagged on an earlier attempt does not stay marked once it passes.
                owner.nicknameError.setVisibility(View.INVISIBLE);
                owner.nicknameUnderline.setBackgroundColor(0xFFCCCCCC);
                owner.passwordError.setVisibility(View.INVISIBLE);
                owner.passwordUnderline.setBackgroundColor(0xFFCCCCCC);
                owner.codeError.setVisibility(View.INVISIBLE);
                owner.codeUnderline.setBackgroundColor(0xFFCCCCCC);
                // A nickname must be 3 to 20 characters from letters, digits, '-' and '_'; the
                // hyphen after 0-9 is literal. ab fails on length, a.b fails on the dot, and
                // ab_c-1 passes.
                if (!Pattern.compile("^[a-zA-Z0-9-_]{3,20}$").matcher(nickname).matches()) {
                    owner.nicknameInput.requestFocus();
                    Configuration configuration = owner.getResources().getConfiguration();
                    // hard keyboard hidden: bring up the soft one
                    if (configuration.hardKeyboardHidden == 2) {
                        ((InputMethodManager) app.getSystemService("input_method")).showSoftInput(owner.nicknameInput, 0);
                    }
                    // -60160 is the ARGB color that replaces the grey underline to mark the bad
                    // field.
                    owner.nicknameError.setVisibility(View.VISIBLE);
                    owner.nicknameUnderline.setBackgroundColor(-60160);
                    int lang = config.retryCount;
                    if (lang != 1) {
                        if (lang != 2) {
                            app.runOnMainThread(0, "\u5e33\u865f\u50c5\u63a5\u53d7\u82f1\u6587\u3001\u6578\u5b57\u3001\u5e95\u7dda\u3001\u6e1b\u865f\n\u9577\u5ea6\u5fc5\u9808\u4ecb\u65bc3\u523020\u500b\u5b57\u5143");
                            return;
                        }
                        app.runOnMainThread(0, "\u5e33\u865f\u50c5\u63a5\u53d7\u82f1\u6587\u3001\u6578\u5b57\u3001\u5e95\u7dda\u3001\u6e1b\u865f\n\u9577\u5ea6\u5fc5\u9808\u4ecb\u65bc3\u523020\u500b\u5b57\u5143");
                        return;
                    }
                    app.runOnMainThread(0, "\u8d26\u53f7\u4ec5\u652f\u6301\u82f1\u6587\u3001\u6570\u5b57\u3001\u4e0b\u5212\u7ebf\u3001\u8fde\u63a5\u7b26\n\u957f\u5ea6\u5fc5\u987b\u4ecb\u65bc3\u523020\u4e2a\u5b57\u5143");
                    return;
                }
                // The password allows 5 to 20 of the same characters, so abcd fails and abcde
                // passes.
                if (!IntentFactory.matches("^[a-zA-Z0-9-_]{5,20}$", password)) {
                    owner.passwordInput.requestFocus();
                    Configuration configuration = owner.getResources().getConfiguration();
                    if (configuration.hardKeyboardHidden == 2) {
                        ((InputMethodManager) app.getSystemService("input_method")).showSoftInput(owner.passwordInput, 0);
                    }
                    owner.passwordError.setVisibility(View.VISIBLE);
                    owner.passwordUnderline.setBackgroundColor(-60160);
                    int lang = config.retryCount;
                    if (lang != 1) {
                        if (lang != 2) {
                            app.runOnMainThread(0, "\u5bc6\u78bc\u50c5\u63a5\u53d7\u82f1\u6587\u3001\u6578\u5b57\u3001\u5e95\u7dda\u3001\u6e1b\u865f\n\u9577\u5ea6\u5fc5\u9808\u4ecb\u65bc5\u523020\u500b\u5b57\u5143");
                            return;
                        }
                        app.runOnMainThread(0, "\u5bc6\u78bc\u50c5\u63a5\u53d7\u82f1\u6587\u3001\u6578\u5b57\u3001\u5e95\u7dda\u3001\u6e1b\u865f\n\u9577\u5ea6\u5fc5\u9808\u4ecb\u65bc5\u523020\u500b\u5b57\u5143");
                        return;
                    }
                    app.runOnMainThread(0, "\u5bc6\u7801\u4ec5\u652f\u6301\u82f1\u6587\u3001\u6570\u5b57\u3001\u4e0b\u5212\u7ebf\u3001\u8fde\u63a5\u7b26\n\u957f\u5ea6\u5fc5\u987b\u4ecb\u65bc5\u523020\u4e2a\u5b57\u5143");
                    return;
                }
                // The code only has to be non-empty; its format is not checked.
                if (code.length() == 0) {
                    owner.codeInput.requestFocus();
                    Configuration configuration = owner.getResources().getConfiguration();
                    if (configuration.hardKeyboardHidden == 2) {
                        ((InputMethodManager) app.getSystemService("input_method")).showSoftInput(owner.codeInput, 0);
                    }
                    owner.codeError.setVisibility(View.VISIBLE);
                    owner.codeUnderline.setBackgroundColor(-60160);
                    int lang = config.retryCount;
                    if (lang != 1) {
                        if (lang != 2) {
                            app.runOnMainThread(0, "\u8acb\u8f38\u5165\u9a57\u8b49\u78bc");
                            return;
                        }
                        app.runOnMainThread(0, "\u8acb\u8f38\u5165\u9a57\u8b49\u78bc");
                        return;
                    }
                    app.runOnMainThread(0, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                    return;
                }
                // The keyboard is hidden only after every check passes; a failing check leaves
                // focus and the soft keyboard on the bad field.
                View currentFocus = app.currentActivity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) app.currentActivity.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                // Both maps carry the same credentials, code, KID, device and config fields. The
                // host form uses PUT AID_LOGON, and the user form uses UID_LOGON and adds OS
                // ANDROID. SYS_LANG and VER are sent as decimal strings, so retryCount 2 becomes
                // "2".
                HashMap params = new HashMap();
                boolean isHostLogon = owner.extraText.equalsIgnoreCase("A");
                int versionCode = config.versionCode;
                String webId = config.userType;
                String fid = config.fid;
                if (isHostLogon) {
                    params.put("PUT", "AID_LOGON");
                    params.put("NICKNAME", owner.nicknameText);
                    params.put("PASSWORD", owner.passwordText);
                    params.put("LTYPE", owner.extraText);
                    params.put("CODE", owner.codeText);
                    // KID is owner.requestId as it stands at submit time; HashMap accepts it even
                    // when null.
                    params.put("KID", owner.requestId);
                    params.put("DID", app.deviceId);
                    params.put("FID", fid);
                    params.put("WEBID", webId);
                    params.put("SYS_LANG", String.valueOf(config.retryCount));
                    params.put("VER", String.valueOf(versionCode));
                } else {
                    params.put("PUT", "UID_LOGON");
                    params.put("NICKNAME", owner.nicknameText);
                    params.put("PASSWORD", owner.passwordText);
                    params.put("LTYPE", owner.extraText);
                    params.put("CODE", owner.codeText);
                    params.put("KID", owner.requestId);
                    params.put("FID", fid);
                    params.put("WEBID", webId);
                    params.put("OS", "ANDROID");
                    params.put("DID", app.deviceId);
                    params.put("SYS_LANG", String.valueOf(config.retryCount));
                    params.put("VER", String.valueOf(versionCode));
                }
                // A non-null bundle from sendRequest goes to showError and nothing more happens;
                // null leads to the loading dialog and the delayed task.
                Bundle result = app.workerFirst.sendRequest(params);
                if (result != null) {
                    owner.showError(result);
                    return;
                } else {
                    // Skipped when the activity is finishing, because adding a dialog window to a
                    // finishing activity can throw WindowManager.BadTokenException.
                    if (!app.currentActivity.isFinishing()) {
                        owner.loadingDialog.show();
                    }
                    // After 15000 ms, a DelayedTask built with code 8 and this listener runs on a
                    // Handler bound to the looper of the thread that delivered the click.
                    new Handler().postDelayed(new DelayedTask(8, this), 15000L);
                    return;
                }
            }
        }
    }
}
