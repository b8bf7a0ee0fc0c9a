/*
 * Receives the broadcast result of a profile update for a RegisterFormView. Kind 0 treats it as
 * success: it reselects the saved gender, shows a titled confirmation alert, and closes the
 * progress dialog. Any other kind passes the extras to showError and closes the dialog.
 */
package app.account2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import app.dialog.DialogActionListener;
import app.model.AppState;

public final class ProfileUpdateTitleReceiver extends BroadcastReceiver {
	
	public final int kind;
	public final RegisterFormView owner;
	
	public ProfileUpdateTitleReceiver(RegisterFormView owner, int kind) {
		this.kind = kind; this.owner = owner;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (this.kind) {
		case 0:
			Bundle data = intent.getExtras();
     
    	this.owner.selectSavedGender();
       
  		AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.app.currentActivity);
            
      // Unlike the phone receiver, the text is set as the alert's title rather than its message,
      // chosen by retryCount 1, 2 or other.
      switch(AppState.config.retryCount) {
      case 1:
        builder.setTitle("个人资料已更新");
        break;
      case 2:
      	builder.setTitle("個人資料已更新");
        break;
      default:
      	builder.setTitle("\u500B\u4EBA\u8CC7\u6599\u5DF2\u66F4\u65B0");
        break;            
      }
      
      // 確認按鈕,監聽事件
      switch(AppState.config.retryCount) {
      // Only retryCount 1 gets a separate label. Pressing the button goes to DialogActionListener
      // kind 14.
      case 1:
      	builder.setPositiveButton("确定", new DialogActionListener(14,this));
        break;
      default:
      	builder.setPositiveButton("\u78BA\u5B9A", new DialogActionListener(14,this));
        break;
      }
          
      // 顯示提示對話框
      builder.show();
        
		  this.owner.progressDialog.dismiss();
		  
			break;
		default:
    	// Error broadcasts use the same extras path, so showError receives whatever Bundle the
    	// intent carries.
    	data = intent.getExtras();    	    	


  		this.owner.showError(data);  
      this.owner.progressDialog.dismiss();
		}
 	}
}
