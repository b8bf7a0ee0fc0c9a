/*
 * Shows a channel setup web page in an overlay that has a header bar (back, title, publish), an
 * error panel with a retry button, a save button and two spinners. The constructor builds every
 * child and picks each label from AppState.config.retryCount, and layoutChildren places the
 * children inside the area computed by recalculateSize. loadSetupPage writes cookies for the first
 * configured host and loads the page. APPLINK, marked @JavascriptInterface, takes JSON actions and
 * turns each into a PublisherUiTask posted on handler or a JS_LINK_ACTION local broadcast.
 * showError and reset switch the view into its error or idle state.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chatui.DrawableFactory;
import app.chatui.PageClient;
import app.sdk.IntentFactory;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import androidx.core.content.ContextCompat;
import app.ui.AbsoluteLayoutParams;
import androidx.core.graphics.drawable.DrawableCompat;

import com.chat.uuchat.R;
import com.zego.ve.d_2;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

// 直播設定頁
public final class LiveOverlayView extends AbsoluteLayout_V1 {
    /**
     * topOffset, width and height are the overlay's own y offset and size in pixels;
     * recalculateSize sets them and layoutChildren reads them.
     */
    public int topOffset = 0;
    public int width = 0;
    public int height = 0;
    /**
     * reset sets this back to 0, and onConfigurationChanged reloads the page only while it is 1.
     */
    public int state = 0;
    /**
     * Counts consecutive UID_LOGON actions from the page, up to 3; APPLINK sets it back to 0 at
     * that limit and on every other action except U_PUBLISH_ACTION.
     */
    public int retryCount = 0;
    /**
     * showError clears this when the error state replaces the loading state.
     */
    public boolean loading = false;
    /**
     * Cleared at the start of loadSetupPage.
     */
    public boolean reloadPending = false;
    public WebView webView;
    public final APP app = APP.instance;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the view; APPLINK uses it to move UI work off the WebView's JavaScript thread.
     */
    public final Handler handler = new Handler();
    /**
     * In this class the timer is only cancelled and cleared, through cancelTimer.
     */
    public Timer timer = null;
    /**
     * Holds the setup page address last built by loadSetupPage.
     */
    public String url = "";

    public AbsoluteLayout_V1 container;
    public AbsoluteLayout_V1 divider;
    public TextView titleView;
    public TextView errorTitle;
    public TextView errorMessage;
    public ProgressBar pageProgress;
    public ProgressBar publishProgress;
    public Button backButton;
    public Button publishButton;
    public Button retryButton;
    public Button saveButton;

    public LiveOverlayView(Context context) {
        super(context);

        // Each control gets its own ControlClickListener keyed by an index: 0 for the overlay
        // itself, 1 for back, 2 for publish, 3 for retry and 4 for save.
        ControlClickListener root = new ControlClickListener(this, 0);
        ControlClickListener back = new ControlClickListener(this, 1);
        ControlClickListener publish = new ControlClickListener(this, 2);
        ControlClickListener retry = new ControlClickListener(this, 3);
        ControlClickListener save = new ControlClickListener(this, 4);

        // Installed further down as the WebView's client.
        PageClient client = new PageClient(this, 1);

        // The overlay starts hidden; the back button, save button, error views and publish spinner
        // also start invisible and stay so until other code shows them.
        setVisibility(View.INVISIBLE);
        setBackgroundColor(0xFFF7F7F7);
        setOnClickListener(root);
        container = new AbsoluteLayout_V1(getContext());
        container.setBackgroundColor(0xFFFFFFFF);
        addView(container);
        titleView = new TextView(getContext());
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        // AppState.config.retryCount picks the script of the text: 1 gives the simplified-Chinese
        // label, and any other value gives the traditional-Chinese one (the value-2 branch repeats
        // it); every label in this class is chosen the same way.
        int lang = AppState.config.retryCount;
        if (lang != 1) {
            if (lang != 2) {
                titleView.setText("頻道設定");
            } else {
                titleView.setText("頻道設定");
            }
        } else {
            titleView.setText("频道设定");
        }
        container.addView(titleView);
        // The back arrow is wrapped and mutated before tinting, so the gray tint applies to this
        // copy only and not to other users of the same drawable resource.
        Drawable arrow = ContextCompat.getDrawable(getContext(), R.drawable.top_back);
        arrow = DrawableCompat.wrap(arrow);
        arrow = arrow.mutate();
        DrawableCompat.setTint(arrow, 0xFF333333);
        backButton = new Button(getContext());
        backButton.setBackgroundResource(R.drawable.btn_background);
        backButton.setCompoundDrawablesWithIntrinsicBounds(arrow, null, null, null);
        // Pads the arrow 15dp in from the left edge; APP.density turns dp into pixels, e.g. 15 ×
        // 2.0 = 30 px.
        backButton.setPadding((int) (15 * APP.density), 0, 0, 0);
        backButton.setOnClickListener(back);
        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(backButton);
        }
        backButton.setVisibility(View.INVISIBLE);
        container.addView(backButton);
        publishButton = new Button(getContext());
        publishButton.setBackgroundResource(R.drawable.btn_background);
        publishButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        publishButton.setOnClickListener(publish);
        lang = AppState.config.retryCount;
        if (lang != 1) {
            if (lang != 2) {
                publishButton.setText("開播");
            } else {
                publishButton.setText("開播");
            }
        } else {
            publishButton.setText("开播");
        }
        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(publishButton);
        }
        container.addView(publishButton);
        divider = new AbsoluteLayout_V1(getContext());
        divider.setBackgroundColor(0xFFE5E5E5);
        container.addView(divider);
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
        // Rounded outline for the retry button, with 5dp corners and a 1dp gray stroke.
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(5 * APP.density);
        border.setStroke((int) (1 * APP.density), 0xFFAAAAAA);
        retryButton = new Button(getContext());
        retryButton.setPadding(0, 0, 0, 0);
        retryButton.setTextColor(0xFF000000);
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        retryButton.setBackground(border);
        retryButton.setGravity(Gravity.CENTER);
        retryButton.setOnClickListener(retry);
        lang = AppState.config.retryCount;
        if (lang != 1) {
            if (lang != 2) {
                retryButton.setText("重試");
            } else {
                retryButton.setText("重試");
            }
        } else {
            retryButton.setText("重试");
        }
        retryButton.setVisibility(View.INVISIBLE);
        addView(retryButton);
        webView = new WebView(getContext());
        // LOAD_NO_CACHE makes every load fetch the page from the network instead of the cache;
        // wide viewport together with overview mode fits the page's width to the view.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // JavaScript must be on for page scripts to run, including any calls into APPLINK.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(client);
        addView(webView);
        saveButton = new Button(getContext());
        saveButton.setBackgroundResource(R.drawable.form_btn_background);
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        saveButton.setTextColor(Color.WHITE);
        saveButton.setPadding(0, 0, 0, 0);
        saveButton.setOnClickListener(save);
        lang = AppState.config.retryCount;
        if (lang != 1) {
            if (lang != 2) {
                saveButton.setText("儲存");
            } else {
                saveButton.setText("儲存");
            }
        } else {
            saveButton.setText("储存");
        }
        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(saveButton);
        }
        saveButton.setVisibility(View.INVISIBLE);
        addView(saveButton);
        // layoutChildren gives publishProgress the same rectangle as the save button; it starts
        // hidden.
        publishProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleInverse);
        publishProgress.setIndeterminate(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // The gray color filter is applied only on API 21 and above, so older versions keep
            // the default spinner color.
            publishProgress.getIndeterminateDrawable().setColorFilter(0xFFAAAAAA, PorterDuff.Mode.SRC_IN);
        }
        publishProgress.setVisibility(View.INVISIBLE);
        addView(publishProgress);
        // Unlike publishProgress, pageProgress is left visible from the start, so a newly shown
        // overlay displays a loading spinner.
        pageProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleInverse);
        pageProgress.setIndeterminate(true);
        if (Build.VERSION.SDK_INT >= 21) {
            pageProgress.getIndeterminateDrawable().setColorFilter(0xFFAAAAAA, PorterDuff.Mode.SRC_IN);
        }
        addView(pageProgress);
    }

    // Fills in the error texts for the STAT of the bundle and shows the error state.
    public static void showError(LiveOverlayView view, Bundle bundle) {
        // STAT is compared case-insensitively. A missing STAT reads as "" and, like any value
        // other than NETWORK, SYS or RE, leaves both texts as they were, yet the error state below
        // is still shown. The bundle must not be null.
        if (bundle.getString("STAT", "").equalsIgnoreCase("NETWORK")) {
            int lang = AppState.config.retryCount;
            if (lang != 1) {
                if (lang != 2) {
                    view.errorTitle.setText("無法連線");
                } else {
                    view.errorTitle.setText("無法連線");
                }
            } else {
                view.errorTitle.setText("无法联机");
            }
            lang = AppState.config.retryCount;
            if (lang != 1) {
                if (lang != 2) {
                    view.errorMessage.setText("請檢查你的網路連線後再試一次。");
                } else {
                    view.errorMessage.setText("請檢查你的網路連線後再試一次。");
                }
            } else {
                view.errorMessage.setText("网络连接异常，请检查网络设置后重试。");
            }
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("SYS")) {
            int lang = AppState.config.retryCount;
            if (lang != 1) {
                if (lang != 2) {
                    view.errorTitle.setText("系統錯誤");
                } else {
                    view.errorTitle.setText("系統錯誤");
                }
            } else {
                view.errorTitle.setText("系统错误");
            }
            lang = AppState.config.retryCount;
            if (lang != 1) {
                if (lang != 2) {
                    view.errorMessage.setText("請聯繫客服人員。");
                } else {
                    view.errorMessage.setText("請聯繫客服人員。");
                }
            } else {
                view.errorMessage.setText("请联系客服人员。");
            }
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("RE")) {
            int lang = AppState.config.retryCount;
            if (lang != 1) {
                if (lang != 2) {
                    view.errorTitle.setText("系統忙碌中");
                } else {
                    view.errorTitle.setText("系統忙碌中");
                }
            } else {
                view.errorTitle.setText("系统繁忙");
            }
            lang = AppState.config.retryCount;
            if (lang != 1) {
                if (lang != 2) {
                    view.errorMessage.setText("請稍候再試一次。");
                } else {
                    view.errorMessage.setText("請稍候再試一次。");
                }
            } else {
                view.errorMessage.setText("请稍后再试一次。");
            }
        }
        // The error state replaces the web page: loading is cleared and any timer is cancelled
        // before the views swap.
        view.loading = false;
        view.cancelTimer();
        view.pageProgress.setVisibility(View.INVISIBLE);
        view.errorTitle.setVisibility(View.VISIBLE);
        view.errorMessage.setVisibility(View.VISIBLE);
        view.retryButton.setVisibility(View.VISIBLE);
        view.webView.setVisibility(View.INVISIBLE);
        bundle.toString();
    }

    /**
     * WebView calls this from a background thread, so UI work is posted to handler instead of
     * being done here. The JSON must hold ACTION; actions are matched case-insensitively and
     * unknown ones are ignored. A missing or malformed field throws JSONException, which is
     * caught, so the action is dropped; for LINK, retryCount has already been set to 0 by then.
     */
    @JavascriptInterface
    public void APPLINK(final String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String act = obj.getString("ACTION");
            if (act.equalsIgnoreCase("CLOSE")) {
                retryCount = 0;
                handler.post(new PublisherUiTask(this, 6));
            } else if (act.equalsIgnoreCase("LINK")) {
                retryCount = 0;
                String PUT = obj.getString("P");
                String TITLE = obj.getString("T");
                String URL = obj.getString("U");
                String TARGET = obj.getString("TAR");
                Intent linkIntent = new Intent("JS_LINK_ACTION");
                Bundle extras = new Bundle();
                extras.putString("STAT", "LINK");
                extras.putString("ERR", "");
                extras.putString("PUT", PUT);
                extras.putString("TITLE", TITLE);
                extras.putString("URL", URL);
                extras.putString("TARGET", TARGET);
                extras.putString("ACTION", act);
                linkIntent.putExtras(extras);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(linkIntent);
            } else if (act.equalsIgnoreCase("FINISH")) {
                retryCount = 0;
                handler.post(new PublisherUiTask(this, 0));
            } else if (act.equalsIgnoreCase("ERR_ONLINE")) {
                retryCount = 0;
                handler.post(new PublisherUiTask(this, 1));
            } else if (act.equalsIgnoreCase("UID_LOGON")) {
                if (retryCount < 3) {
                    retryCount += 1;
                    cancelTimer();
                    handler.postDelayed(new PublisherUiTask(this, 2), 15000);
                } else {
                    retryCount = 0;
                    cancelTimer();
                    handler.post(new PublisherUiTask(this, 3));
                }
            } else if (act.equalsIgnoreCase("U_PUBLISH_ACTION")) {
                handler.post(new PublisherUiTask(this, 4));
                handler.post(new PublisherUiTask(this, 5));
            }
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Returns the overlay to its idle state. It hides the overlay and zeroes state and retryCount.
     * It drops every callback and message still queued on handler, including a pending delayed
     * UID_LOGON retry. It also removes the JavaScript interface named APP from the web view.
     */
    public final void reset() {
        state = 0;
        setVisibility(View.INVISIBLE);
        retryCount = 0;
        handler.removeCallbacksAndMessages(null);
        webView.removeJavascriptInterface("APP");
    }

    /**
     * Recomputes the overlay's offset and size and reports whether any of the three changed. In
     * landscape the stored screenHeight becomes the width and screenWidth the height. gift plus
     * levelCap comes off the width, pointsPerTurn plus frameRate comes off the height, and a
     * further 50dp comes off the height unless muted is set. Example: portrait 1080×1920,
     * gift+levelCap 0, pointsPerTurn+frameRate 100, density 3 and not muted give 1080×1670.
     */
    public final boolean recalculateSize() {
        int oldOff = topOffset;
        int oldW = width;
        int oldH = height;
        if (app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            width = app.screenHeight;
            height = app.screenWidth;
        } else {
            width = app.screenWidth;
            height = app.screenHeight;
        }
        width -= (AppState.config.gift + AppState.config.levelCap);
        height -= (AppState.config.pointsPerTurn + AppState.config.frameRate);
        if (!AppState.config.muted) {
            height -= (int) (50 * APP.density);
        }
        // When rank is above frameRate the overlay moves up by the difference, e.g. rank 60 and
        // frameRate 20 give topOffset -40; otherwise topOffset is 0.
        if (AppState.config.rank > AppState.config.frameRate) {
            topOffset = (-AppState.config.rank + AppState.config.frameRate);
        } else {
            topOffset = 0;
        }
        // The result lets layoutChildren skip rewriting its own layout params when nothing moved.
        return (topOffset != oldOff || width != oldW || height != oldH);
    }

    // Sets the session cookies and loads the setup page.
    public final void loadSetupPage() {
        reloadPending = false;
        Object[] args = new Object[1];
        AppConfig config = AppState.config;
        args[0] = config.hosts.get(0);
        url = String.format("%s/V/?PUT=a_setup", args);
        String host = ((String) config.hosts.get(0)).replace("http://", "").replace("https://", "");
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // All existing cookies are removed first, so cookies from earlier sessions are not sent
        // with the new request.
        cm.removeAllCookie();
        // LTYPE is A when channelTag is LA in any letter case, and U otherwise.
        if (config.channelTag.equalsIgnoreCase("LA")) {
            cm.setCookie(host, "LTYPE=A");
        } else {
            cm.setCookie(host, "LTYPE=U");
        }
        RoomInfo roomInfo = AppState.emptyRecord;
        // DrawableFactory.appendCookie is chained five times, innermost first. The prefixes are
        // TOKEN=, DID=, FID=, WEBID= and SYS_LANG=, and the values are roomInfo.key,
        // roomInfo.category, app.deviceId, config.fid and config.userType. The chain starts from a
        // builder holding AID=. config.retryCount is appended last, and the resulting string is
        // set as one more cookie.
        cm.setCookie(host,
                DrawableFactory.appendCookie(DrawableFactory.appendCookie(DrawableFactory.appendCookie(DrawableFactory.appendCookie(DrawableFactory.appendCookie(new StringBuilder("AID="), roomInfo.key, cm, host, "TOKEN="), roomInfo.category, cm, host, "DID="), app.deviceId, cm, host, "FID="), config.fid, cm, host, "WEBID="), config.userType, cm, host, "SYS_LANG=").append(config.retryCount).toString());
        cm.setCookie(host, "VER=" + config.versionCode);
        cm.setCookie(host, "IS_APP=1");
        // Cookies are written out before loadUrl so that the request carries them: flush() on API
        // 21 and above, CookieSyncManager on older versions.
        if (Build.VERSION.SDK_INT >= 21) {
            cm.flush();
        } else {
            CookieSyncManager.createInstance(getContext());
            CookieSyncManager.getInstance().sync();
        }
        webView.loadUrl(url);
    }

    /**
     * Lays out every child for the current size, and rewrites the overlay's own params only when
     * recalculateSize reports a change. The header is 45dp tall, with 55dp back and publish
     * buttons at either end and the title between them, width - 110dp wide. At density 2 and width
     * 720 the title spans x 110 to 610.
     */
    public final void layoutChildren() {
        if (recalculateSize()) {
            // The cast requires the parent to give this view AbsoluteLayoutParams; y topOffset
            // carries any upward shift from recalculateSize.
            AbsoluteLayoutParams params = (AbsoluteLayoutParams) getLayoutParams();
            params.x = 0;
            params.y = topOffset;
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        APP.setGroupLayout(container, 0, 0,
                width, (int) (45 * APP.density));
        APP.setViewLayout(backButton, 0, 0,
                (int) (55 * APP.density), (int) (45 * APP.density));
        APP.setViewLayout(titleView,
                (int) (55 * APP.density), 0,
                width - (int) (110 * APP.density), (int) (45 * APP.density));
        APP.setViewLayout(publishButton,
                width - (int) (55 * APP.density), 0,
                (int) (55 * APP.density), (int) (45 * APP.density));
        // The 1dp divider sits at 44dp, the last row of the 45dp header.
        APP.setGroupLayout(divider, 0, (int) (44 * APP.density),
                width, (int) (1 * APP.density));
        // errorOffset is half the overlay's height. The message starts there, the title goes
        // through DrawableFactory.layoutInsetView at errorOffset - 30dp, and the 50dp retry button
        // sits 35dp below errorOffset, centred by subtracting half its width from width / 2.
        int errorOffset = height / 2;
        DrawableFactory.layoutInsetView(width, (int) (30 * APP.density), app, errorTitle,
                (int) (15 * APP.density),
                errorOffset - (int) (30 * APP.density),
                (int) (30 * APP.density));
        APP.setViewLayout(errorMessage,
                (int) (15 * APP.density), errorOffset,
                width - (int) (30 * APP.density), (int) (25 * APP.density));
        APP.setViewLayout(retryButton,
                width / 2 - (int) (25 * APP.density),
                errorOffset + (int) (35 * APP.density),
                (int) (50 * APP.density), (int) (30 * APP.density));
        // The web view starts under the header and is height - 100dp tall, so it ends 55dp above
        // the bottom. The save button starts 50dp above the bottom and is 45dp tall. At density 2
        // and height 1200 the web view spans 90–1090 px and the save button 1100–1190 px.
        APP.setGroupLayout(webView, 0, (int) (45 * APP.density),
                width, height - (int) (100 * APP.density));
        APP.setViewLayout(saveButton,
                (int) (15 * APP.density),
                height - (int) (50 * APP.density),
                width - (int) (30 * APP.density), (int) (45 * APP.density));
        // publishProgress gets the same rectangle as saveButton, so it covers the button whenever
        // both are visible.
        APP.setViewLayout(publishProgress,
                (int) (15 * APP.density),
                height - (int) (50 * APP.density),
                width - (int) (30 * APP.density), (int) (45 * APP.density));
        // The 40dp page spinner is centred horizontally and centred vertically on (height + 50dp)
        // / 2. At density 2 and height 1200 that centre is 650, so its top is 650 - 40 = 610 px.
        APP.setViewLayout(pageProgress,
                width / 2 - (int) (20 * APP.density),
                (height + (int) (50 * APP.density)) / 2 - (int) (20 * APP.density),
                (int) (40 * APP.density), (int) (40 * APP.density));
    }

    /**
     * Does nothing when no timer is set; otherwise it cancels the timer and drops the reference,
     * so a repeated call is a no-op.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The page is reloaded on a configuration change only while state is 1; in any other state
        // nothing is reloaded.
        if (state == 1) {
            webView.reload();
        }
    }
}
