/*
 * Builds the host card's views once in the constructor, then drives them through show, loadPage
 * and hide. show stores the room and reloads the page; only on the first call does it attach the
 * page bridge, page client and A_SHOW_OK receiver before sliding in, and hide reverses the visible
 * part. loadPage rewrites the session cookies for the first host and loads the room's page; the
 * page reports back through APPLINK, and failures end in applyStatus. layoutChildren computes
 * every child's bounds from the screen size and runs before the card appears.
 */
package app.chatui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.connectivity.ActionReceiver;
import app.model.AppConfig;
import app.model.AppState;
import app.model.UserEntry;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Host card shown over the room or the lobby (APP.toolbar): a web page with the host's profile for
 * the room in {@code room}, and buttons to follow, enter, send a gift, rate and buy points
 * (ActionClickListener actions 1, 7, 10, 9 and 8). It slides up in show() and down in hide().
 * Page loads are watched by PageClient kind 0 and ChatTimerTask kind 0 (LoadingAction), which
 * retry up to three times and then show applyStatus's NETWORK screen.
 */
public final class WebOverlayView extends AbsoluteLayout_V1 {
    public final APP app;
    /**
     * The room whose page is shown; loadPage and updateLikeButton do nothing while it is null.
     */
    public UserEntry room = null;
    // 1 while shown
    public int state = 0;
    /**
     * The y the card takes while shown, set by layoutChildren; it is 0 or negative.
     */
    public int offsetY = 0;
    /**
     * The card's size after layoutChildren subtracts the insets; screenHeight is also the slide
     * distance of show and hide.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Retries of the current load; hide, CLOSE and FINISH set it back to 0.
     */
    public int retryCount = 0;
    // true once the page has finished loading; scripts are run only then
    public boolean loading = false;
    // set by the first onPageStarted of a load
    public boolean loadStarted = false;
    public Timer loadTimer = null;
    /**
     * Created on the constructing thread, so the posts from APPLINK run there.
     */
    public final Handler handler = new Handler();
    public String pageUrl = "";
    public final ArrayList entries = new ArrayList();
    /**
     * Registered in show for A_SHOW_OK on the local broadcast manager.
     */
    public final ActionReceiver showOkReceiver;

    public AbsoluteLayout_V1 header;
    public TextView titleView;
    public Button closeButton;
    public Button reloadButton;
    public AbsoluteLayout_V1 divider;
    public SwipeRefreshLayout refreshLayout;
    public WebView webView;
    public ProgressBar progressBar;
    public ImageView errorIcon;
    public TextView errorText;
    public Button retryButton;
    public AbsoluteLayout_V1 buttonBar;
    public Button likeButton;
    public Button enterButton;
    public Button giftButton;
    public Button voteButton;
    public Button buyButton;

    public WebOverlayView(Context context) {
        super(context);
        this.app = APP.instance;
        this.showOkReceiver = new ActionReceiver(12, this);
        // The card stays hidden until show makes it visible, so an unshown card takes no touches.
        setVisibility(INVISIBLE);
        setBackgroundColor(0xfff7f7f7);
        // Taps on empty parts of the card stay on the card.
        setOnClickListener(new ActionClickListener(this, 2));

        header = new AbsoluteLayout_V1(getContext());
        header.setBackgroundColor(0xffffffff);
        addView(header);
        titleView = new TextView(getContext());
        titleView.setTypeface(titleView.getTypeface(), 1);
        titleView.setTextSize(1, 15.0F);
        titleView.setTextColor(0xff333333);
        titleView.setGravity(17);
        header.addView(titleView);
        closeButton = new Button(getContext());
        closeButton.setBackgroundResource(R.drawable.btn_background);
        closeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_back, 0, 0, 0);
        closeButton.setPadding((int) (APP.density * 15.0F), 0, 0, 0);
        closeButton.setOnClickListener(new ActionClickListener(this, 3));
        header.addView(closeButton);
        reloadButton = new Button(getContext());
        reloadButton.setBackgroundResource(R.drawable.btn_background);
        reloadButton.setTextSize(1, 13.0F);
        reloadButton.setTextColor(0xff333333);
        // A config.retryCount of 1 selects the first text of each two-text pair, here and
        // throughout the card.
        reloadButton.setText(AppState.config.retryCount == 1 ? "刷新" : "重新整理");
        reloadButton.setOnClickListener(new ActionClickListener(this, 6));
        header.addView(reloadButton);
        divider = new AbsoluteLayout_V1(getContext());
        divider.setBackgroundColor(0xffe5e5e5);
        header.addView(divider);

