/*
 * A sliding login panel, built entirely in code and placed with absolute coordinates. The
 * constructor builds a header, a scrollable form and a bottom contact row. The form has account,
 * password and verification-code rows, a captcha row, member/host tabs, a login button, register
 * and forgot-password links and an agreement line. show() registers three local broadcast
 * receivers, adjusts the form for the configured channel, requests a logon code and slides the
 * panel in; hide() slides it out; reset() unregisters the receivers and clears inputs, error marks
 * and the pending timeout. layoutChildren() sizes the panel through updateLayoutMetrics() and then
 * positions every child, and showError() turns a STAT code into a message and marks the failing
 * field.
 */
package app.account2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.util.ArrayList;
import java.util.HashMap;

import chat.FilterClickListener;
import app.chatui.DrawableFactory;
import app.ui.click.ScrollTouchListener;
import app.model.AppState;
import app.ui.AbsoluteLayoutParams;
import android.text.method.LinkMovementMethod;
import app.ui2.WebPanelView;
import websocket.DelayedTask;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Every child view is created once in the constructor and never recreated. Positions come only
 * from layoutChildren(), so a configuration change needs another layoutChildren() call rather than
 * a rebuild.
 */
public final class LoginPanel extends AbsoluteLayout_V1 {
    /**
     * A plain TextView that draws a box character as a checkbox. show() puts back the empty box
     * for channel LA, and its click goes to LoginClickListener selector 2.
     */
    public TextView agreeCheckBox;
    /**
     * Cleared by show() for channel LA together with the checkbox glyph, so the two always start
     * in agreement when the panel opens.
     */
    public boolean agreedToTerms;
    public TextView agreementText;
    public AbsoluteLayout_V1 agreementRow;
    /**
     * Captured from APP.instance in the constructor. It supplies density, screen size, the current
     * activity and the layout helpers that layoutChildren() depends on.
     */
    public final APP app;
    public Button backButton;
    public Button loginButton;
    public TextView captchaLabel;
    public ImageView captchaImage;
    public AbsoluteLayout_V1 codeRow;
    public EditText codeInput;
    public AbsoluteLayout_V1 codeUnderline;
    public ImageView codeError;
    public ImageView codeIcon;
    public AbsoluteLayout_V1 contactDivider;
    public Button contactButton;
    public AbsoluteLayout_V1 contactRow;
    /**
     * Holds the value of app.getScreenOrientation() from the last updateLayoutMetrics(). Value 2
     * swaps screen width and height and puts the code row and captcha row side by side.
     */
    public int layoutMode;
    /**
     * Usable height after the config insets are subtracted. It stays zero until
     * updateLayoutMetrics() first runs.
     */
    public int panelHeight;
    /**
     * Usable width after the config insets are subtracted. It is also the slide distance for the
     * show and hide animations, so a panel shown before any layout animates over zero pixels.
     */
    public int panelWidth;
    /**
     * Set to 300 in the constructor and again by every requestLogonCode() call.
     */
    public int requestTimeout;
    public Button registerButton;
    public Button registerNowButton;
    public ImageView nicknameError;
    public Button forgotPasswordButton;
    public ImageView nicknameIcon;
    public EditText nicknameInput;
    public AbsoluteLayout_V1 nicknameUnderline;
    public AbsoluteLayout_V1 loginRow;
    /**
     * Wall-clock millis of the last popup that showPopup actually opened; it drives the one-second
     * guard.
     */
    public long lastOpenTime;
    public String codeText;
    public String extraText;
    /**
     * Millis timestamp as a string, regenerated by each requestLogonCode() and sent as KID, so
     * consecutive requests carry different ids.
     */
    public String requestId;
    /**
     * Emptied by reset().
     */
    public String lastMessage;
    public String nicknameText;
    public String passwordText;
    public Button hostTab;
    /**
     * Vertical position of this panel in its parent. It is negative when config.rank exceeds
     * config.frameRate and zero otherwise.
     */
    public int scrollOffset;
    public Button memberTab;
    public AbsoluteLayout_V1 headerRow;
    public TextView titleView;
    /**
     * Created once with a language-specific message; reset() dismisses it.
     */
    public ProgressDialog loadingDialog;
    /**
     * Set back to null by reset().
     */
    public HashMap requestParams;
    public ImageView passwordError;
    public ImageView passwordIcon;
    public AbsoluteLayout_V1 passwordUnderline;
    public AbsoluteLayout_V1 passwordRow;
    public AbsoluteLayout_V1 reloadRow;
    public AbsoluteLayout_V1 registerNowRow;
    public ScrollView scrollView;
    public AbsoluteLayout_V1 contentLayout;
    /**
     * When non-null, reset() removes timeoutTask from it and then drops it, so no pending timeout
     * survives a reset.
     */
    public Handler timeoutHandler;
    public AbsoluteLayout_V1 buttonRow;
    public AbsoluteLayout_V1 forgotRow;
    public final GestureDetector gestureDetector;
    /**
     * The runnable that reset() cancels on timeoutHandler; built with selector 7 and this panel.
     */
    public final DelayedTask timeoutTask;
    public AbsoluteLayout_V1 headerDivider;
    /**
     * Every WebPanelView opened by showPopup is appended here as well as added as a child of this
     * panel.
     */
    public final ArrayList popups;
    /**
     * 1 while shown and 0 while hidden. show() and hide() return early when the panel is already
     * in the requested state, so receivers are not registered twice and animations are not
     * restarted.
     */
    public int panelState;
    public Button refreshButton;
    public EditText passwordInput;
    public AbsoluteLayout_V1 nicknameRow;
    /**
     * Registered for UID_LOGON_OK in show(); removed in reset().
     */
    public final KidCheckReceiver logonOkReceiver;
    /**
     * Registered for UID_LOGON_ERR in show(); removed in reset().
     */
    public final KidCheckReceiver logonErrReceiver;
    /**
     * Registered for UID_LOGON_CODE_OK in show(); removed in reset().
     */
    public final KidCheckReceiver logonCodeReceiver;

