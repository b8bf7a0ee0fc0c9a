/*
 * Shows a bottom share sheet for a chat link: a white panel with a title and three icon-and-label
 * pairs, plus a loading spinner, laid over a transparent root that starts invisible. Each share
 * path builds the same link from AppState.config.channelTag and the five id fields (action,
 * messageId, userId, activityId, friendId). It then opens the Facebook share dialog, sends the
 * link to the Line app, or copies it to the clipboard, and reports failures or confirmations
 * through app.runOnMainThread. refreshPosition recomputes left, top and bottomInset from the
 * screen size and config values, and hideWithAnimation slides the panel down by slideDistance.
 */
package tv.solvolor.J1._VIEW;

import android.view.View;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chat.uuchat.R;
import com.facebook.FacebookException;
import com.google.android.gms.internal.measurement.i3_2;
import com.facebook.internal.DialogPresenter;

import com.facebook.CallbackManager;
import com.facebook.internal.AppCall;


import com.facebook.share.model.ShareLinkContent;

import app.model.AppConfig;
import app.model.AppState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.facebook.share.widget.ShareHandler;
import com.facebook.share.widget.ShareDialog;

import app.ui2.LoadingAnimationListener;
import app.ui2.LoadingShareClickListener;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public class LOADING_SHARE extends AbsoluteLayout_V1 {
    /**
     * Taken from APP.instance when the view is built; the share methods use it for the current
     * activity, the callback registry, the package manager, the clipboard and messages.
     */
    public APP app = null;
    /**
     * bottomInset, left and top are written only by refreshPosition, which compares the new values
     * with the old ones to report whether anything changed.
     */
    public int bottomInset = 0;
    public int left = 0;
    public int top = 0;
    /**
     * Reset to "0" each time hideWithAnimation starts.
     */
    public String lastValue = "0";
    /**
     * Distance in pixels that the button panel moves down in hideWithAnimation; at the default of
     * 0 the slide shows no movement.
     */
    public int slideDistance = 0;

    // 分享連結參數
    public String activityId = "";  // 活動 ID
    /**
     * These ids go into the share link exactly as stored, so any id left at its empty default
     * appears as an empty query parameter.
     */
    public String userId = "";      // 用戶 ID
    public String messageId = "";   // 訊息 ID
    public String friendId = "";    // 好友 ID
    public String action = "";      // 分享動作

    // === UI 元件 ===
    public AbsoluteLayout_V1 buttonContainer;  // 按鈕容器

    public TextView titleView;
    // Facebook 分享按鈕
    public ImageView facebookIcon;
    public TextView facebookLabel;
    // Line 分享按鈕
    public ImageView lineIcon;
    public TextView lineLabel;
    // 複製連結按鈕
    public ImageView linkIcon;
    public TextView copyLabel;
    // 載入動畫
    public ProgressBar progressBar;

    // Facebook 分享管理器
    public ShareDialog shareDialog;

    // === 按鈕點擊監聽器 ===
    public final LoadingShareClickListener facebookListener = new LoadingShareClickListener(this, 0);
    /**
     * Five listeners bound to this view, told apart only by the index 0 through 4 given at
     * creation; they exist as long as the view does.
     */
    public final LoadingShareClickListener lineListener = new LoadingShareClickListener(this, 1);
    public final LoadingShareClickListener linkListener = new LoadingShareClickListener(this, 2);
    public final LoadingShareClickListener copyListener = new LoadingShareClickListener(this, 3);
    public final LoadingShareClickListener moreListener = new LoadingShareClickListener(this, 4);

    /**
     * Builds the child views but sets no positions for them. The root starts invisible and
     * transparent, so once the sheet is shown only the white buttonContainer and the spinner are
     * visible.
     */
    public LOADING_SHARE(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = APP.instance;

        this.setVisibility(View.INVISIBLE);
        this.setBackgroundColor(Color.TRANSPARENT);

        // === 按鈕容器 ===
        // 白色背景
        buttonContainer = new AbsoluteLayout_V1(this.getContext());
        buttonContainer.setBackgroundColor(Color.WHITE);

        // === 標題 ===
        titleView = new TextView(this.getContext());
        titleView.setText("分享至");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);

        // === Facebook 按鈕 ===
        facebookIcon = new ImageView(this.getContext());
        facebookIcon.setImageResource(R.drawable.ic_fb);

        facebookLabel = new TextView(this.getContext());
        facebookLabel.setText("Facebook");
        facebookLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        facebookLabel.setTextColor(0xFF808080);
        facebookLabel.setGravity(Gravity.CENTER);

        // === Line 按鈕 ===
        lineIcon = new ImageView(this.getContext());
        lineIcon.setImageResource(R.drawable.ic_line);

        lineLabel = new TextView(this.getContext());
        lineLabel.setText("Line");
        lineLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        lineLabel.setTextColor(0xFF808080);
        lineLabel.setGravity(Gravity.CENTER);

        // === 複製連結按鈕 ===
        linkIcon = new ImageView(this.getContext());
        linkIcon.setImageResource(R.drawable.ic_link);

        copyLabel = new TextView(this.getContext());
        copyLabel.setText("複製連結");
        copyLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        copyLabel.setTextColor(0xFF808080);
        copyLabel.setGravity(Gravity.CENTER);

        // === 載入動畫 ===
        progressBar = new ProgressBar(this.getContext());
        progressBar.setIndeterminate(true);
        // Starts hidden; being indeterminate, it spins without needing a progress value.
        progressBar.setVisibility(View.INVISIBLE);

        // === 組裝 View 階層 ===
        buttonContainer.addView(titleView);
        buttonContainer.addView(facebookIcon);
        buttonContainer.addView(facebookLabel);
        buttonContainer.addView(lineIcon);
        buttonContainer.addView(lineLabel);
        buttonContainer.addView(linkIcon);
        buttonContainer.addView(copyLabel);

        // The spinner is a child of the root, not of buttonContainer, so it draws above the panel
        // and stays put during the slide, which moves only buttonContainer.
        this.addView(buttonContainer);
        this.addView(progressBar);
    }

    /**
     * 隱藏動畫(向下滑出)
     */
    public final void hideWithAnimation() {
        // Cleared before the animation starts, so the reset holds even if the slide never
        // completes.
        lastValue = "0";

        // === 向下滑動動畫 ===
        TranslateAnimation slideAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, (float) slideDistance);
        // What happens when the slide ends is left to this listener, given index 1;
        // TranslateAnimation without fillAfter would otherwise draw the panel offset for 150 ms
        // and then snap it back.
        slideAnim.setAnimationListener(new LoadingAnimationListener(this,1));
        slideAnim.setDuration(150);
        buttonContainer.startAnimation(slideAnim);
    }

    // 分享至Facebook
    public final void shareToFacebook() {
        // The dialog and its result callback are created once, on the first share, against
        // whichever activity is current at that moment; later calls reuse both.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this.app.currentActivity);

            // 註冊分享結果回呼
            CallbackManager registry = this.app.analyticsLogger;
            i3_2 shareCallback = new i3_2(23, this);
            // instanceof is also false for null, so a missing registry throws FacebookException
            // here rather than failing at the put below.
            boolean isRegistry = registry instanceof CallbackManager;
            if (!isRegistry) {
                throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
            }
            if (!isRegistry) {
                throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
            }
            int requestCode = shareDialog.requestCode;
            // The callback is stored under the dialog's request code, so a result that arrives
            // with that code is routed to shareCallback.
            registry.callbacks.put(requestCode, shareCallback);
        }

        // 檢查是否可以分享
        boolean canShow = false;
        // Link content can be shared if either the native dialog or the web fallback supports it;
        // if neither does, only a message is shown.
        if (ShareDialog.isSupportedClass(ShareLinkContent.class)) {
            canShow = true;
        } else if (ShareDialog.isFallbackSupported(ShareLinkContent.class)) {
            canShow = true;
        }

        if (canShow) {
            // 設定要分享的內容
            AppConfig config = AppState.config;
            String url = "http://share.example/API/" + config.channelTag + "/share.phtml"
                    + "?ACTION=chat"
                    + "&WEB_TYPE=" + config.channelTag + ""
                    + "&ACTION=" + action + ""
                    + "&MID=" + messageId + ""
                    + "&UID=" + userId
                    + "&AID=" + activityId + ""
                    + "&FID=" + friendId;

            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.contentUrl = Uri.parse(url);
            ShareLinkContent shareContent = new ShareLinkContent(builder);

            ShareDialog manager = this.shareDialog;
            // The handler list is built once per dialog, and its order sets the priority: the loop
            // below takes the first handler whose canShow accepts the content.
            if (manager.handlers == null) {
                ArrayList handlers = new ArrayList<>();
                handlers.add(new ShareHandler(manager, 2, 0));
                handlers.add(new ShareHandler(manager, 1, 0));
                handlers.add(new ShareHandler(manager, 4, 0));
                handlers.add(new ShareHandler(manager, 0, 0));
                handlers.add(new ShareHandler(manager, 3, 0));
                manager.handlers = handlers;
            }

            // 依序找出第一個能處理此內容的分享方式
            Iterator iterator = manager.handlers.iterator();
            AppCall call = null;
            while (iterator.hasNext()) {
                ShareHandler handler = (ShareHandler) iterator.next();
                if (!handler.canShow(shareContent)) {
                    continue;
                }
                try {
                    call = handler.createCall(shareContent);
                } catch (FacebookException e) {
                    call = manager.createBaseCall();
                    DialogPresenter.setupAppCallForValidationError(call, e);
                }
                break;
            }
            // No handler accepted the content, so a base call carrying a validation error is
            // launched instead.
            if (call == null) {
                call = manager.createBaseCall();
                DialogPresenter.setupAppCallForValidationError(call,
                        new FacebookException("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14."));
            }
            // The call is started for a result under its own request code and then marked pending,
            // so the returning result can be matched back to it.
            manager.activity.startActivityForResult((Intent) call.intent, call.requestCode);
            AppCall.setPending(call);
        } else {
            app.runOnMainThread(0, "無法開啟 Facebook！");
        }
    }

    /**
     * Sets left and top from the screen size minus config values and derives bottomInset, then
     * returns true if any of the three changed. Example: width 1080, height 1920, gift 40,
     * pointsPerTurn 100, frameRate 60 and rank 20 give left 1040, top 1760 and bottomInset 40.
     */
    public final boolean refreshPosition() {
        // 保存舊值
        int oldBottomInset = this.bottomInset;
        int oldLeft = this.left;
        int oldTop = this.top;

        // 根據螢幕方向計算新位置
        if (app.getScreenOrientation() == 2) {
            this.left = this.app.screenHeight;
            this.top = this.app.screenWidth;
        } else {
            this.left = this.app.screenWidth;
            this.top = this.app.screenHeight;
        }

        this.left -= AppState.config.gift;
        this.top -= AppState.config.pointsPerTurn;
        this.top -= AppState.config.frameRate;

        int rank = AppState.config.rank;
        // Equal values give 0, which frameRate minus rank would also give; otherwise the inset is
        // frameRate minus rank, which is negative when rank is larger.
        if (rank != AppState.config.frameRate) {
            this.bottomInset = AppState.config.frameRate + -rank;
        } else {
            this.bottomInset = 0;
        }

        int newBottomInset = this.bottomInset;

        // False means none of the three values moved since before the call.
        return oldLeft != this.left || oldTop != this.top || oldBottomInset != newBottomInset;
    }

    // 分享至Line
    public final void shareToLine() {
        // 檢查 Line 是否已安裝
        PackageManager pm = app.getPackageManager();
        // Scans every installed application for the Line package name; flag 0 requests no extra
        // metadata.
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        boolean isInstalled = false;

        // Inside this loop, app is each ApplicationInfo, not the APP field.
        for (ApplicationInfo app : apps) {
            if (app.packageName.equals("jp.naver.line.android")) {
                isInstalled = true;
                break;
            }
        }

        // 如果 Line 已安裝，透過 Intent 分享
        if (isInstalled) {
            // 設定要分享的內容
            AppConfig config = AppState.config;
            String url = "http://share.example/API/" + config.channelTag + "/share.phtml"
                    + "?ACTION=chat"
                    + "&WEB_TYPE=" + config.channelTag + ""
                    + "&ACTION=" + action + ""
                    + "&MID=" + messageId + ""
                    + "&UID=" + userId
                    + "&AID=" + activityId + ""
                    + "&FID=" + friendId;

            // The intent names Line's chat-picker activity directly and carries the link as plain
            // text, so no system chooser appears; it is started from this view's context.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setClassName("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivity");
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);  // 分享文字內容
            getContext().startActivity(shareIntent);
        } else {
            // 如果未安裝，顯示提示訊息
            app.runOnMainThread(0, "尚未安裝 Line！");
        }
    }

    // 複製連結
    public final void copyLink() {
        // 設定要分享的內容
        AppConfig config = AppState.config;
        String url = "http://share.example/API/" + config.channelTag + "/share.phtml"
                + "?ACTION=chat"
                + "&WEB_TYPE=" + config.channelTag + ""
                + "&ACTION=" + action + ""
                + "&MID=" + messageId + ""
                + "&UID=" + userId
                + "&AID=" + activityId + ""
                + "&FID=" + friendId;

        // Sets the link as the primary clip with the label "text", replacing whatever the
        // clipboard held, then posts a confirmation.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", url);
        clipboard.setPrimaryClip(clip);

        app.runOnMainThread(0, "連結已複製");
    }
}
