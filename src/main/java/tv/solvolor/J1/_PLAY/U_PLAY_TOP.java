/*
 * Shows one chat slot's video as a framed tile with a background image, a dimmed overlay holding
 * expand, close and volume buttons, a title badge, a centred status memo and a floating caption.
 * The constructor builds these children once and registers local-broadcast receivers, and the
 * click listeners and receivers are each built with this view and a selector number. resize is the
 * main path: it picks a geometry from the slot's chat mode and selected index, places the video
 * and buttons, picks a frame, then refreshes the title, memo and caption and posts a
 * background-image task. The fields mode (selected or not) and state (1 means frameless) together
 * decide the frame in setMode, setState and resize.
 */
package tv.solvolor.J1._PLAY;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.SlideAnimationListener2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chatui.ChatStickView;
import app.chatui.DrawableFactory;
import app.chatui.PlayClickListener;
import app.chatui.PlayEventReceiver2;

import com.chat.uuchat.R;

import websocket.DelayedTask;

import app.sdk.IntentFactory;

import app.chat2.ChatClient;

import android.graphics.drawable.BitmapDrawable;


import java.util.Random;

import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.model.StreamSlot;

import app.measure.TaskRunnable;

import app.ui.click.ScrollTouchListener;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import util.ViewUtils;

public class U_PLAY_TOP extends AbsoluteLayout_V1 {
    /**
     * Shared application object, read on almost every layout pass for the page manager, status
     * bar, screen size and the layout helpers.
     */
    public APP app = null;
    /**
     * Guards receiver registration so it runs at most once per instance; it is set to true at the
     * end of the constructor.
     */
    public boolean initialized = false;
    public int width = 0;
    public int height = 0;
    /**
     * The tile's rectangle inside its parent: offsetX/offsetY and width/height above are written
     * by resize or applyLayoutA–D, then read back by the memo and caption layout.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    public BitmapDrawable player;
    /**
     * Frame stroke in dp; applyActiveFrame and applyInactiveFrame multiply it by density for both
     * the stroke and the matching padding.
     */
    public final int strokeWidth = 2;
    /**
     * Frame corner radius in dp; the constructor forces it to 0 below API 21, where the tile is
     * not clipped to its outline.
     */
    public int cornerRadius = 4;
    public TextView title = null;
    public U_PLAY_TOP_VIDEO4 videoView = null;
    public AbsoluteLayout_V1 overlay = null;
    /**
     * Wall-clock time in ms when the overlay was last shown by a tap; 0 means no timed hide is
     * pending, and scheduleHide then hides the overlay at once.
     */
    public long shownAt = 0;
    public Button expandButton = null;
    public Button closeButton = null;
    public Button volumeButton = null;
    /**
     * Index of this tile's slot in app.pageManager; -1 until assigned, and getSlot(chatNo) is
     * looked up in selectChat, resize, handleClick and the layout helpers.
     */
    public int chatNo = -1;
    /**
     * 1 when this tile is the selected one (white frame), any other value for an unselected tile
     * (dark frame).
     */
    public int mode = 0;
    /**
     * 1 makes the tile frameless with the overlay hidden in setMode, setState and resize; -1 until
     * a state is set.
     */
    public int state = -1;
    public TextView caption = null;
    public AlertDialog dialog;
    public TextView memoView = null;
    public ImageView backgroundImage = null;
    /**
     * Slot view for chatNo, refreshed by selectChat and resize; updateHintText,
     * updateFloatingText, updateVolumeIcon and the layout helpers dereference it, so one of those
     * two must run first.
     */
    public ChatStickView current = null;
    /**
     * Runnable posted with a delay by handleClick and scheduleHide while the overlay is visible.
     */
    public final DelayedTask hideTask;

