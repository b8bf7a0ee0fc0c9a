/*
 * Receives the broadcast result of a profile update for a ProfileEditView. Kind 0 treats it as
 * success: it refreshes the phone field, shows a confirmation alert, and closes the progress
 * dialog. Any other kind passes the intent extras to showError and closes the dialog.
 */
package app.account2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import app.dialog.DialogActionListener;
import app.model.AppState;

public final class ProfileUpdateMessageReceiver extends BroadcastReceiver {
	
	public final int kind;
	public final ProfileEditView owner;
	
	public ProfileUpdateMessageReceiver(ProfileEditView owner, int kind) {
		this.kind = kind; this.owner = owner;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (this.kind) {
		case 0:
			Bundle data = intent.getExtras();
    	
    	this.owner.fillPhone();
    	
  		AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.app.currentActivity);
            
      // The message text depends on AppState.config.retryCount, with separate texts for 1 and 2
      // and a default for everything else.
      switch(AppState.config.retryCount) {
      case 1:
        builder.setMessage("个人资料已更新");
        break;
      case 2:
      	builder.setMessage("個人資料已更新");
        break;
      default:
      	builder.setMessage("\u500B\u4EBA\u8CC7\u6599\u5DF2\u66F4\u65B0");
        break;            
      }
      
      // 確認按鈕,監聽事件
      switch(AppState.config.retryCount) {
      case 1:
      	builder.setPositiveButton("确定", new DialogActionListener(10,this));
        break;
      default:
      	builder.setPositiveButton("\u78BA\u5B9A", new DialogActionListener(10,this));
        break;
      }
          
      // 顯示提示對話框
      builder.show();
            
		  // The progress dialog is closed after the alert is shown, on the success path as well as
		  // the error path.
		  this.owner.progressDialog.dismiss();
			
			break;
		default:
    	data = intent.getExtras();    	    	

  		this.owner.showError(data);  
      this.owner.progressDialog.dismiss();
		}
 	}
}