    /**
     * Builds the whole view tree without sizing anything. The panel starts invisible with a white
     * background until show() runs. Each listener and receiver is given this panel and a small
     * number.
     */
    public LoginPanel(Context context) {
        super(context);
        layoutMode = 0;
        scrollOffset = 0;
        panelWidth = 0;
        panelHeight = 0;
        panelState = 0;
        lastMessage = "";
        requestParams = null;
        nicknameText = "";
        passwordText = "";
        codeText = "";
        extraText = "";
        requestId = "";
        agreedToTerms = false;
        timeoutHandler = null;
        // Same value that requestLogonCode() writes back on every request.
        requestTimeout = 300;
        lastOpenTime = 0;
        popups = new ArrayList();
        agreeCheckBox = null;
        agreementText = null;
        gestureDetector = new GestureDetector(this.getContext(), new FilterClickListener(this, 1));
        logonCodeReceiver = new KidCheckReceiver(this, 0);
        timeoutTask = new DelayedTask(7, this);
        logonOkReceiver = new KidCheckReceiver(this, 1);
        logonErrReceiver = new KidCheckReceiver(this, 2);
        // This must come before the first use of app.density in the back-button padding below, or
        // that line would dereference a null field.
        this.app = APP.instance;
        // Stays hidden until show() makes it visible and slides it in.
        this.setVisibility(View.INVISIBLE);
        this.setBackgroundColor(Color.WHITE);
        // Taps on the bare panel and on contentLayout both go to selector 7.
        this.setOnClickListener(new LoginClickListener(this, 7));
        this.headerRow = new AbsoluteLayout_V1(this.getContext());
        this.headerRow.setBackgroundColor(Color.WHITE);
        this.addView(this.headerRow);
        this.titleView = new TextView(this.getContext());
        this.titleView.setTypeface(this.titleView.getTypeface(), Typeface.BOLD);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.titleView.setTextColor(-13421773);
        this.titleView.setGravity(Gravity.CENTER);
        // Language rule used for every label in this file: config.retryCount 1 selects
        // simplified-Chinese text, while 2 and any other value select traditional-Chinese text.
        switch (AppState.config.retryCount) {
            case 2:
                this.titleView.setText("帳號登入");
                break;
            case 1:
                this.titleView.setText("账号登录");
                break;
            default:
                this.titleView.setText("帳號登入");
                break;
        }
        this.headerRow.addView(this.titleView);
        Drawable backIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.top_back);
        // Wrapping and mutating gives this button its own drawable state, so the tint below does
        // not recolour other users of the same resource.
        Drawable backDrawable = DrawableCompat.wrap(backIcon).mutate();
        DrawableCompat.setTint(backDrawable, -13421773);
        this.backButton = new Button(this.getContext());
        this.backButton.setBackgroundResource(R.drawable.btn_background);
        this.backButton.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
        // Left padding of 15 dp, converted to pixels with the app's density.
        this.backButton.setPadding((int) (app.density * 15), 0, 0, 0);
        this.backButton.setOnClickListener(new LoginClickListener(this, 8));
        // Read once and reused for every API-21-or-later call in the constructor.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 21) {
            com.zego.ve.d_2.x(this.backButton);
        }
        this.headerRow.addView(this.backButton);
        this.registerButton = new Button(this.getContext());
        this.registerButton.setBackgroundResource(R.drawable.btn_background);
        this.registerButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.registerButton.setTextColor(-13421773);
        this.registerButton.setOnClickListener(new LoginClickListener(this, 1));
        if (sdkInt >= 21) {
            com.zego.ve.d_2.x(this.registerButton);
        }

        switch (AppState.config.retryCount) {
            case 2:
                this.registerButton.setText("註冊");
                break;
            case 1:
                this.registerButton.setText("注册");
                break;
            default:
                this.registerButton.setText("註冊");
                break;
        }

        this.headerRow.addView(this.registerButton);
        this.headerDivider = new AbsoluteLayout_V1(this.getContext());
        this.headerDivider.setBackgroundColor(-1710619);
        this.headerRow.addView(this.headerDivider);
        // The form scrolls inside this view, while the header and contact rows are direct children
        // of the panel and stay fixed.
        this.scrollView = new ScrollView(this.getContext());
        this.scrollView.setBackgroundColor(Color.WHITE);
        // Scroll touches go to ScrollTouchListener with selector 11.
        this.scrollView.setOnTouchListener(new ScrollTouchListener(this, 11));
        this.addView(this.scrollView);
        this.contentLayout = new AbsoluteLayout_V1(this.getContext());
        this.contentLayout.setOnClickListener(new LoginClickListener(this, 7));
        this.scrollView.addView(this.contentLayout);
        this.nicknameRow = new AbsoluteLayout_V1(this.getContext());
        this.nicknameRow.setBackgroundColor(Color.WHITE);
        this.passwordRow = new AbsoluteLayout_V1(this.getContext());
        this.passwordRow.setBackgroundColor(Color.WHITE);
        this.reloadRow = new AbsoluteLayout_V1(this.getContext());
        this.reloadRow.setBackgroundColor(-1118482);
        this.codeRow = new AbsoluteLayout_V1(this.getContext());
        this.codeRow.setBackgroundColor(Color.WHITE);
        this.buttonRow = new AbsoluteLayout_V1(this.getContext());
        this.buttonRow.setBackgroundColor(Color.WHITE);
        this.loginRow = new AbsoluteLayout_V1(this.getContext());
        this.loginRow.setBackgroundColor(Color.WHITE);
        this.registerNowRow = new AbsoluteLayout_V1(this.getContext());
        this.registerNowRow.setBackgroundColor(Color.WHITE);
        this.forgotRow = new AbsoluteLayout_V1(this.getContext());
        this.forgotRow.setBackgroundColor(Color.WHITE);
        this.agreementRow = new AbsoluteLayout_V1(this.getContext());
        this.agreementRow.setBackgroundColor(Color.WHITE);
        // Add order sets drawing order. agreementRow is added after buttonRow, and
        // layoutChildren() gives both the same slot, so agreementRow draws on top of buttonRow.
        this.contentLayout.addView(this.nicknameRow);
        this.contentLayout.addView(this.passwordRow);
        this.contentLayout.addView(this.reloadRow);
        this.contentLayout.addView(this.codeRow);
        this.contentLayout.addView(this.buttonRow);
        this.contentLayout.addView(this.loginRow);
        this.contentLayout.addView(this.registerNowRow);
        this.contentLayout.addView(this.forgotRow);
        this.contentLayout.addView(this.agreementRow);
        this.nicknameIcon = new ImageView(this.getContext());
        this.nicknameIcon.setImageResource(R.drawable.form_nickname);
        this.nicknameInput = new EditText(this.getContext());
        this.nicknameInput.setBackground(null);
        this.nicknameInput.setHintTextColor(-4210753);
        this.nicknameInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Caps input at 20 characters. The password and code fields get the same filter.
        this.nicknameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        this.nicknameInput.setImeOptions(268435461);
        // The visible-password variation shows the account text unmasked as typed.
        this.nicknameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        switch (AppState.config.retryCount) {
            case 2:
                this.nicknameInput.setHint("請輸入您的帳號");
                break;
            case 1:
                this.nicknameInput.setHint("请输入您的账号");
                break;
            default:
                this.nicknameInput.setHint("請輸入您的帳號");
                break;
        }

        // The three fields get editor-action listeners 0, 1 and 2, in the order account, password,
        // code.
        this.nicknameInput.setOnEditorActionListener(new VerifyEditorActionListener(this, 0));
        this.nicknameError = new ImageView(this.getContext());
        this.nicknameError.setImageResource(R.drawable.alert);
        this.nicknameError.setVisibility(View.INVISIBLE);
        this.nicknameUnderline = new AbsoluteLayout_V1(this.getContext());
        this.nicknameUnderline.setBackgroundColor(-3355444);
        this.nicknameRow.addView(this.nicknameIcon);
        this.nicknameRow.addView(this.nicknameInput);
        this.nicknameRow.addView(this.nicknameError);
        this.nicknameRow.addView(this.nicknameUnderline);
        this.passwordIcon = new ImageView(this.getContext());
        this.passwordIcon.setImageResource(R.drawable.form_password);
        this.passwordInput = new EditText(this.getContext());
        this.passwordInput.setBackground(null);
        this.passwordInput.setHintTextColor(-4210753);
        this.passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        this.passwordInput.setImeOptions(268435461);
        // Password variation masks the typed characters.
        this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        switch (AppState.config.retryCount) {
            case 2:
                this.passwordInput.setHint("請輸入您的密碼");
                break;
            case 1:
                this.passwordInput.setHint("请输入您的密码");
                break;
            default:
                this.passwordInput.setHint("請輸入您的密碼");
                break;
        }

        this.passwordInput.setOnEditorActionListener(new VerifyEditorActionListener(this, 1));
        this.passwordError = new ImageView(this.getContext());
        this.passwordError.setImageResource(R.drawable.alert);
        this.passwordError.setVisibility(View.INVISIBLE);
        this.passwordUnderline = new AbsoluteLayout_V1(this.getContext());
        this.passwordUnderline.setBackgroundColor(Color.LTGRAY);
        this.passwordRow.addView(this.passwordIcon);
        this.passwordRow.addView(this.passwordInput);
        this.passwordRow.addView(this.passwordError);
        this.passwordRow.addView(this.passwordUnderline);
        this.codeIcon = new ImageView(this.getContext());
        this.codeIcon.setImageResource(R.drawable.form_code);
        this.codeInput = new EditText(this.getContext());
        this.codeInput.setBackground(null);
        this.codeInput.setHintTextColor(-4210753);
        this.codeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        this.codeInput.setImeOptions(268435462);
        // Only numeric input is offered for the verification code.
        this.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        switch (AppState.config.retryCount) {
            case 2:
                this.codeInput.setHint("請輸入驗證碼");
                break;
            case 1:
                this.codeInput.setHint("请输入验证码");
                break;
            default:
                this.codeInput.setHint("請輸入驗證碼");
                break;
        }

        this.codeInput.setOnEditorActionListener(new VerifyEditorActionListener(this, 2));
        this.codeError = new ImageView(this.getContext());
        this.codeError.setImageResource(R.drawable.alert);
        this.codeError.setVisibility(View.INVISIBLE);
        this.codeUnderline = new AbsoluteLayout_V1(this.getContext());
        this.codeUnderline.setBackgroundColor(-3355444);
        this.codeRow.addView(this.codeIcon);
        this.codeRow.addView(this.codeInput);
        this.codeRow.addView(this.codeError);
        this.codeRow.addView(this.codeUnderline);
        this.captchaImage = new ImageView(this.getContext());
        // FIT_CENTER scales whatever image is later put here to fit its two-row-height box without
        // cropping.
        this.captchaImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.captchaLabel = new TextView(this.getContext());
        this.captchaLabel.setTextColor(-8355712);
        this.captchaLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.captchaLabel.setGravity(Gravity.CENTER_VERTICAL);
        Drawable reloadIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.reload);
        Drawable reloadDrawable = DrawableCompat.wrap(reloadIcon).mutate();
        // Mutated like the back icon, so this tint stays local to the refresh button.
        DrawableCompat.setTint(reloadDrawable, -8355712);
        this.refreshButton = new Button(this.getContext());
        this.refreshButton.setBackground(null);
        this.refreshButton.setPadding(0, 0, 0, 0);
        this.refreshButton.setTextColor(-8355712);
        this.refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.refreshButton.setCompoundDrawablesWithIntrinsicBounds(reloadDrawable, null, null, null);
        this.refreshButton.setOnClickListener(new LoginClickListener(this, 6));
        if (sdkInt >= 21) {
            com.zego.ve.d_2.x(this.refreshButton);
        }

        switch (AppState.config.retryCount) {
            case 2:
                this.refreshButton.setText("換一張");
                break;
            case 1:
                this.refreshButton.setText("换一换");
                break;
            default:
                this.refreshButton.setText("換一張");
                break;
        }

        this.reloadRow.addView(this.captchaImage);
        this.reloadRow.addView(this.captchaLabel);
        this.reloadRow.addView(this.refreshButton);
        // The first state set that matches wins. The empty set matches every state, so it must
        // stay last, or selected tabs would never get the first colour.
        int[][] tabStates = new int[][]{new int[]{android.R.attr.state_selected}, new int[0]};
        int[] tabColors = new int[]{-1, -13731099};
        ColorStateList tabTextColors = new ColorStateList(tabStates, tabColors);
        this.memberTab = new Button(this.getContext());
        this.memberTab.setBackgroundResource(R.drawable.btn_selector_left_background);
        this.memberTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.memberTab.setTextColor(tabTextColors);
        this.memberTab.setOnClickListener(new LoginClickListener(this, 3));
        if (sdkInt >= 21) {
            com.zego.ve.d_2.x(this.memberTab);
        }

        switch (AppState.config.retryCount) {
            case 2:
                this.memberTab.setText("會員");
                break;
            case 1:
                this.memberTab.setText("会员");
                break;
            default:
                this.memberTab.setText("會員");
                break;
        }

        // The member tab starts selected. show() may then click one tab programmatically depending
        // on the channel.
        this.memberTab.setSelected(true);
        this.hostTab = new Button(this.getContext());
        this.hostTab.setBackgroundResource(R.drawable.btn_selector_right_background);
        this.hostTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.hostTab.setTextColor(tabTextColors);
        this.hostTab.setOnClickListener(new LoginClickListener(this, 4));
        if (sdkInt >= 21) {
            com.zego.ve.d_2.x(this.hostTab);
        }

        // The host tab label is the same in every language branch.
        switch (AppState.config.retryCount) {
            case 2:
                this.hostTab.setText("主持人");
                break;
            case 1:
                this.hostTab.setText("主持人");
                break;
            default:
                this.hostTab.setText("主持人");
                break;
        }

        this.buttonRow.addView(this.memberTab);
        this.buttonRow.addView(this.hostTab);
        this.loginButton = new Button(this.getContext());
        this.loginButton.setBackgroundResource(R.drawable.form_btn_background);
        this.loginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.loginButton.setTextColor(Color.WHITE);
        this.loginButton.setOnClickListener(new LoginClickListener(this, 9));
        if (sdkInt >= 21) {
            com.zego.ve.d_2.x(this.loginButton);
        }

        switch (AppState.config.retryCount) {
            case 2:
                this.loginButton.setText("登入");
                break;
            case 1:
                this.loginButton.setText("登录");
                break;
            default:
                this.loginButton.setText("登入");
                break;
        }

        this.loginRow.addView(this.loginButton);
        this.registerNowButton = new Button(this.getContext());
        this.registerNowButton.setBackground(null);
        this.registerNowButton.setPadding(0, 0, 0, 0);
        this.registerNowButton.setTextColor(-16742196);
        this.registerNowButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // This button shares selector 1 with the header register button, so both open the same
        // action.
        this.registerNowButton.setOnClickListener(new LoginClickListener(this, 1));
        if (sdkInt >= 21) {
            com.zego.ve.d_2.x(this.registerNowButton);
        }

        switch (AppState.config.retryCount) {
            case 2:
                this.registerNowButton.setText("立即註冊");
                break;
            case 1:
                this.registerNowButton.setText("立即注册");
                break;
            default:
                this.registerNowButton.setText("立即註冊");
                break;
        }

        this.registerNowRow.addView(this.registerNowButton);
        this.forgotPasswordButton = new Button(this.getContext());
        this.forgotPasswordButton.setBackground(null);
        this.forgotPasswordButton.setPadding(0, 0, 0, 0);
        this.forgotPasswordButton.setTextColor(-16742196);
        this.forgotPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        this.forgotPasswordButton.setOnClickListener(new LoginClickListener(this, 0));
        if (sdkInt >= 21) {
            com.zego.ve.d_2.x(this.forgotPasswordButton);
        }

        switch (AppState.config.retryCount) {
            case 2:
                this.forgotPasswordButton.setText("忘記密碼？");
                break;
            case 1:
                this.forgotPasswordButton.setText("忘记密码？");
                break;
            default:
                this.forgotPasswordButton.setText("忘記密碼？");
                break;
        }

        this.forgotRow.addView(this.forgotPasswordButton);
        this.agreeCheckBox = new TextView(this.getContext());
        this.agreeCheckBox.setTextColor(-13421773);
        this.agreeCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
        // The empty box glyph marks the unchecked state. show() writes the same glyph back for
        // channel LA.
        this.agreeCheckBox.setText("☐");
        this.agreeCheckBox.setOnClickListener(new LoginClickListener(this, 2));
        this.agreementRow.addView(this.agreeCheckBox);

        SpannableString agreementSpan;
        switch (AppState.config.retryCount) {
            case 2:
                agreementSpan = new SpannableString("已閱讀並接受 主持人規範");
                break;
            case 1:
                agreementSpan = new SpannableString("已阅读并接受 主持人规范");
                break;
            default:
                agreementSpan = new SpannableString("已閱讀並接受 主持人規範");
                break;
        }

        // Both language variants are 12 characters long with a space at index 6. The clickable
        // span therefore covers indices 7 through 11 in either language: the five characters after
        // the space.
        agreementSpan.setSpan(new TermsLinkSpan(this, 2), 7, 12, 17);
        agreementSpan.setSpan(new ForegroundColorSpan(-16742196), 8, 12, 17);
        this.agreementText = new TextView(this.getContext());
        this.agreementText.setTextColor(-10066330);
        this.agreementText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // LinkMovementMethod is what routes taps on the agreement text to the clickable span;
        // without it the span would not react.
        this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        this.agreementText.setText(agreementSpan);
        this.agreementText.setPadding(0, 0, 0, 0);
        this.agreementText.setGravity(Gravity.CENTER_VERTICAL);
        this.agreementRow.addView(this.agreementText);
        this.contactRow = new AbsoluteLayout_V1(this.getContext());
        this.contactRow.setBackgroundColor(Color.WHITE);
        // Added to the panel itself, not the scroll view, so layoutChildren() can pin it to the
        // bottom edge.
        this.addView(this.contactRow);
        this.contactDivider = new AbsoluteLayout_V1(this.getContext());
        this.contactDivider.setBackgroundColor(-1118482);
        this.contactRow.addView(this.contactDivider);
        this.contactButton = new Button(this.getContext());
        this.contactButton.setBackground(null);
        this.contactButton.setTextColor(-16742196);
        this.contactButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.contactButton.setOnClickListener(new LoginClickListener(this, 5));
        if (sdkInt >= 21) {
            com.zego.ve.d_2.x(this.contactButton);
        }

        switch (AppState.config.retryCount) {
            case 2:
                this.contactButton.setText("聯絡我們");
                break;
            case 1:
                this.contactButton.setText("联系我们");
                break;
            default:
                this.contactButton.setText("聯絡我們");
                break;
        }

        this.contactRow.addView(this.contactButton);
        // The dialog is only configured here; the only visibility change in this file is reset()
        // dismissing it.
        this.loadingDialog = new ProgressDialog(this.getContext());

        switch (AppState.config.retryCount) {
            case 2:
                this.loadingDialog.setMessage("登入中");
                break;
            case 1:
                this.loadingDialog.setMessage("登录中");
                break;
            default:
                this.loadingDialog.setMessage("登入中");
                break;
        }

    }


    /**
     * Opens a web popup inside this panel using the TITLE and URL strings from the bundle. For
     * example, a call 400 ms after a successful open returns immediately. A call 1200 ms later
     * opens a second popup and restarts the one-second window.
     */
    public static void showPopup(LoginPanel panel, Bundle bundle) {
        // Ignore repeated opens within one second
        if (System.currentTimeMillis() - panel.lastOpenTime < 1000) {
            return;
        }

        // The timestamp only moves when a popup really opens, so rejected calls do not extend the
        // window.
        panel.lastOpenTime = System.currentTimeMillis();
        WebPanelView popup = new WebPanelView(panel.getContext());
        panel.popups.add(popup);
        panel.addView(popup);
        popup.loadPage(2, bundle.getString("TITLE"), bundle.getString("URL"));
    }


    /**
     * Starts the slide-out only when the panel is currently shown. The visibility flag is not
     * changed here.
     */
    public final void hide() {
        if (panelState == 0) {
            return;
        }
        // Flipped before the animation runs, so a second hide() during the 300 ms slide returns
        // early.
        panelState = 0;
        // Clearing focus and hiding the keyboard before the slide keeps the soft keyboard from
        // staying up over the screen underneath.
        View currentFocus = this.app.currentActivity.getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
            InputMethodManager inputMethodManager =
                    (InputMethodManager) this.app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }

        }
        // Moves from the current position to one panelWidth to the right over 300 ms;
        // VerifyAnimationListener selector 1 receives its events.
        TranslateAnimation animation
                = new TranslateAnimation(0.0f, panelWidth, 0.0f, 0.0f);
        animation.setAnimationListener(new VerifyAnimationListener(this, 1));
        animation.setDuration(300);
        this.startAnimation(animation);

    }

    /**
     * Returns the panel to a blank state: receivers off, fields and error marks cleared, dialog
     * dismissed and pending timeout cancelled. It does not change panelState or visibility.
     */
    public final void reset() {
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.logonOkReceiver);
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.logonErrReceiver);
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.logonCodeReceiver);
        lastMessage = "";
        requestParams = null;
        scrollView.scrollTo(0, 0);
        loadingDialog.dismiss();
        nicknameError.setVisibility(View.INVISIBLE);
        codeError.setVisibility(View.INVISIBLE);
        passwordError.setVisibility(View.INVISIBLE);
        nicknameInput.setText("");
        codeInput.setText("");
        passwordInput.setText("");
        // Error handling in showError() recolours these underlines, so all three are set back to
        // the same neutral colour here.
        nicknameUnderline.setBackgroundColor(Color.LTGRAY);
        codeUnderline.setBackgroundColor(Color.LTGRAY);
        passwordUnderline.setBackgroundColor(Color.LTGRAY);
        // The null check lets reset() run repeatedly. After the first call the handler is gone and
        // the rest is skipped.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
            timeoutHandler = null;
        }
    }

    /**
     * Recomputes size and vertical offset from screen size and config insets, and returns true
     * only if any of the three changed. Example: 1080 x 1920 screen, mode not 2, gift and levelCap
     * 0, pointsPerTurn 60, frameRate 80, rank 100. The result is width 1080, height 1920-60-80 =
     * 1780, offset -100+80 = -20.
     */
    public final boolean updateLayoutMetrics() {
        int old_scrollOffset = scrollOffset;
        int old_panelWidth = panelWidth;
        int old_panelHeight = panelHeight;
        layoutMode = app.getScreenOrientation();
        // Mode 2 swaps the screen dimensions, so width and height follow the same axes as the
        // screen values in the other mode.
        if (layoutMode == 2) {
            panelWidth = app.screenHeight;
            panelHeight = app.screenWidth;
        } else {
            panelWidth = app.screenWidth;
            panelHeight = app.screenHeight;
        }
        panelWidth = panelWidth - AppState.config.gift - AppState.config.levelCap;
        panelHeight = panelHeight - AppState.config.pointsPerTurn - AppState.config.frameRate;
        // Only a rank above frameRate moves the panel up, by the difference; otherwise it sits at
        // the top.
        if (AppState.config.rank > AppState.config.frameRate) {
            scrollOffset = -AppState.config.rank + AppState.config.frameRate;
        } else {
            scrollOffset = 0;
        }
        float density = APP.density;
        return old_panelWidth != panelWidth || old_panelHeight != panelHeight || old_scrollOffset != scrollOffset;
    }

    /**
     * Opens the panel: registers receivers, adjusts controls for the channel, resets the fields,
     * requests a logon code and slides in from the right. Tags other than LU and LA leave every
     * control's visibility as it was.
     */
    public final void show() {
        if (panelState == 1) {
            return;
        }

        panelState = 1;
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.logonOkReceiver, new IntentFilter("UID_LOGON_OK"));
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.logonErrReceiver, new IntentFilter("UID_LOGON_ERR"));
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.logonCodeReceiver, new IntentFilter("UID_LOGON_CODE_OK"));
        // Channel tags are compared case-insensitively, so lu and LU behave alike.
        boolean isMemberChannel = AppState.config.channelTag.equalsIgnoreCase("LU");
        String channelTag = AppState.config.channelTag;
        if (isMemberChannel) {
            // performClick runs the member tab's listener synchronously before the tab row is
            // hidden.
            this.memberTab.performClick();
            this.buttonRow.setVisibility(View.INVISIBLE);
            this.agreementRow.setVisibility(View.INVISIBLE);
        } else if (channelTag.equalsIgnoreCase("LA")) {
            // Channel LA hides navigation, register, forgot-password and contact controls and
            // selects the host tab. It also shows the agreement row and resets agreement to
            // unchecked.
            this.backButton.setVisibility(View.INVISIBLE);
            this.registerButton.setVisibility(View.INVISIBLE);
            this.registerNowButton.setVisibility(View.INVISIBLE);
            this.forgotPasswordButton.setVisibility(View.INVISIBLE);
            this.hostTab.performClick();
            this.buttonRow.setVisibility(View.INVISIBLE);
            this.contactButton.setVisibility(View.INVISIBLE);
            this.agreementRow.setVisibility(View.VISIBLE);
            this.agreedToTerms = false;
            this.agreeCheckBox.setText("☐");
        }
        // Fields are cleared on every open, and are then only refilled for the hosts checked
        // below.
        this.nicknameInput.setText("");
        this.passwordInput.setText("");
        // Prefill demo credentials when the first host is one of these servers
        if (((String) AppState.config.hosts.get(0)).contains("http://203.0.113.10") || ((String) AppState.config.hosts.get(0)).contains("http://203.0.113.20")) {
            // This block reads hosts.get(0), so the hosts list must hold at least one entry
            // whenever show() runs.
            if (channelTag.equalsIgnoreCase("LU")) {
                if (AppState.config.userType.equalsIgnoreCase("U1")) {
                    this.nicknameInput.setText("demo_member");
                    this.passwordInput.setText("<member_password>");
                } else {
                    this.nicknameInput.setText("demo_user");
                    this.passwordInput.setText("<user_password>");
                }
            } else if (channelTag.equalsIgnoreCase("LA")) {
                this.nicknameInput.setText("demo_host");
                this.passwordInput.setText("<host_password>");
            }
        }

        // The code request goes out before the panel becomes visible.
        this.requestLogonCode();
        // bringToFront puts this panel above its siblings before it becomes visible.
        this.bringToFront();
        this.setVisibility(View.VISIBLE);
        // Slides from one panelWidth to the right back to its laid-out position over 300 ms;
        // VerifyAnimationListener selector 0 receives its events.
        TranslateAnimation animation = new TranslateAnimation(panelWidth, 0,
                0, 0);
        animation.setAnimationListener(new VerifyAnimationListener(this, 0));
        animation.setDuration(300);
        this.startAnimation(animation);

    }

    /**
     * Sends a UID_LOGON_CODE request through app.workerFirst. The request is built from
     * DrawableFactory.mapOf with PUT and UID_LOGON_CODE, plus a fresh KID, the config ids, device
     * id, language and version code. logonCodeReceiver, registered in show(), listens for a
     * UID_LOGON_CODE_OK broadcast.
     */
    public final void requestLogonCode() {
        this.requestTimeout = 300;
        this.requestId = String.valueOf(System.currentTimeMillis());
        HashMap request = DrawableFactory.mapOf("PUT", "UID_LOGON_CODE");
        request.put("KID", this.requestId);
        request.put("FID", AppState.config.fid);
        request.put("WEBID", AppState.config.userType);
        request.put("OS", "ANDROID");
        request.put("DID", this.app.deviceId);
        // SYS_LANG carries the same retryCount value that selects the label language.
        request.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
        request.put("VER", String.valueOf(AppState.config.versionCode));
        // The request goes out synchronously on the calling thread, and no value from the returned
        // bundle is kept.
        Bundle response = this.app.workerFirst.sendRequest(request);
        if (response != null) {
            response.toString();
        }

    }

    /**
     * Positions every child for the current metrics. The panel's own layout params are only
     * rewritten when updateLayoutMetrics() reports a change, and they must be AbsoluteLayoutParams
     * or the cast fails.
     */
    public final void layoutChildren() {
        if (updateLayoutMetrics()) {
            AbsoluteLayoutParams params = (AbsoluteLayoutParams) this.getLayoutParams();
            params.x = 0;
            params.y = scrollOffset;
            params.width = panelWidth;
            params.height = panelHeight;
            this.setLayoutParams(params);
        }
        // Rows are 45 dp tall with 5 dp gaps. At density 2 that gives rowHeight 90 and gap 10, so
        // the account row sits at y 10, the password row at 90+20 = 110 and the code row at 180+30
        // = 210.
        int rowHeight = (int) (app.density * 45);
        app.setGroupLayout(headerRow, 0, 0, panelWidth, rowHeight);
        app.setViewLayout(backButton, 0, 0, (int) (app.density * 55), (int) (app.density * 45));
        // The title fills the space between the two 55 dp header buttons, hence the 110 dp
        // subtracted from the width.
        app.setViewLayout(titleView, (int) (app.density * 55), 0, panelWidth - (int) (app.density * 110), (int) (app.density * 45));
        app.setViewLayout(registerButton, panelWidth - (int) (app.density * 55), 0, (int) (app.density * 55), (int) (app.density * 45));
        app.setGroupLayout(headerDivider, 0, (int) (app.density * 44), panelWidth, (int) (app.density * 1));
        // Without the verified flag, a 45 dp contact row occupies the bottom. The scroll view then
        // loses another 45 dp so the two do not overlap.
        if (AppState.config.verified) {
            app.setGroupLayout(scrollView, 0, (int) (app.density * 45), panelWidth, panelHeight - (int) (app.density * 45));
        } else {
            app.setGroupLayout(scrollView, 0, (int) (app.density * 45), panelWidth, panelHeight - (int) (app.density * 45) * 2);
        }
        if (layoutMode == 2) {
            // In mode 2 the code row and captcha row share one line: code on the left half,
            // captcha on the right half. The form therefore needs six rows instead of seven.
            this.contentLayout.setMinimumHeight(rowHeight * 6 + ((int) (app.density * 5) * 9));
            app.setGroupLayout(this.nicknameRow, 0, rowHeight * 0 + ((int) (app.density * 5) * 1), panelWidth, rowHeight);
            app.setGroupLayout(this.passwordRow, 0, rowHeight * 1 + ((int) (app.density * 5) * 2), panelWidth, rowHeight);
            app.setGroupLayout(this.codeRow, 0, rowHeight * 2 + ((int) (app.density * 5) * 3), panelWidth / 2, rowHeight);
            DrawableFactory.layoutInsetGroup(panelWidth / 2, (int) (app.density * 15), app, this.reloadRow, panelWidth / 2, rowHeight * 2 + ((int) (app.density * 5) * 3), rowHeight);
            app.setGroupLayout(this.buttonRow, 0, rowHeight * 3 + ((int) (app.density * 5) * 4), panelWidth, rowHeight);
            if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
                // For LA the agreement row takes buttonRow's slot, and the login row moves down by
                // the extra gaps.
                app.setGroupLayout(this.agreementRow, 0, rowHeight * 3 + ((int) (app.density * 5) * 4), panelWidth, rowHeight);
                app.setGroupLayout(this.loginRow, 0, rowHeight * 4 + ((int) (app.density * 5) * 8), panelWidth, rowHeight);
                app.setGroupLayout(this.registerNowRow, 0, rowHeight * 5 + ((int) (app.density * 5) * 9), panelWidth / 2, rowHeight);
                app.setGroupLayout(this.forgotRow, panelWidth / 2, rowHeight * 5 + ((int) (app.density * 5) * 9), panelWidth / 2, rowHeight);
            } else {
                app.setGroupLayout(this.loginRow, 0, rowHeight * 3 + ((int) (app.density * 5) * 7), panelWidth, rowHeight);
                app.setGroupLayout(this.registerNowRow, 0, rowHeight * 4 + ((int) (app.density * 5) * 8), panelWidth / 2, rowHeight);
                app.setGroupLayout(this.forgotRow, panelWidth / 2, rowHeight * 4 + ((int) (app.density * 5) * 8), panelWidth / 2, rowHeight);
            }
        } else {
            // In other modes the captcha row gets its own line under the code row, inset 15 dp on
            // each side.
            this.contentLayout.setMinimumHeight(rowHeight * 7 + ((int) (app.density * 5) * 9));
            app.setGroupLayout(this.nicknameRow, 0, rowHeight * 0 + ((int) (app.density * 5) * 1), panelWidth, rowHeight);
            app.setGroupLayout(this.passwordRow, 0, rowHeight * 1 + ((int) (app.density * 5) * 2), panelWidth, rowHeight);
            app.setGroupLayout(this.codeRow, 0, rowHeight * 2 + ((int) (app.density * 5) * 3), panelWidth, rowHeight);
            DrawableFactory.layoutInsetGroup(panelWidth, (int) (app.density * 30), app, this.reloadRow, (int) (app.density * 15), rowHeight * 3 + ((int) (app.density * 5) * 4), rowHeight);
            app.setGroupLayout(this.buttonRow, 0, rowHeight * 4 + ((int) (app.density * 5) * 5), panelWidth, rowHeight);
            if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
                app.setGroupLayout(this.agreementRow, 0, rowHeight * 4 + ((int) (app.density * 5) * 5), panelWidth, rowHeight);
                app.setGroupLayout(this.loginRow, 0, rowHeight * 5 + ((int) (app.density * 5) * 9), panelWidth, rowHeight);
                app.setGroupLayout(this.registerNowRow, 0, rowHeight * 6 + ((int) (app.density * 5) * 10), panelWidth / 2, rowHeight);
                app.setGroupLayout(this.forgotRow, panelWidth / 2, rowHeight * 6 + ((int) (app.density * 5) * 10), panelWidth / 2, rowHeight);
            } else {
                app.setGroupLayout(this.loginRow, 0, rowHeight * 4 + ((int) (app.density * 5) * 8), panelWidth, rowHeight);
                app.setGroupLayout(this.registerNowRow, 0, rowHeight * 5 + ((int) (app.density * 5) * 9), panelWidth / 2, rowHeight);
                app.setGroupLayout(this.forgotRow, panelWidth / 2, rowHeight * 5 + ((int) (app.density * 5) * 9), panelWidth / 2, rowHeight);
            }
        }
        DrawableFactory.layoutViewCentered(rowHeight, (int) (app.density * 24), 2, app, this.nicknameIcon, (int) (app.density * 15), (int) (app.density * 24), (int) (app.density * 24));
        DrawableFactory.layoutInsetView(panelWidth, (int) (app.density * 65), app, this.nicknameInput, (int) (app.density * 50), 0, rowHeight);
        DrawableFactory.layoutViewCentered(rowHeight, (int) (app.density * 16), 2, app, this.nicknameError, panelWidth - (int) (app.density * 31), (int) (app.density * 16), (int) (app.density * 16));
        DrawableFactory.layoutInsetGroup(panelWidth, (int) (app.density * 30), app, this.nicknameUnderline, (int) (app.density * 15), rowHeight - (int) (app.density * 1), (int) (app.density * 1));
        DrawableFactory.layoutViewCentered(rowHeight, (int) (app.density * 24), 2, app, this.passwordIcon, (int) (app.density * 15), (int) (app.density * 24), (int) (app.density * 24));
        DrawableFactory.layoutInsetView(panelWidth, (int) (app.density * 65), app, this.passwordInput, (int) (app.density * 50), 0, rowHeight);
        DrawableFactory.layoutViewCentered(rowHeight, (int) (app.density * 16), 2, app, this.passwordError, panelWidth - (int) (app.density * 31), (int) (app.density * 16), (int) (app.density * 16));
        DrawableFactory.layoutInsetGroup(panelWidth, (int) (app.density * 30), app, this.passwordUnderline, (int) (app.density * 15), rowHeight - (int) (app.density * 1), (int) (app.density * 1));
        if (this.layoutMode == 2) {
            DrawableFactory.layoutViewCentered(rowHeight, (int) (app.density * 24), 2, app, this.codeIcon, (int) (app.density * 15), (int) (app.density * 24), (int) (app.density * 24));
            app.setViewLayout(this.codeInput, (int) (app.density * 50), 0, panelWidth / 2 - (int) (app.density * 50), rowHeight);
            DrawableFactory.layoutViewCentered(rowHeight, (int) (app.density * 16), 2, app, this.codeError, panelWidth / 2 - (int) (app.density * 31), (int) (app.density * 16), (int) (app.density * 16));
            app.setGroupLayout(this.codeUnderline, (int) (app.density * 15), rowHeight - (int) (app.density * 1), panelWidth / 2 - (int) (app.density * 15), (int) (app.density * 1));
            app.setViewLayout(this.captchaImage, 0, 0, rowHeight * 2, rowHeight);
            app.setViewLayout(this.captchaLabel, rowHeight * 2 + (int) (app.density * 10), 0, (int) (app.density * 100), rowHeight);
            app.setViewLayout(this.refreshButton, panelWidth / 2 - (int) (app.density * 95), 0, (int) (app.density * 80), rowHeight);
        } else {
            DrawableFactory.layoutViewCentered(rowHeight, (int) (app.density * 24), 2, app, this.codeIcon, (int) (app.density * 15), (int) (app.density * 24), (int) (app.density * 24));
            DrawableFactory.layoutInsetView(panelWidth, (int) (app.density * 65), app, this.codeInput, (int) (app.density * 50), 0, rowHeight);
            DrawableFactory.layoutViewCentered(rowHeight, (int) (app.density * 16), 2, app, this.codeError, panelWidth - (int) (app.density * 31), (int) (app.density * 16), (int) (app.density * 16));
            DrawableFactory.layoutInsetGroup(panelWidth, (int) (app.density * 30), app, this.codeUnderline, (int) (app.density * 15), rowHeight - (int) (app.density * 1), (int) (app.density * 1));
            app.setViewLayout(this.captchaImage, 0, 0, rowHeight * 2, rowHeight);
            app.setViewLayout(this.captchaLabel, rowHeight * 2 + (int) (app.density * 10), 0, (int) (app.density * 100), rowHeight);
            app.setViewLayout(this.refreshButton, panelWidth - (int) (app.density * 110), 0, (int) (app.density * 80), rowHeight);
        }
        // The tabs split the width minus 30 dp into two equal halves side by side, 40 dp tall and
        // centred vertically in the 45 dp row. At density 2 their top is (90-80)/2 = 5.
        app.setViewLayout(this.memberTab, (int) (app.density * 15), (rowHeight - (int) (app.density * 40)) / 2, (panelWidth - (int) (app.density * 30)) / 2, (int) (app.density * 40));
        app.setViewLayout(this.hostTab, (int) (app.density * 15) + (panelWidth - (int) (app.density * 30)) / 2, (rowHeight - (int) (app.density * 40)) / 2, (panelWidth - (int) (app.density * 30)) / 2, (int) (app.density * 40));
        app.setViewLayout(this.loginButton, (int) (app.density * 15), 0, panelWidth - (int) (app.density * 30), rowHeight);
        // Each link button is sized to the measured width of its label's first line, at most half
        // the panel width. This keeps the tap area to the text.
        Layout textLayout = new StaticLayout(this.registerNowButton.getText(), this.registerNowButton.getPaint(), panelWidth / 2, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        app.setViewLayout(this.registerNowButton, (int) (app.density * 15), 0, (int) textLayout.getLineWidth(0), rowHeight);
        textLayout = new StaticLayout(this.forgotPasswordButton.getText(), this.forgotPasswordButton.getPaint(), panelWidth / 2, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        // Right-aligns the forgot-password label: it ends 15 dp before the right edge of
        // forgotRow, which starts at half the panel width.
        app.setViewLayout(this.forgotPasswordButton, panelWidth / 2 - (int) (app.density * 15) - (int) textLayout.getLineWidth(0), 0, (int) textLayout.getLineWidth(0), rowHeight);
        app.setViewLayout(this.agreeCheckBox, (int) (app.density * 15), (int) (app.density * 6), (int) (app.density * 30), (int) (app.density * 30));
        app.setViewLayout(this.agreementText, (int) (app.density * 15) + (int) (app.density * 30), (int) (app.density * 0), (int) (app.density * 200), (int) (app.density * 45));
        // The contact row is only positioned when visible. This matches the scroll-view height
        // chosen above.
        if (AppState.config.verified) {
            this.contactRow.setVisibility(View.INVISIBLE);
        } else {
            this.contactRow.setVisibility(View.VISIBLE);
            app.setGroupLayout(this.contactRow, 0, panelHeight - (int) (app.density * 45), panelWidth, (int) (app.density * 45));
            app.setGroupLayout(this.contactDivider, 0, 0, panelWidth, (int) (app.density * 1));
            app.setViewLayout(this.contactButton, 0, (int) (app.density * 1), panelWidth, (int) (app.density * 44));
        }
    }

    /**
     * Maps the STAT string in the bundle to a toast-style message passed to app.runOnMainThread.
     * Field errors also focus the field, show its alert icon and recolour its underline. A missing
     * or unknown STAT keeps the generic system-error message.
     */
    public final void showError(Bundle bundle) {
        int language = AppState.config.retryCount;
        String message = "系統錯誤！請稍候嘗試！";
        // STAT values are compared case-insensitively, and each branch overwrites message. The
        // values are distinct, so at most one branch applies per call.
        if (bundle.getString("STAT", "").equalsIgnoreCase("NICKNAME")) {
            if (AppState.config.retryCount == 1){
                message = "账号錯誤！";
            }else {
                message = "帳號錯誤！";
            }
            this.nicknameInput.requestFocus();
            this.nicknameError.setVisibility(View.VISIBLE);
            this.nicknameUnderline.setBackgroundColor(-60160);
            // The soft keyboard is requested only when no hardware keyboard is in use. Focus and
            // error marks are set either way.
            if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                ((InputMethodManager) this.app.getSystemService("input_method")).
                        showSoftInput(this.nicknameInput, 0);
            }
        }

        if (bundle.getString("STAT", "").equalsIgnoreCase("PASSWORD")) {
            if (AppState.config.retryCount == 1){
                message = "密码格式错误！";
            }else {
                message = "密碼格式錯誤！";
            }
            this.passwordInput.requestFocus();
            this.passwordError.setVisibility(View.VISIBLE);
            this.passwordUnderline.setBackgroundColor(-60160);
            if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                ((InputMethodManager) this.app.getSystemService("input_method")).showSoftInput(this.passwordInput, 0);
            }
        }

        // A code error marks the code field; its message is the same in every language.
        if (bundle.getString("STAT", "").equalsIgnoreCase("CODE")) {
            this.codeInput.requestFocus();
            this.codeError.setVisibility(View.VISIBLE);
            this.codeUnderline.setBackgroundColor(-60160);
            if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                ((InputMethodManager) this.app.getSystemService("input_method")).showSoftInput(this.codeInput, 0);
            }
            message = "登入失敗，驗證碼錯誤！";
        }

        // Network and logon errors change only the message; no field is marked.
        if (bundle.getString("STAT", "").equalsIgnoreCase("NETWORK")) {
            if (AppState.config.retryCount == 1) {
                message = "网路状态异常！";
            } else {
                message = "網路狀態異常！";
            }

        }

        if (bundle.getString("STAT", "").equalsIgnoreCase("UID_LOGON_ERR")) {
            if (AppState.config.retryCount == 1) {
                message = "登入失败，账号或密码错误！";
            } else {
                message = "登入失敗，帳號或密碼錯誤！";
            }

        }

        if (bundle.getString("STAT", "").equalsIgnoreCase("RE")) {
            message = "登入失敗，請再登入一次！";
        }

        // The message goes out through app.runOnMainThread with code 0. Error icons and underline
        // colours remain until reset() clears them.
        this.app.runOnMainThread(0, message);
        bundle.toString();
    }

}
