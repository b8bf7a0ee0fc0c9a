/*
 * Shows the result of a password reset on the given UID_PASSWORD_CONFORM_FORM, with the branch
 * fixed by the kind passed to the constructor. With kind 0, any broadcast counts as success: it
 * opens a dialog whose positive button goes to form.inputWatcher. With any other kind, it reads
 * the STAT extra, picks an error text, and for some keys marks the matching field in red. It then
 * shows the text through form.alertBox. Both paths end by dismissing form.progressDialog.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;


import tv.solvolor.J1._VIEW.UID_PASSWORD_CONFORM_FORM;

public final class PasswordResetReceiver extends BroadcastReceiver{

    /**
     * Fixed at construction, so one instance handles only one outcome: 0 means success and every
     * other value means failure.
     */
    public final int kind ; 
    public final UID_PASSWORD_CONFORM_FORM form ;

    public PasswordResetReceiver(UID_PASSWORD_CONFORM_FORM page,  int kind){         
         this.kind = kind  ; 
         this.form = page ;
    }
    

    @Override
    public final void onReceive(Context context, Intent intent) {        switch(kind){ 
            case 0 :{
                 
                // The dialog is built on form.app.currentActivity, so that activity must be set
                // when the broadcast arrives.
                AlertDialog.Builder builder = new AlertDialog.Builder(form.app.currentActivity);
                /* 接收回傳值 */ 
                builder.setTitle("重設密碼完成");
                builder.setMessage("請使用新密碼登入");
                builder.setPositiveButton("確認",form.inputWatcher);
                builder.show();
                // The spinner is closed only after the dialog is shown, so the result replaces it
                // on screen.
                form.progressDialog.dismiss();
                return ;    
            }  
            default :{
                 
                Bundle lb = intent.getExtras();  
                
                
                /* 依 STAT 顯示錯誤訊息 */
                String errorMsg = "系統錯誤！請稍候嘗試！";
                // An unrecognised STAT keeps both defaults, the generic error text and "ERROR".
                // Only RE changes the status, to "INFO".
                String msgStatus = "ERROR"; 
                
                // Case is ignored, so "code" and "CODE" take the same branch; the chain stops at
                // the first key that matches.
                if (lb.getString("STAT").equalsIgnoreCase("NICKNAME")){

                    errorMsg = "會員帳號錯誤，請重新查詢！";

                } else if (lb.getString("STAT").equalsIgnoreCase("EMAIL")){

                    errorMsg = "電子信箱錯誤，請重新查詢！";

                } else if (lb.getString("STAT").equalsIgnoreCase("TEL")){

                    errorMsg = "行動電話錯誤，請重新查詢！";

                } else if (lb.getString("STAT").equalsIgnoreCase("CODE")){

                    errorMsg = "驗證碼錯誤！";

                    // CODE and TIME mark the same code field in the same way and differ only in
                    // the text they set.
                    form.codeInput.requestFocus();                    
                    form.codeAlertIcon.setVisibility(View.VISIBLE);
                    form.codeDivider.setBackgroundColor(Color.RED);    
                    form.codeErrorText.setText(errorMsg);
 
                } else if (lb.getString("STAT").equalsIgnoreCase("TIME")){

                    errorMsg = "驗證碼失效！";

                    form.codeInput.requestFocus();
                    form.codeAlertIcon.setVisibility(View.VISIBLE);
                    form.codeDivider.setBackgroundColor(Color.RED);    
                    form.codeErrorText.setText(errorMsg);

                } else if (lb.getString("STAT").equalsIgnoreCase("PASSWORD")){

                    errorMsg = "會員密碼格式錯誤！";                

                    // For a bad password format, focus moves to the password field and its icon,
                    // divider and error text are marked.
                    form.passwordInput.requestFocus();                    
                    form.passwordAlertIcon.setVisibility(View.VISIBLE);
                    form.passwordDivider.setBackgroundColor(Color.RED);    
                    form.passwordErrorText.setText(errorMsg);
                }
                else if (lb.getString("STAT").equalsIgnoreCase("PASSWORDR")){

                    errorMsg = "兩次輸入密碼不相同！";                

                    // PASSWORDR marks the confirmation field rather than the password field.
                    form.confirmInput.requestFocus();
                    form.confirmAlertIcon.setVisibility(View.VISIBLE);
                    form.confirmDivider.setBackgroundColor(Color.RED);    
                    form.confirmErrorText.setText(errorMsg);
                }
                else if (lb.getString("STAT").equalsIgnoreCase("NETWORK")){

                    errorMsg = "網路狀態異常！";         

                } else if (lb.getString("STAT").equalsIgnoreCase("RE")){

                    errorMsg = "系統忙碌中，請稍候！";
                    msgStatus = "INFO"; 
                }
                
                // Every STAT reaches this call, so an error shown beside a field also appears in
                // alertBox.
                form.alertBox.show(errorMsg,msgStatus);   
                lb.toString();
                form.progressDialog.dismiss();
                return ;    
            } 
        }
    }
}
