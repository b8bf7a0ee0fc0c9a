/*
 * Manages a draggable floating box that holds preview tiles for every chat slot with a non-empty
 * caption, and moves each slot's top view between its own player and the shared status bar.
 * setMode picks the host: mode 0 floats the box over the activity root with a yellow border, and
 * any other mode embeds it in the active slot's menu pager center panel. updateLayout reads the
 * page manager's layout mode, the count of filled slots and the active slot's mode, then sizes the
 * box, places it and lays the tiles out in a row. clampPosition and onInterceptTouchEvent share
 * lastX/lastY and the dragging flag: a drag moves the box, and on release it snaps to the nearer
 * side edge and saves the position, so later layouts reuse it.
 */
package app.chatui;

import android.view.View;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;


import app.ui.AbsoluteLayoutParams;
import util.ViewUtils;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._PLAY.U_PLAY;
import tv.solvolor.J1._PLAY.U_PLAY_TOP;

public final class MiniPlayerView extends AbsoluteLayout_V1 {

    /**
     * Application singleton, taken from APP.instance in the constructor, used for the page
     * manager, status bar, screen width and config flags.
     */
    public APP       app        = null;
    /**
     * Box size computed by updateLayout or setMode; clampPosition uses it to snap against the
     * active player's width and height.
     */
    public int       item_width  = 0;
    public int       item_height = 0;
    /**
     * Last value passed to setMode; 0 means the box floats over the activity root.
     */
    public int       mode       = 0;
    /**
     * Saved box position, written only by clampPosition; while both are -9999, layouts use their
     * default placement instead.
     */
    public int       lastX      = 0;
    public int       lastY      = 0;
    /**
     * Distance in pixels the finger must move before a touch counts as a drag; the constructor
     * replaces this default with the system value.
     */
    public int       touchSlop  = 30;
    /**
     * Finger's raw position minus the box's layout position at touch-down, so the grab point stays
     * under the finger while dragging.
     */
    public int       touchOffsetX = 0;
    public int       touchOffsetY = 0;
    /**
     * Set to 1 once a move passes touchSlop; while it is 1, setMode(0) keeps the box where it is
     * and the release snaps it.
     */
    public int       dragging   = 0;
    /**
     * Raw touch-down point, used to measure how far the finger has moved.
     */
    public float     downRawX   = 0;
    public float     downRawY   = 0;
    public MiniPlayerView(final Context context) {
        super(context);
        this.app = APP.instance;
        // -9999 marks a position that has not been set yet
        this.lastX = -9999;
        this.lastY = -9999;
        // Scaled for the device's density, so the drag threshold is about the same physical
        // distance on every screen.
        touchSlop = ViewConfiguration.get(this.app).getScaledTouchSlop();
    }

    /**
     * The view is detached from its current parent first, because ViewGroup.addView throws
     * IllegalStateException for a child that still has a parent.
     */
    public final void attachTo(final ViewGroup group) {
        if(this.getParent() != null && this.getParent() instanceof ViewGroup) {
            ((ViewGroup)this.getParent()).removeView(this);
        }
        group.addView(this);
    }

    /**
     * Clears the saved position so the next layout falls back to default placement; color 0 makes
     * the background transparent.
     */
    public final void reset() {
        this.lastX = -9999;
        this.lastY = -9999;
        this.setBackgroundColor(0);
    }

    /**
     * Does nothing if no slot is active. Example: parentWidth 1080, item_width 400 gives a
     * threshold of 340, so x=300 snaps to 0 and x=500 snaps to 680; with parentHeight 600 and
     * item_height 150, y=-20 becomes 0, y=500 becomes 450 and y=200 stays.
     */
    public final void clampPosition() {
        AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)this.getLayoutParams();
        ChatStickView current = this.app.pageManager.getActiveSlot();
        if (current == null) return;
        U_PLAY player = current.playView;
        int parentWidth  = player.width;
        int parentHeight = player.height;

        // Snap X to left or right side
        int newX = layoutParams.x < (parentWidth / 2 - item_width / 2) ? 0 : parentWidth - item_width;
        // Keep Y between the top and the bottom edge
        int newY = layoutParams.y <= 0 ? 0 : (layoutParams.y > parentHeight - item_height ? parentHeight - item_height : layoutParams.y);

