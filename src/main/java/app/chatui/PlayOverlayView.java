/*
 * Places a chat overlay rectangle inside the play view of the page manager's active slot, then
 * relays out the slot that is playing. refresh first picks a border from the layout mode. It then
 * picks bounds by checking AppConfig flags in a fixed order: flagB, then flagA, then verified, and
 * finally a switch on the chat mode string. Within each branch the slot's mode, selected index and
 * the state of video slot 1 refine the choice. The bounds are kept in the left/top/width/height
 * fields, and some branches also write guestFlag, vipLevel and bitrate back into the shared
 * AppConfig. The bounds are then applied, the playing slot's input bar is sized, and the page
 * manager is asked to relay out the side bar, panels, overlay and videos. layoutItem holds the
 * bounds rule shared by the PC, PC4 and PC9 chat modes.
 */
package app.chatui;

import android.view.View;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import app.model.AppConfig;
import app.model.AppState;
import app.model.StreamSlot;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ClickDispatcher;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._PLAY.U_PLAY;

/**
 * An absolute-layout container whose own bounds are recomputed by refresh from shared app state,
 * rather than from measurement.
 */
public final class PlayOverlayView extends AbsoluteLayout_V1 {
    /**
     * Cached in the constructor from APP.instance; refresh and layoutItem read the page manager,
     * status bar and margins through it.
     */
    public APP app = null;
    /**
     * Last computed overlay width in pixels; it is only updated by branches that assign it, so
     * untouched branches keep the value from an earlier refresh.
     */
    public int width = 0;
    public int height = 0;
    /**
     * Left edge of the overlay within the play view; every branch that sets it uses 0 except
     * APP3's landscape side-strip cases.
     */
    public int left = 0;
    public int top = 0;

    /**
     * Registers a ClickDispatcher built with code 15 and this view, and clears the background so
     * that no border shows until refresh picks one.
     */
    public PlayOverlayView(Context context) {
        super(context);
        ClickDispatcher listener = new ClickDispatcher(15, this);
        app = APP.instance;
        setOnClickListener(listener);
        setBackground(null);
    }

