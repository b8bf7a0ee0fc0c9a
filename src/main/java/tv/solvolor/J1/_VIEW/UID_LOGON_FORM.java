/*
 * Builds a sign-in form with an account field and a password field by inflating a layout into an
 * absolute layout, then styling each inflated child in code. The children are back and submit
 * buttons, two labelled inputs each with an alert icon, a divider and an error line, a system
 * error line, a forgot-password link, a register prompt and a progress dialog. All styling happens
 * once in the constructor, so each id looked up there must exist in the inflated layout or the
 * cast or the next call fails. The widgets and two result receivers, tagged 0x00 and 0x01, are
 * kept in public fields so that other code can work through them.
 */
package tv.solvolor.J1._VIEW;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chat.uuchat.R;

import chat.FilterClickListener;

import app.chatui.DrawableFactory;
import app.chatui.EditorActionListener;

import app.ui2.LogonResultReceiver;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.ALERT_1;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import androidx.core.content.ContextCompat;

public class UID_LOGON_FORM extends AbsoluteLayout_V1 {
	public UID_LOGON_FORM(Context paramContext,AttributeSet paramAttributeSet){
		super(paramContext,paramAttributeSet);
		new GestureDetector(new FilterClickListener(this,16));
        // The two receivers differ only in the tag passed. They are made before inflation, so they
        // exist before any child view does, and as final fields they are set exactly once here.
        nickname_watcher=new LogonResultReceiver(this,0x00);
        password_watcher=new LogonResultReceiver(this,0x01);

        // Reads the application singleton when the view is constructed, so it must already be set
        // or app stays null.
        app=APP.instance;
        // Inflates into this view itself, so the findViewById calls below search the new children.
        View.inflate(getContext(),R.layout.uid_logon_form,this);
        // Starts hidden. INVISIBLE still reserves layout space, unlike GONE.
        setVisibility(View.INVISIBLE);
        setBackgroundColor(0xFFFFFFFF);

        // The normal state is transparent. The pressed state below is a translucent grey (alpha
        // 0x66). These two drawable instances are reused by every button below, so changing one of
        // them, such as its colour, changes all the buttons at once.
        GradientDrawable btn_none_bg=new GradientDrawable();
        btn_none_bg.setColor(0x00000000);
    	GradientDrawable btn_press_bg=DrawableFactory.create(0x66888888);
    	// Each button gets its own StateListDrawable because a drawable follows one view's state
    	// through its callback. Sharing one list between buttons would mix their pressed states.
    	StateListDrawable btn_back_sld=new StateListDrawable();
    	btn_back_sld.addState(new int[]{android.R.attr.state_pressed},btn_press_bg);
    	btn_back_sld.addState(new int[]{},btn_none_bg);

        Drawable back_icon=ContextCompat.getDrawable(getContext(),R.drawable.top_back);
        // The icon is 24 dp square, which is 48 by 48 px at density 2.0. The bounds must be set by
        // hand because setCompoundDrawables uses them as given instead of the intrinsic size.
        int icon_w=(int)(24*APP.density);
        int icon_h=icon_w;
        back_icon.setBounds(0,0,icon_w,icon_h);

        backButton=(Button)findViewById(R.id.BACK_BTN);
    	backButton.setBackgroundDrawable(btn_back_sld);
    	backButton.setCompoundDrawables(back_icon,null,null,null);
    	// Left padding of 15.5 dp, truncated to whole pixels (31 px at density 2.0), moves the
    	// icon in from the button's edge.
    	backButton.setPadding((int)(APP.density*31/2),0,0,0);

    	StateListDrawable E_btn_back_sld=new StateListDrawable();
    	E_btn_back_sld.addState(new int[]{android.R.attr.state_pressed},btn_press_bg);
    	E_btn_back_sld.addState(new int[]{},btn_none_bg);

        submitButton=(Button)findViewById(R.id.UID_LOGON_BTN);
    	submitButton.setBackgroundDrawable(E_btn_back_sld);
    	submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
    	submitButton.setTextColor(0xFFFFFFFF);
    	submitButton.setText("送出");
    	submitButton.setPadding(0,0,0,0);

        alert=(ALERT_1)findViewById(R.id.ALERT);
        mainScroll=(ScrollView)findViewById(R.id.MAIN);

        nicknameTitle=(TextView)findViewById(R.id.U_NICKNAME_TITLE);
    	nicknameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
    	nicknameTitle.setTextColor(0xFF666666);
    	nicknameTitle.setText("帳號");

        nicknameInput=(EditText)findViewById(R.id.U_NICKNAME_OBJ);
    	// A transparent background removes the platform's default underline look from the input.
    	nicknameInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
    	nicknameInput.setPadding(0,(int)(APP.density*5),0,(int)(APP.density*5));
    	// The visible-password variation shows the text in clear while keyboards treat the field
    	// like a password, which usually turns off suggestions and auto-correct.
    	nicknameInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    	// The keyboard shows a Next action, and NO_EXTRACT_UI stops the full-screen landscape
    	// editor from covering the form.
    	nicknameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT|EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    	// Caps input at 20 characters. A longer paste is truncated, not rejected.
    	nicknameInput.setFilters(new InputFilter[]{new LengthFilter(20)});
    	nicknameInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
    	nicknameInput.setTextColor(0xFF333333);
    	nicknameInput.setHint("請輸入會員帳號");
    	nicknameInput.setHintTextColor(0xFFCDCDCD);
    	// Keyboard action events from this field go to a listener tagged 5 that holds this form.
    	nicknameInput.setOnEditorActionListener(new EditorActionListener(this,5));

    	nicknameAlert=(ImageView)findViewById(R.id.U_NICKNAME_ALERT);
    	nicknameAlert.setImageResource(R.drawable.alert);
    	// Alert icons start INVISIBLE so they keep their slot, and showing one later does not
    	// shift the layout.
    	nicknameAlert.setVisibility(View.INVISIBLE);

    	nicknameDivider=(View)findViewById(R.id.U_NICKNAME_BR);
    	nicknameDivider.setBackgroundColor(0xFFCCCCCC);

        nicknameErrorMsg=(TextView)findViewById(R.id.U_NICKNAME_ERR_MSG);
        nicknameErrorMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        nicknameErrorMsg.setTextColor(0xFFFF0000);
        // Gravity 17 is Gravity.CENTER, which centres the text both horizontally and vertically.
        // The other message lines use the same value.
        nicknameErrorMsg.setGravity(17);

        passwordTitle=(TextView)findViewById(R.id.U_PASSWORD_TITLE);
    	passwordTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
    	passwordTitle.setTextColor(0xFF666666);
    	passwordTitle.setText("密碼");

    	StateListDrawable lo_btn_back_sld=new StateListDrawable();
    	lo_btn_back_sld.addState(new int[]{android.R.attr.state_pressed},btn_press_bg);
    	lo_btn_back_sld.addState(new int[]{},btn_none_bg);

        forgotPasswordButton=(Button)findViewById(R.id.GO_UID_PASSWORD_BTN);
        forgotPasswordButton.setPadding((int)(APP.density*10),0,0,0);
        forgotPasswordButton.setBackgroundDrawable(lo_btn_back_sld);
        forgotPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        forgotPasswordButton.setTextColor(0xFF0088CC);
        forgotPasswordButton.setText("忘記密碼？");

        passwordInput=(EditText)findViewById(R.id.U_PASSWORD_OBJ);
    	passwordInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
    	passwordInput.setPadding(0,(int)(APP.density*5),0,(int)(APP.density*5));
    	// The password variation masks the characters, and IME_ACTION_DONE below gives this field
    	// the keyboard's final action instead of Next.
    	passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
    	passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE|EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    	passwordInput.setFilters(new InputFilter[]{new LengthFilter(20)});
    	passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
    	passwordInput.setTextColor(0xFF333333);
    	passwordInput.setHint("請輸入會員密碼");
    	passwordInput.setHintTextColor(0xFFCDCDCD);

    	passwordAlert=(ImageView)findViewById(R.id.U_PASSWORD_ALERT);
    	passwordAlert.setImageResource(R.drawable.alert);
    	passwordAlert.setVisibility(View.INVISIBLE);

    	passwordDivider=(View)findViewById(R.id.U_PASSWORD_BR);
    	passwordDivider.setBackgroundColor(0xFFCCCCCC);

        passwordErrorMsg=(TextView)findViewById(R.id.U_PASSWORD_ERR_MSG);
        passwordErrorMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        passwordErrorMsg.setTextColor(0xFFFF0000);
        passwordErrorMsg.setGravity(17);

        systemErrorMsg=(TextView)findViewById(R.id.SYS_ERR_MSG);
        systemErrorMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        systemErrorMsg.setTextColor(0xFFFF0000);
        systemErrorMsg.setGravity(17);

        AbsoluteLayout_V1 last_view_bg=(AbsoluteLayout_V1)findViewById(R.id.LAST);
        last_view_bg.setBackgroundColor(0xFFDADCE6);

        AbsoluteLayout_V1 last_view=(AbsoluteLayout_V1)findViewById(R.id.LAST_MSG_VIEW);
        lastMsgTitle=(TextView)findViewById(R.id.LAST_MSG_TITLE);
    	lastMsgTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
    	lastMsgTitle.setTextColor(0xFF4D4D4D);
    	lastMsgTitle.setText("還沒有帳號？");
        lastMsgTitle.setGravity(17);

    	StateListDrawable reg_btn_back_sld=new StateListDrawable();
    	reg_btn_back_sld.addState(new int[]{android.R.attr.state_pressed},btn_press_bg);
    	reg_btn_back_sld.addState(new int[]{},btn_none_bg);

        registerButton=(Button)findViewById(R.id.GO_UID_REG_BTN);
        registerButton.setPadding(0,0,0,0);
        registerButton.setBackgroundDrawable(reg_btn_back_sld);
        registerButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        registerButton.setTextColor(0xFF1B34B3);
        registerButton.setText("立即註冊");

        // One dialog is created up front and only configured here. Showing it later needs the
        // view's context to be an activity.
        progressDialog=new ProgressDialog(getContext());
        progressDialog.setMessage("處理中");
    }

    @Override
    public final boolean performClick(){
        return super.performClick();
    }

	public APP app=null;

	public String uid="";

    public Button backButton=null;
    public Button submitButton=null;

    public ALERT_1 alert=null;
    public ScrollView mainScroll=null;
    public TextView nicknameTitle=null;

	public EditText nicknameInput=null;

	public ImageView nicknameAlert=null;
	public View nicknameDivider=null;
	public TextView nicknameErrorMsg=null;
	public TextView passwordTitle=null;

	public Button forgotPasswordButton=null;
	public EditText passwordInput=null;

	public ImageView passwordAlert=null;
	public View passwordDivider=null;
	public TextView passwordErrorMsg=null;
	public TextView systemErrorMsg=null;
	public TextView lastMsgTitle=null;

    public Button registerButton=null;
    public ProgressDialog progressDialog=null;

	/**
	 * Assigned once in the constructor, before inflation, and never null afterwards.
	 */
	public final LogonResultReceiver nickname_watcher;
	public final LogonResultReceiver password_watcher;
}
