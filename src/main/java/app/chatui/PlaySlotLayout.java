/*
 * Sizes, positions and shows or hides the views of the chat play slots held on the shared APP
 * instance as mainTab0 to mainTab3, and chooses which panels are visible from the AppState.config
 * flags and from each slot's mode fields. applySizeChange derives a slot's play area from the
 * screen size and orientation minus configured insets. The layout methods read that width and
 * height afterwards, so they call it first. showSlot moves the shared status bar and container
 * layout into the chosen slot and marks it as the front slot through pendingIndex, which
 * getActiveSlot later reads; layoutSlot then drives the bar, title and chat-button helpers for one
 * slot. Positions are written into AbsoluteLayoutParams as x, y, width and height in pixels, with
 * fixed sizes given in dp and scaled by APP.density.
 */
package app.chatui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;


import app.sdk.IntentFactory;
import app.chat.GiftPickerPanel;
import app.model.AppConfig;
import app.model.AppState;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._MOVIE.CHAT_MOVIE_GIFT;
import tv.solvolor.J1._MOVIE.CHAT_MOVIE_IN;
import tv.solvolor.J1._PLAY.U_PLAY;
import tv.solvolor.J1._PLAY.U_PLAY_MENU_VIEWPAGER;
import tv.solvolor.J1._PLAY.U_PLAY_STICK;
import tv.solvolor.J1._PLAY.U_PLAY_STICK_SHOW_DATA;
import tv.solvolor.J1._PLAY.U_PLAY_TOP;
import tv.solvolor.J1._PLAY.U_PLAY_TOP_VIDEO4;

/**
 * Play slot layout manager.
 * Handles positioning and sizing of video, chat, input, gifts, etc.
 */
public final class PlaySlotLayout {

    /**
     * Shared application object, read for screen size, tab count, status bar and container layout;
     * it is set from APP.instance at construction and again by resetApp.
     */
    public APP app = null;

    /**
     * Captures the singleton when the layout is created; if APP.instance is replaced later,
     * resetApp must run before the next layout call, or the old instance keeps being used.
     */
    public PlaySlotLayout() {
        app = APP.instance;
    }

    // =====================================================
    // Size Change
    // =====================================================

    public final boolean applySizeChange(int slotIndex) {
        // Resolves the slot through getSlot, so any index other than 1, 2 or 3 lands on slot 0; a
        // null slot reports no change and nothing is written.
        ChatStickView ca = getSlot(slotIndex);
        if (ca == null) return false;

        // Previous size is saved so the return value can tell callers such as layoutSlot whether
        // the play view's layout params must be rewritten.
        int oldW = ca.playView.width;
        int oldH = ca.playView.height;

        int chatMode = app.getScreenOrientation();
        ca.playView.chatMode = chatMode;

        // In landscape the screen width and height are swapped before the insets are taken, so the
        // play view's width starts from screenHeight and its height from screenWidth; in portrait
        // they are used as they are.
        if (ca.playView.chatMode == Configuration.ORIENTATION_LANDSCAPE) {
            ca.playView.width = app.screenHeight;
            ca.playView.height = app.screenWidth;
        } else {
            ca.playView.width = app.screenWidth;
            ca.playView.height = app.screenHeight;
        }

        int W = app.screenWidth;
        int H = app.screenHeight;
        int pmW = ca.playView.width;
        int pmH = ca.playView.height;
        AppConfig config = AppState.config;
        int g = config.pointsPerTurn;
        int tfW = config.gift;
        int tfH = config.frameRate;

        // Width loses config.gift and config.levelCap, and height loses config.pointsPerTurn and
        // then config.frameRate; e.g. a 1080 by 1920 portrait screen with gift 0, levelCap 0,
        // pointsPerTurn 100 and frameRate 50 gives 1080 by 1770. Nothing clamps the result at
        // zero.
        ca.playView.width = pmW - tfW - config.levelCap;
        ca.playView.height = pmH - g;
        ca.playView.height = ca.playView.height - tfH;

        AppConfig config1 = AppState.config;
        int packetSize = config1.pointsPerTurn;
        int giftOffset = config1.rank;
        int packetLoss = config1.loginState;

        // True only when either dimension differs from its value before this call; the fields are
        // updated in place either way, so a second call with the same screen returns false.
        if (oldW != ca.playView.width || oldH != ca.playView.height) {
            return true;
        } else {
            return false;
        }
    }

    // =====================================================
    // Reset
    // =====================================================

    public final void resetApp() {
        // Re-reads the singleton so later layout calls use the current APP instance; no slot or
        // view state is touched.
        app = APP.instance;
    }

    // =====================================================
    // Method 1: Show slot (foreground)
    // =====================================================

