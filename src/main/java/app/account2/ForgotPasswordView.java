/*
 * Builds the whole forgot-password form in code in the constructor, then places every view in
 * absolute pixels in relayout(), using the width, height and offsetY that ensureWidth() derives
 * from the screen and config insets. The mode field is the single switch for the form: applyMode()
 * reads it to select a tab, show one of the two input rows that share a place, and set the hint
 * message. Error marks (an alert icon and a red underline) are set by showError and cleared only
 * by the cleanup half of hide(). Every user-facing string is simplified Chinese when
 * AppState.config.retryCount is 1 and traditional Chinese otherwise.
 */
package app.account2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chat.uuchat.R;
import com.zego.ve.ViewElevationHelper;

import java.util.HashMap;

import app.chatui.DrawableFactory;
import app.model.AppState;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ScrollTouchListener;
import chat.FilterClickListener;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Forgot-password panel (APP.shopPanel), opened from the login panel. The user looks up the
 * account by nickname (mode "NICKNAME") or by e-mail (mode "EMAIL"); FieldUpdateListener sends
 * UID_PASSWORD with TYPE and DATA, and on UID_PASSWORD_OK LoginResultReceiver hands TYPE and DATA
 * on to the reset panel (APP.mailPanel). LoginClickListener(0) registers the receivers and slides
 * the panel in; hide() slides it out, and the hide animation calls hide() again to finish.
 */
public final class ForgotPasswordView extends AbsoluteLayout_V1 {
    /**
     * APP.instance is read once here, and the panel relies on it for screen size, the current
     * activity and runOnMainThread for its whole life.
     */
    public final APP app;
    /**
     * Panel width and height in pixels and its vertical offset; all three stay 0 until ensureWidth
     * first runs, and every size in relayout is computed from them.
     */
    public int width = 0;
    public int height = 0;
    public int offsetY = 0;
    // 1 while the panel is open; LoginClickListener sets it when it slides the panel in.
    public int shown = 0;
    /**
     * applyMode treats any value except "EMAIL", compared ignoring case, as nickname mode, so
     * "email" also selects the e-mail row.
     */
    public String mode = "NICKNAME";
    public String nickname = "";
    public String email = "";
    // TYPE and DATA of the last lookup, copied to the reset panel on success.
    public final HashMap<String, String> pendingRequests = new HashMap<>();

    public final GestureDetector gestureDetector;
    /**
     * Both receivers are unregistered together in the cleanup half of hide(), so they are live
     * only while the panel is open or sliding out.
     */
    public final LoginResultReceiver resultReceiver;
    public final LoginResultReceiver errorReceiver;

    public AbsoluteLayout_V1 titleBar;
    public TextView titleView;
    public Button backButton;
    public AbsoluteLayout_V1 divider;
    public ScrollView scrollView;
    public AbsoluteLayout_V1 contentLayout;
    public AbsoluteLayout_V1 tabRow;
    public Button nicknameTab;
    public Button emailTab;
    public TextView messageView;
    public AbsoluteLayout_V1 nicknameRow;
    public ImageView nicknameIcon;
    public EditText nicknameInput;
    public ImageView nicknameAlertIcon;
    public AbsoluteLayout_V1 nicknameUnderline;
    public AbsoluteLayout_V1 emailRow;
    public ImageView emailIcon;
    public EditText emailInput;
    public ImageView emailAlertIcon;
    public AbsoluteLayout_V1 emailUnderline;
    public Button nicknameQueryButton;
    /**
     * Created once and reused across lookups; the cleanup half of hide() dismisses it in case a
     * lookup was still pending.
     */
    public ProgressDialog progressDialog;

