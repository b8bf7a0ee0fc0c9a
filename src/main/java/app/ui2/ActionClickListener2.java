/*
 * Handles taps on a host list screen, where one listener class serves many buttons and the action
 * code given at construction picks the behaviour. Each instance holds the list view and branches
 * on that code in onClick: refreshing tab data, sliding in a search or sort panel, switching the
 * grid layout mode, changing between the online, followed and consumed tabs, or opening a filter
 * panel. A panel reached through the app object is opened only when its own state field is not 1,
 * and that field is set to 1 in the same branch, so a second tap while it is open does nothing. A
 * tab change resets the top bar, stores the tab name in both the list view and the app config, and
 * then refreshes.
 */
package app.ui2;

import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Calendar;

import app.chat.SlideAnimationListener2;
import app.ui.AbsoluteLayoutParams;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import websocket.DelayedTask;

/**
 * One instance is built per button, and the pair of list view and action code decides what a tap
 * does.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Picks the branch in onClick: codes 0 to 7 each have a case, and any other value opens the
     * filter panel.
     */
    public final int action;
    /**
     * The list view that every branch reads or changes, and through its app field the source of
     * the search, sort and filter panels.
     */
    public final HostListView panel;

    public ActionClickListener2(HostListView hostListView, int action) {
        this.action = action;
        this.panel = hostListView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        HostListView ret = this.panel;
        switch (i) {
            case 0:
                // Code 0 does nothing but call getClass(), which throws if the list view is null.
                ret.getClass();
                return;
            case 1:
                // Records the tap time, then posts a delayed task whose delay in milliseconds is
                // the view's topOffset, then asks for fresh data for the current tab.
                ret.pendingTime = Calendar.getInstance().getTimeInMillis();
                new Handler().postDelayed(new DelayedTask(23, this), ret.topOffset);
                ret.requestTabData();
                return;
            case 2:
                ret.getClass();
                HostSearchPanel PanelSearch = ret.app.tipPanel;
                // Acts only when the search panel is not already in state 1, so its receivers are
                // not registered a second time.
                if (PanelSearch.visibleState != 1) {
                    PanelSearch.visibleState = 1;
                    // One listener takes both insert and update broadcasts, and separate listeners
                    // take delete, list-click and search-done.
                    LocalBroadcastManager.getInstance(PanelSearch.getContext()).registerReceiver(PanelSearch.secondOptionListener, new IntentFilter("A_INSERT"));
                    LocalBroadcastManager.getInstance(PanelSearch.getContext()).registerReceiver(PanelSearch.secondOptionListener, new IntentFilter("A_UPDATA"));
                    LocalBroadcastManager.getInstance(PanelSearch.getContext()).registerReceiver(PanelSearch.thirdOptionListener, new IntentFilter("A_DEL"));
                    LocalBroadcastManager.getInstance(PanelSearch.getContext()).registerReceiver(PanelSearch.fourthOptionListener, new IntentFilter("FCS_A_SHOW_MAIN_LIST1_CLICK"));
                    LocalBroadcastManager.getInstance(PanelSearch.getContext()).registerReceiver(PanelSearch.firstOptionListener, new IntentFilter("A_SHOW_SEARCH_OK"));
                    PanelSearch.setVisibility(View.VISIBLE);
                    // The slide runs for 300 ms and starts panelWidth to the right. With a
                    // panelWidth of 300, the panel moves from x offset 300 to 0.
                    TranslateAnimation ta = new TranslateAnimation(PanelSearch.panelWidth, 0.0f, 0.0f, 0.0f);
                    ta.setAnimationListener(new InputPanelAnimationListener(PanelSearch, 0));
                    ta.setDuration(300);
                    PanelSearch.startAnimation(ta);
                    return;
                }
                return;
            case 3:
                String config_messages = ret.app.config.selectConfig().value;
                int config_messageQueue = ret.app.config.selectConfig().count;
                SortPanel FCS_PANELTB2 = ret.app.taskPanel;
                // The sort items are built and laid out only when the panel is not shown, so a
                // repeat tap leaves the open panel untouched.
                if (FCS_PANELTB2.shown != 1) {
                    FCS_PANELTB2.buildSortItems();
                    // Centres the list across the width and pins it to the bottom edge. With width
                    // 1080, cachedWidth 800, height 1920 and listHeight 600, it sits at x 140, y
                    // 1320.
                    APP.setGroupLayout(FCS_PANELTB2.panel, (FCS_PANELTB2.width - FCS_PANELTB2.cachedWidth) / 2, FCS_PANELTB2.height - FCS_PANELTB2.listHeight, FCS_PANELTB2.cachedWidth, FCS_PANELTB2.listHeight);
                    FCS_PANELTB2.shown = 1;
                    FCS_PANELTB2.setVisibility(View.VISIBLE);
                    FCS_PANELTB2.bringToFront();
                    // Starts the list listHeight below its final place, so it rises from the
                    // bottom edge.
                    TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, FCS_PANELTB2.listHeight, 0.0f);
                    animation.setAnimationListener(new ViewAnimationListener(FCS_PANELTB2, 0));
                    animation.setDuration(300);
                    FCS_PANELTB2.panel.startAnimation(animation);
                    return;
                }
                return;
            case 4:
                // Flips listMode between 0 and 1. Any value other than 1 becomes 1.
                if (ret.listMode == 1) {
                    ret.listMode = 0;
                } else {
                    ret.listMode = 1;
                }
                ret.layoutChildren();
                // After the new layout, each of the three grids gets a fresh adapter, so its items
                // are built again under the new mode.
                RoomListAdapter host = new RoomListAdapter(ret, ret.getContext());
                ret.onlineAdapter = host;
                ret.onlineGrid.setAdapter(host);
                RoomListAdapter host2 = new RoomListAdapter(ret, ret.getContext());
                ret.goodAdapter = host2;
                ret.goodGrid.setAdapter(host2);
                RoomListAdapter host3 = new RoomListAdapter(ret, ret.getContext());
                ret.tradeAdapter = host3;
                ret.tradeGrid.setAdapter(host3);
                ret.onlineGrid.onWindowFocusChanged(false);
                ret.goodGrid.onWindowFocusChanged(false);
                ret.tradeGrid.onWindowFocusChanged(false);
                ret.refreshList();
                return;
            case 5: {
                ret.getClass();
                // Marks a refresh as pending and, while visibleFlag is set, cancels the running
                // slide before the top bar is moved.
                ret.pendingRefresh = true;
                if (ret.visibleFlag) {
                    ret.slideAnimator.cancel();
                }
                // The top bar animates from its current layout y back to 0, while its layout is
                // reset to the top at full width and 45 dp high. At density 2.0 that height is 90
                // px.
                TranslateAnimation animationHost = new TranslateAnimation(0.0f, 0.0f, ((AbsoluteLayoutParams) ret.topBar.getLayoutParams()).y, 0.0f);
                animationHost.setAnimationListener(new SlideAnimationListener2(9, this));
                APP setGroupLayout = ret.app;
                AbsoluteLayout_V1 ctrl = ret.topBar;
                int width = ret.viewWidth;
                int density2 = (int) (45.0f * APP.density);
                setGroupLayout.getClass();
                APP.setGroupLayout(ctrl, 0, 0, width, density2);
                ret.sysFlag = 0;
                ret.onlineTotal = ret.animOffset;
                animationHost.setDuration(300);
                ret.topBar.startAnimation(animationHost);
                // Coming from another tab, that tab's grid is stopped with a zero-distance scroll,
                // the new tab is saved in the app config and its data requested. Tapping the
                // current tab instead scrolls its grid to the top and posts a delayed task after
                // 300 ms.
                if (!ret.currentTab.equalsIgnoreCase("A_ONLINE")) {
                    if (ret.currentTab.equalsIgnoreCase("A_GOOD")) {
                        ret.goodGrid.smoothScrollBy(0, 0);
                    } else if (ret.currentTab.equalsIgnoreCase("A_TRADE")) {
                        ret.tradeGrid.smoothScrollBy(0, 0);
                    }
                    ret.app.config.status = "A_ONLINE";
                    ret.currentTab = "A_ONLINE";
                    ret.refreshList();
                    ret.requestTabData();
                    return;
                }
                ret.currentTab = "A_ONLINE";
                ret.refreshList();
                ret.onlineGrid.smoothScrollToPosition(0, 0);
                new Handler().postDelayed(new DelayedTask(24, this), 300);
                return;
            }
            case 6:
                ret.getClass();
                // the login prompt is shown in traditional or simplified Chinese depending on the language mode
                if (ret.app.showMemberDialog(ret.app.config.config.retryCount != 1 ? "請先登入會員才能使用[已關注主持人]" : "请先登录才能使用[已关注主持人]")) {
                    // Reached only when showMemberDialog returns true. The steps match the online
                    // tab, with listener code 10 and goodTotal taken from lastColumnWidth.
                    if (ret.visibleFlag) {
                        ret.slideAnimator.cancel();
                    }
                    ret.pendingRefresh = true;
                    TranslateAnimation animationHost = new TranslateAnimation(0.0f, 0.0f, ((AbsoluteLayoutParams) ret.topBar.getLayoutParams()).y, 0.0f);
                    animationHost.setAnimationListener(new SlideAnimationListener2(10, this));
                    APP setGroupLayout = ret.app;
                    AbsoluteLayout_V1 ctrl = ret.topBar;
                    int width = ret.viewWidth;
                    int density2 = (int) (45.0f * APP.density);
                    setGroupLayout.getClass();
                    APP.setGroupLayout(ctrl, 0, 0, width, density2);
                    ret.sysFlag = 0;
                    ret.goodTotal = ret.lastColumnWidth;
                    animationHost.setDuration(300);
                    ret.topBar.startAnimation(animationHost);
                    // The followed-tab switch follows the same two paths as the online tab: a new
                    // tab loads its data, and the current tab scrolls to the top.
                    if (!ret.currentTab.equalsIgnoreCase("A_GOOD")) {
                        if (ret.currentTab.equalsIgnoreCase("A_ONLINE")) {
                            ret.onlineGrid.smoothScrollBy(0, 0);
                        } else if (ret.currentTab.equalsIgnoreCase("A_TRADE")) {
                            ret.tradeGrid.smoothScrollBy(0, 0);
                        }
                        ret.app.config.status = "A_GOOD";
                        ret.currentTab = "A_GOOD";
                        ret.refreshList();
                        ret.requestTabData();
                        return;
                    }
                    ret.currentTab = "A_GOOD";
                    ret.refreshList();
                    ret.goodGrid.smoothScrollToPosition(0);
                    new Handler().postDelayed(new DelayedTask(25, this), 300);
                    return;
                }
                return;
            case 7:
                ret.getClass();
                // A false result from showMemberDialog ends the tap before any state changes.
                if (!ret.app.showMemberDialog(ret.app.config.config.retryCount != 1 ? "請先登入會員才能使用[已消費主持人]" : "请先登入会员才能使用[已消费主持人]")) {
                    return;
                }
                if (ret.visibleFlag) {
                    ret.slideAnimator.cancel();
                }
                ret.pendingRefresh = true;
                TranslateAnimation animationHost = new TranslateAnimation(0.0f, 0.0f, ((AbsoluteLayoutParams) ret.topBar.getLayoutParams()).y, 0.0f);
                animationHost.setAnimationListener(new SlideAnimationListener2(11, this));
                APP setGroupLayout = ret.app;
                AbsoluteLayout_V1 ctrl = ret.topBar;
                int width = ret.viewWidth;
                int density2 = (int) (45.0f * APP.density);
                setGroupLayout.getClass();
                APP.setGroupLayout(ctrl, 0, 0, width, density2);
                ret.sysFlag = 0;
                // For this tab, tradeTotal is taken from stashedWidth, as the other tabs take
                // theirs from animOffset and lastColumnWidth.
                ret.tradeTotal = ret.stashedWidth;
                animationHost.setDuration(300);
                ret.topBar.startAnimation(animationHost);
                if (!ret.currentTab.equalsIgnoreCase("A_TRADE")) {
                    if (ret.currentTab.equalsIgnoreCase("A_GOOD")) {
                        // Here the previous grid gets a zero-distance scroll lasting 300 ms, where
                        // the other tab branches use 0 ms.
                        ret.goodGrid.smoothScrollBy(0, 300);
                    } else if (ret.currentTab.equalsIgnoreCase("A_ONLINE")) {
                        ret.onlineGrid.smoothScrollBy(0, 300);
                    }
                    ret.app.config.status = "A_TRADE";
                    ret.currentTab = "A_TRADE";
                    ret.refreshList();
                    ret.requestTabData();
                } else {
                    ret.currentTab = "A_TRADE";
                    ret.refreshList();
                    ret.tradeGrid.smoothScrollToPosition(0);
                    new Handler().postDelayed(new DelayedTask(26, this), 300);
                }
                return;
            default:
                ret.getClass();
                // Codes outside 0 to 7 land here and open the filter panel only when its
                // slideOffset is not already 1.
                FilterView FCS_SEARCHPanel = ret.app.bannerPanel;
                if (FCS_SEARCHPanel.slideOffset != 1) {
                    FCS_SEARCHPanel.slideOffset = 1;
                    // The reload-done receiver is registered and the buttons refreshed before the
                    // panel is raised and its inner layout slides up from panelHeight below.
                    LocalBroadcastManager.getInstance(FCS_SEARCHPanel.getContext()).registerReceiver(FCS_SEARCHPanel.updateTask, new IntentFilter("A_SHOW2_RELOAD_DATA_OK"));
                    FCS_SEARCHPanel.refreshButtonStates();
                    FCS_SEARCHPanel.bringToFront();
                    FCS_SEARCHPanel.setVisibility(View.VISIBLE);
                    Animation TranslateAnimation = new TranslateAnimation(0.0f, 0.0f, FCS_SEARCHPanel.panelHeight, 0.0f);
                    TranslateAnimation.setAnimationListener(new PanelAnimationListener2(FCS_SEARCHPanel, 0));
                    TranslateAnimation.setDuration(300);
                    FCS_SEARCHPanel.panelLayout.startAnimation(TranslateAnimation);
                    return;
                }
                return;
        }
    }
}