    public final void showSlot(int slotIndex) {
        // Clear other slots
        for (int i = 0; i < app.tabCount; ++i) {
            // Each other slot that has a room (non-empty caption) and was the front slot
            // (pendingIndex 1) is sent back: its top view returns to the status bar in state 0 if
            // it was not already there, and its preview video is raised.
            ChatStickView ca = getSlot(i);
            if (ca.caption.equalsIgnoreCase("")) continue;
            if (i == slotIndex) continue;
            if (ca.pendingIndex == 1) {
                if (app.pageManager.getSlot(i).playView.topView.state != 0) {
                    getSlot(i).playView.topView.attachTo(app.statusBar);
                    getSlot(i).playView.topView.setState(0);
                    getSlot(i).playView.topView.videoView.bringPreviewToFront();
                }
                // Clearing pendingIndex keeps getActiveSlot from returning the old slot once the
                // new one is marked below, since getActiveSlot takes the first marked slot from
                // slot 0 upward.
                getSlot(i).pendingIndex = 0;
            }
        }

        ChatStickView ca = getSlot(slotIndex);

        // The status bar and the container layout are single shared views, so they move into the
        // new slot's center panel each time a slot is shown.
        app.statusBar.attachTo(ca.playView.menuViewPager.centerPanel);
        {
            // The container is detached from any previous parent before addView, since Android
            // throws when a view that already has a parent is added again.
            View cd = app.containerLayout;
            ViewGroup cb = ca.playView.menuViewPager.centerPanel;
            if (cd.getParent() != null && cd.getParent() instanceof ViewGroup) {
                ((ViewGroup) cd.getParent()).removeView(cd);
            }
            cb.addView(cd);
        }

        U_PLAY_TOP topView = ca.playView.topView;
        // The top view is reattached to the slot's play view only when it is not already in state
        // 1; the menu pager and top menu are raised afterwards so they draw above the top view
        // just attached.
        if (topView.state != 1) {
            topView.setState(1);
            ca.playView.topView.attachTo(getSlot(slotIndex).playView);
            ca.playView.menuViewPager.bringToFront();
            ca.playView.topMenuView.bringToFront();
        }

        // Marks this slot as the front one; getActiveSlot returns it only if its caption is
        // non-empty and no lower-numbered slot is still marked.
        ca.pendingIndex = 1;

        // Previews of all slots with a room are raised again after the reparenting above, so each
        // sits above the views moved or raised earlier in this call.
        for (int i = 0; i < app.tabCount; ++i) {
            if (!app.pageManager.getSlot(i).caption.equalsIgnoreCase("")) {
                app.pageManager.getSlot(i).playView.topView.videoView.bringPreviewToFront();
            }
        }

        // The front slot's input, status and chat views are shown here; the loop below hides them
        // again for any slot whose top view is in mode 0, this one included.
        ca.playView.inputBar.setVisibility(View.VISIBLE);
        ca.playView.statusView.setVisibility(View.VISIBLE);
        ca.playView.chatList.setVisibility(View.VISIBLE);

        for (int i = 0; i < app.tabCount; ++i) {

            int flagC = 0;

            AppConfig config = AppState.config;
            boolean configFlagA = config.flagA;
            // For the front slot with flagA set, the gift panel target is updated, the panel is
            // hidden from its parent and the gift list is detached; every other slot keeps its
            // gift views as they are.
            boolean gc = (configFlagA ? (0 !=
                    (slotIndex == i ? 1 : 0)) : false);

            if (gc) {
                app.pageManager.getSlot(i).playView.giftPanel.updateTarget();
                flagC = 1;
            }

            if (flagC == 1) {
                app.pageManager.getSlot(i).playView.giftPanel.hideFromParent();
                View cd = app.pageManager.getSlot(i).playView.giftList;
                if (cd.getParent() != null && cd.getParent() instanceof ViewGroup) {
                    ((ViewGroup) cd.getParent()).removeView(cd);
                }
            }

            {
                boolean ha = false;

                // With flagB set the front slot's stick view is attached to the root; every other
                // slot, and every slot when flagB is clear, has both its stick view and stick data
                // detached from their parents.
                boolean configFlagB = config.flagB;
                if ((configFlagB ? (0 !=
                        (slotIndex == i ? 1 : 0)) : false)) {
                    app.pageManager.getSlot(i).playView.stickView.attachToRoot();
                    ha = true;
                }

                if (!(ha)) {
                    View cd4 = app.pageManager.getSlot(i).playView.stickView;
                    if (cd4.getParent() != null && cd4.getParent() instanceof ViewGroup) {
                        ((ViewGroup) cd4.getParent()).removeView(cd4);
                    }
                    View cd5 = app.pageManager.getSlot(i).playView.stickData;
                    if (cd5.getParent() != null && cd5.getParent() instanceof ViewGroup) {
                        ((ViewGroup) cd5.getParent()).removeView(cd5);
                    }
                }
            }

            // A top view in mode 0 hides the slot's input, status, chat and billboard views,
            // whichever slot it is.
            if (app.pageManager.getSlot(i).playView.topView.mode == 0) {
                app.pageManager.getSlot(i).playView.inputBar.setVisibility(View.INVISIBLE);
                app.pageManager.getSlot(i).playView.statusView.setVisibility(View.INVISIBLE);
                app.pageManager.getSlot(i).playView.chatList.setVisibility(View.INVISIBLE);
                app.pageManager.getSlot(i).playView.billboard.setVisibility(View.INVISIBLE);
            }
        }
    }

    // =====================================================
    // Method 2: Set chat mode
    // =====================================================

    public final void selectChatMode(int slotIndex) {

        // showSlot runs first, marking this slot with pendingIndex 1 and moving the shared views
        // into it before the active slot is looked up.
        showSlot(slotIndex);

        ChatStickView ca = app.pageManager.getActiveSlot();
        // With no active slot nothing is applied and no intent is sent.
        if (ca == null) {
            return;
        }

        // A selectedIndex of -1 skips both applyLayout and the broadcast.
        if (ca.selectedIndex != -1) {
            ca.applyLayout();

            // The bundle carries the slot number under CHATNU and empty STAT and ERR strings;
            // CHATNU is put twice with the same value, and a Bundle keeps one value per key, so
            // the second put leaves one entry.
            Bundle b = new Bundle();
            b.putInt("CHATNU", slotIndex);
            b.putString("STAT", ""); // not null
            b.putString("ERR", ""); // not null

            b.putInt("CHATNU", slotIndex);
            // The intent is built and sent through IntentFactory under the SET_CHAT_MODE name,
            // with the application object as the sender.
            Intent i = IntentFactory.create("SET_CHAT_MODE", b);
            IntentFactory.send(app, i);
        }
    }

    // =====================================================
    // Method 3: Toggle mute
    // =====================================================

    public final void toggleSlotMode(int slotIndex) {

        // Flips audioMuteFlag between 1 and 0 and applies the new value to channels 1 through 9 of
        // the slot's video view; any flag value other than 1 counts as unmuted, so it becomes
        // muted.
        if (getSlot(slotIndex).playView.topView.videoView.audioMuteFlag == 1) {

            U_PLAY_TOP_VIDEO4 vr = getSlot(slotIndex).playView.topView.videoView;
            vr.audioMuteFlag = 0;
            for (int i = 1; i <= 9; ++i) {
                vr.setAudioMute(i, 0);
            }
        } else {
            U_PLAY_TOP_VIDEO4 vr = getSlot(slotIndex).playView.topView.videoView;
            vr.audioMuteFlag = 1;
            for (int i = 1; i <= 9; ++i) {
                vr.setAudioMute(i, 1);
            }
        }

        // Both volume icons are refreshed after the flag and the channels change, so the top view
        // and the status view show the same state.
        getSlot(slotIndex).playView.topView.updateVolumeIcon();
        getSlot(slotIndex).playView.statusView.updateVolumeIcon();
    }

    // =====================================================
    // Method 4: Layout slot
    // =====================================================

