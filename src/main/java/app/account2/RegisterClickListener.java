/*
 * Click handler for a RegisterView, with the action chosen by mode. Mode 0 toggles the info panel
 * and mode 1 opens the contact page through openWebPage. Mode 2 validates the registration form
 * and sends step 1 of the registration. Mode 3 drops focus and hides the soft keyboard, and any
 * other mode hides the register view. Mode 2 stores the three inputs in the view's inputNickname,
 * inputPassword and inputPasswordRepeat fields, which RegisterResultReceiver later copies into the
 * lobby panel.
 */
package app.account2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import app.chatui.DrawableFactory;
import app.model.AppConfig;
import app.model.AppState;
import tv.solvolor.J1.APP;
import app.sdk.IntentFactory;
import websocket.DelayedTask;

public final class RegisterClickListener implements View.OnClickListener {
    public final int mode;
    public final RegisterView registerView;

    public RegisterClickListener(final RegisterView registerView, final int mode) {
        this.mode = mode;
        this.registerView = registerView;
    }

    @Override
    public final void onClick(final View view) {
        final int mode = RegisterClickListener.this.mode;
        final RegisterView registerView = RegisterClickListener.this.registerView;
        switch (mode) {
            case 0: {
                registerView.getClass();
                final APP app = registerView.app;
                final LoginPanel infoPanel = app.infoPanel;
                // If the info panel's panelState is 1, the register view is hidden instead;
                // otherwise the info panel is brought to the front and shown.
                if (infoPanel.panelState == 1) {
                    registerView.hide();
                } else {
                    app.currentActivity.rootLayout.bringChildToFront(infoPanel);
                    app.infoPanel.show();
                }
                return;
            }
            case 1: {
                registerView.getClass();
                final AppConfig config = AppState.config;
                final String s = (config.retryCount == 1) ? "联系我们" : "聯絡我們";
                // Locale.US keeps the %d values in ASCII digits whatever the device locale.
                // Example: host h, fid f, retryCount 2 and versionCode 30 give
                // h/U/?PUT=u_contact&FID=f&SYS_LANG=2&VER=30.
                final String format = String.format(Locale.US, "%s/U/?PUT=u_contact&FID=%s&SYS_LANG=%d&VER=%d", new Object[]{(config.hosts.get(0)), (config.fid), (config.retryCount), (config.versionCode)});
                // The bundle carries PUT, TITLE and URL; the title is simplified Chinese only when
                // retryCount is 1.
                final Bundle bundle = IntentFactory.bundleOf("PUT", "u_contact", "TITLE", s);
                bundle.putString("URL", format);
                RegisterView.openWebPage(registerView, bundle);
                return;
            }
            case 2: {
                registerView.getClass();
                registerView.nicknameInput.getText().toString();
                registerView.passwordInput.getText().toString();
                // The inputs are stored on the view before validation, so the values later passed
                // to the lobby panel are exactly the ones sent in the request.
                registerView.inputNickname = registerView.nicknameInput.getText().toString();
                registerView.inputPassword = registerView.passwordInput.getText().toString();
                registerView.inputPasswordRepeat = registerView.confirmInput.getText().toString();
                // All three alerts and dividers are reset first, so only the field that fails this
                // time is marked.
                registerView.nicknameAlert.setVisibility(View.INVISIBLE);
                registerView.nicknameDivider.setBackgroundColor(-3355444);
                registerView.passwordAlert.setVisibility(View.INVISIBLE);
                registerView.passwordDivider.setBackgroundColor(-3355444);
                registerView.confirmAlert.setVisibility(View.INVISIBLE);
                registerView.confirmDivider.setBackgroundColor(-3355444);
                final String inputNickname = registerView.inputNickname;
                final APP app2 = registerView.app;
                app2.getClass();
                // The nickname must be 3 to 20 ASCII letters or digits: "ab1" passes, while "ab"
                // (too short) and "ab_1" (underscore) fail. The pattern is compiled again on each
                // click.
                if (!Pattern.compile("^[a-zA-Z0-9]{3,20}$").matcher(inputNickname).matches()) {
                    registerView.nicknameInput.requestFocus();
                    registerView.nicknameAlert.setVisibility(View.VISIBLE);
                    registerView.nicknameDivider.setBackgroundColor(-60160);
                    final int retryCount = AppState.config.retryCount;
                    int messageType = 0;
                    final String s2 = (retryCount == 1) ? "账号仅支持英文、数字\n长度必须介於3到20个字元" : ((retryCount == 2) ? "帳號僅接受英文、數字\n長度必須介於3到20個字元" : "帳號僅接受英文、數字\n長度必須介於3到20個字元");
                    // Hands the message to the app with type 0; the text is simplified Chinese
                    // when retryCount is 1 and traditional Chinese otherwise.
                    app2.runOnMainThread(messageType, s2);
                    // hardKeyboardHidden 2 is HARDKEYBOARDHIDDEN_YES, so the soft keyboard is
                    // raised only when no hardware keyboard is open.
                    if (registerView.getResources().getConfiguration().hardKeyboardHidden == 2) {
                        ((InputMethodManager) app2.getSystemService("input_method")).showSoftInput(registerView.nicknameInput, 0);
                    }
                } else if (!APP.isValidAccount(registerView.inputPassword)) {
                    // The password check is APP.isValidAccount. Validation stops at the first
                    // failing field, so this branch runs only for a valid nickname.
                    registerView.passwordInput.requestFocus();
                    registerView.passwordAlert.setVisibility(View.VISIBLE);
                    registerView.passwordDivider.setBackgroundColor(-60160);
                    final int retryCount2 = AppState.config.retryCount;
                    int messageType = 0;
                    final String s3 = (retryCount2 == 1) ? "密码仅支持英文、数字\n长度必须介於6到20个字元" : ((retryCount2 == 2) ? "密碼僅接受英文、數字\n長度必須介於6到20個字元" : "密碼僅接受英文、數字\n長度必須介於6到20個字元");
                    app2.runOnMainThread(messageType, s3);
                    if (registerView.getResources().getConfiguration().hardKeyboardHidden == 2) {
                        ((InputMethodManager) app2.getSystemService("input_method")).showSoftInput(registerView.passwordInput, 0);
                    }
                } else if (!registerView.inputPassword.equals(registerView.inputPasswordRepeat)) {
                    // The repeat is compared only after both earlier checks pass. equals is
                    // case-sensitive, so "Abc123" and "abc123" count as different.
                    registerView.confirmInput.requestFocus();
                    registerView.confirmAlert.setVisibility(View.VISIBLE);
                    registerView.confirmDivider.setBackgroundColor(-60160);
                    final int retryCount3 = AppState.config.retryCount;
                    int messageType = 0;
                    final String s4 = (retryCount3 == 1) ? "两次输入的密码不一致" : ((retryCount3 == 2) ? "兩次輸入的密碼不同" : "兩次輸入的密碼不同");
                    app2.runOnMainThread(messageType, s4);
                    if (registerView.getResources().getConfiguration().hardKeyboardHidden == 2) {
                        ((InputMethodManager) app2.getSystemService("input_method")).showSoftInput(registerView.confirmInput, 0);
                    }
                } else {
                    // Once all checks pass, focus is cleared and the keyboard hidden before the
                    // request goes out.
                    final View currentFocus = app2.currentActivity.getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                        final InputMethodManager inputMethodManager = (InputMethodManager) app2.currentActivity.getSystemService("input_method");
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    }
                    // The request map holds PUT UID_REG_STEP1, the three inputs, the fid, userType
                    // as WEBID, OS, deviceId, and the language and version as strings.
                    final HashMap params = DrawableFactory.mapOf("PUT", "UID_REG_STEP1");
                    params.put("NICKNAME", registerView.inputNickname);
                    params.put("PASSWORD", registerView.inputPassword);
                    params.put("PASSWORDR", registerView.inputPasswordRepeat);
                    final AppConfig config2 = AppState.config;
                    params.put("FID", config2.fid);
                    params.put("WEBID", config2.userType);
                    params.put("OS", "ANDROID");
                    params.put("DID", app2.deviceId);
                    params.put("SYS_LANG", String.valueOf(config2.retryCount));
                    params.put("VER", String.valueOf(config2.versionCode));
                    // A non-null result is shown at once through showError. Null leads to the
                    // waiting state below.
                    final Bundle result = app2.workerFirst.sendRequest(params);
                    if (result != null) {
                        registerView.showError(result);
                        registerView.progressDialog.dismiss();
                    } else {
                        // The next button stays disabled until RegisterResultReceiver re-enables
                        // it on a step 1 success or error broadcast.
                        registerView.nextButton.setEnabled(false);
                        // The progress dialog is shown only while the activity is not finishing.
                        if (!app2.currentActivity.isFinishing()) {
                            registerView.progressDialog.show();
                        }
                        // A DelayedTask built with code 13 runs after 15000 ms (15 s) on a Handler
                        // bound to this thread's looper.
                        new Handler().postDelayed(new DelayedTask(13, this), 15000L);
                    }
                }
                return;
            }
            case 3: {
                registerView.getClass();
                final APP app3 = registerView.app;
                // Mode 3 does nothing when no view has focus; otherwise it clears the focus and
                // hides the keyboard from that view's window.
                final View currentFocus2 = app3.currentActivity.getCurrentFocus();
                if (currentFocus2 != null) {
                    currentFocus2.clearFocus();
                    final InputMethodManager inputMethodManager2 = (InputMethodManager) app3.currentActivity.getSystemService("input_method");
                    if (inputMethodManager2 != null) {
                        inputMethodManager2.hideSoftInputFromWindow(currentFocus2.getWindowToken(), 0);
                    }
                }
                return;
            }
            default: {
                registerView.getClass();
                registerView.hide();
                return;
            }
        }
    }
}
