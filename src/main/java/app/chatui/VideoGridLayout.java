/*
 * Lays out one stream tile at a time by positioning, showing or hiding its texture video, ad
 * container, chat overlay, title, status and hint labels, and the shared lobby publish view.
 * layoutTile reads the slot number from the ad view's tag and looks it up in playerTop.slots. It
 * then switches on config.stickHelper.chatMode to pick a full-area, two-way split, 2x2, 3x3 or
 * right-edge thumbnail arrangement, steered by the slot's state and source, config.mode and the
 * status bar mode. renderedCount is threaded through the calls: each call returns it unchanged,
 * incremented, or recomputed from the slot's index, so a caller can feed one tile's result into
 * the next. app, playerTop and config are dereferenced without null checks, so they must be
 * assigned before any layout call.
 */
package app.chatui;

import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.ui.PublishView;
import app.model.AppConfig;
import app.model.AppState;
import app.model.StreamSlot;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._PLAY.U_PLAY_TOP_VIDEO4;
import app.ui.AbsoluteLayoutParams;

public final class VideoGridLayout {
    /**
     * Supplies lobbyView, statusBar and pageManager, plus the setGroupLayout and setViewLayout
     * helpers that place the chat overlay and the labels.
     */
    public APP app = null;
    public int prevIndex = -1;
    public int curIndex = -1;
    public int mode = 0;

    /**
     * Source of the slots looked up by tag, and of width and height, the full pixel area that
     * every arrangement divides.
     */
    public U_PLAY_TOP_VIDEO4 playerTop = null;
    /**
     * Its stickHelper.chatMode selects the switch case. Its mode, selectedIndex, pendingIndex and
     * playView.topView.mode choose the geometry within a case.
     */
    public ChatStickView config = null;
    // Rectangle of the video area inside the tile, set by U_PLAY_TOP_VIDEO4.layoutVideos before it
    // lays the tiles out; playerTop is placed there, so tile positions are offset by x and y.
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;

    public int phase = 0;

