/*
 * Builds a full-size transparent overlay holding a white settings panel. The panel has two
 * labelled checkboxes, two dividers, an outlined reset button and a row of icon buttons. The
 * constructor creates and wires every child once and leaves the overlay invisible; label texts are
 * chosen from AppState.config.retryCount only at that moment, so changing it later does not
 * relabel anything. layoutViews must run after playState is assigned: it copies the play view's
 * size, docks the panel to the bottom edge and decides which controls show. hidePanel relies on
 * the panelHeight that layoutViews computes, and the two sync methods copy config values into the
 * checkboxes.
 */
package app.chatui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chat.uuchat.R;
import com.zego.ve.d_2;

import app.model.AppState;
import app.model.Notice;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * 聊天设定面板视图
 */
public final class ChatOverlayPanel extends AbsoluteLayout_V1 {
	/**
	 * 区域A,视图宽度
	 */
	public int width			= 0;
	/**
	 * 区域A,视图高度
	 */
	public int height			= 0;
	/**
	 * 区域B,视图纵坐标
	 */
	public int offsetY			= 0;
	/**
	 * 区域B,视图宽度
	 */
	public int contentWidth		= 0;
	/**
	 * 区域B,视图高度
	 */
	public int panelHeight		= 0;
	public int pendingIndex		= -1;
	/**
	 * [APP框架系统]
	 */
	public final APP app;
	/**
	 * 区域A,播放视图状态
	 */
	public ChatStickView playState	= null;
	/**
	 * 区域A,透明背景视图
	 */
	public AbsoluteLayout_V1 backdrop;
	/**
	 * 区域B,设定面板
	 */
	public AbsoluteLayout_V1 panel;
	/**
	 * 区域B,显示聊天讯息文字
	 */
	public TextView hintText;
	/**
	 * 区域B,勾選显示聊天讯息
	 */
	public CheckBox speakCheck;
	/**
	 * 区域B,設置面板分隔線1
	 */
	public AbsoluteLayout_V1 divider1;
	/**
	 * 区域B,连续发言文字
	 */
	public TextView continuousText;
	/**
	 * 区域B,勾選连续发言
	 */
	public CheckBox continuousCheck;
	/**
	 * 区域B,設置面板分隔線2
	 */
	public AbsoluteLayout_V1 divider2;
	/**
	 * 区域B,切換鏡頭按鈕
	 */
	public Button switchCameraButton;
	/**
	 * 区域B,翻譯設定按鈕
	 */
	public Button translateButton;
	/**
	 * 区域B,檢舉按鈕
	 */
	public Button reportButton;
	/**
	 * 区域B,視訊加速器按鈕
	 */
	public Button routeButton;
	/**
	 * 区域B,重設按鈕
	 */
	public Button resetButton;

	// =========================================================================
	//	启始方法
	// =========================================================================

