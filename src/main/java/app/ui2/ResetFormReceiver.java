/*
 * Updates a GiftPanel when a broadcast arrives, with the branch fixed by the kind given at
 * construction. Both branches first hide the soft keyboard. Kind 0 copies the ID and CODE extras
 * into targetName and message and refreshes the list. Any other kind clears those fields and the
 * message input, refreshes, and closes the panel.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;


public final class ResetFormReceiver extends BroadcastReceiver{

    /**
     * 0 selects filling from extras; every other value selects clearing and closing.
     */
    public final int kind ; 
    public final GiftPanel page ;

    public ResetFormReceiver(GiftPanel page,  int kind){         
         this.kind = kind  ; 
         this.page = page ;
    }
    

    @Override
    public final void onReceive(Context context, Intent intent) {        switch(kind){ 
            case 0 :{
                 
                Bundle lb = intent.getExtras();
                
                /* hide keyboard */ 
                View v = page.app.currentActivity.getCurrentFocus(); 
                // getCurrentFocus gives null when no view has focus, and then there is no window
                // token to hide the keyboard from.
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) page.app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                // Bundle.getString returns null for a missing key, so targetName and message can
                // end up null.
                page.targetName = lb.getString("ID"); 
                page.message = lb.getString("CODE"); 

                // Tells the list to redraw now that targetName and message have changed.
                page.giftAdapter.notifyDataSetChanged();
                
                return ;    
            } 
            default :{

                
                /* hide keyboard */ 
                View v = page.app.currentActivity.getCurrentFocus(); 
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) page.app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                // Both fields are reset to empty strings rather than null.
                page.targetName = ""; 
                page.message = ""; 
                page.messageInput.setText("");
                page.giftAdapter.notifyDataSetChanged();
                
                // The fields are cleared before close, so a closed panel holds no target or
                // message.
                page.close();
                
                return ;    
            } 
        }
    }
}
