/*
 * Shows the top-up web page in a panel with a header bar, an error screen with a retry button, and
 * a loading spinner. The constructor builds every child. loadPayPage replaces the WebView cookies
 * with session and device values for the API host, then loads the pay URL. Page scripts call
 * APPLINK through the JavaScript object APP, and each action becomes a post to the main-thread
 * handler or a local broadcast. showError swaps the web view for localized error text,
 * layoutContents sizes the panel from the screen minus config margins, and dismiss hides it.
 */
package app.account2;

import static app.model.AppState.config;
import static app.model.AppState.emptyRecord;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chatui.PageClient;
import androidx.core.graphics.drawable.DrawableCompat;
import app.chatui.DrawableFactory;
import app.measure.TaskRunnable;
import androidx.core.content.ContextCompat;
import app.ui.AbsoluteLayoutParams;
import app.ui2.WebPanelView;

import com.chat.uuchat.R;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import com.zego.ve.ViewElevationHelper;

/**
 * pay page
 */
public final class PayWebPanel extends AbsoluteLayout_V1 {
	/**
	 * These hold the results of layoutChanged: offsetY is the panel's top, and viewWidth and
	 * viewHeight are its size. They start at 0, so the first layoutChanged reports a change unless
	 * it also computes zeros.
	 */
	public int  offsetY = 0;
	public int  viewWidth = 0;
	public int  viewHeight = 0;
	public int  pendingState = 0;
	/**
	 * Counts UID_LOGON calls from the page. APPLINK allows three delayed retries before resetting
	 * it, and CLOSE, LINK, FINISH and dismiss also set it back to 0.
	 */
	public int  retryCount = 0;
	public boolean loading = false;
	public boolean urlLoading = false;
	public long  timestamp = 0;
	/**
	 * Bound to the thread that builds the panel, so work that APPLINK posts from the WebView's
	 * JavaScript thread runs there instead.
	 */
	public final Handler handler = new Handler();
	public Timer timer = null;
	public String payUrl = "";
	public final ArrayList subViews = new ArrayList();
	public final NotificationReceiver linkReceiver;
	public final NotificationReceiver logonReceiver;
	public final APP app;
	public AbsoluteLayout_V1 contentLayout;
	public TextView titleText;
	public Button backButton;
	public AbsoluteLayout_V1 dividerView;
	public ProgressBar progressBar;
	public TextView errorTitle;
	public TextView errorMessage;
	public Button retryButton;
	public WebView webView;

