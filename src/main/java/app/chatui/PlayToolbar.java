/*
 * Builds a chat toolbar of icon buttons split between a top and a bottom row, places them
 * according to the configured channel tag, tier and say mode, and redraws their icons from shared
 * config. The constructor creates every button once, gives each its own touch listener code, and
 * registers camReceiver for three local broadcast actions. layoutToolbar needs the view to already
 * carry AbsoluteLayoutParams, and it needs session set, because it and the update methods read
 * session.stickHelper and session.playView. canSendMessage and ensurePaired gate actions on the
 * "LU" channel and show a dialog when they refuse. The two static finish helpers end a play or mic
 * load and redraw the matching icon.
 */
package app.chatui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.chat.uuchat.R;

import app.chat2.ChatClient;
import app.ui.click.ClickDispatcher;
import app.model.AppConfig;
import app.model.AppState;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.connectivity.ActionReceiver;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import androidx.core.content.ContextCompat;
import app.ui.AbsoluteLayoutParams;

public final class PlayToolbar extends AbsoluteLayout_V1 {
    public AbsoluteLayout_V1 bottomRow;
    public Button frontCamButton;
    public final ActionReceiver camReceiver;
    public Button volumeButton;
    public Button giftButton;
    public Button likeButton;
    public Button playButton;
    public Button micButton;
    public Button moreButton;
    public Button textBgButton;
    public Button textSizeButton;
    public Button skinButton;
    /**
     * True while a play load is running. finishPlayLoading clears it, and updatePlayIcon reads it.
     */
    public boolean playLoading;
    public ProgressBar playProgress;
    public boolean micLoading;
    public ProgressBar micProgress;
    public APP app;
    public ChatStickView session;
    public int pendingState;
    /**
     * The constructor sets slot to -1, and each layoutToolbar call sets it to 0 before it is used
     * as the first layout value.
     */
    public int slot;
    /**
     * originX, originY and extent hold layoutToolbar's three arguments in order. The default
     * layout then overwrites originY with the width of one icon slot.
     */
    public int originX;
    public int originY;
    public int extent;
    public AbsoluteLayout_V1 topRow;
    public Button sendButton;
    public Button emojiButton;
    public Button addButton;
    public Button settingsButton;
    public Button memberButton;
    public Button settingsAltButton;
    public Button shareButton;

