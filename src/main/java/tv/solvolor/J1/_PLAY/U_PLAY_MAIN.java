/*
 * Builds a bottom tab menu for the play screen and slides it up over a page container. initViews
 * creates the views once, and which tab buttons appear depends on AppState.config.channelTag.
 * layoutChildren sizes everything from the parent size and menuState.mode, and show must run after
 * it so that menuHeight is set. show resets several config fields, attaches the menu and selects a
 * tab through updateTabs, which moves the shared content views from menuState.playView or
 * app.currentActivity into the panel. While the menu is open, show sets config.maxBid to "1" and
 * hide sets it back to "0"; U_PLAY_MENU_VIEWPAGER reads that value to stop intercepting touches.
 */
package tv.solvolor.J1._PLAY;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import app.chat.ui.UserListPanel;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.chatui.ChatStickView;
import app.chatui.PanelAnimationListener;
import app.chatui.PlayerMenuClickListener;
import app.chat.TransactionPanel;

import com.zego.ve.d_2;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * A full-size transparent layer: the panel sits at its bottom edge, and the drawer behind the
 * panel draws a 1dp border around it.
 */
public class U_PLAY_MAIN extends AbsoluteLayout_V1 {
    public APP app = null;

    /**
     * layoutChildren always resets the origin to 0,0, so the content panels are placed at the
     * panel's own top-left.
     */
    public int originX = 0;
    public int originY = 0;
    public int parentWidth = 0;
    public int parentHeight = 0;
    /**
     * menuHeight is 220dp once laid out and is also the slide distance of the show and hide
     * animations; it stays 0 until layoutChildren runs.
     */
    public int menuWidth = 0;
    public int menuHeight = 0;

    public Button viewersButton = null;
    public Button linkButton = null;
    public Button anchorButton = null;
    public Button giftRecordButton = null;
    public Button entryRecordButton = null;

    /**
     * panel holds buttonBar, emptyMessage and whichever content view the current tab has attached.
     * The drawer is a sibling added earlier, so it comes before panel in this view's child order.
     */
    public AbsoluteLayout_V1 panel = null;
    public AbsoluteLayout_V1 buttonBar = null;
    public AbsoluteLayout_V1 drawer = null;

    public TextView emptyMessage = null;

    /**
     * Tab indexes 0 to 4 map to the viewers, link, anchor, gift record and entry record buttons in
     * updateTabs; any other value selects nothing.
     */
    public int currentTab;
    /**
     * Only read by show, which passes it to pageManager.layoutSlot; nothing in this class assigns
     * it, so it stays -1 unless set from outside.
     */
    public int selectedPosition = -1;

    /**
     * Supplies the layout mode and the playView content panels; it must be set before
     * layoutChildren, show or updateTabs runs, since each of them dereferences it.
     */
    public ChatStickView menuState = null;

    public U_PLAY_MAIN(Context context) {
        super(context);

        app = APP.instance;

        initViews();
    }

    public U_PLAY_MAIN(Context context, AttributeSet attrs) {
        super(context, attrs);

        app = APP.instance;

        initViews();
    }

    /**
     * All five tab buttons share this one listener; the root and the panel each get their own,
     * created with index 1 and 2.
     */
    public final PlayerMenuClickListener buttonClickListener = new PlayerMenuClickListener(this, 0);

    public final PlayerMenuClickListener rootClickListener = new PlayerMenuClickListener(this, 1);

    public final PlayerMenuClickListener panelClickListener = new PlayerMenuClickListener(this, 2);