	/**
	 * Children are added in a fixed order: header group, error views, web view, and the spinner
	 * last, so the spinner draws above the web view.
	 */
	public PayWebPanel(final Context context) {
		super(context);
		// Mode 0 goes on the panel itself and catches taps on its background, mode 1 on the back
		// button and mode 2 on the retry button.
		final ClickListener backClick = new ClickListener(this, 0);
		final ClickListener closeClick = new ClickListener(this, 1);
		final ClickListener retryClick = new ClickListener(this, 2);
		logonReceiver = new NotificationReceiver(this, 1);
		final PageClient pageClient = new PageClient(this, 2);
		linkReceiver = new NotificationReceiver(this, 0);
		app = APP.instance;
		setVisibility(View.INVISIBLE);
		setBackgroundColor(0xFFF7F7F7);
		setOnClickListener(backClick);
		
		contentLayout = new AbsoluteLayout_V1(getContext());
		contentLayout.setBackgroundColor(0xFFFFFFFF);
		addView(contentLayout);
		
		titleText = new TextView(getContext());
		titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleText.setTextColor(0xFF333333);
		titleText.setGravity(Gravity.CENTER);
		// config.retryCount picks the text variant here and below: 1 gives simplified Chinese, and
		// 2 or any other value gives traditional Chinese. loadPayPage sends the same value as
		// SYS_LANG.
		switch (config.retryCount) {
		case 1:
			titleText.setText("充值点数");
			break;
		case 2:
			titleText.setText("儲值點數");
			break;
		default:
			titleText.setText("儲值點數");
			break;
		}
		contentLayout.addView(titleText);
		
		// Wrapped and mutated before tinting so the grey tint applies only to this copy and not to
		// other users of the top_back drawable.
		final Drawable backDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.top_back)).mutate();
		DrawableCompat.setTint(backDrawable, 0xFF333333);
		backButton = new Button(getContext());
		backButton.setBackgroundResource(R.drawable.btn_background);
		backButton.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
		backButton.setPadding((int)(APP.density * 15), 0, 0, 0);
		backButton.setOnClickListener(closeClick);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ViewElevationHelper.resetElevation(backButton);
		backButton.setVisibility(View.INVISIBLE);
		contentLayout.addView(backButton);
		
		dividerView = new AbsoluteLayout_V1(getContext());
		dividerView.setBackgroundColor(0xFFE5E5E5);
		contentLayout.addView(dividerView);
	
		errorTitle = new TextView(getContext());
		errorTitle.setTextColor(0xFF000000);
		errorTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		errorTitle.setGravity(Gravity.CENTER);
		errorTitle.setVisibility(View.INVISIBLE);
		addView(errorTitle);
		
		errorMessage = new TextView(getContext());
		errorMessage.setTextColor(0xFF808080);
		errorMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		errorMessage.setGravity(Gravity.CENTER);
		errorMessage.setVisibility(View.INVISIBLE);
		addView(errorMessage);
		
		// The outline is scaled by APP.density: at density 3 the corners have a 15 px radius and
		// the stroke is 3 px.
		final GradientDrawable retryDrawable = new GradientDrawable();
		retryDrawable.setCornerRadius(5 * APP.density);
		retryDrawable.setStroke((int)(1 * APP.density), 0xFFAAAAAA);
		
		retryButton = new Button(getContext());
		retryButton.setPadding(0, 0, 0, 0);
		retryButton.setTextColor(0xFF000000);
		retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		retryButton.setBackground(retryDrawable);
		retryButton.setGravity(Gravity.CENTER);
		retryButton.setOnClickListener(retryClick);
		switch (config.retryCount) {
		case 1:
			retryButton.setText("重试");
			break;
		case 2:
			retryButton.setText("重試");
			break;
		default:
			retryButton.setText("重試");
			break;
		}
		retryButton.setVisibility(View.INVISIBLE);
		addView(retryButton);
		
		webView = new WebView(getContext());
		// Pages are never served from cache, and JavaScript must stay enabled because the page
		// reaches the app through the APP interface added next.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, "APP");
		webView.setWebViewClient(pageClient);
		addView(webView);
		
		progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleInverse);
		progressBar.setIndeterminate(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) progressBar.getIndeterminateDrawable().setColorFilter(0xFFAAAAAA, PorterDuff.Mode.SRC_IN);
		addView(progressBar);
	}
	
	/**
	 * 網路或伺服器錯誤
	 */
	public static void showError(final PayWebPanel page, final Bundle message) {
		if (message.getString("STAT", "").equalsIgnoreCase("NETWORK")) {
			switch (config.retryCount) {
			case 1:
				page.errorTitle.setText("无法联机");
				break;
			case 2:
				page.errorTitle.setText("無法連線");
				break;
			default:
				page.errorTitle.setText("無法連線");
				break;
			}
			switch (config.retryCount) {
			case 1:
				page.errorMessage.setText("网络连接异常，请检查网络设置后重试。");
				break;
			case 2:
				page.errorMessage.setText("請檢查你的網路連線後再試一次。");
				break;
			default:
				page.errorMessage.setText("請檢查你的網路連線後再試一次。");
				break;
			}
		} else if (message.getString("STAT", "").equalsIgnoreCase("SYS")) {
			switch (config.retryCount) {
			case 1:
				page.errorTitle.setText("系统错误");
				break;
			case 2:
				page.errorTitle.setText("系統錯誤");
				break;
			default:
				page.errorTitle.setText("系統錯誤");
				break;
			}
			switch (config.retryCount) {
			case 1:
				page.errorMessage.setText("请联系客服人员。");
				break;
			case 2:
				page.errorMessage.setText("請聯繫客服人員。");
				break;
			default:
				page.errorMessage.setText("請聯繫客服人員。");
				break;
			}
			
		} else if (message.getString("STAT", "").equalsIgnoreCase("RE")) {
			switch (config.retryCount) {
			case 1:
				page.errorTitle.setText("系统繁忙");
				break;
			case 2:
				page.errorTitle.setText("系統忙碌中");
				break;
			default:
				page.errorTitle.setText("系統忙碌中");
				break;
			}
			switch (config.retryCount) {
			case 1:
				page.errorMessage.setText("请稍后再试一次。");
				break;
			case 2:
				page.errorMessage.setText("請稍候再試一次。");
				break;
			default:
				page.errorMessage.setText("請稍候再試一次。");
				break;
			}
			
		}
		// Leaves the loading state: the timer stops, the spinner and web view hide, and the error
		// texts and retry button appear.
		page.loading = false;
		page.cancelTimer();
		page.progressBar.setVisibility(View.INVISIBLE);
		page.errorTitle.setVisibility(View.VISIBLE);
		page.errorMessage.setVisibility(View.VISIBLE);
		page.retryButton.setVisibility(View.VISIBLE);
		page.webView.setVisibility(View.INVISIBLE);
		message.toString();
	}
	
	/**
	 * 關閉頁面
	 */
	public final void dismiss() {
		// Resets both counters and hides the panel, then unregisters the logon and link receivers
		// so their broadcasts no longer reach it.
		pendingState = 0;
		setVisibility(View.INVISIBLE);
		retryCount = 0;
		LocalBroadcastManager.getInstance(getContext())
		.unregisterReceiver(logonReceiver);
		LocalBroadcastManager.getInstance(getContext())
		.unregisterReceiver(linkReceiver);
	}
	
	/**
	 * Load Pay Page
	 */
	public final void loadPayPage() {
		urlLoading = false;
		payUrl = String.format("%s/PAY1/?UID=%s&FID=%s",
			config.apiUrl,
			emptyRecord.region,
			config.fid);
		// Dropping the scheme leaves the host and any path as the cookie URL. Every cookie is
		// written before loadUrl so the first request carries them.
		final String domain = config.apiUrl.replace("http://", "").replace("https://", "");
		final CookieManager manager = CookieManager.getInstance();
		manager.setAcceptCookie(true);
		// All cookies the WebView holds are removed, so the host gets only the values set next,
		// such as TOKEN from emptyRecord.category.
		manager.removeAllCookie();
		manager.setCookie(domain, "LTYPE=U");
		manager.setCookie(domain, "UID=" + emptyRecord.region);
		manager.setCookie(domain, "TOKEN=" + emptyRecord.category);
		manager.setCookie(domain, "DID=" + app.deviceId);
		manager.setCookie(domain, "FID=" + config.fid);
		manager.setCookie(domain, "WEBID=" + config.userType);
		manager.setCookie(domain, "SYS_LANG=" + config.retryCount);
		manager.setCookie(domain, "VER=" + config.versionCode);
		manager.setCookie(domain, "IS_APP=1");
		// Cookies are committed before loading: flush on Lollipop and later, CookieSyncManager
		// sync on older releases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			manager.flush();
		} else {
			CookieSyncManager.createInstance(getContext());
			CookieSyncManager.getInstance().sync();
		}
		webView.loadUrl(payUrl);
	}

	/**
	 * JavaScript Interface
	 */
	@android.webkit.JavascriptInterface
	public void APPLINK(final String message) {
		// ACTION in the JSON picks the branch, matched without case. Invalid JSON or a missing
		// required field throws JSONException, which is caught so the call is dropped; an unknown
		// ACTION does nothing.
		try {
			final JSONObject jsonObject = new JSONObject(message);
			final String action = jsonObject.getString("ACTION");
			if (action.equalsIgnoreCase("CLOSE")) {
				retryCount = 0;
				// Work is posted because WebView runs this method on its own thread, not the UI
				// thread.
				handler.post(new DelayedAction(this, 4));
			} else 
			if (action.equalsIgnoreCase("URL")) {
				final String U = jsonObject.getString("U");
				// URL opens U in an outside app that can browse it. With component and selector
				// null, the intent is resolved only by action, data and category, and a missing
				// handler is caught.
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(U));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				try {
					app.currentActivity.startActivity(intent);
				} catch (ActivityNotFoundException e2) {
					e2.getMessage();
				}
			} else 
			if (action.equalsIgnoreCase("LINK")) {
				retryCount = 0;
				final String P = jsonObject.getString("P");
				final String T = jsonObject.getString("T");
				final String U = jsonObject.getString("U");
				final String TAR = jsonObject.getString("TAR");
				// U_PAY posts mode 5. Any other P goes out as a JS_LINK_ACTION local broadcast
				// with STAT LINK, an empty ERR, and the page fields under PUT, TITLE, URL and
				// TARGET.
				if (P.equalsIgnoreCase("U_PAY")) {
					handler.post(new DelayedAction(this, 5));
				} else {
					final Intent intent = new Intent("JS_LINK_ACTION");
					intent.putExtra("STAT", "LINK");
					intent.putExtra("ERR", "");
					intent.putExtra("PUT", P);
					intent.putExtra("TITLE", T);
					intent.putExtra("URL", U);
					intent.putExtra("TARGET", TAR);
					intent.putExtra("ACTION", action);
					LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
				}
			} else
			if (action.equalsIgnoreCase("OPEN")) {
				final String P = jsonObject.getString("P");
				handler.post(new TaskRunnable(15, this, P));
			} else
			if (action.equalsIgnoreCase("FINISH")) {
				retryCount = 0;
				handler.post(new DelayedAction(this, 0));
			} else
			// 登出
			if (action.equalsIgnoreCase("UID_LOGOUT")) {
				handler.post(new DelayedAction(this, 1));
			} else
			// 重新用 UID 登入
			if (action.equalsIgnoreCase("UID_LOGON")) {
				// For example, counts 0, 1 and 2 become 1, 2 and 3, each posting mode 2 after 15
				// s. The next UID_LOGON at count 3 resets the count to 0 and posts mode 3 at once.
				if (retryCount < 3) {
					retryCount++;
					cancelTimer();
					handler.postDelayed(new DelayedAction(this, 2), 15000L);
				} else {
					retryCount = 0;
					cancelTimer();
					handler.post(new DelayedAction(this, 3));
				}
			}
		} catch (final JSONException e) {
			e.getMessage();
		}
	}
	
	/**
	 * 是否需要重新排版
	 */
	public final boolean layoutChanged() {
		final int prevOffsetY = offsetY;
		final int prevViewWidth = viewWidth;
		final int prevViewHeight = viewHeight;
		if (app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			viewWidth = app.screenHeight;
			viewHeight = app.screenWidth;
		} else {
			viewWidth = app.screenWidth;
			viewHeight = app.screenHeight;
		}
		// In portrait, a 1080 x 1920 screen at density 3 with gift and levelCap 0, pointsPerTurn
		// 60 and frameRate 72 gives 1080 by 1920 - 60 - 72 - 150 = 1638.
		viewWidth -= config.gift;
		viewWidth -= config.levelCap;
		viewHeight -= config.pointsPerTurn;
		viewHeight -= config.frameRate;
		viewHeight -= (int)(50 * APP.density);
		// The panel moves up by the amount rank exceeds frameRate: rank 100 and frameRate 72 give
		// offsetY -28. Otherwise offsetY stays at 0.
		if (config.rank > config.frameRate) {
			offsetY = -config.rank + config.frameRate;
		} else {
			offsetY = 0;
		}
		return (prevViewWidth != viewWidth) || (prevViewHeight != viewHeight) || (prevOffsetY != offsetY);
	}
	
	/**
	 * 重新排版
	 */
	public final void layoutContents() {
		// Layout params are rewritten only on a change. The panel must already sit in a parent
		// that gives it AbsoluteLayoutParams, or the cast fails.
		if (layoutChanged()) {
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = offsetY;
			layoutParams.width = viewWidth;
			layoutParams.height = viewHeight;
			setLayoutParams(layoutParams);
		}
		// Children are placed on every call: a 45 dp header, a 55 dp back button, a title 110 dp
		// narrower than the panel so it stays centred between two 55 dp slots, and a 1 dp divider
		// at 44 dp.
		app.setGroupLayout(contentLayout, 0, 0, viewWidth, (int)(45 * APP.density));
			app.setViewLayout(backButton, 0, 0, (int)(55 * APP.density), (int)(45 * APP.density));
			app.setViewLayout(titleText, (int)(55 * APP.density), 0, viewWidth - (int)(110 * APP.density), (int)(45 * APP.density));
			app.setGroupLayout(dividerView, 0, (int)(44 * APP.density), viewWidth, (int)(1 * APP.density));
		
		DrawableFactory.layoutInsetView(viewWidth, (int)(30 * APP.density),
			app,
			errorTitle, (int)(15 * APP.density), (viewHeight / 2) - (int)(30 * APP.density), (int)(30 * APP.density));
		// The message starts at mid-height with 15 dp side insets. The 50 x 30 dp retry button is
		// horizontally centred with its top 35 dp below mid-height.
		app.setViewLayout(errorMessage,
			(int)(15 * APP.density),
			viewHeight / 2,
			viewWidth - (int)(30 * APP.density),
			(int)(25 * APP.density));
		app.setViewLayout(retryButton,
			(viewWidth / 2) - (int)(25 * APP.density),
			(viewHeight / 2) + (int)(35 * APP.density),
			(int)(50 * APP.density),
			(int)(30 * APP.density));
		app.setGroupLayout(webView, 0, (int)(45 * APP.density), viewWidth, viewHeight - (int)(45 * APP.density));
		// The spinner is centred on (viewHeight + 50 dp) / 2: viewHeight 1638 at density 3 puts
		// its top at (1638 + 150) / 2 - 60 = 834.
		app.setViewLayout(progressBar,
			(viewWidth / 2) - (int)(20 * APP.density),
			((viewHeight + (int)(50 * APP.density)) / 2) - (int)(20 * APP.density),
			(int)(40 * APP.density),
			(int)(40 * APP.density));
		for (final Object subView : subViews) {
			if (subView instanceof WebPanelView) {
				final WebPanelView childView = (WebPanelView)subView;
				childView.layoutViews();
			}
		}
	}
	
	/**
	 * Cancel Timer
	 */
	public final void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
