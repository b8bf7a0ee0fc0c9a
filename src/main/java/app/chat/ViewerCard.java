/*
 * Builds and drives a slide-up card that shows one chat-room user's avatar, name, role and level
 * badges, ID, three count lines and two rows of action buttons. The constructor creates every
 * child view once, and bindUser fills the card from its arguments or from a matching entry in the
 * room session's pendingMessages. bindUser then refreshes labels and button states and ends by
 * calling layoutViews with the last stored bounds. layoutViews pins the panel to the bottom of the
 * card and picks second-row cells and visibility from AppState.config.channelTag and from whether
 * the bound user ID equals the session's stickHelper.nickname. attachListeners and detachListeners
 * are a pair that install or remove click handlers and two local broadcast receivers, and
 * hideWithAnimation slides the panel down by slideOffset.
 */
package app.chat;

import chat.RoomHolder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chatui.ChatStickView;
import app.chatui.DrawableFactory;
import imaging.ImageLoader;
import imaging.ImageRequest;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.model.UserEntry;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import app.ui.AbsoluteLayoutParams;
import app.sdk.IntentFactory;

/**
 * Children are positioned by the pixel rectangles that layoutViews passes to APP.setGroupLayout
 * and APP.setViewLayout, not by measuring. The card itself is transparent, so only the inner
 * panels draw.
 */
public final class ViewerCard extends AbsoluteLayout_V1 {
    /**
     * Shared application object: this class reads currentActivity and screenWidth from it and
     * calls updateScreenSize, while density and the layout helpers are used statically through
     * APP.
     */
    public APP app = APP.instance;
    /**
     * posX, posY, width and height hold the bounds last passed to layoutViews, so bindUser can lay
     * the card out again with the same rectangle. They stay 0 until layoutViews first runs.
     */
    public int posX = 0;
    public int posY = 0;
    public int width = 0;
    public int height = 0;
    /**
     * Reset to "0" by hideWithAnimation, and no other method in this class reads or writes it.
     */
    public String pendingState = "0";
    /**
     * Panel height in pixels, set to 220 dp by layoutViews. It is both the panel's height and the
     * distance hideWithAnimation moves it, so before the first layoutViews call the hide animation
     * moves 0 pixels.
     */
    public int slideOffset = 0;
    /**
     * Drawn behind cardPanel at the same rectangle with a thin stroked outline. Only construction
     * leaves it visible, because attachListeners and hideWithAnimation both set it invisible.
     */
    public AbsoluteLayout_V1 borderFrame = null;
    /**
     * The sliding container: infoPanel and both button rows are its children, so animating it
     * moves all of them together.
     */
    public AbsoluteLayout_V1 cardPanel = null;
    public AbsoluteLayout_V1 infoPanel = null;
    public AbsoluteLayout_V1 firstButtonRow = null;
    public AbsoluteLayout_V1 secondButtonRow = null;
    public View divider1 = null;
    public View divider2 = null;
    public ImageView avatarImage = null;
    public TextView nameLabel = null;
    public TextView levelLabel = null;
    public TextView roleLabel = null;
    public TextView idLabel = null;
    public TextView fansCountText = null;
    public TextView followingCountText = null;
    public TextView viewersCountText = null;
    public Button followButton = null;
    public Button viewButton = null;
    public Button volumeButton = null;
    public Button declineButton = null;
    public Button agreeButton = null;
    public Button micOnButton = null;
    public Button micOffButton = null;
    public Button profileButton = null;
    public Button kickButton = null;
    public Button muteButton = null;
    public Button reportButton = null;
    public Button blockButton = null;
    public Button manageButton = null;
    public Button replyButton = null;
    public Button giftButton = null;
    /**
     * Set only when bindUser finds a pendingMessages entry that matches both ID and name.
     * Otherwise it keeps whatever entry an earlier bind stored.
     */
    public RoomInfo roomInfo;
    public String userId = "";
    public final String blankText = "";
    public String nickname = "";
    /**
     * Defaults to "1", the same value bindUser substitutes for a null genderCode.
     */
    public String gender = "1";
    public String avatarUrl = "";
    /**
     * viewerLevel feeds updateLevelLabel, and roleLevel feeds updateRoleLabel plus the follow,
     * manage and gift rules. liveState and micState choose the first-row live controls in
     * bindUser, and a liveState of 99 also gates the view and volume buttons.
     */
    public int viewerLevel;
    public int roleLevel;
    public int liveState;
    public int micState;
    public int viewerType;
    public int pendingIndex = -1;
    /**
     * Both receivers are registered in attachListeners, showOkReceiver for "A_SHOW_OK" and
     * userUpdateReceiver for "U_DATA_OK", and both are unregistered in detachListeners.
     */
    public final StatusReceiver userUpdateReceiver = new StatusReceiver(this, 0);
    public final StatusReceiver showOkReceiver = new StatusReceiver(this, 1);
    /**
     * Supplies mode, stickHelper.pendingMessages, viewCount, nickname and aid. bindUser checks it
     * for null only around its pendingMessages search, while its live-control step and layoutViews
     * read it directly, so it must be set before either of them runs.
     */
    public ChatStickView roomSession = null;
    /**
     * Each handler is a RoomHolder built with this card and a distinct integer code.
     * attachListeners installs these fields on their views, and detachListeners sets the same
     * views back to null.
     */
    public final RoomHolder onRootClick = new RoomHolder(this, 12);
    public final RoomHolder onBackgroundClick = new RoomHolder(this, 13);
    public final RoomHolder onManageClick = new RoomHolder(this, 14);
    public final RoomHolder onFollowClick = new RoomHolder(this, 15);
    /**
     * Only detachListeners touches the two dialogs here: it cancels each non-null one and clears
     * the field.
     */
    public AlertDialog firstDialog = null;
    public final RoomHolder onKickClick = new RoomHolder(this, 16);
    public AlertDialog secondDialog = null;
    public final RoomHolder onMuteClick = new RoomHolder(this, 0);
    public final RoomHolder onReportClick = new RoomHolder(this, 1);
    public final RoomHolder onBlockClick = new RoomHolder(this, 2);
    public final RoomHolder onGiftClick = new RoomHolder(this, 3);
    public final RoomHolder onReplyClick = new RoomHolder(this, 4);
    public final RoomHolder onViewClick = new RoomHolder(this, 5);
    public final RoomHolder onVolumeClick = new RoomHolder(this, 6);
    /**
     * onDeclineClick carries code 8 and onAgreeClick code 7, so the codes do not follow the field
     * order.
     */
    public final RoomHolder onDeclineClick = new RoomHolder(this, 8);
    public final RoomHolder onAgreeClick = new RoomHolder(this, 7);

