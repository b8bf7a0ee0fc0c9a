/*
 * Broadcast receiver for the password-reset view whose reaction is chosen by type; every type
 * dismisses the owner's progress dialog.
 */
package app.account2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import app.dialog.DialogActionListener;
import app.model.AppConfig;
import app.model.AppState;

public final class ResetResultReceiver extends BroadcastReceiver {
	public final int type;
	public final PasswordResetView owner;
	public ResetResultReceiver(PasswordResetView owner, int type) {
		this.type = type;
		this.owner = owner;
	}
	
	@Override
	public final void onReceive(Context receiverContext, Intent receiverIntent) {
		switch (type) {
		// On success it shows a completion alert on the current activity, in simplified text when
		// retryCount is 1 and traditional text otherwise, with its button wired to
		// DialogActionListener code 8.
		case 0: {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.app.currentActivity);
			AppConfig config = AppState.config;
			builder.setTitle(config.retryCount != 1 ? "重設密碼完成" : "重设密码完成");
			builder.setMessage(config.retryCount != 1 ? "請使用新密碼登入!" : "请使用新密码登录!");
			builder.setPositiveButton(config.retryCount != 1 ? "確定" : "确定", new DialogActionListener(8, this));
			builder.show();
			owner.progressDialog.dismiss();
			return;
		}
		case 1: {
			owner.progressDialog.dismiss();
			return;
		}
		// Types 2 and higher behave the same, passing the intent extras, which may be null, to
		// handleStatus.
		case 2: {
			Bundle receiverBundle = receiverIntent.getExtras();
			owner.handleStatus(receiverBundle);
			owner.progressDialog.dismiss();
			return;
		}
		default: {
			Bundle receiverBundle = receiverIntent.getExtras();
			owner.handleStatus(receiverBundle);
			owner.progressDialog.dismiss();
			return;
		}
		}
	}
}
