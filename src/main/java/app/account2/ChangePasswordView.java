/*
 * A full-screen panel for changing a member password, built as an absolute-position layout. The
 * constructor builds a top bar with a back button and title, a scrolling form with three password
 * rows and a submit button, and a progress dialog; the panel starts invisible. layoutViews calls
 * updateBounds to size the panel from the screen and AppState.config, then places every child at
 * fixed coordinates scaled by APP.density. slideBack hides the soft keyboard and slides the panel
 * off to the right. showError reads a STAT code from a Bundle, marks the matching field and hands
 * a message to the app. Every label is chosen by config.retryCount: 1 gives simplified Chinese
 * text and any other value gives traditional text.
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
import app.ui.click.ScrollTouchListener;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import app.model.AppState;
import app.model.AppConfig;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class ChangePasswordView extends AbsoluteLayout_V1 {

	// 參考物件
	public APP app = null;

	/**
	 * Built once at the end of the constructor around a FilterClickListener with code 3.
	 */
	public final GestureDetector        gestureDetector; // 滑動手勢偵測器
	/**
	 * Two PasswordChangedReceiver instances, told apart by the codes 1 (show) and 0 (hide) given
	 * in the constructor.
	 */
	public final PasswordChangedReceiver showListener;
	public final PasswordChangedReceiver hideListener;

	// 工作物件
	public int width   = 0;
	/**
	 * width, height and offsetY cache the last bounds from updateBounds; they start at 0, so the
	 * first call reports a change whenever the computed size is nonzero.
	 */
	public int height  = 0;
	public int offsetY = 0;

	/**
	 * slideBack only acts when this is nonzero and resets it to 0, so repeated calls animate only
	 * once.
	 */
	public int     shifted        = 0;
	public String  statusText     = "";
	public String  errorText      = "";
	public String  pendingText    = "";

	// 元件物件
	public AbsoluteLayout_V1 topBar         = null;
	public AbsoluteLayout_V1 contentLayout  = null;
	public ScrollView        scrollView     = null;
	public Button            backButton     = null; // 回到上一頁按鈕
	public TextView          titleView      = null; // 標題文字
	public AbsoluteLayout_V1 titleDivider   = null; // 標題區與內容區之分隔線
	                                          
	public AbsoluteLayout_V1 oldPasswordRow      = null; // 舊會員密碼容器
	public EditText          oldPasswordInput    = null; // 舊會員密碼輸入框
	public ImageView         oldPasswordAlert    = null;
	public AbsoluteLayout_V1 oldPasswordUnderline= null;
	                                          
	public AbsoluteLayout_V1 newPasswordRow      = null;
	public EditText          newPasswordInput    = null;
	public ImageView         newPasswordAlert    = null;
	public AbsoluteLayout_V1 newPasswordUnderline= null;
	                                          
	public AbsoluteLayout_V1 confirmRow          = null;
	public EditText          confirmInput        = null;
	public ImageView         confirmAlert        = null;
	public AbsoluteLayout_V1 confirmUnderline    = null;
	
	public Button submitButton = null; // 請求提交按鈕

	public ProgressDialog progressDialog = null;  // 進度訊息對話盒

	/**
	 * Views are created here but never positioned; layoutViews must run before the panel is shown
	 * with correct geometry.
	 */
	public ChangePasswordView(final Context context) {
		super(context);
		
		app = APP.instance;

		// 預設為隱藏
		this.setVisibility(View.INVISIBLE);
		
		// 設定桌景顏色
		this.setBackgroundColor(0xffe6e6e6);

		// 監聽使用者的點選動作 (與確認密碼容器共用同一個監聽物件)
		final ChangePasswordClickListener closeListener = new ChangePasswordClickListener(this, 1);
		// The same listener instance, with code 1, is also attached to confirmRow further down.
		this.setOnClickListener(closeListener);

		// 產生標題工具列背景
		topBar = new AbsoluteLayout_V1(this.getContext());
		topBar.setBackgroundColor(0xffffffff);
		this.addView(topBar);

		// 產生可捲軸的內容區域
		scrollView = new ScrollView(this.getContext());
		scrollView.setBackgroundColor(0xffffffff);

		// 監聽可捲軸的內容區域的觸控
		scrollView.setOnTouchListener(
				new ScrollTouchListener(this, 19));

		this.addView(scrollView);

		contentLayout = new AbsoluteLayout_V1(this.getContext());
		contentLayout.setBackgroundColor(0xffffffff);
		// A ScrollView accepts a single direct child, so every form row and the submit button go
		// into contentLayout instead.
		scrollView.addView(contentLayout);

		// 產生背景顏色設定物件
		GradientDrawable bgDrawableS = new GradientDrawable();
		bgDrawableS.setColor(0x00000000);

		// The pressed state uses this translucent grey; the default state uses the fully
		// transparent bgDrawableS.
		GradientDrawable bgDrawableF = DrawableFactory.create(0x66888888);

		// 產生半透明背景效果
		final StateListDrawable bgDrawable = new StateListDrawable();
		bgDrawable.addState(new int[] {
				android.R.attr.state_pressed }, bgDrawableF);
		// The empty state set matches every state, so it must be added after the pressed entry or
		// the pressed look would never be chosen.
		bgDrawable.addState(new int[] {}, bgDrawableS);

		// 產生回到上一頁按鈕
		Drawable cDrawable0 = ContextCompat.getDrawable(this.getContext(), R.drawable.top_back);
		// mutate gives this drawable its own state, so the tint below does not change other uses
		// of the top_back resource.
		Drawable cDrawable = DrawableCompat.wrap(cDrawable0).mutate();

		// 設定初始大小並設定為 24 * 24 dps
		int     dSize = (int) (24 * APP.density);
		// setCompoundDrawables draws with the drawable's current bounds, so they must be set
		// first; at density 2 this is 48 x 48 px.
		cDrawable.setBounds(0, 0, dSize, dSize);
		
		// 設定初始顏色並設定為深灰色
		DrawableCompat.setTint(cDrawable, 0xff333333);

		backButton = new Button(getContext());
		backButton.setBackgroundDrawable(bgDrawable);
		backButton.setCompoundDrawables(cDrawable, null, null, null);
		// Left padding is 10.5 dp, truncated to an int: at density 2 this is 21 px.
		backButton.setPadding((int) (21 * APP.density / 2), 0, 0, 0);
		
		titleView = new TextView(getContext());

		AppState globals = app.config;
		AppConfig config = AppState.config;
		// config.retryCount selects the language of every label in this view; case 1 is simplified
		// Chinese and any other value falls back to traditional.
		switch (config.retryCount) {
			case 1: titleView.setText("修改密码"); break;
			case 2: titleView.setText("修改密碼"); break;
			default: titleView.setText("修改密碼"); break;
		}

		titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleView.setTextColor(0xff333333);
		titleView.setGravity(Gravity.CENTER);

		// 設定事件監聽物件
		backButton.setOnClickListener(
				new ChangePasswordClickListener(
						this, 0));

		titleDivider = new AbsoluteLayout_V1(this.getContext());
		titleDivider.setBackgroundColor(0xffe5e5e5);

		topBar.addView(backButton);
		topBar.addView(titleView);
		// Children are added in drawing order, so the divider is drawn over the title.
		topBar.addView(titleDivider);
		

		/* 初始化表單區域 */
		
		GradientDrawable formBgDrawableS = new GradientDrawable();
		formBgDrawableS.setColor(0xffffffff);

		GradientDrawable formBgDrawableF = DrawableFactory.create(0x40aaaaaa);

		// 產生半透明背景效果
		final StateListDrawable formBgDrawable = new StateListDrawable();
		formBgDrawable.addState(new int[] { android.R.attr.state_pressed }, formBgDrawableF);
		formBgDrawable.addState(new int[] {}, formBgDrawableS);
		
		oldPasswordRow = new AbsoluteLayout_V1(getContext());
		oldPasswordRow.setBackgroundColor(0xffffff);
		final StateListDrawable newPasswordBgDrawable = new StateListDrawable();
		newPasswordBgDrawable.addState(new int[] { android.R.attr.state_pressed }, formBgDrawableF);
		newPasswordBgDrawable.addState(new int[] {}, formBgDrawableS);
		newPasswordRow = new AbsoluteLayout_V1(getContext());
		newPasswordRow.setBackgroundColor(0xffffff);
		final StateListDrawable confirmBgDrawable = new StateListDrawable();
		confirmBgDrawable.addState(new int[] { android.R.attr.state_pressed }, formBgDrawableF);
		confirmBgDrawable.addState(new int[] {}, formBgDrawableS);
		confirmRow = new AbsoluteLayout_V1(getContext());
		confirmRow.setBackgroundColor(0xffffff);
		
		// Taps on the confirm row go to the same code-1 listener as taps on the panel background.
		confirmRow.setOnClickListener(closeListener);
		
		contentLayout.addView(oldPasswordRow);
		contentLayout.addView(newPasswordRow);
		contentLayout.addView(confirmRow);
		
		oldPasswordInput = new EditText(getContext());
		oldPasswordInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
		oldPasswordInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		oldPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		oldPasswordInput.setPadding(0,  0,  0,  0);
		oldPasswordInput.setTextColor(0xff666666);
		oldPasswordInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(20) });
		// NEXT moves the keyboard action toward the next field; NO_EXTRACT_UI keeps the keyboard
		// from switching to the full-screen editor in landscape.
		oldPasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// The password variation masks the typed characters.
		oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		switch (config.retryCount) {
			case 1:
				oldPasswordInput.setHint("请输入您的旧密码");
				break;
			case 2:
				oldPasswordInput.setHint("請輸入您的舊密碼");
				break;
			default:
				oldPasswordInput.setHint("請輸入您的舊密碼");
				break;
		}

		oldPasswordInput.setHintTextColor(0xffbfbfbf);
		oldPasswordInput.setOnEditorActionListener(
				new FocusEditorListener(this, 0));
		
		Drawable oDrawable0 = ContextCompat.getDrawable(getContext(), R.drawable.alert);

		// Each alert icon mutates its own copy, so a state change on one does not reach the other
		// two.
		Drawable oDrawable = oDrawable0.mutate();

		// 設定為原始大小
		oDrawable.setBounds(0, 0, oDrawable.getIntrinsicWidth(), oDrawable.getIntrinsicHeight());
		oldPasswordAlert = new ImageView(getContext());
		oldPasswordAlert.setBackground(oDrawable);
		// Alerts stay hidden until showError marks the matching field.
		oldPasswordAlert.setVisibility(View.INVISIBLE);

		oldPasswordUnderline = new AbsoluteLayout_V1(getContext());
		oldPasswordUnderline.setBackgroundColor(0xffcccccc);
		// The underline is added first, so the icon and input are drawn over it.
		oldPasswordRow.addView(oldPasswordUnderline);
		oldPasswordRow.addView(oldPasswordAlert);
		oldPasswordRow.addView(oldPasswordInput);
		

		newPasswordInput = new EditText(getContext());
		newPasswordInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
		newPasswordInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		newPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		newPasswordInput.setPadding(0,  0,  0,  0);
		newPasswordInput.setTextColor(0xff666666);
		newPasswordInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(20) });
		newPasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		switch (config.retryCount) {
			case 1:
				newPasswordInput.setHint("请输入您的新密码");
				break;
			case 2:
				newPasswordInput.setHint("請輸入您的新密碼");
				break;
			default:
				newPasswordInput.setHint("請輸入您的新密碼");
				break;
		}
		newPasswordInput.setHintTextColor(0xffbfbfbf);
		// Index 1 identifies the new-password field to its editor listener.
		newPasswordInput.setOnEditorActionListener(new FocusEditorListener(this, 1));

		Drawable nDrawable0 = ContextCompat.getDrawable(getContext(), R.drawable.alert);
		Drawable nDrawable = nDrawable0.mutate();

		// 設定為原始大小
		nDrawable.setBounds(0, 0, nDrawable.getIntrinsicWidth(),
				nDrawable.getIntrinsicHeight());
		newPasswordAlert = new ImageView(getContext());
		newPasswordAlert.setBackground(nDrawable);
		newPasswordAlert.setVisibility(View.INVISIBLE);

		newPasswordUnderline = new AbsoluteLayout_V1(getContext());
		newPasswordUnderline.setBackgroundColor(0xffcccccc);
		newPasswordRow.addView(newPasswordUnderline);
		newPasswordRow.addView(newPasswordInput);
		newPasswordRow.addView(newPasswordAlert);
		

		confirmInput = new EditText(getContext());
		confirmInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
		confirmInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		confirmInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		confirmInput.setPadding(0,  0,  0,  0);
		confirmInput.setTextColor(0xff666666);
		confirmInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(20) });
		// The last field uses DONE instead of NEXT, since no field follows it.
		confirmInput.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		switch (config.retryCount) {
			case 1:
				confirmInput.setHint("请再输入一次新密码");
				break;
			case 2:
				confirmInput.setHint("請再輸入一次新密碼");
				break;
			default:
				confirmInput.setHint("請再輸入一次新密碼");
				break;
		}

		confirmInput.setHintTextColor(0xffbfbfbf);
		// Index 2 identifies the confirm field to its editor listener.
		confirmInput.setOnEditorActionListener(new FocusEditorListener(this, 2));
		
		Drawable rDrawable0 = ContextCompat.getDrawable(getContext(), R.drawable.alert);
		Drawable rDrawable = rDrawable0.mutate();

		// 設定為原始大小
		rDrawable.setBounds(0, 0, rDrawable.getIntrinsicWidth(),
				rDrawable.getIntrinsicHeight());
		confirmAlert = new ImageView(getContext());
		confirmAlert.setBackground(rDrawable);
		confirmAlert.setVisibility(View.INVISIBLE);
		
		confirmUnderline = new AbsoluteLayout_V1(getContext());
		confirmUnderline.setBackgroundColor(0xffcccccc);
		confirmRow.addView(confirmInput);
		confirmRow.addView(confirmAlert);
		confirmRow.addView(confirmUnderline);
		
		// 請求修改會員密碼提交按鈕
		submitButton = new Button(getContext());
		submitButton.setBackgroundResource(R.drawable.form_btn_background);
		switch (config.retryCount) {
			case 1: submitButton.setText("修改密码"); break;
			case 2: submitButton.setText("修改密碼"); break;
			default: submitButton.setText("修改密碼"); break;
		}

		submitButton.setTextColor(0xffffffff);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			d_2.x(submitButton);
		}
		submitButton.setOnClickListener(new ChangePasswordClickListener(this, 2));
		contentLayout.addView(submitButton);

		// The dialog is only created and given its message here; the message is the same text for
		// every retryCount.
		progressDialog = new ProgressDialog(getContext());
			switch (config.retryCount) {
				case 1: progressDialog.setMessage("處理中"); break;
				case 2: progressDialog.setMessage("處理中"); break;
				default: progressDialog.setMessage("處理中"); break;
			}

		// The receivers and gesture detector are final and must be assigned exactly once, in the
		// constructor.
		this.showListener = new PasswordChangedReceiver(this, 1);
		this.hideListener = new PasswordChangedReceiver(this, 0);
		this.gestureDetector = new GestureDetector(getContext(),
				new FilterClickListener(this, 3));
	}

	public final void slideBack() {
		if (this.shifted == 0) {
			return;
		}

		this.shifted = 0;

		// 以動畫收合本物件
		APP app = this.app;
		// hideKeyboard
        View view = app.currentActivity.getCurrentFocus();
        if (view != null) {
            // Focus is cleared before the window token is used to hide the soft keyboard.
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager)app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

		// Moves the panel from its own position to width pixels to the right, which is fully off
		// screen because the panel is width pixels wide.
		Animation animation = new TranslateAnimation(
				0, width, 0, 0);
		animation.setAnimationListener(
				new PasswordAnimationListener(this, 1));
		animation.setDuration(300L);

		// The animation moves only the drawn image; the panel's layout position is unchanged.
		this.startAnimation(animation);
	}

	/**
	 * Returns true if width, height or offsetY differ from their previous values, which lets
	 * layoutViews skip resetting the layout params.
	 */
	public final boolean updateBounds() {
		int prevOffsetY = this.offsetY;
		int prevWidth   = this.width;
		int prevHeight  = this.height;

		// 取得整個桌景計算用的寬度及高度
		APP app = this.app;
		// In landscape the stored screen dimensions are swapped, so width comes from screenHeight
		// and height from screenWidth.
		if (app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			this.width  = app.screenHeight;
			this.height = app.screenWidth;
		} else {
			this.width  = app.screenWidth;
			this.height = app.screenHeight;
		}

		AppConfig config = AppState.config;
		this.width  = this.width  - config.gift    - config.levelCap;
		// Example: a 1080 x 1920 portrait screen with gift 0, levelCap 0, pointsPerTurn 100 and
		// frameRate 60 gives width 1080 and height 1760.
		this.height = this.height - config.pointsPerTurn - config.frameRate;

		int rank = config.rank;
		final int frameRate = config.frameRate;
		// When rank is above frameRate the panel is shifted up by the difference; for example rank
		// 80 and frameRate 60 give offsetY -20. Otherwise offsetY is 0.
		if (rank > frameRate) {
			this.offsetY = -rank + frameRate;
		} else {
			this.offsetY = 0;
		}
		float density = APP.density;

		return (prevWidth != this.width) || (prevHeight != this.height) || (prevOffsetY != this.offsetY);
	}

	public final void layoutViews() {
		boolean changed = this.updateBounds();
		if (changed) {
			// 設定 ChangePasswordView 的大小, 使其對準桌景
			app.ui.AbsoluteLayoutParams params = (app.ui.AbsoluteLayoutParams) this.getLayoutParams();
			params.x      = 0;
			params.y      = this.offsetY;
			params.width  = this.width;
			params.height = this.height;
			// Writing the params back is done only when the bounds changed, since setLayoutParams
			// requests a new layout pass.
			this.setLayoutParams(params);
		}
		
		// 設定元件各自的位置及大小 ...
		int barSize = (int) (45 * APP.density);
		APP.setGroupLayout(this.topBar, 0, 0, this.width, barSize);
		APP.setGroupLayout(this.scrollView, 0,          barSize, this.width, this.height - barSize);
		// The minimum height is three rows, four 5 dp gaps, 20 dp and the 50 dp button; the 5 dp
		// step is cast before multiplying. At density 2 this is 270 + 40 + 40 + 100 = 450 px.
		this.contentLayout.setMinimumHeight(barSize * 3 + (int) (5 * APP.density) *4 + (int) (20 * APP.density) + (int) (50.0f * APP.density));

		// 設定標題工具列及付屬於其內的元件, 位於 (0, 0)
		APP app = this.app;
		// The back button covers a 55 x 45 dp touch area at the top-left, wider than its 24 dp
		// icon.
		APP.setViewLayout(backButton, 0, 0, (int) (55 * APP.density), (int) (45 * APP.density));

		DrawableFactory.layoutInsetView(this.width, (int) (90 * APP.density), app, titleView, (int) (45 * APP.density), 0, (int) (45 * APP.density));

		// The 1 dp divider at y 44 dp is the bottom line of the 45 dp top bar.
		APP.setGroupLayout(this.titleDivider, 0, (int) (44 * APP.density), this.width, (int) (1 * APP.density));

		// Rows stack in contentLayout with 5 dp gaps: at density 2 and barSize 90 they start at y
		// 10, 110 and 210.
		APP.setGroupLayout(oldPasswordRow, 0, (int) (5 * APP.density), this.width, barSize);
		APP.setGroupLayout(newPasswordRow, 0, (int) (10 * APP.density) + (barSize)*1, width, barSize);
		APP.setGroupLayout(confirmRow,0,(int) (15 * APP.density) + barSize*2, width, barSize);

		DrawableFactory.layoutInsetView(width, (int) (50 * APP.density), app, oldPasswordInput, (int) (25 * APP.density), 0, barSize);
		// The 16 x 16 dp alert icon is placed at x = width - 31 dp; for example 1080 - 62 = 1018
		// px at density 2.
		DrawableFactory.layoutViewCentered(barSize, (int) (16 * APP.density), 2, app, oldPasswordAlert, width - (int) (31 * APP.density), (int) (16 * APP.density), (int) (16 * APP.density));
		// The underline is 1 dp tall and sits at barSize - 1 dp, so it is the last pixel row of
		// each field row.
		DrawableFactory.layoutInsetGroup(width, (int) (30 * APP.density), app, oldPasswordUnderline, (int) (15 * APP.density), barSize - (int) (1 * APP.density), (int) (1 * APP.density));
		DrawableFactory.layoutInsetView(width, (int) (50 * APP.density), app, newPasswordInput, (int) (25 * APP.density), 0, barSize);
		DrawableFactory.layoutViewCentered(barSize, (int) (16 * APP.density), 2, app, newPasswordAlert, width - (int) (31 * APP.density), (int) (16 * APP.density), (int) (16 * APP.density));
		DrawableFactory.layoutInsetGroup(width, (int) (30 * APP.density), app, newPasswordUnderline, (int) (15 * APP.density), barSize - (int) (1 * APP.density), (int) (1 * APP.density));
		
		DrawableFactory.layoutInsetView(width, (int) (50 * APP.density), app, confirmInput, (int) (25 * APP.density), 0, barSize);
		DrawableFactory.layoutViewCentered(barSize, (int) (16 * APP.density), 2, app, confirmAlert, width - (int) (31 * APP.density), (int) (16 * APP.density), (int) (16 * APP.density));
		DrawableFactory.layoutInsetGroup(width, (int) (30 * APP.density), app, confirmUnderline, (int) (15 * APP.density), barSize - (int) (1 * APP.density), (int) (1 * APP.density));
		
		// The button has 15 dp side margins (x 15 dp, width minus 30 dp); at density 2 it sits at
		// y 270 + 30 + 40 = 340, which is 40 px below the confirm row's bottom edge at 300.
		APP.setViewLayout(submitButton, (int) (15 * APP.density), barSize * 3 + (int) (15 * APP.density) + (int) (20 * APP.density), this.width - (int) (30 * APP.density), (int) (50 * APP.density));
	}

	public final void showError(Bundle bundle) {
		String str = null;
		APP app = this.app;
		AppConfig config = AppState.config;
		// The STAT value is compared case-insensitively against each known code in turn.
		final String stat = bundle.getString("STAT");
		// PASSWORD, PASSWORD1 and PASSWORD2 each focus their own field, show its alert icon and
		// turn its underline red; this method does not reset marks left from an earlier error.
		if (stat.equalsIgnoreCase("PASSWORD")) {
			switch (config.retryCount) {
				case 1: str = "舊密碼錯誤！"; break;
				case 2: str = "舊密碼錯誤！"; break;
				default: str = "舊密碼錯誤！"; break;
			}

			oldPasswordInput.requestFocus();
			oldPasswordAlert.setVisibility(View.VISIBLE);
			oldPasswordUnderline.setBackgroundColor(0xffff0000);
		} else if (stat.equalsIgnoreCase("PASSWORD1")) {
			switch (config.retryCount) {
				case 1: str = "新密碼格式錯誤！"; break;
				case 2: str = "新密碼格式錯誤！"; break;
				default: str = "新密碼格式錯誤！"; break;
			}
			
			newPasswordInput.requestFocus();
			newPasswordAlert.setVisibility(View.VISIBLE);
			newPasswordUnderline.setBackgroundColor(0xffff0000);
		} else if (stat.equalsIgnoreCase("PASSWORD2")) {
			switch (config.retryCount) {
				case 1: str = "新密碼與密碼確認不相同！"; break;
				case 2: str = "新密碼與密碼確認不相同！"; break;
				default: str = "新密碼與密碼確認不相同！"; break;
			}
			
			confirmInput.requestFocus();
			confirmAlert.setVisibility(View.VISIBLE);
			confirmUnderline.setBackgroundColor(0xffff0000);
		} else if (stat.equalsIgnoreCase("PASSWORD_R")) {
			switch (config.retryCount) {
				case 1: str = "新密碼與舊密碼相同！"; break;
				case 2: str = "新密碼與舊密碼相同！"; break;
				default: str = "新密碼與舊密碼相同！"; break;
			}
		} else if (stat.equalsIgnoreCase("NETWORK")) {
			switch (config.retryCount) {
				case 1: str = "網路狀態異常！"; break;
				case 2: str = "網路狀態異常！"; break;
				default: str = "網路狀態異常！"; break;
			}
		} else if (stat.equalsIgnoreCase("RE")) {
			switch (config.retryCount) {
				case 1: str = "系統忙碌中，請稍候！"; break;
				case 2: str = "系統忙碌中，請稍候！"; break;
				default: str = "系統忙碌中，請稍候！"; break;
			}
		} else {
			// Any unrecognised STAT gets a generic message, the same for every retryCount.
			str = "系統錯誤！請稍候嘗試！";
		}

		// The chosen message goes to the app with code 0.
		app.runOnMainThread(0, str);

		bundle.toString();
	}

}