    /**
     * Creates each child once and attaches it to its panel. Sizes and positions come from
     * layoutViews, except for the avatar's initial 70 dp params. The profile and mic handlers are
     * local variables, so attachListeners and detachListeners never change those three buttons'
     * listeners.
     */
    public ViewerCard(Context context) {
        super(context);
        RoomHolder onProfileClick = new RoomHolder(this, 9);
        RoomHolder onMicClick = new RoomHolder(this, 10);
        RoomHolder onMicClick2 = new RoomHolder(this, 11);
        // No method in this class sets the card itself visible, so it stays invisible until
        // outside code changes it.
        setVisibility(View.INVISIBLE);
        setBackgroundColor(0);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The outline is density times one pixel, truncated: 3 px at density 3.0 and 1 px at 1.5.
        gradientDrawable.setStroke((int) (APP.density * 1.0f), 1291845632);
        AbsoluteLayout_V1 rl = new AbsoluteLayout_V1(getContext());
        this.borderFrame = rl;
        this.borderFrame.setBackground(gradientDrawable);
        // borderFrame is added before cardPanel, and layoutViews gives both the same rectangle, so
        // cardPanel draws on top of it.
        addView(rl);
        // These fields are still null at this point, so each creation block below runs exactly
        // once during construction.
        if (this.cardPanel == null) {
            AbsoluteLayout_V1 rl2 = new AbsoluteLayout_V1(getContext());
            this.cardPanel = rl2;
            rl2.setBackgroundColor(-986896);
            addView(rl2);
        }
        if (this.infoPanel == null) {
            AbsoluteLayout_V1 rl3 = new AbsoluteLayout_V1(getContext());
            this.infoPanel = rl3;
            rl3.setBackgroundColor(-1);
            // The info panel and both rows are children of cardPanel, so their layoutViews
            // coordinates are relative to the panel, not the card.
            this.cardPanel.addView(rl3);
        }
        if (this.firstButtonRow == null) {
            AbsoluteLayout_V1 rl4 = new AbsoluteLayout_V1(getContext());
            this.firstButtonRow = rl4;
            rl4.setBackgroundColor(-1);
            this.cardPanel.addView(rl4);
        }
        if (this.secondButtonRow == null) {
            AbsoluteLayout_V1 rl5 = new AbsoluteLayout_V1(getContext());
            this.secondButtonRow = rl5;
            rl5.setBackgroundColor(-1);
            this.cardPanel.addView(rl5);
        }
        if (this.avatarImage == null) {
            ImageView imageView = new ImageView(getContext());
            this.avatarImage = imageView;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 70 dp is truncated to whole pixels, for example 210 at density 3.0. layoutViews
            // later applies the same size with a 15 dp inset.
            int dpTo = (int) (APP.density * 70.0f);
            this.avatarImage.setLayoutParams(new AbsoluteLayoutParams(dpTo, dpTo, 0, 0));
            this.infoPanel.addView(this.avatarImage);
        }
        if (this.nameLabel == null) {
            TextView textView = new TextView(getContext());
            this.nameLabel = textView;
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text sizes in this class are in dp.
            // Gravity 16 centers vertically and 17 centers both ways.
            textView.setTextSize(1, 14.0f);
            this.nameLabel.setTextColor(-13421773);
            this.nameLabel.setGravity(16);
            // A single line with END ellipsizing cuts long names with an ellipsis instead of
            // wrapping them into the badges below.
            this.nameLabel.setEllipsize(TextUtils.TruncateAt.END);
            this.nameLabel.setSingleLine();
            this.infoPanel.addView(this.nameLabel);
        }
        if (this.levelLabel == null) {
            TextView textView2 = new TextView(getContext());
            this.levelLabel = textView2;
            textView2.setTextSize(1, 10.0f);
            this.levelLabel.setTextColor(-1);
            this.levelLabel.setGravity(17);
            this.levelLabel.setSingleLine();
            this.infoPanel.addView(this.levelLabel);
        }
        if (this.roleLabel == null) {
            TextView textView3 = new TextView(getContext());
            this.roleLabel = textView3;
            textView3.setTextSize(1, 10.0f);
            this.roleLabel.setTextColor(-1);
            this.roleLabel.setGravity(17);
            this.roleLabel.setSingleLine();
            this.infoPanel.addView(this.roleLabel);
        }
        if (this.idLabel == null) {
            TextView textView4 = new TextView(getContext());
            this.idLabel = textView4;
            textView4.setTextSize(1, 12.0f);
            this.idLabel.setTextColor(-8355712);
            this.idLabel.setGravity(16);
            this.idLabel.setSingleLine();
            this.infoPanel.addView(this.idLabel);
        }
        if (this.fansCountText == null) {
            TextView textView5 = new TextView(getContext());
            this.fansCountText = textView5;
            textView5.setTextSize(1, 10.0f);
            this.fansCountText.setTextColor(-8355712);
            this.fansCountText.setGravity(16);
            this.fansCountText.setSingleLine();
            this.infoPanel.addView(this.fansCountText);
        }
        if (this.followingCountText == null) {
            TextView textView6 = new TextView(getContext());
            this.followingCountText = textView6;
            textView6.setTextSize(1, 10.0f);
            this.followingCountText.setTextColor(-8355712);
            this.followingCountText.setGravity(16);
            this.followingCountText.setSingleLine();
            this.infoPanel.addView(this.followingCountText);
        }
        if (this.viewersCountText == null) {
            TextView textView7 = new TextView(getContext());
            this.viewersCountText = textView7;
            textView7.setTextSize(1, 10.0f);
            this.viewersCountText.setTextColor(-8355712);
            this.viewersCountText.setGravity(16);
            this.viewersCountText.setSingleLine();
            this.infoPanel.addView(this.viewersCountText);
        }
        // These are the two separators between the three count lines, which layoutViews sizes to 1
        // by 10 dp.
        if (this.divider1 == null) {
            View view = new View(getContext());
            this.divider1 = view;
            view.setBackgroundColor(-8355712);
            this.infoPanel.addView(view);
        }
        if (this.divider2 == null) {
            View view2 = new View(getContext());
            this.divider2 = view2;
            view2.setBackgroundColor(-8355712);
            this.infoPanel.addView(view2);
        }
        if (this.followButton == null) {
            Button button = new Button(getContext());
            this.followButton = button;
            // A config.retryCount of 1 selects the simplified-character text everywhere in this
            // class, and any other value gets the traditional text.
            setupButton(14, -14523418, button, AppState.config.retryCount != 1 ? "加追蹤" : "加关注", this.infoPanel);
        }
        if (this.viewButton == null) {
            this.viewButton = new Button(getContext());
            // Small buttons draw an icon above their label. The row they are added to is their
            // only parent, and layoutViews assigns their cell inside it.
            setupSmallButton(this.firstButtonRow, this.viewButton, R.drawable.v_play_b_off, AppState.config.retryCount != 1 ? "關視訊" : "关视讯", -8355712);
        }
        if (this.volumeButton == null) {
            this.volumeButton = new Button(getContext());
            setupSmallButton(this.firstButtonRow, this.volumeButton, R.drawable.v_volume_b_off, AppState.config.retryCount != 1 ? "靜音" : "静音", -8355712);
        }
        if (this.micOnButton == null) {
            this.micOnButton = new Button(getContext());
            setupSmallButton(this.firstButtonRow, this.micOnButton, R.drawable.v_mic_b_on, AppState.config.retryCount != 1 ? "開麥克風" : "开麦克风", -8355712);
        }
        if (this.micOffButton == null) {
            this.micOffButton = new Button(getContext());
            setupSmallButton(this.firstButtonRow, this.micOffButton, R.drawable.v_mic_b_off, AppState.config.retryCount != 1 ? "關麥克風" : "关麦克风", -8355712);
            // micOffButton gets onMicClick here and micOnButton gets onMicClick2 in the next
            // block. attachListeners and detachListeners touch neither.
            this.micOffButton.setOnClickListener(onMicClick);
        }
        if (this.agreeButton == null) {
            Button button2 = new Button(getContext());
            this.agreeButton = button2;
            setupButton(12, -14523418, button2, "同意", this.firstButtonRow);
            // This line sets micOnButton's listener, so it relies on the micOn block above having
            // already created that button.
            this.micOnButton.setOnClickListener(onMicClick2);
        }
        if (this.declineButton == null) {
            Button button3 = new Button(getContext());
            this.declineButton = button3;
            // Starts as a filled text button, but bindUser restyles it as an icon button through
            // setupSmallButton whenever viewCount is at least 150 and liveState is 99 or 9.
            setupButton(12, -1769472, button3, "同意", this.firstButtonRow);
        }
        if (this.reportButton == null) {
            this.reportButton = new Button(getContext());
            setupSmallButton(this.secondButtonRow, this.reportButton, R.drawable.v_report, AppState.config.retryCount != 1 ? "檢舉" : "检举", -8355712);
        }
        if (this.blockButton == null) {
            this.blockButton = new Button(getContext());
            setupSmallButton(this.secondButtonRow, this.blockButton, R.drawable.v_block, AppState.config.retryCount != 1 ? "黑名單" : "黑名单", -8355712);
        }
        if (this.manageButton == null) {
            this.manageButton = new Button(getContext());
            setupSmallButton(this.secondButtonRow, this.manageButton, R.drawable.v_manage, "管理", -8355712);
        }
        if (this.kickButton == null) {
            this.kickButton = new Button(getContext());
            setupSmallButton(this.secondButtonRow, this.kickButton, R.drawable.v_block, "踢人", -8355712);
        }
        if (this.muteButton == null) {
            this.muteButton = new Button(getContext());
            setupSmallButton(this.secondButtonRow, this.muteButton, R.drawable.v_shutup, "過濾", -8355712);
        }
        if (this.replyButton == null) {
            this.replyButton = new Button(getContext());
            setupSmallButton(this.secondButtonRow, this.replyButton, R.drawable.v_send_b, "回覆", -8355712);
        }
        if (this.giftButton == null) {
            this.giftButton = new Button(getContext());
            setupSmallButton(this.secondButtonRow, this.giftButton, R.drawable.v_send_gift_b, AppState.config.retryCount != 1 ? "送禮" : "送礼", -8355712);
        }
        if (this.profileButton == null) {
            this.profileButton = new Button(getContext());
            setupSmallButton(this.secondButtonRow, this.profileButton, R.drawable.main_index, AppState.config.retryCount != 1 ? "個人資料" : "个人资料", -8355712);
            // Its listener is set only here. layoutViews shows the button only when the bound user
            // ID equals the session's stickHelper.nickname.
            this.profileButton.setOnClickListener(onProfileClick);
        }
    }