    /**
     * Changes fields and shared config before it checks layout params, so a call that returns
     * early at the params check still leaves new bounds, vipLevel, bitrate and guestFlag values
     * behind.
     */
    public final void refresh() {
        AppConfig config;
        APP app = this.app;
        // mainView is the index of the playing slot, used by the whole second half, while stick is
        // the active slot used for bounds; the two are looked up separately and need not be the
        // same slot.
        int layoutMode = app.pageManager.getLayoutMode();
        int mainView = app.pageManager.findPlayingSlotIndex();
        ChatStickView stick = app.pageManager.getActiveSlot();
        if (stick == null) {
            return;
        }
        // With an empty chat mode the overlay is hidden and refresh stops here, before any bounds,
        // config or relayout work.
        if (stick.stickHelper.chatMode.equalsIgnoreCase("")) {
            setVisibility(View.INVISIBLE);
            return;
        }
        // The border is a rounded stroke of 8dp radius and 1dp width in translucent white. Layout
        // modes 2 and 3 always get it and mode 1 never does. Any other mode follows the top view:
        // mode 1 gets no border, anything else gets one. The stroke width is truncated to int, so
        // at density 0.75 it becomes 0.
        if (layoutMode == 2 || layoutMode == 3) {
            GradientDrawable g = new GradientDrawable();
            g.setCornerRadius(APP.density * 8);
            g.setStroke((int) (1 * APP.density), 0xaaffffff);
            setBackground(g);
        } else if (layoutMode == 1) {
            setBackground(null);
        } else {
            int style = stick.playView.topView.mode;
            if (style == 1) {
                setBackground(null);
            } else {
                GradientDrawable g = new GradientDrawable();
                g.setCornerRadius(APP.density * 8);
                g.setStroke((int) (1 * APP.density), 0xaaffffff);
                setBackground(g);
            }
        }
        String action = stick.stickHelper.chatMode;

        // AppState.config is shared static state: the guestFlag, vipLevel and bitrate values
        // written below are what other readers of the config see after this refresh.
        config = AppState.config;

        boolean flagB = config.flagB;
        String channelTag = config.channelTag;

        // Work out the overlay bounds for the active slot.
        layout:
        {
            // flagB is checked first, so it wins over flagA and verified when several are set. The
            // labeled block lets the guest-case success paths break out before the bottom-strip
            // fallback assignments that follow them.
            if (flagB) {
                // Video slot 1 must exist; its state of 2, together with a nonzero selectedIndex,
                // selects the rule that places the overlay below a square video area.
                StreamSlot slot = (StreamSlot) stick.playView.topView.videoView.slots.get(1);
                // A channel tag of "LA", in any case, forces guestFlag to 1. Nothing in this file
                // sets it to another value, so later refreshes also take the guest paths.
                if (channelTag.equalsIgnoreCase("LA")) {
                    config.guestFlag = 1;
                }
                int mode = stick.mode;
                // In mode 2 the overlay covers the whole play width from the top, minus
                // config.maxWidth at the bottom, and visibility and vipLevel keep their current
                // values. Modes other than 1 and 2 change nothing here.
                if (mode != 1) {
                    if (mode == 2) {
                        this.left = 0;
                        this.top = 0;
                        U_PLAY play = stick.playView;
                        this.width = play.width;
                        this.height = play.height - config.maxWidth;
                    }
                } else if (channelTag.equalsIgnoreCase("LA")
                        || app.pageManager.countFilledSlots() > 1) {
                    // Used when the tag is "LA" or more than one slot is filled. The top is the
                    // scale result plus a 6dp gap; at density 2 the gap is 12px. The height is
                    // what remains after that top and the maxWidth reserve.
                    this.left = 0;
                    U_PLAY play = stick.playView;
                    int playWidth = play.width;
                    double widthA = playWidth;
                    double offset = DrawableFactory.scale(widthA, widthA, widthA, 0.25d, widthA);
                    double m = APP.density * 6;
                    this.top = (int) (offset + m);
                    this.width = playWidth;
                    this.height = (int) (play.height - offset - config.maxWidth - m);
                    config.vipLevel = 1;
                    setVisibility(View.VISIBLE);
                } else if (config.guestFlag != 1) {
                    // Non-guest path. When selectedIndex is nonzero and slot 1 has state 2, the
                    // overlay starts just below a square video area. Otherwise it starts below a
                    // 4:3 area.
                    int selectedIndex = stick.selectedIndex;
                    int slotType = slot.state;
                    if (selectedIndex != 0 && slotType == 2) {
                        // Both selected indexes 1 and 2 qualify here, while the guest path accepts
                        // only 1. Other indexes change nothing.
                        if (selectedIndex == 1 || selectedIndex == 2) {
                            this.left = 0;
                            U_PLAY play = stick.playView;
                            int playWidth = play.width;
                            this.width = playWidth;
                            // Example: width 1080, marginSmall 10, play height 2000, maxWidth 200
                            // gives top 1090 and height 2000 - 1090 - 200 = 710.
                            int topPos = app.marginSmall + playWidth;
                            this.top = topPos;
                            int playHeight = play.height - topPos - config.maxWidth;
                            // If 20px or less remains, the left, top and width fields are already
                            // updated but height, visibility and vipLevel keep their previous
                            // values.
                            if (playHeight > 20) {
                                this.height = playHeight;
                                setVisibility(View.VISIBLE);
                                config.vipLevel = 1;
                            }
                        }
                    } else {
                        this.left = 0;
                        U_PLAY play = stick.playView;
                        int playWidth = play.width;
                        this.width = playWidth;
                        // The multiplication comes before the integer division: a width of 1080
                        // gives 810 + marginSmall, and a width of 1001 gives 3003 / 4 = 750.
                        int topPos = (playWidth * 3) / 4 + app.marginSmall;
                        this.top = topPos;
                        int playHeight = play.height - topPos - config.maxWidth;
                        if (playHeight > 20) {
                            this.height = playHeight;
                            setVisibility(View.VISIBLE);
                            config.vipLevel = 1;
                        }
                    }
                } else {
                    // Guest path. It has the same two placements, but it compares against a scale
                    // result with factor 0.4 instead of a fixed 20px. On success it breaks out of
                    // the block; otherwise control falls to the bottom strip below.
                    int selectedIndex = stick.selectedIndex;
                    int slotType = slot.state;
                    if (selectedIndex != 0 && slotType == 2) {
                        if (selectedIndex == 1) {
                            this.left = 0;
                            U_PLAY play = stick.playView;
                            int playWidth = play.width;
                            this.width = playWidth;
                            int topPos = app.marginSmall + playWidth;
                            this.top = topPos;
                            int playHeight = play.height - topPos - config.maxWidth;
                            double widthA = playWidth;
                            // A passing check breaks out of the labeled block, so the bottom-strip
                            // assignments after this inner if-else are skipped.
                            if (playHeight > DrawableFactory.scale(widthA, widthA, widthA, widthA, 0.4d)) {
                                this.height = playHeight;
                                config.vipLevel = 1;
                                setVisibility(View.VISIBLE);
                                break layout;
                            }
                        }
                    } else {
                        this.left = 0;
                        U_PLAY play = stick.playView;
                        int playWidth = play.width;
                        this.width = playWidth;
                        int topPos = (playWidth * 3) / 4 + app.marginSmall;
                        this.top = topPos;
                        int playHeight = play.height - topPos - config.maxWidth;
                        double widthA = playWidth;
                        if (playHeight > DrawableFactory.scale(widthA, widthA, widthA, widthA, 0.4d)) {
                            this.height = playHeight;
                            config.vipLevel = 1;
                            setVisibility(View.VISIBLE);
                            break layout;
                        }
                    }
                    // Fallback strip reached when the square case has an index other than 1, or
                    // when either height check fails. Its height is 0.4 times the width and it
                    // sits on the maxWidth reserve. Example: width 1080, height 2000, maxWidth 200
                    // gives a height of 432 and a top of 1800 - 432 = 1368.
                    this.left = 0;
                    U_PLAY play = stick.playView;
                    double h = play.height - config.maxWidth;
                    int w = play.width;
                    double wd = w;
                    double part = 0.4d * wd;
                    this.top = (int) (h - part);
                    this.width = w;
                    this.height = (int) part;
                    setVisibility(View.VISIBLE);
                    config.vipLevel = 1;
                }
            } else if (config.flagA) {
                StreamSlot slot = (StreamSlot) stick.playView.topView.videoView.slots.get(1);

                if (channelTag.equalsIgnoreCase("LA")) {
                    config.guestFlag = 1;
                }
                int mode = stick.mode;
                if (mode != 1) {
                    if (mode != 2) {
                        setVisibility(View.INVISIBLE);
                        config.vipLevel = 0;
                    } else {
                        // The value is truncated: density 2.625 × 180 = 472.5 becomes 472. It is
                        // stored before use so that config readers see the same reserve that
                        // shaped the overlay.
                        int bitrate = (int) (APP.density * 180);
                        config.bitrate = bitrate;

                        // In mode 2 only guests get an overlay, covering the full width from the
                        // top down to the reserve; non-guests are hidden.
                        if (config.guestFlag == 1) {
                            this.left = 0;
                            this.top = 0;
                            U_PLAY play = stick.playView;
                            this.width = play.width;
                            this.height = play.height - bitrate;
                            setVisibility(View.VISIBLE);
                            config.vipLevel = 1;
                        } else {
                            int playHeight = stick.playView.height;
                            setVisibility(View.INVISIBLE);
                            config.vipLevel = 0;
                        }
                    }
                } else {
                    int bitrate = (int) (APP.density * 260);
                    config.bitrate = bitrate;

                    if (channelTag.equalsIgnoreCase("LA")
                            || app.pageManager.countFilledSlots() > 1) {
                        this.left = 0;
                        U_PLAY play = stick.playView;
                        int playWidth = play.width;
                        double widthA = playWidth;
                        double offset = DrawableFactory.scale(widthA, widthA, widthA, 0.25d, widthA);
                        double m = APP.density * 6;
                        this.top = (int) (offset + m);
                        this.width = playWidth;
                        this.height = (int) (play.height - offset - config.bitrate - m);
                        config.vipLevel = 1;
                        setVisibility(View.VISIBLE);
                    } else if (config.guestFlag != 1) {
                        int selectedIndex = stick.selectedIndex;
                        int slotType = slot.state;
                        if (selectedIndex != 0 && slotType == 2) {
                            if (selectedIndex == 1) {
                                this.left = 0;
                                U_PLAY play = stick.playView;
                                int playWidth = play.width;
                                this.width = playWidth;
                                int topPos = app.marginSmall + playWidth;
                                this.top = topPos;
                                int playHeight = play.height - topPos - config.bitrate;
                                if (playHeight > 30) {
                                    this.height = playHeight;
                                    setVisibility(View.VISIBLE);
                                    config.vipLevel = 1;
                                } else {
                                    int playHeight2 = stick.playView.height;
                                    setVisibility(View.INVISIBLE);
                                    config.vipLevel = 0;
                                }
                            } else {
                                int playHeight3 = stick.playView.height;
                                setVisibility(View.INVISIBLE);
                                config.vipLevel = 0;
                            }
                        } else {
                            this.left = 0;
                            U_PLAY play = stick.playView;
                            int playWidth = play.width;
                            this.width = playWidth;
                            // 4:3 placement, the same as in flagB but measured against the bitrate
                            // reserve. Example: width 1080, marginSmall 10, height 2000, bitrate
                            // 780 gives height 2000 - 820 - 780 = 400, which is above 30, so the
                            // overlay is shown.
                            int topPos = (playWidth * 3) / 4 + app.marginSmall;
                            this.top = topPos;
                            int playHeight = play.height - topPos - config.bitrate;
                            if (playHeight > 30) {
                                this.height = playHeight;
                                setVisibility(View.VISIBLE);
                                config.vipLevel = 1;
                            } else {
                                int playHeight4 = stick.playView.height;
                                setVisibility(View.INVISIBLE);
                                config.vipLevel = 0;
                            }
                        }
                    } else {
                        // Guest path with scale factor 0.3: successful checks break out of the
                        // block, and everything else falls to a strip 0.3 × width tall.
                        int selectedIndex = stick.selectedIndex;
                        int slotType = slot.state;
                        if (selectedIndex != 0 && slotType == 2) {
                            if (selectedIndex == 1) {
                                this.left = 0;
                                U_PLAY play = stick.playView;
                                int playWidth = play.width;
                                this.width = playWidth;
                                int topPos = app.marginSmall + playWidth;
                                this.top = topPos;
                                int playHeight = play.height - topPos - config.bitrate;
                                double widthA = playWidth;
                                if (playHeight > DrawableFactory.scale(widthA, widthA, widthA, widthA, 0.3d)) {
                                    this.height = playHeight;
                                    setVisibility(View.VISIBLE);
                                    config.vipLevel = 1;
                                    break layout;
                                }
                            }
                        } else {
                            this.left = 0;
                            U_PLAY play = stick.playView;
                            int playWidth = play.width;
                            this.width = playWidth;
                            int topPos = (playWidth * 3) / 4 + app.marginSmall;
                            this.top = topPos;
                            int playHeight = play.height - topPos - config.bitrate;
                            double widthA = playWidth;
                            if (playHeight > DrawableFactory.scale(widthA, widthA, widthA, widthA, 0.3d)) {
                                this.height = playHeight;
                                setVisibility(View.VISIBLE);
                                config.vipLevel = 1;
                                break layout;
                            }
                        }
                        // Fallback strip sitting on the bitrate reserve. Example: width 1080 gives
                        // a height of 324, so with height 2000 and bitrate 520 the top is 1480 -
                        // 324 = 1156.
                        this.left = 0;
                        U_PLAY play = stick.playView;
                        double h = play.height - config.bitrate;
                        int w = play.width;
                        double wd = w;
                        double part = 0.3d * wd;
                        this.top = (int) (h - part);
                        this.width = w;
                        this.height = (int) part;
                        setVisibility(View.VISIBLE);
                        config.vipLevel = 1;
                    }
                }
            } else if (config.verified) {
                StreamSlot slot = (StreamSlot) stick.playView.topView.videoView.slots.get(1);

                if (channelTag.equalsIgnoreCase("LA")) {
                    config.guestFlag = 1;
                }
                int mode = stick.mode;
                if (mode != 1) {
                    if (mode == 2) {
                        // In mode 2, the "LA"/multi-slot case and the guest case both cover the
                        // entire play view; only the remaining case gets the 45dp bottom strip.
                        if (channelTag.equalsIgnoreCase("LA")
                                || app.pageManager.countFilledSlots() > 1) {
                            this.left = 0;
                            this.top = 0;
                            U_PLAY play = stick.playView;
                            this.width = play.width;
                            this.height = play.height;
                            setVisibility(View.VISIBLE);
                            config.vipLevel = 1;
                        } else if (config.guestFlag == 1) {
                            this.left = 0;
                            this.top = 0;
                            U_PLAY play = stick.playView;
                            this.width = play.width;
                            this.height = play.height;
                            setVisibility(View.VISIBLE);
                            config.vipLevel = 1;
                        } else {
                            this.left = 0;
                            U_PLAY play = stick.playView;
                            int playHeight = play.height;
                            // At density 2 the strip is 90px tall, with its top at play height
                            // minus 90. vipLevel is set to 0 even though the overlay is made
                            // visible.
                            double m = APP.density * 45;
                            int bitrate = (int) m;
                            this.top = playHeight - bitrate;
                            this.width = play.width;
                            this.height = bitrate;
                            setVisibility(View.VISIBLE);
                            config.vipLevel = 0;
                        }
                    }
                } else if (channelTag.equalsIgnoreCase("LA")
                        || app.pageManager.countFilledSlots() > 1) {
                    // Like the flagB multi-slot case, but the height is only the play height minus
                    // the scaled offset and the 6dp gap.
                    this.left = 0;
                    U_PLAY play = stick.playView;
                    int playWidth = play.width;
                    double widthA = playWidth;
                    double offset = DrawableFactory.scale(widthA, widthA, widthA, 0.25d, widthA);
                    double m = APP.density * 6;
                    this.top = (int) (offset + m);
                    this.width = playWidth;
                    this.height = (int) (play.height - offset - m);
                    setVisibility(View.VISIBLE);
                    config.vipLevel = 1;
                } else if (config.guestFlag == 1) {
                    int selectedIndex = stick.selectedIndex;
                    int slotType = slot.state;
                    if (selectedIndex != 0 && slotType == 2) {
                        if (selectedIndex == 1) {
                            this.left = 0;
                            U_PLAY play = stick.playView;
                            int playWidth = play.width;
                            this.width = playWidth;
                            int topPos = app.marginSmall + playWidth;
                            this.top = topPos;
                            int playHeight = play.height - topPos;
                            double widthA = playWidth;
                            if (playHeight >= DrawableFactory.scale(widthA, widthA, widthA, widthA, 0.4d)) {
                                this.height = playHeight;
                                setVisibility(View.VISIBLE);
                                config.vipLevel = 1;
                                break layout;
                            }
                        }
                    } else {
                        this.left = 0;
                        U_PLAY play = stick.playView;
                        int playWidth = play.width;
                        this.width = playWidth;
                        int topPos = (playWidth * 3) / 4 + app.marginSmall;
                        this.top = topPos;
                        int playHeight = play.height - topPos;
                        double widthA = playWidth;
                        if (playHeight >= DrawableFactory.scale(widthA, widthA, widthA, widthA, 0.4d)) {
                            this.height = playHeight;
                            setVisibility(View.VISIBLE);
                            config.vipLevel = 1;
                            break layout;
                        }
                    }
                    // Example: width 1080, height 2000 gives a strip height of 432 and a top of
                    // 1568.
                    this.left = 0;
                    U_PLAY play = stick.playView;
                    double h = play.height;
                    int w = play.width;
                    double wd = w;
                    double part = 0.4d * wd;
                    this.top = (int) (h - part);
                    this.width = w;
                    this.height = (int) part;
                    setVisibility(View.VISIBLE);
                    config.vipLevel = 1;
                } else {
                    // Non-guest path. When the check fails it falls to the 45dp bottom strip with
                    // vipLevel 0, not to the proportional strip.
                    int selectedIndex = stick.selectedIndex;
                    int slotType = slot.state;
                    if (selectedIndex != 0 && slotType == 2) {
                        if (selectedIndex == 1) {
                            this.left = 0;
                            U_PLAY play = stick.playView;
                            int playWidth = play.width;
                            this.width = playWidth;
                            int topPos = app.marginSmall + playWidth;
                            this.top = topPos;
                            int playHeight = play.height - topPos;
                            double widthA = playWidth;
                            if (playHeight > DrawableFactory.scale(widthA, widthA, widthA, widthA, 0.4d)) {
                                this.height = playHeight;
                                setVisibility(View.VISIBLE);
                                config.vipLevel = 1;
                                break layout;
                            }
                        }
                    } else {
                        this.left = 0;
                        U_PLAY play = stick.playView;
                        int playWidth = play.width;
                        this.width = playWidth;
                        int topPos = (playWidth * 3) / 4 + app.marginSmall;
                        this.top = topPos;
                        int playHeight = play.height - topPos;
                        double widthA = playWidth;
                        if (playHeight > DrawableFactory.scale(widthA, widthA, widthA, widthA, 0.4d)) {
                            this.height = playHeight;
                            setVisibility(View.VISIBLE);
                            config.vipLevel = 1;
                            break layout;
                        }
                    }
                    this.left = 0;
                    U_PLAY play = stick.playView;
                    int playHeight2 = play.height;
                    double m = APP.density * 45;
                    int bitrate = (int) m;
                    this.top = playHeight2 - bitrate;
                    this.width = play.width;
                    this.height = bitrate;
                    setVisibility(View.VISIBLE);
                    config.vipLevel = 0;
                }
            } else {
                // With no config flag set, the bounds come from the chat mode alone. These
                // branches never change visibility or config. A String switch uses exact,
                // case-sensitive matching, and a mode without a case keeps the previous bounds.
                String type = stick.stickHelper.chatMode;
                switch (type) {
                    case "PC": {
                        layoutItem(stick);
                        break;
                    }
                    case "PC2": {
                        int mode2 = stick.mode;
                        // PC2 mode 2 gives the lower half below a 6dp gap. Mode 1 gives the bottom
                        // third: a play height of 2000 yields a height of 666 and a top of 1334.
                        // Other modes leave the bounds unchanged.
                        if (mode2 != 1) {
                            if (mode2 == 2) {
                                this.left = 0;
                                U_PLAY play = stick.playView;
                                double heightA = play.height;
                                double half = DrawableFactory.scale(heightA, heightA, heightA, heightA, 0.5d);
                                double m = APP.density * 6;
                                this.top = (int) (half + m);
                                this.width = play.width;
                                this.height = (int) (heightA - half - m);
                            }
                        } else {
                            this.left = 0;
                            U_PLAY play = stick.playView;
                            int playHeight = play.height;
                            int topPos = playHeight / 3;
                            this.top = playHeight - topPos;
                            this.width = play.width;
                            this.height = topPos;
                        }
                        break;
                    }
                    case "PC4": {
                        layoutItem(stick);
                        break;
                    }
                    case "PC9": {
                        layoutItem(stick);
                        break;
                    }
                    case "APP3": {
                        int mode3 = stick.mode;
                        if (mode3 != 1) {
                            if (mode3 == 2) {
                                // statusBar mode 1 with a mode-2 slot: selectedIndex 2 gives the
                                // lower half, and indexes 1 and others give a right-side strip
                                // below a 40dp bar.
                                if (app.statusBar.mode == 1) {
                                    int selectedIndex3 = stick.selectedIndex;
                                    if (selectedIndex3 == 2) {
                                        U_PLAY play = stick.playView;
                                        int playWidth = play.width;
                                        this.left = 0;
                                        int half = play.height / 2;
                                        this.top = half;
                                        this.width = playWidth;
                                        this.height = half;
                                    } else if (selectedIndex3 == 1) {
                                        U_PLAY play = stick.playView;
                                        int playWidth = play.width;
                                        int playHeight = play.height;
                                        // The side strip starts where a square of the play height
                                        // ends: 2400×1080 gives a width of 1320 with left at 1080.
                                        int sideWidth = playWidth - playHeight;
                                        this.left = playWidth - sideWidth;
                                        float barHeight = APP.density * 40.0f;
                                        this.top = (int) barHeight;
                                        this.width = sideWidth;
                                        this.height = (int) (playHeight - barHeight);
                                    } else {
                                        U_PLAY play = stick.playView;
                                        int playWidth = play.width;
                                        int playHeight = play.height;
                                        // Here it starts after a 9:16 area; the multiplication
                                        // comes first, so a height of 1080 gives 9720 / 16 = 607,
                                        // a width of 1793 on a 2400 view, and left 607.
                                        int sideWidth = playWidth - playHeight * 9 / 16;
                                        this.left = playWidth - sideWidth;
                                        float barHeight = APP.density * 40.0f;
                                        this.top = (int) barHeight;
                                        this.width = sideWidth;
                                        this.height = (int) (playHeight - barHeight);
                                    }
                                } else {
                                    this.left = 0;
                                    U_PLAY play = stick.playView;
                                    double heightA = play.height;
                                    double half = DrawableFactory.scale(heightA, heightA, heightA, heightA, 0.5d);
                                    double m = APP.density * 6;
                                    this.top = (int) (half + m);
                                    this.width = play.width;
                                    this.height = (int) (heightA - half - m);
                                }
                            }
                        } else if (app.statusBar.mode == 1) {
                            this.left = 0;
                            U_PLAY play = stick.playView;
                            int playWidth = play.width;
                            float barHeight = APP.density * 40.0f;
                            this.top = (int) (playWidth + barHeight);
                            this.width = playWidth;
                            this.height = (int) (play.height - playWidth - barHeight);
                        } else {
                            this.left = 0;
                            U_PLAY play = stick.playView;
                            int videoHeight = play.topView.height;
                            float barHeight = APP.density * 40.0f;
                            this.top = (int) (videoHeight + barHeight);
                            this.width = play.width;
                            this.height = (int) (play.height - videoHeight - barHeight);
                        }
                        break;
                    }
                    case "APP4": {
                        int mode4 = stick.mode;
                        if (mode4 != 1) {
                            if (mode4 == 2) {
                                // Both statusBar cases compute the same lower-half bounds with a
                                // 6dp gap.
                                if (app.statusBar.mode == 1) {
                                    this.left = 0;
                                    U_PLAY play = stick.playView;
                                    double heightA = play.height;
                                    double half = DrawableFactory.scale(heightA, heightA, heightA, heightA, 0.5d);
                                    double m = APP.density * 6;
                                    this.top = (int) (half + m);
                                    this.width = play.width;
                                    this.height = (int) (heightA - half - m);
                                } else {
                                    this.left = 0;
                                    U_PLAY play = stick.playView;
                                    double heightA = play.height;
                                    double half = DrawableFactory.scale(heightA, heightA, heightA, heightA, 0.5d);
                                    double m = APP.density * 6;
                                    this.top = (int) (half + m);
                                    this.width = play.width;
                                    this.height = (int) (heightA - half - m);
                                }
                            }
                        } else if (app.statusBar.mode == 1) {
                            int selectedIndex4 = stick.selectedIndex;
                            if (selectedIndex4 == 1) {
                                this.left = 0;
                                U_PLAY play = stick.playView;
                                int videoHeight = play.topView.height;
                                float barHeight = APP.density * 40.0f;
                                this.top = (int) (videoHeight + barHeight);
                                this.width = play.width;
                                this.height = (int) (play.height - videoHeight - barHeight);
                            } else if (selectedIndex4 == 2) {
                                this.left = 0;
                                U_PLAY play = stick.playView;
                                this.top = play.topView.height * 2 / 3;
                                this.width = play.width;
                                this.height = play.height * 1 / 3;
                            } else {
                                this.left = 0;
                                U_PLAY play = stick.playView;
                                int videoHeight = play.topView.height;
                                float barHeight = APP.density * 40.0f;
                                this.top = (int) (videoHeight + barHeight);
                                this.width = play.width;
                                this.height = (int) (play.height - videoHeight - barHeight);
                            }
                        } else {
                            this.left = 0;
                            U_PLAY play = stick.playView;
                            int videoHeight = play.topView.height;
                            float barHeight = APP.density * 40.0f;
                            this.top = (int) (videoHeight + barHeight);
                            this.width = play.width;
                            this.height = (int) (play.height - videoHeight - barHeight);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
        // Nothing is applied until layout params exist, and they are cast to AbsoluteLayoutParams,
        // so params of any other type would throw here.
        if ((AbsoluteLayoutParams) getLayoutParams() == null) {
            return;
        }
        int layoutLeft = this.left;
        int layoutTop = this.top;
        int layoutWidth = this.width;
        int layoutHeight = this.height;
        // Applies the stored bounds, then lays out the side bar for the playing slot, which is the
        // one found before any bounds work.
        APP.setGroupLayout(this, layoutLeft, layoutTop, layoutWidth, layoutHeight);
        app.pageManager.layoutSideBar(mainView);
        PlaySlotLayout slotLayout = app.pageManager;

        // With flagA the playing slot's input bar is always hidden and bar sizing is skipped.
        // Verified or flagB show it only when the top view mode is 1. With no flag its visibility
        // is left unchanged.
        if (config.flagA) {
            slotLayout.getSlot(mainView).playView.inputBar.setVisibility(View.INVISIBLE);
        } else {
            if (config.verified || config.flagB) {
                if (slotLayout.getSlot(mainView).playView.topView.mode == 1) {
                    slotLayout.getSlot(mainView).playView.inputBar.setVisibility(View.VISIBLE);
                } else {
                    slotLayout.getSlot(mainView).playView.inputBar.setVisibility(View.INVISIBLE);
                }
            }
            // The bar is sized from the container layout's stored bounds, read after
            // setGroupLayout above.
            PlayOverlayView containerLayout2 = slotLayout.app.containerLayout;
            int left = containerLayout2.left;
            int width = containerLayout2.width;
            int height = containerLayout2.height;

            // The input bar is sized only when it has layout params. Slot type 1 gets a 90dp bar
            // and other types get 45dp; at density 2 that is 180px or 90px.
            if ((AbsoluteLayoutParams) slotLayout.getSlot(mainView).playView.inputBar.getLayoutParams() != null) {
                int barSize;
                if (slotLayout.app.pageManager.getSlotType(mainView) == 1) {
                    barSize = (int) (APP.density * 90);
                } else {
                    barSize = (int) (APP.density * 45);
                }
                // Mode-1 slots use the bar size chosen above, mode-2 slots always use 45dp, and
                // other modes skip layoutChatBar. The height passed on is reduced by the bar only
                // when a config flag is set.
                if (slotLayout.app.pageManager.getSlot(mainView).mode == 1) {
                    if (config.flagB) {
                        height -= barSize;
                    } else if (config.flagA) {
                        height -= barSize;
                    } else if (config.verified) {
                        height -= barSize;
                    }
                    slotLayout.getSlot(mainView).playView.inputBar.layoutChatBar(height, width, barSize);
                } else if (slotLayout.app.pageManager.getSlot(mainView).mode == 2) {
                    int smallBarSize = (int) (APP.density * 45);
                    if (config.flagB) {
                        height -= smallBarSize;
                    } else if (config.flagA) {
                        height -= smallBarSize;
                    } else if (config.verified) {
                        height -= smallBarSize;
                    }
                    slotLayout.getSlot(mainView).playView.inputBar.layoutChatBar(height, width, smallBarSize);
                }
            }
        }

        // Final relayout runs in this order: stick panel, overlay, slot visibility, stick slot,
        // play icon, and then the videos laid out over the full play view from the origin. The
        // container layout is made visible last.
        app.pageManager.layoutStickPanel(mainView);
        app.pageManager.layoutOverlay(mainView);
        app.pageManager.updateSlotVisibility(mainView);
        app.pageManager.layoutStickSlot(mainView);
        app.pageManager.getSlot(mainView).playView.statusView.updatePlayIcon();
        app.pageManager.getSlot(mainView).playView.topView.videoView.layoutVideos(0, 0, app.pageManager.getSlot(mainView).playView.width, app.pageManager.getSlot(mainView).playView.height);
        app.containerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Bounds rule for PC, PC4 and PC9. It only writes the four bound fields and never touches
     * visibility or config. Slot modes other than 1 and 2 leave the previous bounds in place.
     */
    public final void layoutItem(ChatStickView chatStickView) {
        int menuType = app.statusBar.mode;
        int selectedIndex = chatStickView.selectedIndex;
        int mode = chatStickView.mode;
        if (mode != 1) {
            if (mode == 2) {
                this.left = 0;
                U_PLAY play = chatStickView.playView;
                double heightA = play.height;
                // Lower half with a 6dp gap: height 2000 at density 3 gives a top of 1000 + 18 =
                // 1018 and a height of 2000 - 1000 - 18 = 982.
                double heightB = 0.5d * heightA;
                double m = APP.density * 6;
                this.top = (int) (heightB + m);
                this.width = play.width;
                this.height = (int) (heightA - heightB - m);
                int tickets = AppState.config.tickets;
                return;
            }
            return;
        }

        // In mode 1, statusBar mode 1 with selectedIndex 2 takes the bottom third. Every other
        // mode-1 case sits below the top view plus a 40dp bar.
        if (menuType == 1) {
            if (selectedIndex == 2) {
                this.left = 0;
                U_PLAY play = chatStickView.playView;
                int playHeight = play.height;
                int topPos = playHeight / 3;
                this.top = playHeight - topPos;
                this.width = play.width;
                this.height = topPos;
            } else {
                this.left = 0;
                U_PLAY play = chatStickView.playView;
                int videoHeight = play.topView.height;
                // The sum is computed in float before truncation: a top view of 608 at density 2
                // gives a top of 688 and, with a play height of 2000, a height of 1312.
                this.top = (int) (videoHeight + (APP.density * 40));
                this.width = play.width;
                int playHeight = play.height;
                this.height = (int) (playHeight - videoHeight - (APP.density * 40));
            }
            int tickets = AppState.config.tickets;
            return;
        }
        // Used when statusBar mode is not 1. It gives the same bounds as the non-index-2 case
        // above, below the video plus a 40dp bar.
        this.left = 0;
        U_PLAY play = chatStickView.playView;
        int videoHeight = play.topView.height;
        this.top = (int) (videoHeight + (APP.density * 40));
        this.width = play.width;
        int playHeight = play.height;
        this.height = (int) (playHeight - videoHeight - (APP.density * 40));
        int tickets = AppState.config.tickets;
    }
}
