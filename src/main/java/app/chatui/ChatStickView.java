/*
 * Hosts the play screen for one chat slot. The constructor inflates the layout, finds the U_PLAY
 * child and creates a ChatClient. bindIndex then points that client and every child panel of the
 * play view at one slot of app.pageManager. updateLayoutSize derives width, height and offsetY
 * from the screen orientation and AppState.config, and show, applyLayout and relayout push those
 * bounds into the layout params and the play view pager. registerReceivers and unregisterReceivers
 * pair up six local broadcast receivers, and hidePlayViews takes the visible parts of the screen
 * down. bindIndex should run first, because the other methods look up the slot at currentIndex,
 * which starts at -1.
 */
package app.chatui;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import com.chat.uuchat.R;

import java.util.Random;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chat.ChatGridView;
import app.chat.ChatListView;
import app.chat.GiftListAdapter;
import app.chat.GiftPanel;
import app.chat.GiftPickerPanel;
import app.chat.RecordPanel;
import app.chat.RoomListAdapter;
import app.chat.ViewerCard;
import app.chat2.ChatClient;
import app.ui.AbsoluteLayoutParams;
import app.model.AppConfig;
import app.model.AppState;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._BACKUP.O4_SHOW;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._PLAY.U_PLAY;
import tv.solvolor.J1._PLAY.U_PLAY_MAIN;
import tv.solvolor.J1._PLAY.U_PLAY_MENU_VIEWPAGER;
import tv.solvolor.J1._PLAY.U_PLAY_STICK;
import tv.solvolor.J1._PLAY.U_PLAY_STICK_SHOW;
import tv.solvolor.J1._PLAY.U_PLAY_STICK_SHOW_DATA;
import tv.solvolor.J1._PLAY.U_PLAY_TOP;
import tv.solvolor.J1._PLAY.U_PLAY_TOP_VIDEO4;
import app.chat.ui.ImageHolder;
import app.chat.ui.StatusOverlay;

/**
 * Positioned by its parent through AbsoluteLayoutParams, so x, y, width and height are set by hand
 * rather than measured.
 */
public final class ChatStickView extends AbsoluteLayout_V1 {
    public U_PLAY playView;
    public ChatClient stickHelper;
    public APP app;
    /**
     * While this stays -1, applyLayout only sets the background colours and returns before any
     * slot or sizing work.
     */
    public int selectedIndex;
    public int mode;
    public String title;
    public String subtitle;
    public String text;
    public String tag;
    public String nickname;
    public double ratio;
    public int level;
    public String icon;
    public String iconUrl;
    public String label;
    public String content;
    public String extra;

    public final String emptyText;
    public final String giftType;
    public String stateText;
    public String buttonText;
    public String hint;
    public String color;
    public String background;
    public int paddingX;
    public int paddingY;
    public String message;
    public final String defaultValue;
    public final String placeholder;
    public final String zeroColor;
    public final String fallbackSize;
    public String caption;
    /**
     * Compared against 1: in hidePlayViews it decides whether the app's layout holder and content
     * view panels are closed too.
     */
    public int pendingIndex;
    /**
     * Slot index in app.pageManager; set by bindIndex and read by applyLayout, show,
     * updateLayoutSize and hidePlayViews.
     */
    public int currentIndex;

    public ChatStickView(Context context) {
        super(context);
        this.app = null;
        this.connType = 1;
        this.width = 0;
        this.height = 0;
        this.offsetY = 0;
        this.playView = null;
        this.stickHelper = null;
        this.selectedIndex = -1;
        this.mode = 1;
        this.title = "";
        this.subtitle = "";
        this.text = "";
        this.tag = "";
        this.nickname = "";
        this.ratio = 0.0;
        this.level = 1;
        this.icon = "";
        this.iconUrl = "";
        this.label = "";
        this.content = "";
        this.extra = "";
        this.emptyText = "";
        this.giftType = "GIFT";
        this.stateText = "0";
        this.buttonText = "";
        this.hint = "";
        this.color = "";
        this.background = "";
        this.paddingX = 0;
        this.paddingY = 0;
        this.message = "";
        this.defaultValue = "";
        this.placeholder = "";
        this.zeroColor = "0x000000";
        this.fallbackSize = "15";
        this.caption = "";
        this.pendingIndex = -1;
        this.currentIndex = -1;
        new ChatBroadcastReceiver(this, 0);
        // Receivers are told apart by the second constructor argument. The six stored in fields
        // are exactly the ones registerReceivers and unregisterReceivers handle.
        this.rootClickReceiver = new ChatBroadcastReceiver(this, 1);
        this.disconnectReceiver = new ChatBroadcastReceiver(this, 2);
        this.backReceiver = new ChatBroadcastReceiver(this, 3);
        new Random();
        this.stickIconReceiver = new ChatBroadcastReceiver(this, 4);
        this.giftIconReceiver = new ChatBroadcastReceiver(this, 5);
        this.giftNumReceiver = new ChatBroadcastReceiver(this, 6);
        // The same APP instance is handed to the ChatClient below, so the view and its client
        // share one app state.
        APP instance = APP.instance;
        this.app = instance;

        // Inflation must come before findViewById; without it playView would be null and every
        // method that reaches into playView would fail.
        inflate(getContext(), R.layout.u_play_chat, this);
        this.playView = (U_PLAY) findViewById(R.id.U_PLAY);
        if (this.stickHelper == null) {
            this.stickHelper = new ChatClient(instance);
        }
    }

