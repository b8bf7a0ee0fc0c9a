/*
 * Hosts a sticker grid panel for one chat slot, picked by chatNumber, and moves it into the page
 * manager's container on demand. stickAction first drops input focus and hides the soft keyboard
 * when config.verified is set. It then calls attachToRoot, which re-parents this view and the
 * slot's stickData into that container and sets shared AppConfig flags, and finally broadcasts
 * STICK_ICON_ACTION. layoutStick sizes this view and its U_PLAY_STICK_SHOW grid, choosing the
 * column count from the slot's mode and passing the column width to the grid's adapter.
 */
package tv.solvolor.J1._PLAY;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.sdk.IntentFactory;

import app.chatui.ChatStickView;

import com.chat.uuchat.R;

import app.gift.GiftListAdapter;


import app.ui.AbsoluteLayoutParams;

import app.model.AppConfig;
import app.model.AppState;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public class U_PLAY_STICK extends AbsoluteLayout_V1 {

    public APP app = null;
    public U_PLAY_STICK_SHOW stickShow = null;
    /**
     * Index of the chat slot looked up through app.pageManager.getSlot; -1 until a caller assigns
     * it. stickAction, attachToRoot and layoutStick all read it, so it must be set before any of
     * them runs.
     */
    public int chatNumber = -1;
    /**
     * Refreshed from the page manager at the start of stickAction and attachToRoot, so it holds
     * the slot last seen by either; null means no slot exists for chatNumber.
     */
    public ChatStickView chatItem = null;

    /////////////////////////////////////////////////////////////////////////////////////////
    public U_PLAY_STICK(Context context, AttributeSet attrs) {
        super(context, attrs);
        ///////////////////////////////
        app = APP.instance;
        // Inflates the layout into this view first, so the STICK_SHOW lookup below can find the
        // grid.
        View.inflate(getContext(), R.layout.u_play_stick, this);
        setClipChildren(true);
        stickShow = (U_PLAY_STICK_SHOW) findViewById(R.id.STICK_SHOW);
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    public final void stickAction() {
        // A missing slot ends the action before any keyboard, config or broadcast work.
        chatItem = app.pageManager.getSlot(chatNumber);
        if (chatItem == null) {
            return;
        }
        AppConfig config = AppState.config;
        /////////////////////////////////////////////////////////////////////////////////////////
        if (config.verified == true) {
            chatItem.playView.inputBar.inputField.clearFocus();
            // HARDKEYBOARDHIDDEN_YES means no hardware keyboard is exposed, so only the soft
            // keyboard is hidden and config stays as is. Otherwise the else branch also clears
            // verified and muted and asks the current activity to relayout.
            Configuration configuration = getResources().getConfiguration();
            //////////////////////////////////
            if (configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(chatItem.playView.inputBar.inputField.getApplicationWindowToken(), 0);
            } else {
                /////////////////////////////////////////////
                config.verified = false;
                // Both flags are reset before relayoutChildren, so the relayout runs with them
                // already cleared.
                config.muted = false;
                /////////////////////////////////////////////
                InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(chatItem.playView.inputBar.inputField.getApplicationWindowToken(), 0);
                /////////////////////////////////////////////
                app.currentActivity.relayoutChildren();
            }
        }
        /////////////////////////////////////////////////////////////////////////////////////////
        if (config.maxBid.equalsIgnoreCase("1")) {
            // A maxBid of "1", in any letter case, hides the slot's main view before the panel is
            // attached.
            chatItem.playView.mainView.hide();
        }
        ////////////////////////////////////////////////////////
        attachToRoot();
        /////////////////////////////////////////////////////////////////////////////////////////
        Bundle bundle = new Bundle();
        // The broadcast carries the slot index, with STAT naming the action and an empty ERR. It
        // is sent after attachToRoot, so receivers see the panel already in the container.
        bundle.putInt("CHATNU", chatNumber);
        bundle.putString("STAT", "STICK_ICON_ACTION");
        bundle.putString("ERR", "");
        ///////////
        IntentFactory.send(app, IntentFactory.create("STICK_ICON_ACTION", bundle));
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    public final void attachToRoot() {
        // Re-reads the slot itself so it can be called without stickAction; returns quietly when
        // the slot or the container is missing.
        chatItem = app.pageManager.getSlot(chatNumber);
        if (chatItem == null) {
            return;
        }
        ViewGroup root = app.pageManager.getContainer();
        if (root == null) {
            return;
        }
        U_PLAY_STICK stickLayout = U_PLAY_STICK.this;
        // A view can have only one parent and addView throws IllegalStateException otherwise, so
        // this view is detached from its current parent first; repeated calls move it rather than
        // fail.
        if (stickLayout.getParent() != null) {
            if (stickLayout.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) stickLayout.getParent();
                parent.removeView(stickLayout);
            }
        }
        // Added before stickData, so the content layout added next comes later in child order and
        // draws on top.
        root.addView(stickLayout);
        /////////////////////////////////////////////////////////////////////////////////////////
        View contentLayout = chatItem.playView.stickData;
        // The slot's stickData view is moved the same way into the same container.
        if (contentLayout.getParent() != null) {
            if (contentLayout.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) contentLayout.getParent();
                parent.removeView(contentLayout);
            }
        }
        root.addView(contentLayout);
        /////////////////////////////////////////////////////////////////////////////////////////
        AppState.config.dailyLimit = "1";
        /////////////////////////////////////////////////////////////////////////////////////////
        AppState.config.flagB = true;
        // Shared config state that sendChatMessage in U_PLAY_STICK_SHOW_DATA later sets back to
        // "0" and false, unless its early return skips that.
        AppState.config.flagA = false;
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    public final void layoutStick(int top, int width, int height) {
        // Expects a slot for chatNumber to exist, since its mode is read directly; this view is
        // placed at x 0 and the given top, with the given size.
        int mode = app.pageManager.getSlot(chatNumber).mode;
        float density = APP.density;
        AbsoluteLayoutParams params = (AbsoluteLayoutParams) getLayoutParams();
        params.x = 0;
        params.y = top;
        /////////////////////////////////////////////
        params.width = width;
        params.height = height;
        /////////////////////////////////////////////
        setLayoutParams(params);
        /////////////////////////////////////////////////////////////////////////////////////////
        U_PLAY_STICK_SHOW show = stickShow;
        // The grid's height comes from config.maxWidth, while its width matches this panel's.
        int stickHeight = AppState.config.maxWidth;
        AbsoluteLayoutParams showParams = (AbsoluteLayoutParams) show.getLayoutParams();
        showParams.x = 0;
        showParams.y = 0;
        showParams.width = width;
        showParams.height = stickHeight;
        show.setLayoutParams(showParams);
        /////////////////////////////////////////////
        // the column count follows the chat item's mode
        show.numColumns = 6;
        APP showApp = show.app;
        // The mode is looked up through the grid's own chatNumber, so that field must be set as
        // well. Mode 1 keeps 6 columns, mode 2 gives 10, and any other mode leaves the 6 set just
        // above.
        if (showApp.pageManager.getSlot(show.chatNumber).mode == 1) {
            show.numColumns = 6;
        } else if (showApp.pageManager.getSlot(show.chatNumber).mode == 2) {
            show.numColumns = 10;
        }
        // Column width is the integer quotient of width by the column count. For example, width
        // 720 gives 720 / 10 = 72 in mode 2 and 720 / 6 = 120 in mode 1; any remainder pixels are
        // left over.
        show.setColumnWidth(show.columnWidth = (int) Math.floor(width / show.numColumns));
        show.setNumColumns(show.numColumns);
        //////////////////////////////////////////
        GiftListAdapter adapter = show.adapter;
        // The adapter gets the same width and is notified, so existing cells are rebuilt at the
        // new size.
        adapter.itemWidth = show.columnWidth;
        adapter.notifyDataSetChanged();
    }

}
