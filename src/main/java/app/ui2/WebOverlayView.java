/*
 * Shows a web page in a full-screen overlay under a fixed 45dp header, with an error panel and a
 * spinner laid over the same area, and places every view by hand in pixel coordinates. loadProfile
 * rebuilds the session cookies for the first configured host and loads its profile page. The page
 * talks back through APPLINK, which turns JSON commands into local broadcasts, external intents or
 * tasks posted to the view's handler. showError swaps the web view for the error panel, and reset
 * hides the overlay and stops its receivers. layoutChildren must run after the screen or config
 * changes so that the size computed by updateDimensions is applied.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.IntentFactory;
import app.chatui.DrawableFactory;
import app.chatui.PageClient;
import app.model.AppConfig;
import app.model.AppState;
import app.ui.AbsoluteLayoutParams;
import com.zego.ve.d_2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.graphics.drawable.DrawableCompat;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import androidx.core.content.ContextCompat;

public final class WebOverlayView extends AbsoluteLayout_V1 {
    /**
     * Used as the layout y. updateDimensions sets it to frameRate - rank when rank exceeds
     * frameRate, otherwise to 0, so it is never positive.
     */
    public int scrollOffset = 0;
    /**
     * Overlay size in pixels, recomputed by updateDimensions and used for every child position in
     * layoutChildren.
     */
    public int contentWidth = 0;
    public int contentHeight = 0;
    public int pageState = 0;
    /**
     * Counts UID_LOGON retries in APPLINK and stays between 0 and 3 there. CLOSE, LINK, FINISH,
     * the giving-up path and reset set it back to 0.
     */
    public int retryCount = 0;
    public boolean loading = false;
    public boolean needsReload = false;
    public long timestamp = 0L;
    /**
     * Created on the thread that builds the view. APPLINK is called on a WebView background
     * thread, so it posts view work here to run back on this thread.
     */
    public final Handler handler = new Handler();
    /**
     * cancelRetry cancels and clears this; showError and the UID_LOGON path call cancelRetry
     * first.
     */
    public Timer retryTimer = null;
    public final APP app;
    /**
     * Entries that are WebPanelView get layoutViews called at the end of layoutChildren; other
     * entries are skipped.
     */
    public final ArrayList children = new ArrayList();
    public AbsoluteLayout_V1 container;
    public TextView titleView;
    public Button backButton;
    public TextView versionView;
    public AbsoluteLayout_V1 dividerView;
    public TextView errorTitleView;
    public TextView errorMessageView;
    public Button retryButton;
    public WebView webView;
    public ProgressBar progressBar;

    public String profileUrl = "";
    /**
     * reset unregisters both receivers from LocalBroadcastManager.
     */
    public final MessageReceiver statusReceiver;
    public final MessageReceiver linkReceiver;

    public WebOverlayView(Context context) {
        super(context);
        // Codes 0 to 3 keep apart the listeners that go to the root, the back button, the version
        // label and the retry button below.
        ClickHandler rootClick = new ClickHandler(this, 0);
        ClickHandler backClick = new ClickHandler(this, 1);
        ClickHandler versionClick = new ClickHandler(this, 2);
        ClickHandler retryClick = new ClickHandler(this, 3);
        statusReceiver = new MessageReceiver(this, 1);
        PageClient webClient = new PageClient(this, 5);
        linkReceiver = new MessageReceiver(this, 0);
        app = APP.instance;

        setVisibility(View.INVISIBLE);
        setBackgroundColor(0xfff7f7f7);
        // Setting a click listener makes the root clickable, so taps on the overlay background are
        // consumed here instead of reaching the views behind it.
        setOnClickListener(rootClick);

        container = new AbsoluteLayout_V1(getContext());
        {
            container.setBackgroundColor(0xffffffff);
            addView(container);
            titleView = new TextView(getContext());
            {
                // Style 1 is bold and unit 1 is dp, as in every setTextSize call here; gravity 17
                // centres the text.
                titleView.setTypeface(titleView.getTypeface(), 1);
                titleView.setTextSize(1, 15.0F);
                titleView.setTextColor(0xff333333);
                titleView.setGravity(17);
                AppConfig config = AppState.config;
                // config.retryCount selects the text. 1 gives Simplified Chinese, and 2 or any
                // other value gives Traditional Chinese. The same choice recurs for every label
                // and in showError.
                switch (config.retryCount) {
                    case 1:
                        titleView.setText("主目录");
                        break;
                    case 2:
                        titleView.setText("主目錄");
                        break;
                    default:
                        titleView.setText("主目錄");
                }

                container.addView(titleView);
            }

            Drawable backIcon = ContextCompat.getDrawable(getContext(), R.drawable.top_back);
            // mutate gives this copy its own state, so the grey tint does not spread to other
            // users of the top_back drawable.
            Drawable backDrawable = DrawableCompat.wrap(backIcon).mutate();
            DrawableCompat.setTint(backDrawable, 0xff333333);
            backButton = new Button(getContext());
            {
                backButton.setBackgroundResource(R.drawable.btn_background);
                backButton.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
                backButton.setPadding((int) (APP.density * 15.0F), 0, 0, 0);
                backButton.setOnClickListener(backClick);
            }

            if (Build.VERSION.SDK_INT >= 21) {
                d_2.x(backButton);
            }

            backButton.setVisibility(View.INVISIBLE);
            container.addView(backButton);
            versionView = new TextView(getContext());
            {
                versionView.setTextColor(0xff333333);
                versionView.setTextSize(1, 15.0F);
                // Gravity 8388629 is end plus vertical centre, so the version text sits against
                // the right side of its box.
                versionView.setGravity(8388629);
                AppConfig config = AppState.config;
                versionView.setText(String.format(Locale.getDefault(), "v%s", config.versionName));
                versionView.setOnClickListener(versionClick);
                container.addView(versionView);
            }

            dividerView = new AbsoluteLayout_V1(getContext());
            {
                dividerView.setBackgroundColor(0xffe5e5e5);
                container.addView(dividerView);
            }
        }

        // The error title, message and retry button all start hidden and are shown together by
        // showError.
        errorTitleView = new TextView(getContext());
        {
            errorTitleView.setTextColor(0xff000000);
            errorTitleView.setTextSize(1, 17.0F);
            errorTitleView.setGravity(17);
            errorTitleView.setVisibility(View.INVISIBLE);
            addView(errorTitleView);
            errorMessageView = new TextView(getContext());
            {
                errorMessageView.setTextColor(0xff808080);
                errorMessageView.setTextSize(1, 15.0F);
                errorMessageView.setGravity(17);
                errorMessageView.setVisibility(View.INVISIBLE);
                addView(errorMessageView);
                // Gives the retry button 5dp rounded corners and a 1dp grey outline, both scaled
                // by density.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(5.0F * APP.density);
                drawable.setStroke((int) (1.0F * APP.density), 0xffaaaaaa);
                retryButton = new Button(getContext());
                {
                    retryButton.setPadding(0, 0, 0, 0);
                    retryButton.setTextColor(0xff000000);
                    retryButton.setTextSize(1, 13.0F);
                    retryButton.setBackground(drawable);
                    retryButton.setGravity(17);
                    retryButton.setOnClickListener(retryClick);
                    AppConfig config = AppState.config;
                    if (1 == config.retryCount) {
                        retryButton.setText("重试");
                    } else if (2 == config.retryCount) {
                        retryButton.setText("重試");
                    } else {
                        retryButton.setText("重試");
                    }
                }

                retryButton.setVisibility(View.INVISIBLE);
                addView(retryButton);
            }
        }

        webView = new WebView(getContext());
        {
            // Cache mode 2 is LOAD_NO_CACHE, so every load goes to the network.
            webView.getSettings().setCacheMode(2);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            // Page scripts see this object as window.APP. On API 17+ only its @JavascriptInterface
            // methods, here APPLINK, can be called from the page.
            webView.addJavascriptInterface(this, "APP");
            webView.setWebViewClient(webClient);
            addView(webView);
        }

        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleInverse);
        {
            progressBar.setIndeterminate(true);
            if (Build.VERSION.SDK_INT >= 21) {
                progressBar.getIndeterminateDrawable().setColorFilter(0xffaaaaaa, PorterDuff.Mode.SRC_IN);
            }

            addView(progressBar);
        }
    }

    /*
     * Show the error screen for the status in the bundle
     */
    public static void showError(WebOverlayView screen, Bundle bundle) {
        // A missing STAT reads as "", which matches no branch. The texts then keep their earlier
        // values, but the panel is still shown below. All matches ignore case.
        String state = bundle.getString("STAT", "");
        AppConfig config = AppState.config;
        if (state.equalsIgnoreCase("NETWORK")) {
            switch (config.retryCount) {
                case 1:
                    screen.errorTitleView.setText("无法联机");
                    break;
                case 2:
                    screen.errorTitleView.setText("無法連線");
                    break;
                default:
                    screen.errorTitleView.setText("無法連線");
            }
            switch (config.retryCount) {
                case 1:
                    screen.errorMessageView.setText("网络连接异常，请检查网络设置后重试。");
                    break;
                case 2:
                    screen.errorMessageView.setText("請檢查你的網路連線後再試一次。");
                    break;
                default:
                    screen.errorMessageView.setText("請檢查你的網路連線後再試一次。");
            }
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("SYS")) {
            switch (config.retryCount) {
                case 1:
                    screen.errorTitleView.setText("系统错误");
                    break;
                case 2:
                    screen.errorTitleView.setText("系統錯誤");
                    break;
                default:
                    screen.errorTitleView.setText("系統錯誤");
            }
            switch (config.retryCount) {
                case 1:
                    screen.errorMessageView.setText("请联系客服人员。");
                    break;
                case 2:
                    screen.errorMessageView.setText("請聯繫客服人員。");
                    break;
                default:
                    screen.errorMessageView.setText("請聯繫客服人員。");
            }
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("RE")) {
            switch (config.retryCount) {
                case 1:
                    screen.errorTitleView.setText("系统繁忙");
                    break;
                case 2:
                    screen.errorTitleView.setText("系統忙碌中");
                    break;
                default:
                    screen.errorTitleView.setText("系統忙碌中");
            }
            switch (config.retryCount) {
                case 1:
                    screen.errorMessageView.setText("请稍后再试一次。");
                    break;
                case 2:
                    screen.errorMessageView.setText("請稍候再試一次。");
                    break;
                default:
                    screen.errorMessageView.setText("請稍候再試一次。");
            }
        }

        // Whatever the status, loading ends and any retry timer is cancelled. The spinner and the
        // web view are hidden behind the error panel.
        screen.loading = false;
        screen.cancelRetry();
        screen.progressBar.setVisibility(View.INVISIBLE);
        screen.errorTitleView.setVisibility(View.VISIBLE);
        screen.errorMessageView.setVisibility(View.VISIBLE);
        screen.retryButton.setVisibility(View.VISIBLE);
        screen.webView.setVisibility(View.INVISIBLE);
        bundle.toString();

    }

    /**
     * Called by the page as APP.APPLINK(json). The JSON must hold ACTION; bad JSON or a missing
     * key throws JSONException, which is caught at the end, so the call does nothing. Actions
     * match ignoring case, and unknown ones are ignored.
     */
    @JavascriptInterface
    public void APPLINK(String str) {
        try {
            JSONObject obj = new JSONObject(str);
            String action = obj.getString("ACTION");
            Handler handler = this.handler;
            if (action.equalsIgnoreCase("CLOSE")) {
                retryCount = 0;
                handler.post(new DeferredTask(this, 3));
                return;
            }

            if (action.equalsIgnoreCase("URL")) {
                // The system opens U with ACTION_VIEW from the current activity. If no app can
                // handle it, the exception is caught and nothing else happens.
                String url = obj.getString("U");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                try {
                    app.currentActivity.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    e2.getMessage();
                }
                return;
            }

            if (action.equalsIgnoreCase("LINK")) {
                retryCount = 0;
                // LINK needs P, T, U and TAR, and any missing key throws before anything is sent.
                // They are sent on as a local JS_LINK_ACTION broadcast with STAT set to LINK and
                // an empty ERR.
                String PUT = obj.getString("P");
                String TITLE = obj.getString("T");
                String URL = obj.getString("U");
                String TARGET = obj.getString("TAR");
                Intent intent = new Intent("JS_LINK_ACTION");
                intent.putExtra("STAT", "LINK");
                intent.putExtra("ERR", "");
                intent.putExtra("PUT", PUT);
                intent.putExtra("TITLE", TITLE);
                intent.putExtra("URL", URL);
                intent.putExtra("TARGET", TARGET);
                intent.putExtra("ACTION", action);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                return;
            }

            if (action.equalsIgnoreCase("FINISH")) {
                retryCount = 0;
                handler.post(new DeferredTask(this, 4));
                return;
            }

            if (action.equalsIgnoreCase("UID_LOGOUT")) {
                // Logout leaves retryCount as it is.
                handler.post(new DeferredTask(this, 0));
                return;
            }

            if (action.equalsIgnoreCase("UID_LOGON")) {
                // retry up to three times with a delay before giving up
                if (retryCount < 3) {
                    // Example: three UID_LOGON calls each schedule task 1 for 15 s later while
                    // counting 1, 2, 3; the fourth call posts task 2 at once and resets the count.
                    // cancelRetry touches only retryTimer, so tasks already posted stay queued.
                    retryCount++;
                    cancelRetry();
                    handler.postDelayed(new DeferredTask(this, 1), 15000L);
                    return;
                }

                retryCount = 0;
                cancelRetry();
                handler.post(new DeferredTask(this, 2));
            }
        } catch (JSONException err) {
            err.getMessage();
        }
    }

    /**
     * Returns the overlay to its hidden idle state. It clears pageState and the logon retry count
     * and stops listening for both local broadcasts.
     */
    public final void reset() {
        pageState = 0;
        setVisibility(View.INVISIBLE);
        retryCount = 0;
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(linkReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(statusReceiver);
    }

    /**
     * Returns true if any of the three values changed, so layoutChildren rewrites its params only
     * when needed. Example: a 1080×1920 screen at density 3, with gift, levelCap and pointsPerTurn
     * 0, frameRate 24 and rank 80, gives a 1080×1746 content area and an offset of -56.
     */
    public final boolean updateDimensions() {
        boolean changed = false;
        int tmp_scrollOffset = scrollOffset;
        int tmp_contentWidth = contentWidth;
        int tmp_contentHeight = contentHeight;
        APP app = this.app;
        // When getScreenOrientation returns 2, the two screen fields are used swapped.
        if (app.getScreenOrientation() == 2 /* landscape */) {
            contentWidth = app.screenHeight;
            contentHeight = app.screenWidth;
        } else {
            contentWidth = app.screenWidth;
            contentHeight = app.screenHeight;
        }

        contentWidth -= AppState.config.gift;
        contentWidth -= AppState.config.levelCap;
        contentHeight -= AppState.config.pointsPerTurn;
        contentHeight -= AppState.config.frameRate;
        contentHeight -= (int) (50.0F * APP.density);
        // With rank 20 and frameRate 24 the offset stays 0.
        if (AppState.config.rank > AppState.config.frameRate) {
            scrollOffset = -AppState.config.rank + AppState.config.frameRate;
        } else {
            scrollOffset = 0;
        }

        if (tmp_contentWidth != contentWidth || tmp_contentHeight != contentHeight) {
            changed = true;
        }
        if (tmp_scrollOffset != scrollOffset) {
            changed = true;
        }

        return changed;
    }

    public final void loadProfile() {
        needsReload = false;
        profileUrl = String.format("%s/V/?PUT=a_profile", AppState.config.hosts.get(0));
        String url = ((String) AppState.config.hosts.get(0)).replace("http://", "");
        url = url.replace("https://", "");
        CookieManager cookieManager = CookieManager.getInstance();
        StringBuilder cookie = new StringBuilder("AID=");
        cookieManager.setAcceptCookie(true);
        // All existing cookies are removed first, so no value from an earlier session remains
        // alongside these.
        cookieManager.removeAllCookie();
        // LTYPE is A only when channelTag equals LA, ignoring case; otherwise it is U.
        if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
            cookieManager.setCookie(url, "LTYPE=A");
        } else {
            cookieManager.setCookie(url, "LTYPE=U");
        }

        // Each call gets the builder, a value, the manager, the cookie URL and the next prefix,
        // and its result is passed on to the next call. The builder started as AID=.
        cookie = DrawableFactory.appendCookie(cookie, AppState.emptyRecord.key, cookieManager, url, "TOKEN=");
        cookie = DrawableFactory.appendCookie(cookie, AppState.emptyRecord.category, cookieManager, url, "DID=");
        cookie = DrawableFactory.appendCookie(cookie, app.deviceId, cookieManager, url, "FID=");
        cookie = DrawableFactory.appendCookie(cookie, AppState.config.fid, cookieManager, url, "WEBID=");
        cookie = DrawableFactory.appendCookie(cookie, AppState.config.userType, cookieManager, url, "SYS_LANG=");

        // config.retryCount is appended to the builder last, and the builder's full text is then
        // set as one cookie.
        cookie.append(AppState.config.retryCount);
        cookieManager.setCookie(url, cookie.toString());
        cookieManager.setCookie(url, "VER=" + AppState.config.versionCode);
        cookieManager.setCookie(url, "IS_APP=1");

        // The cookie writes are flushed before loadUrl below. API 21+ uses flush; older versions
        // use CookieSyncManager.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(getContext());
            CookieSyncManager.getInstance().sync();
        }

        webView.loadUrl(profileUrl);
    }

    /**
     * Applies the result of updateDimensions to this view's own params, then places every child
     * from contentWidth, contentHeight and density. The parent must supply AbsoluteLayoutParams,
     * or the cast fails.
     */
    public final void layoutChildren() {
        if (updateDimensions()) // check if dimensions changed
        {
            // apply the new size and offset
            AbsoluteLayoutParams param = (AbsoluteLayoutParams) getLayoutParams();
            AbsoluteLayoutParams absoluteParams = param;
            absoluteParams.x = 0;
            absoluteParams.y = scrollOffset;
            absoluteParams.width = contentWidth;
            absoluteParams.height = contentHeight;
            setLayoutParams(param);
        }

        APP app = this.app;
        float f = APP.density;

        // position each element according to current dimensions
        app.setGroupLayout(container, 0, 0, contentWidth, (int) (45.0F * f));
        // The header is 45dp high. The back button is 55dp wide at the left. The title starts at
        // 115dp and is contentWidth - 230dp wide, leaving 115dp on each side. The version label
        // fills the 100dp before the last 15dp. At density 2 and width 720, the title spans x 230
        // to 490.
        app.setViewLayout(backButton, 0, 0, (int) (55.0F * f), (int) (f * 45.0F));
        app.setViewLayout(
                titleView,
                (int) (115.0F * f),
                0,
                contentWidth - (int) (230.0F * f),
                (int) (f * 45.0F)
        );
        app.setViewLayout(
                versionView,
                contentWidth - (int) (f * 115.0F),
                0,
                (int) (100.0F * f),
                (int) (f * 45.0F)
        );
        // The divider fills the header's last 1dp row, at y 44dp.
        app.setGroupLayout(
                dividerView,
                0,
                (int) (44.0F * f),
                contentWidth,
                (int) (f * 1.0F)
        );
        // The 30dp error title ends at the vertical midline, and the 25dp message starts there.
        // The 50×30dp retry button is centred 35dp below the midline, 10dp under the message.
        int titleHeight = (int) (f * 30.0F);
        DrawableFactory.layoutInsetView(
                contentWidth,
                titleHeight,
                app,
                errorTitleView,
                (int) (f * 15.0F),
                contentHeight / 2 - titleHeight,
                titleHeight
        );
        app.setViewLayout(
                errorMessageView,
                (int) (f * 15.0F),
                contentHeight / 2,
                contentWidth - (int) (f * 30.0F),
                (int) (25.0F * f)
        );
        app.setViewLayout(
                retryButton,
                contentWidth / 2 - (int) (f * 25.0F),
                contentHeight / 2 + (int) (f * 35.0F),
                (int) (f * 50.0F),
                (int) (f * 30.0F)
        );
        // The web view fills everything below the 45dp header.
        app.setGroupLayout(webView, 0, (int) (f * 45.0F), contentWidth, contentHeight - (int) (f * 45.0F));

        // center loading progress bar
        int progressSize = (int) (40.0F * f);
        int progressLeft = contentWidth / 2 - progressSize / 2;
        // Example: contentHeight 1746 at density 3 gives a 120px spinner whose top is (1746 + 150)
        // / 2 - 60 = 888.
        int progressTop = (contentHeight + (int) (f * 50.0F)) / 2 - progressSize / 2;
        app.setViewLayout(progressBar, progressLeft, progressTop, progressSize, progressSize);

        for (int i = 0; i < children.size(); i++) {
            View view = (View) children.get(i);
            if (view instanceof WebPanelView) {
                ((WebPanelView) view).layoutViews();
            }
        }
    }

    /**
     * Cancels the pending retry timer, if any.
     */
    public final void cancelRetry() {
        // Timer.cancel drops the timer's scheduled tasks. Clearing the field makes a second call
        // do nothing.
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }
}