    /**
     * Reads the orientation into connType and paints the background. It copies the orientation
     * into the bound slot's mode and lays that slot out. It then writes new bounds into the layout
     * params, but only when updateLayoutSize reports a change, and finally resizes the play view
     * pager.
     */
    public final void applyLayout() {
        AppConfig config = AppState.config;
        String layoutMode = this.stickHelper.chatMode;
        APP app = this.app;
        this.connType = app.getScreenOrientation();
        if (this.selectedIndex == -1) {
            this.setBackgroundColor(3355443);
            this.playView.setBackgroundColor(3355443);
            return;
        }

        // In the "LA" channel branch only this view is recoloured; playView keeps whatever
        // background it already had.
        if (this.stickHelper.chatMode.equalsIgnoreCase("")) {
            this.setBackgroundColor(-13421773);
            this.playView.setBackgroundColor(-13421773);
        } else if (config.channelTag.equalsIgnoreCase("LA")) {
            this.setBackgroundColor(-13421773);
        } else {
            this.setBackgroundColor(-13421773);
            this.playView.setBackgroundColor(-13421773);
        }

        // Only orientation codes 2 and 1 are copied into the slot's mode and trigger layoutSlot.
        // Any other code leaves the slot untouched. This matters because updateLayoutSize treats
        // mode 0 specially.
        if (this.connType == 2) {
            app.pageManager.getSlot(this.currentIndex).mode = 2;
            PlaySlotLayout pages = app.pageManager;
            int slot = this.currentIndex;
            pages.app.pageManager.getSlot(slot).mode = 2;
            pages.layoutSlot(slot);
        } else if (this.connType == 1) {
            app.pageManager.getSlot(this.currentIndex).mode = 1;
            PlaySlotLayout pages = app.pageManager;
            int slot = this.currentIndex;
            pages.app.pageManager.getSlot(slot).mode = 1;
            pages.layoutSlot(slot);
        }

        // Params are rewritten only when the bounds changed, which avoids a layout request on
        // every call. The cast requires the parent to have supplied AbsoluteLayoutParams.
        if (this.updateLayoutSize()) {
            AbsoluteLayoutParams ab = (AbsoluteLayoutParams) this.getLayoutParams();
            ab.x = 0;
            ab.y = this.offsetY;
            ab.width = this.width;
            ab.height = this.height;
            this.setLayoutParams(ab);
        }

        // Guarded against a missing pager here, whereas show calls layoutPager on it without a
        // check.
        if (app.playViewPager != null) {
            if (this.pendingIndex == 1) {
                app.playViewPager.layoutPager(0, 0, this.width, this.height);
            } else {
                app.playViewPager.layoutPager(0, 0, this.width, this.height);
            }
        }

    }