    /**
     * Opens the menu on the given tab. It first clears pending input, limit and gift state in the
     * shared config, then rebinds the listeners, selects the tab and animates the panel in.
     */
    public final void show(int tab) {
        AppConfig config = AppState.config;

        if(config.verified) {
            menuState.playView.inputBar.inputField.clearFocus();

            // A hardKeyboardHidden value of 2 means the hardware keyboard is hidden. In that case
            // only the soft keyboard is dismissed; otherwise verified and muted are also cleared
            // and the activity is laid out again.
            if (getResources().getConfiguration().hardKeyboardHidden == 2) {
                InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(menuState.playView.inputBar.inputField.getApplicationWindowToken(), 0);
            } else {
                config.verified = false;
                config.muted = false;

                InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(menuState.playView.inputBar.inputField.getApplicationWindowToken(), 0);

                app.currentActivity.relayoutChildren();
            }
        }

        // Clearing flagB also sets dailyLimit to "0" and clears flagC, and then the page slot at
        // selectedPosition is laid out again.
        if(config.flagB) {
            config.dailyLimit = "0";
            config.flagC = false;
            config.flagB = false;

            app.pageManager.layoutSlot(selectedPosition);
        }

        if(config.flagA)
            menuState.playView.giftPanel.sendGiftAction();

        // Marks the menu as open; U_PLAY_MENU_VIEWPAGER stops intercepting touches while this is
        // "1".
        config.maxBid = "1";

        bindClickListeners();

        // The tab is chosen before the container check, so even when the method returns early, the
        // content view has already moved into the panel.
        currentTab = tab;
        updateTabs();

        ViewGroup overlay = app.pageManager.getContainer();
        if(overlay == null)
            return;

        // A view can have only one parent, so it is detached from its previous container before
        // being added to the overlay.
        if(getParent() != null && getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).removeView(this);

        overlay.addView(this);
        this.bringToFront();
        setVisibility(View.VISIBLE);

        // Starts the panel menuHeight pixels lower and slides it up to its laid-out place over
        // 150ms; at a density of 3 that is 660px.
        Animation a = new TranslateAnimation(0, 0, menuHeight, 0);
        a.setAnimationListener(new PanelAnimationListener(this, 0));
        a.setDuration(150);
        panel.startAnimation(a);
    }

    /**
     * Sets maxBid back to "0" so the pager can intercept touches again, hides the border at once,
     * and slides the panel down by menuHeight. The listener, created with index 1, receives the
     * animation's callbacks.
     */
    public final void hide() {
        AppState.config.maxBid = "0";

        drawer.setVisibility(INVISIBLE);

        Animation a = new TranslateAnimation(0, 0, 0, menuHeight);
        a.setAnimationListener(new PanelAnimationListener(this, 1));
        a.setDuration(150);
        panel.startAnimation(a);
    }

    /**
     * Called from show on every opening. All five buttons get the listener even when initViews did
     * not add them to the bar.
     */
    public final void bindClickListeners() {
        setOnClickListener(rootClickListener);
        panel.setOnClickListener(panelClickListener);

        viewersButton.setOnClickListener(buttonClickListener);
        linkButton.setOnClickListener(buttonClickListener);
        anchorButton.setOnClickListener(buttonClickListener);
        giftRecordButton.setOnClickListener(buttonClickListener);
        entryRecordButton.setOnClickListener(buttonClickListener);

        // The border starts hidden on each show; nothing in this file makes it visible again.
        drawer.setVisibility(INVISIBLE);
    }

    /**
     * Mirrors bindClickListeners, except that it leaves the drawer's visibility unchanged.
     */
    public final void clearClickListeners() {
        setOnClickListener(null);
        panel.setOnClickListener(null);

        viewersButton.setOnClickListener(null);
        linkButton.setOnClickListener(null);
        anchorButton.setOnClickListener(null);
        giftRecordButton.setOnClickListener(null);
        entryRecordButton.setOnClickListener(null);
    }

