/*
 * Builds a form, hidden at first, for setting a new password with a verification code. It has a
 * title bar with a back button and, inside a scroll view, a two-line message, rows for the code,
 * the new password and its repeat, a resend button and a submit button. A caller fills params with
 * TYPE and DATA, then calls show(), which registers four local broadcast receivers, writes the
 * message, starts the resend countdown on a Handler and slides the view in. hide() closes the
 * keyboard and slides the view out, while reset() undoes what show() started and clears every
 * input and error mark. layoutViews() places all children in absolute pixels from the screen size,
 * and handleStatus() turns a STAT code into a message and marks the field it concerns.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chat.uuchat.R;
import com.zego.ve.ViewElevationHelper;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import chat.FilterClickListener;
import app.chatui.DrawableFactory;
import app.model.AppState;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ScrollTouchListener;
import websocket.DelayedTask;

import java.util.HashMap;
import java.util.Locale;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Children get explicit pixel coordinates through the APP layout helpers in layoutViews() instead
 * of measured placement.
 */
public final class PasswordResetView extends AbsoluteLayout_V1 {
    /**
     * Read once from APP.instance in the constructor; hide() uses its current activity and
     * boundsChanged() its screen size and orientation.
     */
    public final APP app;
    /**
     * Pixel size computed by boundsChanged(): the screen size, swapped in landscape, minus the
     * AppState.config margins. The slide animations also use width as their travel distance.
     */
    public int width = 0;
    public int height = 0;
    /**
     * Vertical position written into this view's layout params; boundsChanged() only ever sets it
     * to zero or a negative value.
     */
    public int scrollOffset = 0;

    /**
     * 0 while hidden or hiding, 1 while shown. show() and hide() return early when it already
     * holds their target value, so receivers are registered and animations started once per
     * transition.
     */
    public int visibilityState = 0;

    /**
     * TYPE chooses the message wording in show() and DATA is inserted into it. reset() stores
     * empty strings rather than removing the keys, so show() after reset() never reads a null
     * TYPE.
     */
    public final HashMap<String, String> params = new HashMap<>();

    /**
     * Created in show() on the calling thread to post countdownTask; reset() removes pending posts
     * and sets it back to null.
     */
    public Handler handler = null;
    /**
     * Seconds written onto the resend button; show() sets it to 60 before the first post, so this
     * initial value is replaced on every show.
     */
    public int countdown = 300;

    // Widgets
    public AbsoluteLayout_V1 titleBar = null;
    public TextView titleView = null;
    public Button backButton = null;
    public AbsoluteLayout_V1 divider = null;
    public ScrollView scrollView = null;

    public AbsoluteLayout_V1 contentLayout = null;
    public TextView messageView = null;

    public AbsoluteLayout_V1 codeRow = null;
    public ImageView codeIcon = null;
    public EditText codeInput = null;
    public ImageView codeAlert = null;
    public Button resendButton = null;
    public AbsoluteLayout_V1 codeUnderline = null;

    public AbsoluteLayout_V1 passwordRow = null;
    public ImageView passwordIcon = null;
    public EditText passwordInput = null;
    public ImageView passwordAlert = null;
    public AbsoluteLayout_V1 passwordUnderline = null;

    public AbsoluteLayout_V1 confirmRow = null;
    public ImageView confirmIcon = null;
    public EditText confirmInput = null;
    public ImageView confirmAlert = null;
    public AbsoluteLayout_V1 confirmUnderline = null;

    // Buttons
    public Button submitButton = null;
    /**
     * Created once here; this class only ever dismisses it, in reset().
     */
    public ProgressDialog progressDialog = null;

    // Gesture Detector
    public final GestureDetector gestureDetector;