    /**
     * Binds everything to slot number. The ChatClient gets roomId, session and the index on each
     * of its thirteen handlers. The slot's display fields are reset to defaults. Each child panel
     * of playView receives the index and, where it keeps one, the slot object from getSlot. No
     * range check happens here, so number must be a slot getSlot accepts.
     */
    public final void bindIndex(int number) {
        this.currentIndex = number;
        ChatClient stickHelper = this.stickHelper;
        stickHelper.roomId = number;
        stickHelper.session = stickHelper.app.pageManager.getSlot(number);
        // socketId is just number again; every handler receives the same index as roomId.
        int socketId = stickHelper.roomId;
        stickHelper.onUpdateAccount.chatNumber = socketId;
        stickHelper.onChangeCam.chatNumber = socketId;
        stickHelper.onCheckOnline.chatNumber = socketId;
        stickHelper.onGiftSent.chatNumber = socketId;
        stickHelper.onGiftUpdate.chatNumber = socketId;
        stickHelper.onReadMessage.chatNumber = socketId;
        stickHelper.onPayList.chatNumber = socketId;
        stickHelper.onSay.chatNumber = socketId;
        stickHelper.onPlayStop.chatNumber = socketId;
        stickHelper.onPlay.chatNumber = socketId;
        stickHelper.onPublishStop.chatNumber = socketId;
        stickHelper.onPublish.chatNumber = socketId;
        stickHelper.onUidLogon.chatNumber = socketId;

        U_PLAY playView = this.playView;
        playView.chatNu = this.currentIndex;
        APP app = playView.app;
        playView.roomState = app.pageManager.getSlot(playView.chatNu);
        // Reset the per-room state of the bound entry
        app.pageManager.getSlot(playView.chatNu).buttonText = "";
        app.pageManager.getSlot(playView.chatNu).hint = "";
        app.pageManager.getSlot(playView.chatNu).color = "";
        app.pageManager.getSlot(playView.chatNu).background = "";
        app.pageManager.getSlot(playView.chatNu).getClass();
        app.pageManager.getSlot(playView.chatNu).message = "";
        app.pageManager.getSlot(playView.chatNu).paddingX = 0;
        app.pageManager.getSlot(playView.chatNu).paddingY = 0;
        app.pageManager.getSlot(playView.chatNu).getClass();
        app.pageManager.getSlot(playView.chatNu).getClass();
        // Reset values follow this view's constructor defaults: stateText "0", ratio 0.0, level 1.
        // The exception is icon, which becomes "0" here but starts as "" in the constructor.
        app.pageManager.getSlot(playView.chatNu).stateText = "0";
        app.pageManager.getSlot(playView.chatNu).title = "";
        app.pageManager.getSlot(playView.chatNu).getClass();
        app.pageManager.getSlot(playView.chatNu).subtitle = "";
        app.pageManager.getSlot(playView.chatNu).ratio = 0.0;
        app.pageManager.getSlot(playView.chatNu).level = 1;
        app.pageManager.getSlot(playView.chatNu).icon = "0";
        app.pageManager.getSlot(playView.chatNu).iconUrl = "";
        app.pageManager.getSlot(playView.chatNu).getClass();
        app.pageManager.getSlot(playView.chatNu).label = "";
        app.pageManager.getSlot(playView.chatNu).content = "";
        app.pageManager.getSlot(playView.chatNu).getClass();
        app.pageManager.getSlot(playView.chatNu).getClass();
        app.pageManager.getSlot(playView.chatNu).getClass();
        app.pageManager.getSlot(playView.chatNu).extra = "";

        // The video child copies its index from the top view's chatNo, so the parent must be
        // updated first or the child would keep the previous slot.
        U_PLAY_TOP topView = playView.topView;
        topView.chatNo = playView.chatNu;
        topView.current = topView.app.pageManager.getSlot(topView.chatNo);
        U_PLAY_TOP_VIDEO4 videoView = topView.videoView;
        videoView.currentRoomIndex = topView.chatNo;
        videoView.currentRoom = videoView.app.pageManager.getSlot(videoView.currentRoomIndex);

        U_PLAY_MENU_VIEWPAGER menuViewPager = playView.menuViewPager;
        menuViewPager.selectedIndex = playView.chatNu;
        // The pager's chatView reads menuViewPager.selectedIndex, which is why that index is
        // assigned on the line above.
        TouchInterceptPager viewPager = menuViewPager.viewPager;
        viewPager.getClass();
        viewPager.chatView = viewPager.app.pageManager.getSlot(menuViewPager.selectedIndex);
        menuViewPager.menuData = menuViewPager.app.pageManager.getSlot(menuViewPager.selectedIndex);

        RoomCardView chatToolbar = playView.chatToolbar;
        chatToolbar.selectedIndex = playView.chatNu;
        chatToolbar.currentItem = chatToolbar.app.pageManager.getSlot(chatToolbar.selectedIndex);

        ImageHolder bottomBar = playView.bottomBar;
        bottomBar.index = playView.chatNu;
        bottomBar.item = bottomBar.app.pageManager.getSlot(bottomBar.index);

        ChatController topMenuView = playView.topMenuView;
        topMenuView.seatIndex = playView.chatNu;
        topMenuView.seat = topMenuView.app.pageManager.getSlot(topMenuView.seatIndex);

        PlayTopToolView sideBar = playView.sideBar;
        sideBar.currentIndex = playView.chatNu;

        U_PLAY_MAIN mainView = playView.mainView;
        mainView.selectedPosition = playView.chatNu;
        mainView.menuState = mainView.app.pageManager.getSlot(mainView.selectedPosition);

        RecordPanel chatPanel = playView.chatPanel;
        chatPanel.selectedIndex = playView.chatNu;
        playView.listView.selectedPosition = playView.chatNu;
        playView.chatShowList.selectedIndex = playView.chatNu;

        ChatPage inputBar = playView.inputBar;
        inputBar.chatIndex = playView.chatNu;
        inputBar.chatSession = inputBar.app.pageManager.getSlot(inputBar.chatIndex);

        PlayToolbar statusView = playView.statusView;
        statusView.pendingState = playView.chatNu;
        statusView.session = statusView.app.pageManager.getSlot(statusView.pendingState);

        GiftPanel giftPanel = playView.giftPanel;
        giftPanel.chatNumber = playView.chatNu;
        giftPanel.target = giftPanel.app.pageManager.getSlot(giftPanel.chatNumber);
        // The index chains panel to grid to adapter, each copying from the one before, so these
        // assignments must keep this order.
        ChatGridView giftGrid = giftPanel.giftList;
        giftGrid.selectedPosition = giftPanel.chatNumber;
        giftGrid.room = giftGrid.app.pageManager.getSlot(giftGrid.selectedPosition);
        GiftListAdapter giftAdapter = giftGrid.adapter;
        giftAdapter.selectedPosition = giftGrid.selectedPosition;
        giftAdapter.mApp.pageManager.getSlot(giftAdapter.selectedPosition);

        GiftPickerPanel giftList = playView.giftList;
        giftList.selectedIndex = playView.chatNu;
        giftList.item = giftList.app.pageManager.getSlot(giftList.selectedIndex);
        RoomListAdapter roomAdapter = giftList.adapter;
        roomAdapter.selectedIndex = giftList.selectedIndex;
        roomAdapter.app.pageManager.getSlot(roomAdapter.selectedIndex);

        U_PLAY_STICK stickView = playView.stickView;
        stickView.chatNumber = playView.chatNu;
        stickView.chatItem = stickView.app.pageManager.getSlot(stickView.chatNumber);
        // The show list and its adapter take their index from stickView.chatNumber, which must
        // already hold the new value.
        U_PLAY_STICK_SHOW stickShow = stickView.stickShow;
        stickShow.chatNumber = stickView.chatNumber;
        stickShow.app.pageManager.getSlot(stickShow.chatNumber);
        stickShow.adapter.selectedPosition = stickShow.chatNumber;

        U_PLAY_STICK_SHOW_DATA stickData = playView.stickData;
        stickData.chatNumber = playView.chatNu;

        ViewerCard overlay = playView.overlay;
        overlay.pendingIndex = playView.chatNu;
        overlay.roomSession = overlay.app.pageManager.getSlot(overlay.pendingIndex);

        O4_SHOW viewerList = playView.viewerList;
        viewerList.selectedIndex = playView.chatNu;

        ChatListView chatList = playView.chatList;
        chatList.roomIndex = playView.chatNu;
        chatList.room = chatList.app.pageManager.getSlot(chatList.roomIndex);

        PaymentListPanel billboard = playView.billboard;
        billboard.selectedIndex = playView.chatNu;
        playView.loadingView.roomIndex = playView.chatNu;

        StatusOverlay alertPanel = playView.alertPanel;
        alertPanel.roomIndex = playView.chatNu;
        alertPanel.topMenuView = alertPanel.app.pageManager.getSlot(alertPanel.roomIndex);

        // getClass only dereferences these two children, failing early with a NullPointerException
        // if either is missing.
        playView.movieIn.getClass();
        playView.movieGift.getClass();
    }

