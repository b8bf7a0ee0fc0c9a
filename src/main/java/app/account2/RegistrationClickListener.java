/*
 * Routes taps on RegistrationView buttons by the type passed at construction, working through the
 * owner's fields and the shared APP instance. Submission validates account name, password,
 * repeated password, email and phone in that order, stopping at the first failure with a localized
 * message. Only the email and phone checks mark their field red and refocus it. When all checks
 * pass, it hides the keyboard and sends a UID_REG_STEP2 request through app.workerFirst. A
 * returned bundle is shown as an error; otherwise a progress dialog and a 15 s timeout task run
 * while submit stays disabled.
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
import app.model.AppConfig;
import app.model.AppState;
import app.chatui.DrawableFactory;
import websocket.DelayedTask;
import tv.solvolor.J1.APP;

/**
 * Handles the registration step buttons: type 0 shows the register panel, 1 opens the dial code
 * picker, 2 submits, 3 hides the keyboard, 4 closes, and any other type opens the contact page.
 */
public final class RegistrationClickListener implements View.OnClickListener {
	public final int type;
	public final RegistrationView owner;
	public RegistrationClickListener(RegistrationView owner, int type) {
		this.type = type;
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final View v) {
		switch (type) {
		case 0:
			owner.app.profileView.show();
			return;
		case 1: {
			// The keyboard is hidden first so it does not cover the dial code picker.
			View focusView = owner.app.currentActivity.getCurrentFocus();
			if (focusView != null) {
				focusView.clearFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) owner.app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
				}
			}
			owner.app.rankPanel.show();
			return;
		}
		case 2:
			submit();
			return;
		// Same keyboard hiding as type 1, without opening anything afterwards.
		case 3: {
			View focusView = owner.app.currentActivity.getCurrentFocus();
			if (focusView != null) {
				focusView.clearFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) owner.app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
				}
			}
			return;
		}
		case 4:
			owner.hidePanel();
			return;
		default: {
			AppConfig config = AppState.config;
			// Any retryCount other than 1 gives the traditional Chinese title. The URL uses the
			// first configured host, so an empty host list throws.
			String title = config.retryCount != 1 ? "聯絡我們" : "联系我们";
			String url = String.format(Locale.US, "%s/U/?PUT=u_contact&FID=%s&SYS_LANG=%d&VER=%d",
					config.hosts.get(0), config.fid, config.retryCount, config.versionCode);
			// The bundle carries PUT in addition to TITLE and URL, unlike TermsLinkSpan.
			Bundle receiverBundle = IntentFactory.bundleOf("PUT", "u_contact", "TITLE", title);
			receiverBundle.putString("URL", url);
			RegistrationView.openWebPanel(owner, receiverBundle);
			return;
		}
		}
	}
	
	private void submit() {
		// Only phone and email are read here; nickname and passwords are set on the owner
		// elsewhere and must be non-null, or the matchers throw.
		owner.phone = owner.phoneInput.getText().toString();
		owner.email = owner.emailInput.getText().toString();
		// Alert icons and underlines are reset first, so only the field that fails this attempt
		// stays marked.
		owner.phoneAlertIcon.setVisibility(View.INVISIBLE);
		owner.phoneUnderline.setBackgroundColor(0xFFCCCCCC);
		owner.emailAlertIcon.setVisibility(View.INVISIBLE);
		owner.emailUnderline.setBackgroundColor(0xFFCCCCCC);
		
		// The account name allows 3 to 20 letters or digits, so "abc" passes and "ab_c" fails.
		if (!Pattern.compile("^[a-zA-Z0-9]{3,20}$").matcher(owner.nickname).matches()) {
			owner.app.runOnMainThread(0, AppState.config.retryCount != 1 ? "帳號僅接受英文、數字\n長度必須介於3到20個字元" :
					"账号仅支持英文、数字\n长度必须介於3到20个字元");
		} else
		if (!APP.isValidAccount(owner.password)) {
			owner.app.runOnMainThread(0, AppState.config.retryCount != 1 ? "密碼僅接受英文、數字\n長度必須介於6到20個字元" :
					"密码仅支持英文、数字\n长度必须介於6到20个字元");
		} else
		if (!owner.password.equals(owner.passwordRepeat)) {
			owner.app.runOnMainThread(0, AppState.config.retryCount != 1 ? "兩次輸入的密碼不同" :
					"两次输入的密码不一致");
		} else
		if (!APP.isValidEmail(owner.email)) {
			owner.emailInput.requestFocus();
			owner.emailAlertIcon.setVisibility(View.VISIBLE);
			owner.emailUnderline.setBackgroundColor(0xFFFF1500);  // Red
			owner.app.runOnMainThread(0, AppState.config.retryCount != 1 ? "信箱格式不正確" :
					"邮箱格式不正确");
			
			if (owner.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
				InputMethodManager inputMethodManager = (InputMethodManager) owner.app.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(owner.emailInput, 0);
			}
		} else
		if (!IntentFactory.matches("^[0-9]{6,15}$", owner.phone)) {
			owner.phoneInput.requestFocus();
			owner.phoneAlertIcon.setVisibility(View.VISIBLE);
			owner.phoneUnderline.setBackgroundColor(0xFFFF1500);  // Red
			owner.app.runOnMainThread(0, AppState.config.retryCount != 1 ? "手機號碼格式不正確" :
					"手机号码格式不正确");
			
			if (owner.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
				InputMethodManager inputMethodManager = (InputMethodManager) owner.app.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(owner.phoneInput, 0);
			}
		} else {
			View focusView = owner.app.currentActivity.getCurrentFocus();
			if (focusView != null) {
				focusView.clearFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) owner.app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
				}
			}
			
			HashMap parameters
					= DrawableFactory.mapOf("PUT", "UID_REG_STEP2");
			parameters.put("NICKNAME", owner.nickname);
			parameters.put("PASSWORD", owner.password);
			parameters.put("PASSWORDR", owner.passwordRepeat);
			parameters.put("TEL", owner.phone);
			parameters.put("TEL_CODE", owner.dialingCode);
			parameters.put("EMAIL", owner.email);
			AppConfig config = AppState.config;
			parameters.put("FID", config.fid);
			parameters.put("WEBID", config.userType);
			parameters.put("OS", "ANDROID");
			parameters.put("DID", owner.app.deviceId);
			parameters.put("SYS_LANG", String.valueOf(config.retryCount));
			parameters.put("VER", String.valueOf(config.versionCode));
			// A non-null bundle is an immediate result shown through showError.
			Bundle receiverBundle = owner.app.workerFirst.sendRequest(parameters);
			
			// On a returned bundle the dialog is dismissed and submit is left enabled for another
			// attempt.
			if (receiverBundle != null) {
				owner.showError(receiverBundle);
				owner.progressDialog.dismiss();
			} else {
				// Skipped on a finishing activity because showing a dialog there would throw.
				if (!owner.app.currentActivity.isFinishing()) {
					owner.progressDialog.show();
				}
				// Submit stays disabled to block duplicate registrations until later code
				// re-enables it; task 14 runs after 15 seconds as the timeout.
				owner.submitButton.setEnabled(false);
				new Handler().postDelayed(new DelayedTask(14, this),
						15000L);
			}
		}
	}
}
