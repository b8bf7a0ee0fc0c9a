/*
 * Builds the password-reset confirmation screen: a hidden, white layout with a back button, a
 * submit button and three input rows for the verification code, the new password and the password
 * confirmation. Each row has a title, a transparent edit field, a hidden alert icon, a divider and
 * a red error text, and one more red text sits below them for system errors. The constructor
 * inflates the layout, looks up every widget by id and styles it, and keeps each widget in a
 * public field so other code can reach it. The listener fields at the end are created with this
 * form before the constructor body runs.
 */
package tv.solvolor.J1._VIEW;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chat.uuchat.R;

import chat.FilterClickListener;

import app.chatui.DrawableFactory;

import app.dialog.DialogActionListener;

import java.util.HashMap;

import app.ui2.FocusNextListener;
import app.ui2.PasswordResetReceiver;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.ALERT_1;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import androidx.core.content.ContextCompat;

public class UID_PASSWORD_CONFORM_FORM  extends AbsoluteLayout_V1 {

    public APP app=null;
    /**
     * Final only fixes the map reference; its contents can still change, and nothing in this class
     * puts anything into it.
     */
    public final HashMap extras=new HashMap();

    public Button backButton=null;
    public Button submitButton=null;

    public ALERT_1 alertBox=null;
    public ScrollView mainScroll=null;

    public TextView codeTitle=null;
    public EditText codeInput=null;
    public ImageView codeAlertIcon=null;
    public View codeDivider=null;
    public TextView codeErrorText=null;

    public TextView passwordTitle=null;
    public EditText passwordInput=null;
    public ImageView passwordAlertIcon=null;
    public View passwordDivider=null;
    public TextView passwordErrorText=null;

    public TextView confirmTitle=null;
    public EditText confirmInput=null;
    public ImageView confirmAlertIcon=null;
    public View confirmDivider=null;
    public TextView confirmErrorText=null;

    public TextView systemErrorText=null;

    public ProgressDialog progressDialog=null;

