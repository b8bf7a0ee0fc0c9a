/*
 * Builds a slide-in panel holding a title bar with back and reload buttons, an error page with
 * title, message and retry button, a WebView and a spinner, all placed by absolute coordinates in
 * layoutViews. loadPage sets session cookies for the page's host and loads the URL. On the first
 * show only, it also registers the orientation receiver, exposes this object to page scripts as
 * "APP" and slides the panel in from the right. Pages call back through APPLINK, whose UI work is
 * posted to handler. hide slides the panel out, and close unregisters the receiver, removes the
 * panel from its owner's list and its parent, and stops loading.
 */
package app.ui2;

import android.view.View;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.AbsoluteLayoutParams;
import app.model.AppState;
import app.chatui.DrawableFactory;
import app.chatui.PageClient;
import androidx.core.content.ContextCompat;
import app.connectivity.ActionReceiver;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class WebPanelView extends AbsoluteLayout_V1 {

    /**
     * Vertical position of the panel, either zero or negative; see layoutViews.
     */
    public int offsetY = 0;
    /**
     * Panel size in pixels, recomputed by layoutViews from the screen size minus configured
     * margins; the width is also the distance both slide animations travel.
     */
    public int panelWidth = 0;
    public int panelHeight = 0;
    /**
     * Set to 1 by the first loadPage and back to 0 by hide; it guards both, so neither sequence
     * runs twice in a row.
     */
    public int shown = 0;
    /**
     * Counts UID_LOGON messages in APPLINK; reset by close, by a first show and by the CLOSE, LINK
     * and FINISH actions.
     */
    public int logonRetries = 0;
    /**
     * When 1, layoutViews takes a further 50 dp off the panel height.
     */
    public int mode = 0;
    public boolean loading = false;
    public boolean loadHandled = false;
    /**
     * Made with no looper argument, so it runs tasks on the thread that built the view; close
     * drops everything still queued on it.
     */
    public final Handler handler = new Handler();
    public Timer timer = null;
    public String title = "";
    public String url = "";
    /**
     * Registered for orientation broadcasts on a first show in loadPage and unregistered in close.
     */
    public final ActionReceiver orientationReceiver;
    public final APP app;
    public AbsoluteLayout_V1 titleBar;
    public TextView titleView;
    public Button backButton;
    public Button reloadButton;
    public AbsoluteLayout_V1 divider;
    public TextView errorTitle;
    public TextView errorMessage;
    public Button retryButton;
    public WebView webView;
    public ProgressBar progressBar;

    /**
     * Creates every child once and wires the back, reload and retry buttons to one
     * ActionClickListener class, told apart by codes 0, 1 and 2. It ends with layoutViews so the
     * children have bounds before the first load. The panel starts invisible with empty absolute
     * params, which layoutViews then rewrites.
     */
    public WebPanelView(Context context) {
        super(context);
        ActionClickListener backListener = new ActionClickListener(this, 0);
        ActionClickListener reloadListener = new ActionClickListener(this, 1);
        ActionClickListener retryListener = new ActionClickListener(this, 2);
        PageClient webViewClient = new PageClient(this, 7);
        this.orientationReceiver = new ActionReceiver(25, this);
        this.app = APP.instance;
        setVisibility(View.INVISIBLE);
        setBackgroundColor(-526345);
        setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
        AbsoluteLayout_V1 bar = new AbsoluteLayout_V1(getContext());
        this.titleBar = bar;
        bar.setBackgroundColor(-1);
        addView(this.titleBar);
        TextView textView = new TextView(getContext());
        this.titleView = textView;
        textView.setTypeface(this.titleView.getTypeface(), 1);
        this.titleView.setTextSize(1, 15.0f);
        this.titleView.setTextColor(-13421773);
        this.titleView.setGravity(17);
        this.titleBar.addView(this.titleView);
        // mutate gives this drawable its own state, so tinting it does not recolour other
        // drawables loaded from the same resource.
        Drawable backIcon = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.top_back)).mutate();
        DrawableCompat.setTint(backIcon, -13421773);
        Button button = new Button(getContext());
        this.backButton = button;
        button.setBackgroundResource(R.drawable.btn_background);
        this.backButton.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, null, null);
        this.backButton.setPadding((int) (APP.density * 15.0f), 0, 0, 0);
        this.backButton.setOnClickListener(backListener);
        if (Build.VERSION.SDK_INT >= 21) {
            com.zego.ve.d_2.x(this.backButton);
        }
        this.titleBar.addView(this.backButton);
        Drawable reloadIcon = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.reload)).mutate();
        DrawableCompat.setTint(reloadIcon, -13421773);
        Button button2 = new Button(getContext());
        this.reloadButton = button2;
        button2.setBackgroundResource(R.drawable.btn_background);
        this.reloadButton.setCompoundDrawablesWithIntrinsicBounds(reloadIcon, null, null, null);
        this.reloadButton.setPadding((int) (APP.density * 15.0f), 0, 0, 0);
        this.reloadButton.setOnClickListener(reloadListener);
        if (Build.VERSION.SDK_INT >= 21) {
            com.zego.ve.d_2.x(this.reloadButton);
        }
        this.titleBar.addView(this.reloadButton);
        AbsoluteLayout_V1 line = new AbsoluteLayout_V1(getContext());
        this.divider = line;
        line.setBackgroundColor(-1710619);
        this.titleBar.addView(this.divider);
        TextView textView2 = new TextView(getContext());
        this.errorTitle = textView2;
        textView2.setTextColor(-16777216);
        this.errorTitle.setTextSize(1, 17.0f);
        this.errorTitle.setGravity(17);
        this.errorTitle.setVisibility(View.INVISIBLE);
        addView(this.errorTitle);
        TextView textView3 = new TextView(getContext());
        this.errorMessage = textView3;
        textView3.setTextColor(-8355712);
        this.errorMessage.setTextSize(1, 15.0f);
        this.errorMessage.setGravity(17);
        this.errorMessage.setVisibility(View.INVISIBLE);
        addView(this.errorMessage);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(APP.density * 5.0f);
        gradientDrawable.setStroke((int) (APP.density * 1.0f), -5592406);
        Button button3 = new Button(getContext());
        this.retryButton = button3;
        button3.setPadding(0, 0, 0, 0);
        this.retryButton.setTextColor(-16777216);
        this.retryButton.setTextSize(1, 13.0f);
        this.retryButton.setBackground(gradientDrawable);
        this.retryButton.setGravity(17);
        this.retryButton.setOnClickListener(retryListener);
        // A retryCount of 1 picks the simplified Chinese label and any other value the traditional
        // one; showStatus chooses its texts by the same rule.
        int variant = AppState.config.retryCount;
        if (variant == 1) {
            this.retryButton.setText("重试");
        } else if (variant != 2) {
            this.retryButton.setText("重試");
        } else {
            this.retryButton.setText("重試");
        }
        this.retryButton.setVisibility(View.INVISIBLE);
        addView(this.retryButton);
        WebView web = new WebView(getContext());
        this.webView = web;
        web.getSettings().setCacheMode(2);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Both clients receive this panel, so page events come back to it through them.
        this.webView.setWebViewClient(webViewClient);
        this.webView.setWebChromeClient(new WebChromeHandler(this, 1));
        addView(this.webView);
        ProgressBar bar2 = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleInverse);
        this.progressBar = bar2;
        bar2.setIndeterminate(true);
        if (Build.VERSION.SDK_INT >= 21) {
            this.progressBar.getIndeterminateDrawable().setColorFilter(-5592406, PorterDuff.Mode.SRC_IN);
        }
        addView(this.progressBar);
        layoutViews();
    }

    /** Shows the error page that matches the STAT value of the bundle. */
    public static void showStatus(WebPanelView view, Bundle bundle) {
        // Any other or missing STAT leaves both texts as they were, and the error page below is
        // still shown.
        if (bundle.getString("STAT", "").equalsIgnoreCase("NETWORK")) {
            int variant = AppState.config.retryCount;
            if (variant != 1) {
                if (variant != 2) {
                    view.errorTitle.setText("無法連線");
                } else {
                    view.errorTitle.setText("無法連線");
                }
            } else {
                view.errorTitle.setText("无法联机");
            }
            int variant2 = AppState.config.retryCount;
            if (variant2 != 1) {
                if (variant2 != 2) {
                    view.errorMessage.setText("請檢查你的網路連線後再試一次。");
                } else {
                    view.errorMessage.setText("請檢查你的網路連線後再試一次。");
                }
            } else {
                view.errorMessage.setText("网络连接异常，请检查网络设置后重试。");
            }
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("SYS")) {
            int variant = AppState.config.retryCount;
            if (variant != 1) {
                if (variant != 2) {
                    view.errorTitle.setText("系統錯誤");
                } else {
                    view.errorTitle.setText("系統錯誤");
                }
            } else {
                view.errorTitle.setText("系统错误");
            }
            int variant2 = AppState.config.retryCount;
            if (variant2 != 1) {
                if (variant2 != 2) {
                    view.errorMessage.setText("請聯繫客服人員。");
                } else {
                    view.errorMessage.setText("請聯繫客服人員。");
                }
            } else {
                view.errorMessage.setText("请联系客服人员。");
            }
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("RE")) {
            int variant = AppState.config.retryCount;
            if (variant != 1) {
                if (variant != 2) {
                    view.errorTitle.setText("系統忙碌中");
                } else {
                    view.errorTitle.setText("系統忙碌中");
                }
            } else {
                view.errorTitle.setText("系统繁忙");
            }
            int variant2 = AppState.config.retryCount;
            if (variant2 != 1) {
                if (variant2 != 2) {
                    view.errorMessage.setText("請稍候再試一次。");
                } else {
                    view.errorMessage.setText("請稍候再試一次。");
                }
            } else {
                view.errorMessage.setText("请稍后再试一次。");
            }
        }
        // Whatever the STAT, the page gives way to the error view: loading ends, the timer stops,
        // the spinner and web view hide, and the texts and retry button appear.
        view.loading = false;
        view.cancelTimer();
        view.progressBar.setVisibility(View.INVISIBLE);
        view.errorTitle.setVisibility(View.VISIBLE);
        view.errorMessage.setVisibility(View.VISIBLE);
        view.retryButton.setVisibility(View.VISIBLE);
        view.webView.setVisibility(View.INVISIBLE);
        bundle.toString();
    }

    /**
     * Does nothing when no timer is set, so repeated calls are harmless. Nulling the field matters
     * because a cancelled Timer cannot schedule again, so a new one must be created for later use.
     */
    public final void cancelTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Undoes the first-show setup of loadPage and detaches the panel. The first chain removes it
     * from one list picked by pushToken. The second removes it only from the first panel found in
     * state 1, checked in the order gift, game, lobby, profile, info.
     */
    public final void close() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.orientationReceiver);
        this.logonRetries = 0;
        APP app = this.app;
        if (AppState.config.pushToken.equalsIgnoreCase("A_HOME")) {
            app.loginPanel.children.remove(this);
        } else if (AppState.config.pushToken.equalsIgnoreCase("A_PROFILE")) {
            app.signupPanel.children.remove(this);
        } else if (AppState.config.pushToken.equalsIgnoreCase("UID_PROFILE")) {
            app.chatPanel.childViews.remove(this);
        }
        if (app.giftPanel.animState == 1) {
            app.giftPanel.items.remove(this);
        } else if (app.gamePanel.shown == 1) {
            app.gamePanel.items.remove(this);
        } else if (app.lobbyPanel.shownState == 1) {
            app.lobbyPanel.webPanels.remove(this);
        } else if (app.profileView.visibilityState == 1) {
            app.profileView.webPages.remove(this);
        } else if (app.infoPanel.panelState == 1) {
            app.infoPanel.popups.remove(this);
        }
        // Clearing the queue keeps a pending DelayedTask, such as the 15-second UID_LOGON one,
        // from running after close.
        this.handler.removeCallbacksAndMessages(null);
        // With the interface removed, pages loaded later in this WebView can no longer reach
        // APPLINK.
        this.webView.removeJavascriptInterface("APP");
        this.webView.stopLoading();
        // A panel that was never added to a parent ends here, with nothing to detach.
        if (getParent() == null) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * shown drops to 0 before the animation starts, so a second call during the slide does
     * nothing. The panel moves panelWidth pixels to the right over 300 ms, and
     * WebPanelAnimationListener with code 1 handles the end.
     */
    public final void hide() {
        if (this.shown != 0) {
            this.shown = 0;
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) this.panelWidth, 0.0f, 0.0f);
            translateAnimation.setAnimationListener(new WebPanelAnimationListener(this, 1));
            translateAnimation.setDuration(300);
            startAnimation(translateAnimation);
        }
    }

    /**
     * Every call resets the cookies and loads the URL, but only a call made while shown is not 1
     * also runs the show sequence. mode is stored first, so a mode of 1 shapes the first-show
     * layout; a mode change while the panel is shown waits for the next layoutViews.
     */
    public final void loadPage(int mode, String title, String url) {
        this.loadHandled = false;
        this.url = url;
        this.title = title;
        this.mode = mode;
        this.titleView.setText(title);
        // The URL's host is the key under which every cookie below is set.
        Uri parse = Uri.parse(this.url);
        String host = parse.getHost();
        parse.getHost();
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        // removeAllCookie clears cookies for every site, so each load starts with only the cookies
        // set here.
        instance.removeAllCookie();
        // A channelTag of LA marks the session LTYPE=A and sends the record key as AID. Any other
        // tag sends LTYPE=U and UID with the same key.
        if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
            instance.setCookie(host, "LTYPE=A");
            instance.setCookie(host, "AID=" + AppState.emptyRecord.key);
        } else {
            instance.setCookie(host, "LTYPE=U");
            instance.setCookie(host, "UID=" + AppState.emptyRecord.key);
        }
        String token = AppState.emptyRecord.category;
        // The chained appendCookie calls receive the token, device id, fid and userType, each
        // paired with the name of the next cookie. The built string ends with SYS_LANG set to
        // retryCount.
        instance.setCookie(host, DrawableFactory.appendCookie(DrawableFactory.appendCookie(DrawableFactory.appendCookie(DrawableFactory.appendCookie(new StringBuilder("TOKEN="), token, instance, host, "DID="), this.app.deviceId, instance, host, "FID="), AppState.config.fid, instance, host, "WEBID="), AppState.config.userType, instance, host, "SYS_LANG=").append(AppState.config.retryCount).toString());
        instance.setCookie(host, "VER=" + AppState.config.versionCode);
        instance.setCookie(host, "IS_APP=1");
        // On API 21 and later, flush writes the cookies out, while earlier versions must create
        // CookieSyncManager before syncing. Setting cookies before loadUrl lets the first request
        // carry them.
        if (Build.VERSION.SDK_INT >= 21) {
            instance.flush();
        } else {
            CookieSyncManager.createInstance(getContext());
            CookieSyncManager.getInstance().sync();
        }
        this.webView.loadUrl(this.url);

        if (this.shown != 1) {
            this.shown = 1;
            LocalBroadcastManager broadcast = LocalBroadcastManager.getInstance(getContext());
            IntentFilter intentFilter = new IntentFilter("UIDeviceOrientationDidChangeNotification");
            broadcast.registerReceiver(this.orientationReceiver, intentFilter);
            this.logonRetries = 0;
            this.webView.addJavascriptInterface(this, "APP");
            layoutViews();

            setVisibility(View.VISIBLE);
            // The panel slides in from panelWidth pixels to the right over 300 ms, and
            // WebPanelAnimationListener with code 0 handles the end.
            TranslateAnimation translateAnimation = new TranslateAnimation((float) this.panelWidth, 0.0f, 0.0f, 0.0f);
            translateAnimation.setAnimationListener(new WebPanelAnimationListener(this, 0));
            translateAnimation.setDuration(300);
            startAnimation(translateAnimation);
        }
    }

    /**
     * Called from page scripts through the "APP" interface with a JSON string whose ACTION picks
     * the step. These calls arrive on a WebView thread rather than the UI thread, which is why
     * view work goes through handler. A missing key or malformed JSON throws JSONException and the
     * message is dropped, and an unknown ACTION does nothing.
     */
    @JavascriptInterface
    public void APPLINK(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.getString("ACTION").equalsIgnoreCase("CLOSE")) {
                this.logonRetries = 0;
                this.handler.post(new DelayedTask(this, 0));
            } else if (jSONObject.getString("ACTION").equalsIgnoreCase("URL")) {
                String string = jSONObject.getString("U");
                // Hands the address in U to any app that can view it; if none can, the exception
                // is swallowed and nothing opens.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
                try {
                    this.app.currentActivity.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    e2.getMessage();
                }
            } else if (jSONObject.getString("ACTION").equalsIgnoreCase("LINK")) {
                this.logonRetries = 0;
                String string2 = jSONObject.getString("P");
                String string3 = jSONObject.getString("T");
                String string4 = jSONObject.getString("U");
                String string5 = jSONObject.getString("TAR");
                String string6 = jSONObject.getString("ACTION");
                // Forwards the P, T, U and TAR values as a local JS_LINK_ACTION broadcast with
                // STAT LINK and an empty ERR.
                Intent intent2 = new Intent("JS_LINK_ACTION");
                intent2.putExtra("STAT", "LINK");
                intent2.putExtra("ERR", "");
                intent2.putExtra("PUT", string2);
                intent2.putExtra("TITLE", string3);
                intent2.putExtra("URL", string4);
                intent2.putExtra("TARGET", string5);
                intent2.putExtra("ACTION", string6);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent2);
            } else if (jSONObject.getString("ACTION").equalsIgnoreCase("OPEN")) {
                String string7 = jSONObject.getString("P");
                this.handler.post(new UrlActionRunnable(this, string7, 0));
            } else if (jSONObject.getString("ACTION").equalsIgnoreCase("FINISH")) {
                this.logonRetries = 0;
                this.handler.post(new DelayedTask(this, 1));
            } else if (jSONObject.getString("ACTION").equalsIgnoreCase("UID_LOGON")) {
                // Each of the first three UID_LOGON messages schedules DelayedTask 2 for 15
                // seconds later. The fourth resets the count and posts DelayedTask 3 at once, so
                // counts go 1, 2, 3 and then back to 0.
                int i = this.logonRetries;
                if (i < 3) {
                    this.logonRetries = i + 1;
                    cancelTimer();
                    this.handler.postDelayed(new DelayedTask(this, 2), 15000);
                    return;
                }
                this.logonRetries = 0;
                cancelTimer();
                this.handler.post(new DelayedTask(this, 3));
            }
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Recomputes the panel's size and offset, then places every child. The old values are kept so
     * the panel's own params are rewritten only when something changed.
     */
    public final void layoutViews() {
        int oldOffsetY = this.offsetY;
        int oldWidth = this.panelWidth;
        int oldHeight = this.panelHeight;

        APP app = this.app;
        // When getScreenOrientation returns 2, screen width and height swap roles.
        if (app.getScreenOrientation() == 2) {
            this.panelWidth = app.screenHeight;
            this.panelHeight = app.screenWidth;
        } else {
            this.panelWidth = app.screenWidth;
            this.panelHeight = app.screenHeight;
        }
        // Example: a 1080 x 1920 screen with gift + levelCap = 0 and pointsPerTurn + frameRate =
        // 100 gives 1080 x 1820. Mode 1 at density 3 takes off 150 more, leaving 1670.
        this.panelWidth -= AppState.config.gift + AppState.config.levelCap;
        this.panelHeight -= AppState.config.pointsPerTurn + AppState.config.frameRate;
        if (this.mode == 1) {
            this.panelHeight -= (int) (APP.density * 50.0f);
        }
        // The panel is raised by however much rank exceeds frameRate; for example, rank 40 and
        // frameRate 10 give offsetY -30.
        if (AppState.config.rank > AppState.config.frameRate) {
            this.offsetY = -AppState.config.rank + AppState.config.frameRate;
        } else {
            this.offsetY = 0;
        }
        if (!(oldWidth == this.panelWidth && oldHeight == this.panelHeight && oldOffsetY == this.offsetY)) {
            // The cast relies on the AbsoluteLayoutParams set in the constructor.
            AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) getLayoutParams();
            layoutParams.x = 0;
            layoutParams.y = this.offsetY;
            layoutParams.width = this.panelWidth;
            layoutParams.height = this.panelHeight;
            setLayoutParams(layoutParams);
        }
        APP.setViewLayout(this.titleBar, 0, 0, this.panelWidth, (int) (APP.density * 45.0f));
        APP.setViewLayout(this.backButton, 0, 0, (int) (APP.density * 55.0f), (int) (APP.density * 45.0f));
        // The title fills the gap between the two 55 dp buttons, hence the width less 110 dp.
        APP.setViewLayout(this.titleView, (int) (APP.density * 55.0f), 0, this.panelWidth - (int) (APP.density * 110.0f), (int) (APP.density * 45.0f));
        APP.setViewLayout(this.reloadButton, this.panelWidth - (int) (APP.density * 55.0f), 0, (int) (APP.density * 55.0f), (int) (APP.density * 45.0f));

        // The 1 dp divider sits at 44 dp, the last row of the 45 dp bar.
        APP.setViewLayout(this.divider, 0, (int) (APP.density * 44.0f), this.panelWidth, (int) (APP.density * 1.0f));
        int titleHeight = (int) (APP.density * 30.0f);
        // The error title ends at the vertical middle, where errorMessage begins. The retry button
        // sits 35 dp lower, centred by subtracting half its 50 dp width.
        DrawableFactory.layoutInsetView(this.panelWidth, titleHeight, app, this.errorTitle, (int) (APP.density * 15.0f), this.panelHeight / 2 - titleHeight, titleHeight);

        APP.setViewLayout(this.errorMessage, (int) (APP.density * 15.0f), this.panelHeight / 2, this.panelWidth - (int) (APP.density * 30.0f), (int) (APP.density * 25.0f));

        APP.setViewLayout(this.retryButton, (this.panelWidth / 2) - (int) (APP.density * 25.0f), (this.panelHeight / 2) + (int) (APP.density * 35.0f), (int) (APP.density * 50.0f), (int) (APP.density * 30.0f));
        int barHeight = (int) (APP.density * 45.0f);
        APP.setViewLayout(this.webView, 0, barHeight, this.panelWidth, this.panelHeight - barHeight);

        int halfSpinner = (int) (APP.density * 20.0f);
        int spinnerSize = (int) (APP.density * 40.0f);
        // Centred horizontally, and vertically about (height + 50 dp) / 2. With density 2, width
        // 720 and height 1200, the spinner is 80 px square at x 320, y 610.
        APP.setViewLayout(this.progressBar, (this.panelWidth / 2) - halfSpinner, ((this.panelHeight + (int) (APP.density * 50.0f)) / 2) - halfSpinner, spinnerSize, spinnerSize);
    }

}