    /**
     * Like the bounds step of applyLayout, except that only x and y are written; the width and
     * height in the params keep their old values even when updateLayoutSize changed them.
     */
    public final void relayout() {
        if (this.updateLayoutSize()) {
            AbsoluteLayoutParams ab = (AbsoluteLayoutParams) this.getLayoutParams();
            ab.x = 0;
            ab.y = this.offsetY;
            this.setLayoutParams(ab);
        }

    }

    /**
     * Orientation code from app.getScreenOrientation. Code 2 makes updateLayoutSize swap the
     * screen width and height.
     */
    public int connType;
    public int width;
    public int height;
    /**
     * Vertical position handed to the params. Negative values move the view up, and -height places
     * it entirely above its parent's top edge.
     */
    public int offsetY;
    public final ChatBroadcastReceiver rootClickReceiver;

    /**
     * Closes related panels and hides the play screen's children. The status bar is reset only
     * when no other slot still has a caption. The gift panel and stick view are detached depending
     * on config flags.
     */
    public final void hidePlayViews() {
        APP app;
        // Only when pendingIndex is 1 are the app's layout holder and content view panels closed,
        // and each only if its state says it is open.
        if (this.pendingIndex == 1) {
            app = this.app;
            if (app.layoutHolder != null && app.layoutHolder.offsetY == 1) {
                app.layoutHolder.hidePanel();
            }

            if (app.contentView != null && app.contentView.panelState == 1) {
                app.contentView.hidePanel();
            }
        }

        app = this.app;
        if (app.navigator != null && app.navigator.state.equalsIgnoreCase("1")) {
            app.navigator.hide();
        }

        // Count other entries that still carry a caption
        int bcount = 0;
        // Example: with tabCount 3, currentIndex 0 and a caption only in slot 0, bcount ends at 0,
        // so the status bar is reset to mode 1. A caption in slot 2 would give 1 and leave it
        // alone.
        for (int chatIndex = 0; chatIndex < app.tabCount; ++chatIndex) {
            if (!app.pageManager.getSlot(chatIndex).caption.equalsIgnoreCase("") && chatIndex != this.currentIndex) {
                ++bcount;
            }
        }

        if (bcount == 0) {
            app.statusBar.reset();
            app.statusBar.setMode(1);
        }

        // The top view's shown time is cleared before scheduling its hide and switching it to mode
        // 0.
        this.playView.topView.shownAt = 0L;
        this.playView.topView.scheduleHide();
        this.playView.topView.setMode(0);
        this.playView.inputBar.setVisibility(View.INVISIBLE);
        this.playView.statusView.setVisibility(View.INVISIBLE);
        this.playView.chatList.setVisibility(View.INVISIBLE);
        this.playView.chatList.setVisibility(View.INVISIBLE);
        this.playView.alertPanel.setVisibility(View.INVISIBLE);
        this.playView.movieGift.setVisibility(View.INVISIBLE);
        this.playView.movieIn.setVisibility(View.INVISIBLE);
        AppConfig config = AppState.config;
        if (config.flagA) {
            this.playView.giftPanel.hideFromParent();
        }

        // Removal happens only while the stick view is attached to a ViewGroup. Once detached, it
        // has to be added back somewhere before it can appear again.
        if (config.flagB) {
            View stickView = this.playView.stickView;
            if (stickView.getParent() != null && stickView.getParent() instanceof ViewGroup) {
                ((ViewGroup) stickView.getParent()).removeView(stickView);
            }
        }

    }

