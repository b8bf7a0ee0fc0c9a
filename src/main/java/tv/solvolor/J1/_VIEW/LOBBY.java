/*
 * Builds the lobby screen: a white content area holding the channel's panels, a bottom bar of icon
 * buttons, and a hidden loading spinner drawn over both. AppState.config.channelTag picks one of
 * three layouts (LA, LU or any other channel), and in the LA and LU layouts config.retryCount
 * picks the text of each label. The panels these layouts create are stored on the APP singleton or
 * in fcsShow and uidProfile. styleButton moves each button into the bar and gives it state lists,
 * so its text and icon follow the button's selected state. lobbyBtnReceiver hears SET_LOBBY_BTN
 * broadcasts while registered, and trackEvent sends under that same name through IntentFactory.
 */
package tv.solvolor.J1._VIEW;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.chat.uuchat.R;
import com.zego.ve.d_2;

import app.model.AppConfig;
import app.model.AppState;

import app.chat.ui.LiveOverlayView;

import app.account2.PayWebPanel;
import app.account2.UserProfileView;

import app.ui2.HostListView;
import app.ui2.WebOverlayView;
import app.ui2.WebPageView;

import app.sdk.IntentFactory;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import androidx.core.content.ContextCompat;

import app.connectivity.ActionReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.graphics.drawable.DrawableCompat;

public class LOBBY extends AbsoluteLayout_V1 {

    // === UI 元件 ===
    public AbsoluteLayout_V1 contentLayout = null;  // 內容區容器
    /**
     * bottomBar's children are dividerView followed by the buttons, in the order styleButton adds
     * them.
     */
    public AbsoluteLayout_V1 bottomBar = null;       // 底部按鈕列
    public AbsoluteLayout_V1 dividerView = null;     // 按鈕列上方分隔線

    /**
     * indexButton, followButton, paidButton and buyButton are created only in the LU layout, and
     * homeButton, settingsButton and menuButton only in LA; every button field stays null in
     * layouts that do not create it, so code touching a button must allow for that.
     */
    public Button indexButton;   // 首頁按鈕
    public Button followButton;  // 已關注按鈕
    public Button paidButton;    // 已消費按鈕
    public Button buyButton;     // 儲值點數按鈕
    public Button meButton = null;      // 我按鈕
    public Button homeButton = null;    // 首頁按鈕
    public Button settingsButton = null; // 頻道設定按鈕
    public Button menuButton = null;    // 主目錄按鈕

    public ProgressBar loadingBar;  // 載入動畫

    // === 通訊相關 ===
    public final ActionReceiver lobbyBtnReceiver = new ActionReceiver(24, this);  // 接收底部按鈕狀態變更廣播
    /**
     * True while lobbyBtnReceiver is registered; it keeps registration and unregistration paired
     * across attach and detach so the receiver is never registered twice.
     */
    private boolean receiverRegistered;

    /**
     * Read from APP.instance when the view is built; the constructor stores the panels it creates
     * on this object, so they can be reached from outside this view.
     */
    public final APP app = APP.instance;

    // === 其他頻道按鈕 ===
    public Button lobbyButton = null;  // 大廳
    /**
     * liveButton is created in LA and in the other-channel layout; lobbyButton only in the
     * other-channel layout.
     */
    public Button liveButton = null;   // 開播
    /** The third build's panels: the host lobby (大廳) and the member page (我). */
    public FCS_A_SHOW fcsShow = null;
    public UID_PROFILE uidProfile = null;

    /**
     * Builds the whole lobby for the current channel and ends by registering lobbyBtnReceiver.
     * It is released when the lobby is detached and registered again if it is attached later.
     */
    public LOBBY(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setBackgroundColor(Color.WHITE);

        //主要內容
        this.contentLayout = new AbsoluteLayout_V1(this.getContext());
        this.contentLayout.setBackgroundColor(Color.WHITE);

        //底部按鈕
        this.bottomBar = new AbsoluteLayout_V1(this.getContext());
        this.bottomBar.setBackgroundColor(Color.WHITE);
        //灰線
        this.dividerView = new AbsoluteLayout_V1(this.getContext());
        this.dividerView.setBackgroundColor(Color.LTGRAY);
        // Added before any button, so the divider is always the bar's first child.
        this.bottomBar.addView(this.dividerView);
        //加入版面
        this.addView(this.contentLayout);
        this.addView(this.bottomBar);

        //讀取動畫
        this.loadingBar = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleInverse);
        this.loadingBar.setIndeterminate(true);
        if (Build.VERSION.SDK_INT >= 21)
            this.loadingBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#AAAAAA"), PorterDuff.Mode.SRC_IN);
        this.loadingBar.setVisibility(View.INVISIBLE);
        // Added after contentLayout and bottomBar, so it draws above both.
        this.addView(this.loadingBar);