	public ChatOverlayPanel(Context context) {
		super(context);
		app = APP.instance;
		// Starts hidden; no method in this class makes the overlay itself visible again.
		setVisibility(INVISIBLE);
		setBackgroundColor(Color.TRANSPARENT);
		// Setting a click listener makes a view clickable, so it consumes taps inside it. The root
		// (kind 3), backdrop (kind 4) and panel (kind 5) each get their own listener, so a tap on
		// the panel's blank area never reaches the backdrop's listener. The numbers passed to
		// ButtonClickListener in this constructor run from 0 to 9 with no repeats, one per view.
		setOnClickListener(new ButtonClickListener(this, 3));
		backdrop = new AbsoluteLayout_V1(getContext());
		backdrop.setBackgroundColor(Color.TRANSPARENT);
		backdrop.setOnClickListener(new ButtonClickListener(this, 4));
		addView(backdrop);
		panel = new AbsoluteLayout_V1(getContext());
		panel.setBackgroundColor(Color.WHITE);
		panel.setOnClickListener(new ButtonClickListener(this, 5));
		addView(panel);
		// ★显示聊天讯息
		hintText = new TextView(getContext());
		// Two fixed text lines with vertical centring; layoutViews gives each label a box 35 dp
		// tall.
		hintText.setLines(2);
		hintText.setTextColor(Color.BLACK);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
		hintText.setGravity(Gravity.CENTER_VERTICAL);
		hintText.setOnClickListener(new ButtonClickListener(this, 6));
		// Every branch of this switch sets the same text, and the choice is made only here in the
		// constructor.
		switch( AppState.config.retryCount ){
		default:		
			hintText.setText("發言、貼圖和送禮時，顯示聊天訊息");
			break;
		case 1:		
			hintText.setText("發言、貼圖和送禮時，顯示聊天訊息");
			break;
		case 2:		
			hintText.setText("發言、貼圖和送禮時，顯示聊天訊息");
			break;
		}
		panel.addView(hintText);
		// ★勾選显示聊天讯息
		speakCheck = new CheckBox(getContext());
		// CheckChangeListener kinds 0 and 1 tell the two checkboxes apart; their checked state
		// comes from syncSpeakCheck and syncContinuousCheck.
		speakCheck.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
		panel.addView(speakCheck);
		divider1 = new AbsoluteLayout_V1(getContext());
		// The separator is a plain layout filled light grey; layoutViews makes it 1 dp tall across
		// the full panel width.
		divider1.setBackgroundColor(0xffeeeeee);
		panel.addView(divider1);
		// ★连续发言
		continuousText = new TextView(getContext());
		continuousText.setLines(2);
		continuousText.setTextColor(Color.BLACK);
		continuousText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
		continuousText.setGravity(Gravity.CENTER_VERTICAL);
		continuousText.setOnClickListener(new ButtonClickListener(this, 7));
		switch( AppState.config.retryCount ){
		default:		
			continuousText.setText("連續發言、貼圖和送禮");
			break;
		case 1:		
			continuousText.setText("連續發言、貼圖和送禮");
			break;
		case 2:		
			continuousText.setText("連續發言、貼圖和送禮");
			break;
		}
		panel.addView(continuousText);
		// ★勾選连续发言
		continuousCheck = new CheckBox(getContext());
		continuousCheck.setOnCheckedChangeListener(new CheckChangeListener(this, 1));
		panel.addView(continuousCheck);
		divider2 = new AbsoluteLayout_V1(getContext());
		divider2.setBackgroundColor(0xffeeeeee);
		panel.addView(divider2);
		// ★切換鏡頭按鈕
		Drawable switchCameraIcon = ContextCompat.getDrawable(getContext(), R.drawable.v_front_camera_b);
		// wrap followed by mutate gives this button its own drawable state, so the tint below does
		// not recolour the same icon resource where it is drawn elsewhere. The tint matches the
		// 0xff333333 text colour.
		switchCameraIcon = DrawableCompat.wrap(switchCameraIcon).mutate();
		DrawableCompat.setTint(switchCameraIcon, 0xff333333);
		switchCameraButton = new Button(getContext());
		switchCameraButton.setAllCaps(false);
		switchCameraButton.setTextColor(0xff333333);
		switchCameraButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		switchCameraButton.setBackgroundResource(R.drawable.btn_background);
		// The icon sits above the text because it is passed as the top compound drawable, with 5
		// dp of padding above and below.
		switchCameraButton.setPadding(0, (int)(APP.density * 5), 0, (int)(APP.density * 5));
		switchCameraButton.setCompoundDrawablesWithIntrinsicBounds(null, switchCameraIcon, null, null);
		switchCameraButton.setGravity(Gravity.CENTER);
		switchCameraButton.setOnClickListener(new ButtonClickListener(this, 9));
		// retryCount 1 selects the simplified-script label; 2 and every other value give the same
		// traditional-script label.
		switch( AppState.config.retryCount ){
		default:		
			switchCameraButton.setText("鏡頭切換");
			break;
		case 1:		
			switchCameraButton.setText("镜头切换");
			break;
		case 2:		
			switchCameraButton.setText("鏡頭切換");
			break;
		}
		if( Build.VERSION.SDK_INT >= 21 ){ d_2.x(switchCameraButton); }
		panel.addView(switchCameraButton);
		// ★翻譯設定按鈕
		Drawable translateIcon = ContextCompat.getDrawable(getContext(), R.drawable.v_translate);
		translateIcon = DrawableCompat.wrap(translateIcon).mutate();
		DrawableCompat.setTint(translateIcon, 0xff333333);
		translateButton = new Button(getContext());
		translateButton.setAllCaps(false);
		translateButton.setTextColor(0xff333333);
		translateButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		translateButton.setBackgroundResource(R.drawable.btn_background);
		translateButton.setPadding(0, (int)(APP.density * 5), 0, (int)(APP.density * 5));
		translateButton.setCompoundDrawablesWithIntrinsicBounds(null, translateIcon, null, null);
		translateButton.setGravity(Gravity.CENTER);
		translateButton.setOnClickListener(new ButtonClickListener(this, 0));
		switch( AppState.config.retryCount ){
		default:		
			translateButton.setText("翻譯設定");
			break;
		case 1:		
			translateButton.setText("翻译设定");
			break;
		case 2:		
			translateButton.setText("翻譯設定");
			break;
		}
		if( Build.VERSION.SDK_INT >= 21 ){ d_2.x(translateButton); }
		panel.addView(translateButton);
		// ★檢舉按鈕
		Drawable reportIcon = ContextCompat.getDrawable(getContext(), R.drawable.v_report);
		reportIcon = DrawableCompat.wrap(reportIcon).mutate();
		DrawableCompat.setTint(reportIcon, 0xff333333);
		reportButton = new Button(getContext());
		reportButton.setAllCaps(false);
		reportButton.setTextColor(0xff333333);
		reportButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		reportButton.setBackgroundResource(R.drawable.btn_background);
		reportButton.setPadding(0, (int)(APP.density * 5), 0, (int)(APP.density * 5));
		reportButton.setCompoundDrawablesWithIntrinsicBounds(null, reportIcon, null, null);
		reportButton.setGravity(Gravity.CENTER);
		reportButton.setOnClickListener(new ButtonClickListener(this, 1));
		switch( AppState.config.retryCount ){
		default:		
			reportButton.setText("檢舉");
			break;
		case 1:		
			reportButton.setText("举报");
			break;
		case 2:		
			reportButton.setText("檢舉");
			break;
		}
		if( Build.VERSION.SDK_INT >= 21 ){ d_2.x(reportButton); }
		panel.addView(reportButton);
		// ★視訊加速器按鈕
		Drawable routeIcon = ContextCompat.getDrawable(getContext(), R.drawable.v_route);
		routeIcon = DrawableCompat.wrap(routeIcon).mutate();
		DrawableCompat.setTint(routeIcon, 0xff333333);
		routeButton = new Button(getContext());
		routeButton.setAllCaps(false);
		routeButton.setTextColor(0xff333333);
		routeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		routeButton.setBackgroundResource(R.drawable.btn_background);
		routeButton.setPadding(0, (int)(APP.density * 5), 0, (int)(APP.density * 5));
		routeButton.setCompoundDrawablesWithIntrinsicBounds(null, routeIcon, null, null);
		routeButton.setGravity(Gravity.CENTER);
		routeButton.setOnClickListener(new ButtonClickListener(this, 8));
		switch( AppState.config.retryCount ){
		default:		
			routeButton.setText("視訊加速器");
			break;
		case 1:		
			routeButton.setText("视频加速器");
			break;
		case 2:		
			routeButton.setText("視訊加速器");
			break;
		}
		if( Build.VERSION.SDK_INT >= 21 ){ d_2.x(routeButton); }
		panel.addView(routeButton);
		// ★重設按鈕
		GradientDrawable resetIcon	= new GradientDrawable();
		resetIcon.setColor(Color.TRANSPARENT);
		resetIcon.setCornerRadius(5 * APP.density);
		resetIcon.setStroke((int)(APP.density * 1), 0xff0066cc);
		resetButton = new Button(getContext());
		resetButton.setBackground(resetIcon);
		resetButton.setTextColor(0xff0066cc);
		resetButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		resetButton.setOnClickListener(new ButtonClickListener(this, 2));
		switch( AppState.config.retryCount ){
		default:		
			resetButton.setText("重設");
			break;
		case 1:		
			resetButton.setText("重设");
			break;
		case 2:		
			resetButton.setText("重設");
			break;
		}
		if( Build.VERSION.SDK_INT >= 21 ){ d_2.x(resetButton); }
		panel.addView(resetButton);
	}