    // Constructor
    public PasswordResetView(Context context) {
        // Builds the whole widget tree once; sizes and positions are set later in layoutViews().
        // Text variants are picked from AppState.config.retryCount at construction, so a later
        // change of that value affects only the text written in show() and handleStatus().
        super(context);

        // Click Listener
        final PasswordResetClickListener rootLayoutClickListener = new PasswordResetClickListener(this, 0);
        final ScrollTouchListener scrollViewTouchListener = new ScrollTouchListener(this, 12);
        // Gesture Detector
        gestureDetector = new GestureDetector(getContext(), new FilterClickListener(this, 5));

        // Back Button Click Listener
        final PasswordResetClickListener backButtonClickListener = new PasswordResetClickListener(this, 1);

        // Submit Button Click Listener
        final PasswordResetClickListener submitButtonClickListener = new PasswordResetClickListener(this, 2);

        // Resend Button Click Listener
        final PasswordResetClickListener resendButtonClickListener = new PasswordResetClickListener(this, 3);

        // The countdown task and the four receivers are final fields declared further down. They
        // must be assigned here, before show() or reset() hands them to the Handler or
        // LocalBroadcastManager.
        countdownTask = new DelayedTask(9, this);
        conformOkReceiver = new ResetResultReceiver(this, 0);
        passwordOkReceiver = new ResetResultReceiver(this, 1);
        passwordErrReceiver = new ResetResultReceiver(this, 2);
        conformErrReceiver = new ResetResultReceiver(this, 3);

        this.app = APP.instance;

        // Starts invisible; only show() makes it visible, after bringing it to the front.
        setVisibility(View.INVISIBLE);
        setBackgroundColor(Color.WHITE);
        // The same listener instance is also installed on contentLayout, so taps on empty space in
        // either reach one handler.
        setOnClickListener(rootLayoutClickListener);

        // Title Bar
        titleBar = new AbsoluteLayout_V1(getContext());
        titleBar.setBackgroundColor(Color.WHITE);
        addView(titleBar);

        titleView = new TextView(getContext());
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        // 1 selects simplified Chinese text, other values traditional
        switch (AppState.config.retryCount) {
            case 1:
                titleView.setText("重设密码");break;
            case 2:
                titleView.setText("重設密碼");break;
            default:
                titleView.setText("重設密碼");break;
        }
        titleBar.addView(titleView);

        // wrap() and mutate() give this button its own drawable, so tinting it 0xFF333333 does not
        // change other users of the top_back resource.
        Drawable backDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.top_back)).mutate();
        DrawableCompat.setTint(backDrawable, 0xFF333333);

        backButton = new Button(getContext());
        backButton.setBackgroundResource(R.drawable.btn_background);
        backButton.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
        // The 15dp left padding keeps the arrow off the edge inside the 55dp-wide button that
        // layoutViews() sets.
        backButton.setPadding((int) (15 * APP.density), 0, 0,0);
        backButton.setOnClickListener(backButtonClickListener);
        // The elevation style is applied only from API 21 on, where view elevation exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewElevationHelper.applyStyle(backButton);
        }
        titleBar.addView(backButton);
        // Divider
        divider = new AbsoluteLayout_V1(getContext());
        divider.setBackgroundColor(0xFFE5E5E5);
        // Placed by layoutViews() at 44dp with 1dp height, so it forms the bottom line of the 45dp
        // title bar.
        titleBar.addView(divider);

        // Scroll View
        scrollView = new ScrollView(getContext());
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setOnTouchListener(scrollViewTouchListener);
        addView(scrollView);

        // Content Layout
        contentLayout = new AbsoluteLayout_V1(getContext());
        contentLayout.setOnClickListener(rootLayoutClickListener);
        // A ScrollView holds a single child, so the message, rows and submit button all live in
        // contentLayout; the minimum height from layoutViews() sets the scroll range.
        scrollView.addView(contentLayout);
        codeRow = new AbsoluteLayout_V1(getContext());
        passwordRow = new AbsoluteLayout_V1(getContext());
        confirmRow = new AbsoluteLayout_V1(getContext());
        contentLayout.addView(codeRow);
        contentLayout.addView(passwordRow);
        contentLayout.addView(confirmRow);

        // Message Text View
        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        messageView.setTextColor(0xFF333333);
        // Fixed at two lines, which fits the email wording in show() with DATA on its second line
        // and the 54dp height given in layoutViews().
        messageView.setLines(2);
        messageView.setLineSpacing((int) (10 * APP.density), 1.0f);
        contentLayout.addView(messageView);

        // Code Row (Styling)
        Drawable codeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.form_confirm).mutate();
        // mutate() gives each icon its own drawable state instead of sharing it with other views
        // of the same resource.
        codeDrawable.setBounds(0, 0, codeDrawable.getIntrinsicWidth(), codeDrawable.getIntrinsicHeight());
        codeIcon = new ImageView(getContext());
        codeIcon.setBackground(codeDrawable);
        // Code Input
        codeInput = new EditText(getContext());
        codeInput.setBackground(new ColorDrawable(Color.TRANSPARENT));
        codeInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        // Each of the three inputs is capped at 20 characters by a LengthFilter.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen editor in
        // landscape, so the form stays visible while typing.
        codeInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        codeInput.setPadding(0, 0, 0, 0);
        codeInput.setTextColor(0xFF666666);
        switch (AppState.config.retryCount) {
            case 1:
                codeInput.setHint("请输入验证码");break;
            case 2:
                codeInput.setHint("請輸入驗證碼");break;
            default:
                codeInput.setHint("請輸入驗證碼");break;
        }
        codeInput.setHintTextColor(0xFFBFBFBF);
        // The visible-password variation keeps the code readable as it is typed, unlike the two
        // masked password fields below.
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        codeInput.setOnEditorActionListener(new LoginEditorActionListener(this, 0));
        Drawable c_codeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.alert).mutate();
        c_codeDrawable.setBounds(0, 0, c_codeDrawable.getIntrinsicWidth(), c_codeDrawable.getIntrinsicHeight());
        codeAlert = new ImageView(getContext());
        codeAlert.setBackground(c_codeDrawable);
        // Each alert icon starts hidden; handleStatus() shows the one for the failing field and
        // reset() hides all three again.
        codeAlert.setVisibility(View.INVISIBLE);
        // Underline
        codeUnderline = new AbsoluteLayout_V1(getContext()); // Underline
        // Grey 0xFFCCCCCC is the normal underline colour; handleStatus() turns it to 0xFFFF1500 on
        // an error and reset() restores it.
        codeUnderline.setBackgroundColor(0xFFCCCCCC);// Underline
        codeRow.addView(codeUnderline);// Underline
        // Resend Button
        resendButton = new Button(getContext());
        resendButton.setBackgroundResource(R.drawable.form_btn_background);
        switch (AppState.config.retryCount) {
            case 1:
                resendButton.setText("重发验证码");break;
            case 2:
                resendButton.setText("重傳驗證碼");break;
            default:
                resendButton.setText("重傳驗證碼");break;
        }
        resendButton.setTextColor(Color.WHITE);
        resendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        resendButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        resendButton.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewElevationHelper.applyStyle(resendButton);
        }
        // Sits inside codeRow, so its coordinates in layoutViews() are relative to that row.
        // show() disables it and writes the countdown into its text.
        resendButton.setOnClickListener(resendButtonClickListener);

        // Code Row Style Assign
        codeRow.addView(codeIcon);
        codeRow.addView(codeInput);
        codeRow.addView(codeAlert);
        codeRow.addView(resendButton);
        // Password Row (Styling)
        Drawable passwordDrawable = ContextCompat.getDrawable(getContext(), R.drawable.form_password).mutate();
        passwordDrawable.setBounds(0, 0, passwordDrawable.getIntrinsicWidth(), passwordDrawable.getIntrinsicHeight());
        passwordIcon = new ImageView(getContext());
        passwordIcon.setBackground(passwordDrawable);
        passwordRow.addView(passwordIcon);
        // Password Input
        passwordInput = new EditText(getContext());
        passwordInput.setBackground(new ColorDrawable(Color.TRANSPARENT));
        passwordInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        passwordInput.setPadding(0, 0, 0, 0);
        passwordInput.setTextColor(0xFF666666);
        switch (AppState.config.retryCount) {
            case 1:
                passwordInput.setHint("请输入您的密码");break;
            case 2:
                passwordInput.setHint("請輸入您的密碼");break;
            default:
                passwordInput.setHint("請輸入您的密碼");break;
        }
        passwordInput.setHintTextColor(0xFFBFBFBF);
        // Masked input; the confirm field below uses the same type so both show dots.
        passwordInput.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this, 1));

        Drawable p_passwordDrawable = ContextCompat.getDrawable(getContext(), R.drawable.alert).mutate();
        p_passwordDrawable.setBounds(0, 0, p_passwordDrawable.getIntrinsicWidth(), p_passwordDrawable.getIntrinsicHeight());
        passwordAlert = new ImageView(getContext());
        passwordAlert.setBackground(p_passwordDrawable);
        passwordAlert.setVisibility(View.INVISIBLE);
        // Underline
        passwordUnderline = new AbsoluteLayout_V1(getContext()); // Underline
        passwordUnderline.setBackgroundColor(0xFFCCCCCC); // Underline
        // Password Row Style Assign
        passwordRow.addView(passwordInput);
        passwordRow.addView(passwordAlert);
        passwordRow.addView(passwordUnderline);
        // Confirm Row (Styling)
        Drawable confirmDrawable = ContextCompat.getDrawable(getContext(), R.drawable.form_password).mutate();
        confirmDrawable.setBounds(0, 0, confirmDrawable.getIntrinsicWidth(), confirmDrawable.getIntrinsicHeight());
        confirmIcon = new ImageView(getContext());
        confirmIcon.setBackground(confirmDrawable);
        // Confirm Input
        confirmInput = new EditText(getContext());
        confirmInput.setBackground(new ColorDrawable(Color.TRANSPARENT));
        confirmInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        confirmInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        confirmInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // The repeat field is the last input, so its keyboard action is DONE where the two earlier
        // fields use NEXT.
        confirmInput.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        confirmInput.setPadding(0, 0, 0, 0);
        confirmInput.setTextColor(0xFF666666);
        switch (AppState.config.retryCount) {
            case 1:
                confirmInput.setHint("再次输入您的密码");break;
            case 2:
                confirmInput.setHint("再次輸入您的密碼");break;
            default:
                confirmInput.setHint("再次輸入您的密碼");break;
        }
        confirmInput.setHintTextColor(0xFFBFBFBF);
        confirmInput.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmInput.setOnEditorActionListener(new LoginEditorActionListener(this, 2));

        Drawable c_confirmDrawable = ContextCompat.getDrawable(getContext(), R.drawable.alert).mutate();
        c_confirmDrawable.setBounds(0, 0, c_confirmDrawable.getIntrinsicWidth(), c_confirmDrawable.getIntrinsicHeight());
        confirmAlert = new ImageView(getContext());
        confirmAlert.setBackground(c_confirmDrawable);
        confirmAlert.setVisibility(View.INVISIBLE);
        // Underline
        confirmUnderline = new AbsoluteLayout_V1(getContext()); // Underline
        confirmUnderline.setBackgroundColor(0xFFCCCCCC); // Underline
        // Confirm Row Style Assign
        confirmRow.addView(confirmIcon);
        confirmRow.addView(confirmInput);
        confirmRow.addView(confirmAlert);
        confirmRow.addView(confirmUnderline);

        // Submit Button
        submitButton = new Button(getContext());
        submitButton.setBackgroundResource(R.drawable.form_btn_background);
        switch (AppState.config.retryCount) {
            case 1:
                submitButton.setText("送出");break;
            case 2:
                submitButton.setText("送出");break;
            default:
                submitButton.setText("送出");break;
        }
        submitButton.setTextColor(Color.WHITE);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        submitButton.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewElevationHelper.applyStyle(submitButton);
        }
        // Added straight to contentLayout rather than to a row; layoutViews() computes its y on
        // its own instead of from the row counter.
        submitButton.setOnClickListener(submitButtonClickListener);
        contentLayout.addView(submitButton);

        // Progress Dialog
        progressDialog = new ProgressDialog(getContext());
        switch (AppState.config.retryCount) {
            case 1:
                progressDialog.setMessage("處理中");break;
            case 2:
                progressDialog.setMessage("處理中");break;
            default:
                progressDialog.setMessage("處理中");break;
        }
    }

    // Hide PasswordResetView
    public final void hide() {
        // Slides the view off to the right and returns at once if it is already hidden. It leaves
        // the receivers registered and any countdown post queued; only reset() removes those.
        // app.currentActivity must be set when this runs.
        if (visibilityState == 0) {
            return;
        }
        visibilityState = 0;

        // Hide Soft Input
        final APP app = this.app;
        // The keyboard belongs to whichever view holds focus. Clearing that focus and hiding input
        // by its window token closes the keyboard before the slide starts; a null
        // InputMethodManager just skips that step.
        View currentFocus = app.currentActivity.getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) app.currentActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }

        // Moving on x from 0 to width shifts the view by its full width past the right edge over
        // 300 ms. The view is not set invisible here.
        Animation hideAnimation = new TranslateAnimation(0, width, 0, 0);
        hideAnimation.setAnimationListener(new AnimationEndListener(this, 1));
        hideAnimation.setDuration(300);
        startAnimation(hideAnimation);
    }

    // Reset PasswordResetView
    public final void reset() {
        // Stops everything show() started and clears the form. It unregisters all four receivers,
        // resets params, empties the inputs, scrolls to the top, clears the error marks, disables
        // resend, dismisses the progress dialog and removes any pending countdown post.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(conformOkReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(conformErrReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(passwordOkReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(passwordErrReceiver);

        // Clear params
        this.params.clear();
        // An empty TYPE does not equal NICKNAME, so the next show() uses the email wording unless
        // the caller sets TYPE again.
        this.params.put("TYPE", "");
        this.params.put("DATA", "");

        codeInput.setText("");
        passwordInput.setText("");
        confirmInput.setText("");

        scrollView.scrollTo(0, 0);

        // Restores each alert and underline to the state the constructor gave them, undoing marks
        // left by handleStatus().
        codeAlert.setVisibility(View.INVISIBLE);
        codeUnderline.setBackgroundColor(0xFFCCCCCC);
        passwordAlert.setVisibility(View.INVISIBLE);
        passwordUnderline.setBackgroundColor(0xFFCCCCCC);
        confirmAlert.setVisibility(View.INVISIBLE);
        confirmUnderline.setBackgroundColor(0xFFCCCCCC);

        resendButton.setEnabled(false);
        progressDialog.dismiss();
        // removeCallbacks drops a countdownTask post still waiting in the queue, and a null
        // handler means no countdown is running until show() creates a new one.
        if (handler != null) {
            handler.removeCallbacks(this.countdownTask);
            handler = null;
        }
    }

    // Bounds Changed
    public final boolean boundsChanged() {
        // Recomputes width, height and scrollOffset and returns true if any of them differs from
        // its previous value, so layoutViews() rewrites this view's own params only then. Example:
        // portrait 1080x1920 with gift 0, levelCap 0, pointsPerTurn 100 and frameRate 50 gives
        // width 1080 and height 1920-100-50 = 1770.
        int oldScrollOffset = this.scrollOffset;
        int oldWidth = width;
        int oldHeight = height;

        final APP app = this.app;
        // In landscape the two screen fields are read swapped: width from screenHeight and height
        // from screenWidth.
        if (app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            width = app.screenHeight;
            height = app.screenWidth;
        } else {
            width = app.screenWidth;
            height = app.screenHeight;
        }

        // gift and levelCap are subtracted from the width, and pointsPerTurn and frameRate from
        // the height; the results are not clamped at zero.
        width = width - AppState.config.gift - AppState.config.levelCap;
        height = height - AppState.config.pointsPerTurn - AppState.config.frameRate;

        // The offset is frameRate minus rank when rank is larger, otherwise zero, so it is never
        // positive. With rank 300 and frameRate 100 it is -200, placing the view 200 px above the
        // parent's top.
        if (AppState.config.rank > AppState.config.frameRate) {
            this.scrollOffset = -AppState.config.rank + AppState.config.frameRate;
        } else {
            this.scrollOffset = 0;
        }

        // On the first call width and height are still 0, so this returns true unless the computed
        // size and offset are all zero.
        return oldWidth != width || oldHeight != height || oldScrollOffset != scrollOffset;
    }

    // Show PasswordResetView
    public final void show() {
        // Returns at once if already shown. params must hold a non-null TYPE, from reset() or the
        // caller, or equalsIgnoreCase throws a NullPointerException. The receivers registered here
        // stay registered until reset(); hide() does not remove them.
        if (visibilityState == 1) {
            return;
        }
        visibilityState = 1;

        // Each action gets its own receiver built in the constructor. Broadcasts sent after
        // reset() and before the next show() therefore reach none of them.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(conformOkReceiver, new IntentFilter("UID_PASSWORD_CONFORM_OK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(conformErrReceiver, new IntentFilter("UID_PASSWORD_CONFORM_ERR"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(passwordOkReceiver, new IntentFilter("UID_PASSWORD_OK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(passwordErrReceiver, new IntentFilter("UID_PASSWORD_ERR"));

        // Message depends on the lookup type
        messageView.setText(((String) params.get("TYPE")).equalsIgnoreCase("NICKNAME") ? (
                switch (AppState.config.retryCount) {
                                                                      // A TYPE equal to NICKNAME in any letter case
                                                                      // selects the wording that names the account in
                                                                      // DATA. Any other TYPE, including the empty one from
                                                                      // reset(), uses the email wording with DATA on a
                                                                      // second line.
                                                                      case 1 -> String.format(
                                                                              "验证码已发送至账号 %s 注册时填写的邮箱",
                                                                              params.get(
                                                                                      "DATA"));
                                                                      case 2 -> String.format(
                                                                              "驗證碼已傳送至帳號 %s 註冊時填寫的信箱",
                                                                              params.get(
                                                                                      "DATA"));
                                                                      default -> String.format(
                                                                              "驗證碼已傳送至帳號 %s 註冊時填寫的信箱",
                                                                              params.get(
                                                                                      "DATA"));
                                                                  }) : (
                switch (AppState.config.retryCount) {
                                                                  case 1 -> String.format(
                                                                          "验证码已发送至您的邮箱:\n%s",
                                                                          params.get(
                                                                                  "DATA"));
                                                                  case 2 -> String.format(
                                                                          "驗證碼已傳送至您的信箱:\n%s",
                                                                          params.get(
                                                                                  "DATA"));
                                                                  default -> String.format(
                                                                          "驗證碼已傳送至您的信箱:\n%s",
                                                                          params.get(
                                                                                  "DATA"));
                                                              }));

        // The countdown restarts at 60 on every show, so the button reads 60秒 in every text
        // variant; Locale.getDefault() formats the number.
        countdown = 60;
        switch (AppState.config.retryCount) {
            case 1 -> resendButton.setText(
                    String.format(Locale.getDefault(), "%d秒", countdown));
            case 2 -> resendButton.setText(
                    String.format(Locale.getDefault(), "%d秒", countdown));
            default -> resendButton.setText(
                    String.format(Locale.getDefault(), "%d秒", countdown));
        }
        // The button is disabled here; this class sets it enabled nowhere.
        resendButton.setEnabled(false);

        // A no-argument Handler binds to the looper of the calling thread, so show() must run on a
        // thread that has one, normally the main thread. The first countdown post runs one second
        // later.
        handler = new Handler();
        handler.postDelayed(this.countdownTask, 1000);

        // Animate
        bringToFront();
        // bringToFront() comes first so the view draws above its siblings as soon as it turns
        // visible.
        setVisibility(View.VISIBLE);
        // Mirrors hide(): the view starts shifted right by width and settles at 0 over 300 ms.
        Animation showAnimation = new TranslateAnimation(width, 0, 0, 0);
        showAnimation.setAnimationListener(new AnimationEndListener(this, 0));
        showAnimation.setDuration(300);
        startAnimation(showAnimation);
    }

    // Countdown task
    public final DelayedTask countdownTask;

    // Password Reset OK
    public final ResetResultReceiver conformOkReceiver;
    /**
     * Registered in show() for UID_PASSWORD_OK; the field above it is registered for
     * UID_PASSWORD_CONFORM_OK.
     */
    public final ResetResultReceiver passwordOkReceiver;

    // Reset Password Err
    public final ResetResultReceiver passwordErrReceiver;
    /**
     * Registered in show() for UID_PASSWORD_CONFORM_ERR; the field above it is registered for
     * UID_PASSWORD_ERR.
     */
    public final ResetResultReceiver conformErrReceiver;

    /**
     * Lays out every child in pixels, converting dp by multiplying with APP.density and truncating
     * to int. This view's own params change only when boundsChanged() reports a difference, but
     * the children are placed on every call. The view must already have AbsoluteLayoutParams from
     * its parent, or the cast throws.
     */
    public final void layoutViews() {
        if (boundsChanged()) {
            final AbsoluteLayoutParams params = (AbsoluteLayoutParams) getLayoutParams();
            params.x = 0;
            params.y = this.scrollOffset;
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }

        // Title Bar
        {
            // 45dp is the height of the title bar, each input row and the submit button; at
            // density 2 it is 90 px.
            final int titleHeight = (int) (45 * APP.density);

            final APP app = this.app;
            APP.setGroupLayout(this.titleBar, 0, 0, width, titleHeight);
            // The scroll view takes the full height below the title bar, so only contentLayout
            // scrolls.
            APP.setGroupLayout(this.scrollView, 0, titleHeight, width, height - titleHeight);

            // Four steps of 5dp plus 45dp, plus 94dp, give 294dp. The submit button ends at 3*50 +
            // 94 + 45 = 289dp, which leaves 5dp of content below it.
            this.contentLayout.setMinimumHeight(((int) (5 * APP.density) + titleHeight) * 4 + (int) (94 * APP.density));

            // Back Button
            APP.setViewLayout(this.backButton, 0, 0, (int) (55 * APP.density), titleHeight);

            // Title TextView
            APP.setViewLayout(this.titleView, 0, 0, width, titleHeight);

            // Divider
            APP.setGroupLayout(this.divider, 0, (int) (44 * APP.density), width, (int) (1 * APP.density));

            // Inset 15dp on each side and 15dp from the top; at 15 + 54 = 69dp it ends 5dp above
            // the first row at 74dp.
            APP.setViewLayout(this.messageView, (int) (15 * APP.density), (int) (15 * APP.density),
                    width - (int) (30 * APP.density), (int) (54 * APP.density));

            // Rows start at 74dp and step by 50dp (45dp row plus 5dp gap), so at density 2 their y
            // values are 148, 248 and 348 px.
            int y = (int) (74 * APP.density);
            // Code Row
            APP.setGroupLayout(this.codeRow, 0, y, width, titleHeight);
            // The confirm row ends at 174 + 45 = 219dp, and the submit button below it is placed
            // at 3*50 + 94 = 244dp, leaving a 25dp gap.
            y += titleHeight + (int) (5 * APP.density);
            // Password Row
            APP.setGroupLayout(this.passwordRow, 0, y, width, titleHeight);
            y += titleHeight + (int) (5 * APP.density);
            // Confirm Row
            APP.setGroupLayout(this.confirmRow, 0, y, width, titleHeight);

            // Submit Button
            APP.setViewLayout(this.submitButton, (int) (15 * APP.density),
                    ((int) (5 * APP.density) + titleHeight) * 3 + (int) (94 * APP.density),
                    width - (int) (30 * APP.density), titleHeight);

            // Resend Button
            APP.setViewLayout(this.resendButton, width - (int) (110 * APP.density),
                    (titleHeight - (int) (30 * APP.density)) / 2, (int) (95 * APP.density), (int) (30 * APP.density));

            // Code Row
            // Code Input
            DrawableFactory.layoutInsetView(width, (int) (50 * APP.density), app, this.codeInput, (int) (49 * APP.density), 0,
                    titleHeight);
            // All three rows use the same 24dp icon and 16dp alert sizes at a 15dp left inset.
            int c_inputSize = (int) (24 * APP.density);
            // Code Icon
            DrawableFactory.layoutViewCentered(titleHeight, c_inputSize, 2, app, this.codeIcon, (int) (15 * APP.density),
                    c_inputSize, c_inputSize);
            // Code Alert
            int c_alertSize = (int) (16 * APP.density);
            // The code alert spans width-136dp to width-120dp, left of the resend button at
            // width-110dp to width-15dp in the same row. The password and confirm rows have no
            // button, so their alerts sit at width-31dp.
            DrawableFactory.layoutViewCentered(titleHeight, c_alertSize, 2, app, this.codeAlert,
                    width - (int) (136 * APP.density), c_alertSize, c_alertSize);
            // Code Underline
            int c_underlineWidth = (int) (30 * APP.density);
            int c_underlineHeight = (int) (1 * APP.density);
            DrawableFactory.layoutInsetGroup(width, c_underlineWidth, app, this.codeUnderline, (int) (15 * APP.density),
                    titleHeight - c_underlineHeight, c_underlineHeight);

            // Password Row
            // Password Input
            DrawableFactory.layoutInsetView(width, (int) (50 * APP.density), app, this.passwordInput, (int) (49 * APP.density), 0,
                    titleHeight);
            int p_inputSize = (int) (24 * APP.density);
            // Password Icon
            DrawableFactory.layoutViewCentered(titleHeight, p_inputSize, 2, app, this.passwordIcon, (int) (15 * APP.density),
                    p_inputSize, p_inputSize);
            // Password Alert
            int p_alertSize = (int) (16 * APP.density);
            DrawableFactory.layoutViewCentered(titleHeight, p_alertSize, 2, app, this.passwordAlert,
                    width - (int) (31 * APP.density), p_alertSize, p_alertSize);
            // Password Underline
            int p_underlineWidth = (int) (30 * APP.density);
            int p_underlineHeight = (int) (1 * APP.density);
            DrawableFactory.layoutInsetGroup(width, p_underlineWidth, app, this.passwordUnderline, (int) (15 * APP.density),
                    titleHeight - p_underlineHeight, p_underlineHeight);

            // Confirm Row
            // Confirm Input
            DrawableFactory.layoutInsetView(width, (int) (50 * APP.density), app, this.confirmInput, (int) (49 * APP.density), 0,
                    titleHeight);
            int cf_inputSize = (int) (24 * APP.density);
            // Confirm Icon
            DrawableFactory.layoutViewCentered(titleHeight, cf_inputSize, 2, app, this.confirmIcon, (int) (15 * APP.density),
                    cf_inputSize, cf_inputSize);
            // Confirm Alert
            int cf_alertSize = (int) (16 * APP.density);
            DrawableFactory.layoutViewCentered(titleHeight, cf_alertSize, 2, app, this.confirmAlert,
                    width - (int) (31 * APP.density), cf_alertSize, cf_alertSize);
            // Confirm Underline
            int cf_underlineWidth = (int) (30 * APP.density);
            int cf_underlineHeight = (int) (1 * APP.density);
            DrawableFactory.layoutInsetGroup(width, cf_underlineWidth, app, this.confirmUnderline, (int) (15 * APP.density),
                    titleHeight - cf_underlineHeight, cf_underlineHeight);
        }
    }

    // HandleStatus
    public final void handleStatus(Bundle bundle) {
        // Starts from a general system-error message, which stays when STAT is missing or unknown.
        // CODE and TIME mark the code row; PASSWORD marks the password row and PASSWORDR the
        // confirm row, each by focusing the input, showing its alert and turning its underline
        // 0xFFFF1500. Marks are only added here, so earlier ones remain until reset(). The bundle
        // must be non-null.
        String message;

        switch (AppState.config.retryCount) {
            case 1 ->
                    message = "系统错误，请稍后再试";
            case 2 ->
                    message = "系統錯誤，請稍候再試";
            default ->
                    message = "系統錯誤，請稍候再試";
        }

        // The "" default means a missing STAT fails every comparison and keeps the default message
        // instead of throwing.
        if (bundle.getString("STAT", "").equalsIgnoreCase("NICKNAME")) {
            switch (AppState.config.retryCount) {
                case 1 -> {
                    message = "會員帳號錯誤，請重新查詢！";
                }
                case 2 -> {
                    message = "會員帳號錯誤，請重新查詢！";
                }
                default -> {
                    message = "會員帳號錯誤，請重新查詢！";
                }
            }
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("EMAIL")) {
            switch (AppState.config.retryCount) {
                case 1 -> {
                    message = "電子信箱錯誤，請重新查詢！";
                }
                case 2 -> {
                    message = "電子信箱錯誤，請重新查詢！";
                }
                default -> {
                    message = "電子信箱錯誤，請重新查詢！";
                }
            }
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("TEL")) {
            switch (AppState.config.retryCount) {
                case 1 -> {
                    message = "行動電話錯誤，請重新查詢！";
                }
                case 2 -> {
                    message = "行動電話錯誤，請重新查詢！";
                }
                default -> {
                    message = "行動電話錯誤，請重新查詢！";
                }
            }
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("CODE")) {
            switch (AppState.config.retryCount) {
                case 1 -> {
                    message = "驗證碼錯誤！";
                }
                case 2 -> {
                    message = "驗證碼錯誤！";
                }
                default -> {
                    message = "驗證碼錯誤！";
                }
            }

            // Alert
            codeInput.requestFocus();
            codeAlert.setVisibility(View.VISIBLE);
            codeUnderline.setBackgroundColor(0xFFFF1500);
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("TIME")) {
            switch (AppState.config.retryCount) {
                case 1 -> {
                    message = "驗證碼失效！";
                }
                case 2 -> {
                    message = "驗證碼失效！";
                }
                default -> {
                    message = "驗證碼失效！";
                }
            }

            // Alert
            codeInput.requestFocus();
            codeAlert.setVisibility(View.VISIBLE);
            codeUnderline.setBackgroundColor(0xFFFF1500);
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("PASSWORD")) {
            switch (AppState.config.retryCount) {
                case 1 -> {
                    message = "會員密碼格式錯誤！";
                }
                case 2 -> {
                    message = "會員密碼格式錯誤！";
                }
                default -> {
                    message = "會員密碼格式錯誤！";
                }
            }

            // Alert
            passwordInput.requestFocus();
            passwordAlert.setVisibility(View.VISIBLE);
            passwordUnderline.setBackgroundColor(0xFFFF1500);
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("PASSWORDR")) {
            switch (AppState.config.retryCount) {
                case 1 -> {
                    message = "兩次輸入密碼不相同！";
                }
                case 2 -> {
                    message = "兩次輸入密碼不相同！";
                }
                default -> {
                    message = "兩次輸入密碼不相同！";
                }
            }

            // Alert
            confirmInput.requestFocus();
            confirmAlert.setVisibility(View.VISIBLE);
            confirmUnderline.setBackgroundColor(0xFFFF1500);
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("NETWORK")) {
            switch (AppState.config.retryCount) {
                case 1 -> {
                    message = "網路狀態異常！";
                }
                case 2 -> {
                    message = "網路狀態異常！";
                }
                default -> {
                    message = "網路狀態異常！";
                }
            }
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("RE")) {
            switch (AppState.config.retryCount) {
                case 1 -> {
                    message = "系統忙碌中，請稍候！";
                }
                case 2 -> {
                    message = "系統忙碌中，請稍候！";
                }
                default -> {
                    message = "系統忙碌中，請稍候！";
                }
            }
        }

        // Every path reaches this call, so some message is always handed to app.runOnMainThread
        // with 0.
        app.runOnMainThread(0, message);
        bundle.toString();
    }
}