        AppConfig config = AppState.config;

        // channelTag is compared ignoring case, so "la" or "La" also takes this branch.
        if (config.channelTag.equalsIgnoreCase("LA")) {
            //首页
            this.homeButton = new Button(getContext());

            // retryCount picks this label's text: 1 gives simplified Chinese, 2 English, and any
            // other value traditional Chinese. The LU labels use the same switch, but some of
            // their cases repeat the traditional text.
            switch (config.retryCount) {
                case 1:
                    this.homeButton.setText("首页");
                    break;
                case 2:
                    this.homeButton.setText("Home");
                    break;
                default:
                    this.homeButton.setText("首頁");
            }
            styleButton(this.bottomBar, this.homeButton, R.drawable.main_index, R.drawable.main_index_on);

            //按钮2：开播
            this.liveButton = new Button(getContext());

            switch (config.retryCount) {
                case 1:
                    this.liveButton.setText("开播");
                    break;
                case 2:
                    this.liveButton.setText("Go Live");
                    break;
                default:
                    this.liveButton.setText("開播");
            }
            styleButton(this.bottomBar, this.liveButton, R.drawable.main_play, R.drawable.main_play_on);

            //按钮3：频道设置
            this.settingsButton = new Button(getContext());

            switch (config.retryCount) {
                case 1:
                    this.settingsButton.setText("频道设置");
                    break;
                case 2:
                    this.settingsButton.setText("Settings");
                    break;
                default:
                    this.settingsButton.setText("頻道設定");
            }
            styleButton(this.bottomBar, this.settingsButton, R.drawable.main_gear, R.drawable.main_gear_on);

            //按钮4：主目录
            this.menuButton = new Button(getContext());

            switch (config.retryCount) {
                case 1:
                    this.menuButton.setText("主菜单");
                    break;
                case 2:
                    this.menuButton.setText("Menu");
                    break;
                default:
                    this.menuButton.setText("主目錄");
            }
            // Both drawable ids are the same, so in the LA style only the tint shows when the menu
            // button is selected.
            styleButton(this.bottomBar, this.menuButton, R.drawable.main_menu, R.drawable.main_menu);

            // These panels are kept on the APP singleton and added to contentLayout in this order;
            // where they overlap, later ones draw above earlier ones.
            this.app.loginPanel = new WebPageView(this.getContext());
            this.app.signupPanel = new WebOverlayView(this.getContext());
            this.app.forumPanel = new LiveOverlayView(this.getContext());

            this.contentLayout.addView(this.app.loginPanel);
            this.contentLayout.addView(this.app.signupPanel);
            this.contentLayout.addView(this.app.forumPanel);
        } else if(config.channelTag.equalsIgnoreCase("LU")) {

            //首页
            this.indexButton = new Button(getContext());
            switch (config.retryCount) {
                case 1:
                    this.indexButton.setText("首页");
                    break;
                case 2:
                    this.indexButton.setText("Home");
                    break;
                default:
                    this.indexButton.setText("首頁");
            }
            styleButton(this.bottomBar, this.indexButton, R.drawable.main_index, R.drawable.main_index_on);
            //已關注
            this.followButton= new Button(getContext());
            switch (config.retryCount) {
                case 1:
                    this.followButton.setText("已關注");
                    break;
                case 2:
                    this.followButton.setText("Follow");
                    break;
                default:
                    this.followButton.setText("已關注");
            }
            styleButton(this.bottomBar, this.followButton, R.drawable.main_like, R.drawable.main_like_on);

            //已消費
            this.paidButton= new Button(getContext());
            switch (config.retryCount) {
                case 1:
                    this.paidButton.setText("已消費");
                    break;
                case 2:
                    this.paidButton.setText("Paid");
                    break;
                default:
                    this.paidButton.setText("已消費");
            }
            styleButton(this.bottomBar, this.paidButton, R.drawable.main_paid, R.drawable.main_paid_on);
            //儲值點數
            this.buyButton= new Button(getContext());
            switch (config.retryCount) {
                case 1:
                    this.buyButton.setText("充值点数");
                    break;
                case 2:
                    this.buyButton.setText("儲值點數");
                    break;
                default:
                    this.buyButton.setText("儲值點數");
            }
            styleButton(this.bottomBar, this.buyButton, R.drawable.main_buy, R.drawable.main_buy_on);
            //我
            this.meButton = new Button(getContext());
            switch (config.retryCount) {
                case 1:
                    this.meButton.setText("我");
                    break;
                case 2:
                    this.meButton.setText("Me");
                    break;
                default:
                    this.meButton.setText("我");
            }
            styleButton(this.bottomBar, this.meButton, R.drawable.main_me, R.drawable.main_me_on);

            this.app.rewardPanel = new HostListView(getContext());
            this.contentLayout.addView(this.app.rewardPanel);
            // The host list registers its receivers right after it is added; the other two LU
            // panels are only added.
            this.app.rewardPanel.registerReceivers();

            this.app.chatPanel = new UserProfileView(getContext());
            this.contentLayout.addView(this.app.chatPanel);

            this.app.friendPanel = new PayWebPanel(getContext());
            this.contentLayout.addView(this.app.friendPanel);
        } else {
            // === 其他頻道按鈕 ===
            // 按鈕1：首頁風格顯示「大廳」
            this.lobbyButton = new Button(getContext());
            this.lobbyButton.setText("大廳");
            styleButton(this.bottomBar, this.lobbyButton, R.drawable.main_index, R.drawable.main_index_on);

            // 按鈕2：開播（IU 和 LU 頻道隱藏）
            this.liveButton = new Button(getContext());
            this.liveButton.setText("開播");
            styleButton(this.bottomBar, this.liveButton, R.drawable.main_play, R.drawable.main_play_on);
            // INVISIBLE rather than GONE, so the hidden button still keeps its place in the bar.
            if (config.channelTag.equalsIgnoreCase("IU") || config.channelTag.equalsIgnoreCase("LU")) {
                this.liveButton.setVisibility(View.INVISIBLE);
            }

            // 按鈕3：我
            this.meButton = new Button(getContext());
            this.meButton.setText("我");
            styleButton(this.bottomBar, this.meButton, R.drawable.main_me, R.drawable.main_me_on);
            // The panels the bar's 大廳 and 我 show (MenuTouchListener 1 and 10), as the other
            // builds add theirs; the lobby shows first.
            this.fcsShow = new FCS_A_SHOW(getContext(), null);
            this.contentLayout.addView(this.fcsShow);
            this.uidProfile = new UID_PROFILE(getContext(), null);
            this.contentLayout.addView(this.uidProfile);
            // updateLayout runs once, only for uidProfile, after both panels are in contentLayout.
            this.uidProfile.updateLayout();
        }