	// =========================================================================
	//	内部方法
	// =========================================================================

	/**
	 * 滑出遮罩面板
	 */
	public final void hidePanel(){
		offsetY = 0;
		// The panel slides down by panelHeight, the value layoutViews last computed (240 dp). If
		// layoutViews has not run, panelHeight is 0 and the panel does not move. What happens when
		// the 300 ms slide ends is left to AnimationEndListener with kind 1.
		Animation animation = new TranslateAnimation(0, 0, 0, panelHeight);
		animation.setAnimationListener(new AnimationEndListener(this, 1));
		animation.setDuration(300);
		panel.startAnimation(animation);
	}

	/**
	 * 排版视图
	 */
	public final void layoutViews(){
		// playState starts null and is read here without a check, so it must be assigned before
		// this method runs.
		width			= playState.playView.width;
		height			= playState.playView.height;
		// contentWidth is the shorter side, so the panel keeps a portrait width in landscape.
		// Example at density 2: a 1920 × 1080 view gives contentWidth 1080 and panelHeight 480,
		// placing the panel at x = (1920 − 1080) / 2 = 420, y = 1080 − 480 = 600. A 1080 × 1920
		// view gives x = 0, y = 1440.
		contentWidth	= width;
		if( contentWidth > height ){ contentWidth = height; }
		panelHeight		= (int) ( 240 * APP.density );
		app.setGroupLayout(this, 0, 0, width, height);
		app.setGroupLayout(backdrop, 0, 0, width, height);
		app.setGroupLayout(panel, (width - contentWidth) / 2, height - (int)panelHeight, contentWidth, (int)panelHeight);
		// Only channel tag "LU", in any letter case, gets the full layout. Any other tag hides
		// every control except translateButton, whose visibility and bounds that branch leaves
		// unchanged.
		if( AppState.config.channelTag.equalsIgnoreCase("LU") ){
			// Rows are 40 dp apart: row n sits at its top margin plus n × 40 dp, with each term
			// converted to pixels separately. The checkbox's measured width sets the right-hand
			// column, and the label takes the rest of contentWidth minus a 10 dp margin on each
			// side. Row tops in dp: label 1 at 10, divider at 50, label 2 at 60, divider at 100,
			// reset at 110 (40 tall), icon buttons at 160 (60 tall). The last row ends at 220,
			// inside the 240 dp panel.
			speakCheck.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int checkSize = speakCheck.getMeasuredWidth();
			app.setViewLayout(hintText, (int)(10 * APP.density), (int)(10 * APP.density) + (int)(40 * APP.density * 0), contentWidth - (int)(20 * APP.density) - checkSize, (int)(35 * APP.density));
			app.setViewLayout(speakCheck, contentWidth - (int)(10 * APP.density) - checkSize, (int)(10 * APP.density) + (int)(40 * APP.density * 0), checkSize, (int)(35 * APP.density));
			app.setGroupLayout(divider1, 0, (int)(10 * APP.density) + (int)(40 * APP.density * 1), contentWidth, (int)(1 * APP.density));
			continuousCheck.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int continueSize = continuousCheck.getMeasuredWidth();
			app.setViewLayout(continuousText, (int)(10 * APP.density), (int)(20 * APP.density) + (int)(40 * APP.density * 1), contentWidth - (int)(20 * APP.density) - continueSize, (int)(35 * APP.density));
			app.setViewLayout(continuousCheck, contentWidth - (int)(10 * APP.density) - continueSize, (int)(20 * APP.density) + (int)(40 * APP.density * 1), continueSize, (int)(35 * APP.density));
			app.setGroupLayout(divider2, 0, (int)(20 * APP.density) + (int)(40 * APP.density * 2), contentWidth, (int)(1 * APP.density));
			app.setViewLayout(resetButton, (int)(10 * APP.density), (int)(30 * APP.density) + (int)(40 * APP.density * 2), contentWidth - (int)(20 * APP.density), (int)(40 * APP.density));
			// Icon buttons are 60 dp squares placed 70 dp apart, starting at x = 10 dp: 10, 80,
			// 150, 220.
			app.setViewLayout(switchCameraButton, (int)(10 * APP.density), (int)(80 * APP.density) + (int)(40 * APP.density * 2), (int)(60 * APP.density), (int)(60 * APP.density));
			app.setViewLayout(translateButton, (int)(80 * APP.density), (int)(80 * APP.density) + (int)(40 * APP.density * 2), (int)(60 * APP.density), (int)(60 * APP.density));
			// For user type "OU" the report button takes x = 150 dp; otherwise it is hidden rather
			// than removed, so it keeps its old bounds.
			if( AppState.config.userType.equalsIgnoreCase("OU") ){
				app.setViewLayout(reportButton, (int)(150 * APP.density), (int)(80 * APP.density) + (int)(40 * APP.density * 2), (int)(60 * APP.density), (int)(60 * APP.density));
			} else {
				reportButton.setVisibility(View.INVISIBLE);
			}
			// The route button takes x = 220 dp, the next slot after the report button.
			app.setViewLayout(routeButton, (int)(220 * APP.density), (int)(80 * APP.density) + (int)(40 * APP.density * 2), (int)(60 * APP.density), (int)(60 * APP.density));
			// Slot 0 is skipped. The route button shows when any later entry of
			// playState.stickHelper.slots has a non-empty title, so with one slot or fewer it is
			// always hidden. Each entry is cast to Notice, and an entry of another type throws
			// ClassCastException.
			boolean findFlag = false;
			for(int i = 1; i < playState.stickHelper.slots.size(); ++i ){
				Notice notice = (Notice) playState.stickHelper.slots.get(i);
				if( notice.title.equalsIgnoreCase("") == false ){ findFlag = true; break; }
			} if( findFlag == false ){ routeButton.setVisibility(View.INVISIBLE); } else { routeButton.setVisibility(View.VISIBLE); }
		} else {
			hintText.setVisibility(View.INVISIBLE);
			speakCheck.setVisibility(View.INVISIBLE);
			divider1.setVisibility(View.INVISIBLE);
			continuousText.setVisibility(View.INVISIBLE);
			continuousCheck.setVisibility(View.INVISIBLE);
			divider2.setVisibility(View.INVISIBLE);
			switchCameraButton.setVisibility(View.INVISIBLE);
			resetButton.setVisibility(View.INVISIBLE);
			reportButton.setVisibility(View.INVISIBLE);
			routeButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 更新显示聊天讯息勾选状态
	 */
	public final void syncSpeakCheck(){
		// Only guestFlag 0 clears the box; 1 and any other value, such as 2 or -1, leave it
		// checked.
		if( AppState.config.guestFlag == 1 ){
			speakCheck.setChecked(true);
		} else if( AppState.config.guestFlag == 0 ){
			speakCheck.setChecked(false);
		} else {
			speakCheck.setChecked(true);
		}
	}

	/**
	 * 更新连续发言勾选状态
	 */
	public final void syncContinuousCheck(){
		// The mapping is reversed from syncSpeakCheck: pointCount 0 checks the box and 1 clears
		// it. Any other value, such as 5, checks it.
		if( AppState.config.pointCount == 0 ){
			continuousCheck.setChecked(true);
		} else if( AppState.config.pointCount == 1 ){
			continuousCheck.setChecked(false);
		} else {
			continuousCheck.setChecked(true);
		}
	}
}