        layoutParams.x = newX;
        layoutParams.y = newY;
        this.setLayoutParams(layoutParams);
        // Persist position
        lastX = newX;
        lastY = newY;
        int w = this.getWidth();
        int h = this.getHeight();

    }

    /**
     * When the status bar mode is 0, the work goes to setMode(0) for floating tiles. Otherwise the
     * steps run in order: the active slot's top view, then the box size and position, then the
     * tile row in the status bar, then the toolbars and which slot is visible.
     */
    public final void updateLayout(int x, int y, int width, int height) {
        this.bringToFront();
        if (this.app.statusBar.mode == 0) {
            this.setMode(0);
            return;
        }
        ChatStickView current = this.app.pageManager.getActiveSlot();
        if(current == null) { return; }
        // The layout runs only when the active slot has a selection and a non-empty chat mode;
        // otherwise the slot and the box are both hidden.
        if (current.selectedIndex != -1 && !current.stickHelper.chatMode.equalsIgnoreCase("")) {
            int currentTab = this.app.pageManager.getLayoutMode();
            int visibleCount = this.app.pageManager.countFilledSlots();
            // Layout mode 0 gives tiles of 0.32 of the screen width, and any other mode 0.24; on a
            // 1080-pixel screen that is 345.6 or 259.2 pixels.
            double tileRatio = currentTab == 0 ? 0.32d : 0.24d;
            if(currentTab != 0) {
                current.playView.menuViewPager.closeButton.setVisibility(View.INVISIBLE);
            } else {
                current.playView.menuViewPager.closeButton.setVisibility(View.VISIBLE);
            }
            // In layout modes 0 and 1, the active slot's top view goes back into its own player
            // (state 1) at the full given size; the following calls keep the menu pager, the top
            // menu and the preview above it.
            if(currentTab == 0 || currentTab == 1) {
                current.pendingIndex = 1;
                if(current.playView.topView.state != 1) {
                    current.playView.topView.setState(1);
                    current.playView.topView.attachTo(current.playView);
                    if(current.playView.topView.getParent() != null && current.playView.topView.getParent() instanceof ViewGroup) {
                    }
                    current.playView.menuViewPager.bringToFront();
                    current.playView.topMenuView.bringToFront();
                    current.playView.topView.videoView.bringPreviewToFront();
                }
                current.playView.topView.resize(0, 0, width, height);
                current.bringToFront();
            }
            if (this.app.statusBar.isShown()) {}
            AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)this.getLayoutParams();
            // With one filled slot or none, no other tiles exist, so the status bar is hidden.
            if (visibleCount <= 1) {
                if (this.app.statusBar.isShown()) {}
                this.app.statusBar.setVisibility(View.INVISIBLE);
            } else if (currentTab != 2 && currentTab != 3) {
              final int viewMode = current.mode;
              if(viewMode == 1) {
                if(current.selectedIndex == 0) {
                  double tileSize = this.app.screenWidth * tileRatio;
                  int gaps = visibleCount - 1;
                  // Example: 3 filled slots, ratio 0.32, screen width 1080 gives tileSize 345.6
                  // and gaps 2, so item_width = 691.2 + 8 = 699 and item_height = 349.
                  item_width = (int) (gaps * tileSize + gaps * 2 * 2);
                  item_height = (int) (tileSize + 4);
                  int width1   = layoutParams.width;
                  // With no saved position, the box starts at the left edge, one tile above three
                  // quarters of the width, shifted down by 38dp. Example: width 1080, density 3
                  // gives 810 - 345.6 + 135 - 21 = 578.
                  if(this.lastX == -9999 && this.lastY == -9999) {
                    layoutParams.x = 0;
                    double offset = width * 3 / 4;
                    layoutParams.y = (int) (offset - width * tileRatio + APP.density * 45.0F - APP.density * 7.0F);
                  } else {
                    layoutParams.x = this.lastX;
                    layoutParams.y = this.lastY;
                  }
                } else {
                  double tileSize = this.app.screenWidth * tileRatio;
                  int gaps = visibleCount - 1;
                  // In this branch the 4-pixel tile gap and margin are scaled by density.
                  item_width = (int) (gaps * tileSize + gaps * 2 * 2 * APP.density);
                  item_height = (int) (tileSize + 4 * APP.density);
                  if(this.lastX == -9999 && this.lastY == -9999) {
                    layoutParams.x = 0;
                    double offset = width;
                    layoutParams.y = (int) (offset - offset * tileRatio + APP.density * 45.0F - APP.density * 7.0F);
                  } else {
                    layoutParams.x = this.lastX;
                    layoutParams.y = this.lastY;
                  }
                }
                layoutParams.width = item_width;
                layoutParams.height = item_height;
                int width2 = this.getWidth();
                int height2 = this.getHeight();
                this.setLayoutParams(layoutParams);
                int width3   = this.getWidth();
                int height3  = this.getHeight();
                // Snap into the parent after relayout
                this.clampPosition();
              } else if(viewMode == 2) {
                double tileSize = this.app.screenWidth * tileRatio;
                int gaps = visibleCount - 1;
                // In slot mode 2 the width adds spacing for every filled slot, and the height adds
                // spacing for the gaps; the default position is the top-left corner.
                item_width = (int) (gaps * tileSize + visibleCount * 2 * 2 * APP.density);
                item_height = (int) (tileSize + gaps * 2 * 2 * APP.density);
                if(this.lastX == -9999 && this.lastY == -9999) {
                  layoutParams.x = 0;
                  layoutParams.y  = 0;
                } else {
                  layoutParams.x = this.lastX;
                  layoutParams.y  = this.lastY;
                }
                layoutParams.width = item_width;
                layoutParams.height = item_height;
                this.setLayoutParams(layoutParams);
                this.clampPosition();
              }
              // The other slots' tiles are moved into the status bar below, so it must be visible.
              if(!this.app.statusBar.isShown()) {
                this.app.statusBar.setVisibility(View.VISIBLE);
              }
            } else {
                // In layout modes 2 and 3 the box sits at 0,0, sized for all filled slots. It is
                // not clamped and lastX/lastY are not updated.
                final int viewMode = current.mode;
                if(viewMode == 1) {
                    if(current.selectedIndex == 0) {
                        AbsoluteLayoutParams layoutParams2 = (AbsoluteLayoutParams)this.getLayoutParams();
                        layoutParams2.x = 0;
                        layoutParams2.y = 0;
                        double tileSize = this.app.screenWidth * tileRatio;
                        item_width  = (int) (visibleCount * tileSize + visibleCount * 2 * 2);
                        item_height = (int) (tileSize + 4);
                        layoutParams2.width = item_width;
                        layoutParams2.height = item_height;
                        this.setLayoutParams(layoutParams2);
                    } else {
                        AbsoluteLayoutParams layoutParams2 = (AbsoluteLayoutParams)this.getLayoutParams();
                        layoutParams2.x = 0;
                        layoutParams2.y = 0;
                        double tileSize = this.app.screenWidth * tileRatio;
                        item_width = (int) (visibleCount * tileSize + visibleCount * 2 * 2);
                        item_height = (int) (tileSize + 4);
                        layoutParams.width = item_width;
                        layoutParams.height = item_height;
                        this.setLayoutParams(layoutParams2);
                    }
                    if (!this.app.statusBar.isShown()) {
                        this.app.statusBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    // In slot mode 2 with layout mode 2 or 3, the status bar is hidden.
                    if(viewMode == 2) {
                        if(this.app.statusBar.isShown()) { this.app.statusBar.setVisibility(View.INVISIBLE); }
                    }
                }
            }

            int viewMode = current.mode;
            int tabCount = this.app.tabCount;
            if(viewMode == 2 && (currentTab == 2 || currentTab == 3)) {
              if(this.app.statusBar.isShown()) { this.app.statusBar.setVisibility(View.INVISIBLE); }
            } else if (visibleCount > 1) {
                int index = 0;
                // Tiles get consecutive indexes in tab order, skipping slots whose top view is
                // shown in its own player (state 1), except in layout modes 2 and 3. Slots with an
                // empty caption have their top view hidden.
                for (int i = 0; i < tabCount; i++) {
                    ChatStickView chatState = this.app.pageManager.getSlot(i);
                    if (!chatState.caption.equalsIgnoreCase("")) {
                        U_PLAY_TOP topView = chatState.playView.topView;
                        if (topView.state != 1 || currentTab == 2 || currentTab == 3) {
                            int width2;
                            int x2;
                            int y2;
                            int height2;
                            double tileSize = this.app.screenWidth * tileRatio;
                            // Example: tileSize 259.2 and index 2. Top view mode 1 gives a square
                            // of 263 at x 526. Otherwise the tile is 259 wide and 255 high at x
                            // 528, y 2, inset by 2 pixels.
                            if (topView.mode == 1) {
                                width2 = (int) (tileSize + 4);
                                x2 = (int) (index * tileSize + index * 2 * 2);
                                height2 = width2;
                                y2 = 0;
                            } else {
                                x2 = (int) (index * tileSize + index * 2 * 2 + 2);
                                height2 = (int) (tileSize - 4);
                                width2 = (int) tileSize;
                                y2 = 2;
                            }
                            topView.resize(x2, y2, width2, height2);
                            // Only top views not already in state 0 are moved into the status bar
                            // and marked as tiles.
                            if(chatState.playView.topView.state != 0) {
                                chatState.playView.topView.attachTo(this.app.statusBar);
                                chatState.playView.topView.setState(0);
                            }
                            chatState.playView.topView.videoView.bringPreviewToFront();
                            index++;
                        }
                    } else {
                        chatState.playView.topView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if(this.app.statusBar.isShown()) { this.app.statusBar.setVisibility(View.INVISIBLE); }
            }

            // Layout modes other than 1, 2 and 3 show the chat toolbar and the status view; every
            // layout mode hides the bottom bar.
            if (currentTab != 1 && currentTab != 2 && currentTab != 3) {
                if (current.stickHelper.sayMode >= 250) {
                    current.playView.chatToolbar.setVisibility(View.VISIBLE);
                    current.playView.bottomBar.setVisibility(View.INVISIBLE);
                } else {
                    current.playView.chatToolbar.setVisibility(View.VISIBLE);
                    current.playView.bottomBar.setVisibility(View.INVISIBLE);
                }
                current.playView.statusView.setVisibility(View.VISIBLE);
            } else {
                if (current.stickHelper.sayMode >= 250) {
                    current.playView.chatToolbar.setVisibility(View.INVISIBLE);
                    current.playView.bottomBar.setVisibility(View.INVISIBLE);
                } else {
                    current.playView.chatToolbar.setVisibility(View.INVISIBLE);
                    current.playView.bottomBar.setVisibility(View.INVISIBLE);
                }
                current.playView.statusView.setVisibility(View.INVISIBLE);
            }
            // Only the slot at the active slot's currentIndex stays visible; every other tab slot
            // is hidden.
            for (int i = 0; i < tabCount; i++) {
                if (current.currentIndex != i) {
                    this.app.pageManager.getSlot(i).setVisibility(View.INVISIBLE);
                } else {
                    this.app.pageManager.getSlot(i).setVisibility(View.VISIBLE);
                }
            }
        } else {
            current.setVisibility(View.INVISIBLE);
            this.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mode 0 hosts the box on the activity root and hides the play pager; any other mode embeds it
     * in the active slot's center panel and shows the pager. Both end by bringing every captioned
     * preview to the front.
     */
    public final void setMode(int x) {
        this.mode = x;
        if(this.mode == 0) {
            // During a drag, the new mode is stored but no reparenting or relayout happens, so the
            // box is not pulled out from under the finger.
            if(this.dragging == 1) { return; }
            this.app.playViewPager.setVisibility(View.INVISIBLE);
            this.setVisibility(View.VISIBLE);
            this.attachTo(this.app.currentActivity.rootLayout);
            this.bringToFront();
            // i counts the captioned slots. Each one becomes the x index of its tile, and the
            // final count sets the box width.
            int i = 0;
            for (int i2 = 0; i2 < this.app.tabCount; i2++) {
                if (!this.app.pageManager.getSlot(i2).caption.equalsIgnoreCase("")) {
                    this.app.pageManager.getSlot(i2).playView.topView.setState(0);
                    double tileSize = 0.24d * this.app.screenWidth;
                    float gap = 1 * APP.density;
                    int size = (int) (tileSize + gap * 2.0f);
                    // Example: screen 1080, density 3 gives tileSize 259.2, gap 3 and size 265;
                    // tile i=1 sits at x 265.
                    this.app.pageManager.getSlot(i2).playView.topView.resize((int) (i * tileSize + i * gap * 2.0f), 0, size, size);
                    this.app.pageManager.getSlot(i2).playView.topView.attachTo(this.app.statusBar);
                    this.app.pageManager.getSlot(i2).playView.topView.videoView.bringPreviewToFront();
                    i++;
                }
            }

            AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)this.getLayoutParams();
            // Without a saved position the box starts at the origin; otherwise it keeps its
            // current params and clampPosition snaps it.
            if(this.lastX == -9999 && this.lastY == -9999) {
                layoutParams.x = 0;
                layoutParams.y  = 0;
            }
            double tileSize = 0.24d * this.app.screenWidth;
            float gap = 1 * APP.density;
            // Border allows 2dp padding on each side; with density 3 that is 12, so two tiles give
            // a width of 518.4 + 12 + 12 = 542 and a height of 259.2 + 6 + 12 = 277.
            double border = (int) (APP.density * 2.0f) * 2;
            this.item_width = (int) (i * tileSize + i * gap * 2.0f + border);
            this.item_height = (int) (tileSize + gap * 2.0f + border);
            layoutParams.width = this.item_width;
            layoutParams.height = this.item_height;
            this.setLayoutParams(layoutParams);
            this.clampPosition();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.rgb(0, 0, 0));
            gradientDrawable.setCornerRadius(2.0f * APP.density);
            // From API 21 the box clips to its rounded outline and draws a 4dp yellow stroke; on
            // older versions the stroke width is 0.
            if(Build.VERSION.SDK_INT >= 21) {
                ViewUtils.clipToOutline(this);
                gradientDrawable.setStroke((int) (APP.density * 4.0f), Color.rgb(255, 255, 0));
            } else {
                gradientDrawable.setStroke((int) (APP.density * 0.0f), Color.rgb(255, 255, 0));
            }
            this.setBackground(gradientDrawable);
            this.setPadding((int) (2.0f * APP.density), (int) (2.0f * APP.density), (int) (2.0f * APP.density), (int) (2.0f * APP.density));
        } else {
            // If no slot is active, the embedded mode is stored but nothing else changes.
            ChatStickView view = this.app.pageManager.getActiveSlot();
            if (view == null) return;
            this.attachTo(view.playView.menuViewPager.centerPanel);
            this.app.pageManager.showSlot(view.currentIndex);
            this.app.playViewPager.setVisibility(View.VISIBLE);
            android.graphics.drawable.GradientDrawable gradientDrawable = DrawableFactory.create(0);
            gradientDrawable.setCornerRadius(0.0f * APP.density);
            gradientDrawable.setStroke((int) (APP.density * 0.0f), Color.rgb(255, 255, 0));
            this.setBackground(gradientDrawable);
            // When embedded, the box has no padding, border width or corner radius.
            this.setPadding(0, 0, 0, 0);
        }
        for (int i = 0; i < this.app.tabCount; i++) {
            if (!this.app.pageManager.getSlot(i).caption.equalsIgnoreCase("")) {
                this.app.pageManager.getSlot(i).playView.topView.videoView.bringPreviewToFront();
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Compute raw coordinates of this touch
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)this.getLayoutParams();
        // The action is masked to its low byte: 0 is down, 1 is up and 2 is move.
        switch(event.getAction() & 255) {
            case 0:
                this.dragging = 0;
                this.touchOffsetX = rawX - layoutParams.x;
                this.touchOffsetY = rawY - layoutParams.y;
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                break;
            case 1:
                // When none of verified, flagA or flagB is set, a finished drag snaps the box and
                // returns true, so the children get a cancel instead of the up; if any flag is
                // set, dragging is just cleared.
                if(!this.app.config.config.verified && !this.app.config.config.flagA
                  && !this.app.config.config.flagB) {
                    if(this.dragging == 1) {
                        this.clampPosition();
                        this.dragging = 0;
                        return true;
                    }
                } else {
                    this.dragging = 0;
                }
                break;
            case 2:
              // If any of the three config flags is set, moves never drag the box.
              if(app.config.config.verified
              || (app.config.config.flagA
                  ||app.config.config.flagB)) {
                break;
              }
                // Straight-line distance from the down point. Once it passes touchSlop, dragging
                // stays 1 until the next up or down.
                if(Math.sqrt((double)((event.getRawY() - this.downRawY) * (event.getRawY() - this.downRawY)
                                      + (event.getRawX() - this.downRawX)
                                      * (event.getRawX() - this.downRawX))) > touchSlop) {
                    this.dragging = 1;
                }
                if(this.dragging == 1) {
                    ChatStickView current = this.app.pageManager.getActiveSlot();
                    if(current != null) {
                        // Stops the menu pager from taking over the gesture while the box is being
                        // dragged.
                        current.playView.menuViewPager.requestDisallowInterceptTouchEvent(true);
                    }
                    // Example: a down at raw (500,800) with the box at (300,600) gives offset
                    // (200,200); a move to (650,900) puts the box at (450,700).
                    layoutParams.x = rawX - this.touchOffsetX;
                    layoutParams.y = rawY - this.touchOffsetY;
                    this.setLayoutParams(layoutParams);
                    this.invalidate();
                }
        }
        // Returning false lets touches go on to the tiles, so taps still reach them.
        return false;
    }

}