    public ForgotPasswordView(Context context) {
        super(context);
        // FieldUpdateListener kinds: 0 back, 1 drop focus, 2 nickname tab, 3 e-mail tab, 4 submit.
        final FieldUpdateListener rootClickListener = new FieldUpdateListener(this, 1);
        final ScrollTouchListener scrollTouchListener = new ScrollTouchListener(this, 13);
        gestureDetector = new GestureDetector(getContext(), new FilterClickListener(this, 4));
        final FieldUpdateListener backClickListener = new FieldUpdateListener(this, 0);
        final FieldUpdateListener nicknameTabListener = new FieldUpdateListener(this, 2);
        final FieldUpdateListener emailTabListener = new FieldUpdateListener(this, 3);
        final FieldUpdateListener submitClickListener = new FieldUpdateListener(this, 4);
        resultReceiver = new LoginResultReceiver(this, 0);
        errorReceiver = new LoginResultReceiver(this, 1);
        this.app = APP.instance;
        // TYPE and DATA start as empty strings, so reading them before any lookup gives "" rather
        // than null.
        pendingRequests.put("TYPE", "");
        pendingRequests.put("DATA", "");

        setVisibility(View.INVISIBLE);
        setBackgroundColor(Color.WHITE);
        // The panel and contentLayout below both get the drop-focus listener, so a tap on empty
        // area inside or outside the scroll view runs it.
        setOnClickListener(rootClickListener);

        titleBar = new AbsoluteLayout_V1(getContext());
        titleBar.setBackgroundColor(Color.WHITE);
        addView(titleBar);
        titleView = new TextView(getContext());
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(AppState.config.retryCount == 1 ? "忘记密码" : "忘記密碼");
        titleBar.addView(titleView);
        // The drawable is wrapped and mutated before tinting, so the dark tint stays on this copy
        // and does not reach other users of top_back.
        Drawable backDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.top_back)).mutate();
        DrawableCompat.setTint(backDrawable, 0xFF333333);
        backButton = new Button(getContext());
        backButton.setBackgroundResource(R.drawable.btn_background);
        backButton.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
        backButton.setPadding((int) (15 * APP.density), 0, 0, 0);
        backButton.setOnClickListener(backClickListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewElevationHelper.applyStyle(backButton);
        }
        titleBar.addView(backButton);
        divider = new AbsoluteLayout_V1(getContext());
        divider.setBackgroundColor(0xFFE5E5E5);
        titleBar.addView(divider);

        scrollView = new ScrollView(getContext());
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setOnTouchListener(scrollTouchListener);
        addView(scrollView);
        contentLayout = new AbsoluteLayout_V1(getContext());
        contentLayout.setOnClickListener(rootClickListener);
        scrollView.addView(contentLayout);

        // Two tabs pick the lookup field, styled like the login panel's member/host tabs.
        final ColorStateList tabTextColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{0xFFFFFFFF, 0xFF2E7AE5});
        tabRow = new AbsoluteLayout_V1(getContext());
        contentLayout.addView(tabRow);
        nicknameTab = new Button(getContext());
        nicknameTab.setBackgroundResource(R.drawable.btn_selector_left_background);
        nicknameTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        // The color list is matched in order: a selected tab draws white text, and every other
        // state falls through to the empty state set and draws blue.
        nicknameTab.setTextColor(tabTextColors);
        nicknameTab.setPadding(0, 0, 0, 0);
        nicknameTab.setText(AppState.config.retryCount == 1 ? "会员账号" : "會員帳號");
        nicknameTab.setOnClickListener(nicknameTabListener);
        tabRow.addView(nicknameTab);
        emailTab = new Button(getContext());
        emailTab.setBackgroundResource(R.drawable.btn_selector_right_background);
        emailTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        emailTab.setTextColor(tabTextColors);
        emailTab.setPadding(0, 0, 0, 0);
        emailTab.setText(AppState.config.retryCount == 1 ? "电子邮箱" : "電子信箱");
        emailTab.setOnClickListener(emailTabListener);
        tabRow.addView(emailTab);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewElevationHelper.resetElevation(nicknameTab);
            ViewElevationHelper.resetElevation(emailTab);
        }

        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        messageView.setTextColor(0xFF333333);
        messageView.setLines(2);
        contentLayout.addView(messageView);

        nicknameRow = new AbsoluteLayout_V1(getContext());
        contentLayout.addView(nicknameRow);
        nicknameIcon = newIcon(R.drawable.form_nickname);
        nicknameRow.addView(nicknameIcon);
        nicknameInput = newInput(AppState.config.retryCount == 1 ? "请输入您的账号" : "請輸入您的帳號");
        // The visible-password variation shows the account name in clear text while asking the
        // keyboard for password-style input, which keyboards normally treat as input without
        // suggestions.
        nicknameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        nicknameInput.setOnEditorActionListener(new ImeDoneListener(this, 0));
        nicknameRow.addView(nicknameInput);
        nicknameAlertIcon = newIcon(R.drawable.alert);
        nicknameAlertIcon.setVisibility(View.INVISIBLE);
        nicknameRow.addView(nicknameAlertIcon);
        nicknameUnderline = new AbsoluteLayout_V1(getContext());
        nicknameUnderline.setBackgroundColor(0xFFCCCCCC);
        nicknameRow.addView(nicknameUnderline);

        emailRow = new AbsoluteLayout_V1(getContext());
        contentLayout.addView(emailRow);
        emailIcon = newIcon(R.drawable.form_email);
        emailRow.addView(emailIcon);
        emailInput = newInput(AppState.config.retryCount == 1 ? "请输入您的邮箱" : "請輸入您的信箱");
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // setFilters replaces the array newInput set, so the e-mail field allows 100 characters
        // instead of 20.
        emailInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        emailInput.setOnEditorActionListener(new ImeDoneListener(this, 1));
        emailRow.addView(emailInput);
        emailAlertIcon = newIcon(R.drawable.alert);
        emailAlertIcon.setVisibility(View.INVISIBLE);
        emailRow.addView(emailAlertIcon);
        emailUnderline = new AbsoluteLayout_V1(getContext());
        emailUnderline.setBackgroundColor(0xFFCCCCCC);
        emailRow.addView(emailUnderline);

        nicknameQueryButton = new Button(getContext());
        nicknameQueryButton.setBackgroundResource(R.drawable.form_btn_background);
        nicknameQueryButton.setText(AppState.config.retryCount == 1 ? "查询" : "查詢");
        nicknameQueryButton.setTextColor(Color.WHITE);
        nicknameQueryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        nicknameQueryButton.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewElevationHelper.applyStyle(nicknameQueryButton);
        }
        nicknameQueryButton.setOnClickListener(submitClickListener);
        contentLayout.addView(nicknameQueryButton);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(AppState.config.retryCount == 1 ? "处理中" : "處理中");
        // applyMode must run last because it touches both tabs, both rows and messageView, and all
        // of them are null until they are created above.
        applyMode();
    }

    /**
     * Sets a mutated copy of the resource drawable as the background of a new ImageView, so each
     * icon owns its drawable state; as a background it is stretched to whatever size relayout
     * later gives the view.
     */
    private ImageView newIcon(int resId) {
        final Drawable drawable = ContextCompat.getDrawable(getContext(), resId).mutate();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        final ImageView icon = new ImageView(getContext());
        icon.setBackground(drawable);
        return icon;
    }

    /**
     * Builds a borderless field: the transparent background leaves the row's underline as its only
     * edge, input is capped at 20 characters, the IME shows a Done action, and NO_EXTRACT_UI keeps
     * the full-screen editor off in landscape.
     */
    private EditText newInput(String hint) {
        final EditText input = new EditText(getContext());
        input.setBackground(new ColorDrawable(Color.TRANSPARENT));
        input.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        input.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        input.setPadding(0, 0, 0, 0);
        input.setTextColor(0xFF666666);
        input.setHint(hint);
        input.setHintTextColor(0xFFBFBFBF);
        return input;
    }

    // Shows the row, tab and hint text of the current mode.
    private void applyMode() {
        final boolean byNickname = !mode.equalsIgnoreCase("EMAIL");
        nicknameTab.setSelected(byNickname);
        emailTab.setSelected(!byNickname);
        // Rows are made INVISIBLE, not GONE. relayout gives both the same y, and an invisible row
        // receives no touches, so only the current mode's field can be typed into.
        nicknameRow.setVisibility(byNickname ? View.VISIBLE : View.INVISIBLE);
        emailRow.setVisibility(byNickname ? View.INVISIBLE : View.VISIBLE);
        if (byNickname) {
            messageView.setText(AppState.config.retryCount == 1
                    ? "请输入会员账号，验证码将发送至注册时填写的邮箱"
                    : "請輸入會員帳號，驗證碼將傳送至註冊時填寫的信箱");
        } else {
            messageView.setText(AppState.config.retryCount == 1
                    ? "请输入注册时填写的邮箱，验证码将发送至该邮箱"
                    : "請輸入註冊時填寫的信箱，驗證碼將傳送至該信箱");
        }
    }

    /**
     * Recomputes the panel size from the screen and the config insets, like the other account
     * panels; returns whether the size or offset changed. Called before the slide-in so that width
     * is set.
     */
    public final boolean ensureWidth() {
        // The previous values are kept only for the comparison at the end, which tells relayout
        // whether the layout params need rewriting.
        final int oldOffsetY = offsetY;
        final int oldWidth = width;
        final int oldHeight = height;
        // In landscape the width is read from screenHeight and the height from screenWidth, the
        // reverse of portrait.
        if (app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            width = app.screenHeight;
            height = app.screenWidth;
        } else {
            width = app.screenWidth;
            height = app.screenHeight;
        }
        // Insets are subtracted as they stand: gift and levelCap from the width, pointsPerTurn and
        // frameRate from the height. With screenWidth 1080, gift 0 and levelCap 20, width becomes
        // 1060.
        width = width - AppState.config.gift - AppState.config.levelCap;
        height = height - AppState.config.pointsPerTurn - AppState.config.frameRate;
        // The panel moves up only when rank exceeds frameRate: rank 80 with frameRate 60 gives
        // offsetY -20, while rank 40 gives 0.
        if (AppState.config.rank > AppState.config.frameRate) {
            offsetY = -AppState.config.rank + AppState.config.frameRate;
        } else {
            offsetY = 0;
        }
        return oldWidth != width || oldHeight != height || oldOffsetY != offsetY;
    }

    public final void relayout() {
        // Layout params are rewritten only when something changed, which avoids a layout request
        // on every call; the cast needs a parent that hands out AbsoluteLayoutParams.
        if (ensureWidth()) {
            final AbsoluteLayoutParams params = (AbsoluteLayoutParams) getLayoutParams();
            params.x = 0;
            params.y = offsetY;
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        applyMode();
        final int rowHeight = (int) (45 * APP.density);
        final int gap = (int) (5 * APP.density);
        APP.setGroupLayout(titleBar, 0, 0, width, rowHeight);
        APP.setGroupLayout(scrollView, 0, rowHeight, width, height - rowHeight);
        // Minimum content height is three row-plus-gap steps plus 94 dp. At density 2 that is 3 ×
        // (90 + 10) + 188 = 488 px, so the scroll view can scroll when less space is visible.
        contentLayout.setMinimumHeight((rowHeight + gap) * 3 + (int) (94 * APP.density));
        APP.setViewLayout(backButton, 0, 0, (int) (55 * APP.density), rowHeight);
        // The title spans the width minus 110 dp, leaving a 55 dp strip on each side, so it stays
        // centred even though only the left strip holds a button.
        APP.setViewLayout(titleView, (int) (55 * APP.density), 0, width - (int) (110 * APP.density), rowHeight);
        APP.setGroupLayout(divider, 0, (int) (44 * APP.density), width, (int) (1 * APP.density));

        int y = (int) (15 * APP.density);
        final int tabHeight = (int) (32 * APP.density);
        // Each tab gets half of the width left after 15 dp margins, and integer division can drop
        // a pixel. Width 1081 at density 2 gives (1081 − 60) / 2 = 510, so the tabs cover 1020 of
        // the 1021 px.
        final int tabWidth = (width - (int) (30 * APP.density)) / 2;
        APP.setGroupLayout(tabRow, (int) (15 * APP.density), y, tabWidth * 2, tabHeight);
        APP.setViewLayout(nicknameTab, 0, 0, tabWidth, tabHeight);
        APP.setViewLayout(emailTab, tabWidth, 0, tabWidth, tabHeight);
        y += tabHeight + gap;
        APP.setViewLayout(messageView, (int) (15 * APP.density), y, width - (int) (30 * APP.density), (int) (54 * APP.density));
        // At density 2 the input row starts at 30 + 64 + 10 + 108 + 10 = 222 px. That is the tabs
        // at 15 dp, their height and gap, then the message box and its gap.
        y += (int) (54 * APP.density) + gap;
        // Both rows share one place; applyMode shows the one of the current mode.
        layoutRow(nicknameRow, nicknameIcon, nicknameInput, nicknameAlertIcon, nicknameUnderline, y, rowHeight);
        layoutRow(emailRow, emailIcon, emailInput, emailAlertIcon, emailUnderline, y, rowHeight);
        y += rowHeight + (int) (20 * APP.density);
        APP.setViewLayout(nicknameQueryButton, (int) (15 * APP.density), y, width - (int) (30 * APP.density), rowHeight);
    }

    /**
     * Places one input row as a full-width group at y, with the main icon at x 15 dp, the alert at
     * the width minus 31 dp, the input from 49 dp and a 1 dp underline at rowHeight minus 1 dp.
     * The inset and centring arithmetic is done by the DrawableFactory helpers.
     */
    private void layoutRow(AbsoluteLayout_V1 row, ImageView icon, EditText input, ImageView alert,
                           AbsoluteLayout_V1 underline, int y, int rowHeight) {
        final int iconSize = (int) (24 * APP.density);
        final int alertSize = (int) (16 * APP.density);
        final int lineHeight = (int) (1 * APP.density);
        APP.setGroupLayout(row, 0, y, width, rowHeight);
        DrawableFactory.layoutInsetView(width, (int) (50 * APP.density), app, input, (int) (49 * APP.density), 0, rowHeight);
        DrawableFactory.layoutViewCentered(rowHeight, iconSize, 2, app, icon, (int) (15 * APP.density), iconSize, iconSize);
        DrawableFactory.layoutViewCentered(rowHeight, alertSize, 2, app, alert, width - (int) (31 * APP.density), alertSize, alertSize);
        DrawableFactory.layoutInsetGroup(width, (int) (30 * APP.density), app, underline, (int) (15 * APP.density), rowHeight - lineHeight, lineHeight);
    }

    /**
     * The first call while open slides the panel out; PanelAnimationListener(1) calls hide() again
     * when the slide ends, which drops the receivers and clears the form.
     */
    public final void hide() {
        // shown decides which half runs: 1 starts the slide-out and 0 does the cleanup, so a call
        // on a panel that is not open goes straight to cleanup.
        if (shown == 1) {
            shown = 0;
            // Focus is taken from the whole activity, so any focused view loses focus and its
            // keyboard is closed, not only this panel's fields.
            final View focus = app.currentActivity.getCurrentFocus();
            if (focus != null) {
                focus.clearFocus();
                final InputMethodManager imm = (InputMethodManager) app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
            // Moves the panel right by width pixels, its own width, over 300 ms.
            final Animation animation = new TranslateAnimation(0, width, 0, 0);
            animation.setAnimationListener(new PanelAnimationListener(this, 1));
            animation.setDuration(300);
            startAnimation(animation);
            return;
        }
        // Receivers are dropped before the form is reset, so no late result reaches the closed
        // panel. Fields, error marks and scroll position then return to their starting state for
        // the next open.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(resultReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(errorReceiver);
        nicknameInput.setText("");
        emailInput.setText("");
        nicknameAlertIcon.setVisibility(View.INVISIBLE);
        nicknameUnderline.setBackgroundColor(0xFFCCCCCC);
        emailAlertIcon.setVisibility(View.INVISIBLE);
        emailUnderline.setBackgroundColor(0xFFCCCCCC);
        scrollView.scrollTo(0, 0);
        progressDialog.dismiss();
    }

    /**
     * Shows the lookup error. UID_PASSWORD_ERR carries the lookup TYPE as STAT and RE or NO as
     * ERR; STAT NETWORK comes from sendRequest or the 15 s timeout.
     */
    public final void showError(Bundle bundle) {
        final boolean simplified = AppState.config.retryCount == 1;
        // A missing STAT or ERR reads as an empty string, which matches no branch and leaves the
        // general system error.
        final String stat = bundle.getString("STAT", "");
        final String err = bundle.getString("ERR", "");
        String message = simplified ? "系统错误，请稍后再试" : "系統錯誤，請稍候再試";
        // Branch order sets priority: STAT NETWORK wins whatever ERR holds, then RE in either key.
        // STAT NICKNAME with ERR NO marks the nickname field, and STAT EMAIL with ERR NO marks the
        // e-mail field.
        if (stat.equalsIgnoreCase("NETWORK")) {
            message = simplified ? "网络状态异常！" : "網路狀態異常！";
        } else if (err.equalsIgnoreCase("RE") || stat.equalsIgnoreCase("RE")) {
            message = simplified ? "系统忙碌中，请稍候！" : "系統忙碌中，請稍候！";
        } else if (err.equalsIgnoreCase("NO") && stat.equalsIgnoreCase("NICKNAME")) {
            message = simplified ? "查无此会员账号！" : "查無此會員帳號！";
            // Only the NO branches mark a field, and showError never clears a mark, so marks stay
            // until the cleanup half of hide().
            nicknameInput.requestFocus();
            nicknameAlertIcon.setVisibility(View.VISIBLE);
            nicknameUnderline.setBackgroundColor(0xFFFF1500);
        } else if (err.equalsIgnoreCase("NO") && stat.equalsIgnoreCase("EMAIL")) {
            message = simplified ? "查无此电子邮箱！" : "查無此電子信箱！";
            emailInput.requestFocus();
            emailAlertIcon.setVisibility(View.VISIBLE);
            emailUnderline.setBackgroundColor(0xFFFF1500);
        }
        app.runOnMainThread(0, message);
    }
}
