/*
 * Handles the broadcast that answers a form submission, and acts on the UID_PASSWORD_FORM it was
 * built with. kind 0 means success: it hands the form's PUT and DATA values to the app's mail
 * panel and shows that panel. Any other kind reads the STAT extra from the intent and reports the
 * matching error on the form. Both paths dismiss the form's progress dialog.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import app.account2.PasswordResetView;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.UID_PASSWORD_FORM;

public final class FormResultReceiver extends BroadcastReceiver {
	//property
	public final int kind;
	public final UID_PASSWORD_FORM form;

	//constructor
	public FormResultReceiver(final UID_PASSWORD_FORM form,
	                          final int kind) {
		this.kind = kind;
		this.form = form;
	}

	//method
	@Override
	public final void onReceive(final Context sender, final Intent intent) {
		// default shares the case 1 body, so every kind except 0 is treated as an error result.
		switch(kind) {
			default:
			case 1: {
				// The intent must carry extras with a non-null STAT string. Each else-if calls
				// equalsIgnoreCase on it.
				final Bundle extras = intent.getExtras();

				final UID_PASSWORD_FORM form = this.form;

				// NICKNAME, EMAIL and TEL are input-format errors. They focus the field, show its
				// alert icon, turn its divider red and show the message. TIME, NETWORK and RE only
				// show an alert, and RE is reported as INFO instead of ERROR.
				if(extras.getString("STAT").equalsIgnoreCase("NICKNAME")) {
					form.inputField.requestFocus();
					form.inputAlertIcon.setVisibility(View.VISIBLE);
					form.inputDivider.setBackgroundColor(Color.RED);
					form.systemErrorText.setText("會員帳號格式錯誤！");
					form.alertBox.show("會員帳號格式錯誤！", "ERROR");
				} else if(extras.getString("STAT").equalsIgnoreCase("EMAIL")) {
					form.inputField.requestFocus();
					form.inputAlertIcon.setVisibility(View.VISIBLE);
					form.inputDivider.setBackgroundColor(Color.RED);
					form.systemErrorText.setText("電子信箱格式錯誤！");
					form.alertBox.show("電子信箱格式錯誤！", "ERROR");
				} else if(extras.getString("STAT").equalsIgnoreCase("TEL")) {
					form.inputField.requestFocus();
					form.inputAlertIcon.setVisibility(View.VISIBLE);
					form.inputDivider.setBackgroundColor(Color.RED);
					form.systemErrorText.setText("行動電話格式錯誤！");
					form.alertBox.show("行動電話格式錯誤！", "ERROR");
				} else if(extras.getString("STAT").equalsIgnoreCase("TIME")) {
					form.alertBox.show("1小時內只能查詢一次！", "ERROR");
				} else if(extras.getString("STAT").equalsIgnoreCase("NETWORK")) {
					form.alertBox.show("網路狀態異常！", "ERROR");
				} else if(extras.getString("STAT").equalsIgnoreCase("RE")) {
					form.alertBox.show("系統忙碌中，請稍候！", "INFO");
				} else {
					form.alertBox.show("系統錯誤！請稍候嘗試！", "ERROR");
				}

				extras.toString();
				// Dismissed after the alert on every error path, so the dialog closes whichever
				// STAT arrived.
				form.progressDialog.dismiss();

				break;
			}

			case 0: {
				final UID_PASSWORD_FORM form = this.form;

				form.progressDialog.dismiss();

				final APP app = form.app;
				final PasswordResetView mailPanel = app.mailPanel;
				final HashMap extras = form.extras;
				final String type = (String) extras.get("PUT");
				final String data = (String) extras.get("DATA");
				final HashMap params = mailPanel.params;
				// The form's PUT and DATA are stored under TYPE and DATA in the panel's params
				// before show(). Bringing the panel to the front first keeps it above the other
				// children of the root layout.
				params.put("TYPE", type);
				params.put("DATA", data);
				app.currentActivity.rootLayout.bringChildToFront(app.mailPanel);
				app.mailPanel.show();

				break;
			}
		}
	}
}