    public PlayToolbar(Context context) {
        super(context);
        this.app = APP.instance;
        new Handler();
        // The geometry fields stay at -1 and the views stay null until the code below and
        // layoutToolbar fill them.
        this.slot = -1;
        this.originX = -1;
        this.originY = -1;
        this.extent = -1;
        this.topRow = null;
        this.bottomRow = null;
        this.sendButton = null;
        this.emojiButton = null;
        this.giftButton = null;
        this.likeButton = null;
        this.shareButton = null;
        this.addButton = null;
        this.settingsButton = null;
        this.memberButton = null;
        this.volumeButton = null;
        this.settingsAltButton = null;
        this.textSizeButton = null;
        this.textBgButton = null;
        this.moreButton = null;
        this.skinButton = null;
        this.playButton = null;
        this.micButton = null;
        this.frontCamButton = null;
        this.playProgress = null;
        this.playLoading = false;
        this.micProgress = null;
        this.micLoading = false;
        this.pendingState = -1;
        this.session = null;

        // The two-argument ChatView is used only as the skin button's touch listener.
        final ChatView skinTouchListener = new ChatView(this, 0);
        // Code 17 is used only for the volume button, which is the one button wired with a click
        // listener rather than a touch listener.
        final ClickDispatcher clickDispatcher = new ClickDispatcher(17, this);
        // Registered for the camera-state actions at the end of the constructor.
        this.camReceiver = new ActionReceiver(13, this);

        // The layout is inflated into this view before the rows are added, so its children come
        // first in the child order.
        View.inflate(getContext(), R.layout.u_play_last_tool, this);

        setBackgroundColor(-2144128205);

        // topRow and bottomRow were just set to null, so during construction this check and every
        // later null check here pass and each view is created exactly once.
        if (topRow == null) {
            topRow = new AbsoluteLayout_V1(getContext());
            // The rows start with all-zero layout values. layoutToolbar later resizes them through
            // APP.setGroupLayout.
            DrawableFactory.layout(0, 0, 0, 0, topRow);
            addView(topRow);
        }
        if (bottomRow == null) {
            bottomRow = new AbsoluteLayout_V1(getContext());
            DrawableFactory.layout(0, 0, 0, 0, bottomRow);
            addView(bottomRow);
        }

        if (sendButton == null) {
            sendButton = new Button(getContext());
            // The same helper is called again in updateVolumeIcon with another drawable to swap
            // the volume icon.
            APP.moveAbsoluteLayoutEx(topRow, sendButton, R.drawable.v_send);
            // Each button's ChatView gets its own integer code: send 11, more 9, gift 6, emoji 14,
            // like 7, add 1, settings 10, member 16, share 13, textSize 5, textBg 4, play 2, mic
            // 8, frontCam 15 and settingsAlt 12. Code 3 goes to the toolbar itself.
            sendButton.setOnTouchListener(new ChatView(this, 11, 0));

            moreButton = new Button(getContext());
            APP.moveAbsoluteLayoutEx(topRow, moreButton, R.drawable.v_more);
            moreButton.setOnTouchListener(new ChatView(this, 9, 0));
            // Apart from sendButton, every button starts invisible. A button is shown later only
            // where layoutToolbar or an update method sets it VISIBLE.
            moreButton.setVisibility(INVISIBLE);

            giftButton = new Button(getContext());
            APP.moveAbsoluteLayoutEx(topRow, giftButton, R.drawable.v_send_gift);
            giftButton.setOnTouchListener(new ChatView(this, 6, 0));
            giftButton.setVisibility(INVISIBLE);

            emojiButton = new Button(getContext());
            APP.moveAbsoluteLayoutEx(topRow, emojiButton, R.drawable.v_send_emoji);
            emojiButton.setVisibility(INVISIBLE);
            emojiButton.setOnTouchListener(new ChatView(this, 14, 0));
            emojiButton.setVisibility(INVISIBLE);

            likeButton = new Button(getContext());
            APP.moveAbsoluteLayoutEx(topRow, likeButton, R.drawable.v_like);
            likeButton.setVisibility(INVISIBLE);
            likeButton.setOnTouchListener(new ChatView(this, 7, 0));
            likeButton.setVisibility(INVISIBLE);

            addButton = new Button(getContext());
            APP.moveAbsoluteLayoutEx(topRow, addButton, R.drawable.v_s_add);
            addButton.setOnTouchListener(new ChatView(this, 1, 0));
            addButton.setVisibility(INVISIBLE);

            settingsButton = new Button(getContext());
            APP.moveAbsoluteLayoutEx(topRow, settingsButton, R.drawable.v_gear);
            settingsButton.setOnTouchListener(new ChatView(this, 10, 0));
            settingsButton.setVisibility(INVISIBLE);

            // The starting row is not final. layoutToolbar moves memberButton into topRow in every
            // layout, and in the "LU" layout it also moves play, mic and settingsAlt there.
            memberButton = new Button(getContext());
            APP.moveAbsoluteLayoutEx(bottomRow, memberButton, R.drawable.v_member);
            memberButton.setOnTouchListener(new ChatView(this, 16, 0));
            memberButton.setVisibility(INVISIBLE);

            shareButton = new Button(getContext());
            APP.moveAbsoluteLayoutEx(bottomRow, shareButton, R.drawable.v_share);
            shareButton.setOnTouchListener(new ChatView(this, 13, 0));
            shareButton.setVisibility(INVISIBLE);

            if (volumeButton == null) {
                volumeButton = new Button(getContext());
                APP.moveAbsoluteLayoutEx(bottomRow, volumeButton, R.drawable.v_volume_on);
                // Volume taps go through the ClickDispatcher created above, not through a
                // ChatView.
                volumeButton.setOnClickListener(clickDispatcher);
                volumeButton.setVisibility(INVISIBLE);
            }

            if (textSizeButton == null) {
                textSizeButton = new Button(getContext());
                APP.moveAbsoluteLayoutEx(bottomRow, textSizeButton, R.drawable.v_text_size_increase);
                textSizeButton.setOnTouchListener(new ChatView(this, 5, 0));
                textSizeButton.setVisibility(INVISIBLE);
            }

            if (textBgButton == null) {
                textBgButton = new Button(getContext());
                APP.moveAbsoluteLayoutEx(bottomRow, textBgButton, R.drawable.v_text_bg_off);
                textBgButton.setOnTouchListener(new ChatView(this, 4, 0));
                textBgButton.setVisibility(INVISIBLE);
            }

            if (playButton == null) {
                playButton = new Button(getContext());
                APP.moveAbsoluteLayoutEx(bottomRow, playButton, R.drawable.v_play_off);
                playButton.setOnTouchListener(new ChatView(this, 2, 0));
                playButton.setVisibility(INVISIBLE);
            }

            if (micButton == null) {
                micButton = new Button(getContext());
                APP.moveAbsoluteLayoutEx(bottomRow, micButton, R.drawable.v_mic_off);
                micButton.setOnTouchListener(new ChatView(this, 8, 0));
                micButton.setVisibility(INVISIBLE);
            }

            if (frontCamButton == null) {
                frontCamButton = new Button(getContext());
                APP.moveAbsoluteLayoutEx(bottomRow, frontCamButton, R.drawable.v_front_camera);
                frontCamButton.setOnTouchListener(new ChatView(this, 15, 0));
                frontCamButton.setVisibility(INVISIBLE);
            }

            if (settingsAltButton == null) {
                settingsAltButton = new Button(getContext());
                // This button shares the gear drawable with settingsButton but uses code 12. The
                // "LU" layout puts it in the last slot in place of settingsButton.
                APP.moveAbsoluteLayoutEx(topRow, settingsAltButton, R.drawable.v_gear);
                settingsAltButton.setOnTouchListener(new ChatView(this, 12, 0));
                settingsAltButton.setVisibility(INVISIBLE);
            }

            // Both spinners are children of the toolbar itself, not of a row. In the "LU" layout
            // they get the same layout values as the play and mic buttons.
            playProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleInverse);
            playProgress.setIndeterminate(true);
            // The tint is applied only on API 21 and later. Older devices show the spinner's
            // default colour.
            if (Build.VERSION.SDK_INT >= 21) {
                playProgress.getIndeterminateDrawable().setColorFilter(-5592406, PorterDuff.Mode.SRC_IN);
            }
            addView(playProgress);
            // The spinners start hidden. finishPlayLoading and finishMicLoading hide them again
            // when a load ends.
            playProgress.setVisibility(INVISIBLE);

            micProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleInverse);
            micProgress.setIndeterminate(true);
            if (Build.VERSION.SDK_INT >= 21) {
                micProgress.getIndeterminateDrawable().setColorFilter(-5592406, PorterDuff.Mode.SRC_IN);
            }
            addView(micProgress);
            micProgress.setVisibility(INVISIBLE);