    /**
     * Uses the same parent handling as setupSmallButton, then applies the filled rounded style
     * from styleButton.
     */
    public static void setupButton(int textSize, int color, Button button, String text, AbsoluteLayout_V1 parent) {
        if (button.getParent() != null && (button.getParent() instanceof ViewGroup)) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        parent.addView(button);
        styleButton(button, text, textSize, color);
    }

    /**
     * Removing the button from its current ViewGroup first avoids the IllegalStateException that
     * addView throws for a view that already has a parent. bindUser relies on this to re-add
     * declineButton to firstButtonRow on every bind. The net effect is a restyle plus moving the
     * button to the end of the row's child order.
     */
    public static void setupSmallButton(AbsoluteLayout_V1 parent, Button button, int iconRes, String text, int textColor) {
        if (button.getParent() != null && (button.getParent() instanceof ViewGroup)) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        parent.addView(button);
        styleSmallButton(button, iconRes, text, textColor);
    }

    /**
     * Replaces the background with a new rounded drawable of the given color (5 dp corners), with
     * white text and no padding. updateFollowButton calls it on its own to recolor followButton in
     * place without reparenting.
     */
    public static void styleButton(Button button, String text, int textSize, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(APP.density * 5.0f);
        gradientDrawable.setColor(color);
        button.setBackground(gradientDrawable);
        button.setText(text);
        button.setTextColor(-1);
        button.setTextSize(1, textSize);
        button.setPadding(0, 0, 0, 0);
        button.setGravity(17);
        if (Build.VERSION.SDK_INT >= 21) {
            com.zego.ve.d_2.x(button);
        }
    }

    /**
     * Makes a transparent button with the icon as its top compound drawable, 10 dp text, 5 dp
     * vertical padding and 1.4 line spacing. updateViewButton and updateVolumeButton call it on
     * its own to swap icon and label without moving the button.
     */
    public static void styleSmallButton(Button button, int iconRes, String text, int textColor) {
        button.setBackgroundColor(0);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(1, 10.0f);
        button.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        int dpTo = (int) (APP.density * 5.0f);
        button.setPadding(0, dpTo, 0, dpTo);
        button.setGravity(17);
        button.setLineSpacing(0.0f, 1.4f);
        if (Build.VERSION.SDK_INT >= 21) {
            com.zego.ve.d_2.x(button);
        }
    }