        // === 註冊廣播接收器 ===
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                this.lobbyBtnReceiver,
                new IntentFilter("SET_LOBBY_BTN")
        );
        // Records the registration made in the constructor, so the first onAttachedToWindow does
        // not register the receiver a second time.
        this.receiverRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only after a detach has released the receiver; the first attach after
        // construction skips this.
        if (!this.receiverRegistered) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.lobbyBtnReceiver, new IntentFilter("SET_LOBBY_BTN"));
            this.receiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before calling super and clears the flag, so a later attach can register
        // again and a detach without a registration does nothing.
        if (this.receiverRegistered) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.lobbyBtnReceiver);
            this.receiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    // === 設定按鈕樣式 ===
    public final void styleButton(AbsoluteLayout_V1 bur, Button button, int imgNormal, int imgSelected) {
        //刪除父類約束
        if (button.getParent() != null && button.getParent() instanceof ViewGroup) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        //將按鈕加到條約內
        bur.addView(button);

        // By this point the button has been removed from any earlier parent and appended to bur,
        // because addView refuses a child that still has a parent; calling this again for the same
        // button moves it to the end of the bar. Both branches below set the same text size,
        // padding, gravity and empty background, and differ only in colors and tinting.
        AppConfig config = AppState.config;

        // LA and LU get tinted icons; every other channel shows the drawables in their own colors.
        if(config.channelTag.equalsIgnoreCase("LA") || config.channelTag.equalsIgnoreCase("LU")) {
            // === LA/LU 頻道風格 ===
            // setTextColor - 文字顏色(選中/未選中)
            ColorStateList lxTextColor = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_selected},
                            new int[]{}
                    },
                    new int[]{
                            0xFF0066CC,  // 藍色(選中)
                            0xFF666666   // 灰色(未選中)
                    }
            );
            // 圖示顏色(選中/未選中)
            ColorStateList lxIconColor = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_selected},
                            new int[]{}
                    },
                    new int[]{
                            0xFF0066CC,  // 藍色(選中)
                            0xFF333333   // 深灰(未選中)
                    }
            );
            // === 檔名準備：支援正常色與選取色版本 ===
            Drawable dNormal   = ContextCompat.getDrawable(this.getContext(), imgNormal);   // 正常色版本
            Drawable dSelected = ContextCompat.getDrawable(this.getContext(), imgSelected); // 選取色版本
            // In the state lists the selected entry comes first, because the first matching state
            // wins and the empty state matches everything; in the reverse order the normal look
            // would always show.
            StateListDrawable smid = new StateListDrawable();
            smid.addState(new int[]{ android.R.attr.state_selected }, dSelected);
            smid.addState(new int[]{}, dNormal);

            // 複製一份圖示後依狀態上色
            Drawable.ConstantState constantState = smid.getConstantState();
            // The copy comes from the constant state and is mutated before tinting, so the tint
            // changes only this button's drawable and not others built from the same state; if
            // there is no constant state, the list itself is wrapped.
            Drawable smidTint = DrawableCompat.wrap(constantState != null ? constantState.newDrawable() : smid).mutate();
            // Selection shows twice over: the selected image replaces the normal one, and the tint
            // turns it blue instead of dark grey.
            DrawableCompat.setTintList(smidTint, lxIconColor);

            // === 無背景樣式 ===
            button.setAllCaps(false);
            button.setBackground(null); // 不要灰色長條背景

            button.setTextColor(lxTextColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // The cast drops the fraction: at density 1.5 the padding is 7 px, and at 2.0 it is 10
            // px.
            int padPx = (int)(5 * APP.density);  // 間距 5dp
            button.setPadding(0, padPx, 0, padPx);
            // The icon sits above the text at its intrinsic size.
            button.setCompoundDrawablesWithIntrinsicBounds(null, smidTint, null, null);
            button.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT >= 21) {
                d_2.x(button);
            }
        } else {
            // === 其他頻道風格 ===
            // setTextColor - 文字顏色(選中/未選中)
            ColorStateList mdTextColor = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_selected},
                            new int[]{}
                    },
                    new int[]{
                            0xFF1B34B3,  // 深藍色(選中)
                            0xFF000000   // 黑色(未選中)
                    }
            );
            // === 檔名準備：支援正常色與選取色版本 ===
            Drawable dNormal   = ContextCompat.getDrawable(this.getContext(), imgNormal);   // 例如 main_index.png
            Drawable dSelected = ContextCompat.getDrawable(this.getContext(), imgSelected); // 例如 main_index_on.png

            // === 狀態列表 Drawable ===
            StateListDrawable smid = new StateListDrawable();
            // Same order rule as in the LA/LU branch: the selected image first, the catch-all
            // normal image last.
            smid.addState(new int[]{ android.R.attr.state_selected }, dSelected);
            smid.addState(new int[]{}, dNormal);

            // 直接使用原圖，不上色
            Drawable smidTint = smid;

            // === 無背景樣式 ===
            button.setAllCaps(false);
            button.setBackground(null); // 不要灰色長條背景

            // Dark blue text when selected and black otherwise; the icon is not tinted, so only
            // the image swap marks selection.
            button.setTextColor(mdTextColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            int padPx = (int)(5 * APP.density);  // 間距 5dp
            button.setPadding(0, padPx, 0, padPx);
            button.setCompoundDrawablesWithIntrinsicBounds(null, smidTint, null, null);
            button.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT >= 21) {
                d_2.x(button);
            }
        }
    }

    // === 廣播底部按鈕狀態變更 ===
    public final void trackEvent(String type) {
        // Uses the SET_LOBBY_BTN name that lobbyBtnReceiver is registered for, passing the STAT/OK
        // and TYPE/type pairs; building and delivering the intent are left to IntentFactory.
        Intent intent = IntentFactory.create("SET_LOBBY_BTN", "STAT", "OK", "TYPE", type);
        IntentFactory.send(this.app, intent);
    }
}