    /**
     * This (Context, AttributeSet) signature is the one the layout inflater calls when the view is
     * declared in XML. The field initializers for the three listener fields run after super() and
     * before this body.
     */
    public UID_PASSWORD_CONFORM_FORM(Context context, AttributeSet attrs) {
        super(context, attrs);

    	// the detector is built but not kept
    	new GestureDetector(new FilterClickListener(this, 18));

    	// APP.instance is read once, here; if it is still null at this point, app stays null.
    	this.app=APP.instance;

    	// Inflating into this view attaches the layout's children to it, so every findViewById
    	// below depends on this call coming first; before it, each lookup returns null and the
    	// first setter call throws.
    	inflate(getContext(), R.layout.uid_password_conform_form, this);
        // INVISIBLE hides the form but keeps its layout space; nothing in this class makes it
        // visible again.
        setVisibility(View.INVISIBLE);
    	this.setBackgroundColor(0xffffffff);

        // Transparent base shared by the back and submit buttons' state lists, as is the pressed
        // drawable below.
        final GradientDrawable btnBaseDrawable=new GradientDrawable();
        btnBaseDrawable.setColor(0x00000000);

        final GradientDrawable pressedBg=DrawableFactory.create(0x66888888);

        // A StateListDrawable uses the first entry whose states match. The empty state set matches
        // every state, so it must be added last, or the pressed look would never appear.
        final StateListDrawable stateListDrawable01=new StateListDrawable();
        stateListDrawable01.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        stateListDrawable01.addState(new int[]{},btnBaseDrawable);

        Drawable backIcon=ContextCompat.getDrawable(getContext(), R.drawable.top_back);
        // 48 × 0.5 = 24 dp converted to pixels, e.g. 48 px at density 2.0 or 36 px at 1.5.
        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds
        // rather than its intrinsic size.
        int side=(int)(48F*0.5F*APP.density);
        backIcon.setBounds(0, 0, side, side);

        backButton=(Button)findViewById(R.id.BACK_BTN);
        backButton.setBackgroundDrawable(stateListDrawable01);
        backButton.setCompoundDrawables(backIcon, null, null, null);
        // 31 × 0.5 = 15.5 dp of left padding, truncated to whole pixels: at density 1.5 that is
        // 23.25, so 23 px.
        backButton.setPadding((int)(31F*0.5F*APP.density), 0,0,0);

        // A state list drawable holds the current state of the view it belongs to, so the submit
        // button gets its own list even though it holds the same two drawables.
        final StateListDrawable submitBtnBaseDrawable=new StateListDrawable();
        submitBtnBaseDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        submitBtnBaseDrawable.addState(new int[]{},btnBaseDrawable);

    	submitButton=(Button)findViewById(R.id.UID_PASSWORD_CONFORM_BTN);
    	submitButton.setBackgroundDrawable(submitBtnBaseDrawable);
    	submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        submitButton.setTextColor(0xffffffff);
    	submitButton.setText("送出");
        submitButton.setPadding(0, 0, 0, 0);

        alertBox=(ALERT_1)findViewById(R.id.ALERT);

        mainScroll=(ScrollView)findViewById(R.id.MAIN);


        codeTitle=(TextView)findViewById(R.id.CODE_TITLE);
        codeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        codeTitle.setTextColor(0xff666666);
        codeTitle.setText("驗證碼");

        codeInput=(EditText)findViewById(R.id.CODE_OBJ);

        codeInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 5 dp above and below the text, truncated to an int pixel count.
        codeInput.setPadding(0, (int)(5f*APP.density), 0, (int)(5f*APP.density));
        // In android.text.InputType terms, 0x91 is text with the visible-password variation, so
        // the code is shown as typed. In EditorInfo terms, 0x10000005 is the Next action with the
        // full-screen extract UI turned off.
        codeInput.setInputType(0x91);
        codeInput.setImeOptions(0x10000005);

        // Limits the code to 20 characters. setFilters replaces the whole filter array, so this
        // also replaces any length limit from the XML layout.
        InputFilter[] inputFilters={
                new InputFilter.LengthFilter(20)
        };

        codeInput.setFilters(inputFilters);

        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        codeInput.setTextColor(0xff333333);
        codeInput.setHint("請輸入您收到的驗證碼");
        codeInput.setHintTextColor(0xffcdcdcd);
        // The code field gets listener value 0 and the new-password field gets 1. The confirm
        // field gets none, since its keyboard action is Done rather than Next.
        codeInput.setOnEditorActionListener(new FocusNextListener(this, 0));

        codeAlertIcon=(ImageView)findViewById(R.id.CODE_ALERT);
        codeAlertIcon.setImageResource(R.drawable.alert);
        // Starts hidden; nothing in this constructor shows it.
        codeAlertIcon.setVisibility(View.INVISIBLE);

        codeDivider=findViewById(R.id.CODE_BR);
        codeDivider.setBackgroundColor(0xffcccccc);

        codeErrorText=(TextView)findViewById(R.id.CODE_ERR_MSG);
        codeErrorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        codeErrorText.setTextColor(0xffff0000);
        // 10 dp red text, centered; its text is whatever the layout provides until other code sets
        // it.
        codeErrorText.setGravity(Gravity.CENTER);

        passwordTitle=(TextView)findViewById(R.id.U_PASSWORD_TITLE);
        passwordTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        passwordTitle.setTextColor(0xff666666);
        passwordTitle.setText("新密碼");

        passwordInput=(EditText)findViewById(R.id.U_PASSWORD_OBJ);

        passwordInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
        passwordInput.setPadding(0, (int)(5f*APP.density), 0, (int)(5f*APP.density));
        // 0x81 is text with the password variation, so unlike the code field the typed characters
        // are masked.
        passwordInput.setInputType(0x81);
        passwordInput.setImeOptions(0x10000005);

        InputFilter[] inputFiltersU=new InputFilter[]{
                new InputFilter.LengthFilter(20)
        };

        passwordInput.setFilters(inputFiltersU);

        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        passwordInput.setTextColor(0xff333333);
        passwordInput.setHint("請輸入新密碼");
        passwordInput.setHintTextColor(0xffcdcdcd);
        passwordInput.setOnEditorActionListener(new FocusNextListener(this, 1));

        passwordAlertIcon=(ImageView)findViewById(R.id.U_PASSWORD_ALERT);
        passwordAlertIcon.setImageResource(R.drawable.alert);
        passwordAlertIcon.setVisibility(View.INVISIBLE);

        passwordDivider=findViewById(R.id.U_PASSWORD_BR);
        passwordDivider.setBackgroundColor(0xffcccccc);

        passwordErrorText=(TextView)findViewById(R.id.U_PASSWORD_ERR_MSG);
        passwordErrorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        passwordErrorText.setTextColor(0xffff0000);
        passwordErrorText.setGravity(Gravity.CENTER);

        confirmTitle=(TextView)findViewById(R.id.U_PASSWORDR_TITLE);
        confirmTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        confirmTitle.setTextColor(0xff666666);
        confirmTitle.setText("密碼確認");

        confirmInput=(EditText)findViewById(R.id.U_PASSWORDR_OBJ);
        confirmInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
        confirmInput.setPadding(0, (int)(5f*APP.density), 0, (int)(5f*APP.density));
        confirmInput.setInputType(0x81);
        // Same setup as the new-password field except for 0x10000006, the Done action, which ends
        // the keyboard sequence on this last field.
        confirmInput.setImeOptions(0x10000006);

        InputFilter[] inputFiltersR={
                new InputFilter.LengthFilter(20)
        };

        confirmInput.setFilters(inputFiltersR);

        confirmInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        confirmInput.setTextColor(0xff333333);
        confirmInput.setHint("請再次輸入密碼");
        confirmInput.setHintTextColor(0xffcdcdcd);

        confirmAlertIcon=(ImageView)findViewById(R.id.U_PASSWORDR_ALERT);
        confirmAlertIcon.setImageResource(R.drawable.alert);
        confirmAlertIcon.setVisibility(View.INVISIBLE);

        confirmDivider=findViewById(R.id.U_PASSWORDR_BR);
        confirmDivider.setBackgroundColor(0xffcccccc);

        confirmErrorText=(TextView)findViewById(R.id.U_PASSWORDR_ERR_MSG);
        confirmErrorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        confirmErrorText.setTextColor(0xffff0000);
        confirmErrorText.setGravity(Gravity.CENTER);


        // 12 dp, slightly larger than the 10 dp per-field error texts, for errors not tied to one
        // field.
        systemErrorText=(TextView)findViewById(R.id.SYS_ERR_MSG);
        systemErrorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        systemErrorText.setTextColor(0xffff0000);
        systemErrorText.setGravity(Gravity.CENTER);

        // Built with the view's context and given its message, but neither shown nor dismissed in
        // this class.
        progressDialog=new ProgressDialog(getContext());
        progressDialog.setMessage("處理中");

    }

    /**
     * Although declared after the constructor, this initializer runs before the constructor body,
     * so the form is handed over while all its widget fields are still null.
     */
    public final DialogActionListener inputWatcher=new DialogActionListener(19, this);


    /**
     * Two receivers built the same way, differing only in the 0 or 1 passed with the form.
     */
    public final PasswordResetReceiver watcherOne=new PasswordResetReceiver(this, 0);

    public final PasswordResetReceiver watcherTwo=new PasswordResetReceiver(this, 1);

}