    /**
     * Null arguments become "", "" and "1", and an empty avatar becomes a default image under
     * AppState.config.apiUrl. A pendingMessages entry whose key and title equal the ID and name,
     * ignoring case, then overrides the profile fields. After that the avatar, labels, counts and
     * live buttons are refreshed and layoutViews runs with the stored bounds.
     */
    public final void bindUser(String id, String name, String genderCode, String avatar, int type, int level, int role) {
        String idValue = id == null ? "" : id;
        String nameValue = name == null ? "" : name;
        String genderValue = genderCode == null ? "1" : genderCode;
        // Gender "0" gives apiUrl plus "/images/viewerF_135.png", "1" gives viewerM_135, and any
        // other code gives viewerNone_135. A non-empty avatar is kept as given.
        String avatarValue = TextUtils.isEmpty(avatar) ? genderValue.equalsIgnoreCase("0") ? IntentFactory.concat(new StringBuilder(), AppState.config.apiUrl, "/images/viewerF_135.png") : genderValue.equalsIgnoreCase("1") ? IntentFactory.concat(new StringBuilder(), AppState.config.apiUrl, "/images/viewerM_135.png") : IntentFactory.concat(new StringBuilder(), AppState.config.apiUrl, "/images/viewerNone_135.png") : avatar;
        this.userId = idValue;
        this.nickname = nameValue;
        this.gender = genderValue;
        this.avatarUrl = avatarValue;
        this.viewerLevel = level;
        this.roleLevel = role;
        // Mic and live state are reset to 0, so a user with no matching session entry shows none
        // of the live controls left over from the previous bind.
        this.micState = 0;
        this.liveState = 0;
        this.viewerType = type;
        if (this.roomSession != null) {
            // Only the first entry matching on both ID and title is used. An entry matching on ID
            // alone is skipped here, unlike the ID-only lookups in updateViewButton and
            // updateVolumeButton.
            for (int index = 0; index < this.roomSession.stickHelper.pendingMessages.size(); index++) {
                if (((RoomInfo) this.roomSession.stickHelper.pendingMessages.get(index)).key.equalsIgnoreCase(idValue) && ((RoomInfo) this.roomSession.stickHelper.pendingMessages.get(index)).title.equalsIgnoreCase(nameValue)) {
                    RoomInfo info = (RoomInfo) this.roomSession.stickHelper.pendingMessages.get(index);
                    this.roomInfo = info;
                    // The entry's title, label, note, duration and size overwrite nickname,
                    // gender, avatarUrl, viewerLevel and roleLevel. Its offsetX, offsetY and fans
                    // become liveState, micState and viewerType.
                    this.nickname = info.title;
                    this.gender = info.label;
                    this.avatarUrl = info.note;
                    this.viewerLevel = info.duration;
                    this.roleLevel = info.size;
                    String.valueOf(info.ranking);
                    RoomInfo current = this.roomInfo;
                    this.liveState = current.offsetX;
                    this.micState = current.offsetY;
                    this.viewerType = current.fans;
                    ((RoomInfo) this.roomSession.stickHelper.pendingMessages.get(index)).status.equalsIgnoreCase("1");
                    break;
                }
            }
        }
        // The placeholder follows the possibly replaced gender: "0" gives viewer_f, "1" gives
        // viewer_m, and anything else gives viewer_none.
        int placeholderId = this.gender.equalsIgnoreCase("0") ? R.drawable.viewer_f : this.gender.equalsIgnoreCase("1") ? R.drawable.viewer_m : R.drawable.viewer_none;
        // A URL that names one of the default images is not downloaded. The matching bundled
        // drawable is loaded instead, even when the URL came from a session entry.
        if (this.avatarUrl.contains("viewerF") || this.avatarUrl.contains("viewerM") || this.avatarUrl.contains("viewerNone")) {
            // The load is skipped while the app's current activity is destroyed, and the avatar
            // then keeps the previous user's image.
            if (!this.app.currentActivity.isDestroyed()) {
                ImageRequest request = ImageLoader.with(getContext())
                        .load(placeholderId)
                        .asBitmap();
                request.centerCrop();
                request.into(new CardAvatarTarget(this, this.avatarImage, 0));
            }
        } else {
            // pick a larger avatar size for denser screens
            String imageUrl = this.avatarUrl;
            // Example: at density 3.0 a URL containing "1-50x50" becomes "1-200x200". At 4.0 or
            // more the token becomes plain "1", and below 2.0 it becomes "1-135x135". URLs
            // containing neither token pass through unchanged.
            double density = APP.density;
            if (density >= 4.0d) {
                if (imageUrl.contains("1-35x35")) {
                    imageUrl = this.avatarUrl.replace("1-35x35", "1");
                } else if (this.avatarUrl.contains("1-50x50")) {
                    imageUrl = this.avatarUrl.replace("1-50x50", "1");
                }
            } else if (density >= 2.0d) {
                if (imageUrl.contains("1-35x35")) {
                    imageUrl = this.avatarUrl.replace("1-35x35", "1-200x200");
                } else if (this.avatarUrl.contains("1-50x50")) {
                    imageUrl = this.avatarUrl.replace("1-50x50", "1-200x200");
                }
            } else if (imageUrl.contains("1-35x35")) {
                imageUrl = this.avatarUrl.replace("1-35x35", "1-135x135");
            } else if (this.avatarUrl.contains("1-50x50")) {
                imageUrl = this.avatarUrl.replace("1-50x50", "1-135x135");
            }
            if (!this.app.currentActivity.isDestroyed()) {
                ImageRequest request = ImageLoader.with(getContext())
                        .load(imageUrl)
                        .asBitmap();
                request.centerCrop();
                // The gender placeholder shows while the remote image loads.
                request.placeholder = placeholderId;
                request.into(new CardAvatarTarget(this, this.avatarImage, 1));
            }
        }
        // Shows the name argument rather than nickname. A matched entry's title equals that name
        // ignoring case, so the two can differ only in letter case.
        this.nameLabel.setText(nameValue);
        // An empty ID leaves the ID line blank instead of showing the bare "ID : " prefix.
        if (idValue.equalsIgnoreCase("")) {
            this.idLabel.setText("");
        } else {
            this.idLabel.setText("ID : " + this.userId);
        }
        // The badges and follow state are set before layoutViews, which positions these views at
        // the end of this method.
        updateFollowButton();
        updateRoleLabel();
        updateLevelLabel();
        // the shown counts are random placeholder values
        int fansCount = (int) (Math.random() * 100000.0d);
        int heartsCount = (int) (Math.random() * 100000.0d);
        int followingCount = (int) (Math.random() * 100000.0d);
        new DecimalFormat("粉絲 ,###");
        // config is read once here, and the retryCount checks below read it again from this same
        // object.
        AppConfig config = AppState.config;
        int language = config.retryCount;
        DecimalFormat countFormat = language != 1 ? language != 2 ? new DecimalFormat("粉絲 ,###") : new DecimalFormat("粉絲 ,###") : new DecimalFormat("粉丝 ,###");
        new DecimalFormat("粉絲 ,###.#K");
        language = config.retryCount;
        DecimalFormat thousandsFormat = language != 1 ? language != 2 ? new DecimalFormat("粉絲 ,###.#K") : new DecimalFormat("粉絲 ,###.#K") : new DecimalFormat("粉丝 ,###.#K");
        thousandsFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Counts of 10000 or more are shown in thousands. For example, 56789 becomes 56.789 and
        // formats as the prefix plus "56.8K" under HALF_UP, while 4321 formats as the prefix plus
        // "4,321".
        if (fansCount >= 10000) {
            this.fansCountText.setText(thousandsFormat.format(fansCount / 1000.0d));
        } else {
            this.fansCountText.setText(countFormat.format(fansCount));
        }
        // The same two DecimalFormat objects are reused through applyPattern for the next two
        // lines, so each format call has to come after its own applyPattern.
        language = config.retryCount;
        if (language != 1) {
            if (language != 2) {
                countFormat.applyPattern("愛心 ,###");
            } else {
                countFormat.applyPattern("愛心 ,###");
            }
        } else {
            countFormat.applyPattern("爱心 ,###");
        }
        language = config.retryCount;
        if (language != 1) {
            if (language != 2) {
                thousandsFormat.applyPattern("愛心 ,###.#K");
            } else {
                thousandsFormat.applyPattern("愛心 ,###.#K");
            }
        } else {
            thousandsFormat.applyPattern("爱心 ,###.#K");
        }
        if (heartsCount >= 10000) {
            // followingCountText carries the heart count here, and viewersCountText receives the
            // following count further down.
            this.followingCountText.setText(thousandsFormat.format(heartsCount / 1000.0d));
        } else {
            this.followingCountText.setText(countFormat.format(heartsCount));
        }
        language = config.retryCount;
        if (language != 1) {
            if (language != 2) {
                countFormat.applyPattern("追蹤中 ,###");
            } else {
                countFormat.applyPattern("追蹤中 ,###");
            }
        } else {
            countFormat.applyPattern("关注中 ,###");
        }
        language = config.retryCount;
        if (language != 1) {
            if (language != 2) {
                thousandsFormat.applyPattern("追蹤中 ,###.#K");
            } else {
                thousandsFormat.applyPattern("追蹤中 ,###.#K");
            }
        } else {
            thousandsFormat.applyPattern("关注中 ,###.#K");
        }
        if (followingCount >= 10000) {
            this.viewersCountText.setText(thousandsFormat.format(followingCount / 1000.0d));
        } else {
            this.viewersCountText.setText(countFormat.format(followingCount));
        }
        // Both buttons depend on liveState, which may have just come from the matched entry.
        updateViewButton();
        updateVolumeButton();
        // All four live controls start hidden, so only the branch chosen below can show any of
        // them.
        this.agreeButton.setVisibility(View.INVISIBLE);
        this.declineButton.setVisibility(View.INVISIBLE);
        this.micOnButton.setVisibility(View.INVISIBLE);
        this.micOffButton.setVisibility(View.INVISIBLE);
        // Live controls appear only when the session's viewCount is at least 150. liveState 99
        // shows stop and one mic toggle chosen by micState, where 1 shows mic-off.
        // liveState 9 shows the accept and decline pair.
        if (this.roomSession.stickHelper.viewCount >= 150) {
            int state = this.liveState;
            if (state == 99) {
                this.agreeButton.setVisibility(View.INVISIBLE);
                // This moves the decline button, which sends the stop (-99), out of its parent and
                // back into the first row, and restyles it as the stop icon button.
                setupSmallButton(this.firstButtonRow, this.declineButton, R.drawable.v_decline, config.retryCount != 1 ? "停止開播" : "停止开播", -65536);
                this.declineButton.setVisibility(View.VISIBLE);
                if (this.micState == 1) {
                    this.micOffButton.setVisibility(View.VISIBLE);
                } else {
                    this.micOnButton.setVisibility(View.VISIBLE);
                }
            } else if (state == 9) {
                // The decline button is restyled here as a reject icon button. Its earlier label is
                // overwritten until setupButton or styleButton is called on it again.
                setupSmallButton(this.firstButtonRow, this.declineButton, R.drawable.v_delete, config.retryCount != 1 ? "拒絕開播" : "拒绝开播", -8355712);
                // In this state agree and decline are shown together, and both mic buttons stay
                // hidden.
                this.agreeButton.setVisibility(View.VISIBLE);
                this.declineButton.setVisibility(View.VISIBLE);
            }
        }
        // Layout must run again because text widths and button visibility have just changed. The
        // stored bounds are all zero if layoutViews has never run.
        layoutViews(this.posX, this.posY, this.width, this.height);
    }

