/*
 * Overlay for a lost connection: a semi-transparent layer with a title, a message and a retry
 * button whose texts are picked by config.retryCount. Its own click listener consumes taps, and
 * the retry button's listener rechecks connectivity and broadcasts NETWORK_STATUS_ACTION, which
 * networkReceiver listens for while the view is attached. layoutChildren computes the overlay's
 * bounds from the screen size minus margins taken from the config, updates its own layout
 * parameters only when those bounds change, and places the three children relative to the result.
 */
package app.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.AppConfig;
import app.model.AppState;
import app.connectivity.ActionReceiver;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class NetworkErrorView extends AbsoluteLayout_V1 {
    public final APP app;
    public final ActionReceiver networkReceiver;
    /**
     * Tracks registration so attach and detach never register the receiver twice or unregister it
     * when it is not registered.
     */
    private boolean receiverRegistered;
    public TextView titleView;
    public TextView messageView;
    public Button retryButton;

    /**
     * Bounds from the last updateBounds call, in pixels; all 0 until the first call.
     */
    public int top = 0;
    public int width = 0;
    public int height = 0;
    public int padding = 0;

    public NetworkErrorView(Context context) {
        super(context);

        // Kind 0 only consumes clicks on the overlay; kind 1 performs the retry.
        NetworkRetryListener clickInterceptor = new NetworkRetryListener(this, 0);
        NetworkRetryListener retryClickListener = new NetworkRetryListener(this, 1);

        networkReceiver = new ActionReceiver(11, this);

        app = APP.instance;

        setVisibility(View.INVISIBLE);
        // Black at alpha 0x99, about 60% opacity.
        setBackgroundColor(0x99000000);
        setOnClickListener(clickInterceptor);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setGravity(Gravity.CENTER);
        AppConfig config = AppState.config;
        // retryCount 1 selects one set of texts; 2 and every other value share the same set.
        switch (config.retryCount)
        {
            case 1:
                titleView.setText("无法联机");
                break;
            case 2:
                titleView.setText("無法連線");
                break;
            default:
                titleView.setText("無法連線");
                break;
        }
        addView(titleView);

        messageView = new TextView(getContext());
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        messageView.setGravity(Gravity.CENTER);
        switch (config.retryCount)
        {
            case 1:
                messageView.setText("网络连接异常，请检查网络设置后重试。");
                break;
            case 2:
                messageView.setText("網路連線異常，請檢查網路設定後再試一次。");
                break;
            default:
                messageView.setText("網路連線異常，請檢查網路設定後再試一次。");
                break;
        }
        addView(messageView);

        GradientDrawable retryShape = new GradientDrawable();
        // Rounded outline with a 5dp corner radius and a 1dp white stroke.
        retryShape.setCornerRadius(APP.density * 5);
        retryShape.setStroke((int)(APP.density * 1.0f), 0xffffffff);
        retryButton = new Button(getContext());
        retryButton.setPadding(0, 0, 0, 0);
        retryButton.setTextColor(Color.WHITE);
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        retryButton.setBackground(retryShape);
        retryButton.setGravity(Gravity.CENTER);
        retryButton.setOnClickListener(retryClickListener);
        switch (config.retryCount)
        {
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
        addView(retryButton);

        // The receiver is registered here, released when the view is detached, and registered
        // again if the view is attached later.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(networkReceiver, new IntentFilter("NETWORK_STATUS_ACTION"));
        receiverRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach followed by a re-attach; the first attach finds the
        // constructor's registration in place.
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(networkReceiver, new IntentFilter("NETWORK_STATUS_ACTION"));
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    public final boolean updateBounds()
    {
        // Saved so the return value can report whether anything changed.
        int oldTop = top;
        int oldWidth = width;
        int oldHeight = height;

        // In landscape the stored screen height serves as the width and the stored width as the
        // height.
        if (app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            width = app.screenHeight;
            height = app.screenWidth;
        }
        else {
            width = app.screenWidth;
            height = app.screenHeight;
        }
        AppConfig config = AppState.config;
        // Width loses config.gift plus config.levelCap; height loses config.pointsPerTurn plus
        // config.frameRate.
        width -= (config.gift + config.levelCap);
        height -= (config.pointsPerTurn + config.frameRate);

        // A rank above frameRate moves the overlay up: rank 30 with frameRate 20 gives top -10.
        if (config.rank > config.frameRate)
            top = config.frameRate - config.rank;
        else
            top = 0;

        // True on the first call unless every computed value is 0, since the saved values start at
        // 0.
        if (oldWidth != width || oldHeight != height || oldTop != top)
            return true;
        return false;
    }

    public final void layoutChildren() {
        // Layout parameters are replaced only when the bounds changed; children are repositioned
        // on every call.
        if (updateBounds()) {
            // The cast needs the view to have been added with AbsoluteLayoutParams.
            AbsoluteLayoutParams params = (AbsoluteLayoutParams)getLayoutParams();
            params.x = 0;
            params.y = top;
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }

        // With density 2 and height 1000, the title's second argument is 500 - 60 = 440, the
        // message's 500, and the button's 500 + 70 = 570.
        APP.setViewLayout(titleView,
                (int)(15 * APP.density),
                height / 2 - (int)(30 * APP.density),
                width - (int)(30 * APP.density),
                (int)(30 * APP.density));

        APP.setViewLayout(messageView,
                (int)(15 * APP.density),
                height / 2,
                width - (int)(30 * APP.density),
                (int)(25 * APP.density));

        APP.setViewLayout(retryButton,
                width / 2 - (int)(25 * APP.density),
                height / 2 + (int)(35 * APP.density),
                (int)(50 * APP.density),
                (int)(30 * APP.density));
    }
}