    public final void layoutSlot(int slotIndex) {

        // Nothing is laid out without a current activity, since its loading overlay is sized
        // further down.
        if (app.currentActivity == null) {
            return;
        }

        ChatStickView ca = app.pageManager.getSlot(slotIndex);
        if (ca == null) {
            return;
        }

        // An empty caption means no room is assigned, and the slot is left as it is rather than
        // hidden.
        String roomName = ca.caption;
        if (roomName.equalsIgnoreCase("")) {
            return;
        }

        // Layout params of the play view are rewritten only when applySizeChange reports a new
        // size; the play view always sits at 0,0 of its parent.
        boolean changeSize = applySizeChange(slotIndex);

        if (changeSize) {
            AbsoluteLayoutParams lp = (AbsoluteLayoutParams) getSlot(slotIndex).playView.getLayoutParams();
            lp.x = 0;
            lp.y = 0;
            lp.width = getSlot(slotIndex).playView.width;
            lp.height = getSlot(slotIndex).playView.height;
            getSlot(slotIndex).playView.setLayoutParams(lp);
        }

        // A slot counts as playable when selectedIndex is not -1 and stickHelper.chatMode is
        // non-empty; otherwise every panel is hidden in the tail of this method.
        String val = ca.stickHelper.chatMode;
        if (ca.selectedIndex != -1 && !val.equalsIgnoreCase("")) {
            ca.playView.topView.setVisibility(View.VISIBLE);

            U_PLAY p = ca.playView;
            U_PLAY_MENU_VIEWPAGER cd = p.menuViewPager;
            int aw = p.width;
            int ah = p.height;
            // The pager's fields named defaultWidth and defaultHeight carry the origin 0,0 and
            // defaultX and defaultY carry the play view's size; they are copied into its layout
            // params in that order.
            cd.defaultWidth = 0;
            cd.defaultHeight = 0;
            cd.defaultX = aw;
            cd.defaultY = ah;
            AbsoluteLayoutParams lp = (AbsoluteLayoutParams) cd.getLayoutParams();
            lp.x = cd.defaultWidth;
            lp.y = cd.defaultHeight;
            lp.width = cd.defaultX;
            lp.height = cd.defaultY;
            cd.setLayoutParams(lp);

            {
                AbsoluteLayoutParams lp14 = (AbsoluteLayoutParams) cd.closeButton.getLayoutParams();
                // The close button is a 40 dp square pinned to the pager's top right; at density 2
                // it is 80 px wide and sits at x equal to the play width minus 80.
                int s = (int) (APP.density * 40.0F);
                lp14.x = aw - s;
                lp14.y = 0;
                lp14.width = s;
                lp14.height = s;
                cd.closeButton.setLayoutParams(lp14);
            }

            // Each full-size child panel, and the activity's loading overlay, is given the whole
            // play area from 0,0.
            p.loadingView.layoutPanel(0, 0, p.width, p.height);
            p.listView.layoutPanel(0, 0, getSlot(slotIndex).playView.width, getSlot(slotIndex).playView.height);
            p.overlay.layoutViews(0, 0, getSlot(slotIndex).playView.width, getSlot(slotIndex).playView.height);
            app.currentActivity.loadingOverlay.layoutPanel(0, 0, getSlot(slotIndex).playView.width, getSlot(slotIndex).playView.height);
            p.chatPanel.layoutPanel(0, 0, getSlot(slotIndex).playView.width, getSlot(slotIndex).playView.height);
            p.chatShowList.placePanel(0, 0, getSlot(slotIndex).playView.width, getSlot(slotIndex).playView.height);
            p.mainView.layoutChildren(0, 0, getSlot(slotIndex).playView.width, getSlot(slotIndex).playView.height);

            // Bar, top view, title and chat button follow the panels; the top view is resized only
            // while in state 1, the state showSlot sets when it attaches the top view to this play
            // view.
            layoutBar(slotIndex);
            {
                U_PLAY_TOP pc = p.topView;
                if (pc.state == 1) {
                    pc.resize(0, 0, p.width, p.height);
                }
            }
            layoutTitle(slotIndex);
            layoutChatButton(slotIndex);
            getSlot(slotIndex).playView.sideBar.setVisibility(View.INVISIBLE);

            {
                float density = APP.density;

                // The incoming banner sits three quarters of the play width down, spans the full
                // width and is 40 dp tall; e.g. width 1080 at density 3 gives y 810 and height
                // 120. Its margin fields hold x, y, width and height, copied into the params in
                // that order.
                int marginTop = getSlot(slotIndex).playView.width * 3 / 4;
                int marginRight = getSlot(slotIndex).playView.width;
                int marginBottom = (int) (40 * density);

                CHAT_MOVIE_IN movieIn = getSlot(slotIndex).playView.movieIn;
                // Any running animation on the banner is cleared before its params change.
                movieIn.clearAnimation();
                movieIn.marginLeft = 0;
                movieIn.marginTop = marginTop;
                movieIn.marginRight = marginRight;
                movieIn.marginBottom = marginBottom;
                {
                    AbsoluteLayoutParams lp10 = (AbsoluteLayoutParams) movieIn.getLayoutParams();
                    lp10.x = movieIn.marginLeft;
                    lp10.y = movieIn.marginTop;
                    lp10.width = movieIn.marginRight;
                    lp10.height = movieIn.marginBottom;
                    movieIn.setLayoutParams(lp10);
                }
                {
                    AbsoluteLayoutParams lp11 = (AbsoluteLayoutParams) movieIn.container.getLayoutParams();
                    lp11.x = (int) (4 * density);
                    lp11.y = (int) (5 * density);
                    // The banner's container is 80 percent of the banner width, truncated toward
                    // zero; a width of 1080 gives 864.
                    double wRatio = movieIn.marginRight * 0.8;
                    lp11.width = (int) (wRatio);
                    lp11.height = (int) (30 * density);
                    movieIn.container.setLayoutParams(lp11);
                }
                {
                    AbsoluteLayoutParams lp12 = (AbsoluteLayoutParams) movieIn.smallText.getLayoutParams();
                    lp12.x = (int) (10 * density);
                    lp12.y = (int) (8 * density);
                    lp12.width = (int) (26 * density);
                    lp12.height = (int) (14 * density);
                    movieIn.smallText.setLayoutParams(lp12);
                }
                {
                    AbsoluteLayoutParams lp13 = (AbsoluteLayoutParams) movieIn.largeText.getLayoutParams();
                    lp13.x = (int) (41 * density);
                    lp13.y = 0;
                    lp13.width = (int) (200 * density);
                    lp13.height = (int) (30 * density);
                    movieIn.largeText.setLayoutParams(lp13);
                }
            }
            {
                float density = APP.density;

                // The gift animation area starts 100 dp above the banner's top and is 150 dp tall,
                // so it overlaps the banner by 50 dp; width 1080 at density 3 puts it at y 510
                // with height 450.
                int topY = (getSlot(slotIndex).playView.width * 3 / 4) - (int) (100 * density);
                int r = getSlot(slotIndex).playView.width;
                int gh = (int) (150 * density);

                CHAT_MOVIE_GIFT movieGift = getSlot(slotIndex).playView.movieGift;
                movieGift.clearAnimation();
                {
                    AbsoluteLayoutParams lp17 = (AbsoluteLayoutParams) movieGift.getLayoutParams();
                    lp17.x = 0;
                    lp17.y = topY;
                    lp17.width = r;
                    lp17.height = gh;
                    movieGift.setLayoutParams(lp17);
                }
                {
                    // Only the container's origin is reset to 0,0; its width and height are left
                    // as they were.
                    AbsoluteLayoutParams lp18 = (AbsoluteLayoutParams) movieGift.container.getLayoutParams();
                    lp18.x = 0;
                    lp18.y = 0;
                    movieGift.container.setLayoutParams(lp18);
                }
            }

            // Status bar and container layout are sized to the front slot, which may differ from
            // slotIndex; with no front slot they are left alone and the method returns.
            ChatStickView c = app.pageManager.getActiveSlot();
            if (c == null) {
                return;
            }
            app.statusBar.updateLayout(0, 0, c.playView.width, c.playView.height);
            app.containerLayout.refresh();
            return;
        }

        // No playable room: hide everything
        U_PLAY p = ca.playView;
        // Not playable: every panel of this slot, the shared container layout and the main view
        // are hidden, while the loading view is reset rather than hidden.
        p.topView.setVisibility(View.INVISIBLE);
        ca.playView.giftPanel.setVisibility(View.INVISIBLE);
        ca.playView.giftList.setVisibility(View.INVISIBLE);
        ca.playView.inputBar.setVisibility(View.INVISIBLE);
        ca.playView.statusView.setVisibility(View.INVISIBLE);
        ca.playView.loadingView.reset();
        ca.playView.stickView.setVisibility(View.INVISIBLE);
        ca.playView.stickData.setVisibility(View.INVISIBLE);
        ca.playView.topMenuView.setVisibility(View.INVISIBLE);
        ca.playView.chatToolbar.setVisibility(View.INVISIBLE);
        ca.playView.bottomBar.setVisibility(View.INVISIBLE);
        ca.playView.sideBar.setVisibility(View.INVISIBLE);
        ca.playView.viewerList.setVisibility(View.INVISIBLE);
        ca.playView.chatList.setVisibility(View.INVISIBLE);
        View floatingView = app.containerLayout;
        if (floatingView != null) {
            floatingView.setVisibility(View.INVISIBLE);
        }
        ca.playView.mainView.setVisibility(View.INVISIBLE);
    }

