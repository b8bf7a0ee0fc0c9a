/*
 * Builds a password-change panel with old, new and confirmation fields, sizes it to the screen,
 * slides it out of view and reports server status codes on it. The constructor creates the event
 * helpers, reads the application singleton and calls initViews, which inflates and styles the
 * children once. updateViewport computes the panel's left, top, width and height from the screen
 * size and AppState.config. layoutViews applies those values along with absolute positions for
 * every child, so it must run after initViews. slideOut hides the keyboard and animates the panel
 * off to the right, and showStatusError turns a STAT code from a bundle into a field highlight and
 * an alert message.
 */
package tv.solvolor.J1._VIEW;

import app.sdk.IntentFactory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chat.uuchat.R;

import chat.FilterClickListener;

import app.ui.AbsoluteLayoutParams;

import app.dialog.DialogActionListener;

import app.model.AppState;

import app.ui2.PasswordFormClickListener;
import app.ui2.PasswordChangeReceiver;
import app.ui2.PasswordFormAnimationListener;

import app.chatui.DrawableFactory;

import androidx.core.content.ContextCompat;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.ALERT_1;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public class UID_MPASSWORD_FORM extends AbsoluteLayout_V1 {
	public UID_MPASSWORD_FORM(Context paramContext,AttributeSet paramAttributeSet){
		super(paramContext,paramAttributeSet);
		new PasswordFormClickListener(this,0);
		gd=new GestureDetector(new FilterClickListener(this,17));
		new PasswordFormClickListener(this,1);
		new PasswordFormClickListener(this,2);
		// The handlers are built before initViews. app is assigned before any method runs, and
		// slideOut and updateViewport both dereference it, so APP.instance must be set by then.
		actionHandler=new DialogActionListener(18,this);
		oldPasswordFocusHandler=new PasswordChangeReceiver(this,0);
		newPasswordFocusHandler=new PasswordChangeReceiver(this,1);
		app=APP.instance;
		initViews();
	}

	public final void slideOut(){
		// Flag "0" means off-screen, so the next updateViewport sets the left edge to vw instead
		// of 0, which matches where the animation ends.
		x_y_w_h_flag="0";
    	View FV=app.currentActivity.getCurrentFocus();
    	// When nothing has focus, the keyboard-hiding call is skipped.
    	if(FV!=null)IntentFactory.hideKeyboard(FV,(InputMethodManager)app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE),0);
    	// Moves the panel right by its full width vw over 300 ms. A view animation changes only
    	// drawing, not layout, so the panel's real position changes only through layoutViews or
    	// whatever the listener tagged 1 does.
    	TranslateAnimation slideOut=new TranslateAnimation(0,vw,0,0);
    	slideOut.setAnimationListener(new PasswordFormAnimationListener(this,1));
    	slideOut.setDuration(300);
    	startAnimation(slideOut);
    }

    /**
     * Recomputes the four viewport fields and returns true if any of them changed. layoutViews
     * uses this to skip rewriting the panel's own params when nothing moved.
     */
    public final boolean updateViewport(){
    	boolean changed;
        int old_left=lx;
        int old_top=ty;
        int old_width=vw;
        int old_height=vh;
        // In landscape the stored screen sizes are swapped. For example, screenWidth 1080 and
        // screenHeight 1920 give vw 1920 and vh 1080.
        if(app.getScreenOrientation()==Configuration.ORIENTATION_LANDSCAPE){
            vw=app.screenHeight;
            vh=app.screenWidth;
        }else{
            vw=app.screenWidth;
            vh=app.screenHeight;
        }
        // Both sizes are then reduced by config values. In portrait with gift 0, vw stays 1080.
        vw-=AppState.config.gift;
        vh-=AppState.config.pointsPerTurn;
        // Height loses rank when rank is at least loginState, otherwise loginState if that is
        // positive. With rank 50 and loginState 0, vh is 1920-50 = 1870. With rank 0 and
        // loginState 60, vh is 1860.
        if(AppState.config.rank>=AppState.config.loginState)vh=vh-AppState.config.rank;
        else if(AppState.config.loginState>0)vh=vh-AppState.config.loginState;
        // Flag "1" places the panel on screen at x 0. Any other value parks it just past the right
        // edge at x vw.
        if(x_y_w_h_flag.equalsIgnoreCase("1"))lx=0;
        else lx=vw;
        // When loginState exceeds rank, the panel starts lower by the difference. With rank 0 and
        // loginState 60, ty is 60, and with vh 1860 the bottom still lands at 1920.
        if(AppState.config.rank<AppState.config.loginState)ty=(-AppState.config.rank+AppState.config.loginState);
        else ty=0;    	
    	// The fields start at zero, so the first call reports a change whenever the computed size
    	// is non-zero.
    	changed=(old_width!=vw)||(old_height!=vh)||(old_left!=lx)||(old_top!=ty)?true:false;
    	return changed;
    }

    public final void initViews(){
        // Inflates into this view itself, so the lookups below find the new children.
        View.inflate(getContext(),R.layout.uid_mpassword_form,this);
        setVisibility(View.INVISIBLE);
        // The panel itself is transparent. The scroll area below gets the visible grey background.
        setBackgroundColor(0x00000000);
        GradientDrawable btn_none_bg=new GradientDrawable();
        btn_none_bg.setColor(0x00000000);
    	// This single pressed drawable, with the transparent one above, is shared by both buttons'
    	// state lists, so changing either one affects both buttons.
    	GradientDrawable btn_press_bg=DrawableFactory.create(0x66888888);
    	StateListDrawable btn_back_sld=new StateListDrawable();
    	btn_back_sld.addState(new int[]{android.R.attr.state_pressed},btn_press_bg);
    	btn_back_sld.addState(new int[]{},btn_none_bg);
        Drawable back_icon=ContextCompat.getDrawable(getContext(),R.drawable.top_back);
        // The icon is 24 dp square, which is 48 px at density 2.0. setCompoundDrawables uses these
        // bounds as given.
        back_icon.setBounds(0,0,(int)(24*APP.density),(int)(24*APP.density));
        backButton=(Button)findViewById(R.id.BACK_BTN);
        backButton.setBackgroundDrawable(btn_back_sld);
        backButton.setCompoundDrawables(back_icon,null,null,null);
        backButton.setPadding((int)(APP.density*31/2),0,0,0);

    	StateListDrawable submit_btn_back_sld=new StateListDrawable();
    	submit_btn_back_sld.addState(new int[]{android.R.attr.state_pressed},btn_press_bg);
    	submit_btn_back_sld.addState(new int[]{},btn_none_bg);

        submitButton=(Button)findViewById(R.id.UID_MPASSWORD_BTN);
    	submitButton.setBackgroundDrawable(submit_btn_back_sld);
    	submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
    	submitButton.setTextColor(0xFFFFFFFF);
    	submitButton.setText("送出");
    	submitButton.setPadding(0,0,0,0);

        alert=(ALERT_1)findViewById(R.id.ALERT);

        // Three outlines share 5 dp corners and a stroke of one dp truncated to whole pixels (1 px
        // at density 1.5). The outline is light grey normally, blue when focused and red on error.
        GradientDrawable default_bg=DrawableFactory.create(0x00000000);
        default_bg.setCornerRadius(5.0f*APP.density);
        default_bg.setStroke((int)APP.density,0xFFE6E6E6);

        GradientDrawable in_bg=new GradientDrawable();
        in_bg.setColor(0x00000000);
        in_bg.setCornerRadius(5.0f*APP.density);
        in_bg.setStroke((int)APP.density,0xFF1B34B3);

        errorBackground=new GradientDrawable();
        errorBackground.setColor(0x00000000);
        errorBackground.setCornerRadius(5.0f*APP.density);
        errorBackground.setStroke((int)APP.density,0xFFFF0000);

        mainScroll=(ScrollView)findViewById(R.id.MAIN);
        mainScroll.setBackgroundColor(0xFFEEEEEE);

        oldPasswordTitle=(TextView)findViewById(R.id.U_PASSWORD_TITLE);
        oldPasswordTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        oldPasswordTitle.setTextColor(0xFF1A1A1A);
        oldPasswordTitle.setText("舊密碼");
        oldPasswordTitle.setGravity(17);

        // The focused entry must come before the empty state set. A StateListDrawable uses the
        // first matching entry, and the empty set matches every state.
        oldPasswordBackground=new StateListDrawable();
        // in_bg and default_bg are the same instances in all three state lists.
        oldPasswordBackground.addState(new int[]{android.R.attr.state_focused},in_bg);
        oldPasswordBackground.addState(new int[]{},default_bg);

        oldPasswordInput=(EditText)findViewById(R.id.U_PASSWORD_OBJ);
        oldPasswordInput.setBackgroundDrawable(oldPasswordBackground);
        oldPasswordInput.setPadding((int)(APP.density*10),(int)(APP.density*4),(int)(APP.density*10),(int)(APP.density*4));
        // Caps each field at 20 characters, truncating longer pastes.
        oldPasswordInput.setFilters(new InputFilter[]{new LengthFilter(20)});
        // Only NO_EXTRACT_UI is set, so the keyboard chooses its default action for this field.
        oldPasswordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        oldPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        oldPasswordInput.setTextColor(0xFF333333);
        oldPasswordInput.setHint("請輸入舊密碼");
        oldPasswordInput.setHintTextColor(0xFFCDCDCD);

        newPasswordTitle=(TextView)findViewById(R.id.U_PASSWORD_TITLE1);
        newPasswordTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        newPasswordTitle.setTextColor(0xFF1A1A1A);
        newPasswordTitle.setText("新密碼");
        newPasswordTitle.setGravity(17);

        newPasswordBackground=new StateListDrawable();
        newPasswordBackground.addState(new int[]{android.R.attr.state_focused},in_bg);
        newPasswordBackground.addState(new int[]{},default_bg);

        newPasswordInput=(EditText)findViewById(R.id.U_PASSWORD_OBJ1);
        newPasswordInput.setBackgroundDrawable(newPasswordBackground);
        newPasswordInput.setPadding((int)(APP.density*10),(int)(APP.density*4),(int)(APP.density*10),(int)(APP.density*4));
        newPasswordInput.setFilters(new InputFilter[]{new LengthFilter(20)});
        newPasswordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        newPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        newPasswordInput.setTextColor(0xFF333333);
        newPasswordInput.setHint("請輸入新密碼");
        newPasswordInput.setHintTextColor(0xFFCDCDCD);

        confirmPasswordTitle=(TextView)findViewById(R.id.U_PASSWORD_TITLE2);
        confirmPasswordTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        confirmPasswordTitle.setTextColor(0xFF1A1A1A);
        confirmPasswordTitle.setText("密碼確認");
        confirmPasswordTitle.setGravity(17);

        confirmPasswordBackground=new StateListDrawable();
        confirmPasswordBackground.addState(new int[]{android.R.attr.state_focused},in_bg);
        confirmPasswordBackground.addState(new int[]{},default_bg);

        confirmPasswordInput=(EditText)findViewById(R.id.U_PASSWORD_OBJ2);
        confirmPasswordInput.setBackgroundDrawable(confirmPasswordBackground);
        confirmPasswordInput.setPadding((int)(APP.density*10),(int)(APP.density*4),(int)(APP.density*10),(int)(APP.density*4));
        confirmPasswordInput.setFilters(new InputFilter[]{new LengthFilter(20)});
        confirmPasswordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        confirmPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        confirmPasswordInput.setTextColor(0xFF333333);
        confirmPasswordInput.setHint("請再次輸入新密碼");
        confirmPasswordInput.setHintTextColor(0xFFCDCDCD);

        errorMsg=(TextView)findViewById(R.id.SYS_ERR_MSG);
        errorMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        errorMsg.setTextColor(0xFFFF0000);
        errorMsg.setGravity(17);

        // One dialog is created up front and only configured here. Showing it needs the view's
        // context to be an activity.
        progressDialog=new ProgressDialog(getContext());
        progressDialog.setMessage("處理中");
    }

    /**
     * Must run after initViews, because every child field is read here. Each getLayoutParams
     * result is cast to AbsoluteLayoutParams, so this panel and its children must sit in parents
     * that supply that type.
     */
    public final void layoutViews(){
        // The panel's own params are rewritten only when the viewport changed. The children are
        // repositioned on every call.
        if(updateViewport()){
            AbsoluteLayoutParams param;
            param=(AbsoluteLayoutParams)getLayoutParams();
            param.x=lx;
            param.y=ty;
            param.width=vw;
            param.height=vh;
            setLayoutParams(param);
       }
        AbsoluteLayoutParams lp=(AbsoluteLayoutParams)backButton.getLayoutParams();
        lp.x=0;
        lp.y=0;
        lp.width=(int)(APP.density*55);
        lp.height=(int)(APP.density*45);
        backButton.setLayoutParams(lp);

        lp=(AbsoluteLayoutParams)submitButton.getLayoutParams();
        // Right-aligned: at density 2.0 with vw 1080, x is 970 and width is 110, so the button
        // ends exactly at 1080.
        lp.x=vw-(int)(APP.density*55);
        lp.y=0;
        lp.width=(int)(APP.density*55);
        lp.height=(int)(APP.density*45);
        submitButton.setLayoutParams(lp);

        alert.layoutContents((int)(APP.density*45),vw,(int)(APP.density*30));

        lp=(AbsoluteLayoutParams)mainScroll.getLayoutParams();
        lp.x=0;
        lp.y=(int)(APP.density*45);
        lp.width=vw;
        // Fills the height below the 45 dp header row.
        lp.height=vh-lp.y;
        mainScroll.setLayoutParams(lp);

        // Every title/input pair uses identical offsets, so each pair sits at the same place
        // within its own parent.
        lp=(AbsoluteLayoutParams)oldPasswordTitle.getLayoutParams();
        lp.x=(int)(APP.density*8);
        lp.y=0;
        lp.width=(int)(APP.density*70);
        lp.height=(int)(APP.density*45);
        oldPasswordTitle.setLayoutParams(lp);

        lp=(AbsoluteLayoutParams)oldPasswordInput.getLayoutParams();
        lp.x=(int)(APP.density*90);
        lp.y=(int)(APP.density*5);
        // The input leaves 90 dp on the left and 10 dp on the right. At density 2.0 with vw 1080,
        // x is 180 and width is 880, ending at 1060.
        lp.width=vw-(int)(APP.density*100);
        lp.height=(int)(APP.density*35);
        oldPasswordInput.setLayoutParams(lp);

        lp=(AbsoluteLayoutParams)newPasswordTitle.getLayoutParams();
        lp.x=(int)(APP.density*8);
        lp.y=0;
        lp.width=(int)(APP.density*70);
        lp.height=(int)(APP.density*45);
        newPasswordTitle.setLayoutParams(lp);

        lp=(AbsoluteLayoutParams)newPasswordInput.getLayoutParams();
        lp.x=(int)(APP.density*90);
        lp.y=(int)(APP.density*5);
        lp.width=vw-(int)(APP.density*100);
        lp.height=(int)(APP.density*35);
        newPasswordInput.setLayoutParams(lp);

        lp=(AbsoluteLayoutParams)confirmPasswordTitle.getLayoutParams();
        lp.x=(int)(APP.density*8);
        lp.y=0;
        lp.width=(int)(APP.density*70);
        lp.height=(int)(APP.density*45);
        confirmPasswordTitle.setLayoutParams(lp);

        lp=(AbsoluteLayoutParams)confirmPasswordInput.getLayoutParams();
        lp.x=(int)(APP.density*90);
        lp.y=(int)(APP.density*5);
        lp.width=vw-(int)(APP.density*100);
        lp.height=(int)(APP.density*35);
        confirmPasswordInput.setLayoutParams(lp);

        lp=(AbsoluteLayoutParams)errorMsg.getLayoutParams();
        lp.x=(int)(APP.density*30);
        lp.y=0;
        // Centred with 30 dp on both sides. At density 2.0 with vw 1080, x is 60 and width is 960.
        lp.width=vw-lp.x*2;
        lp.height=(int)(APP.density*25);
        errorMsg.setLayoutParams(lp);
    }

    /**
     * Maps the bundle's STAT string, compared without regard to case and checked in order, to a
     * message and an alert kind. The bundle must hold STAT. An unknown code keeps the default
     * system-error message with kind ERROR.
     */
    public final void showStatusError(Bundle paramBundle){
    	String msg="系統錯誤！請稍候嘗試！";
    	String cmd="ERROR";
    	// Each of the three field cases focuses its input, swaps the focus-aware background for
    	// the red outline and writes the message inline. The red outline stays until something
    	// sets the background again, while the normal state list remains in its field.
    	if(paramBundle.getString("STAT").equalsIgnoreCase("PASSWORD")){
        	oldPasswordInput.requestFocus();
        	oldPasswordInput.setBackgroundDrawable(errorBackground);
        	errorMsg.setText(msg="舊密碼錯誤！");
    	}else if(paramBundle.getString("STAT").equalsIgnoreCase("PASSWORD1")){
        	newPasswordInput.requestFocus();
        	newPasswordInput.setBackgroundDrawable(errorBackground);
        	errorMsg.setText(msg="新密碼格式錯誤！");
    	}else if(paramBundle.getString("STAT").equalsIgnoreCase("PASSWORD2")){
        	confirmPasswordInput.requestFocus();
        	confirmPasswordInput.setBackgroundDrawable(errorBackground);
        	errorMsg.setText(msg="新密碼與密碼確認不相同！");
    	}else if(paramBundle.getString("STAT").equalsIgnoreCase("PASSWORD_R"))msg="新密碼與舊密碼相同！";
    	else if(paramBundle.getString("STAT").equalsIgnoreCase("NETWORK"))msg="網路狀態異常！";
    	else if(paramBundle.getString("STAT").equalsIgnoreCase("RE")){
    		msg="系統忙碌中，請稍候！";
    		cmd="INFO";
    	}
        // Every path ends in exactly one alert, with either the default or the chosen message.
        alert.show(msg,cmd);
        paramBundle.toString();
    }

	public APP app=null;
	/**
	 * Viewport left, top, width and height in pixels. updateViewport writes them, and layoutViews
	 * and slideOut read them.
	 */
	public int lx=0;
	public int ty=0;
	public int vw=0;
	public int vh=0;

	/**
	 * "1" means on-screen at x 0. Any other value means parked off to the right.
	 */
	public String x_y_w_h_flag="0";
    /**
     * One red outline instance, shared by whichever inputs are flagged.
     */
    public GradientDrawable errorBackground=null;
    public StateListDrawable oldPasswordBackground=null;
    public StateListDrawable newPasswordBackground=null;
    public StateListDrawable confirmPasswordBackground=null;
    public Button backButton=null;
    public Button submitButton=null;
    public ALERT_1 alert=null;
    public ScrollView mainScroll=null;
    public TextView oldPasswordTitle=null;
    public EditText oldPasswordInput=null;
    public TextView newPasswordTitle=null;
    public EditText newPasswordInput=null;
    public TextView confirmPasswordTitle=null;
    public EditText confirmPasswordInput=null;
    public TextView errorMsg=null;
    public ProgressDialog progressDialog=null;
    /**
     * Final handlers, each set once in the constructor before initViews.
     */
    public final GestureDetector gd;
    public final DialogActionListener actionHandler;
   public final PasswordChangeReceiver oldPasswordFocusHandler;
   public final PasswordChangeReceiver newPasswordFocusHandler;
}
