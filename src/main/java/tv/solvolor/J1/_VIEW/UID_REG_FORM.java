/*
 * Builds the account registration screen: it inflates a layout into this absolute-positioned view,
 * then looks up each child by id and styles it in code. Styling covers texts, colors, dp sizes,
 * input types, length limits and pressed or selected backgrounds. The constructor creates the
 * dialog listener and two result receivers first, then fills every public view field, so those
 * fields stay null until construction ends. The form starts invisible with the male button
 * preselected, and a progress dialog is prepared but not shown.
 */
package tv.solvolor.J1._VIEW;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chat.uuchat.R;

import chat.FilterClickListener;
import app.chatui.DrawableFactory;
import app.dialog.DialogActionListener;

import app.model.AppState;

import app.ui2.RegFormEditorListener;
import app.ui2.RegisterResultReceiver;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.ALERT_1;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import androidx.core.content.ContextCompat;

public class UID_REG_FORM extends AbsoluteLayout_V1
{

	public APP	app											= null;
	public Button backButton									= null;
	public Button registerButton								= null;
	public ALERT_1 alert										= null;
	public ScrollView mainScroll								= null;
	/**
	 * Each text field has five views: a title, the input, an alert icon, an underline and an error
	 * message. The nickname group is titled and hinted as the account, and the name group as the
	 * nickname.
	 */
	public TextView nicknameTitle								= null;
	public EditText nicknameInput								= null;
	public ImageView nicknameAlert								= null;
	public View nicknameLine									= null;
	public TextView nicknameErrorMessage						= null;
	public TextView passwordTitle								= null;
	public EditText passwordInput								= null;
	public ImageView passwordAlert								= null;
	public View passwordLine									= null;
	public TextView passwordErrorMessage						= null;
	public TextView passwordRepeatTitle							= null;
	public EditText passwordRepeatInput							= null;
	public ImageView passwordRepeatAlert						= null;
	public View passwordRepeatLine								= null;
	public TextView passwordRepeatErrorMessage					= null;
	public TextView nameTitle									= null;
	public EditText nameInput									= null;
	public ImageView nameAlert									= null;
	public View nameLine										= null;
	public TextView nameErrorMessage							= null;
	public TextView telTitle									= null;
	public EditText telInput									= null;
	public ImageView telAlert									= null;
	public View telLine											= null;
	public TextView telErrorMessage								= null;
	public TextView emailTitle									= null;
	public EditText emailInput									= null;
	public ImageView emailAlert									= null;
	public View emailLine										= null;
	public TextView emailErrorMessage							= null;
	public TextView sexTitle									= null;
	public Button femaleButton									= null;
	public Button maleButton									= null;
	public CheckBox ruleAgreeCheckBox							= null;
	public TextView ruleMessage									= null;
	public TextView systemErrorMessage							= null;
	public TextView lastMessageTitle							= null;
	public Button goLogonButton									= null;

	// ProgressDialog
	public ProgressDialog progressDialog						= null;



	/**
	 * Built before initViewContent runs, so every view field is still null while this listener and
	 * the two receivers are being constructed.
	 */
	public final DialogActionListener dialogActionListener;
	/**
	 * The two receivers are built the same way and differ only in the index passed with this form,
	 * 0 here and 1 below.
	 */
	public final RegisterResultReceiver firstResultReceiver;
	public final RegisterResultReceiver secondResultReceiver;



	/**
	 * Order matters here: the final listener and receivers and the app field are all assigned
	 * before initViewContent, so they are in place once the views exist.
	 */
	public UID_REG_FORM(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		new GestureDetector(new FilterClickListener(this, 20));

		dialogActionListener = new DialogActionListener(20, this);
		firstResultReceiver = new RegisterResultReceiver(this, 0);
		secondResultReceiver = new RegisterResultReceiver(this, 1);

		app = APP.instance;

		initViewContent();
	}