    /**
     * Lays out the tile whose slot number is the ad view's tag and returns the updated rendered
     * count. With no ad view, or a chatMode that matches no case, nothing is touched and the count
     * comes back unchanged. A null chatMode makes the string switch throw NullPointerException. PC
     * uses a full-area or thumbnail layout. PC2 splits the area in two, PC4 uses a 2x2 grid and
     * PC9 a 3x3 grid. APP3 and APP4 defer to layoutGridItem.
     */
    public final int layoutTile(int renderedCount, TextureView videoView, AbsoluteLayout_V1 adView,
                                 AbsoluteLayout_V1 chatView, TextView titleView, TextView statusView,
                                 TextView hintView) {
        PublishView lobbyView = app.lobbyView;
        if (lobbyView != null) {
            int roomIndex = playerTop.currentRoomIndex;
            if (roomIndex == lobbyView.chatIndex && AppState.config.lastError == 1) {
                AppState.emptyRecord.cover.equalsIgnoreCase(app.pageManager.getSlot(roomIndex).stickHelper.nickname);
            }
        }
        if (adView != null) {
            String chatMode = config.stickHelper.chatMode;
            switch (chatMode) {
                case "PC": {
                    // The slot number comes from the ad view's tag in this mode, as in the
                    // other modes. A tag that is not a decimal integer
                    // makes Integer.valueOf throw NumberFormatException. A null tag throws
                    // NullPointerException from toString.
                    int idx = Integer.valueOf(adView.getTag().toString());
                    StreamSlot st = playerTop.slots.get(idx);
                    // Only slot states 1 and 2 are laid out here. Any other state hides all five
                    // views and returns the count unchanged. The exception is slot 1 under channel
                    // tag LA: it is switched to state 2 with source PUBLISH, and
                    // playerTop.reorderSlots(1) runs before layout continues.
                    if (st.state != 2 && st.state != 1) {
                        if (AppState.config.channelTag.equalsIgnoreCase("LA") && idx == 1) {
                            st.state = 2;
                            st.source = "PUBLISH";
                            playerTop.reorderSlots(1);
                        } else {
                            adView.setVisibility(View.INVISIBLE);
                            chatView.setVisibility(View.INVISIBLE);
                            titleView.setVisibility(View.INVISIBLE);
                            statusView.setVisibility(View.INVISIBLE);
                            hintView.setVisibility(View.INVISIBLE);
                            return renderedCount;
                        }
                    } else {
                        titleView.setVisibility(View.INVISIBLE);
                        statusView.setVisibility(View.INVISIBLE);
                        hintView.setVisibility(View.INVISIBLE);
                    }

                    // Thumbnail edge in pixels. The thumbnail pitch below is 60 times density,
                    // which leaves a gap between tiles. For example, density 2.0 gives 110 px
                    // tiles on a 120 px pitch, a 10 px gap.
                    int btnSize = (int) (APP.density * 55.0F);
                    int kind = st.state;
                    AppConfig appConfig = AppState.config;
                    int flag = appConfig.lastError;
                    String currentMode = config.stickHelper.chatMode;
                    // The compact handling is tried only when two things hold. First, the slot is
                    // not a state-2 slot with status bar mode 0. Second, none of flagB, flagA and
                    // verified is set, or at most one slot is filled. Otherwise control drops to
                    // the full-size layout below.
                    if ((kind != 2 || app.statusBar.mode != 0)
                            && (!appConfig.flagB && !appConfig.flagA && !appConfig.verified
                            || app.pageManager.countFilledSlots() <= 1)) {
                        ChatStickView stick = config;
                        int pending = stick.pendingIndex;
                        // Any pendingIndex other than 1 skips the compact handling and also ends
                        // in the full-size layout.
                        if (pending == 1) {
                            int slotKind = st.state;
                            // A state-2 slot with status bar mode 1 fills the whole player area. A
                            // PUBLISH source is drawn by the lobby view and the ad view is hidden.
                            // Any other source sizes the ad view to w x h and sizes the texture
                            // from config.mode and selectedIndex.
                            if (slotKind == 2 && app.statusBar.mode == 1 && pending == 1) {
                                int w = playerTop.width;
                                int h = playerTop.height;
                                if (st.source.equalsIgnoreCase("PUBLISH")) {
                                    PublishView publishView = app.lobbyView;
                                    if (publishView != null) {
                                        publishView.relayout(0, 0, w, h);
                                        app.lobbyView.setVisibility(View.VISIBLE);
                                    }
                                    adView.setVisibility(View.INVISIBLE);
                                } else {
                                    setViewBounds(adView, 0, 0, w, h);
                                    adView.setVisibility(View.VISIBLE);
                                    int layoutMode = config.mode;
                                    // In layout mode 2, selectedIndex 1 fits a 4:3 frame to the
                                    // full width and centres it vertically. For example, w 1080
                                    // and h 600 give a height of 810 at y -105. Other
                                    // selectedIndex values stretch the texture to w x h. A mode
                                    // other than 1 or 2 leaves the texture bounds as they were.
                                    if (layoutMode != 1) {
                                        if (layoutMode == 2) {
                                            if (config.selectedIndex != 1) {
                                                setTextureBounds(videoView, 0, 0, w, h);
                                            } else {
                                                int scaledH = w * 3 / 4;
                                                setTextureBounds(videoView, 0, -(scaledH - h) / 2, w, scaledH);
                                            }
                                        }
                                    } else {
                                        int selected = config.selectedIndex;
                                        // In layout mode 1, selectedIndex 2 fits a 4:3 frame to
                                        // the full height and centres it horizontally. For
                                        // example, h 600 and w 1080 give a width of 800 at x 140.
                                        // selectedIndex values other than 1 and 2 stretch the
                                        // texture to w x h.
                                        if (selected != 1) {
                                            if (selected != 2) {
                                                setTextureBounds(videoView, 0, 0, w, h);
                                            } else {
                                                int scaledW = h * 4 / 3;
                                                setTextureBounds(videoView, -(scaledW - w) / 2, 0, scaledW, h);
                                            }
                                        } else {
                                            int scaledW = w * 4 / 3;
                                            setTextureBounds(videoView, -(scaledW - w) / 2, 0, scaledW, w);
                                        }
                                    }
                                }
                                // The chat overlay takes coordinates that include the player
                                // origin. The ad view and the lobby view get 0,0, relative to
                                // their own parent.
                                app.setGroupLayout(chatView, this.x, this.y, w, h);
                                chatView.setVisibility(View.VISIBLE);
                                renderedCount++;
                                return renderedCount;
                            }
                            // The thumbnail case needs all of these: a state-1 slot, pendingIndex
                            // 1, topView mode 1, and either no flags or exactly one filled slot.
                            // Any other combination hides the ad and chat views and returns the
                            // count unchanged.
                            if (slotKind == 1 && pending == 1 && stick.playView.topView.mode == 1
                                    && (!appConfig.flagB && !appConfig.flagA && !appConfig.verified
                                    || app.pageManager.countFilledSlots() == 1)) {
                                // Small tiles stacked along the right edge
                                int layoutMode = config.mode;
                                // A layout mode other than 1 or 2 returns the count without
                                // touching any view.
                                if (layoutMode != 1) {
                                    if (layoutMode != 2) {
                                        return renderedCount;
                                    }
                                    // Thumbnails are shown only when both topView mode and status
                                    // bar mode are nonzero. In the hidden case the count is not
                                    // replaced, so the method returns the incoming count plus one.
                                    if (config.playView.topView.mode != 0 && app.statusBar.mode != 0) {
                                        // The thumbnail row comes from the slot's own index, not
                                        // from the incoming count. For example, index 3 at density
                                        // 2 gives row 2, top 240 and left width - 120. This branch
                                        // then returns 3.
                                        renderedCount = st.index - 1;
                                        if (st.source.equalsIgnoreCase("PUBLISH")) {
                                            PublishView publishView = app.lobbyView;
                                            if (publishView != null) {
                                                int width = playerTop.width;
                                                int cell = (int) (APP.density * 60.0F);
                                                // For a PUBLISH slot the lobby view takes the
                                                // thumbnail cell, and the chat overlay is shown only
                                                // when a lobby view exists.
                                                publishView.relayout(width - cell, cell * renderedCount, btnSize, btnSize);
                                                app.lobbyView.setVisibility(View.VISIBLE);
                                                app.lobbyView.bringToFront();
                                                chatView.setVisibility(View.VISIBLE);
                                            }
                                            adView.setVisibility(View.INVISIBLE);
                                        } else {
                                            int width = playerTop.width;
                                            int cell = (int) (APP.density * 60.0F);
                                            setViewBounds(adView, width - cell, cell * renderedCount, btnSize, btnSize);
                                            adView.setVisibility(View.VISIBLE);
                                            adView.bringToFront();
                                            // The texture inside a thumbnail is widened to 4:3 and
                                            // centred, so its sides are cropped by the ad view.
                                            // For example, btnSize 110 gives a width of 146 at x
                                            // -18.
                                            int scaledW = btnSize * 4 / 3;
                                            setTextureBounds(videoView, -(scaledW - btnSize) / 2, 0, scaledW, btnSize);
                                        }
                                        // The chat overlay covers the same cell, shifted by the
                                        // player origin. right - cell is the same left edge as
                                        // width - cell, plus x.
                                        int right = this.x + playerTop.width;
                                        int cell = (int) (APP.density * 60.0F);
                                        int top = cell * renderedCount + this.y;
                                        app.setGroupLayout(chatView, right - cell, top, btnSize, btnSize);
                                        chatView.setVisibility(View.VISIBLE);
                                        chatView.bringToFront();
                                    } else {
                                        View publishView = app.lobbyView;
                                        if (publishView != null) {
                                            publishView.setVisibility(View.INVISIBLE);
                                        }
                                        adView.setVisibility(View.INVISIBLE);
                                        chatView.setVisibility(View.INVISIBLE);
                                    }
                                } else if (config.playView.topView.mode != 0 && app.statusBar.mode != 0) {
                                    // Mode 1 stores index - 2 but places the tile at (index - 2 +
                                    // 1) cells. That is the same row as mode 2, while the returned
                                    // count is one smaller. For example, index 3 is drawn at row 2
                                    // and returns 2.
                                    renderedCount = st.index - 2;
                                    if (st.source.equalsIgnoreCase("PUBLISH")) {
                                        PublishView publishView = app.lobbyView;
                                        if (publishView != null) {
                                            int width = playerTop.width;
                                            int cell = (int) (APP.density * 60.0F);
                                            publishView.relayout(width - cell, (renderedCount + 1) * cell, btnSize, btnSize);
                                            app.lobbyView.setVisibility(View.VISIBLE);
                                            app.lobbyView.bringToFront();
                                        }
                                        adView.setVisibility(View.INVISIBLE);
                                    } else {
                                        int width = playerTop.width;
                                        int cell = (int) (APP.density * 60.0F);
                                        setViewBounds(adView, width - cell, (renderedCount + 1) * cell, btnSize, btnSize);
                                        adView.setVisibility(View.VISIBLE);
                                        adView.bringToFront();
                                        int scaledW = btnSize * 4 / 3;
                                        setTextureBounds(videoView, -(scaledW - btnSize) / 2, 0, scaledW, btnSize);
                                    }
                                    int right = this.x + playerTop.width;
                                    int cell = (int) (APP.density * 60.0F);
                                    int top = (renderedCount + 1) * cell + this.y;
                                    app.setGroupLayout(chatView, right - cell, top, btnSize, btnSize);
                                    chatView.setVisibility(View.VISIBLE);
                                    chatView.bringToFront();
                                } else {
                                    View publishView = app.lobbyView;
                                    if (publishView != null) {
                                        publishView.setVisibility(View.INVISIBLE);
                                    }
                                    adView.setVisibility(View.INVISIBLE);
                                    chatView.setVisibility(View.INVISIBLE);
                                }
                                renderedCount = 1 + renderedCount;
                                return renderedCount;
                            }
                            adView.setVisibility(View.INVISIBLE);
                            chatView.setVisibility(View.INVISIBLE);
                            return renderedCount;
                        }
                    }

                    // Full-size layout
                    int w = playerTop.width;
                    int h = playerTop.height;
                    if (st.source.equalsIgnoreCase("PUBLISH")) {
                        PublishView publishView = app.lobbyView;
                        if (publishView != null) {
                            publishView.relayout(0, 0, w, h);
                            app.lobbyView.setVisibility(View.VISIBLE);
                        }
                        adView.setVisibility(View.INVISIBLE);
                    } else {
                        setViewBounds(adView, 0, 0, w, h);
                        adView.setVisibility(View.VISIBLE);
                        adView.bringToFront();
                        int scaledW = w * 4 / 3;
                        setTextureBounds(videoView, -(scaledW - w) / 2, 0, scaledW, w);
                    }
                    app.setGroupLayout(chatView, this.x, this.y, w, h);
                    chatView.setVisibility(View.VISIBLE);
                    renderedCount++;
                    return renderedCount;
                }

                case "PC2": {
                    // Two-tile split. Slots above 2 are hidden, and their count is returned
                    // unchanged.
                    int idx = Integer.valueOf(adView.getTag().toString());
                    if (idx > 2) {
                        if (videoView != null) videoView.setVisibility(View.INVISIBLE);
                        chatView.setVisibility(View.INVISIBLE);
                        titleView.setVisibility(View.INVISIBLE);
                        statusView.setVisibility(View.INVISIBLE);
                        hintView.setVisibility(View.INVISIBLE);
                    } else if (idx == 1 && config.stickHelper.sayMode == 250 || playerTop.slots.get(idx).state == 2
                            || playerTop.slots.get(idx).state == 1) {
                        int kind = playerTop.slots.get(idx).state;
                        int flag = AppState.config.lastError;
                        String currentMode = config.stickHelper.chatMode;
                        int sayMode = config.stickHelper.sayMode;

                        AbsoluteLayoutParams vp;
                        // This is the same test that later picks the lobby view over the texture.
                        // So vp is written back only on the texture path, where it holds the
                        // texture's params.
                        if (idx == 1 && sayMode == 250 || playerTop.slots.get(idx).source.equalsIgnoreCase("PUBLISH")) {
                            View publishView = app.lobbyView;
                            if (publishView != null) {
                                vp = (AbsoluteLayoutParams) publishView.getLayoutParams();
                            } else {
                                vp = (AbsoluteLayoutParams) videoView.getLayoutParams();
                            }
                        } else {
                            vp = (AbsoluteLayoutParams) videoView.getLayoutParams();
                        }

                        AbsoluteLayoutParams cp = (AbsoluteLayoutParams) chatView.getLayoutParams();
                        int layoutMode = config.mode;
                        int adH;
                        int vx;
                        int offsetY;
                        int w;
                        int h;
                        int offsetX;
                        int vy;
                        int adW;
                        // Mode 1 stacks two full-width rows of half height. Mode 2 places two
                        // half-width columns side by side. Any other mode leaves every offset and
                        // size at 0, collapsing the views at the origin.
                        if (layoutMode != 1) {
                            if (layoutMode != 2) {
                                adH = 0;
                                vx = 0;
                                offsetY = 0;
                                w = 0;
                                h = 0;
                                offsetX = 0;
                                vy = 0;
                                adW = 0;
                            } else {
                                w = playerTop.width / 2;
                                h = playerTop.height;
                                // idx / 2 is integer division, so slots 0 and 1 start at column 0
                                // and slot 2 starts at w. For example, width 1080, height 600 and
                                // density 2 place slot 2 at localX 542, with a 536 x 596 inner
                                // box.
                                float left = idx / 2 * w;
                                float density = APP.density;
                                float margin = 1.0F * density;
                                float localX = left + margin;
                                float localY = margin + h * 0;
                                // offsetX and offsetY include the player origin and are used for
                                // the chat overlay. vx and vy are relative and are used for the
                                // texture, title and publish view.
                                offsetX = (int) (localX + this.x);
                                offsetY = (int) (localY + this.y);
                                float border = density * 2.0F;
                                adW = (int) (w - border);
                                adH = (int) (h - border);
                                vy = (int) localY;
                                vx = (int) localX;
                            }
                        } else {
                            w = playerTop.width;
                            h = playerTop.height / 2;
                            int row = idx / 2;
                            float density = APP.density;
                            float margin = 1.0F * density;
                            float localX = w * 0 + margin;
                            float localY = margin + row * h;
                            offsetX = (int) (localX + this.x);
                            offsetY = (int) (localY + this.y);
                            // The 2-density border is taken once from each size, while the
                            // 1-density margin is added once to the origin. This keeps a
                            // one-margin gap on every side of the cell.
                            float border = density * 2.0F;
                            adW = (int) (w - border);
                            adH = (int) (h - border);
                            vy = (int) localY;
                            vx = (int) localX;
                        }

                        chatView.bringToFront();
                        // The chat overlay gets the full cell size w x h, not the inset size used
                        // for the texture and labels.
                        cp.x = offsetX;
                        cp.y = offsetY;
                        cp.width = w;
                        cp.height = h;
                        chatView.setLayoutParams(cp);

                        moveToFront(videoView);
                        renderedCount++;
                        // A PUBLISH slot, or slot 1 with sayMode 250, is shown in the lobby view.
                        // The texture keeps its old params and visibility.
                        if (idx == 1 && config.stickHelper.sayMode == 250
                                || playerTop.slots.get(idx).source.equalsIgnoreCase("PUBLISH")) {
                            PublishView publishView = app.lobbyView;
                            if (publishView != null) {
                                publishView.relayout(vx, vy, adW, adH);
                                app.lobbyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            vp.x = vx;
                            vp.y = vy;
                            vp.width = adW;
                            vp.height = adH;
                            videoView.setLayoutParams(vp);
                            videoView.setVisibility(View.VISIBLE);
                        }

                        // The title and status labels are positioned but stay invisible in this
                        // mode. Only their placement and the hint text are refreshed.
                        app.setViewLayout(titleView, vx, vy, adW, adH);
                        titleView.setVisibility(View.INVISIBLE);
                        moveToFront(titleView);

                        int size = (int) (APP.density * 20.0F);
                        app.setViewLayout(statusView, offsetX, offsetY, size, size);
                        statusView.setVisibility(View.INVISIBLE);
                        int labelH = (int) (APP.density * 20.0F);
                        // The hint label is a strip along the bottom of the inner box. For
                        // example, at density 2 it is 40 px high and starts at offsetY + adH - 40.
                        app.setViewLayout(hintView, offsetX, offsetY + adH - labelH, adW, labelH);
                        hintView.setVisibility(View.INVISIBLE);
                        hintView.setText(playerTop.slots.get(idx).label);
                    } else {
                        if (videoView != null) videoView.setVisibility(View.INVISIBLE);
                        chatView.setVisibility(View.INVISIBLE);
                        titleView.setVisibility(View.INVISIBLE);
                        statusView.setVisibility(View.INVISIBLE);
                        hintView.setVisibility(View.INVISIBLE);
                    }

                    return renderedCount;
                }

                case "PC4": {
                    // 2x2 grid. Slots above 4 are hidden and their count is returned unchanged.
                    int idx = Integer.valueOf(adView.getTag().toString());
                    if (idx > 4) {
                        if (videoView != null) videoView.setVisibility(View.INVISIBLE);
                        chatView.setVisibility(View.INVISIBLE);
                        titleView.setVisibility(View.INVISIBLE);
                        statusView.setVisibility(View.INVISIBLE);
                        hintView.setVisibility(View.INVISIBLE);
                    } else {
                        if (idx == 1) {
                            int sayMode = config.stickHelper.sayMode;
                        }

                        int kind = playerTop.slots.get(idx).state;
                        int flag = AppState.config.lastError;
                        String currentMode = config.stickHelper.chatMode;
                        int sayMode = config.stickHelper.sayMode;

                        if (idx == 1 && sayMode == 250) {
                            View publishView = app.lobbyView;
                            if (publishView != null) {
                                AbsoluteLayoutParams vp = (AbsoluteLayoutParams) publishView.getLayoutParams();
                            } else {
                                AbsoluteLayoutParams vp = (AbsoluteLayoutParams) videoView.getLayoutParams();
                            }
                        } else if (playerTop.slots.get(idx).source.equalsIgnoreCase("PUBLISH")) {
                            View publishView = app.lobbyView;
                            if (publishView != null) {
                                AbsoluteLayoutParams vp = (AbsoluteLayoutParams) publishView.getLayoutParams();
                            } else {
                                AbsoluteLayoutParams vp = (AbsoluteLayoutParams) videoView.getLayoutParams();
                            }
                        } else if (videoView != null) {
                            AbsoluteLayoutParams vp = (AbsoluteLayoutParams) videoView.getLayoutParams();
                        }

                        AbsoluteLayoutParams cp = (AbsoluteLayoutParams) chatView.getLayoutParams();
                        int w = playerTop.width / 2;
                        int h = playerTop.height / 2;
                        // Cells are numbered from slot 1. For example, slot 3 gives cellIndex 2,
                        // column 0, row 1. With width 1080, height 600 and density 2 it sits at
                        // local 2,302 with a 536 x 296 inner box.
                        int cellIndex = idx - 1;
                        int column = cellIndex % 2;
                        int row = cellIndex / 2;
                        float density = APP.density;
                        float margin = 1.0F * density;
                        float localX = column * w + margin;
                        // These locals shadow the x and y fields, so the player origin below has
                        // to be read through this.x and this.y.
                        int x = (int) localX;
                        float localY = margin + row * h;
                        int y = (int) localY;
                        int nx = (int) (localX + this.x);
                        int ny = (int) (localY + this.y);
                        float border = density * 2.0F;
                        int nw = (int) (w - border);
                        int nh = (int) (h - border);

                        // A slot in a state other than 1 or 2 shows only the title view, filling
                        // the cell's inner box. Its count is not changed.
                        if (playerTop.slots.get(idx).state != 2 && playerTop.slots.get(idx).state != 1) {
                            if (videoView != null) videoView.setVisibility(View.INVISIBLE);
                            chatView.setVisibility(View.INVISIBLE);
                            app.setViewLayout(titleView, x, y, nw, nh);
                            titleView.setVisibility(View.VISIBLE);
                            titleView.bringToFront();
                            statusView.setVisibility(View.INVISIBLE);
                            hintView.setVisibility(View.INVISIBLE);
                        } else {
                            chatView.setVisibility(View.VISIBLE);
                            chatView.bringToFront();
                            // The chat overlay is first placed at the full cell size. In status
                            // bar mode 1 it is re-placed at the inset size below. In other modes
                            // it is hidden again.
                            app.setGroupLayout(chatView, nx, ny, w, h);

                            moveToFront(videoView);
                            renderedCount++;
                            if (idx == 1 && config.stickHelper.sayMode == 250
                                    || playerTop.slots.get(idx).source.equalsIgnoreCase("PUBLISH")) {
                                PublishView publishView = app.lobbyView;
                                if (publishView != null) {
                                    publishView.relayout(x, y, nw, nh);
                                    app.lobbyView.setVisibility(View.VISIBLE);
                                }
                            } else if ((idx != 1 || config.stickHelper.sayMode != 250)
                                    && !playerTop.slots.get(idx).source.equalsIgnoreCase("PUBLISH")) {
                                app.setViewLayout(videoView, x, y, nw, nh);
                                videoView.setVisibility(View.VISIBLE);
                            } else {
                                PublishView publishView = app.lobbyView;
                                if (publishView != null) {
                                    publishView.relayout(x, y, nw, nh);
                                    app.lobbyView.setVisibility(View.VISIBLE);
                                }
                            }

                            // Status bar mode 1 shows the chat overlay, a square status label at
                            // the cell's corner and the hint strip with the slot's label. Other
                            // modes hide all three.
                            if (app.statusBar.mode == 1) {
                                titleView.setVisibility(View.INVISIBLE);
                                app.setGroupLayout(chatView, nx, ny, nw, nh);
                                chatView.setVisibility(View.VISIBLE);

                                int size = (int) (APP.density * 20.0F);
                                app.setViewLayout(statusView, nx, ny, size, size);
                                statusView.setVisibility(View.VISIBLE);
                                int labelH = (int) (APP.density * 20.0F);
                                app.setViewLayout(hintView, nx, ny + nh - labelH, nw, labelH);
                                hintView.setVisibility(View.VISIBLE);
                                hintView.setText(playerTop.slots.get(idx).label);
                            } else {
                                chatView.setVisibility(View.INVISIBLE);
                                statusView.setVisibility(View.INVISIBLE);
                                hintView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    return renderedCount;
                }

                case "PC9": {
                    // 3x3 grid. This case never changes the count, whatever the slot shows.
                    int idx = Integer.valueOf(adView.getTag().toString());
                    int kind = playerTop.slots.get(idx).state;
                    int flag = AppState.config.lastError;
                    String currentMode = config.stickHelper.chatMode;

                    int w = playerTop.width / 3;
                    int h = playerTop.height / 3;
                    // Slots 1 to 3 form row 0, slots 4 to 6 row 1, and higher slots row 2. From
                    // slot 4 on, the column is (idx - 1) % 3. For example, slot 5 is at column 1,
                    // row 1, and slot 7 at column 0, row 2.
                    int row = idx <= 3 ? 0 : idx <= 6 ? 1 : 2;
                    // The first three slots are ordered middle, left, right
                    float left = (idx == 1 ? 1 : idx == 2 ? 0 : idx == 3 ? 2 : (idx - 1) % 3) * w;
                    float density = APP.density;
                    float margin = 1.0F * density;
                    float localX = left + margin;
                    int x = (int) localX;
                    float localY = margin + row * h;
                    int y = (int) localY;
                    int nx = (int) (localX + this.x);
                    int ny = (int) (localY + this.y);
                    float border = density * 2.0F;
                    int nw = (int) (w - border);
                    int nh = (int) (h - border);

                    // A slot in a state other than 1 or 2 shows only the title view as a
                    // placeholder in its cell.
                    if (playerTop.slots.get(idx).state != 1 && playerTop.slots.get(idx).state != 2) {
                        if (videoView != null) videoView.setVisibility(View.INVISIBLE);
                        chatView.setVisibility(View.INVISIBLE);
                        app.setViewLayout(titleView, x, y, nw, nh);
                        titleView.setVisibility(View.VISIBLE);
                        titleView.bringToFront();
                        statusView.setVisibility(View.INVISIBLE);
                        hintView.setVisibility(View.INVISIBLE);
                    } else {
                        // A PUBLISH slot, or slot 1 with sayMode 250, moves the lobby view into
                        // the cell and hides the texture. Other slots size the texture to the
                        // inner box.
                        if (idx == 1 && config.stickHelper.sayMode == 250
                                || playerTop.slots.get(idx).source.equalsIgnoreCase("PUBLISH")) {
                            PublishView publishView = app.lobbyView;
                            if (publishView != null) {
                                publishView.relayout(x, y, nw, nh);
                                app.lobbyView.setVisibility(View.VISIBLE);
                            }
                            videoView.setVisibility(View.INVISIBLE);
                            chatView.setVisibility(View.VISIBLE);
                        } else {
                            setTextureBounds(videoView, x, y, nw, nh);
                            videoView.setVisibility(View.VISIBLE);
                        }
                        // As in the 2x2 grid, status bar mode 1 shows the chat overlay, status
                        // label and hint strip. Other modes hide them.
                        if (app.statusBar.mode == 1) {
                            app.setGroupLayout(chatView, nx, ny, nw, nh);
                            chatView.setVisibility(View.VISIBLE);

                            int size = (int) (APP.density * 20.0F);
                            app.setViewLayout(statusView, nx, ny, size, size);
                            statusView.setVisibility(View.VISIBLE);
                            int labelH = (int) (APP.density * 20.0F);
                            app.setViewLayout(hintView, nx, ny + nh - labelH, nw, labelH);
                            hintView.setVisibility(View.VISIBLE);
                            hintView.setText(playerTop.slots.get(idx).label);
                        } else {
                            chatView.setVisibility(View.INVISIBLE);
                            statusView.setVisibility(View.INVISIBLE);
                            hintView.setVisibility(View.INVISIBLE);
                        }
                    }

                    return renderedCount;
                }

                case "APP3": {
                    return layoutGridItem(renderedCount, videoView, chatView, titleView, statusView, hintView, adView);
                }

                case "APP4": {
                    return layoutGridItem(renderedCount, videoView, chatView, titleView, statusView, hintView, adView);
                }
            }
        }

        return renderedCount;
    }

    /**
     * Lays out one tile for the APP3 and APP4 modes. A state-2 slot fills the player area and
     * counts once. A state-1 slot becomes a right-edge thumbnail whose vertical position comes
     * from the slot's index, and the method returns that position plus one. Any other state hides
     * the tile's views and returns the count unchanged. The chat overlay is hidden in the state-2
     * path. Thumbnails appear only when topView mode and status bar mode are nonzero and none of
     * flagB, flagA and verified is set.
     */
    public final int layoutGridItem(int renderedCount, TextureView videoView, AbsoluteLayout_V1 chatView,
                                    TextView titleView, TextView statusView, TextView hintView, AbsoluteLayout_V1 adView) {
        int idx = Integer.valueOf(adView.getTag().toString());

        if (playerTop.slots.get(idx).state != 2 && playerTop.slots.get(idx).state != 1) {
            if (videoView != null) videoView.setVisibility(View.INVISIBLE);
            chatView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.INVISIBLE);
            return renderedCount;
        }

        titleView.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);

        int type = playerTop.slots.get(idx).state;
        AppConfig appConfig = AppState.config;
        int flag = appConfig.lastError;
        String chatMode = config.stickHelper.chatMode;

        int result;
        if (playerTop.slots.get(idx).state == 2) {
            int w = playerTop.width;
            int h = playerTop.height;
            if (playerTop.slots.get(idx).source.equalsIgnoreCase("PUBLISH")) {
                PublishView publishView = app.lobbyView;
                if (publishView != null) {
                    publishView.relayout(0, 0, w, h);
                    app.lobbyView.setVisibility(View.VISIBLE);
                    app.lobbyView.bringToFront();
                }
                videoView.setVisibility(View.INVISIBLE);
            } else {
                // Slot 1 fills w x h. Other state-2 slots take the full width with a 4:3 height;
                // for example, w 1080 gives a height of 810 from the top.
                if (idx == 1) {
                    setTextureBounds(videoView, 0, 0, w, h);
                } else {
                    setTextureBounds(videoView, 0, 0, w, w * 3 / 4);
                }
                videoView.setVisibility(View.VISIBLE);
                moveToFront(videoView);
            }
            chatView.setVisibility(View.INVISIBLE);
            result = renderedCount + 1;
        } else {
            if (playerTop.slots.get(idx).state != 1) {
                return renderedCount;
            }
            int layoutMode = config.mode;
            int size;
            int left;
            int top;
            int height;
            int outerX;
            int outerY;
            // Mode 2 steps thumbnails 51 density apart from a base of 40 density. For example,
            // index 3 at density 2 gives position 1, top 182, a 120 x 100 tile and a return of 2.
            // Any mode other than 1 or 2 returns the count unchanged.
            if (layoutMode != 1) {
                if (layoutMode != 2) {
                    return renderedCount;
                }
                int position = playerTop.slots.get(idx).index - 2;
                int width = playerTop.width;
                float density = APP.density;
                size = (int) (60.0F * density);
                left = width - size;
                top = (int) (position * 51 * density + 40.0F * density);
                height = (int) (density * 50.0F);
                outerX = this.x + left;
                outerY = this.y + top;
                result = position + 1;
            } else {
                int position = playerTop.slots.get(idx).index - 2;
                int width = playerTop.width;
                float density = APP.density;
                size = (int) (60.0F * density);
                left = width - size;
                int offsetY = this.y;
                // Mode 1 uses a 70-density base and subtracts the origin y from top. outerY adds y
                // back, so the chat overlay lands at the unshifted value.
                top = (int) (position * 51 * density + 70.0F * density) - offsetY;
                height = (int) (density * 50.0F);
                outerX = this.x + left;
                result = position + 1;
                outerY = offsetY + top;
            }

            // For a PUBLISH slot, the lobby view and chat overlay are shown or hidden together.
            // When there is no lobby view, the chat overlay's visibility is left as it was.
            if (playerTop.slots.get(idx).source.equalsIgnoreCase("PUBLISH")) {
                APP currentApp = app;
                if (currentApp.lobbyView != null) {
                    if (config.playView.topView.mode != 0 && currentApp.statusBar.mode != 0
                            && !appConfig.flagB && !appConfig.flagA && !appConfig.verified) {
                        app.lobbyView.relayout(left, top, size, height);
                        app.lobbyView.setVisibility(View.VISIBLE);
                        chatView.setVisibility(View.VISIBLE);
                    } else {
                        app.lobbyView.setVisibility(View.INVISIBLE);
                        chatView.setVisibility(View.INVISIBLE);
                    }
                }
                videoView.setVisibility(View.INVISIBLE);
            } else if (config.playView.topView.mode != 0 && app.statusBar.mode != 0
                    && !appConfig.flagB && !appConfig.flagA && !appConfig.verified) {
                // The texture takes coordinates relative to its parent, and the chat overlay takes
                // the same tile offset by the player origin.
                setTextureBounds(videoView, left, top, size, height);
                videoView.setVisibility(View.VISIBLE);
                app.setGroupLayout(chatView, outerX, outerY, size, height);
                chatView.setVisibility(View.VISIBLE);
                videoView.bringToFront();
            } else {
                videoView.setVisibility(View.INVISIBLE);
                chatView.setVisibility(View.INVISIBLE);
            }
        }
        return result;
    }

    /**
     * Overwrites a texture view's position and size in place. A null view is ignored. The view
     * must already carry AbsoluteLayoutParams: null params make the writes throw
     * NullPointerException, and any other params type makes the cast throw ClassCastException.
     * setLayoutParams is called again so the changed values take effect in layout.
     */
    public static void setTextureBounds(TextureView videoView, int x, int y, int w, int h) {
        if (videoView == null) return;
        AbsoluteLayoutParams lp = (AbsoluteLayoutParams) videoView.getLayoutParams();
        lp.x = x;
        lp.y = y;
        lp.width = w;
        lp.height = h;
        videoView.setLayoutParams(lp);
    }

    /**
     * Same as setTextureBounds, except that a view with no layout params gets new
     * AbsoluteLayoutParams built from the given size and position.
     */
    public static void setViewBounds(AbsoluteLayout_V1 view, int x, int y, int w, int h) {
        if (view == null) return;
        AbsoluteLayoutParams lp = (AbsoluteLayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = new AbsoluteLayoutParams(w, h, x, y);
        } else {
            lp.x = x;
            lp.y = y;
            lp.width = w;
            lp.height = h;
        }
        view.setLayoutParams(lp);
    }

    // Re-inserts the view at index 0 of its parent
    public static void moveToFront(View view) {
        // With the default ViewGroup drawing order, index 0 is drawn first, so the re-inserted
        // view ends up beneath its siblings. A view with no parent is left alone, and a null view
        // throws NullPointerException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
            parent.addView(view, 0);
        }
    }
}
