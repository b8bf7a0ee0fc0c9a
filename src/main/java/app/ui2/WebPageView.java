/*
 * Full-screen web page panel: a 45dp header with back, title and reload controls sits above a
 * WebView, with a centred spinner and an error view stacked in the same area. loadHomeUrl seeds
 * session cookies from AppState and loads the home page. showError swaps the WebView and spinner
 * for an error title, message and retry button. Page scripts call APPLINK, whose actions are
 * either posted to the view's Handler as StateUpdater steps or re-broadcast locally. computeBounds
 * and layoutChildren size everything from the screen and AppState.config offsets, and dismiss
 * hides the view and drops pending work.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chat.uuchat.R;

import app.model.AppState;
import app.connectivity.ActionReceiver;
import app.ui.AbsoluteLayoutParams;
import app.chatui.PageClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class WebPageView extends AbsoluteLayout_V1 {
    public Button backButton;

    public Button reloadButton;

    public ProgressBar progressBar;

    public TextView errorTitle;

    public TextView errorMessage;

    public Button retryButton;

    public TextView titleLabel;

    public AbsoluteLayout_V1 container;

    public AbsoluteLayout_V1 divider;

    public WebView webView;

    /**
     * Receiver built with code 19 and this view; dismiss unregisters it from the local broadcast
     * manager.
     */
    public final ActionReceiver appReceiver = new ActionReceiver(19, this);

    public int pendingState = 0;

    /**
     * Counts consecutive UID_LOGON requests from the page and is unrelated to
     * AppState.config.retryCount. CLOSE, LINK, FINISH, the fourth logon and dismiss reset it to 0;
     * UID_LOGOUT leaves it unchanged.
     */
    public int retryCount = 0;

    /**
     * offsetY, width and height are recomputed by computeBounds, and layoutChildren applies them
     * as this view's own layout params.
     */
    public int offsetY = 0;

    public int width = 0;

    public int height = 0;

    /**
     * Cleared by showError and by the deferred branch of loadHomeUrl.
     */
    public boolean loading = false;

    public boolean pageLoaded = false;

    public long startTime = 0L;

    public final APP app;

    /**
     * Created on the constructing thread, so StateUpdater posts from APPLINK run on that thread
     * rather than on the JavaScript bridge thread.
     */
    public final Handler handler = new Handler();

    /**
     * Held only so it can be stopped; cancelTimer cancels it and clears the field.
     */
    public Timer timer = null;

    public String homeUrl = "";

    /**
     * Raw list; layoutChildren re-lays out its WebPanelView entries and skips any other objects.
     */
    public final ArrayList children = new ArrayList();

    public WebPageView(Context context) {
        super(context);
        this.app = APP.instance;
        this.setVisibility(AbsoluteLayout_V1.INVISIBLE);
        this.setBackgroundColor(Color.rgb(247, 247, 247));
        // PagePanelClickListener modes map to controls: 0 the panel itself, 1 back, 2 reload, 3
        // retry.
        this.setOnClickListener(new PagePanelClickListener(this, 0));
        this.container = new AbsoluteLayout_V1(this.getContext());
        this.container.setBackgroundColor(Color.WHITE);
        this.addView((View) this.container);
        this.titleLabel = new TextView(this.getContext());
        this.titleLabel.setTypeface(this.titleLabel.getTypeface(), Typeface.BOLD);
        this.titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        this.titleLabel.setTextColor(Color.rgb(51, 51, 51));
        this.titleLabel.setGravity(Gravity.CENTER);
        // AppState.config.retryCount chooses the text variant: 1 gives simplified script, 2 or any
        // other value traditional. The same switch recurs for every user-visible string in this
        // class.
        switch (AppState.config.retryCount) {
            case 1:
                this.titleLabel.setText("首页");
                break;
            case 2:
                this.titleLabel.setText("首頁");
                break;
            default:
                this.titleLabel.setText("首頁");
                break;
        }
        this.container.addView((View) this.titleLabel);
        Drawable localDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.top_back));
        // mutate gives this button its own drawable state, so the tint does not change other users
        // of the shared top_back resource.
        localDrawable = localDrawable.mutate();
        DrawableCompat.setTint(localDrawable, Color.rgb(51, 51, 51));
        this.backButton = new Button(this.getContext());
        this.backButton.setBackgroundResource(R.drawable.btn_background);
        this.backButton.setCompoundDrawablesWithIntrinsicBounds(localDrawable, null, null, null);
        this.backButton.setPadding((int) (15.0F * APP.density), 0, 0, 0);
        this.backButton.setOnClickListener(new PagePanelClickListener(this, 1));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            com.zego.ve.d_2.x(this.backButton);
        }
        // The back button starts hidden, while the reload button stays visible.
        this.backButton.setVisibility(AbsoluteLayout_V1.INVISIBLE);
        this.container.addView((View) this.backButton);
        Drawable reloadDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.reload));
        reloadDrawable = reloadDrawable.mutate();
        DrawableCompat.setTint(reloadDrawable, Color.rgb(51, 51, 51));
        this.reloadButton = new Button(this.getContext());
        this.reloadButton.setBackgroundResource(R.drawable.btn_background);
        this.reloadButton.setCompoundDrawablesWithIntrinsicBounds(reloadDrawable, null, null, null);
        this.reloadButton.setPadding((int) (15.0F * APP.density), 0, 0, 0);
        this.reloadButton.setOnClickListener(new PagePanelClickListener(this, 2));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            com.zego.ve.d_2.x(this.reloadButton);
        }
        this.container.addView((View) this.reloadButton);
        this.divider = new AbsoluteLayout_V1(this.getContext());
        this.divider.setBackgroundColor(Color.rgb(229, 229, 229));
        this.container.addView((View) this.divider);
        this.errorTitle = new TextView(this.getContext());
        this.errorTitle.setTextColor(Color.BLACK);
        this.errorTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
        this.errorTitle.setGravity(Gravity.CENTER);
        this.errorTitle.setVisibility(AbsoluteLayout_V1.INVISIBLE);
        this.addView((View) this.errorTitle);
        this.errorMessage = new TextView(this.getContext());
        this.errorMessage.setTextColor(Color.rgb(128, 128, 128));
        this.errorMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        this.errorMessage.setGravity(Gravity.CENTER);
        this.errorMessage.setVisibility(AbsoluteLayout_V1.INVISIBLE);
        this.addView((View) this.errorMessage);
        GradientDrawable localDrawable1 = new GradientDrawable();
        localDrawable1.setCornerRadius(5.0F * APP.density);
        localDrawable1.setStroke((int) (1.0F * APP.density), Color.rgb(170, 170, 170));
        this.retryButton = new Button(this.getContext());
        this.retryButton.setPadding(0, 0, 0, 0);
        this.retryButton.setTextColor(Color.BLACK);
        this.retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        this.retryButton.setBackground(localDrawable1);
        this.retryButton.setGravity(Gravity.CENTER);
        this.retryButton.setOnClickListener(new PagePanelClickListener(this, 3));
        switch (AppState.config.retryCount) {
            case 1:
                this.retryButton.setText("重试");
                break;
            case 2:
                this.retryButton.setText("重試");
                break;
            default:
                this.retryButton.setText("重試");
                break;
        }
        this.retryButton.setVisibility(AbsoluteLayout_V1.INVISIBLE);
        this.addView((View) this.retryButton);
        // Cache is disabled and JavaScript enabled; PageClient with code 4 receives this WebView's
        // page-loading callbacks.
        this.webView = new WebView(this.getContext());
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new PageClient(this, 4));
        this.addView((View) this.webView);
        this.progressBar = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleInverse);
        this.progressBar.setIndeterminate(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(170, 170, 170), PorterDuff.Mode.SRC_IN);
        }
        // Children are added in drawing order, so the WebView covers the error views and the
        // spinner draws on top of both.
        this.addView((View) this.progressBar);
    }

    /**
     * Fills the error title and message from the STAT extra (NETWORK, SYS or RE, compared ignoring
     * case) in the configured text variant. A missing or unknown STAT leaves the previous texts in
     * place but still switches to the error view.
     */
    public static void showError(final WebPageView this_, Bundle data) {
        if (data.getString("STAT", "").equalsIgnoreCase("NETWORK")) {
            switch (AppState.config.retryCount) {
                case 1:
                    this_.errorTitle.setText("无法联机");
                    break;
                case 2:
                    this_.errorTitle.setText("無法連線");
                    break;
                default:
                    this_.errorTitle.setText("無法連線");
                    break;
            }
            switch (AppState.config.retryCount) {
                case 1:
                    this_.errorMessage.setText("网络连接异常，请检查网络设置后重试。");
                    break;
                case 2:
                    this_.errorMessage.setText("請檢查你的網路連線後再試一次。");
                    break;
                default:
                    this_.errorMessage.setText("請檢查你的網路連線後再試一次。");
                    break;
            }
        } else if (data.getString("STAT", "").equalsIgnoreCase("SYS")) {
            switch (AppState.config.retryCount) {
                case 1:
                    this_.errorTitle.setText("系统错误");
                    break;
                case 2:
                    this_.errorTitle.setText("系統錯誤");
                    break;
                default:
                    this_.errorTitle.setText("系統錯誤");
                    break;
            }
            switch (AppState.config.retryCount) {
                case 1:
                    this_.errorMessage.setText("请联系客服人员。");
                    break;
                case 2:
                    this_.errorMessage.setText("請聯繫客服人員。");
                    break;
                default:
                    this_.errorMessage.setText("請聯繫客服人員。");
                    break;
            }
        } else if (data.getString("STAT", "").equalsIgnoreCase("RE")) {
            switch (AppState.config.retryCount) {
                case 1:
                    this_.errorTitle.setText("系统繁忙");
                    break;
                case 2:
                    this_.errorTitle.setText("系統忙碌中");
                    break;
                default:
                    this_.errorTitle.setText("系統忙碌中");
                    break;
            }
            switch (AppState.config.retryCount) {
                case 1:
                    this_.errorMessage.setText("请稍后再试一次。");
                    break;
                case 2:
                    this_.errorMessage.setText("請稍候再試一次。");
                    break;
                default:
                    this_.errorMessage.setText("請稍候再試一次。");
                    break;
            }
        }
        // Ends the load: loading is cleared and the timer stopped before the error controls
        // replace the spinner and WebView.
        this_.loading = false;
        this_.cancelTimer();
        this_.progressBar.setVisibility(AbsoluteLayout_V1.INVISIBLE);
        this_.errorTitle.setVisibility(AbsoluteLayout_V1.VISIBLE);
        this_.errorMessage.setVisibility(AbsoluteLayout_V1.VISIBLE);
        this_.retryButton.setVisibility(AbsoluteLayout_V1.VISIBLE);
        this_.webView.setVisibility(AbsoluteLayout_V1.INVISIBLE);
        data.toString();
    }

    /**
     * Called by page scripts with a JSON object whose ACTION field picks the branch, compared
     * ignoring case. WebView invokes bridge methods off the UI thread, so view work goes through
     * handler posts. A missing required key throws JSONException, which drops the whole message;
     * unknown actions do nothing.
     */
    @JavascriptInterface
    public void APPLINK(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String action = obj.getString("ACTION");
            if (action.equalsIgnoreCase("CLOSE")) {
                retryCount = 0;
                this.handler.post(new StateUpdater(this, 4));
            } else if (action.equalsIgnoreCase("URL")) {
                String url = obj.getString("U");
                // URL opens address U in an external activity. Clearing the component and selector
                // leaves only the VIEW action, the BROWSABLE category and the URI for resolution,
                // and a missing handler is silently ignored.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setComponent(null);
                i.setSelector(null);
                try {
                    app.currentActivity.startActivity(i);
                } catch (ActivityNotFoundException e2) {
                    e2.getMessage();
                }
            } else if (action.equalsIgnoreCase("LINK")) {
                retryCount = 0;
                String PUT = obj.getString("P");
                String TITLE = obj.getString("T");
                String URL = obj.getString("U");
                String TARGET = obj.getString("TAR");
                // LINK does not navigate here. It re-broadcasts P, T, U and TAR as PUT, TITLE, URL
                // and TARGET on a local JS_LINK_ACTION intent, with STAT set to LINK and an empty
                // ERR.
                Intent intent = new Intent("JS_LINK_ACTION");
                intent.putExtra("STAT", "LINK");
                intent.putExtra("ERR", "");
                intent.putExtra("PUT", PUT);
                intent.putExtra("TITLE", TITLE);
                intent.putExtra("URL", URL);
                intent.putExtra("TARGET", TARGET);
                intent.putExtra("ACTION", action);
                LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(intent);
            } else if (action.equalsIgnoreCase("FINISH")) {
                retryCount = 0;
                this.handler.post(new StateUpdater(this, 5));
            } else if (action.equalsIgnoreCase("UID_LOGOUT")) {
                this.handler.post(new StateUpdater(this, 0));
            } else if (action.equalsIgnoreCase("UID_LOGON")) {
                // retry the logon up to three times before giving up
                if (retryCount < 3) {
                    retryCount++;
                    cancelTimer();
                    // Calls 1, 2 and 3 each stop the timer and queue StateUpdater 1 after 15000
                    // ms. The fourth call resets the count and posts StateUpdater 2 at once.
                    this.handler.postDelayed(new StateUpdater(this, 1), 15000L);
                } else {
                    retryCount = 0;
                    cancelTimer();
                    this.handler.post(new StateUpdater(this, 2));
                }
            }
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Hides the panel and tears down its pending work. removeCallbacksAndMessages(null) drops
     * every queued StateUpdater, including a delayed logon retry or the 30-second reload. The
     * bridge named APP and the broadcast receiver are then detached.
     */
    public final void dismiss() {
        this.pendingState = 0;
        this.setVisibility(AbsoluteLayout_V1.INVISIBLE);
        retryCount = 0;
        this.handler.removeCallbacksAndMessages(null);
        this.webView.removeJavascriptInterface("APP");
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.appReceiver);
    }

    /**
     * Recomputes offsetY, width and height and reports whether any of them changed. When
     * getScreenOrientation returns 2, the screen dimensions are swapped; config values are
     * subtracted and 50dp more comes off the height. Example: a 1080x1920 screen, density 3, gift
     * and levelCap 0, pointsPerTurn 60 and frameRate 100 give width 1080 and height
     * 1920-60-100-150 = 1610. With rank 120 above frameRate 100, offsetY = -20; otherwise it is 0.
     */
    public final boolean computeBounds() {
        int[] pre = new int[]{this.offsetY, this.width, this.height};
        if (this.app.getScreenOrientation() == 2) {
            this.width = this.app.screenHeight;
            this.height = this.app.screenWidth;
        } else {
            this.width = this.app.screenWidth;
            this.height = this.app.screenHeight;
        }
        this.width -= AppState.config.gift;
        this.width -= AppState.config.levelCap;
        this.height -= AppState.config.pointsPerTurn;
        this.height -= AppState.config.frameRate;
        this.height -= (int) (50.0F * APP.density);
        if (AppState.config.rank > AppState.config.frameRate) {
            this.offsetY = -AppState.config.rank + AppState.config.frameRate;
        } else {
            this.offsetY = 0;
        }
        int[] post = new int[]{this.offsetY, this.width, this.height};
        return (pre[0] != post[0]) || (pre[1] != post[1]) || (pre[2] != post[2]);
    }

    /**
     * Requires AppState.config.hosts to hold at least one entry; the first one supplies both the
     * page URL and, with its scheme stripped, the cookie domain.
     */
    public final void loadHomeUrl() {
        if (AppState.emptyRecord.key.equalsIgnoreCase("")) {
            // not logged in yet: try again later
            this.loading = false;
            this.cancelTimer();
            this.handler.postDelayed(new StateUpdater(this, 3), 30000L);
        } else {
            this.pageLoaded = false;
            this.homeUrl = String.format("%s/V/?PUT=a_home", AppState.config.hosts.get(0));
            String ROOT = ((String) AppState.config.hosts.get(0)).replace("http://", "").replace("https://", "");
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            // Existing cookies are cleared first, so values from an earlier session cannot mix
            // with the ones set below.
            manager.removeAllCookie();
            // LTYPE is A only when channelTag equals LA ignoring case, and U otherwise.
            if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
                manager.setCookie(ROOT, "LTYPE=A");
            } else {
                manager.setCookie(ROOT, "LTYPE=U");
            }
            manager.setCookie(ROOT, "AID=" + AppState.emptyRecord.key);
            manager.setCookie(ROOT, "TOKEN=" + AppState.emptyRecord.category);
            manager.setCookie(ROOT, "DID=" + this.app.deviceId);
            manager.setCookie(ROOT, "FID=" + AppState.config.fid);
            manager.setCookie(ROOT, "WEBID=" + AppState.config.userType);
            manager.setCookie(ROOT, "SYS_LANG=" + AppState.config.retryCount);
            manager.setCookie(ROOT, "VER=" + AppState.config.versionCode);
            manager.setCookie(ROOT, "IS_APP=1");
            // Cookies are persisted before loadUrl so the first request carries them: flush on API
            // 21 and later, CookieSyncManager on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager.createInstance(this.getContext());
                CookieSyncManager.getInstance().sync();
            }
            this.webView.loadUrl(this.homeUrl);
        }
    }

    /**
     * Applies computeBounds to this view's layout params only when something changed, then always
     * places the children. The layout is a 45dp header with 55dp buttons at each end and the title
     * between them, a 1dp divider at 44dp, and the WebView filling the rest. Requires the layout
     * params to be AbsoluteLayoutParams.
     */
    public final void layoutChildren() {
        if (this.computeBounds()) {
            AbsoluteLayoutParams lp = (AbsoluteLayoutParams) this.getLayoutParams();
            lp.x = 0;
            lp.y = this.offsetY;
            lp.width = this.width;
            lp.height = this.height;
            this.setLayoutParams(lp);
        }
        this.app.setGroupLayout(this.container, 0, 0, this.width, (int) (45.0F * APP.density));
        this.app.setViewLayout(this.backButton, 0, 0, (int) (55.0F * APP.density), (int) (45.0F * APP.density));
        this.app.setViewLayout(this.titleLabel, (int) (55.0F * APP.density), 0, this.width - (int) (110.0F * APP.density), (int) (45.0F * APP.density));
        this.app.setViewLayout(this.reloadButton, this.width - (int) (55.0F * APP.density), 0, (int) (55.0F * APP.density), (int) (45.0F * APP.density));
        this.app.setGroupLayout(this.divider, 0, (int) (44.0F * APP.density), this.width, (int) (1.0F * APP.density));
        // The error views stack around the midline: the title 30dp above height/2, the message at
        // height/2, and the 50dp retry button 35dp below. For example, width 720, height 1200 and
        // density 2 put the retry button at x 310, y 670.
        APP.setViewLayout(this.errorTitle, (int) (15.0F * APP.density), this.height / 2 - (int) (30.0F * APP.density), this.width - (int) (30.0F * APP.density), (int) (30.0F * APP.density));
        this.app.setViewLayout(this.errorMessage, (int) (15.0F * APP.density), this.height / 2, this.width - (int) (30.0F * APP.density), (int) (25.0F * APP.density));
        this.app.setViewLayout(this.retryButton, this.width / 2 - (int) (25.0F * APP.density), this.height / 2 + (int) (35.0F * APP.density), (int) (50.0F * APP.density), (int) (30.0F * APP.density));
        this.app.setGroupLayout(this.webView, 0, (int) (45.0F * APP.density), this.width, this.height - (int) (45.0F * APP.density));
        // The spinner sits near the centre of the area below the header, at (height + 50dp) / 2.
        // With width 720, height 1200 and density 2, that gives y = 650 - 40 = 610 and x = 360 -
        // 40 = 320.
        this.app.setViewLayout(this.progressBar, this.width / 2 - (int) (20.0F * APP.density), (this.height + (int) (50.0F * APP.density)) / 2 - (int) (20.0F * APP.density), (int) (40.0F * APP.density), (int) (40.0F * APP.density));
        Iterator localIterator = this.children.iterator();
        while (localIterator.hasNext()) {
            Object child = localIterator.next();
            if (child instanceof WebPanelView) {
                ((WebPanelView) child).layoutViews();
            }
        }
    }

    /**
     * Nulling the field after cancel makes repeated calls no-ops until a new timer is assigned.
     */
    public final void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
