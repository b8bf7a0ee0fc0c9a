/*
 * Builds a full-screen profile page: a header with back button, title and version label, a WebView
 * showing the profile URL, and an error panel with a retry button that replaces the page when
 * loading fails. show() makes it visible and registers the JS_LINK_ACTION, AC_UPDATE and
 * UID_VER_OK2 receivers, and reset() hides it and unregisters them. The logon, registration and
 * update receivers follow window attach and detach instead. The page talks back through APPLINK,
 * which parses JSON and posts UI work to handler. Each load first replaces the WebView cookies
 * with account and device values.
 */
package app.account2;

import android.view.View;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chat.uuchat.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

import app.model.AppState;
import androidx.core.graphics.drawable.DrawableCompat;
import app.chatui.DrawableFactory;
import androidx.core.content.ContextCompat;
import app.ui.AbsoluteLayoutParams;
import app.ui2.WebPanelView;

import com.zego.ve.d_2;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import app.chatui.PageClient;

final public class UserProfileView extends AbsoluteLayout_V1
{
    public final APP app;
    public AbsoluteLayout_V1 header;
    public AbsoluteLayout_V1 divider;
    public TextView titleView;
    public TextView errorTitle;
    public TextView errorMessage;
    public Button retryButton;
    public Button backButton;
    public TextView versionLabel;
    public ProgressBar progressBar;
    /**
     * Holds panels stacked over the page; layoutViews and show act only on the WebPanelView
     * entries.
     */
    public final ArrayList childViews;
    /**
     * offsetY, width and height are set by updateBounds and compared with their previous values to
     * decide whether the layout params must be replaced.
     */
    public int offsetY;
    public int width;
    public int height;
    /**
     * 0 while hidden or after reset, 1 after show; show uses it to tell a first opening from a
     * repeat one.
     */
    public int state;
    /**
     * Counts consecutive UID_LOGON messages from the page; CLOSE, LINK, FINISH, reset() and a
     * first show() set it back to 0.
     */
    public int logonRetryCount;
    /**
     * showLoadError sets this false; show() only loads the URL while it is false.
     */
    public boolean pageLoaded;
    public boolean reloadNeeded;
    public WebView webView;
    public long lastUpdateTime;
    public final ActionReceiver jsLinkReceiver;
    public final ActionReceiver acUpdateReceiver;
    public final ActionReceiver verReceiver;
    private final ActionReceiver logonReceiver;
    private final ActionReceiver regReceiver;
    private final ActionReceiver updateReceiver;
    public final Handler handler;
    public Timer retryTimer;
    public String profileUrl;

    public UserProfileView(Context ctx)
    {
        super(ctx);

        // Bound to the constructing thread's looper, so tasks posted from APPLINK run there rather
        // than on the WebView's JavaScript thread.
        handler = new Handler();
        // Each ActionReceiver carries a code for the broadcast it handles; the first three are
        // registered in show(), the last three in onAttachedToWindow.
        jsLinkReceiver = new ActionReceiver(this,1);
        acUpdateReceiver = new ActionReceiver(this,0);
        verReceiver = new ActionReceiver(this,2);
        logonReceiver = new ActionReceiver(this,3);
        regReceiver = new ActionReceiver(this,4);
        updateReceiver = new ActionReceiver(this,5);
        childViews = new ArrayList();
        offsetY = 0;
        width = 0;
        height = 0;
        state = 0;
        logonRetryCount = 0;
        pageLoaded = false;
        reloadNeeded = false;
        lastUpdateTime = 0;
        retryTimer = null;
        profileUrl = "";

        app = APP.instance;
        // Starts hidden; only show() makes it visible.
        setVisibility(View.INVISIBLE);
        setBackgroundColor(0xfff7f7f7);
        setOnClickListener(new ButtonClickListener(this,0));

        header = new AbsoluteLayout_V1(getContext());
        header.setBackgroundColor(0xffffffff);
        this.addView(header);

        titleView = new TextView(getContext());
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        titleView.setTextColor(0xff333333);
        titleView.setGravity(Gravity.CENTER);
        // All three branches set the same title.
        switch (AppState.config.retryCount)
        {
            case 1:
                titleView.setText("我");
                break;
            case 2:
                titleView.setText("我");
                break;
            default:
                titleView.setText("我");
        }
        header.addView(titleView);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.top_back);
        // mutate() gives this button its own drawable state, so the tint does not spread to other
        // users of top_back.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable,0xff333333);
        backButton = new Button(getContext());
        backButton.setBackgroundResource(R.drawable.btn_background);
        backButton.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        backButton.setPadding((int)(15*APP.density),0,0,0);
        backButton.setOnClickListener(new ButtonClickListener(this,1));
        if (Build.VERSION.SDK_INT >= 21)
        {
            d_2.x(backButton);
        }
        backButton.setVisibility(View.INVISIBLE);
        header.addView(backButton);