    /**
     * Hides borderFrame, then slides cardPanel down by slideOffset over 150 ms, with an
     * AnimationEndListener built with code 1 attached. TranslateAnimation only moves the drawing,
     * so the panel's layout position stays where layoutViews put it.
     */
    public final void hideWithAnimation() {
        this.pendingState = "0";
        this.borderFrame.setVisibility(View.INVISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.slideOffset);
        translateAnimation.setAnimationListener(new AnimationEndListener(this, 1));
        translateAnimation.setDuration(150L);
        this.cardPanel.startAnimation(translateAnimation);
    }

    /**
     * Undoes attachListeners: it clears the same click listeners, unregisters both receivers and
     * cancels any open dialogs.
     */
    public final void detachListeners() {
        setOnClickListener(null);
        this.cardPanel.setOnClickListener(null);
        this.followButton.setOnClickListener(null);
        this.viewButton.setOnClickListener(null);
        this.volumeButton.setOnClickListener(null);
        this.agreeButton.setOnClickListener(null);
        this.declineButton.setOnClickListener(null);
        this.reportButton.setOnClickListener(null);
        this.blockButton.setOnClickListener(null);
        this.manageButton.setOnClickListener(null);
        this.replyButton.setOnClickListener(null);
        this.giftButton.setOnClickListener(null);
        this.kickButton.setOnClickListener(null);
        this.muteButton.setOnClickListener(null);
        // Both receivers are removed from the same LocalBroadcastManager instance that
        // attachListeners registered them with.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.showOkReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.userUpdateReceiver);
        // Each dialog field is cleared after it is cancelled, so a second call does nothing more
        // for the dialogs.
        Dialog dialog = this.firstDialog;
        if (dialog != null) {
            dialog.cancel();
            this.firstDialog = null;
        }
        Dialog dialog2 = this.secondDialog;
        if (dialog2 != null) {
            dialog2.cancel();
            this.secondDialog = null;
        }
    }