            if (skinButton == null) {
                skinButton = new Button(getContext());
                APP.moveAbsoluteLayoutEx(bottomRow, skinButton, R.drawable.v_skin_ws);
                skinButton.setOnTouchListener(skinTouchListener);
                skinButton.setVisibility(INVISIBLE);
            }

            // Touches on the toolbar's own area go to a ChatView with code 3.
            setOnTouchListener(new ChatView(this, 3, 0));

            // One receiver is registered three times, once per action string, so it receives all
            // three camera-state broadcasts.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.camReceiver, new IntentFilter("CHANGE_CAM_STAT_ACTION"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.camReceiver, new IntentFilter("FCS_CHAT3_CHANGE_CAM_STAT_OK"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.camReceiver, new IntentFilter("FCS_CHAT3_CHANGE_CAM_STAT_ERR"));
        }
    }

    /**
     * The flag is cleared before updatePlayIcon runs, so the redraw sees the load as finished. The
     * spinner must already exist, so this must not be called before construction completes.
     */
    public static void finishPlayLoading(PlayToolbar toolbar) {
        toolbar.playLoading = false;
        toolbar.playProgress.setVisibility(INVISIBLE);
        toolbar.updatePlayIcon();
    }

    /**
     * This mirrors finishPlayLoading for the microphone: it clears micLoading, hides micProgress,
     * then redraws through updateMicIcon.
     */
    public static void finishMicLoading(PlayToolbar toolbar) {
        toolbar.micLoading = false;
        toolbar.micProgress.setVisibility(INVISIBLE);
        toolbar.updateMicIcon();
    }

    /**
     * Restricts sending only on the "LU" channel when sayModeValue is 0; every other case returns
     * true. When restricted, a userViewCount of 2 or 3 passes unless lastStat is "2020" or "2030".
     * Any other count always fails. For example, userViewCount 1 with payOne 5 posts
     * DialogRunnable code 2 and returns false.
     */
    public final boolean canSendMessage() {
        String lastStat = this.session.stickHelper.lastStat;
        if (AppState.config.channelTag.equalsIgnoreCase("LU") && this.session.stickHelper.sayModeValue == 0) {
            int userViewCount = this.session.stickHelper.userViewCount;
            APP app = this.app;
            if (userViewCount == 2 || userViewCount == 3) {
                if (!this.session.stickHelper.lastStat.equalsIgnoreCase("2020") && !this.session.stickHelper.lastStat.equalsIgnoreCase("2030")) {
                    return true;
                }
                // The dialog is posted to the UI thread only while the current activity is alive.
                // The return value does not depend on whether the dialog is shown.
                if (!this.app.currentActivity.isDestroyed()) {
                    this.app.currentActivity.runOnUiThread(new DialogRunnable(this, 4));
                }
                return false;
            }
            int payOne = this.session.stickHelper.payOne;
            // The dialog code depends on payOne: code 3 unless payOne is 2 or 5, which use code 2.
            // Both paths refuse.
            if (payOne != 2 && payOne != 5) {
                if (!this.app.currentActivity.isDestroyed()) {
                    this.app.currentActivity.runOnUiThread(new DialogRunnable(this, 3));
                }
            } else if (!this.app.currentActivity.isDestroyed()) {
                this.app.currentActivity.runOnUiThread(new DialogRunnable(this, 2));
            }
            return false;
        }
        return true;
    }

    /**
     * Unlike canSendMessage, this check passes only when userViewCount is exactly 3; a count of 2
     * shows the dialog. The dialog is built and shown directly, not posted to the UI thread, so
     * callers must already be on it.
     */
    public final boolean ensurePaired() {
        if (!AppState.config.channelTag.equalsIgnoreCase("LU")) {
            return true;
        }
        int userViewCount = this.session.stickHelper.userViewCount;
        APP app = this.app;
        if (userViewCount == 3) {
            return true;
        }
        int payOne = this.session.stickHelper.payOne;
        // Both dialogs show the same text. They differ only in their PayDialogListener codes: 0
        // and 3 when payOne is 2 or 5, otherwise 2 and 1. The method returns false at once without
        // waiting for a choice.
        if (payOne == 2 || payOne == 5) {
            new AlertDialog.Builder(this.app.currentActivity).setTitle("系統提醒").setMessage("必需啟動一對一才可上訊")
                    .setNegativeButton("啟動一對一", new PayDialogListener(this, 0))
                    .setNeutralButton("取消", new PayDialogListener(this, 3)).show();
            return false;
        }
        new AlertDialog.Builder(app.currentActivity).setTitle("系統提醒").setMessage("必需啟動一對一才可上訊")
                .setNegativeButton("啟動一對一", new PayDialogListener(this, 2))
                .setNeutralButton("取消", new PayDialogListener(this, 1)).show();
        return false;
    }

    /**
     * The arguments are stored in originX, originY and extent, in that order, and slot is always
     * reset to 0. Because originY is reassigned on every call, the division that overwrites it in
     * the default layout does not accumulate across calls.
     */
    public final void layoutToolbar(int slotIndex, int x, int y) {
        APP app = this.app;
        app.getScreenOrientation();
        this.slot = 0;
        this.originX = slotIndex;
        this.originY = x;
        this.extent = y;

        // Nothing is laid out until the view has layout params. The cast fails if the params are
        // of another type.
        if ((AbsoluteLayoutParams) getLayoutParams() == null) {
            return;
        }

        // The three icons are refreshed before the branch is chosen, so they update in every
        // layout.
        updateTextBgIcon();
        updateTextSizeIcon();
        updateVolumeIcon();

        AppState state = this.app.config;
        AppConfig config = AppState.config;
        String region = config.region;

        // Positions the toolbar itself, using its layout values in the same order as the
        // arguments.
        APP.setGroupLayout(this, 0, slotIndex, x, y);

        // "LA" channel: a single row with four icons
        if (config.channelTag.equalsIgnoreCase("LA")) {
            app.getScreenOrientation();
            APP.setGroupLayout(this, this.slot, this.originX, this.originY, this.extent);
            int size = (int) (APP.density * 40.0f);
            this.bottomRow.setVisibility(INVISIBLE);

            int total;
            if (config.tier == 1) {
                // On tier 1 the row width is reduced by paddingLarge and marginLarge. Otherwise
                // the row uses the full width passed as the second argument.
                total = this.originY - app.paddingLarge - app.marginLarge;
                APP.setGroupLayout(this.topRow, 0, 0, total, size);
                this.topRow.setVisibility(VISIBLE);
            } else {
                total = this.originY;
                APP.setGroupLayout(this.topRow, 0, 0, total, size);
                this.topRow.setVisibility(VISIBLE);
            }

            // Integer division drops any remainder. For example, at density 2 the icon size is 80;
            // a width of 800 gives segment 200 and offset 60, so the icons start at 60, 260, 460
            // and 660. If a segment is narrower than an icon, the offset goes negative.
            int segment = total / 4;
            int iconOffset = (segment - size) / 2;

            APP.moveAbsoluteLayout(this.topRow, this.sendButton);
            this.sendButton.setVisibility(VISIBLE);
            APP.setViewLayout(this.sendButton, segment * 0 + iconOffset, (int) (APP.density * 0.0f), size, size);

            APP.moveAbsoluteLayout(this.topRow, this.memberButton);
            this.memberButton.setVisibility(VISIBLE);
            APP.setViewLayout(this.memberButton, segment * 1 + iconOffset, (int) (APP.density * 0.0f), size, size);

            APP.moveAbsoluteLayout(this.topRow, this.settingsButton);
            this.settingsButton.setVisibility(VISIBLE);
            APP.setViewLayout(this.settingsButton, segment * 2 + iconOffset, (int) (APP.density * 0.0f), size, size);

            APP.moveAbsoluteLayout(this.topRow, this.skinButton);
            this.skinButton.setVisibility(VISIBLE);
            APP.setViewLayout(this.skinButton, segment * 3 + iconOffset, (int) (APP.density * 0.0f), size, size);

            updateTextSizeIcon();
            updateTextBgIcon();
            return;
        }

        // "LU" channel: a single row with five slots
        if (config.channelTag.equalsIgnoreCase("LU")) {
            app.getScreenOrientation();
            APP.setGroupLayout(this, this.slot, this.originX, this.originY, this.extent);
            int size = (int) (APP.density * 40.0f);
            this.bottomRow.setVisibility(INVISIBLE);

            int total;
            if (config.tier == 1) {
                total = this.originY - app.paddingLarge - app.marginLarge;
                APP.setGroupLayout(this.topRow, 0, 0, total, size);
                this.topRow.setVisibility(VISIBLE);
            } else {
                total = this.originY;
                APP.setGroupLayout(this.topRow, 0, 0, total, size);
                this.topRow.setVisibility(VISIBLE);
            }

            int segment = total / 5;
            int iconOffset = (segment - size) / 2;

            APP.moveAbsoluteLayout(this.topRow, this.sendButton);
            APP.setViewLayout(this.sendButton, segment * 0 + iconOffset, (int) (APP.density * 0.0f), size, size);

            this.giftButton.setVisibility(VISIBLE);
            APP.moveAbsoluteLayout(this.topRow, this.giftButton);
            APP.setViewLayout(this.giftButton, segment * 1 + iconOffset, (int) (APP.density * 0.0f), size, size);

            ChatClient helper = this.session.stickHelper;
            // When payOne is 4, the play, mic and front-camera buttons are hidden and segments 2
            // and 3 stay empty. settingsAlt keeps segment 4.
            if (helper.payOne == 4) {
                this.playButton.setVisibility(INVISIBLE);
                this.micButton.setVisibility(INVISIBLE);
                this.frontCamButton.setVisibility(INVISIBLE);
                APP.moveAbsoluteLayout(this.topRow, this.settingsAltButton);
                APP.setViewLayout(this.settingsAltButton, segment * 4 + iconOffset, (int) (APP.density * 0.0f), size, size);
                this.settingsAltButton.setVisibility(VISIBLE);
            } else {
                APP.moveAbsoluteLayout(this.topRow, this.playButton);
                APP.setViewLayout(this.playButton, segment * 2 + iconOffset, (int) (APP.density * 0.0f), size, size);
                // The spinner gets the play button's slot values so it appears in the same place.
                // updatePlayIcon then sets the icon and visibility for the new state.
                APP.setViewLayout(this.playProgress, segment * 2 + iconOffset, (int) (APP.density * 0.0f), size, size);
                updatePlayIcon();

                APP.moveAbsoluteLayout(this.topRow, this.micButton);
                APP.setViewLayout(this.micButton, segment * 3 + iconOffset, (int) (APP.density * 0.0f), size, size);
                APP.setViewLayout(this.micProgress, segment * 3 + iconOffset, (int) (APP.density * 0.0f), size, size);
                updateMicIcon();

                APP.moveAbsoluteLayout(this.topRow, this.settingsAltButton);
                APP.setViewLayout(this.settingsAltButton, segment * 4 + iconOffset, (int) (APP.density * 0.0f), size, size);
                this.settingsAltButton.setVisibility(VISIBLE);
            }
            return;
        }

        int size = (int) (APP.density * 40.0f);
        AppState state4 = this.app.config;
        // On tier 1 both rows are shown, with topRow getting size as its second layout value.
        // Otherwise only topRow is shown.
        if (config.tier == 1) {
            APP.setGroupLayout(this.topRow, 0, size, x, size);
            AbsoluteLayout_V1 inner = this.bottomRow;
            APP.setGroupLayout(inner, 0, 0, x, size);
            this.topRow.setVisibility(VISIBLE);
            this.bottomRow.setVisibility(VISIBLE);
        } else {
            APP.setGroupLayout(this.topRow, 0, 0, x, size);
            this.topRow.setVisibility(VISIBLE);
            this.bottomRow.setVisibility(INVISIBLE);
        }

        // With sayMode 250, the width is split into four slots. topRow holds send, settings,
        // member and more, and gift and add are hidden; bottomRow holds share, volume, text size
        // and text background in the same four slots.
        if (this.session.stickHelper.sayMode == 250) {
            // the stored width is replaced by the slot width
            int slot = this.originY /= 4;
            int iconOffset = (slot - size) / 2;

            APP.moveAbsoluteLayout(this.topRow, this.sendButton);
            APP.setViewLayout(this.sendButton, slot * 0 + iconOffset, (int) (APP.density * 0.0f), size, size);

            this.giftButton.setVisibility(INVISIBLE);
            this.addButton.setVisibility(INVISIBLE);

            APP.moveAbsoluteLayout(this.topRow, this.settingsButton);
            APP.setViewLayout(this.settingsButton, slot * 1 + iconOffset, (int) (APP.density * 0.0f), size, size);

            APP.moveAbsoluteLayout(this.topRow, this.memberButton);
            APP.setViewLayout(this.memberButton, slot * 2 + iconOffset, (int) (APP.density * 0.0f), size, size);

            APP.moveAbsoluteLayout(this.topRow, this.moreButton);
            APP.setViewLayout(this.moreButton, slot * 3 + iconOffset, (int) (APP.density * 0.0f), size, size);

            APP.moveAbsoluteLayout(this.bottomRow, this.shareButton);
            APP.setViewLayout(this.shareButton, slot * 0 + iconOffset, (int) (APP.density * 0.0f), size, size);

            APP.moveAbsoluteLayout(this.bottomRow, this.volumeButton);
            APP.setViewLayout(this.volumeButton, slot * 1 + iconOffset, (int) (APP.density * 0.0f), size, size);

            APP.moveAbsoluteLayout(this.bottomRow, this.textSizeButton);
            APP.setViewLayout(this.textSizeButton, slot * 2 + iconOffset, (int) (APP.density * 0.0f), size, size);

            APP.moveAbsoluteLayout(this.bottomRow, this.textBgButton);
            APP.setViewLayout(this.textBgButton, slot * 3 + iconOffset, (int) (APP.density * 0.0f), size, size);
            return;
        }

        // the stored width is replaced by the slot width
        int slot = this.originY /= 6;
        int iconOffset = (slot - size) / 2;

        APP.moveAbsoluteLayout(this.topRow, this.sendButton);
        APP.setViewLayout(this.sendButton, slot * 0 + iconOffset, (int) (APP.density * 0.0f), size, size);

        this.giftButton.setVisibility(VISIBLE);
        APP.moveAbsoluteLayout(this.topRow, this.giftButton);
        APP.setViewLayout(this.giftButton, slot * 1 + iconOffset, (int) (APP.density * 0.0f), size, size);

        this.addButton.setVisibility(VISIBLE);
        APP.moveAbsoluteLayout(this.topRow, this.addButton);
        APP.setViewLayout(this.addButton, slot * 2 + iconOffset, (int) (APP.density * 0.0f), size, size);

        APP.moveAbsoluteLayout(this.topRow, this.settingsButton);
        APP.setViewLayout(this.settingsButton, slot * 3 + iconOffset, (int) (APP.density * 0.0f), size, size);

        APP.moveAbsoluteLayout(this.topRow, this.memberButton);
        APP.setViewLayout(this.memberButton, slot * 4 + iconOffset, (int) (APP.density * 0.0f), size, size);

        APP.moveAbsoluteLayout(this.topRow, this.moreButton);
        APP.setViewLayout(this.moreButton, slot * 5 + iconOffset, (int) (APP.density * 0.0f), size, size);

        APP.moveAbsoluteLayout(this.bottomRow, this.shareButton);
        APP.setViewLayout(this.shareButton, slot * 0 + iconOffset, (int) (APP.density * 0.0f), size, size);

        APP.moveAbsoluteLayout(this.bottomRow, this.volumeButton);
        APP.setViewLayout(this.volumeButton, slot * 1 + iconOffset, (int) (APP.density * 0.0f), size, size);

        APP.moveAbsoluteLayout(this.bottomRow, this.textSizeButton);
        APP.setViewLayout(this.textSizeButton, slot * 2 + iconOffset, (int) (APP.density * 0.0f), size, size);

        APP.moveAbsoluteLayout(this.bottomRow, this.textBgButton);
        APP.setViewLayout(this.textBgButton, slot * 3 + iconOffset, (int) (APP.density * 0.0f), size, size);
    }

    /**
     * The icon is "on" only when region is "1" or "9" and sortOrder is 1. The final block sets
     * visibility unconditionally, so on return play and mic are visible unless payOne is 4. The
     * front camera shows only when payOne is not 4, region is "1" or "9", and sortOrder is 1.
     */
    public final void updatePlayIcon() {
        Drawable icon;
        AppConfig config = AppState.config;
        if (config.region.equalsIgnoreCase("1") || config.region.equalsIgnoreCase("9")) {
            if (config.sortOrder == 1) {
                icon = ContextCompat.getDrawable(getContext(), R.drawable.v_play_on);
            } else {
                icon = ContextCompat.getDrawable(getContext(), R.drawable.v_play_off);
            }
        } else {
            icon = ContextCompat.getDrawable(getContext(), R.drawable.v_play_off);
        }

        float density = APP.density;
        // The icon is drawn as a 24 dp square; at density 2 its bounds are 48 by 48 pixels.
        icon.setBounds(0, 0, (int) (density * 24.0f), (int) (density * 24.0f));
        this.playButton.setCompoundDrawables(icon, null, null, null);

        if (!this.playLoading) {
            ChatClient helper = this.session.stickHelper;
            if (helper.payOne == 4) {
                this.playButton.setVisibility(INVISIBLE);
            } else {
                this.playButton.setVisibility(VISIBLE);
            }
        }

        if (this.session.stickHelper.payOne == 4) {
            this.playButton.setVisibility(INVISIBLE);
            this.micButton.setVisibility(INVISIBLE);
            this.frontCamButton.setVisibility(INVISIBLE);
        } else {
            this.playButton.setVisibility(VISIBLE);
            this.micButton.setVisibility(VISIBLE);
            if (!config.region.equalsIgnoreCase("1") && !config.region.equalsIgnoreCase("9")) {
                this.frontCamButton.setVisibility(INVISIBLE);
            } else if (config.sortOrder == 1) {
                this.frontCamButton.setVisibility(VISIBLE);
            } else {
                this.frontCamButton.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * The icon is "on" whenever pollSec is anything but 1; for example, pollSec 0 shows the on
     * icon.
     */
    public final void updateTextBgIcon() {
        AppState state = this.app.config;
        Drawable icon;
        if (AppState.config.pollSec != 1) {
            icon = ContextCompat.getDrawable(getContext(), R.drawable.v_text_bg_on);
            float density = APP.density;
            icon.setBounds(0, 0, (int) (density * 24.0f), (int) (density * 24.0f));
            this.textBgButton.setCompoundDrawables(icon, null, null, null);
        } else {
            icon = ContextCompat.getDrawable(getContext(), R.drawable.v_text_bg_off);
            float density = APP.density;
            icon.setBounds(0, 0, (int) (density * 24.0f), (int) (density * 24.0f));
            this.textBgButton.setCompoundDrawables(icon, null, null, null);
        }
    }

    /**
     * The decrease icon is shown only when heartbeatSec is exactly 21; every other value shows the
     * increase icon.
     */
    public final void updateTextSizeIcon() {
        AppState state = this.app.config;
        Drawable icon;
        if (AppState.config.heartbeatSec == 21) {
            icon = ContextCompat.getDrawable(getContext(), R.drawable.v_text_size_decrease);
            float density = APP.density;
            icon.setBounds(0, 0, (int) (density * 24.0f), (int) (density * 24.0f));
            this.textSizeButton.setCompoundDrawables(icon, null, null, null);
        } else {
            icon = ContextCompat.getDrawable(getContext(), R.drawable.v_text_size_increase);
            float density = APP.density;
            icon.setBounds(0, 0, (int) (density * 24.0f), (int) (density * 24.0f));
            this.textSizeButton.setCompoundDrawables(icon, null, null, null);
        }
    }

    /**
     * The icon is "on" only when region is "1" or "9" and viewMode is 1. On return the mic button
     * is visible unless payOne is 4, whether or not a mic load is running.
     */
    public final void updateMicIcon() {
        Drawable icon;
        AppConfig config = AppState.config;
        if (config.region.equalsIgnoreCase("1") || config.region.equalsIgnoreCase("9")) {
            if (config.viewMode == 1) {
                icon = ContextCompat.getDrawable(getContext(), R.drawable.v_mic_on);
            } else {
                icon = ContextCompat.getDrawable(getContext(), R.drawable.v_mic_off);
            }
        } else {
            icon = ContextCompat.getDrawable(getContext(), R.drawable.v_mic_off);
        }

        float density = APP.density;
        icon.setBounds(0, 0, (int) (density * 24.0f), (int) (density * 24.0f));
        this.micButton.setCompoundDrawables(icon, null, null, null);

        if (this.session.stickHelper.payOne == 4) {
            this.micButton.setVisibility(View.INVISIBLE);
        } else {
            this.micButton.setVisibility(View.VISIBLE);
        }

        if (!this.micLoading) {
            if (this.session.stickHelper.payOne == 4) {
                this.micButton.setVisibility(View.INVISIBLE);
            } else {
                this.micButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks the muted icon when audioMuteFlag is 1 and the normal icon otherwise. It re-attaches
     * volumeButton to bottomRow with the chosen drawable, which matches where every layout places
     * it. It needs session.playView down to its videoView to be set.
     */
    public final void updateVolumeIcon() {
        if (this.session.playView.topView.videoView.audioMuteFlag == 1) {
            AbsoluteLayout_V1 group = this.bottomRow;
            Button button = this.volumeButton;
            APP.moveAbsoluteLayoutEx(group, button, R.drawable.v_volume_off);
        } else {
            AbsoluteLayout_V1 group = this.bottomRow;
            Button button = this.volumeButton;
            APP.moveAbsoluteLayoutEx(group, button, R.drawable.v_volume_on);
        }
    }
}