	private void initViewContent()
	{

		// This must run first, because it attaches the layout's children to this view. Every
		// findViewById below returns null without it, and the first setter on a null view fails.
		inflate(getContext(), R.layout.uid_reg_form, this);

		// The form starts hidden on an opaque white background; -1 is 0xFFFFFFFF as an ARGB color
		// int.
		this.setVisibility(View.INVISIBLE);
		this.setBackgroundColor(-1);

		// Transparent Drawable
		GradientDrawable transparentDrawable = new GradientDrawable();
		// Color 0 is fully transparent, so an unpressed button shows whatever lies behind it.
		transparentDrawable.setColor(0);

		// Gray Drawable
		GradientDrawable grayDrawable = DrawableFactory.create(0x66888888);

		// Gray when pressed, otherwise transparent
		StateListDrawable borderGray1 = new StateListDrawable();
		// The order of addState matters: the first matching entry wins, and an empty state set
		// matches every state, so the pressed entry has to come before it.
		borderGray1.addState(new int[]
		{ android.R.attr.state_pressed }, grayDrawable);
		borderGray1.addState(new int[] {}, transparentDrawable);

		// Top Back Icon
		Drawable ic_top_back = ContextCompat.getDrawable(getContext(), R.drawable.top_back);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set by hand to 24
		// dp; at density 2.0 this gives 48 by 48 pixels.
		int ic_top_back_WidthHeight = (int) (24 * APP.density);
		ic_top_back.setBounds(0, 0, ic_top_back_WidthHeight, ic_top_back_WidthHeight);
		this.backButton = (Button) this.findViewById(R.id.BACK_BTN);
		this.backButton.setBackgroundDrawable(borderGray1);
		this.backButton.setCompoundDrawables(ic_top_back, null, null, null);
		// The left padding is 15.5 dp, truncated to whole pixels: density 2.0 gives 31, and
		// density 3.0 gives 46 from 46.5.
		this.backButton.setPadding((int) (31 * APP.density / 2), 0, 0, 0);

		// Submit Button Drawable
		StateListDrawable borderGray2 = new StateListDrawable();
		borderGray2.addState(new int[]
		{ android.R.attr.state_pressed }, grayDrawable);
		borderGray2.addState(new int[] {}, transparentDrawable);

		this.registerButton = (Button) this.findViewById(R.id.UID_REG_BTN);
		this.registerButton.setBackgroundDrawable(borderGray2);
		this.registerButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.registerButton.setTextColor(-1);
		// The label reads "submit", in white (-1) at 14 dp.
		this.registerButton.setText("送出");
		this.registerButton.setPadding(0, 0, 0, 0);

		this.alert = (ALERT_1) this.findViewById(R.id.ALERT);

		this.mainScroll = (ScrollView) this.findViewById(R.id.MAIN);

		this.nicknameTitle = (TextView) this.findViewById(R.id.U_NICKNAME_TITLE);
		this.nicknameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.nicknameTitle.setTextColor(-10066330);
		this.nicknameTitle.setText("帳號");

		this.nicknameInput = (EditText) this.findViewById(R.id.U_NICKNAME_OBJ);
		this.nicknameInput.setBackgroundDrawable(new ColorDrawable(0));
		this.nicknameInput.setPadding(0, (int) (5 * APP.density), 0, (int) (5 * APP.density));
		// The two variations are values, not flags: 0x80 OR 0x90 is 0x90, so the result is the
		// visible-password variation and the account text is shown unmasked.
		this.nicknameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		// NEXT moves focus to the following field. NO_EXTRACT_UI keeps the keyboard from opening a
		// fullscreen editor, typically in landscape.
		this.nicknameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// The text is capped at 20 characters; longer typed or pasted text is cut to fit.
		this.nicknameInput.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(20) });
		this.nicknameInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.nicknameInput.setTextColor(-13421773);
		this.nicknameInput.setHint("請輸入會員帳號");
		this.nicknameInput.setHintTextColor(-3289651);
		// Indices run 0 to 4 in field order: account, password, password repeat, nickname and
		// phone.
		this.nicknameInput.setOnEditorActionListener(new RegFormEditorListener(this, 0));

		this.nicknameAlert = (ImageView) this.findViewById(R.id.U_NICKNAME_ALERT);
		this.nicknameAlert.setImageResource(R.drawable.alert);
		// INVISIBLE rather than GONE, so the icon keeps its place in the layout while hidden.
		this.nicknameAlert.setVisibility(View.INVISIBLE);

		this.nicknameLine = (View) this.findViewById(R.id.U_NICKNAME_BR);
		// -3355444 is 0xFFCCCCCC, a light gray underline.
		this.nicknameLine.setBackgroundColor(-3355444);

		// Starts empty: centered red text at 10 dp, where -65536 is 0xFFFF0000.
		this.nicknameErrorMessage = (TextView) this.findViewById(R.id.U_NICKNAME_ERR_MSG);
		this.nicknameErrorMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		this.nicknameErrorMessage.setTextColor(-65536);
		this.nicknameErrorMessage.setGravity(Gravity.CENTER);

		this.passwordTitle = (TextView) this.findViewById(R.id.U_PASSWORD_TITLE);
		this.passwordTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.passwordTitle.setTextColor(-10066330);
		this.passwordTitle.setText("密碼");

		this.passwordInput = (EditText) this.findViewById(R.id.U_PASSWORD_OBJ);
		this.passwordInput.setBackgroundDrawable(new ColorDrawable(0));
		this.passwordInput.setPadding(0, (int) (5 * APP.density), 0, (int) (5 * APP.density));
		// The plain password variation, so unlike the account field this text is masked.
		this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		this.passwordInput.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(20) });
		this.passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.passwordInput.setTextColor(-13421773);
		this.passwordInput.setHint("請輸入會員密碼");
		this.passwordInput.setHintTextColor(-3289651);
		this.passwordInput.setOnEditorActionListener(new RegFormEditorListener(this, 1));

		this.passwordAlert = (ImageView) this.findViewById(R.id.U_PASSWORD_ALERT);
		this.passwordAlert.setImageResource(R.drawable.alert);
		this.passwordAlert.setVisibility(View.INVISIBLE);

		this.passwordLine = (View) this.findViewById(R.id.U_PASSWORD_BR);
		this.passwordLine.setBackgroundColor(-3355444);

		this.passwordErrorMessage = (TextView) this.findViewById(R.id.U_PASSWORD_ERR_MSG);
		this.passwordErrorMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		this.passwordErrorMessage.setTextColor(-65536);
		this.passwordErrorMessage.setGravity(Gravity.CENTER);

		this.passwordRepeatTitle = (TextView) this.findViewById(R.id.U_PASSWORDR_TITLE);
		this.passwordRepeatTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.passwordRepeatTitle.setTextColor(-10066330);
		this.passwordRepeatTitle.setText("密碼確認");

		this.passwordRepeatInput = (EditText) this.findViewById(R.id.U_PASSWORDR_OBJ);
		this.passwordRepeatInput.setBackgroundDrawable(new ColorDrawable(0));
		this.passwordRepeatInput.setPadding(0, (int) (5 * APP.density), 0, (int) (5 * APP.density));
		// Same masked input as the password field, with the same 20-character cap.
		this.passwordRepeatInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.passwordRepeatInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		this.passwordRepeatInput.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(20) });
		this.passwordRepeatInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.passwordRepeatInput.setTextColor(-13421773);
		this.passwordRepeatInput.setHint("請再次輸入密碼");
		this.passwordRepeatInput.setHintTextColor(-3289651);
		this.passwordRepeatInput.setOnEditorActionListener(new RegFormEditorListener(this, 2));

		this.passwordRepeatAlert = (ImageView) this.findViewById(R.id.U_PASSWORDR_ALERT);
		this.passwordRepeatAlert.setImageResource(R.drawable.alert);
		this.passwordRepeatAlert.setVisibility(View.INVISIBLE);

		this.passwordRepeatLine = (View) this.findViewById(R.id.U_PASSWORDR_BR);
		this.passwordRepeatLine.setBackgroundColor(-3355444);

		this.passwordRepeatErrorMessage = (TextView) this.findViewById(R.id.U_PASSWORDR_ERR_MSG);
		this.passwordRepeatErrorMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		this.passwordRepeatErrorMessage.setTextColor(-65536);
		this.passwordRepeatErrorMessage.setGravity(Gravity.CENTER);

		this.nameTitle = (TextView) this.findViewById(R.id.U_NAME_TITLE);
		this.nameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.nameTitle.setTextColor(-10066330);
		this.nameTitle.setText("暱稱");

		this.nameInput = (EditText) this.findViewById(R.id.U_NAME_OBJ);
		this.nameInput.setBackgroundDrawable(new ColorDrawable(0));
		this.nameInput.setPadding(0, (int) (5 * APP.density), 0, (int) (5 * APP.density));
		// Any plain text is accepted, up to 20 characters like the fields above.
		this.nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
		this.nameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		this.nameInput.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(20) });
		this.nameInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.nameInput.setTextColor(-13421773);
		this.nameInput.setHint("請輸入您的暱稱");
		this.nameInput.setHintTextColor(-3289651);
		this.nameInput.setOnEditorActionListener(new RegFormEditorListener(this, 3));

		this.nameAlert = (ImageView) this.findViewById(R.id.U_NAME_ALERT);
		this.nameAlert.setImageResource(R.drawable.alert);
		this.nameAlert.setVisibility(View.INVISIBLE);

		this.nameLine = (View) this.findViewById(R.id.U_NAME_BR);
		this.nameLine.setBackgroundColor(-3355444);

		this.nameErrorMessage = (TextView) this.findViewById(R.id.U_NAME_ERR_MSG);
		this.nameErrorMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		this.nameErrorMessage.setTextColor(-65536);
		this.nameErrorMessage.setGravity(Gravity.CENTER);

		this.telTitle = (TextView) this.findViewById(R.id.U_TEL_TITLE);
		this.telTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.telTitle.setTextColor(-10066330);
		this.telTitle.setText("行動電話");

		this.telInput = (EditText) this.findViewById(R.id.U_TEL_OBJ);
		this.telInput.setBackgroundDrawable(new ColorDrawable(0));
		this.telInput.setPadding(0, (int) (5 * APP.density), 0, (int) (5 * APP.density));
		// Phone keyboard; the 20-character filter is the only length rule applied here.
		this.telInput.setInputType(InputType.TYPE_CLASS_PHONE);
		this.telInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		this.telInput.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(20) });
		this.telInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.telInput.setTextColor(-13421773);
		this.telInput.setHint("請輸入您的行動電話");
		this.telInput.setHintTextColor(-3289651);
		this.telInput.setOnEditorActionListener(new RegFormEditorListener(this, 4));

		this.telAlert = (ImageView) this.findViewById(R.id.U_TEL_ALERT);
		this.telAlert.setImageResource(R.drawable.alert);
		this.telAlert.setVisibility(View.INVISIBLE);

		this.telLine = (View) this.findViewById(R.id.U_TEL_BR);
		this.telLine.setBackgroundColor(-3355444);

		this.telErrorMessage = (TextView) this.findViewById(R.id.U_TEL_ERR_MSG);
		this.telErrorMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		this.telErrorMessage.setTextColor(-65536);
		this.telErrorMessage.setGravity(Gravity.CENTER);

		this.emailTitle = (TextView) this.findViewById(R.id.U_EMAIL_TITLE);
		this.emailTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.emailTitle.setTextColor(-10066330);
		this.emailTitle.setText("電子信箱");

		this.emailInput = (EditText) this.findViewById(R.id.U_EMAIL_OBJ);
		this.emailInput.setBackgroundDrawable(new ColorDrawable(0));
		this.emailInput.setPadding(0, (int) (5 * APP.density), 0, (int) (5 * APP.density));
		this.emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// DONE instead of NEXT makes email the last field in the keyboard's next-field sequence.
		this.emailInput.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// Email allows up to 100 characters, five times the limit of the other fields.
		this.emailInput.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(100) });
		this.emailInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.emailInput.setTextColor(-13421773);
		this.emailInput.setHint("請輸入您的電子信箱");
		this.emailInput.setHintTextColor(-3289651);

		this.emailAlert = (ImageView) this.findViewById(R.id.U_EMAIL_ALERT);
		this.emailAlert.setImageResource(R.drawable.alert);
		this.emailAlert.setVisibility(View.INVISIBLE);

		this.emailLine = (View) this.findViewById(R.id.U_EMAIL_BR);
		this.emailLine.setBackgroundColor(-3355444);

		this.emailErrorMessage = (TextView) this.findViewById(R.id.U_EMAIL_ERR_MSG);
		this.emailErrorMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		this.emailErrorMessage.setTextColor(-65536);
		this.emailErrorMessage.setGravity(Gravity.CENTER);

		this.sexTitle = (TextView) this.findViewById(R.id.U_SEX_TITLE);
		this.sexTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.sexTitle.setTextColor(-10066330);
		this.sexTitle.setText("性別");

		// Female Button Color Drawable
		float[] femaleButtonRadiusArray = new float[]
		{ 0f, 0f, 5 * APP.density, 5 * APP.density, 5 * APP.density, 5 * APP.density, 0f, 0f };

		// setCornerRadii takes four x,y pairs in the order top-left, top-right, bottom-right,
		// bottom-left. The female array rounds only the right corners, by 5 dp (10 px at density
		// 2.0), making this the right half of a two-button control.
		GradientDrawable femalePadding = new GradientDrawable();
		femalePadding.setColor(0x00000000);
		femalePadding.setCornerRadii(femaleButtonRadiusArray);

		GradientDrawable femalePress = DrawableFactory.createBordered(femalePadding,
				(int) APP.density, 0xFF0088CC, 0x1A0088CC, femaleButtonRadiusArray);
		GradientDrawable femaleSelected = DrawableFactory.createBordered(femalePress,
				(int) APP.density, 0xFF0088CC, 0xFF0088CC, femaleButtonRadiusArray);
		// The stroke width is density truncated to an int; at density 1.5 this is 1 px.
		femaleSelected.setStroke((int) APP.density, 0xFF0088CC);

		StateListDrawable femaleButtonDrawable = new StateListDrawable();
		// Selected is listed before pressed, so a selected button keeps its selected look while
		// pressed; the empty set comes last as the fallback.
		femaleButtonDrawable.addState(new int[]
		{ android.R.attr.state_selected }, femaleSelected);
		femaleButtonDrawable.addState(new int[]
		{ android.R.attr.state_pressed }, femalePress);
		femaleButtonDrawable.addState(new int[] {}, femalePadding);

		this.femaleButton = (Button) this.findViewById(R.id.U_SEX_BTN_0);
		this.femaleButton.setBackgroundDrawable(femaleButtonDrawable);
		this.femaleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.femaleButton.setTextColor(0xFF0088CC);
		this.femaleButton.setText("女");
		this.femaleButton.setPadding(0, 0, 0, 0);

		// Male Button Color Drawable
		float[] maleButtonRadiusArray = new float[]
		{ 5 * APP.density, 5 * APP.density, 0f, 0f, 0f, 0f, 5 * APP.density, 5 * APP.density };

		// Mirror of the female set: this array rounds the top-left and bottom-left corners, the
		// left half of the control.
		GradientDrawable manPadding = new GradientDrawable();
		manPadding.setColor(0x00000000);
		manPadding.setCornerRadii(maleButtonRadiusArray);

		GradientDrawable manPress = DrawableFactory.createBordered(manPadding,
				(int) APP.density, 0xFF0088CC, 0x1A0088CC, maleButtonRadiusArray);
		GradientDrawable manButtonDrawable = DrawableFactory.createBordered(manPress,
				(int) APP.density, 0xFF0088CC, 0xFF0088CC, maleButtonRadiusArray);
		manButtonDrawable.setStroke((int) APP.density, 0xFF0088CC);

		StateListDrawable maleButtonDrawable = new StateListDrawable();
		maleButtonDrawable.addState(new int[]
		{ android.R.attr.state_selected }, manButtonDrawable);
		maleButtonDrawable.addState(new int[]
		{ android.R.attr.state_pressed }, manPress);
		maleButtonDrawable.addState(new int[] {}, manPadding);

		this.maleButton = (Button) this.findViewById(R.id.U_SEX_BTN_1);
		this.maleButton.setBackgroundDrawable(maleButtonDrawable);
		this.maleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// The text colors match the initial selection: white on this selected button, blue on the
		// unselected female one.
		this.maleButton.setTextColor(-1);
		this.maleButton.setText("男");
		this.maleButton.setPadding(0, 0, 0, 0);
		// Male is the choice shown when the form first appears.
		this.maleButton.setSelected(true);

		this.ruleAgreeCheckBox = (CheckBox) this.findViewById(R.id.RULE_AGREE);

		// The span offsets below count characters in this text: indexes 6 to 9 are 服務條款 (terms of
		// service) and 13 to 17 are 隱私權政策 (privacy policy). Any change to the wording must move
		// the ranges with it.
		SpannableString spannableString = new SpannableString("我同意接受 服務條款 和 隱私權政策");
		// The link base is the first entry of AppState.config.hosts, which must hold at least one
		// host when the form is built.
		String spannableStringUrl = (String) AppState.config.hosts.get(0) + "/index.phtml?PUT=up_terms";

		URLSpan urlSpan1 = new URLSpan(spannableStringUrl);
		// The end offset is exclusive, so 6..10 spans exactly four characters. The flag only
		// decides whether text inserted at the start edge joins the span.
		spannableString.setSpan(urlSpan1, 6, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(0xFF2263E6);
		spannableString.setSpan(foregroundColorSpan1, 6, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// The same host is reused with a second path for the privacy span.
		spannableStringUrl = (String) AppState.config.hosts.get(0) + "/U/?PUT=u_privacy";

		URLSpan urlSpan2 = new URLSpan(spannableStringUrl);
		// 13..18 covers the last five characters, ending at the text's length of 18.
		spannableString.setSpan(urlSpan2, 13, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(0xFF2263E6);
		spannableString.setSpan(foregroundColorSpan2, 13, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		this.ruleMessage = (TextView) this.findViewById(R.id.RULE_MESSAGE);
		this.ruleMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.ruleMessage.setText(spannableString, TextView.BufferType.SPANNABLE);
		// LinkMovementMethod makes the URLSpans respond to taps; without it the links are only
		// colored text.
		this.ruleMessage.setMovementMethod(LinkMovementMethod.getInstance());
		this.ruleMessage.setGravity(Gravity.CENTER_VERTICAL);

		// Starts empty: red text at 12 dp for errors not tied to a single field.
		this.systemErrorMessage = (TextView) this.findViewById(R.id.SYS_ERR_MSG);
		this.systemErrorMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		this.systemErrorMessage.setTextColor(-65536);
		this.systemErrorMessage.setGravity(Gravity.CENTER);

		AbsoluteLayout_V1 AbsoluteLayout_V1_1 = (AbsoluteLayout_V1) this.findViewById(R.id.LAST);
		AbsoluteLayout_V1_1.setBackgroundColor(0xFFDADCE6);

		AbsoluteLayout_V1 AbsoluteLayout_V1_2 = (AbsoluteLayout_V1) this.findViewById(R.id.LAST_MSG_VIEW);

		this.lastMessageTitle = (TextView) this.findViewById(R.id.LAST_MSG_TITLE);
		this.lastMessageTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.lastMessageTitle.setTextColor(0xFF4D4D4D);
		// Reads "already have an account?", and is paired with the "log in now" button below.
		this.lastMessageTitle.setText("已經有帳號？");
		this.lastMessageTitle.setGravity(Gravity.CENTER);

		// The same pressed-gray, otherwise transparent pattern as the back and submit buttons, in
		// its own StateListDrawable.
		StateListDrawable GoLoginButtonDrawable = new StateListDrawable();
		GoLoginButtonDrawable.addState(new int[]
		{ android.R.attr.state_pressed }, grayDrawable);
		GoLoginButtonDrawable.addState(new int[] {}, transparentDrawable);

		this.goLogonButton = (Button) this.findViewById(R.id.GO_UID_LOGON_BTN);
		this.goLogonButton.setBackgroundDrawable(GoLoginButtonDrawable);
		this.goLogonButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.goLogonButton.setTextColor(0xFF1B34B3);
		this.goLogonButton.setText("立即登入");
		this.goLogonButton.setPadding(0, 0, 0, 0);

		// Built on this view's context with the message "processing"; nothing here shows it.
		this.progressDialog = new ProgressDialog(this.getContext());
		this.progressDialog.setMessage("處理中");

	}
}
