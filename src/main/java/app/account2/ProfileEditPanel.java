/*
 * Builds and drives a full-screen slide-in form with a title bar, one text field, an error icon
 * with underline, a submit button and a progress dialog. It edits either the e-mail address (mode
 * 0) or the nickname (any other mode). The constructor wires listeners and receivers first, then
 * initViews builds the view tree. layoutChildren sizes everything from updateBounds. slideIn
 * registers the update receivers, fills the field and animates in, and slideOut hides the keyboard
 * and animates out. The receivers presumably feed showStatusMessage, which reports failures and
 * marks the field on a validation error.
 */
package app.account2;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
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
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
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

import chat.FilterClickListener;
import app.chatui.DrawableFactory;
import app.chatui.EditorActionListener;
import androidx.core.graphics.drawable.DrawableCompat;
import app.model.AppState;
import androidx.core.content.ContextCompat;
import app.ui.click.ScrollTouchListener;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Slide-in panel for editing the user's e-mail address (mode 0) or
 * nickname (mode 1).
 *
 * <p>The panel provides animated slide-in/slide-out transitions with
 * soft keyboard handling and shows error messages reported by the
 * update broadcasts.</p>
 *
 * <p>Both modes share the same fields, but in nickname mode the roles of
 * {@link #width}/{@link #height} and {@link #offsetX}/{@link #offsetY} are
 * swapped, as are those of {@link #scroll} and {@link #body}, and those of
 * {@link #backClickListener} and {@link #outsideClickListener}.</p>
 */
public final class ProfileEditPanel extends AbsoluteLayout_V1
{
    /**
     * initViews and the other switches branch on 0 against any other value, while the constructor
     * branches on 1 against any other value, so the two agree for 0 and 1.
     */
    public final int mode; // 0 = email, 1 = nickname
    
	/**
	 * Main application instance providing global state and utilities.
	 */
	public final APP app = APP.instance;
	/**
	 * Current panel width in pixels.
	 */
	public int width = 0;
	/**
	 * Current panel height in pixels.
	 */
	public int height = 0;

	/**
	 * Panel X position offset in pixels.
	 */
	public int offsetX = 0;
	/**
	 * Panel Y position offset in pixels.
	 */
	public int offsetY = 0;
	/**
	 * Panel visibility state (1 = visible, 0 = hidden).
	 */
	public int shown = 0;

	public String text = "";

	// UI Components
	/**
	 * Header bar container.
	 */
	public AbsoluteLayout_V1 panel;
	/**
	 * Scroll content in email mode; header separator in nickname mode.
	 */
	public AbsoluteLayout_V1 scroll;
	/**
	 * Scroll view for content area.
	 */
	public ScrollView scrollView;
	/**
	 * Back navigation button.
	 */
	public Button back;
	/**
	 * Panel title text view.
	 */
	public TextView title;
	/**
	 * Header separator in email mode; scroll content in nickname mode.
	 */
	public AbsoluteLayout_V1 body;
	/**
	 * Input row container.
	 */
	public AbsoluteLayout_V1 textRow;
	/**
	 * Main input field for name or email.
	 */
	public EditText textField;
	/**
	 * Error indicator icon.
	 */
	public ImageView labelImage;
	/**
	 * Input underline, highlighted on error.
	 */
	public AbsoluteLayout_V1 labelRow;
	/**
	 * Form submission button.
	 */
	public Button button;
	/**
	 * Progress dialog for form processing.
	 */
	public ProgressDialog progressDialog;

	/**
	 * Creates a new profile editing panel with the specified mode.
	 * 
	 * @param context The Android context for view creation
	 * @param setMode The panel mode: 0 = email, 1 = nickname
	 */

	public ProfileEditPanel(final Context context, final int setMode)
	{
		// The superclass constructor must run before any field use, so the listener wiring below
		// follows it.
		super(context);
		mode = setMode;
		// Only mode 1 gets the nickname listener and receiver classes; every other value,
		// including 0, gets the e-mail ones.
		if (setMode != 1)
		{
			// In e-mail mode kind 0 goes to backClickListener and kind 1 to outsideClickListener,
			// which initViews attaches to the back button and the panel background respectively.
			backClickListener = new ProfileActionListener(this, 0);
			outsideClickListener = new ProfileActionListener(this, 1);
			// The integer passed to ScrollTouchListener differs per mode (18 here, 20 for
			// nickname); its meaning lies in that class, so keep each value paired with its mode.
			touchListener = new ScrollTouchListener(this, 18);
			gestureDetector = new GestureDetector(getContext(), new FilterClickListener(this, 7));
			submitClickListener = new ProfileActionListener(this, 2);
			okReceiver = new ProfileUpdateReceiver(this, 0);
			errReceiver = new ProfileUpdateReceiver(this, 1);
		}
		else
		{
			// In nickname mode kind 0 is stored in backClickListener, but initViews attaches it to
			// the panel and form background, and kind 1 to the back button, matching the swap
			// noted on the class.
			backClickListener = new NameUpdateClickListener(this, 0);
			touchListener = new ScrollTouchListener(this, 20);
			gestureDetector = new GestureDetector(getContext(), new FilterClickListener(this, 7));
			outsideClickListener = new NameUpdateClickListener(this, 1);
			submitClickListener = new NameUpdateClickListener(this, 2);
			okReceiver = new NameUpdateResultReceiver(this, 0);
			errReceiver = new NameUpdateResultReceiver(this, 1);
		}
		// initViews reads the final listener fields, so they must all be assigned above this call;
		// moving it earlier would leave the views with null listeners.
		initViews();
	}

	/**
	 * Initializes all UI components based on the current mode.
	 * Sets up appropriate backgrounds, text fields, buttons, and layouts.
	 */
	public final void initViews()
	{
		// The panel starts invisible and only becomes visible in slideIn, so a freshly built panel
		// never flashes on screen before its entry animation.
		this.setVisibility(View.INVISIBLE);
		// Any mode other than 0 falls to the default branch, which builds the nickname form.
		switch(mode)
		{
			default: // nickname mode
				this.setBackgroundColor(0xffe6e6e6);
				// A click on the panel background outside any child reaches this listener, which
				// in nickname mode is the one built with kind 0.
				this.setOnClickListener(backClickListener);

				// 标题栏 (Header)
				panel = new AbsoluteLayout_V1(getContext());
				panel.setBackgroundColor(Color.WHITE);
				this.addView(panel);

				// 標題 (Title)
				this.title = new TextView(getContext());
				// AppState.config.retryCount picks the language of every caption in this branch. A
				// value of 1 selects the simplified-Chinese text, and 2 or any other value selects
				// the traditional-Chinese text.
				title.setTypeface(title.getTypeface(), Typeface.BOLD);
				title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				title.setTextColor(0xff333333);
				title.setGravity(Gravity.CENTER);

				// Set title text based on language
				if (AppState.config.retryCount == 1)
					title.setText("修改网名");
				else if (AppState.config.retryCount == 2)
					title.setText("修改網名");
				else
					title.setText("修改網名");
				this.panel.addView(this.title);

				// 返回按鈕 (Back Button)
				Drawable backIcon = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.top_back)).mutate();
				// wrap plus mutate gives this icon its own drawable state, so the grey tint does
				// not spread to other users of the top_back resource.
				DrawableCompat.setTint(backIcon, 0xff333333);

				this.back = new Button(getContext());
				this.back.setBackgroundResource(R.drawable.btn_background);
				this.back.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, null, null);
				// Fifteen dp of left padding inset the icon inside the 55 dp wide back button that
				// layoutChildren sets; at density 2 that is 30 px.
				this.back.setPadding((int) (15 * APP.density), 0, 0, 0);
				this.back.setOnClickListener(outsideClickListener);
				// The call below only runs on Android 5.0 (API 21) and later.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				{
					com.zego.ve.d_2.x(this.back);
				}
				this.panel.addView(this.back);

				// 分隔線 (Separator)
				this.scroll = new AbsoluteLayout_V1(getContext());
				this.scroll.setBackgroundColor(0xffe5e5e5);
				this.panel.addView(this.scroll);

				// 滚动内容 (Scrollable Content)
				this.scrollView = new ScrollView(getContext());
				this.scrollView.setBackgroundColor(Color.WHITE);
				// The scroll view gets the shared touch listener in both modes, so touches on the
				// form pass through ScrollTouchListener before scrolling.
				scrollView.setOnTouchListener(touchListener);
				this.addView(scrollView);

				this.body = new AbsoluteLayout_V1(getContext());
				// Clicks on empty form space reach the same listener as the panel background.
				this.body.setOnClickListener(backClickListener);
				scrollView.addView(body);

				// 【表單】 (Form)
				textRow = new AbsoluteLayout_V1(getContext());
				this.body.addView(textRow);

				// 文字 (Text)
				this.textField = new EditText(getContext());
				this.textField.setBackground(null);
				this.textField.setHintTextColor(0xffbfbfbf);
				this.textField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				// Nicknames are capped at 20 characters as they are typed or pasted; the e-mail
				// field allows 100.
				this.textField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
				// IME_FLAG_NO_EXTRACT_UI stops the keyboard from taking over the screen with its
				// full-screen editor in landscape, and IME_ACTION_DONE shows a Done key whose
				// press goes to the EditorActionListener set below.
				this.textField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
				this.textField.setInputType(InputType.TYPE_CLASS_TEXT);
				// Each mode passes a different integer to EditorActionListener (3 here, 2 in
				// e-mail mode); keep it paired with the mode.
				this.textField.setOnEditorActionListener(new EditorActionListener(this, 3));

				// Set hint text based on language
				if (AppState.config.retryCount == 1)
					textField.setHint("请输入您的网名");
				else if (AppState.config.retryCount == 2)
					textField.setHint("請輸入您的網名");
				else
					textField.setHint("請輸入您的網名");

				textRow.addView(this.textField);

				// 提示圖片 (Error Image)
				this.labelImage = new ImageView(getContext());
				this.labelImage.setBackgroundResource(R.drawable.alert);
				// The alert icon stays hidden until showStatusMessage reports a name error, and
				// unregisterReceivers hides it again.
				this.labelImage.setVisibility(View.INVISIBLE);
				textRow.addView(this.labelImage);

				// 圖片底線 (Error Line)
				this.labelRow = new AbsoluteLayout_V1(getContext());
				// 0xffcccccc is the neutral underline colour. showStatusMessage turns it red
				// (0xffff1500) on a field error, and unregisterReceivers restores this value.
				this.labelRow.setBackgroundColor(0xffcccccc);
				textRow.addView(this.labelRow);

				// 【按鈕】 (Button)
				this.button = new Button(getContext());
				this.button.setBackgroundResource(R.drawable.form_btn_background);
				this.button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				this.button.setTextColor(Color.WHITE);
				// Both modes attach the submit listener to this button; the listener class differs
				// per mode, as chosen in the constructor.
				this.button.setOnClickListener(submitClickListener);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				{
					com.zego.ve.d_2.x(this.button);
				}

				// Set button text based on language
				if (AppState.config.retryCount == 1)
					button.setText("修改网名");
				else if (AppState.config.retryCount == 2)
					button.setText("修改網名");
				else
					button.setText("修改網名");
				this.body.addView(button);

				// Create progress dialog
				progressDialog = new ProgressDialog(getContext());
				// The dialog is only created and given its caption here; nothing in this class
				// shows or dismisses it.
				if (AppState.config.retryCount == 1)
					progressDialog.setMessage("处理中");
				else if (AppState.config.retryCount == 2)
					progressDialog.setMessage("處理中");
				else
					progressDialog.setMessage("處理中");
				break;

			// E-mail mode keeps the default field roles: scroll is the content and body is the
			// separator, the reverse of the nickname branch.
			case 0: // email mode
				// 背景色 (Background Color)
				this.setBackgroundColor(0xffe6e6e6);
				// Here the background click goes to outsideClickListener (kind 1), whereas the
				// back button below uses backClickListener (kind 0).
				this.setOnClickListener(outsideClickListener);

				// 標題欄 (Title Bar)
				this.panel = new AbsoluteLayout_V1(getContext());
				this.panel.setBackgroundColor(Color.WHITE);
				this.addView(this.panel);

				// 滚動內容 (Scrollable Content)
				this.scrollView = new ScrollView(getContext());
				this.scrollView.setBackgroundColor(Color.WHITE);
				scrollView.setOnTouchListener(touchListener);
				this.addView(scrollView);

				this.scroll = new AbsoluteLayout_V1(getContext());
				this.scroll.setBackgroundColor(Color.WHITE);
				scrollView.addView(scroll);

				// 返回按鈕 (Back Button)
				Drawable backButtonDrawable = new GradientDrawable();
				((GradientDrawable) backButtonDrawable).setColor(Color.TRANSPARENT);
				// The pressed layer is a translucent grey (alpha 0x66) drawable from
				// DrawableFactory; the default layer is fully transparent.
				GradientDrawable backButtonPressedDrawable = DrawableFactory.create(0x66888888);

				StateListDrawable backButtonStateList = new StateListDrawable();
				// A StateListDrawable uses the first entry whose states match, and the empty state
				// set matches everything, so the pressed entry must be added before the default
				// one.
				backButtonStateList.addState(new int[]{android.R.attr.state_pressed}, backButtonPressedDrawable);
				backButtonStateList.addState(new int[]{}, backButtonDrawable);

				Drawable topBackIcon = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.top_back)).mutate();
				final int topBackButtonSize = (int) (24 * APP.density);
				// setCompoundDrawables (used below) draws the drawable at its own bounds. Without
				// this 24 dp square, 72 px at density 3, the icon would have no size and would not
				// show.
				topBackIcon.setBounds(0, 0, topBackButtonSize, topBackButtonSize);
				DrawableCompat.setTint(topBackIcon, 0xff333333);

				this.back = new Button(getContext());
				// The state list gives the back button its pressed highlight here, instead of the
				// btn_background resource used in nickname mode.
				this.back.setBackgroundDrawable(backButtonStateList);
				this.back.setCompoundDrawables(topBackIcon, null, null, null);
				// 21 * density / 2 is computed in float, then truncated: at density 3 that is
				// 31.5, giving 31 px of left padding.
				this.back.setPadding((int) (21 * APP.density / 2), 0, 0, 0);
				this.back.setOnClickListener(backClickListener);

				// 標題 (Title)
				this.title = new TextView(getContext());

				// Update title text based on language
				if (AppState.config.retryCount == 1)
					title.setText("修改邮箱");
				else if (AppState.config.retryCount == 2)
					title.setText("修改電子信箱");
				else
					title.setText("修改電子信箱");
				title.setTypeface(title.getTypeface(), Typeface.BOLD);
				title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				title.setTextColor(0xff333333);
				title.setGravity(Gravity.CENTER);

				// 分隔線 (Separator)
				this.body = new AbsoluteLayout_V1(getContext());
				this.body.setBackgroundColor(0xffe5e5e5);

				// Children are added in the order back, title, separator, so the separator is
				// drawn over the others where they overlap.
				this.panel.addView(this.back);
				this.panel.addView(this.title);
				this.panel.addView(this.body);

				// 【表單】 (Form)
				this.textRow = new AbsoluteLayout_V1(getContext());
				this.textRow.setBackgroundColor(0x00ffffff);
				scroll.addView(textRow);

				// 文字 (Text)
				this.textField = new EditText(getContext());
				// A transparent background removes the platform's own underline, so labelRow
				// serves as the field's underline.
				this.textField.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				this.textField.setGravity(Gravity.LEFT | Gravity.CENTER);
				this.textField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				// E-mail input is capped at 100 characters.
				this.textField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
				this.textField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
				this.textField.setPadding(0, 0, 0, 0);
				this.textField.setTextColor(0xff666666);

				// Update hint text based on language
				if (AppState.config.retryCount == 1)
					textField.setHint("请输入您的[邮箱]");
				else if (AppState.config.retryCount == 2)
					textField.setHint("請輸入您的[電子信箱]");
				else
					textField.setHint("請輸入您的[電子信箱]");

				this.textField.setHintTextColor(0xffbfbfbf);
				// The e-mail variation makes the keyboard offer an e-mail layout; it does not
				// check the format, which is left to the server's EMAIL status.
				this.textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				this.textField.setOnEditorActionListener(new EditorActionListener(this, 2));
				textRow.addView(this.textField);

				// 提示圖片 (Error Image)
				Drawable labelDrawable = ContextCompat.getDrawable(getContext(), R.drawable.alert).mutate();
				// Bounds are set to the icon's intrinsic size, and the drawable is mutated so that
				// later changes to it stay local. As a background it is then stretched to the 16
				// dp box that layoutChildren gives labelImage.
				labelDrawable.setBounds(0, 0, labelDrawable.getIntrinsicWidth(), labelDrawable.getIntrinsicHeight());

				this.labelImage = new ImageView(getContext());
				this.labelImage.setBackground(labelDrawable);
				this.labelImage.setVisibility(View.INVISIBLE);
				this.textRow.addView(this.labelImage);

				// 圖片底線 (Error Line)
				this.labelRow = new AbsoluteLayout_V1(getContext());
				this.labelRow.setBackgroundColor(0xffcccccc);
				textRow.addView(this.labelRow);

				// 【按鈕】 (Button)
				this.button = new Button(getContext());
				this.button.setBackgroundResource(R.drawable.form_btn_background);

				// Update button text based on language
				if (AppState.config.retryCount == 1)
					button.setText("修改邮箱");
				else if (AppState.config.retryCount == 2)
					button.setText("修改電子信箱");
				else
					button.setText("修改電子信箱");

				this.button.setTextColor(0xffffffff);
				this.button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				this.button.setPadding(0, 0, 0, 0);
				this.button.setOnClickListener(submitClickListener);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				{
					com.zego.ve.d_2.x(this.button);
				}
				// Unlike the nickname branch, this button has no left padding removed there but
				// does here (setPadding 0) so its caption centres in the full width.
				scroll.addView(this.button);

				// Create progress dialog
				progressDialog = new ProgressDialog(getContext());

				// Update progress dialog text based on language
				if (AppState.config.retryCount == 1)
					progressDialog.setMessage("处理中");
				else if (AppState.config.retryCount == 2)
					progressDialog.setMessage("處理中");
				else
					progressDialog.setMessage("處理中");
				break;
		}
	}

	/**
     * Back button listener in email mode; listener for the panel and form
     * background in nickname mode.
     */
    public final OnClickListener backClickListener;

    /**
     * Listener for the panel background in email mode; back button listener
     * in nickname mode.
     */
    public final OnClickListener outsideClickListener;

    /**
     * Listener for the form submission button.
     */
    public final OnClickListener submitClickListener;

    /**
     * Touch listener for the scroll view.
     */
    public final ScrollTouchListener touchListener;

    /**
     * Gesture detector for the panel.
     */
    public final GestureDetector gestureDetector;
    
    /**
     * Shows the panel with a slide-in animation.
     * Registers receivers, sets default text, and starts animation.
     */
    public final void slideIn()
    {
        // Both branches do the same steps and differ only in which field holds the panel width
        // (offsetX in nickname mode, width in e-mail mode) and in the animation listener class.
        switch (mode) {
            default: // nickname mode
                // The shown flag makes repeated calls harmless. A second slideIn while visible
                // does nothing, so receivers are not registered twice through this path.
                if (shown != 1)
                {
                    shown = 1;
                    registerReceivers();
                    setDefaultText();

                    // Show
                    this.bringToFront();
                    // bringToFront puts this panel above its siblings, and it is made visible
                    // before the animation starts so the slide is drawn.
                    this.setVisibility(View.VISIBLE);
                    // The translation starts one panel width to the right, offsetX in this mode,
                    // and ends at 0. For a 1080 px wide panel it moves from x+1080 to its place
                    // over 300 ms.
                    TranslateAnimation slideInAnimation = new TranslateAnimation(offsetX, 0, 0, 0);
                    slideInAnimation.setAnimationListener(new ViewFadeOutListener(this, 1));
                    slideInAnimation.setDuration(300);
                    startAnimation(slideInAnimation);
                }
                break;
            case 0: // email mode
                if (shown != 1)
                {
                    shown = 1;
                    registerReceivers();
                    setDefaultText();

                    // 出現效果
                    this.bringToFront();
                    this.setVisibility(View.VISIBLE);
                    // In e-mail mode the panel width lives in width, so the panel enters from its
                    // own width off to the right.
                    TranslateAnimation slideInAnimation = new TranslateAnimation(width, 0, 0, 0);
                    slideInAnimation.setAnimationListener(new HideAnimationListener(this, 1));
                    slideInAnimation.setDuration(300);
                    startAnimation(slideInAnimation);
                }
                break;
        }
    }

    /**
     * Hides the panel with a slide-out animation.
     * Clears focus, hides keyboard, and starts animation.
     */
    public final void slideOut()
    {
        switch (mode) {
            default: // nickname mode
                if (shown != 0)
                {
                    shown = 0;

                    // Focus is taken from whichever view in the current activity holds it, not
                    // only from textField. Its window token is needed to close the soft keyboard.
                    View focused = app.currentActivity.getCurrentFocus();
                    if (focused != null)
                    {
                        focused.clearFocus();

                        final InputMethodManager imm = (InputMethodManager) app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                    }
                    // Hide
                    TranslateAnimation slideOutAnimation = new TranslateAnimation(0, offsetX, 0, 0);
                    // The listener is built with 0 here and with 1 in slideIn, so the same class
                    // handles both the end of the exit and the end of the entry.
                    slideOutAnimation.setAnimationListener(new ViewFadeOutListener(this, 0));
                    slideOutAnimation.setDuration(300);
                    startAnimation(slideOutAnimation);
                }
                break;
            case 0: // email mode
                if (shown != 0)
                {
                    // Clearing shown at the start, not at the end of the animation, lets slideIn
                    // run again even while the exit animation is still playing.
                    shown = 0;

                    View focused = app.currentActivity.getCurrentFocus();
                    if (focused != null)
                    {
                        focused.clearFocus();

                        final InputMethodManager imm = (InputMethodManager) app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                    }
                    // 消失效果
                    TranslateAnimation slideOutAnimation = new TranslateAnimation(0, width, 0, 0);
                    // The panel slides from its place to one width to the right, the reverse of
                    // slideIn.
                    slideOutAnimation.setAnimationListener(new HideAnimationListener(this, 0));
                    slideOutAnimation.setDuration(300);
                    startAnimation(slideOutAnimation);
                }
                break;
        }
    }

    /**
     * Updates the panel's size and offset based on screen orientation.
     * Calculates appropriate dimensions for landscape and portrait modes.
     * 
     * @return true if the bounds changed
     */
    public final boolean updateBounds()
    {
        // This computes the full-screen size minus configured margins and reports whether anything
        // changed, so callers only touch layout params when needed.
        switch (mode) {
            case 0: // email mode
            {
                // The old values are copied first because the fields are overwritten below and the
                // return value compares old against new.
                final int offsetX = this.offsetX;
                final int offsetY = this.offsetY;
                final int width = this.width;
                final int height = this.height;
                // In landscape screenHeight and screenWidth are used the other way round, so the
                // width always comes from the value that matches the current orientation.
                if (app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE)
                {
                    this.width = app.screenHeight;
                    this.height = app.screenWidth;
                }
                else
                {
                    this.width = app.screenWidth;
                    this.height = app.screenHeight;
                }
                // Example: portrait 1080×1920 with levelCap + gift = 0 and pointsPerTurn +
                // frameRate = 100 gives width 1080 and height 1820.
                this.width -= (AppState.config.levelCap + AppState.config.gift);
                this.height -= (AppState.config.pointsPerTurn + AppState.config.frameRate);
                this.offsetX = 0;
                // When rank exceeds frameRate the panel is moved up by the difference. With rank
                // 150 and frameRate 60, offsetY becomes -90; otherwise it is 0.
                if (AppState.config.rank > AppState.config.frameRate)
                    this.offsetY = -AppState.config.rank + AppState.config.frameRate;
                else
                    this.offsetY = 0;
                // The check compares the old offsetX against 0, the new x, so a panel moved from
                // any other x is reported as changed.
                return (width != this.width || height != this.height || offsetX != 0 || offsetY != this.offsetY);
            }
            default: // nickname mode
            {
                // Same arithmetic as e-mail mode with the roles swapped: offsetX and offsetY
                // receive the size, and width and height receive the x and y position.
                final int width = this.width;
                final int height = this.height;
                final int offsetX = this.offsetX;
                final int offsetY = this.offsetY;
                if (app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE)
                {
                    this.offsetX = app.screenHeight;
                    this.offsetY = app.screenWidth;
                }
                else
                {
                    this.offsetX = app.screenWidth;
                    this.offsetY = app.screenHeight;
                }
                this.offsetX -= (AppState.config.levelCap + AppState.config.gift);
                this.offsetY -= (AppState.config.pointsPerTurn + AppState.config.frameRate);
                // In nickname mode width is the x position, so it is reset to 0.
                this.width = 0;
                if (AppState.config.rank > AppState.config.frameRate)
                    this.height = -AppState.config.rank + AppState.config.frameRate;
                else
                    this.height = 0;

                // This returns true if the size (offsetX, offsetY) or the position (width against
                // 0, height) changed.
                return (offsetX != this.offsetX || offsetY != this.offsetY || width != 0 || height != this.height);
            }
        }
    }

    /**
     * Applies layout parameters if bounds have changed.
     * Updates the view's layout parameters with current position and size.
     */
    public final void applyLayoutIfChanged()
    {
        // The layout params are only rewritten when updateBounds reports a change, which avoids a
        // relayout request on every call.
        switch (mode) {
            case 0: // email mode
                if (updateBounds())
                {
                    // This cast requires the panel to be attached to a parent whose params are
                    // AbsoluteLayoutParams; any other parent type throws ClassCastException.
                    AbsoluteLayoutParams params = (AbsoluteLayoutParams) this.getLayoutParams();
                    params.x = offsetX;
                    params.y = offsetY;
                    params.width = width;
                    params.height = height;
                    this.setLayoutParams(params);
                }
                break;
            default: // nickname mode
                if (updateBounds())
                {
                    AbsoluteLayoutParams params = (AbsoluteLayoutParams) this.getLayoutParams();
                    // In nickname mode width and height hold x and y, and offsetX and offsetY hold
                    // the size, so they map across to the params as shown.
                    params.x = width;
                    params.y = height;
                    params.width = offsetX;
                    params.height = offsetY;
                    this.setLayoutParams(params);
                }
                break;
        }
    }

    /**
     * Refreshes layout parameters if bounds have changed.
     * Same as applyLayoutIfChanged.
     */
    public final void refreshLayoutParams()
    {
        // The body is identical to applyLayoutIfChanged, with the same change check and the same
        // field mapping per mode.
        switch (mode) {
            case 0: // email mode
                if (updateBounds())
                {
                    AbsoluteLayoutParams params = (AbsoluteLayoutParams) this.getLayoutParams();
                    params.x = offsetX;
                    params.y = offsetY;
                    params.width = width;
                    params.height = height;
                    this.setLayoutParams(params);
                }
                break;
            default: // nickname mode
                if (updateBounds())
                {
                    AbsoluteLayoutParams params = (AbsoluteLayoutParams) this.getLayoutParams();
                    params.x = width;
                    params.y = height;
                    params.width = offsetX;
                    params.height = offsetY;
                    this.setLayoutParams(params);
                }
                break;
        }
    }

    /**
     * Positions and sizes all child views within the panel.
     */
    public final void layoutChildren()
    {
        // The two branches place the same child layout; the nickname branch reads its size from
        // offsetX and offsetY, and its content and separator sit in the swapped fields.
        switch (mode) {
            case 0: // email mode
                // This runs first so width and height are current before any child is sized from
                // them.
                applyLayoutIfChanged();

                // Example at density 2: the title bar is 90 px tall, and the scroll view starts at
                // y = 90 with height minus 90 px.
                final int top = (int) (45 * APP.density);
                APP.setGroupLayout(panel, 0, 0, width, top);
                APP.setGroupLayout(scrollView, 0, top, width, height - top);

                final int row = (int) (45 * APP.density);

                // The minimum content height is 30 dp plus two 45 dp rows, so 240 px at density 2,
                // large enough to hold the input row and the button.
                scroll.setMinimumHeight((int) (30 * APP.density) + row * 2);
                APP.setViewLayout(back, 0, 0, (int) (55 * APP.density), (int) (45 * APP.density));
                APP.setViewLayout(title, (int) (55 * APP.density), 0, width - (int) (110 * APP.density), (int) (45 * APP.density));
                // The 1 dp separator sits at 44 dp, so it covers the bottom line of the 45 dp
                // title bar.
                APP.setGroupLayout(body, 0, (int) (44 * APP.density), width, (int) (1.0f * APP.density));

                APP.setGroupLayout(textRow, 0, (int) (5 * APP.density), width, row);
                // The text field, icon and underline are placed through DrawableFactory helpers
                // relative to the row width and the 45 dp row height. The icon goes at width minus
                // 31 dp as a 16 dp square, and the underline sits 1 dp above the bottom of the
                // row.
                DrawableFactory.layoutInsetView(width, (int) (50 * APP.density), app, textField, (int) (25 * APP.density), 0, row);
                DrawableFactory.layoutViewCentered(row, (int) (16 * APP.density), 2, app, labelImage, width - (int) (31 * APP.density), (int) (16 * APP.density), (int) (16 * APP.density));
                DrawableFactory.layoutInsetGroup(width, (int) (30 * APP.density), app, labelRow, (int) (15 * APP.density), row - (int) (1.0f * APP.density), (int) (1.0f * APP.density));

                // The button sits 25 dp below the 45 dp input row with 15 dp side margins. At
                // density 2 that is x = 30, y = 140, width minus 60, height 90 px.
                APP.setViewLayout(button, (int) (15 * APP.density), row + (int) (25 * APP.density), width - (int) (30 * APP.density), (int) (45 * APP.density));
                break;
            default: // nickname mode
                // As in e-mail mode, the bounds are refreshed first; here offsetX is the panel
                // width and offsetY the panel height.
                applyLayoutIfChanged();
                // 【列】 (Row)
                final int panelHeight = (int) (45 * APP.density);
                APP.setGroupLayout(panel, 0, 0, offsetX, panelHeight);
                APP.setGroupLayout(scrollView, 0, panelHeight, offsetX, offsetY - panelHeight);

                // 大小、邊框
                final int inputRowHeight = (int) (45 * APP.density);

                // 滚動內容 (Scrollable Content)
                body.setMinimumHeight((int) (30 * APP.density) + inputRowHeight * 2);

                APP.setViewLayout(back, 0, 0, (int) (55 * APP.density), (int) (45 * APP.density));
                APP.setViewLayout(title, (int) (55 * APP.density), 0, offsetX - (int) (110 * APP.density), (int) (45 * APP.density));
                // scroll is the header separator in this mode, so it gets the 1 dp line at 44 dp.
                APP.setGroupLayout(scroll, 0, (int) (44 * APP.density), offsetX, (int) (1.0f * APP.density));

                APP.setGroupLayout(textRow, 0, (int) (5 * APP.density), offsetX, inputRowHeight);
                DrawableFactory.layoutInsetView(offsetX, (int) (50 * APP.density), app, textField, (int) (25 * APP.density), 0, inputRowHeight);
                DrawableFactory.layoutViewCentered(inputRowHeight, (int) (16 * APP.density), 2, app, labelImage, offsetX - (int) (31 * APP.density), (int) (16 * APP.density), (int) (16 * APP.density));
                DrawableFactory.layoutInsetGroup(offsetX, (int) (30 * APP.density), app, labelRow, (int) (15 * APP.density), inputRowHeight - (int) (1.0f * APP.density), (int) (1.0f * APP.density));

                // This matches the e-mail button geometry, using offsetX as the width.
                APP.setViewLayout(button, (int) (15 * APP.density), inputRowHeight + (int) (25 * APP.density), offsetX - (int) (30 * APP.density), (int) (45 * APP.density));
                break;
        }
    }

    /**
     * Sets the current value in the input field based on the panel mode.
     * In email mode the cursor is moved to the end of the text.
     */
    public final void setDefaultText()
    {
        // slideIn calls this each time the panel opens, so any unsaved edit from an earlier
        // opening is replaced by the stored value.
        switch (mode) {
            default: // nickname mode
                // The nickname comes from AppState.emptyRecord.title and the e-mail address from
                // AppState.emptyRecord.stamp.
                textField.setText(AppState.emptyRecord.title);
                break;
            case 0: // email mode
                textField.setText(AppState.emptyRecord.stamp);
                // This moves the cursor to the end of the e-mail text. For a 15-character address
                // the selection index is 15, so typing continues at the end; nickname mode leaves
                // the cursor where setText puts it.
                textField.setSelection(textField.getText().length());
                break;
        }
    }

    /**
     * Registers broadcast receivers for update success and error responses.
     * Receivers handle server responses for name/email update operations.
     */
    public final void registerReceivers()
    {
        // Both modes listen for the same two actions; they differ only in the receiver classes
        // chosen in the constructor.
        switch (mode) {
            default: // nickname mode
                // LocalBroadcastManager delivers only broadcasts sent inside this app process,
                // through the same manager.
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(okReceiver, new IntentFilter("UID_UPDATE_OK"));
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(errReceiver, new IntentFilter("UID_UPDATE_ERR"));
                break;
            case 0: // email mode
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(okReceiver, new IntentFilter("UID_UPDATE_OK"));
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(errReceiver, new IntentFilter("UID_UPDATE_ERR"));
                break;
        }
    }

    /**
     * Unregisters broadcast receivers and resets error indicators.
     */
    public final void unregisterReceivers()
    {
        // The receivers are removed and the error marks reset, so the next opening starts with a
        // neutral field.
        switch (mode) {
            default: // nickname mode
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(okReceiver);
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(errReceiver);
                // These are the same hidden icon and grey underline that initViews sets.
                labelImage.setVisibility(View.INVISIBLE);
                labelRow.setBackgroundColor(0xffcccccc);
                break;
            case 0: // email mode
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(okReceiver);
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(errReceiver);
                labelImage.setVisibility(View.INVISIBLE);
                labelRow.setBackgroundColor(0xffcccccc);
                break;
        }
    }

    /**
     * Receiver for successful update broadcasts (UID_UPDATE_OK).
     */
    public final BroadcastReceiver okReceiver;

    /**
     * Receiver for failed update broadcasts (UID_UPDATE_ERR).
     */
    public final BroadcastReceiver errReceiver;

    /**
     * Shows appropriate error messages based on the error type in the bundle.
     * Handles different error cases including password, name/email validation, and network issues.
     * 
     * @param errBundle Bundle containing error status information
     */
    public final void showStatusMessage(final Bundle errBundle)
    {
        // errBundle must not be null. The "STAT" string picks the message and defaults to "", so a
        // missing key shows the generic system error, and equalsIgnoreCase also accepts lower-case
        // codes.
        switch (mode) {
            default: // nickname mode
                // The generic message is the default. A retryCount of 1 gives simplified Chinese,
                // and any other value, including 2, gives traditional Chinese.
                String msg = AppState.config.retryCount == 1 ? "系统错误，请稍后再试" : "系統錯誤，請稍後再試";

                // Only the NAME and NAME_R codes mark the field; the other codes change the
                // message alone.
                if (errBundle.getString("STAT", "").equalsIgnoreCase("PASSWORD"))
                {
                    msg = AppState.config.retryCount == 1 ? "账号或密码错误，请重新登录" : "帳號或密碼錯誤，請重新登入";
                }
                else if (errBundle.getString("STAT", "").equalsIgnoreCase("NAME"))
                {
                    // Example: STAT "name_r" focuses the field, shows the alert icon, turns the
                    // underline red and selects the name-taken message.
                    textField.requestFocus();
                    labelImage.setVisibility(View.VISIBLE);
                    labelRow.setBackgroundColor(0xffff1500);
                    msg = AppState.config.retryCount == 1 ? "网名格式不正确" : "網名格式不正確";
                }
                else if (errBundle.getString("STAT", "").equalsIgnoreCase("NAME_R"))
                {
                    textField.requestFocus();
                    labelImage.setVisibility(View.VISIBLE);
                    labelRow.setBackgroundColor(0xffff1500);
                    msg = AppState.config.retryCount == 1 ? "此网名已被占用" : "此網名已被使用";
                }
                else if (errBundle.getString("STAT", "").equalsIgnoreCase("NETWORK"))
                {
                    msg = AppState.config.retryCount == 1 ? "网络异常，请检查网络连接" : "網路異常，請檢查網路連線";
                }
                else if (errBundle.getString("STAT", "").equalsIgnoreCase("RE"))
                {
                    msg = AppState.config.retryCount == 1 ? "系统繁忙，请稍后再试" : "系統忙碌中，請稍後再試";
                }
                // Every code, known or not, ends here with exactly one message passed to
                // app.runOnMainThread with 0.
                app.runOnMainThread(0, msg);

                errBundle.toString();
                break;
            case 0: // email mode
                // E-mail mode uses traditional-Chinese text only; retryCount is not consulted.
                String message = "系統錯誤！請稍候嘗試！";

                // The codes checked in this mode are PASSWORD, EMAIL, EMAIL_R, NETWORK and RE; any
                // other value keeps the generic message.
                if (errBundle.getString("STAT", "").equalsIgnoreCase("PASSWORD"))
                {
                    message = "帳號或密碼錯誤，請重新登入！";
                }
                else if (errBundle.getString("STAT", "").equalsIgnoreCase("EMAIL"))
                {
                    // Focus is requested before the keyboard is asked for, so showSoftInput
                    // targets the field that now holds focus.
                    textField.requestFocus();
                    labelImage.setVisibility(View.VISIBLE);
                    labelRow.setBackgroundColor(0xffff1500);
                    // The soft keyboard is only requested when no hardware keyboard is exposed
                    // (HARDKEYBOARDHIDDEN_YES). With a physical keyboard open the field just gets
                    // focus.
                    if (getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)
                    {
                        ((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(textField, 0);
                    }
                    message = "電子信箱格式錯誤！";
                }
                else if (errBundle.getString("STAT", "").equalsIgnoreCase("EMAIL_R"))
                {
                    textField.requestFocus();
                    labelImage.setVisibility(View.VISIBLE);
                    labelRow.setBackgroundColor(0xffff1500);
                    if (getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)
                    {
                        ((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(textField, 0);
                    }
                    message = "電子信箱重複！";
                }
                else if (errBundle.getString("STAT", "").equalsIgnoreCase("NETWORK"))
                {
                    message = "網路狀態異常！";
                }
                else if (errBundle.getString("STAT", "").equalsIgnoreCase("RE"))
                {
                    message = "系統忙碌中，請稍候！";
                }
                // As in nickname mode, one message is always passed to app.runOnMainThread with 0,
                // whatever the status code.
                app.runOnMainThread(0, message);

                errBundle.toString();
                break;
        }
    }
}