    /**
     * Runs from both constructors. It creates every view once, so layoutChildren and updateTabs
     * can rely on none of the fields being null.
     */
    public final void initViews() {
        setVisibility(INVISIBLE);
        setBackgroundColor(Color.TRANSPARENT);

        // A 1dp stroke, truncated to whole pixels; at a density of 2.5 this gives 2px.
        int strokeWidth = (int) (1.0f * APP.density);

        int strokeColor = Color.argb(77, 0, 0, 0);

        GradientDrawable border = new GradientDrawable();
        border.setStroke(strokeWidth, strokeColor);

        drawer = new AbsoluteLayout_V1(getContext());
        drawer.setBackground(border);
        addView(drawer);

        panel = new AbsoluteLayout_V1(getContext());
        panel.setBackgroundColor(0xFFFAFAFA);
        addView(panel);

        buttonBar = new AbsoluteLayout_V1(getContext());
        buttonBar.setBackgroundColor(0xFFE6E6E6);
        panel.addView(buttonBar);

        viewersButton = new Button(getContext());
        viewersButton.setBackgroundColor(0XFFF5F5F5);
        viewersButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        viewersButton.setTextColor(0xFF808080);
        viewersButton.setText("觀眾列表");
        viewersButton.setPadding(0, 0, 0, 0);
        // Each button's tag is a string from "1" to "5", in the same order as tab indexes 0 to 4.
        viewersButton.setTag("1");

        // Applied to each button only on API level 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            d_2.x(viewersButton);

        linkButton = new Button(getContext());
        linkButton.setBackgroundColor(0XFFF5F5F5);
        linkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        linkButton.setTextColor(0xFF808080);
        linkButton.setText("連麥列表");
        linkButton.setPadding(0, 0, 0, 0);
        linkButton.setTag("2");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            d_2.x(linkButton);

        anchorButton = new Button(getContext());
        anchorButton.setBackgroundColor(0XFFF5F5F5);
        anchorButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        anchorButton.setTextColor(0xFF808080);
        anchorButton.setText("主播列表");
        anchorButton.setPadding(0, 0, 0, 0);
        anchorButton.setTag("3");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            d_2.x(anchorButton);

        giftRecordButton = new Button(getContext());
        giftRecordButton.setBackgroundColor(0XFFF5F5F5);
        giftRecordButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        giftRecordButton.setTextColor(0xFF808080);
        giftRecordButton.setText("送禮記錄");
        giftRecordButton.setPadding(0, 0, 0, 0);
        giftRecordButton.setTag("4");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            d_2.x(giftRecordButton);

        entryRecordButton = new Button(getContext());
        entryRecordButton.setBackgroundColor(0XFFF5F5F5);
        entryRecordButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        entryRecordButton.setTextColor(0xFF808080);
        entryRecordButton.setText("進出記錄");
        entryRecordButton.setPadding(0, 0, 0, 0);
        entryRecordButton.setTag("5");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            d_2.x(entryRecordButton);

        // emptyMessage is added before any content view, so a content view that updateTabs
        // attaches later comes after it in the panel's child order.
        emptyMessage = new TextView(getContext());
        emptyMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        emptyMessage.setTextColor(0xFF999999);
        emptyMessage.setGravity(Gravity.CENTER);
        emptyMessage.setSingleLine();
        panel.addView(emptyMessage);

        AppConfig config = AppState.config;
        // The channel tag picks the visible buttons: "LA" shows three, "LU" shows only the anchor
        // button, and any other tag shows all five. The comparison ignores case. layoutChildren
        // must use the same split.
        if(config.channelTag.equalsIgnoreCase("LA")) {
            buttonBar.addView(viewersButton);
            buttonBar.addView(giftRecordButton);
            buttonBar.addView(entryRecordButton);
        } else if(config.channelTag.equalsIgnoreCase("LU")) {
            buttonBar.addView(anchorButton);
        } else {
            buttonBar.addView(viewersButton);
            buttonBar.addView(linkButton);
            buttonBar.addView(anchorButton);
            buttonBar.addView(giftRecordButton);
            buttonBar.addView(entryRecordButton);
        }
    }

