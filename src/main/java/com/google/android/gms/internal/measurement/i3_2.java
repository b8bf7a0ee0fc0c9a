/*
 * Serves as one listener object for pager transforms, page changes, pull-to-refresh, image loads
 * and share results. The kind given at construction decides which single callback acts. Every
 * callback first compares kind with its own number and returns at once otherwise, so an instance
 * registered under several listener roles still works in only one of them. After that check,
 * target is cast to the owner type for that kind and its fields or methods are used directly. A
 * kind paired with a target of another type fails with a ClassCastException, and the two final
 * fields are the only state.
 */
package com.google.android.gms.internal.measurement;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.chatui.ChatStickView;
import app.measure.TaskRunnable;
import app.model.UserEntry;
import app.sdk.IntentFactory;
import app.ui2.HostListView;
import imaging.RequestListener;
import tv.solvolor.J1._PLAY.U_PLAY_MENU_VIEWPAGER;
import tv.solvolor.J1._PLAY.U_PLAY_TOP;
import tv.solvolor.J1._PLAY.U_PLAY_VIEWPAGER;
import tv.solvolor.J1._VIEW.LOADING_SHARE;

/**
 * One listener class for several owners; the kind fixes how the target is cast and which
 * callback does the work:
 * 18 U_PLAY_MENU_VIEWPAGER page transformer, 19 U_PLAY_TOP background image loaded (the target is
 * the TaskRunnable 13 that loads it), 20 U_PLAY_VIEWPAGER page-change listener,
 * 21 the skin switch listener OverlayView hangs on the beauty panel (read back as target),
 * 22 HostListView pull-to-refresh, 23 LOADING_SHARE share result.
 */
public final class i3_2 implements ViewPager.PageTransformer, ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, RequestListener {
    public final int kind;
    public final Object target;

    public i3_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 18. The right panel is re-hosted by whichever page is shown (PageSelectionListener) and
     * kept at the back of it, so it is held in place while that page slides.
     */
    @Override
    public final void transformPage(View page, float position) {
        if (kind != 18) return;
        View rightPanel = ((U_PLAY_MENU_VIEWPAGER) target).rightPanel;
        ViewGroup host = (ViewGroup) rightPanel.getParent();
        if (host == page) {
            // The panel moves only while it sits in the page being moved. That page is shifted by
            // position times its width, so the opposite offset keeps the panel still on screen;
            // for example, position 0.25 on a 1080-pixel page gives -270.
            rightPanel.setTranslationX(-position * page.getWidth());
        }
    }

    /** Kind 20: the selection itself is kept by PageSelectionListener kind 1. */
    @Override
    public final void onPageSelected(int position) {
    }

    /** Kind 20: nothing is done while a page is still moving. */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Kind 20. When a swipe comes to rest on another room than the one playing, that room is
     * opened the way the room list opens it.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        if (kind != 20 || state != ViewPager.SCROLL_STATE_IDLE) return;
        U_PLAY_VIEWPAGER pager = (U_PLAY_VIEWPAGER) target;
        // With no rooms, or with an empty search text, there is nothing to compare with the
        // playing room, so the swipe is ignored.
        if (pager.items.size() == 0 || pager.searchText.equalsIgnoreCase("")) return;
        ChatStickView current = pager.app.pageManager.getActiveSlot();
        // The room already playing in the active slot is not reopened; the comparison ignores
        // case.
        if (current != null && current.stickHelper.aid.equalsIgnoreCase(pager.searchText)) return;
        // The index wraps by the item count, so selectedIndex 7 over 5 rooms picks item 2.
        UserEntry room = pager.items.get(pager.selectedIndex % pager.items.size());
        Intent intent = new Intent("FCS_A_SHOW_MAIN_LIST1_CLICK");
        // The extras mirror a list click: the action name as STAT, TYPE PLAY and STEP ENTER, with
        // an empty ERR and the chosen entry as DATA.
        Bundle bundle = IntentFactory.bundleOf("STAT", "FCS_A_SHOW_MAIN_LIST1_CLICK", "TYPE", "PLAY");
        bundle.putString("STEP", "ENTER");
        bundle.putString("ERR", "");
        bundle.putSerializable("DATA", room);
        intent.putExtras(bundle);
        IntentFactory.send(pager.app, intent);
    }

    /** Kind 22: a pull on any of the three grids reloads the current tab, as the reload button does. */
    @Override
    public final void onRefresh() {
        if (kind != 22) return;
        HostListView view = (HostListView) target;
        view.reloadListener.onClick(view);
    }

    /**
     * Kind 19: the room's background image is ready; it is kept as the tile's player drawable, so
     * TaskRunnable 13 loads it only once, and still shown in backgroundImage (false).
     */
    @Override
    public final boolean onResourceReady(Object resource) {
        if (kind == 19) {
            ((U_PLAY_TOP) ((TaskRunnable) target).target).player = (BitmapDrawable) resource;
        }
        return false;
    }

    /** Kind 23: the share activity came back (shared or not), so the share sheet closes. */
    public final void handleResult(Intent data, int resultCode) {
        if (kind != 23) return;
        ((LOADING_SHARE) target).hideWithAnimation();
    }
}