        refreshLayout = new SwipeRefreshLayout(getContext());
        // A pull on the page reloads it through the same loadPage that show calls.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage();
            }
        });
        addView(refreshLayout);
        webView = new WebView(getContext());
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so every load fetches the page afresh; a wide
        // viewport with overview mode fits the page to the card's width.
        webView.getSettings().setCacheMode(2);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // JavaScript must stay on for the page to call the APP bridge that show attaches.
        webView.getSettings().setJavaScriptEnabled(true);
        refreshLayout.addView(webView, new FrameLayout.LayoutParams(-1, -1));

        errorIcon = new ImageView(getContext());
        errorIcon.setImageResource(R.drawable.group);
        // The error icon, text and retry button start hidden; applyStatus shows them and loadPage
        // hides them again.
        errorIcon.setVisibility(INVISIBLE);
        addView(errorIcon);
        errorText = new TextView(getContext());
        errorText.setTextColor(0xff808080);
        errorText.setTextSize(1, 15.0F);
        errorText.setGravity(17);
        errorText.setVisibility(INVISIBLE);
        addView(errorText);
        GradientDrawable retryBackground = new GradientDrawable();
        retryBackground.setCornerRadius(5.0F * APP.density);
        retryBackground.setStroke((int) (1.0F * APP.density), 0xffaaaaaa);
        retryButton = new Button(getContext());
        retryButton.setPadding(0, 0, 0, 0);
        retryButton.setTextColor(0xff000000);
        retryButton.setTextSize(1, 13.0F);
        retryButton.setBackground(retryBackground);
        retryButton.setText(AppState.config.retryCount == 1 ? "重试" : "重試");
        retryButton.setOnClickListener(new ActionClickListener(this, 4));
        retryButton.setVisibility(INVISIBLE);
        addView(retryButton);

        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleInverse);
        progressBar.setIndeterminate(true);
        // The tint is applied only from API 21; older devices keep the default spinner colour.
        if (Build.VERSION.SDK_INT >= 21) {
            progressBar.getIndeterminateDrawable().setColorFilter(0xffaaaaaa, PorterDuff.Mode.SRC_IN);
        }
        addView(progressBar);

        buttonBar = new AbsoluteLayout_V1(getContext());
        buttonBar.setBackgroundColor(0xffffffff);
        addView(buttonBar);
        boolean simplified = AppState.config.retryCount == 1;
        likeButton = addBarButton(simplified ? "追踪" : "追蹤", 1);
        giftButton = addBarButton(simplified ? "送礼" : "送禮", 10);
        voteButton = addBarButton(simplified ? "评价" : "評價", 9);
        buyButton = addBarButton(simplified ? "储值" : "儲值", 8);
        // layoutChildren places the bar buttons left to right as like, gift, vote, buy and enter,
        // whatever order they are created in here.
        enterButton = addBarButton(simplified ? "进入包厢" : "進入包廂", 7);
    }

    /**
     * Creates a bar button in the shared style with an ActionClickListener carrying action, adds
     * it to buttonBar and returns it for the field.
     */
    public final Button addBarButton(String text, int action) {
        Button button = new Button(getContext());
        button.setBackgroundResource(R.drawable.btn_background);
        button.setTextSize(1, 14.0F);
        button.setTextColor(0xff333333);
        button.setText(text);
        button.setOnClickListener(new ActionClickListener(this, action));
        buttonBar.addView(button);
        return button;
    }

    /**
     * Shows the error screen for a STAT of NETWORK, SYS or RE (any other STAT only ends the
     * load). It stops the load watch, so it is also how the retry chain ends.
     */
    public static void applyStatus(WebOverlayView view, Bundle bundle) {
        String stat = bundle.getString("STAT", "");
        boolean simplified = AppState.config.retryCount == 1;
        if (stat.equalsIgnoreCase("NETWORK")) {
            view.errorText.setText(simplified ? "网络连接异常，请检查网络设置后重试。" : "請檢查你的網路連線後再試一次。");
        } else if (stat.equalsIgnoreCase("SYS")) {
            view.errorText.setText(simplified ? "系统错误，请联系客服人员。" : "系統錯誤，請聯繫客服人員。");
        } else if (stat.equalsIgnoreCase("RE")) {
            view.errorText.setText(simplified ? "系统繁忙，请稍后再试一次。" : "系統忙碌中，請稍候再試一次。");
        } else {
            view.cancelTimer();
            view.progressBar.setVisibility(INVISIBLE);
            return;
        }
        // Clearing both flags and the timer leaves the card as if no load were running, until
        // loadPage runs again, which hides the error parts and shows the page.
        view.loading = false;
        view.loadStarted = false;
        view.cancelTimer();
        // setRefreshing(false) stops the swipe spinner when the failed load came from a pull.
        view.refreshLayout.setRefreshing(false);
        view.progressBar.setVisibility(INVISIBLE);
        view.webView.setVisibility(INVISIBLE);
        view.errorIcon.setVisibility(VISIBLE);
        view.errorText.setVisibility(VISIBLE);
        view.retryButton.setVisibility(VISIBLE);
    }

    /**
     * Opens the card for a room. A second call while it is shown only switches the room.
     */
    public final void show(UserEntry room) {
        this.room = room;
        titleView.setText(room.name);
        updateLikeButton();
        // These three steps run on every call; the steps after the check run once per showing, so
        // the bridge, client and receiver are not added twice.
        loadPage();
        if (this.state == 1) {
            return;
        }
        this.state = 1;
        webView.addJavascriptInterface(this, "APP");
        webView.setWebViewClient(new PageClient(this, 0));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(showOkReceiver, new IntentFilter("A_SHOW_OK"));
        // layoutChildren runs after state becomes 1, so it already places the card at offsetY; the
        // explicit y below sets the same value.
        layoutChildren();
        AbsoluteLayoutParams params = (AbsoluteLayoutParams) getLayoutParams();
        params.y = this.offsetY;
        setLayoutParams(params);
        bringToFront();
        setVisibility(VISIBLE);
        // The slide starts one card height below the card's final place and reaches it in 300 ms.
        Animation slideIn = new TranslateAnimation(0.0F, 0.0F, this.screenHeight, 0.0F);
        slideIn.setAnimationListener(new PanelAnimationListener2(this, 0));
        slideIn.setDuration(300L);
        startAnimation(slideIn);
    }

    /**
     * Slides the card out; PanelAnimationListener2 kind 1 then parks it, drops the page bridge and
     * the A_SHOW_OK receiver.
     */
    public final void hide() {
        if (this.state != 1) {
            return;
        }
        // state drops to 0 first, so a second hide while the card slides out returns at once.
        this.state = 0;
        this.retryCount = 0;
        cancelTimer();
        // The load watch is stopped and the load halted, so no retry starts while the card is
        // leaving.
        webView.stopLoading();
        Animation slideOut = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.screenHeight);
        slideOut.setAnimationListener(new PanelAnimationListener2(this, 1));
        slideOut.setDuration(300L);
        startAnimation(slideOut);
    }

    /**
     * Loads the host page of the room, with the member's session in cookies as the other web
     * pages of the app send it.
     */
    public final void loadPage() {
        if (this.room == null) {
            return;
        }
        AppConfig config = AppState.config;
        // Resetting both flags and hiding the error parts makes every load, including a retry,
        // start from the same state.
        this.loading = false;
        this.loadStarted = false;
        this.errorIcon.setVisibility(INVISIBLE);
        this.errorText.setVisibility(INVISIBLE);
        this.retryButton.setVisibility(INVISIBLE);
        this.webView.setVisibility(VISIBLE);
        // The room's aid is URL-encoded into the query, so an aid of "A 1" ends the URL with
        // AID=A%201.
        this.pageUrl = String.format("%s/U/?PUT=a_info&AID=%s", config.hosts.get(0), Uri.encode(this.room.aid));
        // Cookies are set by host name, so the scheme is stripped from the first host.
        String host = ((String) config.hosts.get(0)).replace("http://", "").replace("https://", "");
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // All existing cookies are removed first, so only this member's values remain for the
        // page.
        cookieManager.removeAllCookie();
        // LTYPE is A when config.channelTag is LA in any case, else U.
        cookieManager.setCookie(host, config.channelTag.equalsIgnoreCase("LA") ? "LTYPE=A" : "LTYPE=U");
        // The chain starts with UID= and hands each call a value and the name of the next cookie;
        // what the last call returns gets config.retryCount appended and is stored as one cookie.
        StringBuilder cookie = new StringBuilder("UID=");
        cookie = DrawableFactory.appendCookie(cookie, AppState.emptyRecord.key, cookieManager, host, "TOKEN=");
        cookie = DrawableFactory.appendCookie(cookie, AppState.emptyRecord.category, cookieManager, host, "DID=");
        cookie = DrawableFactory.appendCookie(cookie, app.deviceId, cookieManager, host, "FID=");
        cookie = DrawableFactory.appendCookie(cookie, config.fid, cookieManager, host, "WEBID=");
        cookie = DrawableFactory.appendCookie(cookie, config.userType, cookieManager, host, "SYS_LANG=");
        cookie.append(config.retryCount);
        cookieManager.setCookie(host, cookie.toString());
        cookieManager.setCookie(host, "VER=" + config.versionCode);
        cookieManager.setCookie(host, "IS_APP=1");
        // From API 21, CookieManager.flush persists the cookies; older versions need
        // CookieSyncManager for this.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(getContext());
            CookieSyncManager.getInstance().sync();
        }
        this.webView.loadUrl(this.pageUrl);
    }

    /**
     * The follow button reads "followed" while the room is in the member's list (AppState.filters,
     * refreshed by A_MY_SHOW/A_MY_ADD/A_MY_MOVE, which then send A_SHOW_OK).
     */
    public final void updateLikeButton() {
        if (this.room == null) {
            return;
        }
        boolean listed = false;
        // A linear search of AppState.filters by aid, ignoring case; an empty list leaves the
        // button in its not-followed state.
        for (int i = 0; i < AppState.filters.size(); i++) {
            if (((UserEntry) AppState.filters.get(i)).aid.equalsIgnoreCase(this.room.aid)) {
                listed = true;
                break;
            }
        }
        boolean simplified = AppState.config.retryCount == 1;
        if (listed) {
            likeButton.setText(simplified ? "已追踪" : "已追蹤");
            likeButton.setTextColor(0xff999999);
        } else {
            likeButton.setText(simplified ? "追踪" : "追蹤");
            likeButton.setTextColor(0xff333333);
        }
    }

    /** Stops the 30 s load watch of the current page, if any. */
    public final void cancelTimer() {
        if (this.loadTimer != null) {
            this.loadTimer.cancel();
            // Nulling the field makes a second call a no-op.
            this.loadTimer = null;
        }
    }

    /**
     * Sizes the card to the screen minus the insets, below the status area, like the other
     * full-screen panels, and places its parts: a 45dp header, the page, and a 50dp button bar.
     */
    public final void layoutChildren() {
        AppConfig config = AppState.config;
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; in that case app's screenWidth and
        // screenHeight are swapped before use.
        if (app.getScreenOrientation() == 2) {
            this.screenWidth = app.screenHeight;
            this.screenHeight = app.screenWidth;
        } else {
            this.screenWidth = app.screenWidth;
            this.screenHeight = app.screenHeight;
        }
        // The insets are read from config as they stand: gift plus levelCap come off the width,
        // and pointsPerTurn plus frameRate come off the height.
        this.screenWidth -= config.gift + config.levelCap;
        this.screenHeight -= config.pointsPerTurn + config.frameRate;
        // offsetY is negative only when config.rank exceeds config.frameRate: rank 60 with
        // frameRate 24 gives -36, and any rank up to frameRate gives 0.
        this.offsetY = config.rank > config.frameRate ? -config.rank + config.frameRate : 0;
        AbsoluteLayoutParams params = (AbsoluteLayoutParams) getLayoutParams();
        params.x = 0;
        // A hidden card is parked at y = screenHeight, one card height down; a shown one sits at
        // offsetY.
        params.y = this.state == 1 ? this.offsetY : this.screenHeight;
        params.width = this.screenWidth;
        params.height = this.screenHeight;
        setLayoutParams(params);

        float d = APP.density;
        int w = this.screenWidth;
        int h = this.screenHeight;
        // With density 2 and w 720, the header is 90 px and the bar 100 px. The title starts at
        // 120 px and is 400 px wide, and the reload button starts at 530 px and is 180 px wide.
        int top = (int) (45.0F * d);
        int bar = (int) (50.0F * d);
        APP.setGroupLayout(header, 0, 0, w, top);
        APP.setViewLayout(closeButton, 0, 0, (int) (55.0F * d), top);
        APP.setViewLayout(titleView, (int) (60.0F * d), 0, w - (int) (160.0F * d), top);
        APP.setViewLayout(reloadButton, w - (int) (95.0F * d), 0, (int) (90.0F * d), top);
        // The divider is a line one dp high along the header's bottom edge.
        APP.setGroupLayout(divider, 0, top - (int) d, w, (int) d);
        // The page fills the height between header and bar: h 1280 at density 2 gives 1090 px.
        APP.setViewLayout(refreshLayout, 0, top, w, h - top - bar);
        int iconSize = (int) (60.0F * d);
        // The error parts stack around the vertical centre: the icon ends 40 dp above it, the text
        // starts 30 dp above it, and the retry button starts 5 dp below it.
        APP.setViewLayout(errorIcon, (w - iconSize) / 2, h / 2 - iconSize - (int) (40.0F * d), iconSize, iconSize);
        APP.setViewLayout(errorText, (int) (15.0F * d), h / 2 - (int) (30.0F * d), w - (int) (30.0F * d), (int) (25.0F * d));
        APP.setViewLayout(retryButton, w / 2 - (int) (25.0F * d), h / 2 + (int) (5.0F * d), (int) (50.0F * d), (int) (30.0F * d));
        int spinner = (int) (40.0F * d);
        APP.setViewLayout(progressBar, (w - spinner) / 2, (h - spinner) / 2, spinner, spinner);
        APP.setGroupLayout(buttonBar, 0, h - bar, w, bar);
        Button[] buttons = {likeButton, giftButton, voteButton, buyButton, enterButton};
        // Integer division leaves the remainder empty at the right: w 722 gives five 144 px
        // buttons and 2 px unused.
        int each = w / buttons.length;
        for (int i = 0; i < buttons.length; i++) {
            APP.setViewLayout(buttons[i], i * each, 0, each, bar);
        }
    }

    /**
     * Page bridge: CLOSE hides the card, FINISH marks the page loaded, URL opens a link in the
     * browser, LINK opens a page in a WebOverlay, UID_LOGOUT logs out and reloads, anything else
     * shows the login panel.
     */
    @JavascriptInterface
    public void APPLINK(String json) {
        // The page calls this on a WebView background thread, so view work is posted to handler;
        // only the URL branch starts an activity directly from here.
        try {
            JSONObject obj = new JSONObject(json);
            String action = obj.getString("ACTION");
            if (action.equalsIgnoreCase("CLOSE")) {
                // A closed or finished page resets retryCount, so the next load gets the full
                // retry allowance.
                this.retryCount = 0;
                this.handler.post(new DelayedAction(this, 0));
            } else if (action.equalsIgnoreCase("FINISH")) {
                this.retryCount = 0;
                this.handler.post(new DelayedAction(this, 1));
            } else if (action.equalsIgnoreCase("URL")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getString("U")));
                try {
                    // When no app can view the link, ActivityNotFoundException is caught and the
                    // tap does nothing.
                    app.currentActivity.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    e2.getMessage();
                }
            } else if (action.equalsIgnoreCase("LINK")) {
                // The card sits on no tab panel that takes JS_LINK_ACTION, so its links open at the
                // root as a WebOverlay (LOADING's APPLINK_ACTION), as the WebOverlay's own do.
                Intent intent = new Intent("APPLINK_ACTION");
                intent.putExtra("STAT", "LINK");
                intent.putExtra("ERR", "");
                // T and U from the page become the overlay's TITLE and URL; a missing key throws
                // JSONException, which is caught below and drops the whole request.
                intent.putExtra("TITLE", obj.getString("T"));
                intent.putExtra("URL", obj.getString("U"));
                intent.putExtra("ACTION", action);
                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
            } else if (action.equalsIgnoreCase("UID_LOGOUT")) {
                this.handler.post(new DelayedAction(this, 3));
            } else {
                this.handler.post(new DelayedAction(this, 5));
            }
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
