/*
 * Builds the account lookup screen for a forgotten password: a hidden, white layout with back and
 * submit buttons and a row of three buttons that choose how to search (member account, email,
 * mobile phone). Below them are one input field with its title, alert icon and divider, a system
 * error text, a blue hint text and a progress dialog. The three choice buttons share one look:
 * rounded left end, square middle, rounded right end, each with base, pressed and selected
 * backgrounds. The account button starts selected, and the title, hint and field limits are set to
 * match it. Two result receivers are created with this form before the constructor body runs.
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

import java.util.HashMap;

import app.chatui.DrawableFactory;

import app.ui2.FormResultReceiver;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.ALERT_1;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import androidx.core.content.ContextCompat;

public class UID_PASSWORD_FORM extends AbsoluteLayout_V1 {

    public APP app=null;
    public final HashMap extras=new HashMap();

    public Button backButton=null;
    public Button submitButton=null;

    public ALERT_1 alertBox=null;
    public ScrollView mainScroll=null;

    public Button nicknameButton=null;
    public Button emailButton=null;
    public Button telButton=null;

    public TextView inputTitle=null;
    public EditText inputField=null;
    public ImageView inputAlertIcon=null;
    public View inputDivider=null;

    public TextView systemErrorText=null;
    public TextView hintText=null;

    public ProgressDialog progressDialog=null;

    /**
     * Inflater-style constructor. The two receiver fields below are already built by the time this
     * body runs.
     */
    public UID_PASSWORD_FORM(Context context, AttributeSet attrs) {
        super(context, attrs);

    	// the detector is built but not kept
    	new GestureDetector(new FilterClickListener(this, 19));

    	// Read once; if APP.instance is not yet set here, app remains null.
    	this.app=APP.instance;

    	// Must come before every findViewById, which only finds children once the layout is
    	// attached to this view.
    	inflate(getContext(), R.layout.uid_password_form, this);
        // Starts hidden but still takes up layout space.
        setVisibility(View.INVISIBLE);
    	this.setBackgroundColor(0xffffffff);

        final GradientDrawable btnBaseDrawable=new GradientDrawable();
        btnBaseDrawable.setColor(0x00000000);

        final GradientDrawable pressedBg=DrawableFactory.create(0x66888888);

        // First matching state wins, so the catch-all empty state set must be added last.
        final StateListDrawable stateListDrawable01=new StateListDrawable();
        stateListDrawable01.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        stateListDrawable01.addState(new int[]{},btnBaseDrawable);

        Drawable backIcon=ContextCompat.getDrawable(getContext(), R.drawable.top_back);
        // 24 dp icon in pixels, e.g. density 3.0 gives 72 px. setCompoundDrawables uses these
        // bounds, so without them the icon has zero size.
        int side=(int)(48F*0.5F*APP.density);
        backIcon.setBounds(0, 0, side, side);

        backButton=(Button)findViewById(R.id.BACK_BTN);
        backButton.setBackgroundDrawable(stateListDrawable01);
        backButton.setCompoundDrawables(backIcon, null, null, null);
        // 15.5 dp of left padding, truncated to int pixels.
        backButton.setPadding((int)(31F*0.5F*APP.density), 0,0,0);

        final StateListDrawable submitBtnBaseDrawable=new StateListDrawable();
        submitBtnBaseDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        submitBtnBaseDrawable.addState(new int[]{},btnBaseDrawable);

    	submitButton=(Button)findViewById(R.id.UID_PASSWORD_BTN);
    	submitButton.setBackgroundDrawable(submitBtnBaseDrawable);
    	submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        submitButton.setTextColor(0xffffffff);
    	submitButton.setText("送出");
        submitButton.setPadding(0, 0, 0, 0);

        alertBox=(ALERT_1)findViewById(R.id.ALERT);

        mainScroll=(ScrollView)findViewById(R.id.MAIN);

        GradientDrawable nicknameBase=new GradientDrawable();
        nicknameBase.setColor(0x00000000);
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // Only the two left corners are rounded, by 5 dp, so this button forms the left end of the
        // three-button row.
        nicknameBase.setCornerRadii(new float[]{5F*APP.density, 5F*APP.density, 0, 0, 0, 0,5F*APP.density, 5F*APP.density});

        // Pressed look, built from the base with a 1 dp blue border and a fill of the same blue at
        // alpha 0x1a, about 10% opaque. The same radii array is passed again so the corners stay
        // matched.
        GradientDrawable nicknamePressedBg=DrawableFactory.createBordered(nicknameBase, (int)(1F*APP.density), 0xff0088cc, 0x1a0088cc, new float[]{5F*APP.density, 5F*APP.density, 0, 0, 0, 0,5F*APP.density, 5F*APP.density});

        // Selected look, with a fully opaque blue fill, built from the pressed drawable.
        GradientDrawable nicknameActived=DrawableFactory.createBordered(nicknamePressedBg, (int)(1F*APP.density), 0xff0088cc, 0xff0088cc, new float[]{5F*APP.density, 5F*APP.density, 0, 0, 0, 0,5F*APP.density, 5F*APP.density});
        nicknameActived.setStroke((int)(1F*APP.density), 0xff0088cc);


        // Selected is listed before pressed, so a selected button keeps its filled look even while
        // pressed.
        final StateListDrawable inputMethodNicknameStateList=new StateListDrawable();
        inputMethodNicknameStateList.addState(new int[]{android.R.attr.state_selected}, nicknameActived);
        inputMethodNicknameStateList.addState(new int[]{android.R.attr.state_pressed}, nicknamePressedBg);
        inputMethodNicknameStateList.addState(new int[]{},nicknameBase);

        nicknameButton=(Button)findViewById(R.id.INPUT_METHOD_NICKNAME);
        nicknameButton.setBackgroundDrawable(inputMethodNicknameStateList);
        nicknameButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // setTextColor(int) uses one color in every state. The white text only suits the selected
        // fill, so changing which button is selected also needs the text colors changed.
        nicknameButton.setTextColor(0xffffffff);
        nicknameButton.setText("會員帳號查詢");
        nicknameButton.setPadding(0, 0, 0, 0);
        // The account search is the default choice, which is why the title, hint text and field
        // settings below all refer to the member account.
        nicknameButton.setSelected(true);

        GradientDrawable emailBase=new GradientDrawable();
        emailBase.setColor(0x00000000);
        // Middle button: no corner radii, so square corners, with the 1 dp blue border drawn in
        // all three states.
        emailBase.setStroke((int)(1F*APP.density), 0xff0088cc);


        GradientDrawable emailPressedBg=new GradientDrawable();
        emailPressedBg.setColor(0x1a0088cc);
        emailPressedBg.setStroke((int)(1F*APP.density), 0xff0088cc);


        GradientDrawable emailActived=new GradientDrawable();
        emailActived.setColor(0xff0088cc);
        emailActived.setStroke((int)(1F*APP.density), 0xff0088cc);


        final StateListDrawable inputMethodEmailStateList=new StateListDrawable();
        inputMethodEmailStateList.addState(new int[]{android.R.attr.state_selected}, emailActived);
        inputMethodEmailStateList.addState(new int[]{android.R.attr.state_pressed}, emailPressedBg);
        inputMethodEmailStateList.addState(new int[]{},emailBase);

        emailButton=(Button)findViewById(R.id.INPUT_METHOD_EMAIL);
        emailButton.setBackgroundDrawable(inputMethodEmailStateList);
        emailButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Blue text on the unselected, transparent background, the opposite of the white text on
        // the selected account button.
        emailButton.setTextColor(0xff0088cc);
        emailButton.setText("電子信箱查詢");
        emailButton.setPadding(0, 0, 0, 0);

        GradientDrawable telBase=new GradientDrawable();
        telBase.setColor(0x00000000);
        // Only top-right and bottom-right are rounded, mirroring the account button so this one
        // closes the right end of the row.
        telBase.setCornerRadii(new float[]{0, 0, 5F*APP.density, 5F*APP.density, 5F*APP.density, 5F*APP.density,0, 0});

        GradientDrawable telPressedBg=DrawableFactory.createBordered(telBase, (int)(1F*APP.density), 0xff0088cc, 0x1a0088cc, new float[]{0, 0, 5F*APP.density, 5F*APP.density, 5F*APP.density, 5F*APP.density,0, 0});

        GradientDrawable telActived=DrawableFactory.createBordered(telPressedBg, (int)(1F*APP.density), 0xff0088cc, 0xff0088cc, new float[]{0, 0, 5F*APP.density, 5F*APP.density, 5F*APP.density, 5F*APP.density,0, 0});
        telActived.setStroke((int)(1F*APP.density), 0xff0088cc);


        final StateListDrawable inputMethodTelStateList=new StateListDrawable();
        inputMethodTelStateList.addState(new int[]{android.R.attr.state_selected}, telActived);
        inputMethodTelStateList.addState(new int[]{android.R.attr.state_pressed}, telPressedBg);
        inputMethodTelStateList.addState(new int[]{},telBase);

        telButton=(Button)findViewById(R.id.INPUT_METHOD_TEL);
        telButton.setBackgroundDrawable(inputMethodTelStateList);
        telButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        telButton.setTextColor(0xff0088cc);
        telButton.setText("行動電話查詢");
        telButton.setPadding(0, 0, 0, 0);

        inputTitle=(TextView)findViewById(R.id.INPUT_TITLE);
        inputTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        inputTitle.setTextColor(0xff666666);
        inputTitle.setText("使用會員帳號查詢");

        inputField=(EditText)findViewById(R.id.INPUT_OBJ);
        inputField.setBackgroundDrawable(new ColorDrawable(0x00000000));
        inputField.setPadding(0, (int)(5f*APP.density), 0, (int)(5f*APP.density));
        // 0x91 is visible-password text, so the typed entry shows without masking. 0x10000006 is
        // the Done action without the full-screen extract UI, since this is the only field.
        inputField.setInputType(0x91);
        inputField.setImeOptions(0x10000006);

        InputFilter[] inputFilters={
                new InputFilter.LengthFilter(20)
        };
        // built but not used
        new InputFilter.LengthFilter(100);
        // Only the 20-character filter is applied, and setFilters replaces any length limit set in
        // XML.
        inputField.setFilters(inputFilters);

        inputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        inputField.setTextColor(0xff333333);
        inputField.setHint("請輸入您的會員帳號");
        inputField.setHintTextColor(0xffcdcdcd);

        inputAlertIcon=(ImageView)findViewById(R.id.INPUT_ALERT);
        inputAlertIcon.setImageResource(R.drawable.alert);
        // Hidden at start; nothing in this constructor shows it.
        inputAlertIcon.setVisibility(View.INVISIBLE);

        inputDivider=findViewById(R.id.INPUT_BR);
        inputDivider.setBackgroundColor(0xffcccccc);

        systemErrorText=(TextView)findViewById(R.id.SYS_ERR_MSG);
        systemErrorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        systemErrorText.setTextColor(0xffff0000);
        systemErrorText.setGravity(Gravity.CENTER);

        // Blue 12 dp hint saying the system will look up the member's password and send it to the
        // email used at registration. Its wording fits the account search, the default.
        hintText=(TextView)findViewById(R.id.INPUT_HINT);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        hintText.setTextColor(0xff0088cc);
        hintText.setText("請輸入您的會員帳號，系統會自動查詢您的會員密碼，並將密碼寄送到您註冊時所使用的電子信箱中");
        hintText.setGravity(Gravity.CENTER_VERTICAL);

        // Created and labeled here only; showing and dismissing it is left to whoever uses the
        // public field.
        progressDialog=new ProgressDialog(getContext());
        progressDialog.setMessage("處理中");

    }

    /**
     * Field initializers like this run before the constructor body, so each receiver gets the form
     * while its widget fields are still null. The two differ only in the 0 or 1 passed.
     */
    public final FormResultReceiver watcherOne=new FormResultReceiver(this, 0);

    public final FormResultReceiver watcherTwo=new FormResultReceiver(this, 1);

}