    public U_PLAY_TOP(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every receiver and listener in this constructor is bound to this view, with the integer
        // selecting which event it handles.
        PlayEventReceiver2 statEventReceiver = new PlayEventReceiver2(this, 4);
        hideTask = new DelayedTask(1, this);
        PlayClickListener onRootClick = new PlayClickListener(this, 0);
        PlayClickListener onExpandClick = new PlayClickListener(this, 1);
        PlayClickListener onCloseClick = new PlayClickListener(this, 2);
        PlayClickListener onVolumeClick = new PlayClickListener(this, 3);
        PlayEventReceiver2 rtmpEventReceiver = new PlayEventReceiver2(this, 5);
        PlayEventReceiver2 proxyEventReceiver = new PlayEventReceiver2(this, 6);
        PlayEventReceiver2 proxyStatReceiver = new PlayEventReceiver2(this, 0);
        new PlayEventReceiver2(this, 1);
        PlayEventReceiver2 fcsPlayReceiver = new PlayEventReceiver2(this, 2);
        PlayEventReceiver2 fcsPlayStopReceiver = new PlayEventReceiver2(this, 3);
        // Taken before inflation because moveAbsoluteLayoutEx and later layout calls go through
        // the shared application object.
        app = APP.instance;
        // Inflating the layout provides the VIDEO1_SHOW child that becomes videoView below.
        inflate(getContext(), R.layout.u_play_top, this);
        // Clipping to the outline needs API 21; on older devices the corner radius is zeroed so
        // the frame drawn later stays square and matches the unclipped children.
        if (Build.VERSION.SDK_INT >= 21) {
            ViewUtils.clipToOutline(this);
        } else {
            cornerRadius = 0;
        }
        setBackgroundColor(0x99FF0000);
        // The fields are still null at this point, so each of these blocks runs once; their order
        // sets the draw order: background image, then video, then overlay, then title, memo and
        // caption on top.
        if (backgroundImage == null) {
            backgroundImage = new ImageView(getContext());
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.addView(backgroundImage);
        }
        if (videoView == null) {
            videoView = (U_PLAY_TOP_VIDEO4) findViewById(R.id.VIDEO1_SHOW);
            // The background image was just added last; raising the video keeps it drawn above
            // that image.
            bringChildToFront(videoView);
        }
        // The overlay is created hidden and shown only by handleClick; tapping it uses the same
        // listener as tapping the tile itself.
        if (overlay == null) {
            overlay = new AbsoluteLayout_V1(getContext());
            DrawableFactory.layout(-1, -1, 0, 0, overlay);
            this.addView(overlay);
            overlay.bringToFront();
            overlay.setVisibility(INVISIBLE);
            overlay.setBackgroundColor(0x77000000);
            overlay.setOnClickListener(onRootClick);
        }
        // Each button is placed on the overlay with its icon through moveAbsoluteLayoutEx, so the
        // buttons appear and hide together with the overlay.
        if (expandButton == null) {
            expandButton = new Button(getContext());
            APP.instance.moveAbsoluteLayoutEx(overlay, expandButton, R.drawable.v_size_expand);
            expandButton.setOnClickListener(onExpandClick);
        }
        if (closeButton == null) {
            closeButton = new Button(getContext());
            APP.instance.moveAbsoluteLayoutEx(overlay, closeButton, R.drawable.v_s_close);
            closeButton.setOnClickListener(onCloseClick);
        }
        if (volumeButton == null) {
            volumeButton = new Button(getContext());
            APP.instance.moveAbsoluteLayoutEx(overlay, volumeButton, R.drawable.v_volume_on);
            volumeButton.setOnClickListener(onVolumeClick);
        }
        // The title badge starts hidden; setTitle shows it only for non-empty text, and
        // layoutTitle sizes it to one line.
        if (title == null) {
            title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            title.setTextColor(0xFFFFFFFF);
            title.setBackgroundColor(0xFFCC0000);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            // A rounded drawable replaces the plain background colour set just above, so the badge
            // keeps its colour but gains 8dp corners.
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(0xFFCC0000);
            badge.setCornerRadius(APP.density * 8);
            title.setBackground(badge);
            title.setVisibility(INVISIBLE);
            this.addView(title);
        }
        // Status memo centred on the tile; updateHintText rewrites its text, size, bounds,
        // visibility and background drawable on every resize.
        if (memoView == null) {
            GradientDrawable gd = DrawableFactory.create(0xFFFF9900);
            gd.setCornerRadius(APP.density * 6);
            gd.setStroke((int) DrawableFactory.scale(APP.density, APP.density, APP.density, APP.density, 1.5), 0xFFFFFFFF);
            memoView = new TextView(getContext());
            memoView.setBackground(gd);
            memoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            memoView.setTextColor(0xFFFFFFFF);
            memoView.setGravity(Gravity.CENTER);
            memoView.setEllipsize(TextUtils.TruncateAt.END);
            if (memoView.getParent() != null && memoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) memoView.getParent()).removeView(memoView);
            }
            this.addView(memoView);
            memoView.setOnTouchListener(new ScrollTouchListener(this));
            memoView.setTag("PAY_MEMO_ACTION");
        }
        // Caption that updateFloatingText fills and drops in a random corner; it starts empty.
        if (caption == null) {
            GradientDrawable gd = DrawableFactory.create(0xFFFF9900);
            gd.setCornerRadius(APP.density * 6);
            gd.setStroke((int) DrawableFactory.scale(APP.density, APP.density, APP.density, APP.density, 1.5), 0xFFFFFFFF);
            caption = new TextView(getContext());
            caption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            caption.setGravity(Gravity.CENTER);
            caption.setEllipsize(TextUtils.TruncateAt.END);
            if (caption.getParent() != null && caption.getParent() instanceof ViewGroup) {
                ((ViewGroup) caption.getParent()).removeView(caption);
            }
            this.addView(caption);
            caption.setText("");
        }
        // All six receivers listen on the app-local broadcast bus and are registered only on the
        // first pass, together with the tile's own click listener.
        if (!initialized) {
            setOnClickListener(onRootClick);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(fcsPlayReceiver, new IntentFilter("FCS_CHAT3_U_PLAY"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(fcsPlayStopReceiver, new IntentFilter("FCS_CHAT3_U_PLAY_STOP"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(rtmpEventReceiver, new IntentFilter("RTMP_PLAYER_MODE"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(statEventReceiver, new IntentFilter("SET_FCS_STAT"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(proxyEventReceiver, new IntentFilter("SET_PROXYSERVER"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(proxyStatReceiver, new IntentFilter("PROXYSERVER_SETUP"));
        }
        initialized = true;
    }

    /**
     * Moves the tile under a new parent; the old parent has to drop it first, because Android
     * refuses to add a view that already has a parent.
     */
    public final void attachTo(ViewGroup wc) {
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(U_PLAY_TOP.this);
        }
        wc.addView(U_PLAY_TOP.this);
    }

    /**
     * Starts the tile afresh for a room being opened: the tap overlay is hidden, no hide timer is
     * pending (shownAt 0) and the frame is redrawn for the current mode and state.
     */
    public final void resetSession() {
        // Zero makes any delayed hide callback or later scheduleHide call hide the overlay at once
        // instead of waiting out the 7 s.
        shownAt = 0;
        overlay.setVisibility(INVISIBLE);
        setState(state);
    }

    /**
     * Removes the frame drawable and its padding so the children fill the tile edge to edge; used
     * for state 1 and as the first step of setMode.
     */
    public final void clearBackground() {
        setBackground(null);
        setPadding(0, 0, 0, 0);
    }

    /**
     * Marks this tile's slot as the current one: it hides the play views of the other slots that
     * have a caption, draws the selected frame and, when a page is active, opens the slot's input,
     * status and gift panels.
     */
    public final void selectChat() {
        // Nothing happens without an active page, nor when chatNo has no slot.
        if (app.pageManager.getActiveSlot() == null) {
            return;
        }
        current = app.pageManager.getSlot(chatNo);
        if (current == null) {
            return;
        }
        // A message naming lastAid goes to app.runOnMainThread only when both lastAid and chatMode
        // are non-empty.
        if (!current.stickHelper.lastAid.equalsIgnoreCase("") && !current.stickHelper.chatMode.equalsIgnoreCase("")) {
            app.runOnMainThread(0, "切換為[" + current.stickHelper.lastAid + "]包廂");
        }
        // Every other slot whose caption is non-empty has its play views hidden; this tile's own
        // slot is skipped by the index check.
        for (int i = 0; i < app.tabCount; i++) {
            ChatStickView other = app.pageManager.getSlot(i);
            if (!other.caption.equalsIgnoreCase("") && i != chatNo) {
                other.hidePlayViews();
            }
        }
        // Selected frame: white border unless state is 1.
        setMode(1);
        // show the selected stick's panels and lay out the status bar for the active page
        ChatStickView selected = current;
        APP owner = selected.app;
        ChatStickView active = owner.pageManager.getActiveSlot();
        // Panels are opened only while some page is active; the status bar is then sized to the
        // active page's play view, which is not necessarily the selected slot.
        if (active != null) {
            selected.playView.inputBar.setVisibility(VISIBLE);
            selected.playView.statusView.setVisibility(VISIBLE);
            selected.playView.giftPanel.setVisibility(VISIBLE);
            selected.playView.giftPanel.updatePoints();
            AppConfig config = AppState.config;
            // Each config flag adds one step: verified focuses the input field, flagA refreshes
            // the gift target and flagB re-attaches the stick view.
            if (config.verified) {
                selected.playView.inputBar.inputField.requestFocus();
            }
            if (config.flagA) {
                selected.playView.giftPanel.updateTarget();
            }
            if (config.flagB) {
                selected.playView.stickView.attachToRoot();
            }
            U_PLAY activeView = active.playView;
            owner.statusBar.updateLayout(0, 0, activeView.width, activeView.height);
            owner.chatPanel.loadProfileUrl();
        }
    }

    /**
     * Tap on the tile or overlay. With the status bar closed (mode 0) the tap only opens it and
     * broadcasts SET_CHAT_MODE for this slot; otherwise it may broadcast ROOT_CLICK, shows the
     * timed overlay unless a config flag is set, and then selects this chat.
     */
    public final void handleClick() {
        // Early exit: no overlay, no selection, just the mode switch and the broadcast.
        if (app.statusBar.mode == 0) {
            app.statusBar.reset();
            app.statusBar.setMode(1);
            Bundle args = new Bundle();
            args.putInt("CHATNU", chatNo);
            args.putString("STAT", "");
            args.putString("ERR", "");
            args.putInt("CHATNU", chatNo);
            Intent intent = new Intent("SET_CHAT_MODE");
            intent.putExtras(args);
            IntentFactory.send(app, intent);
            return;
        }
        // In layout mode 0 on a host ("A") slot the ROOT_CLICK broadcast is sent and the tap
        // carries on; in state 1 the same broadcast ends the tap before the overlay or selection
        // is touched.
        if (app.pageManager.getLayoutMode() == 0 && app.pageManager.getSlot(chatNo).stickHelper.loginType.equalsIgnoreCase("A")) {
            Bundle args = new Bundle();
            args.putInt("CHATNU", chatNo);
            args.putString("STAT", "0");
            IntentFactory.send(app, IntentFactory.create("ROOT_CLICK", args));
        } else if (state == 1) {
            Bundle args = new Bundle();
            args.putInt("CHATNU", chatNo);
            args.putString("STAT", "0");
            IntentFactory.send(app, IntentFactory.create("ROOT_CLICK", args));
            return;
        }
        // Any of the three config flags keeps the overlay hidden; otherwise it is shown fully
        // opaque, shownAt is stamped, and hideTask is posted 7 s later so the fade check lines up
        // with the 7000 ms threshold in scheduleHide.
        if (AppState.config.flagB == true || AppState.config.flagA == true || AppState.config.verified == true) {
            overlay.setVisibility(INVISIBLE);
        } else {
            overlay.setAlpha(1);
            overlay.setVisibility(VISIBLE);
            shownAt = System.currentTimeMillis();
            new Handler().postDelayed(hideTask, 7000);
        }
        // Selecting sets current, which updateVolumeIcon reads, so this order must stay.
        selectChat();
        updateVolumeIcon();
    }

    /**
     * Decides whether the overlay should go away now, fade, or be checked again one second later.
     */
    public final void scheduleHide() {
        // A frameless tile or a closed status bar never keeps the overlay.
        if ((state == 1) || app.statusBar.mode == 0) {
            overlay.setVisibility(INVISIBLE);
            return;
        }
        // shownAt of 0 means resetSession cleared it after the tap, so the pending check just
        // hides the overlay.
        if (shownAt == 0) {
            overlay.setVisibility(INVISIBLE);
            return;
        }
        // Example: shown at 10,000 ms and checked at 17,200 ms gives 7,200 ≥ 7000, so the fade
        // starts; a second tap that re-stamps shownAt makes the earlier posting find less than
        // 7000 and poll again each second.
        long nv = System.currentTimeMillis();
        if ((nv - shownAt) >= 7000) {
            // The fade runs 800 ms from opaque to transparent and, with a repeat count of 1, plays
            // twice; the listener built with selector 6 and this view receives its events.
            Animation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(800);
            anim.setRepeatCount(1);
            anim.setAnimationListener(new SlideAnimationListener2(6, U_PLAY_TOP.this));
            overlay.startAnimation(anim);
        } else {
            new Handler().postDelayed(hideTask, 1000);
        }
    }

    /**
     * Lays out the tile for the rectangle (x, y, w, h) offered by the parent. The slot's chat mode
     * may replace that rectangle with a computed one; then the video, overlay buttons, frame,
     * title, memo, caption and background image are all laid out from the final fields.
     */
    public final void resize(int x, int y, int w, int h) {
        int oldselect = app.pageManager.getSlot(chatNo).selectedIndex;
        app.getScreenOrientation();
        current = app.pageManager.getSlot(chatNo);
        // Without a slot, or with no selected index (-1), the tile keeps its previous geometry and
        // nothing is re-laid.
        if (current == null) {
            return;
        }
        if (current.selectedIndex == -1) {
            return;
        }
        updateVolumeIcon();
        // Computed geometry applies only while this slot's top view is selected and the status bar
        // is open; otherwise the offered rectangle is used unchanged.
        if (current.playView.topView.mode == 1 && app.statusBar.mode == 1) {
            // With no config flag set, the chat mode picks the helper: "PC", "PC4" and "PC9" use
            // C, "PC2" D, "APP3" B and "APP4" A.
            if (!AppState.config.verified && !AppState.config.flagA && !AppState.config.flagB) {
                switch (current.stickHelper.chatMode) {
                    case "PC":
                        applyLayoutC();
                        break;
                    case "PC2":
                        applyLayoutD();
                        break;
                    case "PC4":
                    case "PC9":
                        applyLayoutC();
                        break;
                    case "APP3":
                        applyLayoutB();
                        break;
                    case "APP4":
                        applyLayoutA();
                        break;
                    // Unknown chat modes fall back to the slot's own mode: 1 uses B, 2 uses A, and
                    // anything else keeps the geometry from the previous call.
                    default:
                        int pMode = app.pageManager.getSlot(chatNo).mode;
                        switch (pMode) {
                            case 1:
                                applyLayoutB();
                                break;
                            case 2:
                                applyLayoutA();
                                break;
                            default:
                                break;
                        }
                        break;
                }
            } else {
                // When a config flag is set the overlay is hidden, and a non-host slot in mode 2
                // with more than one filled slot returns before any layout at all.
                overlay.setVisibility(INVISIBLE);
                if (current.mode == 2 && app.pageManager.countFilledSlots() > 1 && !current.stickHelper.loginType.equalsIgnoreCase("A")) {
                    int selx = app.pageManager.getSlot(chatNo).selectedIndex;
                    return;
                }
                // In slot mode 1 with more than one filled slot the offered rectangle is used;
                // otherwise the chat-mode table applies, and unknown modes keep the previous
                // geometry.
                if (current.mode == 1 && app.pageManager.countFilledSlots() > 1) {
                    this.offsetX = x;
                    this.offsetY = y;
                    width = w;
                    height = h;
                } else {
                    int selx = app.pageManager.getSlot(chatNo).selectedIndex;
                    switch (current.stickHelper.chatMode) {
                        case "PC":
                            applyLayoutC();
                            break;
                        case "PC2":
                            applyLayoutD();
                            break;
                        case "PC4":
                        case "PC9":
                            applyLayoutC();
                            break;
                        case "APP3":
                            applyLayoutB();
                            break;
                        case "APP4":
                            applyLayoutA();
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            this.offsetX = x;
            this.offsetY = y;
            width = w;
            height = h;
        }
        // The tile and its video receive the same final rectangle, so videoView.layoutVideos
        // always matches the tile bounds.
        app.setGroupLayout(U_PLAY_TOP.this, offsetX, offsetY, width, height);
        if (videoView != null) {
            videoView.layoutVideos(offsetX, offsetY, width, height);
        }

        if (AppState.config.flagB == true || AppState.config.flagA == true || AppState.config.verified == true) {
            overlay.setVisibility(INVISIBLE);
        } else {
            // Buttons are 40dp squares in three overlay corners: close top-right, expand
            // bottom-left, volume bottom-right. Example: density 2 gives 80px, so on a 720×540
            // tile close sits at (640,0), expand at (0,460) and volume at (640,460).
            app.setGroupLayout(overlay, 0, 0, width, height);
            int scale = (int) (40 * APP.density);
            app.setViewLayout(closeButton, width - scale, 0, scale, scale);
            app.setViewLayout(expandButton, 0, height - scale, scale, scale);
            app.setViewLayout(volumeButton, width - scale, height - scale, scale, scale);
        }
        // Frame choice: a closed status bar always gets the dark frame; otherwise state 1 is
        // frameless except in layout modes 2 and 3, and other states get white when selected or
        // dark when not.
        if (app.statusBar.mode == 0) {
            overlay.setVisibility(INVISIBLE);
            applyInactiveFrame(strokeWidth, cornerRadius);
        } else if (mode == 1) {
            int locChatMode = app.pageManager.getLayoutMode();
            if (state == 1 && locChatMode != 2 && locChatMode != 3) {
                clearBackground();
                overlay.setVisibility(INVISIBLE);
            } else {
                applyActiveFrame(strokeWidth, cornerRadius);
            }
        } else {
            int locChatMode = app.pageManager.getLayoutMode();
            if (state == 1 && locChatMode != 2 && locChatMode != 3) {
                clearBackground();
                overlay.setVisibility(INVISIBLE);
            } else {
                applyInactiveFrame(strokeWidth, cornerRadius);
            }
        }
        // These three read width and height, so they must run after the geometry above is final.
        layoutTitle();
        updateHintText();
        updateFloatingText();
        app.setViewLayout(backgroundImage, 0, 0, width, height);
        // The background picture comes from lastMid; null or empty falls back to apiUrl plus
        // "/images/group.gif".
        String pic = current.stickHelper.lastMid;
        if (pic == null) {
            pic = IntentFactory.concat(AppState.config.apiUrl, "/images/group.gif");
        }
        if (pic.equalsIgnoreCase("")) {
            pic = IntentFactory.concat(AppState.config.apiUrl, "/images/group.gif");
        }
        String uri = pic;
        // The image task is posted rather than run here, so it executes after the current layout
        // call returns on this thread's looper.
        Handler ho = new Handler();
        ho.post(new TaskRunnable(13, U_PLAY_TOP.this, uri));
    }

    /**
     * Geometry for "APP3" chat modes, keyed on the slot's mode; a mode other than 1 or 2 leaves
     * the fields unchanged.
     */
    public final void applyLayoutB() {
        int pMode = app.pageManager.getSlot(chatNo).mode;
        if (pMode == 1) {
            // Video slot 1 in state 2 takes the whole play view; otherwise the tile is 4:3 under a
            // 40dp bar, or at the top when a config flag is set. Example: width 720 gives height
            // 720*3/4 = 540.
            if (((StreamSlot) videoView.slots.get(1)).state == 2) {
                this.offsetX = 0;
                this.offsetY = 0;
                this.width = this.current.playView.width;
                this.height = this.current.playView.height;
            } else {
                this.offsetX = 0;
                if (AppState.config.flagB == true || AppState.config.flagA == true || AppState.config.verified == true) {
                    this.offsetY = 0;
                } else {
                    this.offsetY = (int) (APP.density * 40);
                }
                this.width = this.current.playView.width;
                this.height = this.width * 3 / 4;
            }
        } else if (pMode == 2) {
            this.offsetX = 0;
            this.offsetY = 0;
            // In slot mode 2 index 1 is a square of the play-view height, index 2 is the full
            // view, and any other index is 9:16 portrait. Example: height 1280 gives width
            // 1280*9/16 = 720.
            switch (current.selectedIndex) {
                case 1:
                    this.width = this.current.playView.height;
                    this.height = this.current.playView.height;
                    break;
                case 2:
                    this.width = this.current.playView.width;
                    this.height = this.current.playView.height;
                    break;
                default:
                    this.height = this.current.playView.height;
                    this.width = this.height * 9 / 16;
                    break;
            }
        }
    }

    /**
     * Geometry for "APP4" chat modes. Unlike the other helpers, the 40dp top offset here does not
     * depend on the config flags.
     */
    public final void applyLayoutA() {
        int pMode = app.pageManager.getSlot(chatNo).mode;
        if (pMode == 1) {
            // Index 1 is a square under the bar, index 2 fills the play view, and other indexes
            // are 16:9. Example: width 720 gives height 720*9/16 = 405.
            switch (current.selectedIndex) {
                case 1:
                    this.offsetX = 0;
                    this.offsetY = (int) (APP.density * 40);
                    this.width = this.current.playView.width;
                    this.height = this.width;
                    break;
                case 2:
                    this.offsetX = 0;
                    this.offsetY = 0;
                    this.width = this.current.playView.width;
                    this.height = this.current.playView.height;
                    break;
                default:
                    this.offsetX = 0;
                    this.offsetY = (int) (APP.density * 40);
                    this.width = this.current.playView.width;
                    this.height = this.width * 9 / 16;
                    break;
            }
        } else if (pMode == 2) {
            this.offsetX = 0;
            this.offsetY = 0;
            this.width = this.current.playView.width;
            this.height = this.current.playView.height;
        }
    }

    /**
     * Fills, sizes, places and colours the centred memo from the slot's last status code. Each
     * message has two string variants, chosen by whether config.retryCount is 1, and detailed
     * variants add a countdown through DrawableFactory.joinWithNumber.
     */
    public final void updateHintText() {
        ChatStickView item = current;
        ChatClient helper = item.stickHelper;
        String loginType = helper.loginType;
        String code = helper.lastStat;
        // Among these locals, only loginType (through hostFlag), lastStat, level, level2,
        // liveMode, sayModeValue and the bar mode steer the text.
        double rate = AppState.emptyRecord.rating;
        int countdown = helper.level;
        int stopCountdown = helper.level2;
        int barMode = app.statusBar.mode;
        int hostFlag = item.stickHelper.loginType.equalsIgnoreCase("A") ? 1 : 0;
        int videoFlag = helper.liveMode;
        int freeChatFlag = helper.sayModeValue;
        // the longer countdown texts are only shown while the bar is open on the host's stick
        boolean detailed = barMode != 0 && hostFlag == 1;
        String text;
        // These codes, like the large group further down, produce empty text, which is handled
        // after the chain.
        if (code.equalsIgnoreCase("0") || code.equalsIgnoreCase("-2") || code.equalsIgnoreCase("1")
                || code.equalsIgnoreCase("2") || code.equalsIgnoreCase("3") || code.equalsIgnoreCase("4")
                || code.equalsIgnoreCase("-100") || code.equalsIgnoreCase("100")) {
            text = "";
        } else if (code.equalsIgnoreCase("-203") || code.equalsIgnoreCase("-204") || code.equalsIgnoreCase("-205")) {
            AppConfig config = AppState.config;
            if (videoFlag == 1) {
                if (detailed) {
                    text = config.retryCount == 1
                            ? DrawableFactory.joinWithNumber("\u89c6\u8baf\u51c6\u5907\u4e2d\n ", countdown, " \u79d2\u540e\u5f00\u542f")
                            : DrawableFactory.joinWithNumber("\u8996\u8a0a\u6e96\u5099\u4e2d\n ", countdown, " \u79d2\u5f8c\u958b\u555f");
                } else {
                    text = config.retryCount == 1 ? "\u89c6\u8baf\u51c6\u5907\u4e2d" : "\u8996\u8a0a\u6e96\u5099\u4e2d";
                }
            } else if (freeChatFlag == 1) {
                if (detailed) {
                    text = config.retryCount == 1
                            ? DrawableFactory.joinWithNumber("\u514d\u8d39\u804a\u5929\u51c6\u5907\u4e2d\n ", countdown, " \u79d2\u540e\u5f00\u542f")
                            : DrawableFactory.joinWithNumber("\u514d\u8cbb\u804a\u5929\u6e96\u5099\u4e2d\n ", countdown, " \u79d2\u5f8c\u958b\u555f");
                } else {
                    text = config.retryCount == 1 ? "\u514d\u8d39\u804a\u5929\u51c6\u5907\u4e2d" : "\u514d\u8cbb\u804a\u5929\u6e96\u5099\u4e2d";
                }
            } else {
                text = "";
            }
        } else if (code.equalsIgnoreCase("204") || code.equalsIgnoreCase("205") || code.equalsIgnoreCase("202")
                || code.equalsIgnoreCase("203") || code.equalsIgnoreCase("114") || code.equalsIgnoreCase("115")
                || code.equalsIgnoreCase("110") || code.equalsIgnoreCase("112") || code.equalsIgnoreCase("113")
                || code.equalsIgnoreCase("200") || code.equalsIgnoreCase("2000") || code.equalsIgnoreCase("-2000")) {
            text = "";
        } else if (code.equalsIgnoreCase("1160")) {
            AppConfig config = AppState.config;
            if (detailed) {
                text = config.retryCount == 1
                        ? DrawableFactory.joinWithNumber("\u4f1a\u5458\u542f\u52a8\u4e00\u5bf9\u4e00\n ", stopCountdown, " \u79d2\u540e\n\u505c\u6b62\u4e00\u5bf9\u591a\u89c6\u8baf!")
                        : DrawableFactory.joinWithNumber("\u6703\u54e1\u555f\u52d5\u4e00\u5c0d\u4e00\n ", stopCountdown, " \u79d2\u5f8c\n\u505c\u6b62\u4e00\u5c0d\u591a\u8996\u8a0a!");
            } else {
                text = config.retryCount == 1 ? "\u4f1a\u5458\u542f\u52a8\u4e00\u5bf9\u4e00" : "\u6703\u54e1\u555f\u52d5\u4e00\u5c0d\u4e00";
            }
        } else if (code.equalsIgnoreCase("2020")) {
            AppConfig config = AppState.config;
            if (detailed) {
                text = config.retryCount == 1 ? "\u4e00\u5bf9\u591a\n\u7b49\u5f85\u4e3b\u6301\u4eba\u540c\u610f"
                        : "\u4e00\u5c0d\u591a\n\u7b49\u5f85\u4e3b\u6301\u4eba\u540c\u610f";
            } else {
                text = config.retryCount == 1 ? "\u4e00\u5bf9\u591a" : "\u4e00\u5c0d\u591a";
            }
        } else if (code.equalsIgnoreCase("-222") || code.equalsIgnoreCase("-2220")) {
            text = AppState.config.retryCount == 1 ? "\u4e00\u5bf9\u591a\u5fd9\u7ebf\u4e2d" : "\u4e00\u5c0d\u591a\u5fd9\u7dda\u4e2d";
        } else if (code.equalsIgnoreCase("2030")) {
            AppConfig config = AppState.config;
            if (detailed) {
                text = config.retryCount == 1 ? "\u4e00\u5bf9\u4e00\n\u7b49\u5f85\u4e3b\u6301\u4eba\u540c\u610f"
                        : "\u4e00\u5c0d\u4e00\n\u7b49\u5f85\u4e3b\u6301\u4eba\u540c\u610f";
            } else {
                text = config.retryCount == 1 ? "\u4e00\u5bf9\u4e00" : "\u4e00\u5c0d\u4e00";
            }
        } else if (code.equalsIgnoreCase("-2330") || code.equalsIgnoreCase("-233")) {
            AppConfig config = AppState.config;
            if (detailed) {
                text = config.retryCount == 1 ? "\u4e00\u5bf9\u4e00\u5fd9\u7ebf\u4e2d\n\u8bf7\u7a0d\u5019"
                        : "\u4e00\u5c0d\u4e00\u5fd9\u7dda\u4e2d\n\u8acb\u7a0d\u5019";
            } else {
                text = config.retryCount == 1 ? "\u4e00\u5bf9\u4e00\u5fd9\u7ebf\u4e2d" : "\u4e00\u5c0d\u4e00\u5fd9\u7dda\u4e2d";
            }
        } else if (code.equalsIgnoreCase("-113")) {
            AppConfig config = AppState.config;
            if (detailed) {
                text = config.retryCount == 1
                        ? DrawableFactory.joinWithNumber("\u7528\u6237\u505c\u6b62\u4ed8\u8d39\u8bf7\u4e3b\u6301\u4eba\u51c6\u5907!!!\n\u514d\u8d39\u804a\u5929\u5c06\u5728 ",
                        countdown, " \u79d2\u540e\u5f00\u542f\n\n\u7acb\u5373\u542f\u52a8")
                        : DrawableFactory.joinWithNumber("\u5ba2\u4eba\u505c\u6b62\u4ed8\u8cbb\u8acb\u4e3b\u6301\u4eba\u6e96\u5099!!!\n\u514d\u8cbb\u804a\u5929\u5c07\u5728 ",
                        countdown, " \u79d2\u5f8c\u958b\u555f\n\n\u7acb\u5373\u555f\u52d5");
            } else {
                text = config.retryCount == 1 ? "\u4e3b\u6301\u4eba\u51c6\u5907" : "\u4e3b\u6301\u4eba\u6e96\u5099";
            }
        } else if (code.equalsIgnoreCase("-114")) {
            AppConfig config = AppState.config;
            if (detailed) {
                text = config.retryCount == 1
                        ? DrawableFactory.joinWithNumber("\u7528\u6237\u505c\u6b62\u4ed8\u8d39\u8bf7\u4e3b\u6301\u4eba\u51c6\u5907!!!\n\u514d\u8d39\u4e00\u5bf9\u591a\u89c6\u8baf\u5c06\u5728 ",
                        countdown, " \u79d2\u540e\u5f00\u542f\n\n\u7acb\u5373\u542f\u52a8")
                        : DrawableFactory.joinWithNumber("\u5ba2\u4eba\u505c\u6b62\u4ed8\u8cbb\u8acb\u4e3b\u6301\u4eba\u6e96\u5099!!!\n\u514d\u8cbb\u4e00\u5c0d\u591a\u8996\u8a0a\u5c07\u5728 ",
                        countdown, " \u79d2\u5f8c\u958b\u555f\n\n\u7acb\u5373\u555f\u52d5");
            } else {
                text = config.retryCount == 1 ? "\u4e3b\u6301\u4eba\u51c6\u5907" : "\u4e3b\u6301\u4eba\u6e96\u5099";
            }
        } else if (code.equalsIgnoreCase("-115")) {
            AppConfig config = AppState.config;
            if (detailed) {
                text = config.retryCount == 1
                        ? DrawableFactory.joinWithNumber("\u7528\u6237\u505c\u6b62\u4ed8\u8d39\u8bf7\u4e3b\u6301\u4eba\u51c6\u5907!!!\n\u514d\u8d39\u89c6\u8baf\u5c06\u5728 ",
                        countdown, " \u79d2\u540e\u5f00\u542f\n\n\u7acb\u5373\u542f\u52a8")
                        : DrawableFactory.joinWithNumber("\u5ba2\u4eba\u505c\u6b62\u4ed8\u8cbb\u8acb\u4e3b\u6301\u4eba\u6e96\u5099!!!\n\u514d\u8cbb\u8996\u8a0a\u5c07\u5728 ",
                        countdown, " \u79d2\u5f8c\u958b\u555f\n\n\u7acb\u5373\u555f\u52d5");
            } else {
                text = config.retryCount == 1 ? "\u4e3b\u6301\u4eba\u51c6\u5907" : "\u4e3b\u6301\u4eba\u6e96\u5099";
            }
        } else if (code.equalsIgnoreCase("-200")) {
            AppConfig config = AppState.config;
            if (detailed) {
                text = config.retryCount == 1 ? "\u4e3b\u6301\u4eba\u79bb\u7ebf\n\u4f1a\u5458\u81ea\u52a8\u65ad\u5f00\u8fde\u63a5"
                        : "\u4e3b\u6301\u4eba\u96e2\u7dda\n\u6703\u54e1\u81ea\u52d5\u65b7\u7dda";
            } else {
                text = config.retryCount == 1 ? "\u4e3b\u6301\u4eba\u79bb\u7ebf\n\u81ea\u52a8\u65ad\u5f00\u8fde\u63a5"
                        : "\u4e3b\u6301\u4eba\u96e2\u7dda\n\u81ea\u52d5\u65b7\u7dda";
            }
        } else if (code.equalsIgnoreCase("")) {
            text = AppState.config.retryCount == 1 ? "\u5c1a\u672a\u8054\u673a" : "\u5c1a\u672a\u9023\u7dda";
        } else {
            // Any code not listed is shown raw between separator lines, so a new server code still
            // shows up on screen.
            text = DrawableFactory.concat3("=============", code, "=============\n");
        }
        memoView.setText(text);
        memoView.bringToFront();
        // Empty text leaves the memo hidden when payOne is non-zero, when userViewCount is 2 or 3,
        // or when userType is not "LU". Those returns also skip the sizing below, so the memo
        // keeps its old bounds.
        if (text.equalsIgnoreCase("")) {
            ChatClient stick = current.stickHelper;
            if (stick.payOne != 0) {
                memoView.setVisibility(INVISIBLE);
                return;
            }
            if (stick.userViewCount == 2 || stick.userViewCount == 3) {
                memoView.setVisibility(INVISIBLE);
                return;
            }
            AppConfig config = AppState.config;
            if (!config.userType.equalsIgnoreCase("LU")) {
                memoView.setVisibility(INVISIBLE);
                return;
            }
            // The longer notice is for a host slot with the status bar open; all other cases get
            // the short one.
            if (app.statusBar.mode != 0 && current.stickHelper.loginType.equalsIgnoreCase("A")) {
                if (config.retryCount == 1) {
                    memoView.setText("\u4e3b\u6301\u4eba\u9891\u9053\u8bbe\u5b9a\u4e3a\u514d\u8d39\u804a\u5929\u533a\uff0c\n\u5fc5\u9700\u542f\u52a8\u4e00\u5bf9\u591a\u6216\u4e00\u5bf9\u4e00\u624d\u80fd\u89c2\u770b\u4e3b\u6301\u4eba\u89c6\u8baf\u3002");
                } else {
                    memoView.setText("\u4e3b\u6301\u4eba\u983b\u9053\u8a2d\u5b9a\u70ba\u514d\u8cbb\u804a\u5929\u5340\uff0c\n\u5fc5\u9700\u555f\u52d5\u4e00\u5c0d\u591a\u6216\u4e00\u5c0d\u4e00\u624d\u80fd\u89c0\u770b\u4e3b\u6301\u4eba\u8996\u8a0a\u3002");
                }
            } else {
                if (config.retryCount == 1) {
                    memoView.setText("\u514d\u8d39\u804a\u5929\u533a");
                } else {
                    memoView.setText("\u514d\u8cbb\u804a\u5929\u5340");
                }
            }
        }
        // Larger text (13dp) only for a frameless tile with the bar open; every other case uses
        // 11dp.
        if (state == 1 && app.statusBar.mode == 1) {
            memoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {
            memoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        }
        // Negative widths are clamped because StaticLayout rejects a negative width.
        if (width < 0) {
            width = 0;
        }
        int layoutWidth = (int) (width - APP.density * 8);
        if (layoutWidth < 0) {
            layoutWidth = 0;
        }
        // Text is wrapped at the tile width less 8dp; the box is the widest line plus 16dp, kept
        // between 16dp and width−8dp. Example: density 2 and width 400 wrap at 384, and a 200px
        // widest line gives a 232px box.
        StaticLayout layout = new StaticLayout(memoView.getText(), memoView.getPaint(), layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        int boxWidth = (int) (APP.density * 16 + layout.getLineWidth(0));
        for (int li = 0; li < layout.getLineCount(); li++) {
            if (boxWidth < (int) (APP.density * 16 + layout.getLineWidth(li))) {
                boxWidth = (int) (APP.density * 16 + layout.getLineWidth(li));
            }
        }
        float minWidth = APP.density * 16;
        if (boxWidth < minWidth) {
            boxWidth = (int) minWidth;
        } else {
            float maxWidth = width - APP.density * 8;
            if (boxWidth > maxWidth) {
                boxWidth = (int) maxWidth;
            }
        }
        // Box height is the wrapped text height plus 16dp, capped by the tile's width minus 8dp.
        int boxHeight = (int) (16 * APP.density + layout.getHeight());
        float maxHeight = width - APP.density * 8;
        if (boxHeight > maxHeight) {
            boxHeight = (int) maxHeight;
        }
        // Centred on the tile: in the 400px example with a 232px box, left = (400−232)/2 = 84.
        int left = (width - boxWidth) / 2;
        int top = (height - boxHeight) / 2;
        if (current.mode != 1 && current.mode == 2) {
            int currentBarMode = app.statusBar.mode;
        }
        if (!current.stickHelper.lastStat.equalsIgnoreCase("-113") && !current.stickHelper.lastStat.equalsIgnoreCase("-114")
                && !current.stickHelper.lastStat.equalsIgnoreCase("*-115")) {
            app.setViewLayout(memoView, left, top, boxWidth, boxHeight);
        } else {
            app.setViewLayout(memoView, left, top, boxWidth, boxHeight);
        }
        // The memo shows only while the slot has a selected index.
        if (current.selectedIndex == -1) {
            memoView.setVisibility(INVISIBLE);
        } else {
            memoView.setVisibility(VISIBLE);
        }
        // A fresh background is built each call; its fill is then replaced by a colour for one of
        // three status-code groups, or by a default for all other codes.
        GradientDrawable gd = DrawableFactory.create(-10066330);
        gd.setCornerRadius(APP.density * 6);
        gd.setStroke((int) (APP.density * 1.5), 0xFFFFFFFF);
        String statusCode = current.stickHelper.lastStat;
        if (statusCode.equalsIgnoreCase("-203") || statusCode.equalsIgnoreCase("-204") || statusCode.equalsIgnoreCase("-205")
                || statusCode.equalsIgnoreCase("-113") || statusCode.equalsIgnoreCase("-114") || statusCode.equalsIgnoreCase("-115")) {
            gd.setColor(-872388916);
        } else if (statusCode.equalsIgnoreCase("1160") || statusCode.equalsIgnoreCase("2030")
                || statusCode.equalsIgnoreCase("-2330") || statusCode.equalsIgnoreCase("-233")) {
            gd.setColor(-855703552);
        } else if (statusCode.equalsIgnoreCase("2020") || statusCode.equalsIgnoreCase("-222") || statusCode.equalsIgnoreCase("-2220")) {
            gd.setColor(-855703433);
        } else {
            gd.setColor(-865704346);
        }
        memoView.setBackground(gd);
    }

    /**
     * Geometry for "PC", "PC4" and "PC9" chat modes, keyed on the slot's mode; modes other than 1
     * and 2 leave the fields unchanged.
     */
    public final void applyLayoutC() {
        AppConfig config = AppState.config;
        int userNo = config.userNo;
        String nickname = config.nickname;
        String chatMode = current.stickHelper.chatMode;
        int usage = current.mode;
        int sayMode = current.stickHelper.sayMode;
        int slot = current.selectedIndex;
        StreamSlot slotInfo = (StreamSlot) current.playView.topView.videoView.slots.get(1);
        // In mode 1 the tile sits under a 40dp bar unless a config flag is set: index 1 is square,
        // index 2 is full width with 40dp and 45dp removed from the height, and others are 4:3.
        // Example: density 2 and a 720×1280 view at index 2 give height 1280−80−90 = 1110.
        if (current.mode == 1) {
            this.offsetX = 0;
            if (AppState.config.flagB == true || AppState.config.flagA == true || AppState.config.verified == true) {
                this.offsetY = 0;
            } else {
                this.offsetY = (int) (APP.density * 40);
            }
            switch (current.selectedIndex) {
                case 1:
                    this.width = this.current.playView.width;
                    this.height = this.width;
                    break;
                case 2:
                    this.width = this.current.playView.width;
                    this.height = this.current.playView.height - (int) (40 * APP.density) - (int) (APP.density * 45);
                    break;
                default:
                    this.width = this.current.playView.width;
                    this.height = this.width * 3 / 4;
                    break;
            }
        } else if (current.mode == 2) {
            // Mode 2 pillarboxes a 4:3 tile centred horizontally, except index 1, which fills the
            // view. Example: a 1280×720 view gives width 960 and offsetX (1280−960)/2 = 160.
            if (current.selectedIndex != 1) {
                int viewWidth = this.current.playView.width;
                int viewHeight = this.current.playView.height;
                this.offsetX = (viewWidth - viewHeight * 4 / 3) / 2;
                this.offsetY = 0;
                this.width = viewHeight * 4 / 3;
                this.height = viewHeight;
                int screenWidth = app.screenWidth;
                int screenHeight = app.screenHeight;
            } else {
                this.offsetX = 0;
                this.offsetY = 0;
                this.width = this.current.playView.width;
                this.height = this.current.playView.height;
            }
        }
        int licence = AppState.config.tickets;
    }

    /**
     * Geometry for "PC2" chat modes: the tile always fills its slot's play view.
     */
    public final void applyLayoutD() {
        offsetX = 0;
        offsetY = 0;
        width = current.playView.width;
        height = current.playView.height;
    }

    /**
     * Shows emptyRecord's region as a caption in a random corner and a random colour while any
     * video slot is playing; otherwise it only clears the text, so the caption keeps its last
     * position.
     */
    public final void updateFloatingText() {
        int status;
        RoomInfo br;
        String tag;
        tag = current.stickHelper.loginType;
        double rate = AppState.emptyRecord.rating;
        status = 0;
        // Video slots 1 to 9 are checked; the first with state > 0 counts as playing, and slot 0
        // is not examined.
        for (int ri = 1; ri <= 9; ri++) {
            StreamSlot slotInfo = (StreamSlot) current.playView.topView.videoView.slots.get(ri);
            if (slotInfo.state > 0) {
                status = 1;
                break;
            }
        }
        br = AppState.emptyRecord;
        if (!br.key.equalsIgnoreCase("") && status != 0) {
            caption.setText("" + br.region);
            if (width < 0) {
                width = 0;
            }
            // The caption wraps at two-thirds of the tile width; its box is the widest line plus
            // 16dp, clamped between 16dp and width−8dp, and its height is the text plus 16dp,
            // capped at width−8dp.
            StaticLayout layout = new StaticLayout(caption.getText(), caption.getPaint(), 2 * width / 3, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            int oldestWidth = (int) (APP.density * 16 + layout.getLineWidth(0));
            for (int ri = 0; ri < layout.getLineCount(); ri++) {
                int item = (int) (APP.density * 16 + layout.getLineWidth(ri));
                if (oldestWidth < item) {
                    oldestWidth = (int) (APP.density * 16 + layout.getLineWidth(ri));
                }
            }
            if (oldestWidth < (int) (16 * APP.density)) {
                oldestWidth = (int) (16 * APP.density);
            } else if (oldestWidth > (width - (int) (8 * APP.density))) {
                oldestWidth = width - (int) (8 * APP.density);
            }
            int finalHeight = layout.getHeight();
            finalHeight += (int) (16 * APP.density);
            if (finalHeight > (width - (int) (8 * APP.density))) {
                finalHeight = (width - (int) (8 * APP.density));
            }
            int centerX = (width - oldestWidth) / 2;
            int centerY = (height - finalHeight) / 2;
            int coordX;
            int coordY;

            // place the text in one of the four corners at random
            int ipos = new Random().nextInt(Integer.MAX_VALUE) % 4;
            switch (ipos) {
                case 0:
                    coordX = (int) (20 * APP.density);
                    coordY = height / 20;
                    break;
                case 1:
                    coordX = width - oldestWidth;
                    coordY = height / 10;
                    break;
                case 2:
                    coordX = width - oldestWidth;
                    coordY = (height / 10) * 9;
                    break;
                case 3:
                    coordX = (int) (20 * APP.density);
                    coordY = (height / 10) * 9;
                    break;
                default:
                    coordX = (int) (20 * APP.density);
                    coordY = height / 20;
                    break;
            }
            // Same non-negative draw, % 5, giving 0–4 to choose the colour.
            int color = new Random().nextInt(Integer.MAX_VALUE) % 5;
            switch (color) {
                case 0:
                    caption.setTextColor(-1291780097);
                    break;
                case 1:
                    caption.setTextColor(-1291845377);
                    break;
                case 2:
                    caption.setTextColor(-1291845632);
                    break;
                case 3:
                    caption.setTextColor(-1291780352);
                    break;
                case 4:
                    caption.setTextColor(-1275133697);
                    break;
                case 5:
                    caption.setTextColor(-1275068672);
                    break;
                default:
                    caption.setTextColor(-1275068417);
                    break;
            }

            // Raised after placing so it draws above the memo, which updateHintText raised earlier
            // in the same resize.
            app.setViewLayout(caption, coordX, coordY, oldestWidth, finalHeight);
            caption.bringToFront();
        } else {
            caption.setText("");
        }
    }

    /**
     * Sizes the title badge to its one line of text plus 8dp, at least 16dp wide and exactly 16dp
     * tall, 2dp in from the top-left corner.
     */
    public final void layoutTitle() {
        // The layout width is the screen width, so a title wider than the screen wraps; only the
        // first line's width is used.
        StaticLayout layout = new StaticLayout(title.getText(), title.getPaint(), app.screenWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, true);
        int tw = (int) (8 * APP.density + layout.getLineWidth(0));
        int th = (int) (16 * APP.density);
        if (tw < th) {
            tw = (int) (16 * APP.density);
        }
        app.setViewLayout(title, (int) (2 * APP.density), (int) (2 * APP.density), tw, (int) (16 * APP.density));
    }

    /**
     * White frame for a selected tile: stroke and fill are the same colour, and padding equal to
     * the stroke keeps the children inside it. Example: strokeWidth 2 and density 3 give 6px
     * stroke and padding, and radius 4 gives 12px.
     */
    public final void applyActiveFrame(float strokeWidth, float curvature) {
        // A stroke of zero or less removes the frame instead.
        if (strokeWidth > 0) {
            GradientDrawable gb = DrawableFactory.create(0xEEFFFFFF);
            gb.setCornerRadius(curvature * APP.density);
            gb.setStroke((int) (strokeWidth * APP.density), 0xEEFFFFFF);
            setBackground(gb);
            setPadding((int) (strokeWidth * APP.density), (int) (strokeWidth * APP.density), (int) (strokeWidth * APP.density), (int) (strokeWidth * APP.density));
        } else {
            clearBackground();
        }
    }

    /**
     * Same as applyActiveFrame but in the dark colour, used for unselected tiles and whenever the
     * status bar is closed.
     */
    public final void applyInactiveFrame(float strokeWidth, float curvature) {
        if (strokeWidth > 0) {
            GradientDrawable gb = DrawableFactory.create(0xEE000000);
            gb.setCornerRadius(curvature * APP.density);
            gb.setStroke((int) (strokeWidth * APP.density), 0xEE000000);
            setBackground(gb);
            setPadding((int) (strokeWidth * APP.density), (int) (strokeWidth * APP.density), (int) (strokeWidth * APP.density), (int) (strokeWidth * APP.density));
        } else {
            clearBackground();
        }
    }

    /**
     * Records whether this tile is selected and redraws the frame. The background is cleared
     * first, so state 1 ends up frameless in both branches.
     */
    public final void setMode(int vmode) {
        mode = vmode;
        clearBackground();
        if (mode == 1) {
            if (state == 1) {
                overlay.setVisibility(INVISIBLE);
            } else {
                applyActiveFrame(strokeWidth, cornerRadius);
            }
        } else {
            // An unselected tile never keeps the overlay.
            overlay.setVisibility(INVISIBLE);
            if (!(state == 1)) {
                applyInactiveFrame(strokeWidth, cornerRadius);
            }
        }
    }

    /**
     * Swaps the volume icon on the overlay to match the video's mute flag: 0 shows v_volume_off
     * and any other value shows v_volume_on. current must already be set.
     */
    public final void updateVolumeIcon() {
        int mute = current.playView.topView.videoView.audioMuteFlag;
        if (mute == 0) {
            app.moveAbsoluteLayoutEx(overlay, volumeButton, R.drawable.v_volume_off);
        } else {
            app.moveAbsoluteLayoutEx(overlay, volumeButton, R.drawable.v_volume_on);
        }
    }

    /**
     * Stores the new state and redraws the frame for the current mode; state 1 strips the frame
     * and hides the overlay whether or not the tile is selected.
     */
    public final void setState(int stat) {
        // The local copy hides the field of the same name but holds the same value.
        int mode = this.mode;
        state = stat;
        if (mode == 1) {
            if (state == 1) {
                clearBackground();
                overlay.setVisibility(INVISIBLE);
            } else {
                applyActiveFrame(strokeWidth, cornerRadius);
            }
        } else {
            if (state == 1) {
                clearBackground();
                overlay.setVisibility(INVISIBLE);
            } else {
                applyInactiveFrame(strokeWidth, cornerRadius);
            }
        }
    }

    /**
     * title must not be null because equalsIgnoreCase is called on it. Empty text only hides the
     * badge and keeps its old text; other text is set, re-measured, shown and raised above the
     * other children.
     */
    public final void setTitle(String title) {
        if (title.equalsIgnoreCase("")) {
            this.title.setVisibility(INVISIBLE);
            return;
        }
        this.title.setText(title);
        layoutTitle();
        this.title.setVisibility(VISIBLE);
        this.title.bringToFront();
    }
}