        versionLabel = new TextView(getContext());
        versionLabel.setTextColor(0xff333333);
        versionLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        versionLabel.setGravity(Gravity.CENTER_VERTICAL|Gravity.END);
        versionLabel.setText(String.format(Locale.getDefault(),"v%s",AppState.config.versionName));
        versionLabel.setOnClickListener(new ButtonClickListener(this,2));
        header.addView(versionLabel);

        divider = new AbsoluteLayout_V1(getContext());
        divider.setBackgroundColor(0xffe5e5e5);
        header.addView(divider);

        errorTitle = new TextView(getContext());
        errorTitle.setTextColor(0xff000000);
        errorTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        errorTitle.setGravity(Gravity.CENTER);
        errorTitle.setVisibility(View.INVISIBLE);
        this.addView(errorTitle);

        errorMessage = new TextView(getContext());
        errorMessage.setTextColor(0xff808080);
        errorMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        errorMessage.setGravity(Gravity.CENTER);
        errorMessage.setVisibility(View.INVISIBLE);
        this.addView(errorMessage);

        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setCornerRadius(5 * APP.density);
        drawable2.setStroke((int)(1 * APP.density),0xffaaaaaa);
        retryButton = new Button(getContext());
        retryButton.setPadding(0,0,0,0);
        retryButton.setTextColor(0xff000000);
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        retryButton.setBackground(drawable2);
        retryButton.setGravity(Gravity.CENTER);
        retryButton.setOnClickListener(new ButtonClickListener(this,3));
        // retryCount selects the text variant: 1 has one spelling, while 2 and every other value
        // share the other.
        switch (AppState.config.retryCount)
        {
            case 1:
                retryButton.setText("重试");
                break;
            case 2:
                retryButton.setText("重試");
                break;
            default:
                retryButton.setText("重試");
        }
        retryButton.setVisibility(View.INVISIBLE);
        this.addView(retryButton);

        webView = new WebView(getContext());
        // Caching is off, so every load goes to the network; JavaScript is on and this object is
        // exposed as APP, so the page can call APPLINK.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this,"APP");
        webView.setWebViewClient(new PageClient(this,3));
        this.addView(webView);