    /**
     * The x and y arguments are ignored, and the menu always fills the given width and height from
     * 0,0.
     */
    public final void layoutChildren(int x, int y, int width, int height) {
        app.updateScreenSize();

        originX = 0;
        originY = 0;
        parentWidth = width;
        parentHeight = height;

        menuWidth = width;
        menuHeight = (int) (220.0f * APP.density);

        app.setViewLayout(this, 0, 0, width, height);
        // In mode 1 the panel spans the full width. In mode 2 it is app.panelWidth wide and
        // centred. For any other mode the drawer and panel are not positioned, and menuWidth stays
        // equal to the full width.
        if(menuState.mode == 1) {
            menuWidth = parentWidth;
            // The drawer starts 1dp above the panel and is 1dp taller, so its stroke shows as a
            // line along the panel's top. At a density of 3 and a height of 1920, the drawer
            // starts at y 1257 and the panel at 1260.
            app.setViewLayout(drawer, 0, parentHeight - menuHeight - (int)(1 * APP.density), menuWidth, menuHeight + (int)(1 * APP.density));
            app.setViewLayout(panel, 0, parentHeight - menuHeight - (int)(0 * APP.density), menuWidth, menuHeight + (int)(0 * APP.density));
        } else if(menuState.mode == 2) {
            menuWidth = app.panelWidth;
            // In mode 2 the drawer also extends 1dp to each side of the panel, so the border shows
            // on the left, right and top.
            app.setViewLayout(drawer, (parentWidth - menuWidth) / 2 - (int)(1 * APP.density), parentHeight - menuHeight - (int)(1 * APP.density), menuWidth + (int)(2 * APP.density), menuHeight + (int)(1 * APP.density));
            app.setViewLayout(panel, (parentWidth - app.panelWidth) / 2 - (int)(0 * APP.density), parentHeight - menuHeight - (int)(0 * APP.density), menuWidth + (int)(0 * APP.density), menuHeight + (int)(0 * APP.density));
        }

        // The bar is 45dp tall, and the buttons inside it are 44dp, which leaves a 1dp strip of
        // the bar's darker colour below them.
        app.setViewLayout(buttonBar, 0, 0, menuWidth, (int) (45.0f * APP.density));

        AppConfig config = AppState.config;
        if(config.channelTag.equalsIgnoreCase("LA")) {
            // Buttons share the width by integer division, and each one except the last is 1dp
            // narrower, so the bar shows through as dividers. For example, a width of 1080 at a
            // density of 3 gives slots of 360px and buttons of 357px.
            int singleButtonWidth = menuWidth / 3;

            app.setViewLayout(viewersButton, singleButtonWidth * 0, 0,
                    singleButtonWidth - (int)(1 * APP.density),
                    (int) (44.0f * APP.density));
            app.setViewLayout(giftRecordButton, singleButtonWidth * 1, 0,
                    singleButtonWidth - (int)(1 * APP.density),
                    (int) (44.0f * APP.density));
            // The last button keeps its full slot width, but any remainder from the division stays
            // uncovered at the right edge.
            app.setViewLayout(entryRecordButton, singleButtonWidth * 2, 0,
                    singleButtonWidth, (int) (44.0f * APP.density));

            // Each content panel for this tag's tabs gets the menu width and the full height, so
            // it already has a size before updateTabs attaches it.
            menuState.playView.chatShowList.placePanel(0, 0, menuWidth, height);
            menuState.playView.chatPanel.layoutPanel(0, 0, menuWidth, height);
            menuState.playView.listView.layoutPanel(0, 0, menuWidth, height);
        } else if(config.channelTag.equalsIgnoreCase("LU")) {
            int singleButtonWidth = menuWidth / 1;

            app.setViewLayout(anchorButton, singleButtonWidth * 0, 0, singleButtonWidth, (int) (44.0f * APP.density));

            app.currentActivity.loadingOverlay.layoutPanel(0, 0, menuWidth, height);
        } else {
            // With five tabs, a width of 1080 gives 216px slots at x = 0, 216, 432, 648 and 864;
            // the first four buttons are 213px wide at a density of 3.
            int singleButtonWidth = menuWidth / 5;

            app.setViewLayout(viewersButton, singleButtonWidth * 0, 0,
                    singleButtonWidth - (int)(1 * APP.density),
                    (int) (44.0f * APP.density));
            app.setViewLayout(linkButton, singleButtonWidth * 1, 0,
                    singleButtonWidth - (int)(1 * APP.density),
                    (int) (44.0f * APP.density));
            app.setViewLayout(anchorButton, singleButtonWidth * 2, 0,
                    singleButtonWidth - (int)(1 * APP.density),
                    (int) (44.0f * APP.density));
            app.setViewLayout(giftRecordButton, singleButtonWidth * 3, 0,
                    singleButtonWidth - (int)(1 * APP.density),
                    (int) (44.0f * APP.density));
            app.setViewLayout(entryRecordButton, singleButtonWidth * 4, 0,
                    singleButtonWidth, (int) (44.0f * APP.density));

            menuState.playView.chatShowList.placePanel(0, 0, menuWidth, height);
            menuState.playView.loadingView.layoutPanel(0, 0, menuWidth, height);
            app.currentActivity.loadingOverlay.layoutPanel(0, 0, menuWidth, height);
            menuState.playView.chatPanel.layoutPanel(0, 0, menuWidth, height);
            menuState.playView.listView.layoutPanel(0, 0, menuWidth, height);
        }

        // The empty message is centred horizontally: it starts at a quarter of the width, is half
        // the width wide, and sits 55dp from the top.
        app.setViewLayout(emptyMessage, menuWidth / 4, (int) (55.0f * APP.density), menuWidth / 2, (int) (30.0f * APP.density));
    }

