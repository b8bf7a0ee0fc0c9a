/*
 * Handles clicks on a RegisterFormView: kinds 0 and 1 pick female or male, 2 does nothing, 3
 * closes the view, and any other kind sends the chosen sex. Sending shows the progress dialog,
 * starts a 15000 ms DelayedTask, and posts a UID_UPDATE_SEX request through app.workerFirst.
 */
package app.account2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import java.util.HashMap;

import app.chatui.DrawableFactory;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import tv.solvolor.J1.APP;
import websocket.DelayedTask;

public final class SexSelectListener implements View.OnClickListener {
	
	public final int kind;
	public final RegisterFormView owner;
	
	public SexSelectListener(RegisterFormView owner, int kind) {
		this.kind = kind; this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {

		switch (this.kind) {
		case 0:
			// The selected button gets white text and the other gets 0xFF2E7AE5. The kind 1 branch
			// mirrors this, so exactly one button is selected.
			this.owner.genderIndex = 0;
			
			this.owner.femaleButton.setSelected(true);
			this.owner.femaleButton.setTextColor(0xFFFFFFFF);

			this.owner.maleButton.setSelected(false);
			this.owner.maleButton.setTextColor(0xFF2E7AE5);
			break;
		case 1:
			this.owner.genderIndex = 1;
			
			this.owner.femaleButton.setSelected(false);
			this.owner.femaleButton.setTextColor(0xFF2E7AE5);
			
			this.owner.maleButton.setSelected(true);
			this.owner.maleButton.setTextColor(0xFFFFFFFF);
			break;
		case 2:
			break;
		case 3:
			this.owner.hide();
			break;
		default:
			// 顯示進度對話框
			APP app = this.owner.app;

			if (!app.currentActivity.isFinishing()) {
				this.owner.progressDialog.show();
			}

			// 沒有回應的計時器
			new Handler().postDelayed(new DelayedTask(19,this), 15000);

			// 準備資料
			String sex = "0";
			// genderIndex 0 sends "0" and any other index sends "1". For example, index 1 gives
			// "1".
			if (this.owner.genderIndex==0) {
				sex = "0";				
			} else {
				sex = "1";
			}
			
			// 傳送後端
	  	HashMap<String, String> map = DrawableFactory.mapOf("PUT", "UID_UPDATE_SEX");
			// UID and PASSWORD are taken from AppState.emptyRecord's key and category fields.
			RoomInfo rec = AppState.emptyRecord;
	  	map.put("UID", rec.key);
	  	map.put("PASSWORD", rec.category);
	  	map.put("SEX", sex);
	  	
	  	AppConfig sys = AppState.config;
	  	map.put("FID", sys.fid);
	  	map.put("WEBID", sys.userType);
	  	
      map.put("OS", "ANDROID");
      map.put("DID", app.deviceId);
      map.put("SYS_LANG", String.valueOf(sys.retryCount));
      map.put("VER", String.valueOf(sys.versionCode));

      Bundle data;
			data = app.workerFirst.sendRequest(map);
			
			// A non-null Bundle goes to showError and the dialog is closed. A null result leaves
			// the dialog up.
			if (data!=null) {
				this.owner.showError(data);

  			this.owner.progressDialog.dismiss();
			}
			break;
		}
	}
}
