/*
 * Handles clicks on the change-password view, with the action picked by type: 0 slides the view
 * back, 1 only dismisses the soft keyboard, and any other type validates the three inputs and
 * submits the change. Validation checks the old password, then the new one, then the confirmation,
 * and stops at the first failure, so at most one field is flagged per click. A form that passes
 * goes through the app's workerFirst.sendRequest, and a delayed task is scheduled whether or not a
 * result came back at once.
 */
package app.account2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.regex.Pattern;

import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.chatui.DrawableFactory;
import websocket.DelayedTask;
import tv.solvolor.J1.APP;

public final class ChangePasswordClickListener implements View.OnClickListener {
	public final int type;
	public final ChangePasswordView owner;
	public ChangePasswordClickListener(ChangePasswordView owner, int type) {
		this.type = type;
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		switch (type) {
		case 0:
			owner.slideBack();
			return;
		case 1: {
			// The keyboard is hidden using the focused view's window token, so when nothing has
			// focus no keyboard call is made.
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
		default:
			break;
		}
		
		// Copies the three inputs into the owner's fields, and the checks below read these copies.
		owner.statusText = owner.oldPasswordInput.getText().toString();
		owner.errorText = owner.newPasswordInput.getText().toString();
		owner.pendingText = owner.confirmInput.getText().toString();
		
		// Every alert and underline goes back to neutral grey first, so marks left by an earlier
		// failed click disappear before the new check flags at most one field.
		owner.oldPasswordAlert.setVisibility(View.INVISIBLE);
		owner.newPasswordAlert.setVisibility(View.INVISIBLE);
		owner.confirmAlert.setVisibility(View.INVISIBLE);
		
		owner.oldPasswordUnderline.setBackgroundColor(0xFFCCCCCC);
		owner.newPasswordUnderline.setBackgroundColor(0xFFCCCCCC);
		owner.confirmUnderline.setBackgroundColor(0xFFCCCCCC);
		
		// The old password must be 5 to 20 characters from the regex's character class; for
		// example "abc" fails on length and "abc def" fails on the space.
		if (!Pattern.compile("^[a-zA-Z0-9-_]{5,20}$").matcher(owner.statusText).matches()) {
			owner.oldPasswordInput.requestFocus();
			owner.oldPasswordAlert.setVisibility(View.VISIBLE);
			owner.oldPasswordUnderline.setBackgroundColor(0xFFFF1500);  // Red
			
			AppConfig config = AppState.config;
			// retryCount serves as the language code here: 1 selects the simplified Chinese text,
			// and 2 or any other value selects the traditional text.
			switch (config.retryCount) {
			case 1:
				owner.app.runOnMainThread(0, "密码仅支持英文、数字、下划线、连接符\n长度必须介於5到20个字元");
				break;
			case 2:
				owner.app.runOnMainThread(0, "密碼僅接受英文、數字、底線、減號\n長度必須介於5到20個字元");
				break;
			default:
				owner.app.runOnMainThread(0, "密碼僅接受英文、數字、底線、減號\n長度必須介於5到20個字元");
				break;
			}
			
			// The soft keyboard is raised only when no hardware keyboard is exposed, so the user
			// can correct the focused field right away.
			if (owner.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
				InputMethodManager inputMethodManager = (InputMethodManager) owner.app.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(owner.oldPasswordInput, 0);
			}
		} else
		if (!APP.isValidAccount(owner.errorText)) {
			owner.newPasswordInput.requestFocus();
			owner.newPasswordAlert.setVisibility(View.VISIBLE);
			owner.newPasswordUnderline.setBackgroundColor(0xFFFF1500);  // Red
			
			AppConfig config = AppState.config;
			switch (config.retryCount) {
			case 1:
				owner.app.runOnMainThread(0, "密码仅支持英文、数字\n长度必须介於6到20个字元");
				break;
			case 2:
				owner.app.runOnMainThread(0, "密碼僅接受英文、數字\n長度必須介於6到20個字元");
				break;
			default:
				owner.app.runOnMainThread(0, "密碼僅接受英文、數字\n長度必須介於6到20個字元");
				break;
			}
			
			if (owner.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
				InputMethodManager inputMethodManager = (InputMethodManager) owner.app.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(owner.newPasswordInput, 0);
			}
		} else
		if (!owner.errorText.equals(owner.pendingText)) {
			owner.confirmInput.requestFocus();
			owner.confirmAlert.setVisibility(View.VISIBLE);
			owner.confirmUnderline.setBackgroundColor(0xFFFF1500);  // Red
			
			AppConfig config = AppState.config;
			switch (config.retryCount) {
			case 2:
				owner.app.runOnMainThread(0, "兩次輸入的密碼不同");
				break;
			case 1:
				owner.app.runOnMainThread(0, "两次输入的密码不一致");
				break;
			default:
				owner.app.runOnMainThread(0, "兩次輸入的密碼不同");
				break;
			}
			
			if (owner.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
				InputMethodManager inputMethodManager = (InputMethodManager) owner.app.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(owner.confirmInput, 0);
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
			
			// The account comes from AppState.emptyRecord (key as UID, category as PASSWORD),
			// while the three typed passwords are read again from the inputs.
			HashMap parameters
					= DrawableFactory.mapOf("PUT", "UID_UPDATE_MPASSWORD");
			RoomInfo emptyRecord = AppState.emptyRecord;
			parameters.put("UID", emptyRecord.key);
			parameters.put("PASSWORD", emptyRecord.category);
			parameters.put("PASSWORD0", owner.oldPasswordInput.getText().toString());
			parameters.put("PASSWORD1", owner.newPasswordInput.getText().toString());
			parameters.put("PASSWORD2", owner.confirmInput.getText().toString());
			AppConfig config = AppState.config;
			parameters.put("FID", config.fid);
			parameters.put("WEBID", config.userType);
			parameters.put("OS", "ANDROID");
			parameters.put("DID", owner.app.deviceId);
			// SYS_LANG carries the same retryCount that picks the message text above, and VER the
			// configured version code, both as decimal strings.
			parameters.put("SYS_LANG", String.valueOf(config.retryCount));
			parameters.put("VER", String.valueOf(config.versionCode));
			// A non-null Bundle is handled at once through showError and ends the wait.
			Bundle receiverBundle = owner.app.workerFirst.sendRequest(parameters);
			
			if (receiverBundle != null) {
				owner.showError(receiverBundle);
				owner.progressDialog.dismiss();
			}
			// The progress dialog is shown only when no immediate result arrived; showing it on a
			// finishing activity would throw a window leak
			// error, hence the check.
			if (receiverBundle == null && !owner.app.currentActivity.isFinishing()) {
				owner.progressDialog.show();
			}
			// Runs on every submission, even after an immediate result: DelayedTask code 17
			// receives this listener and runs 15 seconds later on the calling thread's looper.
			new Handler().postDelayed(new DelayedTask(17, this),
					15000L);
		}
	}
}