    /**
     * Every button is first reset to grey, then one branch highlights the selected tab. That
     * branch moves its content view into the panel, lays it out and shows it, and hides the other
     * four content views. An index outside 0 to 4 leaves all buttons grey and the message text
     * unchanged.
     */
    public final void updateTabs() {
        viewersButton.setBackgroundColor(0XFFF5F5F5);
        linkButton.setBackgroundColor(0XFFF5F5F5);
        anchorButton.setBackgroundColor(0XFFF5F5F5);
        giftRecordButton.setBackgroundColor(0XFFF5F5F5);
        entryRecordButton.setBackgroundColor(0XFFF5F5F5);

        viewersButton.setTextColor(0xFF808080);
        linkButton.setTextColor(0xFF808080);
        anchorButton.setTextColor(0xFF808080);
        giftRecordButton.setTextColor(0xFF808080);
        entryRecordButton.setTextColor(0xFF808080);

        if(currentTab == 0) {
            // The content views belong to the play view, so each is removed from its current
            // parent first; otherwise addView would throw because the view already has a parent.
            if(menuState.playView.chatShowList.panel.getParent() != null && menuState.playView.chatShowList.panel.getParent() instanceof ViewGroup)
                ((ViewGroup) menuState.playView.chatShowList.panel.getParent()).removeView(menuState.playView.chatShowList.panel);

            panel.addView(menuState.playView.chatShowList.panel);
            menuState.playView.chatShowList.refreshMembers();
            // The content is placed with the menu width and parentHeight, the same size
            // layoutChildren gave it.
            menuState.playView.chatShowList.placePanel(originX, originY, menuWidth, parentHeight);
            menuState.playView.chatShowList.panel.setVisibility(VISIBLE);
            menuState.playView.loadingView.drawer.setVisibility(INVISIBLE);
            app.currentActivity.loadingOverlay.header.setVisibility(INVISIBLE);
            menuState.playView.chatPanel.header.setVisibility(INVISIBLE);
            menuState.playView.listView.container.setVisibility(INVISIBLE);

            viewersButton.setBackgroundColor(0XFF2263E6);
            viewersButton.setTextColor(0xFFFFFFFF);

            emptyMessage.setText("目前沒有會員在線");
        } else if(currentTab == 1) {
            if(menuState.playView.loadingView.drawer.getParent() != null && menuState.playView.loadingView.drawer.getParent() instanceof ViewGroup)
                ((ViewGroup) menuState.playView.loadingView.drawer.getParent()).removeView(menuState.playView.loadingView.drawer);

            panel.addView(menuState.playView.loadingView.drawer);

            // Rebinds the hide, consume and dismiss listeners on the list each time this tab
            // opens.
            UserListPanel userList = menuState.playView.loadingView;
            userList.setOnClickListener(userList.hideListener);
            userList.drawer.setOnClickListener(userList.consumeListener);
            userList.closeButton.setOnClickListener(userList.dismissListener);

            // Re-add the users of the page who are currently linked
            ChatStickView page = userList.app.pageManager.getSlot(userList.roomIndex);
            // A null slot skips the loop, leaving the list unchanged. Each pending entry is cast
            // to RoomInfo, and only entries whose linkStatus equals "1", ignoring case, are passed
            // to onUserUpdated.
            if(page != null) {
                for(int i = 0; i < page.stickHelper.pendingMessages.size(); i++) {
                    if(((RoomInfo) page.stickHelper.pendingMessages.get(i)).linkStatus.equalsIgnoreCase("1")) {
                        userList.onUserUpdated((RoomInfo) page.stickHelper.pendingMessages.get(i));
                    }
                }
            }

            menuState.playView.loadingView.layoutPanel(originX, originY, menuWidth, parentHeight);
            menuState.playView.loadingView.drawer.setVisibility(VISIBLE);
            menuState.playView.chatShowList.panel.setVisibility(INVISIBLE);
            app.currentActivity.loadingOverlay.header.setVisibility(INVISIBLE);
            menuState.playView.chatPanel.header.setVisibility(INVISIBLE);
            menuState.playView.listView.container.setVisibility(INVISIBLE);

            linkButton.setBackgroundColor(0XFF2263E6);
            linkButton.setTextColor(0xFFFFFFFF);

            emptyMessage.setText("目前沒有會員連麥");
        } else if(currentTab == 2) {
            // Unlike the other tabs, this tab's content comes from the current activity's overlay
            // and not from menuState.playView. Its listeners are rebound and its items reloaded on
            // every selection.
            if(app.currentActivity.loadingOverlay.header.getParent() != null && app.currentActivity.loadingOverlay.header.getParent() instanceof ViewGroup)
                ((ViewGroup) app.currentActivity.loadingOverlay.header.getParent()).removeView(app.currentActivity.loadingOverlay.header);

            panel.addView(app.currentActivity.loadingOverlay.header);
            app.currentActivity.loadingOverlay.layoutPanel(originX, originY, menuWidth, parentHeight);
            app.currentActivity.loadingOverlay.bindListeners();
            app.currentActivity.loadingOverlay.loadItems();
            app.currentActivity.loadingOverlay.header.setVisibility(VISIBLE);
            menuState.playView.chatShowList.panel.setVisibility(INVISIBLE);
            menuState.playView.loadingView.drawer.setVisibility(INVISIBLE);
            menuState.playView.chatPanel.header.setVisibility(INVISIBLE);
            menuState.playView.listView.container.setVisibility(INVISIBLE);

            anchorButton.setBackgroundColor(0XFF2263E6);
            anchorButton.setTextColor(0xFFFFFFFF);

            emptyMessage.setText("目前沒有主播在線");
        } else if(currentTab == 3) {
            // The gift record tab rebinds the chat panel's listeners before laying it out.
            if(menuState.playView.chatPanel.header.getParent() != null && menuState.playView.chatPanel.header.getParent() instanceof ViewGroup)
                ((ViewGroup) menuState.playView.chatPanel.header.getParent()).removeView(menuState.playView.chatPanel.header);

            panel.addView(menuState.playView.chatPanel.header);
            menuState.playView.chatPanel.bindListeners();
            menuState.playView.chatPanel.layoutPanel(originX, originY, menuWidth, parentHeight);
            menuState.playView.chatPanel.header.setVisibility(VISIBLE);
            menuState.playView.chatShowList.panel.setVisibility(INVISIBLE);
            menuState.playView.loadingView.drawer.setVisibility(INVISIBLE);
            app.currentActivity.loadingOverlay.header.setVisibility(INVISIBLE);
            menuState.playView.listView.container.setVisibility(INVISIBLE);

            giftRecordButton.setBackgroundColor(0XFF2263E6);
            giftRecordButton.setTextColor(0xFFFFFFFF);

            emptyMessage.setText("目前沒有送禮記錄");
        } else if(currentTab == 4) {
            if(menuState.playView.listView.container.getParent() != null && menuState.playView.listView.container.getParent() instanceof ViewGroup)
                ((ViewGroup) menuState.playView.listView.container.getParent()).removeView(menuState.playView.listView.container);

            panel.addView(menuState.playView.listView.container);

            // As on tab 1, the record panel's three click listeners are rebound each time the tab
            // opens.
            TransactionPanel records = menuState.playView.listView;
            records.setOnClickListener(records.hideClickListener);
            records.closeButton.setOnClickListener(records.closeClickListener);
            records.container.setOnClickListener(records.dismissClickListener);

            menuState.playView.listView.layoutPanel(originX, originY, menuWidth, parentHeight);
            menuState.playView.listView.container.setVisibility(VISIBLE);
            menuState.playView.chatShowList.panel.setVisibility(INVISIBLE);
            menuState.playView.loadingView.drawer.setVisibility(INVISIBLE);
            app.currentActivity.loadingOverlay.header.setVisibility(INVISIBLE);
            menuState.playView.chatPanel.header.setVisibility(INVISIBLE);

            entryRecordButton.setBackgroundColor(0XFF2263E6);
            entryRecordButton.setTextColor(0xFFFFFFFF);

            emptyMessage.setText("目前沒有進出記錄");
        }
    }
}
