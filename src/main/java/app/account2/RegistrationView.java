/*
 * Builds and lays out a sign-up form with a header, a phone row with a country-code picker, an
 * email row, a submit button, a tappable agreement line and an optional bottom contact bar. The
 * constructor creates every child view once and picks Traditional or Simplified Chinese text from
 * AppState.config.retryCount. layoutChildren then positions those views by absolute coordinates
 * from the size that layoutChanged derives from screen size and AppState.config insets. Clicks,
 * editor actions and link taps go to small listener objects that hold this view and an integer
 * code. Server errors come back through showError as a Bundle, and web pages open as stacked
 * panels through openWebPanel.
 */
package app.account2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chat.uuchat.R;
import com.zego.ve.d_2;

import java.util.ArrayList;
import java.util.HashMap;

import chat.FilterClickListener;
import app.chatui.DrawableFactory;
import app.model.AppState;
import app.ui.AbsoluteLayoutParams;
import android.text.method.LinkMovementMethod;
import app.ui.click.ScrollTouchListener;
import app.ui2.WebPanelView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class RegistrationView extends AbsoluteLayout_V1 {
    /**
     * Form fields held as public strings for the listener classes; nothing in this class reads or
     * writes them after construction.
     */
    public String phone;
    public String email;
    public String nickname;
    public String password;
    public String passwordRepeat;

    public int width=0;		// 視窗寬度
    public int height=0;	// 視窗高度
    /**
     * Vertical shift of the whole view, zero or negative, set by layoutChanged and applied as the
     * layout y so the form moves up when AppState.config.rank exceeds frameRate.
     */
    public int keyboardOffset=0;

    /**
     * Zero means hidden: hidePanel returns early on zero and sets it back to zero before the
     * slide-out animation starts, so a second call during the animation does nothing.
     */
    public int shownState=0;
    /**
     * Seeded in the constructor with empty strings under NICKNAME, PASSWORD and PASSWORDR,
     * matching keys that showError also reports on.
     */
    public final HashMap formValues=new HashMap();
    /**
     * Time in milliseconds of the last accepted openWebPanel call, used to drop repeats within one
     * second.
     */
    public long lastClickTime=0;
    /**
     * Web panels opened by openWebPanel, kept so layoutChildren can ask each to lay itself out
     * again after a size change.
     */
    public final ArrayList webPanels=new ArrayList();

    public AbsoluteLayout_V1 headerView=null;
    public ScrollView scrollView=null;
    public AbsoluteLayout_V1 contentLayout=null;
    public Button backButton;
    public TextView titleView=null;
    public Button loginButton;
    public AbsoluteLayout_V1 headerDivider=null;
    public AbsoluteLayout_V1 phoneRow=null;
    public AbsoluteLayout_V1 phoneUnderline=null;
    public AbsoluteLayout_V1 countryDivider=null;
    public ImageView phoneIcon=null;
    public ImageView countryArrow=null;
    public AbsoluteLayout_V1 emailRow=null;
    public AbsoluteLayout_V1 emailUnderline=null;
    public ImageView emailAlertIcon=null;
    public ImageView phoneAlertIcon;
    public ImageView emailIcon=null;
    public Button contactButton;
    public EditText emailInput=null;
    public AbsoluteLayout_V1 submitRow=null;
    public Button submitButton=null;
    public AbsoluteLayout_V1 agreementRow=null;
    public AbsoluteLayout_V1 contactDivider;
    public TextView agreementView=null;


    public Button countryCodeButton;
    public EditText phoneInput;
    public ProgressDialog progressDialog;
    /**
     * The three result receivers share one class and differ only by the codes 0, 1 and 2; they are
     * built once here and kept final so other code can reach them.
     */
    public final SignUpResultReceiver dismissListener;
    public final SignUpResultReceiver focusListener;
    public final SignUpResultReceiver retryListener;
    public final GestureDetector gestureDetector;
    public final APP app;
    /**
     * Start as TW and +886 and are joined as "TW +886" for the country button label; the button is
     * labeled only in the constructor.
     */
    public String countryCode;
    public String dialingCode;
    public AbsoluteLayout_V1 bottomBar;

    /**
     * Builds the whole view tree in a fixed order: header, scroll area with its content rows,
     * bottom bar, then the progress dialog. Sizes and positions are left to layoutChildren, so the
     * view must be laid out before it looks right.
     */
    public RegistrationView(Context context) {
        super(context);
        this.app=APP.instance;
        countryCode="TW";
        dialingCode="+886";

        // Clearing first means the map always holds exactly these three empty entries after
        // construction.
        formValues.clear();
        formValues.put("NICKNAME", "");
        formValues.put("PASSWORD", "");
        formValues.put("PASSWORDR", "");

        // Starts invisible; showing the form is left to callers, since nothing in this class makes
        // it visible again.
        setVisibility(View.INVISIBLE);
        setBackgroundColor(0xFFFFFFFF);
        // The gesture detector and every click listener take this view plus an integer code, so
        // one listener class can serve several controls by switching on the code.
        gestureDetector=new GestureDetector(getContext(), new FilterClickListener(this, 12));

        final RegistrationClickListener rootClick=new RegistrationClickListener(this, 3);
        final ScrollTouchListener scrollTouch=new ScrollTouchListener(this, 15);
        final RegistrationClickListener backClick=new RegistrationClickListener(this, 4);
        final RegistrationClickListener contactClick=new RegistrationClickListener(this, 5);
        final RegistrationClickListener loginClick=new RegistrationClickListener(this, 0);
        final RegistrationClickListener countryClick=new RegistrationClickListener(this, 1);
        final RegistrationClickListener submitClick=new RegistrationClickListener(this, 2);
        dismissListener = new SignUpResultReceiver(this, 0);
        focusListener = new SignUpResultReceiver(this, 1);
        retryListener = new SignUpResultReceiver(this, 2);

        setOnClickListener(rootClick);

        headerView=new AbsoluteLayout_V1(getContext());
        headerView.setBackgroundColor(0xFFFFFFFF);

        scrollView=new ScrollView(getContext());
        // 16777215 is 0x00FFFFFF, whose alpha byte is zero, so the scroll area is fully
        // transparent and the white root background shows through.
        scrollView.setBackgroundColor(16777215);
        scrollView.setOnTouchListener(scrollTouch);

        contentLayout=new AbsoluteLayout_V1(getContext());
        contentLayout.setBackgroundColor(0x00000000);

        addView(headerView);
        addView(scrollView);
        scrollView.addView(contentLayout);

        // The transparent and pressed drawables are shared by the back and login buttons; each
        // button gets its own StateListDrawable, with the pressed state listed before the empty
        // catch-all state so a press matches first.
        final GradientDrawable transparentBackground=new GradientDrawable();
        transparentBackground.setColor(0x00000000);

        final GradientDrawable pressedBackground=DrawableFactory.create(0x66888888);

        final StateListDrawable buttonBackground=new StateListDrawable();
        buttonBackground.addState(new int[] { android.R.attr.state_pressed }, pressedBackground);
        buttonBackground.addState(new int[] {  }, transparentBackground);

        // Icon size in pixels from 24dp; with density 2.0 it is 48, and the bounds below are
        // needed because setCompoundDrawables uses the bounds as set.
        final int buttonIconSize=(int)(24F*APP.density);
        // mutate() gives this drawable its own state, so the gray tint does not change the same
        // resource used elsewhere.
        final Drawable backIcon=DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.top_back)).mutate();
        backIcon.setBounds(0, 0, buttonIconSize, buttonIconSize);
        DrawableCompat.setTint(backIcon, 0xFF333333);

        backButton=new Button(getContext());
        backButton.setBackground(buttonBackground);
        backButton.setCompoundDrawables(backIcon, null, null, null);
        // Left padding of 15.5dp truncated to pixels: density 2.0 gives 31, density 3.0 gives
        // 46.5, stored as 46.
        backButton.setPadding((int)(31F*APP.density/2), 0, 0, 0);
        backButton.setOnClickListener(backClick);

        titleView=new TextView(getContext());
        // A retryCount of 1 selects Simplified Chinese text and any other value selects
        // Traditional; the same three-way test repeats for each label below.
        final int retryCount = AppState.config.retryCount;
        if(retryCount != 1){
            if(retryCount != 2){
                titleView.setText("註冊");
            }else{
                titleView.setText("註冊");
            }
        }else{
            titleView.setText("注册");
        }

        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);

        final StateListDrawable loginBackground=new StateListDrawable();
        loginBackground.addState(new int[] { android.R.attr.state_pressed }, pressedBackground);
        loginBackground.addState(new int[] {  }, transparentBackground);
        loginButton=new Button(getContext());
        loginButton.setBackground(loginBackground);

        final int retryCount2 = AppState.config.retryCount;
        if(retryCount2 != 1){
            if(retryCount2 != 2){
                loginButton.setText("登入");
            }else{
                loginButton.setText("登入");
            }
        }else{
            loginButton.setText("登入");
        }

        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F);
        loginButton.setPadding(0, 0, 0, 0);
        loginButton.setTextColor(0xFF333333);
        loginButton.setOnClickListener(loginClick);


        headerDivider=new AbsoluteLayout_V1(getContext());
        headerDivider.setBackgroundColor(0xFFE5E5E5);

        headerView.addView(backButton);
        headerView.addView(titleView);
        headerView.addView(loginButton);
        headerView.addView(headerDivider);

        phoneRow=new AbsoluteLayout_V1(getContext());
        phoneRow.setBackgroundColor(0x00FFFFFF);

        emailRow=new AbsoluteLayout_V1(getContext());
        emailRow.setBackgroundColor(0x00FFFFFF);

        submitRow=new AbsoluteLayout_V1(getContext());
        submitRow.setBackgroundColor(0x00FFFFFF);

        agreementRow=new AbsoluteLayout_V1(getContext());
        agreementRow.setBackgroundColor(0x00FFFFFF);

        contentLayout.addView(phoneRow);
        contentLayout.addView(emailRow);
        contentLayout.addView(submitRow);
        contentLayout.addView(agreementRow);

        // Icons are drawn as view backgrounds, so the bounds set here do not decide their size;
        // layoutChildren does.
        final Drawable phoneDrawable=ContextCompat.getDrawable(getContext(), R.drawable.form_phone).mutate();
        phoneDrawable.setBounds(0, 0, phoneDrawable.getIntrinsicWidth(), phoneDrawable.getIntrinsicHeight());

        phoneIcon=new ImageView(getContext());
        phoneIcon.setBackground(phoneDrawable);

        // The country button sits between the phone icon and a thin divider; its 16dp right
        // padding keeps the label clear of the down arrow placed over its right edge.
        countryCodeButton=new Button(getContext());
        countryCodeButton.setText(countryCode + " " + dialingCode);
        countryCodeButton.setTextColor(0xFF2E7AE5);
        countryCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F);
        countryCodeButton.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        countryCodeButton.setPadding(0, 0, (int)(16F * APP.density), 0);
        countryCodeButton.setBackgroundColor(0x00FFFFFF);
        countryCodeButton.setOnClickListener(countryClick);

        final Drawable arrowDrawable=DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.down)).mutate();
        DrawableCompat.setTint(arrowDrawable,0xFF2E7AE5);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
        countryArrow=new ImageView(getContext());
        countryArrow.setBackground(arrowDrawable);

        countryDivider=new AbsoluteLayout_V1(getContext());
        countryDivider.setBackgroundColor(0xFFCCCCCC);

        phoneInput=new EditText(getContext());
        phoneInput.setBackground(new ColorDrawable(0x00000000));
        phoneInput.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F);
        // Caps the phone number at 20 characters; IME_ACTION_NEXT together with the listener code
        // 0 below handles the keyboard action from this field.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        phoneInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
        phoneInput.setPadding(0, 0, 0, 0);
        phoneInput.setTextColor(0xFF666666);
        final int retryCount3 = AppState.config.retryCount ;
        if(retryCount3 != 1){
            if(retryCount3 != 2){
                phoneInput.setHint("請輸入手機號碼");
            }else{
                phoneInput.setHint("請輸入手機號碼");
            }
        }else{
            phoneInput.setHint("请输入手机号码");
        }
        phoneInput.setHintTextColor(0xFFBFBFBF);

        // TYPE_CLASS_PHONE brings up the dialing keypad.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

        phoneInput.setOnEditorActionListener(new FormEditorActionListener(
                this, 0));

        // The alert icons stay invisible until showError flags the phone or email field.
        final Drawable warningDrawable=ContextCompat.getDrawable(getContext(), R.drawable.alert).mutate();
        warningDrawable.setBounds(0, 0, warningDrawable.getIntrinsicWidth(), warningDrawable.getIntrinsicHeight());
        phoneAlertIcon=new ImageView(getContext());
        phoneAlertIcon.setBackground(warningDrawable);
        phoneAlertIcon.setVisibility(View.INVISIBLE);

        phoneUnderline=new AbsoluteLayout_V1(getContext());
        phoneUnderline.setBackgroundColor(0xFFCCCCCC);

        phoneRow.addView(phoneIcon);
        phoneRow.addView(countryCodeButton);
        phoneRow.addView(countryArrow);
        phoneRow.addView(countryDivider);
        phoneRow.addView(phoneInput);
        phoneRow.addView(phoneAlertIcon);
        phoneRow.addView(phoneUnderline);

        final Drawable emailDrawable=ContextCompat.getDrawable(getContext(), R.drawable.form_email).mutate();
        emailDrawable.setBounds(0, 0, emailDrawable.getIntrinsicWidth(), emailDrawable.getIntrinsicHeight());

        emailIcon=new ImageView(getContext());
        emailIcon.setBackground(emailDrawable);

        emailInput=new EditText(getContext());
        emailInput.setBackground(new ColorDrawable(0x00000000));
        emailInput.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        emailInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F);
        emailInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        emailInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        emailInput.setPadding(0, 0, 0, 0);
        emailInput.setTextColor(0xFF666666);

        final int retryCount4 = AppState.config.retryCount;
        if(retryCount4 != 1){
            if(retryCount4 != 2){
                emailInput.setHint("請輸入您的電子信箱");
            } else{
                emailInput.setHint("請輸入您的電子信箱");
            }

        }else{
            emailInput.setHint("请输入您的电子邮箱");
        }
        emailInput.setHintTextColor(0xFFBFBFBF);

        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        emailInput.setOnEditorActionListener(new FormEditorActionListener(
                this, 1));

        // A separate mutated drawable for the email alert so the two alert icons do not share
        // drawable state.
        final Drawable emailAlertIconDrawable=ContextCompat.getDrawable(getContext(), R.drawable.alert).mutate();
        emailAlertIconDrawable.setBounds(0, 0, emailAlertIconDrawable.getIntrinsicWidth(), emailAlertIconDrawable.getIntrinsicHeight());
        emailAlertIcon=new ImageView(getContext());
        emailAlertIcon.setBackground(emailAlertIconDrawable);
        emailAlertIcon.setVisibility(View.INVISIBLE);

        emailUnderline=new AbsoluteLayout_V1(getContext());
        emailUnderline.setBackgroundColor(0xFFCCCCCC);

        emailRow.addView(emailIcon);
        emailRow.addView(emailInput);
        emailRow.addView(emailAlertIcon);
        emailRow.addView(emailUnderline);

        // Link spans use character offsets into this sentence: in the Traditional text, index 8 is
        // the first space, 9 to 12 are the four characters of the terms phrase, 13 to 15 are the
        // space, the conjunction and a space, and 16 to 20 are the five characters of the privacy
        // phrase. The Simplified text has the same layout, so one set of offsets fits both.
        final SpannableString agreementString;
        final int retryCount5 = AppState.config.retryCount;
        if(retryCount5 != 1){
            if(retryCount5 != 2){
                agreementString=new SpannableString("註冊即表示您同意 服務條款 和 隱私權政策");
            }else{
                agreementString=new SpannableString("註冊即表示您同意 服務條款 和 隱私權政策");
            }
        }else{
            agreementString=new SpannableString("注册即表示您同意 服务条款 和 隐私权政策");
        }

        // Each range gets a click span (code 0 for terms, 1 for privacy) and a blue color span;
        // the end index is exclusive, so 9 to 13 covers exactly the four characters.
        agreementString.setSpan(new AgreementLinkSpan(this, 0), 9, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementString.setSpan(new ForegroundColorSpan(0xFF0088CC), 9, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementString.setSpan(new AgreementLinkSpan(this, 1), 16, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementString.setSpan(new ForegroundColorSpan(0xFF0088CC), 16, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        agreementView=new TextView(getContext());
        agreementView.setTextColor(0xFF666666);
        agreementView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F);
        // LinkMovementMethod is required for the click spans to receive taps; without it the
        // colored text would not respond.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setText(agreementString);
        agreementView.setPadding(0, 0, 0, 0);
        agreementView.setPadding(0, 0, 0, 0);

        agreementRow.addView(agreementView);

        submitButton=new Button(getContext());
        submitButton.setBackgroundResource(R.drawable.form_btn_background);

        final int retryCount6 = AppState.config.retryCount;
        if(retryCount6 != 1){
            if(retryCount6 != 2){
                submitButton.setText("立即註冊");
            }else{
                submitButton.setText("立即註冊");
            }
        }else{
            submitButton.setText("立即注册");
        }
        submitButton.setTextColor(0xFFFFFFFF);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F);
        submitButton.setPadding(0, 0, 0, 0);

        // This call is made only on API 21 and above.
        if (Build.VERSION.SDK_INT>=21) {
            d_2.x(submitButton);
        }

        submitButton.setOnClickListener(submitClick);

        submitRow.addView(submitButton);

        // The bottom bar is added to the root view, not to the scroll content, so it stays fixed
        // while the form scrolls; layoutChildren hides it when AppState.config.verified is true.
        bottomBar = new AbsoluteLayout_V1(getContext());
        bottomBar.setBackgroundColor(0xFFFFFFFF);

        addView(bottomBar);

        contactButton = new Button(getContext());
        final int retryCount7 = AppState.config.retryCount;
        if(retryCount7 != 1){
            if(retryCount7 != 2){
                contactButton.setText("聯絡我們");
            }else{
                contactButton.setText("聯絡我們");
            }
        }else{
            contactButton.setText("联系我们");
        }
        contactButton.setPadding(0, 0, 0, 0);
        contactButton.setBackgroundColor(0x00FFFFFF);
        contactButton.setTextColor(0xFF0088CC);
        contactButton.setGravity(Gravity.CENTER);
        contactButton.setOnClickListener(contactClick);
        contactButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F);

        if(Build.VERSION.SDK_INT>=21){
            d_2.x(contactButton);
        }


        bottomBar.addView(contactButton);

        contactDivider= new AbsoluteLayout_V1(getContext());
        contactDivider.setBackgroundColor(0xFFF0F0F0);

        bottomBar.addView(contactDivider);

        // Created with its message but not shown here.
        progressDialog = new ProgressDialog(getContext());
        final int retryCount8 = AppState.config.retryCount;
        if(retryCount8 != 1){
            if(retryCount8 != 2){
                progressDialog.setMessage("處理中");
            }else{
                progressDialog.setMessage("處理中");
            }
        }else{
            progressDialog.setMessage("处理中");
        }
    }
    /**
     * Opens a web page as a new panel on top of the form, taking the TITLE and URL strings from
     * the bundle. It is static and gets the form as an argument, so other classes can call it with
     * their reference to the view.
     */
    public static void openWebPanel(final RegistrationView dialog, final Bundle bundle) {

        // ignore repeated taps within a second
        final long CLICK_DELAY_TIME=1000;
        // Example: a tap 600 ms after the last accepted one returns here; a tap 1000 ms or more
        // later goes on and becomes the new reference time.
        if (System.currentTimeMillis()-dialog.lastClickTime<CLICK_DELAY_TIME) {
            return;
        }

        dialog.lastClickTime=System.currentTimeMillis();
        final APP app=dialog.app;
        // Clearing focus and hiding the soft keyboard first keeps the keyboard from staying up
        // over the new panel.
        final View view=app.currentActivity.getCurrentFocus();
        if (view!=null) {
            view.clearFocus();
            final InputMethodManager inputMethodManager=(InputMethodManager)app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager!=null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        // Each call adds a new panel to both the view tree and webPanels, so panels stack and all
        // get re-laid out by layoutChildren.
        final WebPanelView webPanel=new WebPanelView(dialog.getContext());
        dialog.webPanels.add(webPanel);
        dialog.addView(webPanel);
        webPanel.loadPage(2, bundle.getString("TITLE"), bundle.getString("URL"));
    }

    /**
     * Slides the form off to the right and hides the keyboard; the state changes at once while the
     * visual slide runs for 300 ms.
     */
    public final void hidePanel() {
        if (shownState==0) {
            return;
        }

        shownState=0;
        final APP app=this.app;
        final View view=app.currentActivity.getCurrentFocus();
        if (view!=null) {
            view.clearFocus();
            final InputMethodManager inputMethodManager=(InputMethodManager)app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager!=null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        // Moves from x offset 0 to x offset width, so the view ends exactly one form width to the
        // right, off screen; the listener with code 1 receives the animation callbacks.
        final Animation animation=new TranslateAnimation(0, width, 0, 0);
        animation.setAnimationListener(new FormResetAnimationListener(this, 1));

        final int ANIMATION_DURATION=300;
        animation.setDuration(ANIMATION_DURATION);
        startAnimation(animation);
    }

    /**
     * Recomputes width, height and keyboardOffset and returns true only if any of the three
     * differs from before the call. The first call normally returns true, since the fields start
     * at zero.
     */
    public final boolean layoutChanged() {
        final int sOffset=keyboardOffset;
        final int sWidth=width;
        final int sHeight=height;
        final APP app=this.app;
        // In landscape the screenHeight and screenWidth values are swapped into width and height.
        if (app.getScreenOrientation()== Configuration.ORIENTATION_LANDSCAPE) {
            width=app.screenHeight;
            height=app.screenWidth;
        } else {
            width=app.screenWidth;
            height=app.screenHeight;
        }

        // Insets are subtracted from the screen size: width loses gift and levelCap, height loses
        // pointsPerTurn and frameRate. For example, 1080 wide minus 0 and 0 stays 1080.
        width=width-AppState.config.gift-AppState.config.levelCap;
        height=height-AppState.config.pointsPerTurn-AppState.config.frameRate;

        // Example: rank 300 and frameRate 50 give an offset of -250, moving the view up 250
        // pixels; rank at or below frameRate gives 0.
        if (AppState.config.rank>AppState.config.frameRate) {
            keyboardOffset=-AppState.config.rank+AppState.config.frameRate;
        } else {
            keyboardOffset=0;
        }

        final float density=APP.density;
        return sWidth!=width||sHeight!=height||sOffset!=keyboardOffset;
    }

    /**
     * Positions every child for the current size; only the root layout params depend on
     * layoutChanged, while children are placed on every call.
     */
    public final void layoutChildren() {
        // Needs the layout params to already be AbsoluteLayoutParams, so the view must be added to
        // a parent that uses them before this runs.
        if (layoutChanged()) {
            final AbsoluteLayoutParams layoutParams=(AbsoluteLayoutParams)getLayoutParams();

            layoutParams.x=0;
            layoutParams.y=keyboardOffset;
            layoutParams.width=width;
            layoutParams.height=height;

            setLayoutParams(layoutParams);
        }

        // This clamp runs after the root layout params were set, so it affects only the child
        // sizes computed below.
        if (width<=1) {
            width=1;
        }

        if (height<=1) {
            height=1;
        }

        // All rows use the 45dp header height; with density 2.0 that is 90 pixels.
        final int headerViewHeight=(int)(45F*APP.density);
        final APP app=this.app;
        app.setGroupLayout(headerView, 0, 0, width, headerViewHeight);

        // Without verification the scroll area loses another 45dp at the bottom so it ends where
        // the bottom bar begins.
        if(AppState.config.verified){
            app.setGroupLayout(scrollView, 0, (int)(45F * APP.density), width, height - (int)(45F * APP.density));
        }else{
            app.setGroupLayout(scrollView, 0, (int)(45F * APP.density), width, height - (int)(45F * APP.density) - (int)(45F * APP.density));
        }

        // Rows stack with gaps of one padding before the first three rows and four before the
        // agreement row. With density 2.0 (row 90, padding 10): phone at 10, email at 110, submit
        // at 210, agreement at 340, and the minimum content height of 440 leaves room below the
        // last row's end at 430.
        final int rowHeight=headerViewHeight;
        final int paddingHeight=(int)(5F*APP.density);
        contentLayout.setMinimumHeight(rowHeight*4+paddingHeight*8);

        // The header splits into a 55dp back button, a centered title of width minus 110dp, and a
        // 55dp login button at the right edge. With width 720 and density 2.0 these span 0 to 110,
        // 110 to 610 and 610 to 720.
        app.setViewLayout(backButton, 0, 0, (int)(55F*APP.density), (int)(45F*APP.density));

        app.setViewLayout(titleView, (int)(55F * APP.density), 0, width-(int)(110F*APP.density), (int)(45F*APP.density));

        app.setViewLayout(loginButton, width-(int)(55F* APP.density), 0, (int)(55F* APP.density), (int)(45F* APP.density));

        app.setGroupLayout(headerDivider, 0, (int)(44F* APP.density), width, (int)(1F* APP.density));

        // Row y values are relative to contentLayout, not to the root, because the rows live
        // inside the scroll view.
        app.setGroupLayout(phoneRow, 0, (rowHeight*0)+(paddingHeight*1), width, rowHeight);

        app.setGroupLayout(emailRow, 0, (rowHeight*1)+(paddingHeight*2), width, rowHeight);

        app.setGroupLayout(submitRow, 0, (rowHeight*2)+(paddingHeight*3), width, rowHeight);

        app.setGroupLayout(agreementRow, 0, (rowHeight*3)+(paddingHeight*7), width, rowHeight);


        DrawableFactory.layoutViewCentered(rowHeight,(int)(24F*APP.density),2,app,phoneIcon,(int)(15F*APP.density),(int)(24F*APP.density),(int)(24F*APP.density));


        app.setViewLayout(countryCodeButton, (int)(49F*APP.density), 0, (int)(85F*APP.density), rowHeight);



        DrawableFactory.layoutViewCentered(rowHeight,(int)(16F*APP.density),2,app,countryArrow,(int)(118F*APP.density),(int)(16F*APP.density),(int)(16F*APP.density));

        app.setGroupLayout(countryDivider, (int)(144F*APP.density), (rowHeight-(int)(25F*APP.density))/2, (int)(1F*APP.density), (int)(25F*APP.density));

        // The phone input starts at 154dp, just past the divider at 144dp, which sits after the
        // country button (49dp to 134dp) and the arrow at 118dp.
        DrawableFactory.layoutInsetView(width-(int)(154F*APP.density),(int)(30F*APP.density),app,phoneInput,(int)(154F*APP.density),0,rowHeight);

        DrawableFactory.layoutViewCentered(rowHeight,(int)(16F*APP.density),2,app,phoneAlertIcon,width-(int)(31F*APP.density),(int)(16F*APP.density),(int)(16F*APP.density));

        DrawableFactory.layoutInsetGroup(width,(int)(30F*APP.density),app,phoneUnderline,(int)(15F*APP.density),rowHeight-(int)(1F*APP.density),(int)(1F*APP.density));

        DrawableFactory.layoutInsetView(width,(int)(50F*APP.density),app,emailInput,(int)(49F*APP.density),0,rowHeight);

        DrawableFactory.layoutViewCentered(rowHeight,(int)(24F*APP.density),2,app,emailIcon,(int)(15F*APP.density),(int)(24F*APP.density),(int)(24F*APP.density));


        DrawableFactory.layoutViewCentered(rowHeight,(int)(16F*APP.density),2,app,emailAlertIcon,width-(int)(31F*APP.density),(int)(16F*APP.density),(int)(16F*APP.density));

        DrawableFactory.layoutInsetGroup(width,(int)(30F*APP.density),app,emailUnderline,(int)(15F*APP.density),rowHeight-(int)(1F*APP.density),(int)(1F*APP.density));

        app.setViewLayout(submitButton, (int)(15F*APP.density), 0, width-(int)(15F*APP.density)*2, (int)(45F*APP.density));

        // A StaticLayout measures the agreement text at the full width so the view can be sized to
        // the text and centered.
        final Layout rowLayout=new StaticLayout(agreementView.getText(), agreementView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, true);
        // Only the first line's width is used, so a sentence that wraps is sized to that first
        // line. Example: a 600 pixel line in a 720 pixel row gives x = 60.
        app.setViewLayout(agreementView, (width-(int)rowLayout.getLineWidth(0))/2, (rowHeight-rowLayout.getHeight())/2, (int)rowLayout.getLineWidth(0), rowLayout.getHeight());

        // The bottom bar is placed only when it is shown; while hidden it keeps whatever position
        // it had before.
        if(AppState.config.verified){
            bottomBar.setVisibility(View.INVISIBLE);
        }else{
            bottomBar.setVisibility(View.VISIBLE);
            app.setGroupLayout(bottomBar, 0, height-(int)(45F*APP.density), width, (int)(45F*APP.density));
            app.setGroupLayout(contactDivider, 0, 0, width, (int)(1F*APP.density));
            app.setViewLayout(contactButton, 0, (int)(1F*APP.density), width, (int)(44F*APP.density));
        }

        // Each panel from openWebPanel is re-laid out on every call, so the panels follow the
        // form's size.
        for (WebPanelView webPanelView : (ArrayList<WebPanelView>) webPanels) {
            webPanelView.layoutViews();

        }
    }

    /**
     * Maps the server's STAT code to a Chinese message and shows it. Only the TEL, TEL_R, EMAIL
     * and EMAIL_R codes also focus a field and mark it with the alert icon and a red underline.
     * Codes are matched without case, and anything unknown falls through to a generic error.
     */
    public final void showError(final Bundle bundle){// 創帳號出現 錯誤

        String message = "";
        final int retryCount = AppState.config.retryCount;
        // A missing STAT key makes getString return null, and the first equalsIgnoreCase call then
        // throws a NullPointerException.
        if(bundle.getString("STAT").equalsIgnoreCase("NICKNAME")){
            message = "會員帳號格式錯誤！";
        }else if(bundle.getString("STAT").equalsIgnoreCase("NICKNAME_R")){
            message = "會員帳號重複！";
        }else if(bundle.getString("STAT").equalsIgnoreCase("PASSWORD")){
            message = "會員密碼格式錯誤！";
        }else if(bundle.getString("STAT").equalsIgnoreCase("PASSWORDR")){
            message = "兩次輸入密碼不相同！";
        }else if(bundle.getString("STAT").equalsIgnoreCase("TEL")){
            message = "行動電話格式錯誤！";

            // The phone codes focus the phone input, show its alert icon and turn its underline
            // red; these marks stay set here once shown.
            phoneInput.requestFocus();
            phoneAlertIcon.setVisibility(View.VISIBLE);
            phoneUnderline.setBackgroundColor(0xFFFF1500);
        }else if(bundle.getString("STAT").equalsIgnoreCase("TEL_R")){
            message = "行動電話重複！";
            phoneInput.requestFocus();
            phoneAlertIcon.setVisibility(View.VISIBLE);
            phoneUnderline.setBackgroundColor(0xFFFF1500);
        }else if(bundle.getString("STAT").equalsIgnoreCase("EMAIL")){
            message = "電子信箱格式錯誤！";
            emailInput.requestFocus();
            emailAlertIcon.setVisibility(View.VISIBLE);
            emailUnderline.setBackgroundColor(0xFFFF1500);

        }else if(bundle.getString("STAT").equalsIgnoreCase("EMAIL_R")){
            message ="電子信箱重複！";

            emailInput.requestFocus();
            emailAlertIcon.setVisibility(View.VISIBLE);
            emailUnderline.setBackgroundColor(0xFFFF1500);
        }else if(bundle.getString("STAT").equalsIgnoreCase("NETWORK")){
            message = "網路狀態異常！";

        }else if(bundle.getString("STAT").equalsIgnoreCase("RE")){
            message = "系統忙碌中，請稍候！";

        }else{
            // The fallback catches every code not listed above, including an empty one.
            message = "系統錯誤！請稍候嘗試！";

        }

        // The chosen message goes to the app with code 0; the message text is Traditional Chinese
        // whatever retryCount holds.
        app.runOnMainThread(0, message);
        bundle.toString();
    }

}