        progressBar = new ProgressBar(getContext(),null,android.R.attr.progressBarStyleInverse);
        progressBar.setIndeterminate(true);
        if (Build.VERSION.SDK_INT >= 21)
        {
            progressBar.getIndeterminateDrawable().setColorFilter(0xffaaaaaa, PorterDuff.Mode.SRC_IN);
        }
        this.addView(progressBar);

    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // One receiver listens for both logon and logout actions; the single unregister in
        // onDetachedFromWindow removes both filters.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(logonReceiver, new IntentFilter("UID_LOGON_OK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(logonReceiver, new IntentFilter("UID_LOGOUT_OK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(regReceiver, new IntentFilter("UID_REG_STEP2_OK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, new IntentFilter("UID_UPDATE_OK"));
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // These three follow the window lifecycle; jsLinkReceiver, acUpdateReceiver and
        // verReceiver are unregistered in reset() instead.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(logonReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(regReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * Called by page JavaScript on a WebView background thread with a JSON object whose ACTION
     * field, matched ignoring case, picks the branch; unknown actions do nothing. A malformed
     * message or a missing key throws JSONException, which is swallowed, so the whole message is
     * dropped.
     */
    @JavascriptInterface
    public void APPLINK(String msg)
    {
        try
        {
            JSONObject json = new JSONObject(msg);
            final String action = json.getString("ACTION");

            if (action.equalsIgnoreCase("CLOSE"))
            {
                logonRetryCount = 0;
                handler.post(new ActionTask(this,0));
            }
            else if (action.equalsIgnoreCase("URL"))
            {
                // Opens U in whatever app handles it; when no app does, the
                // ActivityNotFoundException is swallowed.
                Intent intent_ = new Intent(Intent.ACTION_VIEW, Uri.parse(json.getString("U")));
                try {
                    app.currentActivity.startActivity(intent_);
                } catch (ActivityNotFoundException e2) {
                    e2.getMessage();
                }
            }
            else if (action.equalsIgnoreCase("LINK"))
            {
                logonRetryCount = 0;
                // P, T, U and TAR must all be present, or the throw skips the broadcast. The
                // message is passed on as JS_LINK_ACTION, which jsLinkReceiver hears while show()
                // has it registered.
                String put = json.getString("P");
                String title = json.getString("T");
                String url = json.getString("U");
                String target = json.getString("TAR");
                Intent intent = new Intent("JS_LINK_ACTION");
                intent.putExtra("STAT","LINK");
                intent.putExtra("ERR","");
                intent.putExtra("PUT",put);
                intent.putExtra("TITLE",title);
                intent.putExtra("URL",url);
                intent.putExtra("TARGET",target);
                intent.putExtra("ACTION",action);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
            else if (action.equalsIgnoreCase("OPEN"))
            {
                // P is handed to WebActionTask as the URL to open.
                final String url = json.getString("P");
                handler.post(new WebActionTask(this,url,0));
            }
            else if (action.equalsIgnoreCase("FINISH"))
            {
                logonRetryCount = 0;
                handler.post(new ActionTask(this,1));
            }
            else if (action.equalsIgnoreCase("UID_LOGOUT"))
            {
                handler.post(new ActionTask(this,2));
            }
            else if (action.equalsIgnoreCase("UID_LOGON"))
            {
                // Retry the logon up to three times, 15 s apart
                if (logonRetryCount < 3)
                {
                    // Messages one to three each post ActionTask 3 after 15 000 ms; a fourth in a
                    // row posts ActionTask 4 at once and sets the count back to 0.
                    logonRetryCount++;
                    cancelRetryTimer();
                    handler.postDelayed(new ActionTask(this,3),1000*15);
                }
                else
                {
                    logonRetryCount = 0;
                    cancelRetryTimer();
                    handler.post(new ActionTask(this,4));
                }
            }
        }
        catch (JSONException e)
        {
            e.getMessage();
        }
    }

    public final void reset()
    {
        // Setting state to 0 makes the next show() take the first-opening path and register the
        // three receivers again.
        state = 0;
        this.setVisibility(View.INVISIBLE);
        logonRetryCount = 0;

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(jsLinkReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(acUpdateReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(verReceiver);
    }

    /**
     * In landscape the stored screen sizes are swapped first. Example: portrait 1080×1920 at
     * density 3, with gift, levelCap and pointsPerTurn 0, frameRate 60 and rank 90, gives width
     * 1080, height 1920−60−150 = 1710 and offsetY 60−90 = −30. Returns true when any of the three
     * changed, so the first call after construction returns true for any non-zero size.
     */
    public final boolean updateBounds()
    {
        int oldOffsetY = offsetY;
        int oldWidth = width;
        int oldHeight = height;

        if (app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE)
        {
            width = app.screenHeight;
            height = app.screenWidth;
        }
        else
        {
            width = app.screenWidth;
            height = app.screenHeight;
        }

        offsetY = 0;
        width = width - AppState.config.gift - AppState.config.levelCap;
        height = height - AppState.config.pointsPerTurn - AppState.config.frameRate;
        height = height - (int)(50 * APP.density);
        // offsetY turns negative only when rank exceeds frameRate; otherwise it stays 0.
        if (AppState.config.rank > AppState.config.frameRate)
        {
            offsetY = -AppState.config.rank + AppState.config.frameRate;
        }

        return (oldWidth != width || oldHeight != height || oldOffsetY != offsetY);
    }

    public final void layoutViews()
    {
        // Params are replaced only when the bounds changed; the cast requires the parent to have
        // given this view AbsoluteLayoutParams.
        if (updateBounds())
        {
            AbsoluteLayoutParams params = (AbsoluteLayoutParams)getLayoutParams();
            params.x = 0;
            params.y = offsetY;
            params.width = width;
            params.height = height;
            this.setLayoutParams(params);
        }

        app.setGroupLayout(header,0,0,width,(int)(45*APP.density));
        app.setViewLayout(backButton,0,0,(int)(55*APP.density),(int)(45*APP.density));
        // The title spans from 115dp to width−115dp, so it stays centred; at width 1080 and
        // density 3 it gets x 345 and width 390.
        app.setViewLayout(titleView,(int)(115*APP.density),0,width-(int)(230*APP.density),(int)(45*APP.density));
        // Starts 115dp from the right edge and is 100dp wide, which leaves a 15dp right margin.
        app.setViewLayout(versionLabel,width-(int)(115*APP.density),0,(int)(100*APP.density),(int)(45*APP.density));
        app.setGroupLayout(divider,0,(int)(44*APP.density),width,(int)(1*APP.density));
        DrawableFactory.layoutInsetView(width,(int)(30 * APP.density), app,errorTitle,(int)(15 * APP.density),(height ) / 2 - (int)(30 * APP.density),(int)(30 * APP.density));
        app.setViewLayout(errorMessage,(int)(15 * APP.density),height / 2,width - (int)(30 * APP.density),(int)(25 * APP.density));
        // A 50dp button centred horizontally, 35dp below the vertical middle, under errorMessage.
        app.setViewLayout(retryButton,width / 2 - (int)(25*APP.density),height / 2 + (int)(35 * APP.density),(int)(50*APP.density),(int)(30*APP.density));
        // The WebView fills everything below the 45dp header.
        app.setGroupLayout(webView,0,(int)(45*APP.density),width,height-(int)(45*APP.density));
        // Centred on (height+50dp)/2 rather than height/2; with height 1710 at density 3 the top
        // is (1710+150)/2−60 = 870.
        app.setViewLayout(progressBar,width / 2 - (int)(20 * APP.density),((height + (int)(50 * APP.density)) / 2) - (int)(20 * APP.density),(int)(40 * APP.density),(int)(40 * APP.density));

        // Only WebPanelView entries are laid out again; other objects in the list are skipped.
        for (int i = 0; i < childViews.size(); i++)
        {
            Object obj = childViews.get(i);
            if (obj instanceof WebPanelView)
            {
                ((WebPanelView)obj).layoutViews();
            }
        }
    }

    public final void show()
    {
        AppState.config.pushToken = "UID_PROFILE";

        // A repeat show closes every stacked WebPanelView, walking backward so removals do not
        // shift indexes not yet visited, then reloads the page without registering receivers again
        // or redoing layout.
        if (state == 1)
        {
            for (int i = childViews.size() - 1; i >= 0; i--)
            {
                Object obj = childViews.get(i);
                if (obj instanceof WebPanelView)
                {
                    WebPanelView item = (WebPanelView)obj;
                    String url = item.url;
                    childViews.remove(item);
                    item.hide();
                }
            }

            loadProfileUrl();
            return;
        }

        // On a first opening, the three receivers are registered before any load, so broadcasts
        // from the new page are heard.
        state = 1;
        logonRetryCount = 0;
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(jsLinkReceiver, new IntentFilter("JS_LINK_ACTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(acUpdateReceiver, new IntentFilter("AC_UPDATE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(verReceiver, new IntentFilter("UID_VER_OK2"));

        // A page that is already loaded is kept as it is rather than fetched again.
        if (!pageLoaded)
        {
            loadProfileUrl();
        }

        layoutViews();

        // 顯示視圖
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Nulls the field after cancelling, so later calls do nothing.
     */
    public final void cancelRetryTimer()
    {
        if (retryTimer != null)
        {
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    public final void loadProfileUrl()
    {
        reloadNeeded = false;

        // Always uses the first host entry; an empty key selects the user_profile page and any
        // other key the u_profile page.
        if (AppState.emptyRecord.key.equalsIgnoreCase(""))
        {
            profileUrl = String.format("%s/U/?PUT=user_profile",AppState.config.hosts.get(0));
        }
        else
        {
            profileUrl = String.format("%s/U/?PUT=u_profile",AppState.config.hosts.get(0));
        }

        String host = ((String)AppState.config.hosts.get(0)).replace("http://","").replace("https://","");
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears every WebView cookie, other hosts' included, before the account set is written.
        cookieManager.removeAllCookie();
        cookieManager.setCookie(host,"LTYPE=U");
        cookieManager.setCookie(host, "UID=" + AppState.emptyRecord.key);
        cookieManager.setCookie(host, "TOKEN=" + AppState.emptyRecord.category);
        cookieManager.setCookie(host,"DID=" + app.deviceId);
        cookieManager.setCookie(host,"FID=" + AppState.config.fid);
        cookieManager.setCookie(host,"WEBID=" + AppState.config.userType);
        cookieManager.setCookie(host,"SYS_LANG=" + AppState.config.retryCount);
        cookieManager.setCookie(host,"VER=" + AppState.config.versionCode);
        cookieManager.setCookie(host,"IS_APP=1");
        // Cookies are persisted before loadUrl so the request carries them; API 21 and later use
        // flush, older versions use CookieSyncManager.
        if (Build.VERSION.SDK_INT >= 21)
        {
            cookieManager.flush();
        }
        else
        {
            CookieSyncManager.createInstance(getContext());
            CookieSyncManager.getInstance().sync();
        }

        webView.loadUrl(profileUrl);
    }

    /**
     * Static, taking the view explicitly; data must not be null. A STAT of NETWORK, SYS or RE, in
     * any case, sets title and message in the variant chosen by retryCount; any other STAT leaves
     * the previous texts but still shows the error panel.
     */
    public static void showLoadError(UserProfileView view, Bundle data)
    {
        if (data.getString("STAT","").equalsIgnoreCase("NETWORK"))
        {
            switch (AppState.config.retryCount)
            {
                case 1:
                    view.errorTitle.setText("无法联机");
                    break;
                case 2:
                    view.errorTitle.setText("無法連線");
                    break;
                default:
                    view.errorTitle.setText("無法連線");
            }

            switch (AppState.config.retryCount)
            {
                case 1:
                    view.errorMessage.setText("网络连接异常，请检查网络设置后重试。");
                    break;
                case 2:
                    view.errorMessage.setText("請檢查你的網路連線後再試一次。");
                    break;
                default:
                    view.errorMessage.setText("請檢查你的網路連線後再試一次。");
            }
        }
        else if (data.getString("STAT","").equalsIgnoreCase("SYS"))
        {
            switch (AppState.config.retryCount)
            {
                case 1:
                    view.errorTitle.setText("系统错误");
                    break;
                case 2:
                    view.errorTitle.setText("系統錯誤");
                    break;
                default:
                    view.errorTitle.setText("系統錯誤");
            }

            switch (AppState.config.retryCount)
            {
                case 1:
                    view.errorMessage.setText("请联系客服人员。");
                    break;
                case 2:
                    view.errorMessage.setText("請聯繫客服人員。");
                    break;
                default:
                    view.errorMessage.setText("請聯繫客服人員。");
            }
        }
        else if (data.getString("STAT","").equalsIgnoreCase("RE"))
        {
            switch (AppState.config.retryCount)
            {
                case 1:
                    view.errorTitle.setText("系统繁忙");
                    break;
                case 2:
                    view.errorTitle.setText("系統忙碌中");
                    break;
                default:
                    view.errorTitle.setText("系統忙碌中");
            }

            switch (AppState.config.retryCount)
            {
                case 1:
                    view.errorMessage.setText("请稍后再试一次。");
                    break;
                case 2:
                    view.errorMessage.setText("請稍候再試一次。");
                    break;
                default:
                    view.errorMessage.setText("請稍候再試一次。");
            }
        }

        // Clearing pageLoaded makes the next show() reload; the retry timer is cancelled, and the
        // WebView is hidden behind the error texts and retry button.
        view.pageLoaded = false;
        view.cancelRetryTimer();
        view.progressBar.setVisibility(View.INVISIBLE);
        view.errorTitle.setVisibility(View.VISIBLE);
        view.errorMessage.setVisibility(View.VISIBLE);
        view.retryButton.setVisibility(View.VISIBLE);
        view.webView.setVisibility(View.INVISIBLE);
        data.toString();
    }
}
