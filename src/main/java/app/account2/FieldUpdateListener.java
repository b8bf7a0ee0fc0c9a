/*
 * Handles clicks on a ForgotPasswordView, and the kind given to the constructor picks the action:
 * close the view, hide the keyboard, switch between nickname and email mode, or submit. Submitting
 * reads the owner's mode and matching input field, then validates the text. On failure it marks
 * the field and shows a message. Otherwise it shows the progress dialog, starts a 15000 ms
 * DelayedTask, and sends a UID_PASSWORD request through app.workerFirst.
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
import tv.solvolor.J1.APP;
import websocket.DelayedTask;

public final class FieldUpdateListener implements View.OnClickListener {
	
	/**
	 * Fixed at construction: 0 closes the view, 1 hides the keyboard, 2 and 3 set the mode, and
	 * any other value submits.
	 */
	public final int kind;
	public final ForgotPasswordView owner;
	
	public FieldUpdateListener(ForgotPasswordView owner, int kind) {
		this.kind = kind; this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {

		switch (this.kind) {
		case 0:
  		this.owner.hide();
  		break;
		case 1:
			APP app = this.owner.app;
			View view = app.currentActivity.getCurrentFocus();
 
      // With no focused view there is no window token to pass, so the keyboard is left as it is.
      if (view != null) {
      	view.clearFocus();
	 
	      InputMethodManager imm = (InputMethodManager)app.currentActivity .getSystemService(Context.INPUT_METHOD_SERVICE);
	 	
	      if (imm != null) {
	      	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	      }
      }
			break;
		case 2:
  		// The mode string set here is what the submit branch later compares case-insensitively,
  		// and relayout redraws the view for it.
  		this.owner.mode = "NICKNAME";
  		this.owner.relayout();
			break;
		case 3:
  		this.owner.mode = "EMAIL";
  		this.owner.relayout();		
			break;
		default:
			String value = "";
		
	  	// Both fields are cleared first, so after a submit only the field for the current mode
	  	// holds the entered text.
	  	this.owner.nickname = "";
	  	this.owner.email = "";
	  	app = this.owner.app;
	  	if (this.owner.mode.equalsIgnoreCase("NICKNAME")) {
	  		String text = this.owner.nicknameInput.getText().toString();
	  		this.owner.nickname = text;
	  		this.owner.nicknameAlertIcon.setVisibility(View.INVISIBLE);
	  		// 0xFFFFFFFF & 0xFFCCCCCC evaluates to 0xFFCCCCCC. Resetting the underline before
	  		// validation removes an earlier red mark once the text is accepted.
	  		this.owner.nicknameUnderline.setBackgroundColor(0xFFFFFFFF & 0xFFCCCCCC);

	  		// The whole text must match and be 3 to 20 characters long. For example, "ab" fails on
	  		// length, and so does a 21-character name.
	  		if (!Pattern.compile("^[a-zA-Z0-9-_]{3,20}$").matcher(text).matches()) {
          this.owner.nicknameInput.requestFocus();
          
          this.owner.nicknameAlertIcon.setVisibility(View.VISIBLE);
          this.owner.nicknameUnderline.setBackgroundColor(0xFFFF1500);
          
          // The message is chosen by AppState.config.retryCount, the same value sent below as
          // SYS_LANG. Values 1 and 2 have their own texts, and any other value gets the default
          // one.
          switch(AppState.config.retryCount) {
          case 1:
          	app.runOnMainThread(0, "账号仅支持英文、数字、下划线、连接符\n长度必须介於3到20个字元");
            break;
          case 2:
          	app.runOnMainThread(0, "帳號僅接受英文、數字、底線、減號\n長度必須介於3到20個字元");
            break;
          default:
          	app.runOnMainThread(0, "\u5E33\u865F\u50C5\u63A5\u53D7\u82F1\u6587\u3001\u6578\u5B57\u3001\u5E95\u7DDA\u3001\u6E1B\u865F\n\u9577\u5EA6\u5FC5\u9808\u4ECB\u65BC3\u523020\u500B\u5B57\u5143");
            break;
          }
          
          // The soft keyboard is forced open only when no hardware keyboard is available, so the
          // user can fix the focused field at once.
          if (this.owner.getResources().getConfiguration().hardKeyboardHidden==Configuration.HARDKEYBOARDHIDDEN_YES ) {
            InputMethodManager inputMethodManager = (InputMethodManager)app.getSystemService(Context.INPUT_METHOD_SERVICE);    
            inputMethodManager.showSoftInput(this.owner.nicknameInput, 0);
          }          
          
          // Returning here skips the progress dialog, the timer and the request, so invalid input
          // never reaches the backend.
          return;
	  		}
	  	} else if (this.owner.mode.equalsIgnoreCase("EMAIL")) {
	  		String text = this.owner.emailInput.getText().toString();
	  		this.owner.email = text;
    	  
	  		this.owner.emailAlertIcon.setVisibility(View.INVISIBLE);
	  		this.owner.emailUnderline.setBackgroundColor(0xFFFFFFFF  & 0xFFCCCCCC);
        
        // Email checking is left to APP.isValidEmail, and a rejected address is marked the same
        // way as a rejected nickname.
        if (!APP.isValidEmail(text)) {
          this.owner.emailInput.requestFocus();
          this.owner.emailAlertIcon.setVisibility(View.VISIBLE);
          this.owner.emailUnderline.setBackgroundColor( 0xFFFF1500  );
                    
          switch(AppState.config.retryCount) {
          case 1:
          	app.runOnMainThread(0, "邮箱格式不正确");
            break;
          case 2:
          	app.runOnMainThread(0, "信箱格式不正確");
            break;
          default:
          	app.runOnMainThread(0, "\u4FE1\u7BB1\u683C\u5F0F\u4E0D\u6B63\u78BA");
            break;
          }
          
          if (this.owner.getResources().getConfiguration().hardKeyboardHidden==Configuration.HARDKEYBOARDHIDDEN_YES) {
            InputMethodManager inputMethodManager = (InputMethodManager)app.getSystemService(Context.INPUT_METHOD_SERVICE);    
            inputMethodManager.showSoftInput(this.owner.emailInput, 0);
          } 
          
          return;
        }          
	  	}	
	  	
	  // 顯示進度對話框
	  if (!app.currentActivity.isFinishing()) {    	
	    // The isFinishing check avoids showing a dialog on an activity that is being torn down.
	    this.owner.progressDialog.show();	     	    		
	  }
	        
	  // 沒有回應的計時器
	  new Handler().postDelayed(new DelayedTask(11,this), 15000);
	  		
	  		// 隱藏輸入鍵盤	
	    view = app.currentActivity.getCurrentFocus();   
	    // This is the same keyboard hiding as kind 1, done after validation so the keyboard closes
	    // only when a request is really sent.
	    if (view != null) {    	
	      view.clearFocus();	    	
	
	      InputMethodManager imm = (InputMethodManager)app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
	      if (imm != null) {    		
	        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);    		  
	      }    	  
	    }
  	
      // 準備資料
      if (this.owner.mode.equalsIgnoreCase("NICKNAME")) {
        // The value is read again from the same field that just passed validation.
        value = this.owner.nicknameInput.getText().toString();	  	
      } else if (this.owner.mode.equalsIgnoreCase("EMAIL")) {
        value = this.owner.emailInput.getText().toString();	  	
      }
	  		
			// Type and data are stored on the owner's pendingRequests before the request is sent.
			this.owner.pendingRequests.put("TYPE", this.owner.mode);
			this.owner.pendingRequests.put("DATA", value);
            
  		//      傳送後端
	
      HashMap<String, String> vars = new HashMap<String, String>();
    	vars.put("PUT", "UID_PASSWORD");
      vars.put("TYPE", this.owner.mode);
      vars.put("DATA", value);
    
      // 提交參數,FID,WebId
    	AppConfig sys = AppState.config;
      vars.put("FID", sys.fid);
      vars.put("WEBID", sys.userType);
      
      // 提交參數,設備系統分類,設備號,系統語系,版本
      vars.put("OS", "ANDROID");
      vars.put("DID", app.deviceId);
      // SYS_LANG carries retryCount, the same number used above to pick the message text.
      vars.put("SYS_LANG", String.valueOf(sys.retryCount));
      vars.put("VER", String.valueOf(sys.versionCode));    	
      // A non-null Bundle is passed to showError and the dialog is closed. A null result leaves
      // the progress dialog showing.
      Bundle data = app.workerFirst.sendRequest(vars);  	
  	  if (data!=null) {
  	  	this.owner.showError(data);
  	    this.owner.progressDialog.dismiss();
  	  }
  	  break;
		}
	}
	
}
