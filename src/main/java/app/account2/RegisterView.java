/*
 * Builds and drives a full-screen sign-up panel with nickname, password and confirm-password
 * fields, a next button, a terms line with two tappable spans and an optional bottom contact bar.
 * The constructor creates every child once and wires click, editor and scroll listeners that each
 * receive this view; layoutChildren then places them in pixels from density-scaled dp constants,
 * first recomputing the panel's own size through layoutChanged. show registers four local
 * broadcast receivers and slides the panel in from the right, and hide slides it back out.
 * showError turns a result bundle into a message and, for the three form fields, marks the field
 * at fault.
 */
package app.account2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.text.Spannable;
import android.text.SpannableString;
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

import chat.FilterClickListener;
import app.chatui.DrawableFactory;
import app.model.AppState;
import app.ui.AbsoluteLayoutParams;
import android.text.method.LinkMovementMethod;
import app.ui.click.ScrollTouchListener;
import app.ui2.WebPanelView;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.graphics.drawable.DrawableCompat;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import androidx.core.content.ContextCompat;

/**
 * Children are placed by explicit pixel rectangles passed to app.setGroupLayout and
 * app.setViewLayout, not sized by a measuring parent.
 */
public final class RegisterView extends AbsoluteLayout_V1 {

    /**
     * Panel size in pixels and its vertical offset, all recomputed by layoutChanged; width is also
     * the slide distance used by show and hide.
     */
    public int width = 0, height = 0, yOffset = 0;
    // 0: hidden, 1: shown
    public int visibilityState = 0;

    public String inputNickname = "", inputPassword = "", inputPasswordRepeat = "";
    /**
     * Time in ms of the last accepted openWebPage call; calls within 1000 ms of it are dropped.
     */
    public long lastClickTime = 0;
    /**
     * Built once in the constructor with a processing message chosen by the same language switch
     * as the labels.
     */
    public ProgressDialog progressDialog;
    /**
     * Every page opened by openWebPage is appended here and re-laid out at the end of
     * layoutChildren.
     */
    public final ArrayList<WebPanelView> webPages = new ArrayList<>();

    public AbsoluteLayout_V1 topBar = null;
    public ScrollView scrollView = null;
    public AbsoluteLayout_V1 contentLayout = null;

    public Button backButton, loginButton;
    public TextView titleLabel = null;
    public AbsoluteLayout_V1 topDivider = null;

    public AbsoluteLayout_V1 nicknameRow = null, nicknameDivider = null;
    public ImageView nicknameAlert = null, nicknameIcon = null;
    public EditText nicknameInput = null;

    public AbsoluteLayout_V1 passwordRow = null, passwordDivider = null;
    public ImageView passwordAlert = null, passwordIcon = null;
    public EditText passwordInput = null;

    public AbsoluteLayout_V1 confirmRow = null, confirmDivider = null;
    public ImageView confirmAlert = null, confirmIcon = null;
    public EditText confirmInput = null;

    public AbsoluteLayout_V1 nextRow = null;
    public Button nextButton = null;

    public AbsoluteLayout_V1 termsRow = null;
    public TextView termsText = null;

    public AbsoluteLayout_V1 bottomBar, bottomDivider;
    public Button contactButton;

    public final APP app;
    public final GestureDetector gestureDetector;

    /**
     * Four instances of one receiver class, built with indexes 0 to 3 and registered in show for,
     * in the same order, UID_LOGON_OK, UID_REG_STEP1_OK, UID_REG_STEP1_ERR and UID_REG_STEP2_OK.
     */
    public final RegisterResultReceiver logonReceiver, regStep1OkReceiver, regStep1ErrReceiver, regStep2OkReceiver;