    /**
     * Installs the click handlers, hides borderFrame, applies channel-based hiding and registers
     * both broadcast receivers. Pair each call with detachListeners, because this method registers
     * the receivers without checking whether they already are.
     */
    public final void attachListeners() {
        setOnClickListener(this.onRootClick);
        this.cardPanel.setOnClickListener(this.onBackgroundClick);
        this.followButton.setOnClickListener(this.onFollowClick);
        this.viewButton.setOnClickListener(this.onViewClick);
        this.volumeButton.setOnClickListener(this.onVolumeClick);
        this.agreeButton.setOnClickListener(this.onAgreeClick);
        this.declineButton.setOnClickListener(this.onDeclineClick);
        this.reportButton.setOnClickListener(this.onReportClick);
        this.blockButton.setOnClickListener(this.onBlockClick);
        this.manageButton.setOnClickListener(this.onManageClick);
        this.replyButton.setOnClickListener(this.onReplyClick);
        this.giftButton.setOnClickListener(this.onGiftClick);
        this.borderFrame.setVisibility(View.INVISIBLE);
        this.kickButton.setOnClickListener(this.onKickClick);
        this.muteButton.setOnClickListener(this.onMuteClick);
        // Under LA and LU the avatar, the three count lines and both dividers are hidden. Other
        // channels get the counts and dividers shown.
        if (AppState.config.channelTag.equalsIgnoreCase("LA") || AppState.config.channelTag.equalsIgnoreCase("LU")) {
            this.avatarImage.setVisibility(View.INVISIBLE);
        }
        if (AppState.config.channelTag.equalsIgnoreCase("LA") || AppState.config.channelTag.equalsIgnoreCase("LU")) {
            this.fansCountText.setVisibility(View.INVISIBLE);
            this.followingCountText.setVisibility(View.INVISIBLE);
            this.viewersCountText.setVisibility(View.INVISIBLE);
            this.divider1.setVisibility(View.INVISIBLE);
            this.divider2.setVisibility(View.INVISIBLE);
        } else {
            this.fansCountText.setVisibility(View.VISIBLE);
            this.followingCountText.setVisibility(View.VISIBLE);
            this.viewersCountText.setVisibility(View.VISIBLE);
            this.divider1.setVisibility(View.VISIBLE);
            this.divider2.setVisibility(View.VISIBLE);
        }
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.showOkReceiver, new IntentFilter("A_SHOW_OK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.userUpdateReceiver, new IntentFilter("U_DATA_OK"));
    }

    /**
     * Stores the bounds, sizes the card to them, and stacks the panel's pieces top to bottom: info
     * at 0 to 99 dp, the first row at 100 to 150 dp and the second row at 150 to 220 dp, filling
     * slideOffset. The 1 dp gap after the info panel lets cardPanel's own background show as a
     * line.
     */
    public final void layoutViews(int left, int top, int layoutWidth, int layoutHeight) {
        // This runs before screenWidth is read for mode 2 below.
        this.app.updateScreenSize();
        this.posX = left;
        this.posY = top;
        this.width = layoutWidth;
        this.height = layoutHeight;
        this.slideOffset = (int) (APP.density * 220.0f);
        int mode = this.roomSession.mode;
        int column = 1;
        int panelWidth = layoutWidth;
        // Only mode 2 widens the panel to the screen width, and any other mode keeps the given
        // width. A negative width is clamped to 0 next.
        if (mode != 1 && mode == 2) {
            panelWidth = this.app.screenWidth;
        }
        if (panelWidth < 0) {
            panelWidth = 0;
        }
        this.app.getClass();
        APP.setGroupLayout(this, 0, 0, layoutWidth, layoutHeight);
        int infoHeight = (int) (APP.density * 99.0f);
        this.app.getClass();
        APP.setGroupLayout(this.infoPanel, 0, 0, panelWidth, infoHeight);
        this.app.getClass();
        APP.setGroupLayout(this.firstButtonRow, 0, (int) (APP.density * 100.0f), panelWidth, (int) (APP.density * 50.0f));
        // Centers the panel horizontally: a 1080-pixel card with a 1080-pixel panel gives 0. If
        // mode 2 makes the panel wider than the card, the result is negative and the panel
        // overhangs both sides equally.
        int panelLeft = (layoutWidth - panelWidth) / 2;
        this.app.getClass();
        // Both frames are anchored to the card's bottom. At density 2.0, slideOffset is 440, so a
        // 1600-pixel card puts their top at 1160.
        APP.setGroupLayout(this.borderFrame, panelLeft, this.height - this.slideOffset, panelWidth, this.slideOffset);
        this.app.getClass();
        APP.setGroupLayout(this.cardPanel, panelLeft, this.height - this.slideOffset, panelWidth, this.slideOffset);
        this.app.getClass();
        APP.setGroupLayout(this.secondButtonRow, 0, (int) (APP.density * 150.0f), panelWidth, (int) (APP.density * 70.0f));
        int avatarInset = (int) (APP.density * 15.0f);
        int avatarSize = (int) (APP.density * 70.0f);
        this.app.getClass();
        APP.setViewLayout(this.avatarImage, avatarInset, avatarInset, avatarSize, avatarSize);
        int nameRow = (int) (APP.density * 20.0f);
        DrawableFactory.layoutInsetView(panelWidth, (int) (APP.density * 180.0f), this.app, this.nameLabel, (int) (APP.density * 95.0f), nameRow, nameRow);
        this.app.getClass();
        // The role and level badges are 26 by 16 dp, side by side at 95 and 126 dp, 43 dp from the
        // top. The ID line starts at 157 dp, just past the level badge.
        APP.setViewLayout(this.roleLabel, (int) (APP.density * 95.0f), (int) (APP.density * 43.0f), (int) (APP.density * 26.0f), (int) (APP.density * 16.0f));
        this.app.getClass();
        APP.setViewLayout(this.levelLabel, (int) (APP.density * 126.0f), (int) (APP.density * 43.0f), (int) (APP.density * 26.0f), (int) (APP.density * 16.0f));
        this.app.getClass();
        APP.setViewLayout(this.idLabel, (int) (APP.density * 157.0f), (int) (APP.density * 40.0f), layoutWidth - (int) (APP.density * 242.0f), (int) (APP.density * 20.0f));
        // Each count line is measured from its current text and paint, so the texts must already
        // be set, as bindUser does before calling here.
        Layout staticLayout = new StaticLayout(this.fansCountText.getText(), this.fansCountText.getPaint(), panelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        Layout staticLayout2 = new StaticLayout(this.followingCountText.getText(), this.followingCountText.getPaint(), panelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        Layout staticLayout3 = new StaticLayout(this.viewersCountText.getText(), this.viewersCountText.getPaint(), panelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        this.app.getClass();
        APP.setViewLayout(this.fansCountText, (int) (APP.density * 95.0f), (int) (APP.density * 60.0f), (int) staticLayout.getLineWidth(0), (int) (APP.density * 20.0f));
        this.app.getClass();
        // The chain runs: fans at 95 dp, divider1 5 dp after fans, following 5 dp after the 1 dp
        // divider, then the same pattern for divider2 and viewers. At density 1.0 with fans 60 px
        // wide, fans spans 95 to 155, divider1 sits at 160 and following starts at 166.
        APP.setViewLayout(this.divider1, (int) (staticLayout.getLineWidth(0) + APP.density * 100.0f), (int) (APP.density * 65.0f), (int) (APP.density * 1.0f), (int) (APP.density * 10.0f));
        this.app.getClass();
        APP.setViewLayout(this.followingCountText, (int) (staticLayout.getLineWidth(0) + APP.density * 106.0f), (int) (APP.density * 60.0f), (int) staticLayout2.getLineWidth(0), (int) (APP.density * 20.0f));
        this.app.getClass();
        APP.setViewLayout(this.divider2, (int) (staticLayout2.getLineWidth(0) + (staticLayout.getLineWidth(0) + APP.density * 111.0f)), (int) (APP.density * 65.0f), (int) (APP.density * 1.0f), (int) (APP.density * 10.0f));
        this.app.getClass();
        APP.setViewLayout(this.viewersCountText, (int) (staticLayout2.getLineWidth(0) + (staticLayout.getLineWidth(0) + APP.density * 117.0f)), (int) (APP.density * 65.0f), (int) staticLayout3.getLineWidth(0), (int) (APP.density * 20.0f));
        this.app.getClass();
        // followButton is 60 dp wide and starts 75 dp from the panel's right edge, leaving a 15 dp
        // margin that matches the avatar's inset.
        APP.setViewLayout(this.followButton, panelWidth - (int) (APP.density * 75.0f), (int) (APP.density * 15.0f), (int) (APP.density * 60.0f), (int) (APP.density * 35.0f));
        // The first row is split into four equal cells. micOn, micOff and agree all share the
        // last cell, and bindUser shows at most one of micOn and micOff.
        int quarterWidth = panelWidth / 4;
        this.app.getClass();
        APP.setViewLayout(this.viewButton, quarterWidth * 0, (int) (APP.density * 0.0f), quarterWidth, (int) (APP.density * 50.0f));
        this.app.getClass();
        APP.setViewLayout(this.volumeButton, quarterWidth * 1, (int) (APP.density * 0.0f), quarterWidth, (int) (APP.density * 50.0f));
        this.app.getClass();
        APP.setViewLayout(this.declineButton, quarterWidth * 2, (int) (APP.density * 0.0f), quarterWidth, (int) (APP.density * 50.0f));
        // Integer division can leave up to 3 pixels unused. For example, a 1081-pixel panel gives
        // 270-pixel cells, so the last cell starts at 810.
        int lastQuarter = quarterWidth * 3;
        this.app.getClass();
        APP.setViewLayout(this.micOnButton, lastQuarter, (int) (APP.density * 0.0f), quarterWidth, (int) (APP.density * 50.0f));
        this.app.getClass();
        APP.setViewLayout(this.micOffButton, lastQuarter, (int) (APP.density * 0.0f), quarterWidth, (int) (APP.density * 50.0f));
        this.app.getClass();
        APP.setViewLayout(this.agreeButton, lastQuarter, (int) (APP.density * 0.0f), quarterWidth, (int) (APP.density * 50.0f));
        String channel = AppState.config.channelTag;
        int columns;
        // Columns per channel: LA gives 1 for the user matching stickHelper.nickname and 3
        // otherwise, LU always gives 2, and any other channel gives 4 for that user and 3
        // otherwise.
        if (channel.equalsIgnoreCase("LA")) {
            columns = this.userId.equalsIgnoreCase(this.roomSession.stickHelper.nickname) ? 1 : 3;
        } else if (channel.equalsIgnoreCase("LU")) {
            this.userId.equalsIgnoreCase(this.roomSession.stickHelper.nickname);
            columns = 2;
        } else {
            columns = this.userId.equalsIgnoreCase(this.roomSession.stickHelper.nickname) ? 4 : 3;
        }
        int cellWidth = panelWidth / columns;
        // The matching user gets profile in cell 0 and placement continues from cell 1. Anyone
        // else starts at cell 0 with profile hidden.
        if (this.userId.equalsIgnoreCase(this.roomSession.stickHelper.nickname)) {
            this.app.getClass();
            APP.setViewLayout(this.profileButton, cellWidth * 0, (int) (APP.density * 0.0f), cellWidth, (int) (APP.density * 50.0f));
            this.profileButton.setVisibility(View.VISIBLE);
        } else {
            this.profileButton.setVisibility(View.INVISIBLE);
            column = 0;
        }
        // Each placement below takes the next free cell and advances column, so the block order is
        // the buttons' left-to-right order. For example, LA for another user places kick, mute and
        // reply in cells 0 to 2, LU for another user places kick and reply, and LA or LU for the
        // matching user places only profile.
        if (!channel.equalsIgnoreCase("LA") && !channel.equalsIgnoreCase("LU")) {
            this.app.getClass();
            APP.setViewLayout(this.reportButton, cellWidth * column, (int) (APP.density * 0.0f), cellWidth, (int) (APP.density * 50.0f));
            column++;
        }
        if (!channel.equalsIgnoreCase("LA") && !channel.equalsIgnoreCase("LU")) {
            this.app.getClass();
            APP.setViewLayout(this.blockButton, cellWidth * column, (int) (APP.density * 0.0f), cellWidth, (int) (APP.density * 50.0f));
            column++;
        }
        if ((channel.equalsIgnoreCase("LA") || channel.equalsIgnoreCase("LU")) && !this.userId.equalsIgnoreCase(this.roomSession.stickHelper.nickname)) {
            this.app.getClass();
            APP.setViewLayout(this.kickButton, cellWidth * column, (int) (APP.density * 0.0f), cellWidth, (int) (APP.density * 50.0f));
            column++;
        }
        if (channel.equalsIgnoreCase("LA") && !this.userId.equalsIgnoreCase(this.roomSession.stickHelper.nickname)) {
            this.app.getClass();
            APP.setViewLayout(this.muteButton, cellWidth * column, (int) (APP.density * 0.0f), cellWidth, (int) (APP.density * 50.0f));
            column++;
        }
        if (!channel.equalsIgnoreCase("LA") && !channel.equalsIgnoreCase("LU")) {
            int viewCount = this.roomSession.stickHelper.viewCount;
            // The manage slot needs the session's viewCount to be at least 200 and also higher
            // than the viewed user's roleLevel. The per-channel visibility block further down
            // applies the same check.
            if (viewCount >= 200 && viewCount > this.roleLevel) {
                this.manageButton.setVisibility(View.VISIBLE);
                this.app.getClass();
                APP.setViewLayout(this.manageButton, cellWidth * column, (int) (APP.density * 0.0f), cellWidth, (int) (APP.density * 50.0f));
                column++;
            } else {
                this.manageButton.setVisibility(View.INVISIBLE);
            }
        }
        // Example for any other channel, the matching user and a 1080-pixel panel: cells are 270
        // wide, with profile at 0, report at 270, block at 540, and reply at 810 when manage gets
        // no cell.
        if (!channel.equalsIgnoreCase("LA") && !channel.equalsIgnoreCase("LU")) {
            this.app.getClass();
            APP.setViewLayout(this.replyButton, cellWidth * column, (int) (APP.density * 0.0f), cellWidth, (int) (APP.density * 50.0f));
            column++;
        } else if (!this.userId.equalsIgnoreCase(this.roomSession.stickHelper.nickname)) {
            this.app.getClass();
            APP.setViewLayout(this.replyButton, cellWidth * column, (int) (APP.density * 0.0f), cellWidth, (int) (APP.density * 50.0f));
            column++;
        }
        if (!channel.equalsIgnoreCase("LA") && !channel.equalsIgnoreCase("LU")) {
            // Gift needs the viewed user's roleLevel to be at least 200. It takes the cell after
            // reply, and column is not advanced because nothing is placed after it.
            if (this.roleLevel >= 200) {
                this.giftButton.setVisibility(View.VISIBLE);
                this.app.getClass();
                APP.setViewLayout(this.giftButton, column * cellWidth, (int) (0.0f * APP.density), cellWidth, (int) (APP.density * 50.0f));
            } else {
                this.giftButton.setVisibility(View.INVISIBLE);
            }
        }
        // This visibility pass runs after the slot placement and is decided by channel, except
        // that manage also repeats the role check above.
        if (!channel.equalsIgnoreCase("LA") && !channel.equalsIgnoreCase("LU")) {
            this.reportButton.setVisibility(View.VISIBLE);
        } else {
            this.reportButton.setVisibility(View.INVISIBLE);
        }
        if (!channel.equalsIgnoreCase("LA") && !channel.equalsIgnoreCase("LU")) {
            this.blockButton.setVisibility(View.VISIBLE);
        } else {
            this.blockButton.setVisibility(View.INVISIBLE);
        }
        if (!channel.equalsIgnoreCase("LA") && !channel.equalsIgnoreCase("LU")) {
            // 0 and 4 are the values of View.VISIBLE and View.INVISIBLE.
            this.manageButton.setVisibility(this.roomSession.stickHelper.viewCount >= 200 && this.roomSession.stickHelper.viewCount > this.roleLevel ? 0 : 4);
        } else {
            this.manageButton.setVisibility(View.INVISIBLE);
        }
        // Kick, mute and reply are visible only for LA, so under LU kick and reply keep the cells
        // assigned above but stay hidden.
        if (channel.equalsIgnoreCase("LA")) {
            this.kickButton.setVisibility(View.VISIBLE);
        } else {
            this.kickButton.setVisibility(View.INVISIBLE);
        }
        if (channel.equalsIgnoreCase("LA")) {
            this.muteButton.setVisibility(View.VISIBLE);
        } else {
            this.muteButton.setVisibility(View.INVISIBLE);
        }
        if (channel.equalsIgnoreCase("LA")) {
            this.replyButton.setVisibility(View.VISIBLE);
        } else {
            this.replyButton.setVisibility(View.INVISIBLE);
        }
        // The LU branch inside this block can never run, because the outer condition already
        // excludes LU. Non-LA/LU channels show the gift button only where the slot placement gave
        // it a cell.
        if (!channel.equalsIgnoreCase("LA") && !channel.equalsIgnoreCase("LU")) {
            if (channel.equalsIgnoreCase("LU")) {
                if (this.userId.equalsIgnoreCase(this.roomSession.stickHelper.nickname)) {
                    this.giftButton.setVisibility(View.INVISIBLE);
                }
            } else {
                this.giftButton.setVisibility(this.roleLevel >= 200 ? 0 : 4);
            }
        } else {
            this.giftButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shown only while liveState is 99. The first pendingMessages entry whose key equals userId
     * supplies minAge: 1 gives the off icon with the mute label, and 0 gives the on icon with the
     * sound-on label. With no matching entry, or any other value, the button stays visible with
     * whatever icon and label it last had.
     */
    public final void updateVolumeButton() {
        if (this.liveState != 99) {
            this.volumeButton.setVisibility(View.INVISIBLE);
            return;
        }
        this.volumeButton.setVisibility(View.VISIBLE);
        int audioState = -1;
        for (int index = 0; index < this.roomSession.stickHelper.pendingMessages.size(); index++) {
            if (((RoomInfo) this.roomSession.stickHelper.pendingMessages.get(index)).key.equalsIgnoreCase(this.userId)) {
                audioState = ((RoomInfo) this.roomSession.stickHelper.pendingMessages.get(index)).minAge;
                break;
            }
        }
        if (audioState == 1) {
            styleSmallButton(this.volumeButton, R.drawable.v_volume_b_off, AppState.config.retryCount != 1 ? "靜音" : "静音", -8355712);
            this.volumeButton.setVisibility(View.VISIBLE);
        } else if (audioState == 0) {
            styleSmallButton(this.volumeButton, R.drawable.v_volume_b_on, AppState.config.retryCount != 1 ? "開聲音" : "开声音", -8355712);
            this.volumeButton.setVisibility(View.VISIBLE);
        } else {
            this.volumeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * LA hides the button and returns. LU shows it only for a roleLevel of 250 or more, and other
     * channels leave its visibility unchanged. In both non-LA cases the button is then restyled:
     * the add text in the first color when stickHelper.aid is not found, or the followed text in
     * the second color when it is.
     */
    public final void updateFollowButton() {
        AppConfig config = AppState.config;
        if (config.channelTag.equalsIgnoreCase("LA")) {
            this.followButton.setVisibility(View.INVISIBLE);
            return;
        }
        String channel = config.channelTag;
        if (channel.equalsIgnoreCase("LU")) {
            if (this.roleLevel >= 250) {
                this.followButton.setVisibility(View.VISIBLE);
            } else {
                this.followButton.setVisibility(View.INVISIBLE);
            }
        }
        // look up whether the room's host is already followed
        int followIndex = -1;
        // LU searches AppState.filters by UserEntry.name, and every other channel searches
        // AppState.rooms by RoomInfo.key. Both compare ignoring case and stop at the first hit.
        if (channel.equalsIgnoreCase("LU")) {
            for (int index = 0; index < AppState.filters.size(); index++) {
                if (((UserEntry) AppState.filters.get(index)).name.equalsIgnoreCase(this.roomSession.stickHelper.aid)) {
                    followIndex = index;
                    break;
                }
            }
        } else {
            for (int index = 0; index < AppState.rooms.size(); index++) {
                if (((RoomInfo) AppState.rooms.get(index)).key.equalsIgnoreCase(this.roomSession.stickHelper.aid)) {
                    followIndex = index;
                    break;
                }
            }
        }
        if (followIndex == -1) {
            styleButton(this.followButton, AppState.config.retryCount != 1 ? "加追蹤" : "加关注", 14, -14523418);
        } else {
            styleButton(this.followButton, AppState.config.retryCount != 1 ? "已追蹤" : "已关注", 14, -6710887);
        }
    }

    /**
     * Maps roleLevel to a badge by descending thresholds: 250 and up, 200, 150 and 100 each get
     * their own text and color. Levels 50 to 99 and 1 to 49 share one text and color, -9 gets its
     * own, and anything else, including 0 and -99, falls to the last case. For example, 180 takes
     * the 150 branch.
     */
    public final void updateRoleLabel() {
        String text;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(APP.density * 2.0f);
        int role = this.roleLevel;
        if (role >= 250) {
            gradientDrawable.setColor(-6810957);
            text = "主持";
        } else if (role >= 200) {
            gradientDrawable.setColor(-4248819);
            text = "副主";
        } else if (role >= 150) {
            text = AppState.config.retryCount != 1 ? "守麥" : "守麦";
            gradientDrawable.setColor(-2593536);
        } else if (role >= 100) {
            gradientDrawable.setColor(-14046179);
            text = "管理";
        } else if (role >= 50) {
            text = AppState.config.retryCount != 1 ? "會員" : "会员";
            gradientDrawable.setColor(-16748604);
        } else if (role >= 1) {
            text = AppState.config.retryCount != 1 ? "會員" : "会员";
            gradientDrawable.setColor(-16748604);
        } else if (role == -9) {
            gradientDrawable.setColor(-13421773);
            text = "黑名";
        } else {
            text = AppState.config.retryCount != 1 ? "訪客" : "访客";
            gradientDrawable.setColor(-10066330);
        }
        // -99 hides the badge, but its text and background are still set from the final branch.
        if (this.roleLevel == -99) {
            this.roleLabel.setVisibility(View.INVISIBLE);
        } else {
            this.roleLabel.setVisibility(View.VISIBLE);
        }
        this.roleLabel.setText(text);
        this.roleLabel.setBackground(gradientDrawable);
    }

    /**
     * Levels 250 and up show "主", and every level from 10 to 249 shows "10". Levels 1 to 9 show
     * their own digit with their own color, and -1 shows "隱". Anything else, such as 0, -5 or -99,
     * shows "0"; for example, level 37 shows "10".
     */
    public final void updateLevelLabel() {
        String text;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(APP.density * 2.0f);
        if (this.viewerLevel >= 250) {
            gradientDrawable.setColor(-6810957);
            text = "主";
        } else if (this.viewerLevel >= 10) {
            gradientDrawable.setColor(-61116);
            text = "10";
        } else if (this.viewerLevel == 9) {
            gradientDrawable.setColor(-56815);
            text = "9";
        } else if (this.viewerLevel == 8) {
            gradientDrawable.setColor(-48111);
            text = "8";
        } else if (this.viewerLevel == 7) {
            gradientDrawable.setColor(-35055);
            text = "7";
        } else if (this.viewerLevel == 6) {
            gradientDrawable.setColor(-1140480);
            text = "6";
        } else if (this.viewerLevel == 5) {
            gradientDrawable.setColor(-7816448);
            text = "5";
        } else if (this.viewerLevel == 4) {
            gradientDrawable.setColor(-13382554);
            text = "4";
        } else if (this.viewerLevel == 3) {
            gradientDrawable.setColor(-14496615);
            text = "3";
        } else if (this.viewerLevel == 2) {
            gradientDrawable.setColor(-14500916);
            text = "2";
        } else if (this.viewerLevel == 1) {
            gradientDrawable.setColor(-14500882);
            text = "1";
        } else if (this.viewerLevel == -1) {
            gradientDrawable.setColor(-12303292);
            text = "隱";
        } else {
            gradientDrawable.setColor(-8355712);
            text = "0";
        }
        // -99 hides this badge the same way updateRoleLabel treats a roleLevel of -99.
        if (this.viewerLevel == -99) {
            this.levelLabel.setVisibility(View.INVISIBLE);
        } else {
            this.levelLabel.setVisibility(View.VISIBLE);
        }
        this.levelLabel.setText(text);
        this.levelLabel.setBackground(gradientDrawable);
    }

    /**
     * Follows the same pattern as updateVolumeButton but reads maxAge instead: 1 gives the off
     * play icon with 關視訊, and 0 gives the on icon with 開視訊. Any other value leaves the last style
     * in place.
     */
    public final void updateViewButton() {
        if (this.liveState != 99) {
            this.viewButton.setVisibility(View.INVISIBLE);
            return;
        }
        this.viewButton.setVisibility(View.VISIBLE);
        int videoState = -1;
        // Only key is compared, so the first entry with this ID is used even when its title
        // differs from the bound name.
        for (int index = 0; index < this.roomSession.stickHelper.pendingMessages.size(); index++) {
            if (((RoomInfo) this.roomSession.stickHelper.pendingMessages.get(index)).key.equalsIgnoreCase(this.userId)) {
                videoState = ((RoomInfo) this.roomSession.stickHelper.pendingMessages.get(index)).maxAge;
                break;
            }
        }
        if (videoState == 1) {
            styleSmallButton(this.viewButton, R.drawable.v_play_b_off, AppState.config.retryCount != 1 ? "關視訊" : "关视讯", -8355712);
            this.viewButton.setVisibility(View.VISIBLE);
        } else if (videoState == 0) {
            styleSmallButton(this.viewButton, R.drawable.v_play_b_on, AppState.config.retryCount != 1 ? "開視訊" : "开视讯", -8355712);
            this.viewButton.setVisibility(View.VISIBLE);
        } else {
            this.viewButton.setVisibility(View.VISIBLE);
        }
    }
}