    // =====================================================
    // Helper Methods
    // =====================================================

    /**
     * Lay out and show the gift panel and gift picker of a slot
     */
    public final void updateSlotVisibility(int slotIndex) {

        // Only the slot reported as playing gets gift views; any other slot has both its gift
        // panel and its gift list hidden.
        int i = app.pageManager.findPlayingSlotIndex();

        if (i != slotIndex) {

            getSlot(slotIndex).playView.giftPanel.setVisibility(View.INVISIBLE);
            getSlot(slotIndex).playView.giftList.setVisibility(View.INVISIBLE);
            return;
        }

        AppConfig config = AppState.config;

        boolean pr1 = config.flagA;

        // flagA gates the gift views entirely; when it is clear both are hidden at the end.
        if (pr1) {

            applySizeChange(slotIndex);

            // The panel height is stored into config.bitrate, shared state that the picker layout
            // below reads: 260 dp for slot mode 1, 180 dp otherwise. At density 2 and play height
            // 1700, mode 1 puts the panel's top at 1180.
            int slotType = getSlot(slotIndex).mode;

            if (slotType == 1) {
                config.bitrate = (int) (APP.density * 260.0F);
                int py = getSlot(slotIndex).playView.height - config.bitrate;
                int px = getSlot(slotIndex).playView.width;

                getSlot(slotIndex).playView.giftPanel.layoutChildren(py, px, config.bitrate);

                getSlot(slotIndex).playView.giftPanel.setVisibility(View.VISIBLE);

            } else {

                config.bitrate = (int) (APP.density * 180.0F);

                int py = getSlot(slotIndex).playView.height - config.bitrate;
                int px = getSlot(slotIndex).playView.width;

                getSlot(slotIndex).playView.giftPanel.layoutChildren(py, px, config.bitrate);

                getSlot(slotIndex).playView.giftPanel.setVisibility(View.VISIBLE);
            }

            // flagD adds the gift picker over the panel; the picker view covers the whole play
            // area and its pop-up panel is placed above the gift panel's count text.
            boolean flagD = config.flagD;

            if (flagD) {

                GiftPickerPanel pa = getSlot(slotIndex).playView.giftList;

                int pw = getSlot(slotIndex).playView.width;
                int ph = getSlot(slotIndex).playView.height;

                int itemStatus = pa.item.selectedIndex;

                if (pa.getParent() != null && pa.getParent() instanceof ViewGroup) {
                }

                AbsoluteLayoutParams lp0 = (AbsoluteLayoutParams) pa.getLayoutParams();
                lp0.x = 0;
                lp0.y = 0;
                lp0.width = pw;
                lp0.height = ph;
                pa.setLayoutParams(lp0);

                {
                    GiftPickerPanel wrapper = pa;

                    AbsoluteLayoutParams lp1 = (AbsoluteLayoutParams) wrapper.item.playView.giftPanel.bottomBar.getLayoutParams();
                    AbsoluteLayoutParams lp2 = (AbsoluteLayoutParams) wrapper.item.playView.giftPanel.countText.getLayoutParams();

                    // Pop-up x is bar x plus text x plus a quarter of the text width; height is 30
                    // dp per adapter item; its bottom lands on the text's top. E.g. bar at 0,20,
                    // text at 300,10 of width 200, 4 items, density 2, play height 1700, panel
                    // 360: x 350, height 240, y 1130.
                    int wrapperX = lp1.x + lp2.x;

                    int panelX = (lp2.width / 4) + wrapperX;
                    int panelH = (int) (wrapper.adapter.getCount() * 30 * APP.density);
                    int panelY = ph - config.bitrate + lp1.y + lp2.y - panelH;
                    int panelW = lp2.width;

                    AbsoluteLayoutParams lp = (AbsoluteLayoutParams) wrapper.panel.getLayoutParams();
                    lp.x = panelX;
                    lp.y = panelY;
                    lp.width = panelW;
                    lp.height = panelH;
                    wrapper.panel.setLayoutParams(lp);

                    // Arrow
                    float density = APP.density;
                    int arrowW = (int) (12 * density);
                    AbsoluteLayoutParams lp3 = (AbsoluteLayoutParams) wrapper.arrow.getLayoutParams();
                    // The arrow is 12 by 7 dp, centred horizontally under the pop-up and placed
                    // right at its bottom edge.
                    lp3.x = (panelW - arrowW) / 2 + panelX;
                    lp3.y = panelY + panelH;
                    lp3.width = arrowW;
                    lp3.height = (int) (density * 7);
                    wrapper.arrow.setLayoutParams(lp3);

                    // Grid
                    AbsoluteLayoutParams lp4 = (AbsoluteLayoutParams) wrapper.grid.getLayoutParams();
                    // The grid fills the pop-up: same width and the same 30 dp per item height, at
                    // the pop-up's origin; with no items its height is 0.
                    lp4.x = 0;
                    lp4.y = (int) (APP.density * 0.0F);
                    lp4.width = lp.width;
                    lp4.height = (int) (wrapper.adapter.getCount() * 30 * APP.density);
                    wrapper.grid.setLayoutParams(lp4);
                }

                // Raised so the picker draws over the gift panel laid out just before.
                getSlot(slotIndex).playView.giftList.bringToFront();

                getSlot(slotIndex).playView.giftList.setVisibility(View.VISIBLE);

            } else {

                getSlot(slotIndex).playView.giftList.setVisibility(View.INVISIBLE);
            }

        } else {

            getSlot(slotIndex).playView.giftPanel.setVisibility(View.INVISIBLE);
            getSlot(slotIndex).playView.giftList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Re-layout the bars and the status bar of a slot
     */
    public final void layoutGiftSlot(int slotIndex) {

        String op = AppState.config.maxFee;
        boolean cargo = AppState.config.flagY;
        boolean passenger = AppState.config.flagA;

        // Returns early when flagY is set together with flagA or with flagB, and also when there
        // is no front slot or its selectedIndex is -1.
        if ((cargo ? (0 != (passenger ? 1 : 0)) : false)) {
            return;
        }

        boolean ff = AppState.config.flagY;

        if ((ff ? (0 !=
                (AppState.config.flagB ? 1 : 0)) : false)) {

            return;
        }

        ChatStickView ca = app.pageManager.getActiveSlot();
        if (ca == null) {
            return;
        }

        if (ca.selectedIndex == -1) {
            return;
        }

        // Size is refreshed before the helpers below read the play view's width and height.
        applySizeChange(slotIndex);

        // Layout bar
        layoutBar(slotIndex);

        // Layout title
        layoutTitle(slotIndex);

        // Layout button
        layoutChatButton(slotIndex);

        getSlot(slotIndex).playView.sideBar.setVisibility(View.INVISIBLE);

        {
            int h = app.pageManager.getSlot(slotIndex).playView.height;
            // Status bar and container layout follow this slot's size, whereas layoutSlot sizes
            // them to the front slot.
            app.statusBar.updateLayout(0, 0, app.pageManager.getSlot(slotIndex).playView.width, app.pageManager.getSlot(slotIndex).playView.height);
            app.containerLayout.refresh();
        }
    }

    /**
     * Layout sticker slot
     */
    public final void layoutStickSlot(int slotIndex) {

        ChatStickView ca = getSlot(slotIndex);
        if (ca == null) {
            return;
        }

        int mode = app.pageManager.findPlayingSlotIndex();

        // A slot that is not playing has its stick views hidden without being laid out.
        if (mode != slotIndex) {
            ca.playView.stickView.setVisibility(View.INVISIBLE);
            ca.playView.stickData.setVisibility(View.INVISIBLE);
            return;
        }

        AppConfig config = AppState.config;

        boolean stickEnabled = config.flagB;

        // With flagB the stick view is given a top of play height minus config.maxWidth, the play
        // width and maxWidth; e.g. height 1700 and maxWidth 200 put its top at 1500.
        if (stickEnabled) {

            applySizeChange(slotIndex);

            U_PLAY playState = ca.playView;
            U_PLAY_STICK stickView = playState.stickView;
            int h = playState.height;
            int maxWidth = config.maxWidth;

            stickView.layoutStick(h - maxWidth, playState.width, maxWidth);
        } else {
            // Without flagB it is hidden and given a top equal to the play height; applySizeChange
            // is not called on this path, so the last stored size is used.
            ca.playView.stickView.setVisibility(View.INVISIBLE);
            U_PLAY playState = ca.playView;
            U_PLAY_STICK stickView = playState.stickView;
            int h = playState.height;
            int w = playState.width;

            stickView.layoutStick(h, w, config.maxWidth);
        }

        {
            boolean chatVisible = config.flagB;
            // Stick data needs both flagB and flagC; it sits above the stick view, less a further
            // top margin: 45 dp in slot mode 2, otherwise 45 dp or, when getSlotType returns 1, 90
            // dp.
            if (chatVisible && config.flagC) {

                if (app.pageManager.getSlot(slotIndex).mode == 2) {
                    U_PLAY playState = ca.playView;
                    U_PLAY_STICK_SHOW_DATA stickData = playState.stickData;
                    int h = playState.height;
                    int maxWidth = config.maxWidth;
                    int maxHeight = config.maxHeight;

                    // E.g. height 1700, maxWidth 200, maxHeight 100 and density 2 give a top of
                    // 1700 - 200 - 100 - 90 = 1310.
                    stickData.layoutChildren((int) (h - maxWidth - maxHeight - APP.density * 45.0F), playState.width, maxHeight);
                } else {
                    int marginTop = app.pageManager.getSlotType(slotIndex) != 1 ? (int) (APP.density * 45.0F) : (int) (APP.density * 90.0F);

                    U_PLAY playState = ca.playView;
                    U_PLAY_STICK_SHOW_DATA stickData = playState.stickData;
                    int h = playState.height;
                    int maxWidth = config.maxWidth;
                    int maxHeight = config.maxHeight;

                    stickData.layoutChildren(h - maxWidth - maxHeight - marginTop, playState.width, maxHeight);
                }
            } else {
                U_PLAY playState = ca.playView;
                U_PLAY_STICK_SHOW_DATA stickData = playState.stickData;
                int h = playState.height;
                int xx = playState.width;

                stickData.layoutChildren(h, xx, config.maxHeight);

                ca.playView.stickData.setVisibility(View.INVISIBLE);
            }
        }

        // Visibility is set after the layouts, and only to VISIBLE here; the hidden cases were
        // handled above.
        if (config.flagB) {
            ca.playView.stickView.setVisibility(View.VISIBLE);
        }

        if (config.flagB && config.flagC) {
            ca.playView.stickData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lay out the chat list of a slot
     */
    public final void layoutStickPanel(int slotIndex) {

        ChatStickView ca = app.pageManager.getSlot(slotIndex);
        if (ca == null) return;

        U_PLAY playState = ca.playView;
        int playMode = playState.width;
        AppConfig config = AppState.config;
        String currency = config.currency;
        int top = ca.mode;

        // The chat list is shown only while the top view is in mode 1 and the slot's mode is not
        // 0; its bounds then depend on the front slot's mode, the LA channel tag and the config
        // flags.
        if (ca.playView.topView.mode != 1) {
            ca.playView.chatList.setVisibility(View.INVISIBLE);
            return;
        }

        if (top == 0) {
            ca.playView.chatList.setVisibility(View.INVISIBLE);
        } else {
            ca.playView.chatList.setVisibility(View.VISIBLE);
        }

        // Bounds use the container layout's size and the front slot's mode, which may belong to
        // another slot; front-slot modes other than 1 and 2 set no bounds.
        ChatStickView c = app.pageManager.getActiveSlot();
        if (c == null) return;

        int containerWidth = app.containerLayout.width;
        int containerHeight = app.containerLayout.height;

        // Under the LA tag a 90 dp column is kept free on the right, the same width the billboard
        // uses in layoutOverlay.
        if (config.channelTag.equalsIgnoreCase("LA")) {
            int marginTop = (int) (app.pageManager.getSlotType(slotIndex) != 1 ? APP.density * 45.0F : APP.density * 90.0F);
            float density = APP.density;
            int bw = (int) (90.0F * density);

            if (c.mode == 1) {
                if (config.flagA) {
                    // flagA gives the full container height; with flagB and flagY both clear the
                    // height loses one 40 dp row, two when tier is 1, plus half of paddingSmall;
                    // otherwise it loses marginTop.
                    getSlot(slotIndex).playView.chatList.setBounds(0, containerWidth - bw, containerHeight);
                } else if (!config.flagB && !config.flagY) {
                    if (config.tier == 1) {
                        ca.playView.chatList.setBounds(0, containerWidth - bw, containerHeight - (int) (APP.density * 40.0F) * 2 - app.paddingSmall / 2);
                        return;
                    }
                    ca.playView.chatList.setBounds(0, containerWidth - bw, containerHeight - (int) (APP.density * 40.0F) * 1 - app.paddingSmall / 2);
                    return;
                } else {
                    getSlot(slotIndex).playView.chatList.setBounds(0, containerWidth - bw, containerHeight - marginTop);
                }
            } else if (c.mode == 2) {
                // Mode 2 insets the list by paddingLarge on the left and by paddingLarge plus
                // marginLarge on the right, and uses 45 dp rows instead of 40 dp.
                int guide = (int) (density * 45.0F);

                if (config.flagA) {
                    getSlot(slotIndex).playView.chatList.setBounds(app.paddingLarge, containerWidth - bw - app.paddingLarge - app.marginLarge, containerHeight);
                } else if (!config.flagB && !config.flagY) {
                    if (config.tier == 1) {
                        ca.playView.chatList.setBounds(app.paddingLarge, containerWidth - bw - app.paddingLarge - app.marginLarge, containerHeight - guide * 2 - app.paddingSmall / 2);
                        return;
                    }
                    ca.playView.chatList.setBounds(app.paddingLarge, containerWidth - bw - app.paddingLarge - app.marginLarge, containerHeight - guide * 1 - app.paddingSmall / 2);
                    return;
                } else {
                    ca.playView.chatList.setBounds(app.paddingLarge, containerWidth - bw - app.paddingLarge - app.marginLarge, containerHeight - guide);
                }
            }
            return;
        }

        // iconW is 45 dp whatever getSlotType returns, as both branches pick the same density.
        int iconW = (int) ((app.pageManager.getSlotType(slotIndex) != 1 ? APP.density : APP.density) * 45.0F);

        int extra;
        // A sayMode of 150 or more reserves 60 dp on the right, applied only in the branches where
        // flagA, flagB and flagY are all clear.
        if (ca.stickHelper.sayMode >= 150) {
            extra = (int) (APP.density * 60.0F);
        } else {
            extra = (int) (APP.density * 0.0F);
        }

        if (c.mode == 1) {
            if (config.flagA) {
                getSlot(slotIndex).playView.chatList.setBounds(0, containerWidth, containerHeight);
            } else if (!config.flagB && !config.flagY) {
                if (config.tier == 1) {
                    // E.g. density 2, container 1080 by 1600, paddingSmall 20 and tier 1 give a
                    // height of 1600 - 160 - 10 = 1430.
                    ca.playView.chatList.setBounds(0, containerWidth - extra, containerHeight - (int) (APP.density * 40.0F) * 2 - app.paddingSmall / 2);
                    return;
                }
                ca.playView.chatList.setBounds(0, containerWidth - extra, containerHeight - (int) (APP.density * 40.0F) * 1 - app.paddingSmall / 2);
                return;
            } else {
                getSlot(slotIndex).playView.chatList.setBounds(0, containerWidth, containerHeight - iconW);
            }
        } else if (c.mode == 2) {
            int guide = (int) (APP.density * 45.0F);

            if (config.flagA) {
                getSlot(slotIndex).playView.chatList.setBounds(app.paddingLarge, containerWidth - app.paddingLarge - app.marginLarge, containerHeight);
            } else if (!config.flagB && !config.flagY) {
                if (config.tier == 1) {
                    ca.playView.chatList.setBounds(app.paddingLarge, containerWidth - extra - app.paddingLarge - app.marginLarge, containerHeight - guide * 2 - app.paddingSmall / 2);
                    return;
                }
                ca.playView.chatList.setBounds(app.paddingLarge, containerWidth - extra - app.paddingLarge - app.marginLarge, containerHeight - guide * 1 - app.paddingSmall / 2);
                return;
            } else {
                ca.playView.chatList.setBounds(app.paddingLarge, containerWidth - app.paddingLarge - app.marginLarge, containerHeight - guide);
            }
        }
    }

    /**
     * Layout side stats bar
     */
    public final void layoutSideBar(int slotIndex) {

        ChatStickView ca = app.pageManager.getSlot(slotIndex);
        if (ca == null) {
            return;
        }

        boolean configState = AppState.config.flagB;

        // Runs only when flagB, flagA and flagY are all clear; otherwise the status view is hidden
        // at the end of the method.
        if ((configState ? false : (!AppState.config.flagA ? !AppState.config.flagY
                : false))) {

            if (ca.playView.topView.mode == 1) {
                ca.playView.statusView.setVisibility(View.VISIBLE);
            } else {
                ca.playView.statusView.setVisibility(View.INVISIBLE);
            }

            ChatStickView caX = app.pageManager.getActiveSlot();
            if (caX == null) {
                return;
            }

            int containerWidth = app.containerLayout.width;
            int containerHeight = app.containerLayout.height;

            int sideSize = (int) (APP.density * 40.0F);

            int ww;

            // Toolbar height is one 40 dp row, two when tier is 1, placed at the container's
            // bottom; e.g. density 2, tier 1 and container height 1600 give a top of 1440 and a
            // height of 160. Front-slot modes other than 1 and 2 leave it unplaced.
            if (caX.mode == 1) {
                if (AppState.config.tier == 1) {
                    ww = sideSize * 2;
                } else {
                    ww = sideSize * 1;
                }
                getSlot(slotIndex).playView.statusView.layoutToolbar(containerHeight - ww, containerWidth, ww);

            } else if (caX.mode == 2) {
                if (AppState.config.tier == 1) {
                    ww = sideSize * 2;
                } else {
                    ww = sideSize * 1;
                }
                getSlot(slotIndex).playView.statusView.layoutToolbar(containerHeight - ww, containerWidth, ww);
            }
            return;
        }

        getSlot(slotIndex).playView.statusView.setVisibility(View.INVISIBLE);
    }

    /**
     * Layout billboard
     */
    public final void layoutOverlay(int slotIndex) {

        ChatStickView ca = app.pageManager.getSlot(slotIndex);
        if (ca == null) {
            return;
        }
        AppConfig config = AppState.config;
        String op = config.channelTag;

        // The billboard is laid out only under the LA tag and while the top view is in mode 1; it
        // is then visible unless the slot's mode is 0.
        if (!op.equalsIgnoreCase("LA")) {
            ca.playView.billboard.setVisibility(View.INVISIBLE);
            return;
        }
        U_PLAY p = ca.playView;

        if (p.topView.mode != 1) {
            p.billboard.setVisibility(View.INVISIBLE);
            return;
        }

        if (ca.mode == 0) {
            ca.playView.billboard.setVisibility(View.INVISIBLE);
        } else {
            ca.playView.billboard.setVisibility(View.VISIBLE);
        }

        int playMode = ca.playView.width;

        // The billboard is a 90 dp column against the container's right edge; mode 2 also shifts
        // it left by marginLarge.
        int marginTop = (int) (app.pageManager.getSlotType(slotIndex) != 1 ? APP.density * 45.0F : APP.density * 90.0F);
        float density = APP.density;
        int bw = (int) (90.0F * density);

        int containerWidth = app.containerLayout.width;
        int containerHeight = app.containerLayout.height;

        // In mode 1 with flagA set no bounds are applied; otherwise its height is the container
        // height minus 45 dp when flagB and flagY are both clear, else minus marginTop, which is
        // 45 or 90 dp by getSlotType.
        if (ca.mode == 1) {
            if (!config.flagA) {
                if (!config.flagB && !config.flagY) {
                    if (config.tier == 1) {
                        ca.playView.billboard.layoutPanel(containerWidth - bw, 0, bw, containerHeight - (int) (APP.density * 45.0F));
                    } else {
                        ca.playView.billboard.layoutPanel(containerWidth - bw, 0, bw, containerHeight - (int) (APP.density * 45.0F));
                    }
                } else {
                    getSlot(slotIndex).playView.billboard.layoutPanel(containerWidth - bw, 0, bw, containerHeight - marginTop);
                }
            }
        } else if (ca.mode == 2) {
            int bc = (int) (density * 45.0F);

            if (config.flagA) {
                getSlot(slotIndex).playView.billboard.layoutPanel(containerWidth - bw - app.marginLarge, 0, bw, containerHeight);
            } else if (!config.flagB && !config.flagY) {

                // For chat mode APP3 with selectedIndex 0 or 1 the column keeps the full height at
                // tier 1 and loses 45 dp otherwise; every other case in this branch loses 45 dp
                // plus half of paddingSmall.
                boolean texta8 = ca.stickHelper.chatMode.equalsIgnoreCase("APP3");

                if (texta8) {

                    int status = ca.selectedIndex;
                    if ((status == 0) || (status == 1)) {

                        if (config.tier == 1) {
                            ca.playView.billboard.layoutPanel(containerWidth - bw - app.marginLarge, 0, bw, containerHeight);
                            return;
                        }

                        ca.playView.billboard.layoutPanel(containerWidth - bw - app.marginLarge, 0, bw, containerHeight - bc);
                        return;
                    }
                }

                if (config.tier == 1) {
                    ca.playView.billboard.layoutPanel(containerWidth - bw - app.marginLarge, 0, bw, containerHeight - bc - (app.paddingSmall / 2));
                } else {
                    ca.playView.billboard.layoutPanel(containerWidth - bw - app.marginLarge, 0, bw, containerHeight - bc - (app.paddingSmall / 2));
                }
            } else {
                ca.playView.billboard.layoutPanel(containerWidth - bw - app.marginLarge, 0, bw, containerHeight - bc);
            }
        }
    }

    /**
     * Layout chat button bar
     */
    public final void layoutChatButton(int slotIndex) {

        // sayMode is read from the front slot, while mode, selectedIndex and bounds come from the
        // slot at slotIndex.
        ChatStickView ca = app.pageManager.getActiveSlot();
        if (ca == null) {
            return;
        }

        // The bottom bar appears only when the front slot's sayMode is at least 250; below that it
        // is hidden at the end.
        if (ca.stickHelper.sayMode >= 250) {

            // Slot mode 0 always shows it; otherwise any of flagB, flagA, flagY or a dailyLimit of
            // "1" hides it, and a currency of "0" hides it only when selectedIndex is 1.
            if (app.pageManager.getSlot(slotIndex).mode == 0) {
                getSlot(slotIndex).playView.bottomBar.setVisibility(View.VISIBLE);

            } else if (AppState.config.flagB) {
                getSlot(slotIndex).playView.bottomBar.setVisibility(View.INVISIBLE);

            } else if (AppState.config.flagA) {
                getSlot(slotIndex).playView.bottomBar.setVisibility(View.INVISIBLE);

            } else if (AppState.config.flagY) {
                getSlot(slotIndex).playView.bottomBar.setVisibility(View.INVISIBLE);

            } else if (AppState.config.dailyLimit.equalsIgnoreCase("1")) {
                getSlot(slotIndex).playView.bottomBar.setVisibility(View.INVISIBLE);

            } else {

                boolean texta11 = AppState.config.currency.equalsIgnoreCase("0");

                if ((texta11 ? (0 != (app.pageManager.getSlot(slotIndex).selectedIndex == 1 ? 1 : 0)) : false)) {
                    getSlot(slotIndex).playView.bottomBar.setVisibility(View.INVISIBLE);
                } else {
                    getSlot(slotIndex).playView.bottomBar.setVisibility(View.VISIBLE);
                }
            }

            // The bar sits 4 dp from the left and 42 dp down and is 36 dp tall; mode 1 narrows it
            // to the screen width minus 135 dp, mode 2 uses the full screen width. Density 2 on a
            // 1080 wide screen gives a width of 810 in mode 1.
            int gridWidth = (int) (APP.density * 36.0F);
            int slotType = app.pageManager.getSlot(slotIndex).mode;

            if (slotType == 1) {
                float density = APP.density;
                int w = app.screenWidth - (int) (density * 135.0F);
                getSlot(slotIndex).playView.bottomBar.setBounds((int) (4.0F * density), (int) (42.0F * density), w, gridWidth);

            } else if (slotType == 2) {
                int w = app.screenWidth;
                float density = APP.density;
                getSlot(slotIndex).playView.bottomBar.setBounds((int) (4.0F * density), (int) (density * 42.0F), w, gridWidth);
            }
            return;
        }

        getSlot(slotIndex).playView.bottomBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Layout top bar
     */
    public final void layoutBar(int slotIndex) {

        int w = getSlot(slotIndex).playView.width;
        int h = getSlot(slotIndex).playView.height;

        ChatStickView ca = app.pageManager.getActiveSlot();
        if (ca == null) {
            return;
        }

        // A missing slot at slotIndex hides the front slot's top menu, not a view of the missing
        // slot.
        if (app.pageManager.getSlot(slotIndex) == null) {
            ca.playView.topMenuView.setVisibility(View.INVISIBLE);
            return;
        }

        // The top menu is a 45 dp strip across the front slot's play width, shown only when
        // chatMode is non-empty, flagB, flagA and flagY are clear, dailyLimit is not "1" and
        // currency is not "0".
        String val = ca.stickHelper.chatMode;
        if (val.equalsIgnoreCase("")) {
            ca.playView.topMenuView.setVisibility(View.INVISIBLE);
        } else if (!AppState.config.flagB && !AppState.config.flagA) {

            if (AppState.config.flagY) {
                ca.playView.topMenuView.setVisibility(View.INVISIBLE);
                return;
            }

            boolean flagD = AppState.config.dailyLimit.equalsIgnoreCase("1");

            if (flagD) {
                ca.playView.topMenuView.setVisibility(View.INVISIBLE);
                return;
            }

            boolean flagE = AppState.config.currency.equalsIgnoreCase("0");

            if (flagE) {
                ca.playView.topMenuView.setVisibility(View.INVISIBLE);
                return;
            }

            U_PLAY pf = ca.playView;

            pf.topMenuView.layoutViews(0, 0, pf.width, (int) (APP.density * 45.0F));
            ca.playView.topMenuView.setVisibility(View.VISIBLE);
        } else {

            ca.playView.topMenuView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Layout chat title
     */
    public final void layoutTitle(int slotIndex) {

        int w = getSlot(slotIndex).playView.width;
        int h = getSlot(slotIndex).playView.height;

        ChatStickView ca = app.pageManager.getActiveSlot();
        if (ca == null) {
            return;
        }

        // The chat toolbar is hidden when the front slot's sayMode is 250 or more, the reverse of
        // the bottom bar's rule in layoutChatButton, and also when selectedIndex is -1.
        if (ca.stickHelper.sayMode >= 250) {
            ca.playView.chatToolbar.setVisibility(View.INVISIBLE);
            return;
        }

        if (ca.selectedIndex == -1) {
            ca.playView.chatToolbar.setVisibility(View.INVISIBLE);
            return;
        }

        // With flagB or flagA set the toolbar is hidden at the end; flagY and a dailyLimit of "1"
        // hide it too.
        if (!AppState.config.flagB && !AppState.config.flagA) {

            if (AppState.config.flagY) {
                ca.playView.chatToolbar.setVisibility(View.INVISIBLE);
                return;
            }

            boolean flagD = AppState.config.dailyLimit.equalsIgnoreCase("1");

            if (flagD) {
                ca.playView.chatToolbar.setVisibility(View.INVISIBLE);
                return;
            }

            boolean flagE = AppState.config.currency.equalsIgnoreCase("0");

            // A currency of "0" hides it only together with selectedIndex 1, the same rule
            // layoutChatButton applies to the bottom bar.
            if ((flagE ? (0 != (ca.selectedIndex == 1 ? 1 : 0)) : false)) {
                ca.playView.chatToolbar.setVisibility(View.INVISIBLE);
                return;
            }

            ca.playView.chatToolbar.setVisibility(View.VISIBLE);

            int slotType = ca.mode;

            // layoutCard runs for modes 1 and 2 alike; other modes leave the toolbar visible but
            // not laid out.
            if (slotType == 1) {
                int ww = app.screenWidth;
                ca.playView.chatToolbar.layoutCard();
            } else if (slotType == 2) {
                int ww = app.screenWidth;
                ca.playView.chatToolbar.layoutCard();
            }
            return;
        }

        ca.playView.chatToolbar.setVisibility(View.INVISIBLE);
    }

    // =====================================================
    // Slot Management
    // =====================================================

    public final ChatStickView getSlot(int slotIdx) {
        // Maps 0 to 3 onto the four tab fields; any other index, negative ones included, returns
        // slot 0, so an index out of range never throws here.
        if (slotIdx == 0) return app.mainTab0;
        else if (slotIdx == 1) return app.mainTab1;
        else if (slotIdx == 2) return app.mainTab2;
        else if (slotIdx == 3) return app.mainTab3;
        return app.mainTab0;
    }

    /**
     * Find the slot index that is currently playing (mode == 1)
     */
    public final int findPlayingSlotIndex() {
        // Checks slots 0 to 3 in order for a top view in mode 1 with a room; the first match wins.
        if (app.mainTab0.playView.topView.mode == 1 && !app.mainTab0.caption.equalsIgnoreCase("")) return 0;
        if (app.mainTab1.playView.topView.mode == 1 && !app.mainTab1.caption.equalsIgnoreCase("")) return 1;
        if (app.mainTab2.playView.topView.mode == 1 && !app.mainTab2.caption.equalsIgnoreCase("")) return 2;
        if (app.mainTab3.playView.topView.mode == 1 && !app.mainTab3.caption.equalsIgnoreCase("")) return 3;

        // When none plays, the first slot below tabCount with a room is switched to mode 1 and
        // returned; with no rooms at all 0 is returned, so callers cannot tell that case from slot
        // 0 playing.
        for (int i = 0; i < app.tabCount; i++) {
            if (!getSlot(i).caption.equalsIgnoreCase("")) {
                getSlot(i).playView.topView.setMode(1);
                return i;
            }
        }
        return 0;
    }

    /**
     * Get the currently active slot
     */
    public final ChatStickView getActiveSlot() {
        // The first of slots 0 to 3 with pendingIndex 1 and a room; null when there is none, which
        // the layout helpers treat as nothing to lay out.
        if (app.mainTab0.pendingIndex == 1 && !app.mainTab0.caption.equalsIgnoreCase("")) return app.mainTab0;
        if (app.mainTab1.pendingIndex == 1 && !app.mainTab1.caption.equalsIgnoreCase("")) return app.mainTab1;
        if (app.mainTab2.pendingIndex == 1 && !app.mainTab2.caption.equalsIgnoreCase("")) return app.mainTab2;
        if (app.mainTab3.pendingIndex == 1 && !app.mainTab3.caption.equalsIgnoreCase("")) return app.mainTab3;
        return null;
    }

    /**
     * Count how many slots have a room assigned
     */
    public final int countFilledSlots() {
        // Counts indexes below tabCount whose slot has a non-empty caption; a tabCount above 4
        // counts slot 0 again for each extra index, because getSlot falls back to it.
        int count = 0;
        for (int i = 0; i < app.tabCount; i++) {
            if (!getSlot(i).caption.equalsIgnoreCase("")) count++;
        }
        return count;
    }

    /**
     * Get the layout mode based on config and filled slots
     */
    public final int getLayoutMode() {
        // flagY takes priority and gives 2 with more than one room, else 1; otherwise flagB or
        // flagA gives 3 with more than one room, else 1, and none of these flags gives 0. Three
        // filled slots under flagB give 3.
        int filled = countFilledSlots();
        boolean singleTab = AppState.config.flagY;
        if (singleTab) {
            return filled > 1 ? 2 : 1;
        }

        boolean stickEnabled = AppState.config.flagB;
        boolean gc = (stickEnabled ? true : AppState.config.flagA);

        if (gc) {
            return filled > 1 ? 3 : 1;
        }

        return 0;
    }

    /**
     * Get the slot type (0 or 1, -1 when there is no slot)
     */
    public final int getSlotType(int slotIndex) {

        // Returns -1 for a null slot, 0 under the LU channel tag or when both title and subtitle
        // are empty, and 1 otherwise; the layout methods use 1 to pick the 90 dp margin over 45
        // dp.
        ChatStickView ca = app.pageManager.getSlot(slotIndex);
        if (ca == null) {
            return -1;
        }

        String v = AppState.config.channelTag;
        if (v.equalsIgnoreCase("LU")) {
            return 0;
        }

        boolean isEmpty = (ca.title.equalsIgnoreCase("") ? ca.subtitle
                .equalsIgnoreCase("") : false);

        if (isEmpty) {
            return 0;
        }
        return 1;
    }

    /**
     * The view that hosts the bottom panels (gift panel and picker, sticker bar, user card, menu
     * sheet) of the slot in front: its play view, whose size the slot layout fills. Null while no
     * slot is in front.
     */
    public final ViewGroup getContainer() {
        // Returns the front slot's play view itself, so panels that callers add to it go into the
        // live view hierarchy.
        ChatStickView ca = getActiveSlot();
        if (ca == null) {
            return null;
        }
        return ca.playView;
    }

}