    public RegisterView(Context context) {
        super(context);

        // Shared APP instance whose density, screen size, current activity and layout helpers are
        // used throughout this class.
        app = APP.instance;

        logonReceiver = new RegisterResultReceiver(this, 0);

        regStep1OkReceiver = new RegisterResultReceiver(this, 1);
        regStep1ErrReceiver = new RegisterResultReceiver(this, 2);

        regStep2OkReceiver = new RegisterResultReceiver(this, 3);

        gestureDetector = new GestureDetector(getContext(), new FilterClickListener(this, 11));

        // One listener class serves all five click targets and tells them apart by index: 3 for
        // the panel background, 4 for back, 0 for login, 1 for contact and 2 for next.
        RegisterClickListener OnContentClickListener = new RegisterClickListener(this, 3);
        ScrollTouchListener OnScrollTouchListener = new ScrollTouchListener(this, 14);
        RegisterClickListener OnBackButtonClickListener = new RegisterClickListener(this, 4);
        RegisterClickListener OnLoginButtonClickListener = new RegisterClickListener(this, 0);
        RegisterClickListener OnContactButtonClickListener = new RegisterClickListener(this, 1);
        RegisterClickListener OnNextButtonClickListener = new RegisterClickListener(this, 2);

        // Starts invisible, so the panel can be built and laid out before show makes it visible
        // and animates it in.
        setVisibility(INVISIBLE);

        setBackgroundColor(Color.WHITE);
        setOnClickListener(OnContentClickListener);

        topBar = new AbsoluteLayout_V1(getContext());

        topBar.setBackgroundColor(Color.WHITE);

        scrollView = new ScrollView(getContext());

        // Alpha 0, so the white panel background shows through the scroll area.
        scrollView.setBackgroundColor(0x00ffffff);
        scrollView.setOnTouchListener(OnScrollTouchListener);

        contentLayout = new AbsoluteLayout_V1(getContext());
        contentLayout.setBackgroundColor(Color.TRANSPARENT);

        addView(topBar);
        addView(scrollView);

        // A ScrollView holds a single direct child, so every form row goes into contentLayout
        // rather than into the scroll view.
        scrollView.addView(contentLayout);

        //=================================================================================================================
        // topBar
        //=================================================================================================================

        int softBlack = 0xff333333;
        // Text size in dp shared by the title, login button, inputs and next button; the terms
        // text and contact button use 13 instead.
        float textSize = 15;

        // Back Button
        GradientDrawable backButtonNormal = new GradientDrawable();
        backButtonNormal.setColor(Color.TRANSPARENT);
        // The back and login buttons share this pressed drawable, and also the transparent normal
        // drawable above it.
        GradientDrawable buttonPressed = DrawableFactory.create(0x66888888);
        StateListDrawable backButtonBackground = new StateListDrawable();
        // Order matters: a state list takes the first entry whose states match, and the empty set
        // matches any state, so the pressed entry must come before it.
        backButtonBackground.addState(new int [] { android.R.attr.state_pressed }, buttonPressed);
        backButtonBackground.addState(new int [] { }, backButtonNormal);

        // Wrapped and mutated before tinting, so the tint stays on this copy and does not reach
        // other users of the top_back resource.
        Drawable backIcon = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.top_back)).mutate();
        // A 24 dp square; at density 2 this is 48 px.
        int backButtonDrawableWidth = (int) (24 * APP.density);
        backIcon.setBounds(0, 0, backButtonDrawableWidth, backButtonDrawableWidth);
        DrawableCompat.setTint(backIcon, softBlack);

        backButton = new Button(getContext());

        backButton.setBackground(backButtonBackground);
        backButton.setCompoundDrawables(backIcon, null, null, null);
        // Left padding is 31 * density / 2, truncated to int: 15.5 dp, or 31 px at density 2.
        backButton.setPadding((int) (31 * APP.density / 2), 0, 0, 0);
        backButton.setOnClickListener(OnBackButtonClickListener);

        // Title Label
        titleLabel = new TextView(getContext());

        // 1: simplified Chinese, 2: traditional Chinese
        switch (AppState.config.retryCount) {
            case 1:
                titleLabel.setText("注册");
                break;

            case 2:
                titleLabel.setText("註冊");
                break;

            default:
                titleLabel.setText("註冊");
                break;
        }

        // Keeps the current typeface family and only adds bold.
        titleLabel.setTypeface(titleLabel.getTypeface(), Typeface.BOLD);
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        titleLabel.setTextColor(softBlack);
        titleLabel.setGravity(Gravity.CENTER);

        // Login Button
        StateListDrawable loginButtonBackground = new StateListDrawable();
        loginButtonBackground.addState(new int [] { android.R.attr.state_pressed }, buttonPressed);
        loginButtonBackground.addState(new int [] { }, backButtonNormal);

        loginButton = new Button(getContext());

        loginButton.setBackground(loginButtonBackground);
        // All three branches set the same text, so the login label is the same for every language
        // setting.
        switch (AppState.config.retryCount) {
            case 1:
                loginButton.setText("登入");
                break;

            case 2:
                loginButton.setText("登入");
                break;

            default:
                loginButton.setText("登入");
                break;
        }
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        loginButton.setPadding(0, 0, 0, 0);
        loginButton.setTextColor(softBlack);
        loginButton.setOnClickListener(OnLoginButtonClickListener);

        // Divider
        topDivider = new AbsoluteLayout_V1(getContext());
        topDivider.setBackgroundColor(0xffe5e5e5);

        // The divider is added last, so it draws over the bar's other children where their
        // rectangles overlap.
        topBar.addView(backButton);
        topBar.addView(titleLabel);
        topBar.addView(loginButton);
        topBar.addView(topDivider);

        //=================================================================================================================
        // contentLayout
        //=================================================================================================================

        nicknameRow = new AbsoluteLayout_V1(getContext());
        passwordRow = new AbsoluteLayout_V1(getContext());
        confirmRow = new AbsoluteLayout_V1(getContext());

        nextRow = new AbsoluteLayout_V1(getContext());

        termsRow = new AbsoluteLayout_V1(getContext());

        nicknameRow.setBackgroundColor(0x00ffffff);
        passwordRow.setBackgroundColor(0x00ffffff);
        confirmRow.setBackgroundColor(0x00ffffff);

        nextRow.setBackgroundColor(0x00ffffff);

        termsRow.setBackgroundColor(0x00ffffff);

        // The five rows are stacked only by the y positions that layoutChildren gives them; the
        // order they are added in sets drawing order, not position.
        contentLayout.addView(nicknameRow);
        contentLayout.addView(passwordRow);
        contentLayout.addView(confirmRow);

        contentLayout.addView(nextRow);

        contentLayout.addView(termsRow);

        // Nickname Row
        Drawable nicknameDrawable = ContextCompat.getDrawable(getContext(), R.drawable.form_nickname).mutate();
        // mutate gives this icon its own drawable state, and the bounds match the drawable's
        // intrinsic size.
        nicknameDrawable.setBounds(0, 0, nicknameDrawable.getIntrinsicWidth(), nicknameDrawable.getIntrinsicHeight());

        nicknameIcon = new ImageView(getContext());
        nicknameIcon.setBackground(nicknameDrawable);

        nicknameInput = new EditText(getContext());

        // Color 0 is fully transparent and replaces the default field background; each row draws
        // its own divider line instead.
        nicknameInput.setBackground(new ColorDrawable(0));
        nicknameInput.setGravity(Gravity.CENTER_VERTICAL);
        nicknameInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // Caps the field at 20 characters; the filter cuts longer pasted text down to that length.
        nicknameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        // Keeps the keyboard from switching to the full-screen extract editor, which otherwise
        // appears in landscape.
        nicknameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        nicknameInput.setPadding(0, 0, 0, 0);
        nicknameInput.setTextColor(0xff666666);
        switch (AppState.config.retryCount) {
            case 1:
                nicknameInput.setHint("请输入您的账号");
                break;

            case 2:
                nicknameInput.setHint("請輸入您的帳號");
                break;

            default:
                nicknameInput.setHint("請輸入您的帳號");
                break;
        }
        nicknameInput.setHintTextColor(0xffbfbfbf);
        // The visible-password variation keeps the nickname readable while asking the keyboard for
        // password-style input.
        nicknameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Editor actions on this field report index 0; the password and confirm fields use 1 and
        // 2.
        nicknameInput.setOnEditorActionListener(new RegisterEditorActionListener(this, 0));

        // Each alert loads and mutates its own drawable, so the three alert icons do not share
        // state.
        Drawable errorDrawable = ContextCompat.getDrawable(getContext(), R.drawable.alert).mutate();
        errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());

        nicknameAlert = new ImageView(getContext());
        nicknameAlert.setBackground(errorDrawable);
        // Hidden until showError flags this field.
        nicknameAlert.setVisibility(INVISIBLE);

        nicknameDivider = new AbsoluteLayout_V1(getContext());
        // Light grey by default; showError turns it red for a nickname error.
        nicknameDivider.setBackgroundColor(0xffcccccc);

        nicknameRow.addView(nicknameIcon);
        nicknameRow.addView(nicknameInput);
        nicknameRow.addView(nicknameAlert);
        nicknameRow.addView(nicknameDivider);

        // Password Row
        Drawable passwordDrawable = ContextCompat.getDrawable(getContext(), R.drawable.form_password).mutate();
        passwordDrawable.setBounds(0, 0, passwordDrawable.getIntrinsicWidth(), passwordDrawable.getIntrinsicHeight());

        passwordIcon = new ImageView(getContext());
        passwordIcon.setBackground(passwordDrawable);

        passwordInput = new EditText(getContext());

        passwordInput.setBackground(new ColorDrawable(0));
        passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        passwordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        passwordInput.setPadding(0, 0, 0, 0);
        passwordInput.setTextColor(0xff666666);
        switch (AppState.config.retryCount) {
            case 1:
                passwordInput.setHint("请输入您的密码");
                break;

            case 2:
                passwordInput.setHint("請輸入您的密碼");
                break;

            default:
                passwordInput.setHint("請輸入您的密碼");
                break;
        }
        passwordInput.setHintTextColor(0xffbfbfbf);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setOnEditorActionListener(new RegisterEditorActionListener(this, 1));

        Drawable errorDrawable1 = ContextCompat.getDrawable(getContext(), R.drawable.alert).mutate();
        errorDrawable1.setBounds(0, 0, errorDrawable1.getIntrinsicWidth(), errorDrawable1.getIntrinsicHeight());

        passwordAlert = new ImageView(getContext());
        passwordAlert.setBackground(errorDrawable1);
        passwordAlert.setVisibility(INVISIBLE);

        passwordDivider = new AbsoluteLayout_V1(getContext());
        passwordDivider.setBackgroundColor(0xffcccccc);

        passwordRow.addView(passwordIcon);
        passwordRow.addView(passwordInput);
        passwordRow.addView(passwordAlert);
        passwordRow.addView(passwordDivider);

        // Confirm Row
        confirmIcon = new ImageView(getContext());
        // Reuses the password row's drawable instance instead of loading a new one, so both icons
        // share one drawable.
        confirmIcon.setBackground(passwordDrawable);

        confirmInput = new EditText(getContext());

        confirmInput.setBackground(new ColorDrawable(0));
        confirmInput.setGravity(Gravity.CENTER_VERTICAL);
        confirmInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        confirmInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        // Adds the Done action to the keyboard for the last field of the form.
        confirmInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        confirmInput.setPadding(0, 0, 0, 0);
        confirmInput.setTextColor(0xff666666);
        switch (AppState.config.retryCount) {
            case 1:
                confirmInput.setHint("再次输入您的密码");
                break;

            case 2:
                confirmInput.setHint("再次輸入您的密碼");
                break;

            default:
                confirmInput.setHint("再次輸入您的密碼");
                break;
        }
        confirmInput.setHintTextColor(0xffbfbfbf);
        confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmInput.setOnEditorActionListener(new RegisterEditorActionListener(this, 2));

        Drawable errorDrawable2 = ContextCompat.getDrawable(getContext(), R.drawable.alert).mutate();
        errorDrawable2.setBounds(0, 0, errorDrawable2.getIntrinsicWidth(), errorDrawable2.getIntrinsicHeight());

        confirmAlert = new ImageView(getContext());
        confirmAlert.setBackground(errorDrawable2);
        confirmAlert.setVisibility(INVISIBLE);

        confirmDivider = new AbsoluteLayout_V1(getContext());
        confirmDivider.setBackgroundColor(0xffcccccc);

        confirmRow.addView(confirmIcon);
        confirmRow.addView(confirmInput);
        confirmRow.addView(confirmAlert);

        confirmRow.addView(confirmDivider);

        // Terms Text

        SpannableString spannableString;

        // All three texts have the same length, with the two link phrases at the same offsets, so
        // the fixed span ranges below fit every variant.
        switch (AppState.config.retryCount) {
            case 1:
                spannableString = new SpannableString("注册即表示您同意 服务条款 和 隐私权政策");
                break;

            case 2:
                spannableString = new SpannableString("註冊即表示您同意 服務條款 和 隱私權政策");
                break;

            default:
                spannableString = new SpannableString("註冊即表示您同意 服務條款 和 隱私權政策");
                break;
        }

        TermsLinkSpan termsLinkSpan1 = new TermsLinkSpan(this, 0);
        // Characters 9 to 12 (end 13 is exclusive) are the four-character terms phrase after the
        // space at index 8; the link span and the blue color cover the same range.
        spannableString.setSpan(termsLinkSpan1, 9, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xff0088cc), 9, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TermsLinkSpan termsLinkSpan2 = new TermsLinkSpan(this, 1);
        // Characters 16 to 20 (end 21 is exclusive) are the five-character privacy phrase that
        // ends the text, so the end index equals the string length.
        spannableString.setSpan(termsLinkSpan2, 16, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xff0088cc), 16, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        termsText = new TextView(getContext());
        termsText.setTextColor(0xff666666);
        termsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // LinkMovementMethod sends taps on the text to any clickable spans it carries.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(spannableString);
        termsText.setPadding(0, 0, 0, 0);
        termsText.setPadding(0, 0, 0, 0);

        termsRow.addView(termsText);

        // Next Button
        nextButton = new Button(getContext());

        nextButton.setBackgroundResource(R.drawable.form_btn_background);
        switch (AppState.config.retryCount) {
            case 1:
                nextButton.setText("下一步");
                break;

            case 2:
                nextButton.setText("下一步");
                break;

            default:
                nextButton.setText("下一步");
                break;
        }
        nextButton.setTextColor(Color.WHITE);
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        nextButton.setPadding(0, 0, 0, 0);

        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(nextButton);
        }

        nextButton.setOnClickListener(OnNextButtonClickListener);

        nextRow.addView(nextButton);

        //=================================================================================================================
        // bottomBar
        //=================================================================================================================

        bottomBar = new AbsoluteLayout_V1(getContext());
        bottomBar.setBackgroundColor(Color.WHITE);

        // Added after the scroll view, so it draws above it; layoutChildren hides it when
        // AppState.config.verified is set.
        addView(bottomBar);

        // Contact Button
        contactButton = new Button(getContext());

        switch (AppState.config.retryCount) {
            case 1:
                contactButton.setText("联系我们");
                break;

            case 2:
                contactButton.setText("聯絡我們");
                break;

            default:
                contactButton.setText("聯絡我們");
                break;
        }
        contactButton.setPadding(0, 0, 0, 0);
        contactButton.setBackgroundColor(0x00ffffff);
        contactButton.setTextColor(0xff0088cc);
        contactButton.setGravity(Gravity.CENTER);
        contactButton.setOnClickListener(OnContactButtonClickListener);
        contactButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(contactButton);
        }

        bottomBar.addView(contactButton);

        // Divider
        bottomDivider = new AbsoluteLayout_V1(getContext());
        bottomDivider.setBackgroundColor(0xfff0f0f0);
        bottomBar.addView(bottomDivider);

        // progress Dialog
        progressDialog = new ProgressDialog(getContext());
        // The message follows the same language switch as the constructor's labels.
        switch (AppState.config.retryCount) {
            case 1:
                progressDialog.setMessage("处理中");
                break;

            case 2:
                progressDialog.setMessage("處理中");
                break;

            default:
                progressDialog.setMessage("處理中");
                break;
        }
    }

    /**
     * Static entry point that opens a WebPanelView from a bundle carrying TITLE and URL strings.
     * Repeated taps are dropped by a 1000 ms debounce on lastClickTime, the soft keyboard is
     * closed first, and the new page is kept in webPages so layoutChildren lays it out along with
     * the panel.
     */
    public static void openWebPage(RegisterView registerView, Bundle bundle) {

        // Example: a second call 400 ms after an accepted one returns here and opens nothing,
        // while a call 1200 ms after it goes through.
        if (System.currentTimeMillis() - registerView.lastClickTime < 1000) {
            return;
        }

        // Updated only for accepted calls, so a burst of taps is timed from the first tap that got
        // through.
        registerView.lastClickTime = System.currentTimeMillis();

        APP app = registerView.app;

        // Focus is read from app.currentActivity rather than from this view, so whichever view in
        // that activity holds focus loses it along with its keyboard.
        View focusedView = app.currentActivity.getCurrentFocus();

        if (focusedView != null) {

            focusedView.clearFocus();

            InputMethodManager inputMethodManager = (InputMethodManager) app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {

                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }

        // Added as a child of this panel after the form views, so it draws above them.
        WebPanelView webPage = new WebPanelView(registerView.getContext());
        registerView.webPages.add(webPage);
        registerView.addView(webPage);

        webPage.loadPage(2, bundle.getString("TITLE"), bundle.getString("URL"));
    }

    /**
     * Recomputes width, height and yOffset from the screen size and AppState.config and returns
     * true when any of the three changed, which lets layoutChildren skip rewriting its params. The
     * fields start at 0, so the first call returns true unless all three still come out 0.
     */
    public final boolean layoutChanged() {

        int ybefore = yOffset;
        int wbefore = width;
        int hbefore = height;

        // In landscape the two screen fields are swapped when assigned.
        if (app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {

            width = app.screenHeight;
            height = app.screenWidth;
        } else {

            width = app.screenWidth;
            height = app.screenHeight;
        }

        // Example: a 1080 x 1920 screen with pointsPerTurn 0, levelCap 0, frameRate 60 and
        // retryCount 0 gives width 1080 and height 1920 - 60 - 0 = 1860.
        width -= AppState.config.pointsPerTurn + AppState.config.levelCap;
        height -= AppState.config.frameRate;
        height -= AppState.config.retryCount;

        // yOffset is negative only when rank exceeds retryCount, by their difference: rank 50 with
        // retryCount 20 gives -30, while rank 20 gives 0.
        if (AppState.config.rank > AppState.config.retryCount) {

            yOffset = -AppState.config.rank + AppState.config.retryCount;
        } else {

            yOffset = 0;
        }

        return (wbefore != width || hbefore != height || ybefore != yOffset);
    }

    /**
     * Closes the keyboard and slides the panel right by its full width over 0x12c = 300 ms. The
     * state flips to 0 at once, so a second hide during the animation returns early; the end of
     * the animation goes to a RegisterAnimationListener built with index 1.
     */
    public final void hide() {

        if (visibilityState == 0) {

            return;
        }

        visibilityState = 0;

        View focusedView = app.currentActivity.getCurrentFocus();

        if (focusedView != null) {

            focusedView.clearFocus();

            InputMethodManager inputMethodManager = (InputMethodManager) app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {

                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }

        // A TranslateAnimation moves only the drawn image and leaves the layout position
        // unchanged, so what happens after the slide depends on the animation listener.
        Animation animation = new TranslateAnimation(0, width, 0, 0);

        animation.setAnimationListener(new RegisterAnimationListener(this, 1));
        animation.setDuration(0x12c);

        startAnimation(animation);
    }

    /**
     * Registers the four result receivers, raises the panel above its siblings, makes it visible
     * and slides it in from x = width to 0 over 300 ms. The early return keeps a second call while
     * shown from registering the receivers again.
     */
    public final void show() {

        if (visibilityState == 1) {

            return;
        }

        visibilityState = 1;

        // These receivers use LocalBroadcastManager, so they only get broadcasts sent through the
        // same in-process manager.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(logonReceiver, new IntentFilter("UID_LOGON_OK"));

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(regStep1OkReceiver, new IntentFilter("UID_REG_STEP1_OK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(regStep1ErrReceiver, new IntentFilter("UID_REG_STEP1_ERR"));

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(regStep2OkReceiver, new IntentFilter("UID_REG_STEP2_OK"));

        // bringToFront moves the panel to the end of its parent's child order, so it draws over
        // the other children.
        bringToFront();

        setVisibility(VISIBLE);

        Animation animation = new TranslateAnimation(width, 0, 0, 0);

        animation.setAnimationListener(new RegisterAnimationListener(this, 0));
        animation.setDuration(0x12c);

        startAnimation(animation);
    }

    /**
     * Places every child by pixel rectangle; sizes are dp constants times APP.density, truncated
     * to int, with cc = 45 dp per bar or row and dd = 5 dp per gap. Rows sit at y = i * cc + (i +
     * 1) * dd, except the next row, which gets three extra gaps. At density 2 the rows start at
     * 10, 110, 210, 340 and 440 px, and the content minimum of 5 * 90 + 9 * 10 = 540 px leaves one
     * 10 px gap under the terms row.
     */
    public final void layoutChildren() {

        // The panel's params are rewritten only when its size or offset changed, but every child
        // below is placed again on each call.
        if (layoutChanged()) {

            AbsoluteLayoutParams params = (AbsoluteLayoutParams) getLayoutParams();

            params.x = 0;
            // A negative yOffset moves the panel up by that many pixels.
            params.y = yOffset;
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }

        // The clamp comes after the params above are set, so it affects only the child rectangles
        // and gives the StaticLayout below a width of at least 1.
        if (width <= 1) {

            width = 1;
        }
        if (height <= 1) {

            height = 1;
        }

        int w, h;

        int dd = 5; // spacing between rows
        int cc = 45; // height of the bars and rows

        // top bar
        w = width;
        h = (int) (cc * APP.density);

        app.setGroupLayout(topBar, 0, 0, w, h);

        // With verified set there is no bottom bar, so the scroll view takes everything below the
        // top bar; otherwise one more 45 dp bar is taken off. At density 2 with height 1860, that
        // is 1770 px versus 1680 px.
        if (AppState.config.verified) {

            // scroll view
            w = width;
            h = height - (int) (cc * APP.density);

            app.setGroupLayout(scrollView, 0, (int) (cc * APP.density), w, h);
        } else {

            // scroll view
            w = width;
            h = height - (int) (cc * APP.density) * 2;

            app.setGroupLayout(scrollView, 0, (int) (cc * APP.density), w, h);
        }

        // content viewGroup

        contentLayout.setMinimumHeight((int) (cc * APP.density) * 5 + (int) (dd * APP.density) * 9);

        // back button
        w = (int) (55 * APP.density);
        h = (int) (cc * APP.density);

        app.setViewLayout(backButton, 0, 0, w, h);

        // title label
        w = width - (int) (110 * APP.density);
        h = (int) (cc * APP.density);

        // The title fills the space between the two 55 dp buttons, so it starts at x = 55 dp and
        // is width minus 110 dp wide.
        app.setViewLayout(titleLabel, (int) (55 * APP.density), 0, w, h);

        // login button
        w = (int) (55 * APP.density);
        h = (int) (cc * APP.density);

        app.setViewLayout(loginButton, width - w, 0, w, h);

        // top divider
        app.setGroupLayout(topDivider, 0, (int) (44 * APP.density), width, (int) (1 * APP.density));

        // nickname row

        app.setGroupLayout(nicknameRow, 0, (int) (cc * APP.density) * 0 + (int) (dd * APP.density) * 1, width, (int) (cc * APP.density));

        // password row
        app.setGroupLayout(passwordRow, 0, (int) (cc * APP.density) * 1 + (int) (dd * APP.density) * 2, width, (int) (cc * APP.density));

        // confirm row
        app.setGroupLayout(confirmRow, 0, (int) (cc * APP.density) * 2 + (int) (dd * APP.density) * 3, width, (int) (cc * APP.density));

        // next row
        app.setGroupLayout(nextRow, 0, (int) (cc * APP.density) * 3 + (int) (dd * APP.density) * 7, width, (int) (cc * APP.density));

        // terms row
        app.setGroupLayout(termsRow, 0, (int) (cc * APP.density) * 4 + (int) (dd * APP.density) * 8, width, (int) (cc * APP.density));

        // nickname input
        DrawableFactory.layoutInsetView(width, (int) (50 * APP.density), app, nicknameInput, (int) (49 * APP.density), 0, (int) (cc * APP.density));

        // nickname icon
        DrawableFactory.layoutViewCentered((int) (cc * APP.density), (int) (24 * APP.density), 2, app, nicknameIcon, (int) (15 * APP.density), (int) (24 * APP.density), (int) (24 * APP.density));

        // nickname alert
        DrawableFactory.layoutViewCentered((int) (cc * APP.density), (int) (16 * APP.density), 2, app, nicknameAlert, width - (int) (31 * APP.density), (int) (16 * APP.density), (int) (16 * APP.density));

        // nickname divider
        DrawableFactory.layoutInsetGroup(width, (int) (30 * APP.density), app, nicknameDivider, (int) (15 * APP.density), (int) (cc * APP.density) - (int) (1 * APP.density), (int) (1 * APP.density));

        // password input
        DrawableFactory.layoutInsetView(width, (int) (50 * APP.density), app, passwordInput, (int) (49 * APP.density), 0, (int) (cc * APP.density));

        // password icon
        DrawableFactory.layoutViewCentered((int) (cc * APP.density), (int) (24 * APP.density), 2, app, passwordIcon, (int) (15 * APP.density), (int) (24 * APP.density), (int) (24 * APP.density));

        // password alert
        DrawableFactory.layoutViewCentered((int) (cc * APP.density), (int) (16 * APP.density), 2, app, passwordAlert, width - (int) (31 * APP.density), (int) (16 * APP.density), (int) (16 * APP.density));

        // password divider
        DrawableFactory.layoutInsetGroup(width, (int) (30 * APP.density), app, passwordDivider, (int) (15 * APP.density), (int) (cc * APP.density) - (int) (1 * APP.density), (int) (1 * APP.density));

        // confirm input
        DrawableFactory.layoutInsetView(width, (int) (50 * APP.density), app, confirmInput, (int) (49 * APP.density), 0, (int) (cc * APP.density));

        // confirm icon
        DrawableFactory.layoutViewCentered((int) (cc * APP.density), (int) (24 * APP.density), 2, app, confirmIcon, (int) (15 * APP.density), (int) (24 * APP.density), (int) (24 * APP.density));

        // confirm alert
        DrawableFactory.layoutViewCentered((int) (cc * APP.density), (int) (16 * APP.density), 2, app, confirmAlert, width - (int) (31 * APP.density), (int) (16 * APP.density), (int) (16 * APP.density));

        // confirm divider
        DrawableFactory.layoutInsetGroup(width, (int) (30 * APP.density), app, confirmDivider, (int) (15 * APP.density), (int) (cc * APP.density) - (int) (1 * APP.density), (int) (1 * APP.density));

        // next button
        w = width - (int) (15 * APP.density) * 2;
        // Leaves 15 dp on each side of the next button, which fills its row's full 45 dp height.
        h = (int) (cc * APP.density);

        app.setViewLayout(nextButton, (int) (15 * APP.density), 0, w, h);

        // terms text
        StaticLayout staticLayoutTermsText = new StaticLayout(termsText.getText(), termsText.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);

        w = (int) staticLayoutTermsText.getLineWidth(0);
        h = staticLayoutTermsText.getHeight();

        // Centred in the 45 dp row: with width 1080 and a 600 x 40 px text at density 2, x = (1080
        // - 600) / 2 = 240 and y = (90 - 40) / 2 = 25.
        app.setViewLayout(termsText, (width - w) / 2, ((int) (cc * APP.density) - h) / 2, w, h);

        // The bottom bar is shown only when verified is false, matching the scroll view height
        // chosen above.
        if (AppState.config.verified) {

            bottomBar.setVisibility(View.INVISIBLE);
        } else {

            bottomBar.setVisibility(View.VISIBLE);

            // bottom bar
            w = width;
            h = (int) (cc * APP.density);

            // Placed at the panel's bottom edge, in the 45 dp that the scroll view left free.
            app.setGroupLayout(bottomBar, 0, height - (int) (cc * APP.density), w, h);

            // bottom divider
            w = width;
            h = (int) (1.0f * APP.density);

            app.setGroupLayout(bottomDivider, 0, 0, w, h);

            // contact button
            w = width;
            // The contact button fills the bar below its 1 dp divider, so it starts at y = 1 dp
            // and is 44 dp tall.
            h = (int) ((cc - 1) * APP.density);

            app.setViewLayout(contactButton, 0, (int) (1.0f * APP.density), w, h);
        }

        for (WebPanelView webPage : webPages) {

            webPage.layoutViews();
        }
    }

    /**
     * Maps the STAT value of a result bundle to a message and passes it to app.runOnMainThread
     * with code 0. Keys are compared in order and case is ignored, so the first match wins, and
     * any unknown value gets a generic system error text. For the nickname, password and confirm
     * keys, the matching field also takes focus, shows its alert icon and gets a red divider. The
     * bundle must carry a STAT string, because its value is compared directly.
     */
    public final void showError(Bundle bundle) {
        String text;

        if (bundle.getString("STAT").equalsIgnoreCase("NICKNAME")) {

            switch (AppState.config.retryCount) {
                case 1:
                    break;

                case 2:
                    break;

                default:
                    break;
            }

            nicknameInput.requestFocus();

            nicknameAlert.setVisibility(VISIBLE);
            nicknameDivider.setBackgroundColor(0xffff1500);

            text = "會員帳號格式錯誤！";

        } else if (bundle.getString("STAT").equalsIgnoreCase("NICKNAME_R")) {

            switch (AppState.config.retryCount) {
                case 1:
                    break;

                case 2:
                    break;

                default:
                    break;
            }

            // A duplicate nickname marks the same field as a badly formatted one; only the message
            // differs.
            nicknameInput.requestFocus();

            nicknameAlert.setVisibility(VISIBLE);
            nicknameDivider.setBackgroundColor(0xffff1500);

            text = "會員帳號重複！";

        } else if (bundle.getString("STAT").equalsIgnoreCase("PASSWORD")) {

            switch (AppState.config.retryCount) {
                case 1:
                    break;

                case 2:
                    break;

                default:
                    break;
            }

            passwordInput.requestFocus();

            passwordAlert.setVisibility(VISIBLE);
            passwordDivider.setBackgroundColor(0xffff1500);

            text = "會員密碼格式錯誤！";

        } else if (bundle.getString("STAT").equalsIgnoreCase("PASSWORDR")) {

            switch (AppState.config.retryCount) {
                case 1:
                    break;

                case 2:
                    break;

                default:
                    break;
            }

            // PASSWORDR marks the confirm field, and its message says that the two password
            // entries differ.
            confirmInput.requestFocus();

            confirmAlert.setVisibility(VISIBLE);
            confirmDivider.setBackgroundColor(0xffff1500);

            text = "兩次輸入密碼不相同！";

        } else if (bundle.getString("STAT").equalsIgnoreCase("TEL")) {

            switch (AppState.config.retryCount) {
                case 1:
                    break;

                case 2:
                    break;

                default:
                    break;
            }

            // TEL and the keys after it have no field on this form, so they only set the message.
            text = "行動電話格式錯誤！";

        } else if (bundle.getString("STAT").equalsIgnoreCase("TEL_R")) {

            switch (AppState.config.retryCount) {
                case 1:
                    break;

                case 2:
                    break;

                default:
                    break;
            }

            text = "行動電話重複！";

        } else if (bundle.getString("STAT").equalsIgnoreCase("EMAIL")) {

            switch (AppState.config.retryCount) {
                case 1:
                    break;

                case 2:
                    break;

                default:
                    break;
            }

            text = "電子信箱格式錯誤！";

        } else if (bundle.getString("STAT").equalsIgnoreCase("EMAIL_R")) {

            switch (AppState.config.retryCount) {
                case 1:
                    break;

                case 2:
                    break;

                default:
                    break;
            }

            text = "電子信箱重複！";

        } else if (bundle.getString("STAT").equalsIgnoreCase("NETWORK")) {

            switch (AppState.config.retryCount) {
                case 1:
                    break;

                case 2:
                    break;

                default:
                    break;
            }

            text = "網路狀態異常！";

        } else if (bundle.getString("STAT").equalsIgnoreCase("RE")) {

            switch (AppState.config.retryCount) {
                case 1:
                    break;

                case 2:
                    break;

                default:
                    break;
            }

            text = "系統忙碌中，請稍候！";

        } else {

            text = "系統錯誤！請稍候嘗試！";
        }

        // The chosen text is handed to app.runOnMainThread with code 0, and how it is displayed is
        // left to that method.
        app.runOnMainThread(0, text);

        bundle.toString();
    }
}