    /**
     * Mirror of registerReceivers for the same six receivers; calling it lets
     * LocalBroadcastManager drop its references to them, and through them to this view.
     */
    public final void unregisterReceivers() {
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.rootClickReceiver);
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.stickIconReceiver);
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.giftIconReceiver);
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.giftNumReceiver);
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.disconnectReceiver);
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.backReceiver);
    }

    /**
     * Recomputes width, height and offsetY and returns true when any of them changed. Example:
     * orientation 2 with a 1080x1920 screen gives width 1920 and height 1080 before config.gift
     * and levelCap come off the width and pointsPerTurn and frameRate come off the height.
     */
    public final boolean updateLayoutSize() {
        int oldOffsetY = this.offsetY;
        int ax = this.width;
        int by = this.height;
        this.connType = this.app.getScreenOrientation();
        if (this.connType == 2) {
            this.width = this.app.screenHeight;
            this.height = this.app.screenWidth;
        } else {
            this.width = this.app.screenWidth;
            this.height = this.app.screenHeight;
        }

        AppConfig config = AppState.config;
        this.width -= config.gift;
        this.width -= config.levelCap;
        this.height -= config.pointsPerTurn;
        this.height -= config.frameRate;
        if (config.minBid.equalsIgnoreCase("PLAY")) {
            // Example for a mode 0 slot: height 1000 and density 2 give offsetY -(1000 - 90) =
            // -910, so only the bottom 45dp of the view stay on screen.
            if (this.app.pageManager.getSlot(this.currentIndex).mode == 0) {
                this.offsetY = -((int) ((float) this.height - (float) 45 * APP.density));
            } else if (this.connType == 2) {
                // Example: rank 60 and frameRate 40 give offsetY -20; rank at or below frameRate
                // leaves the view at 0.
                if (config.rank > config.frameRate) {
                    this.offsetY = -config.rank + config.frameRate;
                } else {
                    this.offsetY = 0;
                }
            } else if (this.connType == 1) {
                if (config.rank > config.frameRate) {
                    this.offsetY = -config.rank + config.frameRate;
                } else {
                    this.offsetY = 0;
                }
            } else if (this.connType == 0) {
                this.offsetY = 0;
            } else {
                // Unknown orientation codes, like any minBid other than "PLAY" below, push the
                // view fully above its parent.
                this.offsetY = -this.height;
            }
        } else {
            this.offsetY = -this.height;
        }

        // True when the computed bounds differ from the previous ones
        boolean isEqual = ax != this.width || by != this.height || oldOffsetY != this.offsetY;
        return isEqual;
    }

    /**
     * Hides this view, then registers each of the six receivers for its own action. Every call
     * needs a matching unregisterReceivers, or the receivers stay registered.
     */
    public final void registerReceivers() {
        this.setVisibility(View.INVISIBLE);
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.rootClickReceiver, new IntentFilter("ROOT_CLICK"));
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.stickIconReceiver, new IntentFilter("STICK_ICON_ACTION"));
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.giftIconReceiver, new IntentFilter("GIFT_ICON_ACTION"));
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.giftNumReceiver, new IntentFilter("GIFT_NU_ACTION"));
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.disconnectReceiver, new IntentFilter("DISCONNECT_ACTION"));
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.backReceiver, new IntentFilter("BACK_ACTION"));
    }

    /**
     * Runs three checks in order and stops at the first failure: connection, membership, then the
     * status view's own rule. Only the not-connected case posts its message from here.
     * showMemberDialog is given its text, and a false result from it blocks sending.
     */
    public final boolean canSendMessage() {
        boolean allowed = this.stickHelper.isConnected();
        if (!allowed) {
            this.app.runOnMainThread(0, "系統未連線不可發言");
            return false;
        } else {
            allowed = this.app.showMemberDialog("會員才能發言");
            if (!allowed) {
                return false;
            }

            allowed = this.playView.statusView.canSendMessage();
            if (!allowed) {
                return false;
            }
        }

        return true;
    }

    /**
     * Switches the menu pager to page 1 and records the current orientation in the bound slot. It
     * stops playback when minBid is "STOP", then sizes and places this view and the play view
     * pager. If at most one slot is filled, the lobby is hidden and the pager brought to the
     * front.
     */
    public final void show() {
        APP app = this.app;
        AppState appState = app.config;
        AppConfig config = AppState.config;
        AppState activityState = app.config;
        int firstPage = 1;
        Boolean playOption = config.playOption;
        this.playView.menuViewPager.viewPager.setCurrentItem(firstPage);
        // Written before updateLayoutSize runs, because that method reads this slot's mode to pick
        // the offset.
        app.pageManager.getSlot(this.currentIndex).mode = app.getScreenOrientation();

        if (config.minBid.equalsIgnoreCase("STOP")) {
            this.playView.stopPlay();
        }

        // The return value is ignored because setGroupLayout applies the bounds directly. When
        // applyLayout calls updateLayoutSize again, nothing has changed, so its params step is
        // skipped.
        this.updateLayoutSize();
        int layoutWidth = this.width;
        int layoutHeight = this.height;
        app.getClass();
        APP.setGroupLayout(this, 0, 0, layoutWidth, layoutHeight);
        app.playViewPager.layoutPager(0, 0, this.width, this.height);
        this.applyLayout();
        if (config.channelTag.equalsIgnoreCase("LA") && config.nickname.equalsIgnoreCase("PC")) {
            // Orientation 6 is ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, applied only for
            // the "LA" channel with nickname "PC".
            app.currentActivity.setRequestedOrientation(6);
        }

        if (app.pageManager.countFilledSlots() <= 1) {
            app.currentActivity.lobby.setVisibility(View.INVISIBLE);
            app.playViewPager.setVisibility(View.VISIBLE);
            app.playViewPager.bringToFront();
        }

    }

    public final ChatBroadcastReceiver disconnectReceiver;
    public final ChatBroadcastReceiver backReceiver;
    public final ChatBroadcastReceiver stickIconReceiver;
    public final ChatBroadcastReceiver giftIconReceiver;
    public final ChatBroadcastReceiver giftNumReceiver;

}
