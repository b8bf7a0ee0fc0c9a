/*
 * Shows a web page in an overlay, with a top bar holding a back button and a centred title and a
 * progress bar over the page area. Pages call APPLINK from JavaScript either to close the overlay
 * or to turn LINK and BUY actions into local broadcasts. close slides the overlay out, or hides
 * and detaches it at once when it is not on screen. cleanup drops the web view's clients and the
 * APP interface. hasLayoutChanged derives the overlay's size and position from the screen,
 * orientation, dock mode and config offsets, and applyLayout writes these and the child positions
 * into absolute layout params.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._VIEW.LOADING;

import app.ui.AbsoluteLayoutParams;
import app.ui.click.ClickDispatcher;
import app.chatui.PageClient;
import app.model.AppState;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;

public final class WebOverlay extends AbsoluteLayout_V1 {
    /**
     * Time in ms of the last APPLINK call that passed the one-second throttle.
     */
    public long lastActionTime = 0;
    /**
     * cleanup empties this list.
     */
    public final ArrayList pendingItems = new ArrayList();
    public final ClickDispatcher actionListener = new ClickDispatcher(27, this);
    public Button closeButton;
    /**
     * A value of "1" docks the overlay at x 0, and any other value places it at x panelWidth.
     * close sets "0". hasLayoutChanged calls a method on this field, so it must be non-null before
     * any layout pass.
     */
    public String dockMode;
    public final WebChromeHandler openListener = new WebChromeHandler(this, 0);
    public AbsoluteLayout_V1 panel;
    /**
     * panelWidth, panelHeight, posX and posY are written only by hasLayoutChanged and read by
     * applyLayout and close.
     */
    public int panelHeight;
    public int panelWidth;
    public int posX;
    public int posY;
    public String url;
    public final APP app = APP.instance;
    public final PageClient resultListener = new PageClient(this, 6);
    public TextView titleView;
    public ProgressBar progressBar;
    public WebView webView;

    public WebOverlay(LOADING loading) {
        super(loading.getApplicationContext());
        // Colour ints are ARGB, so -1 is opaque white.
        this.setBackgroundColor(-1);
        this.panel = new AbsoluteLayout_V1(this.getContext());
        this.panel.setBackgroundColor(-14994253);
        Drawable ic = ContextCompat.getDrawable(this.getContext(), R.drawable.top_back);
        // setCompoundDrawables uses the drawable's own bounds, so the icon is sized here to 24 dp,
        // e.g. 48 px at density 2. Without bounds it would not draw.
        int px = (int) (APP.density * 24);
        ic.setBounds(0, 0, px, px);
        this.closeButton = new Button(this.getContext());
        this.closeButton.setBackgroundResource(R.drawable.btn_background);
        this.closeButton.setCompoundDrawables(ic, null, null, null);
        // This is a left padding of 15.5 dp, e.g. 31 px at density 2.
        int padding = (int) (31.0f * APP.density / 2.0f);
        this.closeButton.setPadding(padding, 0, 0, 0);
        this.titleView = new TextView(this.getContext());
        this.titleView.setTextColor(-1);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, style 1 is Typeface.BOLD and gravity 17 is
        // Gravity.CENTER.
        this.titleView.setTextSize(2, 17.0f);
        this.titleView.setTypeface(this.titleView.getTypeface(), 1);
        this.titleView.setGravity(17);
        this.panel.addView(this.closeButton);
        this.panel.addView(this.titleView);
        this.webView = new WebView(this.getContext().getApplicationContext());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.progressBar = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleInverse);
        this.progressBar.setIndeterminate(true);
        // The spinner is tinted opaque grey 0xFFAAAAAA only on API 21 and above; older devices
        // keep the default colour.
        if (Build.VERSION.SDK_INT >= 21) {
            this.progressBar.getIndeterminateDrawable().setColorFilter(-5592406, PorterDuff.Mode.SRC_IN);
        }
        // Children draw in the order they are added, so the progress bar sits above the web view.
        this.addView(this.panel);
        this.addView(this.webView);
        this.addView(this.progressBar);
    }

    // Called from the page's JavaScript; calls less than a second apart are ignored.
    @JavascriptInterface
    public void APPLINK(String tag) {
        // For example, if the last accepted call came at 10000 ms, a call at 10400 ms returns here
        // and one at 11000 ms goes on.
        if (System.currentTimeMillis() - this.lastActionTime < 1000) {
            return;
        }
        this.lastActionTime = System.currentTimeMillis();
        try {
            // Invalid JSON, or a missing ACTION, T, U or ID, throws JSONException, which is caught
            // below. The throttle time is already updated, so a failed call still blocks the next
            // second.
            JSONObject rawData = new JSONObject(tag);
            String stat = rawData.getString("ACTION");
            if (
                    stat.equalsIgnoreCase("CLOSE")) {
                // JavaScript interface calls arrive on a WebView background thread, so close,
                // which changes views, is posted to the UI thread.
                app.currentActivity.runOnUiThread(this::close);
                return;
            }
            Context context;
            // An ACTION other than CLOSE, LINK or BUY passes the throttle but sends nothing. It
            // still resets the one-second window. LINK carries its title and url as T and U, as
            // the pages send them to every panel.
            if (stat.equalsIgnoreCase("LINK")) {
                context = this.app;
                String title = rawData.getString("T");
                String url = rawData.getString("U");
                Intent onclick = new Intent("APPLINK_ACTION");
                onclick.putExtra("STAT", "LINK");
                onclick.putExtra("ERR", "");
                onclick.putExtra("TITLE", title);
                onclick.putExtra("URL", url);
                onclick.putExtra("ACTION", stat);
                LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(onclick);
            } else if (stat.equalsIgnoreCase("BUY")) {
                context = this.app;
                Intent onclick = new Intent("BUY_ACTION");
                onclick.putExtra("STAT", "BUY");
                onclick.putExtra("ERR", "");
                onclick.putExtra("ACTION", stat);
                // ID is read before the broadcast is sent, so a BUY whose ID cannot be read as an
                // int sends nothing.
                onclick.putExtra("ID", rawData.getInt("ID"));
                LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(onclick);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void close() {
        // Setting dockMode to "0" means a later layout pass puts the overlay at x panelWidth, the
        // undocked position.
        app.currentActivity.pendingViews.remove(this);
        this.dockMode = "0";
        // An overlay that is not on screen is hidden and cleaned up at once, since there is
        // nothing to animate. Otherwise it slides right by panelWidth over 300 ms, with an end
        // listener attached.
        if (!this.isShown()) {
            this.setVisibility(View.INVISIBLE);
            this.cleanup();
        } else {
            Animation slide = new TranslateAnimation(0.0f, panelWidth, 0.0f, 0);
            slide.setAnimationListener(new AnimationEndListener(this, 1));
            slide.setDuration(300);
            startAnimation(slide);
        }
    }

    public final void cleanup() {
        this.closeButton.setOnClickListener(null);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.webView.removeJavascriptInterface("APP");
        this.webView.setWebChromeClient(null);
        this.webView.setWebViewClient(null);
        this.pendingItems.clear();
        // Removing itself from its parent detaches the whole overlay, web view included.
        if (this.getParent() != null && this.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) this.getParent();
            parent.removeView(this);
        }
    }

    // Recomputes position and size from the screen; true if any of them changed.
    public final boolean hasLayoutChanged() {
        // The old values are kept in locals so the return can compare them with the recomputed
        // fields.
        int posX = this.posX;
        int posY = this.posY;
        int panelWidth = this.panelWidth;
        int panelHeight = this.panelHeight;
        // In landscape the screen fields are swapped: screenHeight gives the width and screenWidth
        // the height.
        if (app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            this.panelWidth = app.screenHeight;
            this.panelHeight = app.screenWidth;
        } else {
            this.panelWidth = app.screenWidth;
            this.panelHeight = app.screenHeight;
        }
        // For example, 1080 by 1920 in portrait, with gift 0, pointsPerTurn 60 and frameRate 40,
        // gives 1080 by 1820.
        this.panelWidth -= AppState.config.gift;
        this.panelHeight -= AppState.config.pointsPerTurn;
        this.panelHeight -= AppState.config.frameRate;
        if (this.dockMode.equalsIgnoreCase("1")) {
            this.posX = 0;
        } else {
            this.posX = this.panelWidth;
        }
        // posY is frameRate minus rank, so rank 60 and frameRate 40 give -20. When the two are
        // equal, both branches give 0.
        if (AppState.config.rank != AppState.config.frameRate) {
            this.posY = -AppState.config.rank + AppState.config.frameRate;
        } else {
            this.posY = 0;
        }
        // Returns true if any of the four values differs. An unchanged screen returns false, and
        // applyLayout then leaves the overlay's own params alone.
        return  (panelWidth != this.panelWidth)
                || (panelHeight != this.panelHeight)
                || (posX != this.posX)
                || (posY != this.posY);
    }

    public final void applyLayout() {
        AbsoluteLayoutParams params;
        // The overlay's own params are rewritten only when something changed, but the children's
        // params are set on every call. Each getLayoutParams result is cast to
        // AbsoluteLayoutParams, so this must run only after the overlay and its children hold
        // params of that type.
        if (this.hasLayoutChanged()) {
            params = (AbsoluteLayoutParams) this.getLayoutParams();
            params.x = this.posX;
            params.y = this.posY;
            params.width = this.panelWidth;
            params.height = this.panelHeight;
            this.setLayoutParams(params);
        }
        // The top bar spans the full width and is 45 dp tall, and the web view starts just under
        // it.
        params = (AbsoluteLayoutParams) this.panel.getLayoutParams();
        params.x = 0;
        params.y = 0;
        params.width = this.panelWidth;
        params.height = (int) (45.0f * APP.density);
        this.panel.setLayoutParams(params);
        params = (AbsoluteLayoutParams) this.titleView.getLayoutParams();
        // The title sits between two 55 dp gutters and leaves the left gutter to the back button.
        // At density 2 and width 1080, it starts at x 110 and is 860 wide.
        params.x = (int) (55.0f * APP.density);
        params.y = 0;
        params.width = this.panelWidth - (int) (55.0f * APP.density) * 2;
        params.height = (int) (45.0f * APP.density);
        this.titleView.setLayoutParams(params);
        params = (AbsoluteLayoutParams) this.closeButton.getLayoutParams();
        params.x = 0;
        params.y = 0;
        params.width = (int) (55.0f * APP.density);
        params.height = (int) (45.0f * APP.density);
        this.closeButton.setLayoutParams(params);
        params = (AbsoluteLayoutParams) this.progressBar.getLayoutParams();
        // The 38 dp spinner is centred in the area below the bar; 83 dp is the 45 dp bar plus the
        // 38 dp spinner. At density 2, width 1080 and height 1820, x is (1080 - 76) / 2 = 502 and
        // y is (1820 - 166) / 2 + 90 = 917.
        params.x = (this.panelWidth - (int) (38.0f * APP.density)) / 2;
        params.y = (this.panelHeight - (int) (83.0f * APP.density)) / 2 + (int) (45.0f * APP.density);
        params.width = (int) (38.0f * APP.density);
        params.height = (int) (38.0f * APP.density);
        this.progressBar.setLayoutParams(params);
        params = (AbsoluteLayoutParams) this.webView.getLayoutParams();
        params.x = 0;
        params.y = (int) (45.0f * APP.density);
        params.width = this.panelWidth;
        // The web view fills the rest of the height, 1820 - 90 = 1730 at density 2.
        params.height = this.panelHeight - (int) (45.0f * APP.density);
        this.webView.setLayoutParams(params);
    }
}
