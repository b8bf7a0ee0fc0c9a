/*
 * Builds a sliding settings panel over a video play view and keeps its buttons in step with the
 * shared AppState.config. The constructor creates every child view once, picks label variants from
 * config.retryCount, and registers a local broadcast receiver for camera-state changes. showPanel
 * attaches the click listeners, syncs check boxes and button states from config, moves this view
 * into the active slot's playView, and calls layoutPanel to place each child in pixels computed
 * from APP.density and the play view size; the panel then slides up, and hidePanel slides it back
 * down. layoutPanel reads currentRoom.playView, so currentRoom must be set first. updateJoinButton
 * also sends a StreamSlot as a local broadcast, under an action chosen by config.region.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.sdk.IntentFactory;
import app.chatui.ChatStickView;
import app.chatui.DrawableFactory;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.model.StreamSlot;
import app.connectivity.ActionReceiver;
import app.ui2.GradientShaderFactory;

import com.chat.uuchat.R;
import com.zego.ve.d_2;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._PLAY.U_PLAY;

/**
 * Absolute-layout container whose children are positioned explicitly through APP.setGroupLayout
 * and APP.setViewLayout in layoutPanel, not by measure passes.
 */
public final class StreamControlView extends AbsoluteLayout_V1 {
    /**
     * Copied from currentRoom.playView.width and height at the start of layoutPanel; every x, y
     * and width in the layout is derived from these two values.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    /**
     * Set to 1 when showPanel starts the slide-in and to 0 as soon as hidePanel starts the
     * slide-out, before that animation finishes.
     */
    public int panelState = 0;
    /**
     * Pixel height of the sliding panel, recomputed in layoutPanel as 235 dp times APP.density; it
     * is also the distance both slide animations travel.
     */
    public int panelHeight = 0;
    public TextView enterExitText = null;
    /**
     * Index passed to app.pageManager.getSlot to find currentRoom, and copied into
     * StreamSlot.chatNo before each broadcast in updateJoinButton. The default -1 stays until
     * outside code assigns it.
     */
    public int streamIndex = -1;
    /**
     * Refreshed from pageManager by showPanel, hidePanel and updateJoinButton. layoutPanel and
     * updateJoinButton dereference it without a null check, so they rely on showPanel's early
     * return when it is null.
     */
    public ChatStickView currentRoom = null;

    /**
     * Each listener is built with this view and its own integer code. Creating them here is not
     * enough: showPanel attaches them to their views on every call.
     */
    public final ToolbarClickListener beautyClick = new ToolbarClickListener(this, 8);
    public final ToolbarClickListener micClick = new ToolbarClickListener(this, 9);
    public final ToolbarClickListener overlayClick = new ToolbarClickListener(this, 11);
    public final ToolbarClickListener panelClick = new ToolbarClickListener(this, 12);
    public final ToolbarClickListener joinClick = new ToolbarClickListener(this, 14);
    /**
     * Registered in the constructor through LocalBroadcastManager for the "CHANGE_CAM_STAT_ACTION"
     * action, so it only receives broadcasts sent inside this app process.
     */
    public final ActionReceiver cameraStatReceiver = new ActionReceiver(17, this);
    public final ToolbarClickListener flashClick = new ToolbarClickListener(this, 15);
    public final ToolbarClickListener cameraClick = new ToolbarClickListener(this, 0);
    public final ToolbarClickListener filterClick = new ToolbarClickListener(this, 1);

    /**
     * Captured from APP.instance once at construction; its pageManager is the only source of
     * currentRoom and of the active slot.
     */
    public final APP app;
    /**
     * The full-size layer under the panel. layoutPanel gives it the whole video area and a shader
     * background, and showPanel attaches overlayClick to it.
     */
    public AbsoluteLayout_V1 overlayLayer;
    public AbsoluteLayout_V1 bgLayer;
    /**
     * The part that slides: both animations run on this child rather than on the whole view, so
     * the overlay stays in place while the panel moves.
     */
    public AbsoluteLayout_V1 panel;
    public AbsoluteLayout_V1 controlRow;
    public AbsoluteLayout_V1 topBar;
    public ImageView giftIcon;
    public TextView coinCount;
    public Button joinButton;
    public AbsoluteLayout_V1 topDivider;
    public Button beautyButton;
    public AbsoluteLayout_V1 beautyDivider;
    public Button micButton;
    public AbsoluteLayout_V1 micDivider;
    public Button flashButton;
    public AbsoluteLayout_V1 flashDivider;
    public Button cameraButton;
    public AbsoluteLayout_V1 cameraDivider;
    public Button textSizeButton;
    public AbsoluteLayout_V1 textSizeDivider;
    public Button translateButton;
    public AbsoluteLayout_V1 translateDivider;
    public Button textBgButton;
    public AbsoluteLayout_V1 textBgDivider;
    public AbsoluteLayout_V1 bottomDivider;
    public Button filterButton0;
    public Button filterButton1;
    public Button filterButton2;
    public Button filterButton3;
    public Button filterButton4;
    public Button filterButton5;
    public Button skinButton;
    public AbsoluteLayout_V1 skinDivider;
    public Button shapeButton;
    public AbsoluteLayout_V1 shapeDivider;
    public Button filterEffectButton;
    public AbsoluteLayout_V1 filterEffectDivider;
    public TextView enterExitText2;
    public CheckBox enterExitCheck;
    public AbsoluteLayout_V1 enterExitDivider;
    public AbsoluteLayout_V1 roomHintDivider;
    public TextView roomHintText;
    public CheckBox roomHintCheck;
    public AbsoluteLayout_V1 roomHintBottomDivider;

    /**
     * These six are final but assigned in the constructor rather than at their declarations, so
     * the constructor must assign each of them exactly once.
     */
    public final ToolbarClickListener translateClick;
    public final ToolbarClickListener textSizeClick;
    public final ToolbarClickListener textBgClick;
    public final ToolbarClickListener skinClick;
    public final ToolbarClickListener shapeClick;
    public final ToolbarClickListener filterEffectClick;

    /**
     * Styles one of the six numbered filter buttons. The index is stored as the view tag, and
     * showPanel gives all six the same filterClick listener, so the tag is the per-button value
     * that listener can read.
     */
    public static void setupFilterButton(Button button, int index, String label) {
        button.setTag(index);
        button.setText(label);
        button.setPadding(0, 0, 0, 0);
        // -1 is opaque white as an ARGB int; gravity 17 is Gravity.CENTER.
        button.setTextColor(-1);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        button.setGravity(17);
        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(button);
        }
    }

    /**
     * Creates the whole view tree once and leaves it hidden. Positions and sizes are not set here;
     * they come from layoutPanel, which runs only once showPanel has found a room.
     */
    public StreamControlView(Context context) {
        super(context);
        // The two check-box listeners use codes 0 and 1 and are attached right away. As a result,
        // any later setChecked that flips a box notifies them.
        ToggleCheckListener enterExitListener = new ToggleCheckListener(this, 0);
        ToggleCheckListener roomHintListener = new ToggleCheckListener(this, 1);
        translateClick = new ToolbarClickListener(this, 2);
        textSizeClick = new ToolbarClickListener(this, 3);
        textBgClick = new ToolbarClickListener(this, 4);
        skinClick = new ToolbarClickListener(this, 5);
        shapeClick = new ToolbarClickListener(this, 6);
        filterEffectClick = new ToolbarClickListener(this, 7);
        this.app = APP.instance;
        // Stays invisible until showPanel has a room to attach to; a failed showPanel leaves it
        // hidden.
        setVisibility(View.INVISIBLE);
        setBackgroundColor(Color.TRANSPARENT);

        // The alpha byte of 0x00FF0000 is zero, so this layer starts fully transparent.
        // layoutPanel later replaces its background with a shader-filled PaintDrawable.
        AbsoluteLayout_V1 overlay = new AbsoluteLayout_V1(getContext());
        overlay.setBackgroundColor(0x00FF0000);
        // Children are added in the order overlay, bgLayer, panel, so the panel draws above the
        // overlay wherever they overlap.
        addView(overlay);
        overlayLayer = overlay;

        AbsoluteLayout_V1 bgLayer = new AbsoluteLayout_V1(getContext());
        bgLayer.setBackgroundColor(Color.TRANSPARENT);
        addView(bgLayer);
        this.bgLayer = bgLayer;

        AbsoluteLayout_V1 panel = new AbsoluteLayout_V1(getContext());
        panel.setBackgroundColor(-1);
        addView(panel);
        this.panel = panel;

        // controlRow is added to panel after topBar. layoutPanel puts it directly below the 45 dp
        // top bar, so the two do not overlap.
        AbsoluteLayout_V1 controlRow = new AbsoluteLayout_V1(getContext());
        controlRow.setBackgroundColor(-1);

        AbsoluteLayout_V1 topBar = new AbsoluteLayout_V1(getContext());
        topBar.setBackgroundColor(0xFFF5F5F5);
        panel.addView(topBar);
        panel.addView(controlRow);
        this.topBar = topBar;
        this.controlRow = controlRow;

        ImageView giftIcon = new ImageView(getContext());
        giftIcon.setImageResource(R.drawable.form_gift);
        this.giftIcon = giftIcon;

        // The initial text matters for layout. layoutPanel measures coinCount before its final
        // updateCoinCount call, so the first layout takes its width from this string, and each
        // later layout takes it from the previous value.
        TextView coinCount = new TextView(getContext());
        coinCount.setText("999,999");
        coinCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        coinCount.setTextColor(-10066330);
        this.coinCount = coinCount;

        Button joinButton = new Button(getContext());
        joinButton.setTextColor(-1);
        joinButton.setBackgroundColor(-14523418);
        // config.retryCount selects the label variant throughout the constructor. A value of 1
        // takes the innermost else branch, and every other value takes one of the first two. For
        // this button all three branches set the same text.
        AppConfig config = AppState.config;
        int retry = config.retryCount;
        if (retry != 1) {
            if (retry != 2) {
                joinButton.setText("加入");
            } else {
                joinButton.setText("加入");
            }
        } else {
            joinButton.setText("加入");
        }

        // Read once and reused for each of the API 21+ calls made on the buttons below.
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 21) {
            d_2.x(joinButton);
        }

        // One-pixel-high strip that layoutPanel places at 44 dp, along the bottom edge of the 45
        // dp top bar.
        AbsoluteLayout_V1 topDivider = new AbsoluteLayout_V1(getContext());
        topDivider.setBackgroundColor(-1644826);
        this.topDivider = topDivider;

        topBar.addView(giftIcon);
        topBar.addView(coinCount);
        topBar.addView(joinButton);
        topBar.addView(topDivider);
        this.joinButton = joinButton;

        Button beautyButton = new Button(getContext());
        // styleIconButton runs before setText: it sets the icon, text colours, 10 dp text size and
        // padding, and leaves the text itself to the branches below.
        styleIconButton(beautyButton, R.drawable.v_play_b_off, R.drawable.v_play_b_on);
        retry = config.retryCount;
        if (retry != 1) {
            if (retry != 2) {
                beautyButton.setText("鏡頭");
            } else {
                beautyButton.setText("鏡頭");
            }
        } else {
            beautyButton.setText("镜头");
        }
        if (apiLevel >= 21) {
            d_2.x(beautyButton);
        }
        AbsoluteLayout_V1 beautyDivider = new AbsoluteLayout_V1(getContext());
        beautyDivider.setBackgroundColor(-986896);
        this.beautyButton = beautyButton;
        this.beautyDivider = beautyDivider;
        controlRow.addView(beautyButton);
        controlRow.addView(beautyDivider);

        Button micButton = new Button(getContext());
        styleIconButton(micButton, R.drawable.v_mic_b_off, R.drawable.v_mic_b_on);
        retry = config.retryCount;
        if (retry != 1) {
            if (retry != 2) {
                micButton.setText("麥克風");
            } else {
                micButton.setText("麥克風");
            }
        } else {
            micButton.setText("麦克风");
        }
        if (apiLevel >= 21) {
            d_2.x(micButton);
        }
        AbsoluteLayout_V1 micDivider = new AbsoluteLayout_V1(getContext());
        micDivider.setBackgroundColor(-986896);
        this.micButton = micButton;
        this.micDivider = micDivider;
        controlRow.addView(micButton);
        controlRow.addView(micDivider);

        Button flashButton = new Button(getContext());
        styleIconButton(flashButton, R.drawable.v_flash_b_off, R.drawable.v_flash_b_on);
        retry = config.retryCount;
        if (retry != 1) {
            if (retry != 2) {
                flashButton.setText("閃光燈");
            } else {
                flashButton.setText("閃光燈");
            }
        } else {
            flashButton.setText("闪光灯");
        }
        if (apiLevel >= 21) {
            d_2.x(flashButton);
        }
        // The flash button and its divider start hidden. Only layoutPanel's mode-1, non-"LA"
        // branch makes them visible, and its other non-"LA" branch hides them again.
        flashButton.setVisibility(View.INVISIBLE);
        AbsoluteLayout_V1 flashDivider = new AbsoluteLayout_V1(getContext());
        flashDivider.setBackgroundColor(-986896);
        flashDivider.setVisibility(View.INVISIBLE);
        this.flashButton = flashButton;
        this.flashDivider = flashDivider;
        controlRow.addView(flashButton);
        controlRow.addView(flashDivider);

        Button cameraButton = new Button(getContext());
        // The same drawable serves both states, so selection does not change the icon. Because of
        // the tint list in styleIconButton, only the disabled state (see updateCameraState)
        // changes its colour.
        styleIconButton(cameraButton, R.drawable.v_front_camera_b, R.drawable.v_front_camera_b);
        retry = config.retryCount;
        if (retry != 1) {
            if (retry != 2) {
                cameraButton.setText("翻轉");
            } else {
                cameraButton.setText("翻轉");
            }
        } else {
            cameraButton.setText("翻转");
        }
        if (apiLevel >= 21) {
            d_2.x(cameraButton);
        }
        AbsoluteLayout_V1 cameraDivider = new AbsoluteLayout_V1(getContext());
        cameraDivider.setBackgroundColor(-986896);
        this.cameraButton = cameraButton;
        this.cameraDivider = cameraDivider;
        controlRow.addView(cameraButton);
        controlRow.addView(cameraDivider);

        // Starts with the increase icon; updateTextSizeState restyles it from config.heartbeatSec
        // on every layout.
        Button textSizeButton = new Button(getContext());
        styleIconButton(textSizeButton, R.drawable.v_text_size_increase, R.drawable.v_text_size_increase);
        retry = config.retryCount;
        if (retry != 1) {
            if (retry != 2) {
                textSizeButton.setText("字型放大");
            } else {
                textSizeButton.setText("字型放大");
            }
        } else {
            textSizeButton.setText("字型放大");
        }
        if (apiLevel >= 21) {
            d_2.x(textSizeButton);
        }
        AbsoluteLayout_V1 textSizeDivider = new AbsoluteLayout_V1(getContext());
        textSizeDivider.setBackgroundColor(-986896);
        this.textSizeButton = textSizeButton;
        this.textSizeDivider = textSizeDivider;
        controlRow.addView(textSizeButton);
        controlRow.addView(textSizeDivider);

        Button translateButton = new Button(getContext());
        styleIconButton(translateButton, R.drawable.v_translate, R.drawable.v_translate);
        retry = config.retryCount;
        if (retry != 1) {
            if (retry != 2) {
                translateButton.setText("翻譯設定");
            } else {
                translateButton.setText("翻譯設定");
            }
        } else {
            translateButton.setText("翻译设定");
        }
        if (apiLevel >= 21) {
            d_2.x(translateButton);
        }
        AbsoluteLayout_V1 translateDivider = new AbsoluteLayout_V1(getContext());
        translateDivider.setBackgroundColor(-986896);
        this.translateButton = translateButton;
        this.translateDivider = translateDivider;
        controlRow.addView(translateButton);
        controlRow.addView(translateDivider);

        Button textBgButton = new Button(getContext());
        // Starts with the "off" icon; updateTextBgState restyles it from config.pollSec on every
        // layout.
        styleIconButton(textBgButton, R.drawable.v_text_bg_off, R.drawable.v_text_bg_off);
        retry = config.retryCount;
        if (retry != 1) {
            if (retry != 2) {
                textBgButton.setText("文字背景");
            } else {
                textBgButton.setText("文字背景");
            }
        } else {
            textBgButton.setText("文字背景");
        }
        if (apiLevel >= 21) {
            d_2.x(textBgButton);
        }
        AbsoluteLayout_V1 textBgDivider = new AbsoluteLayout_V1(getContext());
        textBgDivider.setBackgroundColor(-986896);
        this.textBgButton = textBgButton;
        this.textBgDivider = textBgDivider;
        controlRow.addView(textBgButton);
        controlRow.addView(textBgDivider);

        // Horizontal line that layoutPanel places at 49 dp inside controlRow, along the bottom of
        // the first 50 dp button row.
        AbsoluteLayout_V1 bottomDivider = new AbsoluteLayout_V1(getContext());
        bottomDivider.setBackgroundColor(-986896);
        this.bottomDivider = bottomDivider;
        controlRow.addView(bottomDivider);

        TextView enterExitText = new TextView(getContext());
        // -16777216 is opaque black as an ARGB int.
        enterExitText.setTextColor(-16777216);
        enterExitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        enterExitText.setGravity(17);
        retry = config.retryCount;
        if (retry != 1) {
            if (retry != 2) {
                enterExitText.setText("美肌");
            } else {
                enterExitText.setText("美肌");
            }
        } else {
            enterExitText.setText("美肌");
        }
        this.enterExitText = enterExitText;

        // The six numbered buttons are stored with tags 0 to 5. Only button 0's label depends on
        // retryCount (1 picks the second variant), and updateFilterBackgrounds colours them from
        // config.timeoutSec.
        Button filterButton0 = new Button(getContext());
        String filterLabel0 = config.retryCount != 1 ? "無" : "无";
        setupFilterButton(filterButton0, 0, filterLabel0);
        Button filterButton1 = new Button(getContext());
        setupFilterButton(filterButton1, 1, "1");
        Button filterButton2 = new Button(getContext());
        setupFilterButton(filterButton2, 2, "2");
        Button filterButton3 = new Button(getContext());
        setupFilterButton(filterButton3, 3, "3");
        Button filterButton4 = new Button(getContext());
        setupFilterButton(filterButton4, 4, "4");
        Button filterButton5 = new Button(getContext());
        setupFilterButton(filterButton5, 5, "5");
        this.filterButton0 = filterButton0;
        this.filterButton1 = filterButton1;
        this.filterButton2 = filterButton2;
        this.filterButton3 = filterButton3;
        this.filterButton4 = filterButton4;
        this.filterButton5 = filterButton5;

        // styleLeftIconButton puts the icon to the left of the text. layoutPanel relies on this:
        // it reads getCompoundDrawables()[0], the left drawable, to centre icon and text in a
        // column.
        Button skinButton = new Button(getContext());
        styleLeftIconButton(skinButton, R.drawable.v_skin, R.drawable.v_skin);
        retry = config.retryCount;
        if (retry != 1) {
            if (retry != 2) {
                skinButton.setText("美膚");
            } else {
                skinButton.setText("美膚");
            }
        } else {
            skinButton.setText("美膚");
        }
        if (apiLevel >= 21) {
            d_2.x(skinButton);
        }
        AbsoluteLayout_V1 skinDivider = new AbsoluteLayout_V1(getContext());
        skinDivider.setBackgroundColor(-986896);
        this.skinButton = skinButton;
        this.skinDivider = skinDivider;
        controlRow.addView(skinButton);
        controlRow.addView(skinDivider);

        Button shapeButton = new Button(getContext());
        styleLeftIconButton(shapeButton, R.drawable.v_shap, R.drawable.v_shap);
        retry = config.retryCount;
        if (retry != 1) {
            if (retry != 2) {
                shapeButton.setText("美型");
            } else {
                shapeButton.setText("美型");
            }
        } else {
            shapeButton.setText("美型");
        }
        if (apiLevel >= 21) {
            d_2.x(shapeButton);
        }
        AbsoluteLayout_V1 shapeDivider = new AbsoluteLayout_V1(getContext());
        shapeDivider.setBackgroundColor(-986896);
        this.shapeButton = shapeButton;
        this.shapeDivider = shapeDivider;
        controlRow.addView(shapeButton);
        controlRow.addView(shapeDivider);

        Button filterEffectButton = new Button(getContext());
        styleLeftIconButton(filterEffectButton, R.drawable.v_filter, R.drawable.v_filter);
        retry = config.retryCount;
        if (retry != 1) {
            if (retry != 2) {
                filterEffectButton.setText("濾鏡");
            } else {
                filterEffectButton.setText("濾鏡");
            }
        } else {
            filterEffectButton.setText("滤镜");
        }
        if (apiLevel >= 21) {
            d_2.x(filterEffectButton);
        }
        AbsoluteLayout_V1 filterEffectDivider = new AbsoluteLayout_V1(getContext());
        filterEffectDivider.setBackgroundColor(-986896);
        this.filterEffectButton = filterEffectButton;
        this.filterEffectDivider = filterEffectDivider;
        // In this pair the divider is added before its button, the reverse of the other pairs;
        // layoutPanel still places the divider just left of the button's column start.
        controlRow.addView(filterEffectDivider);
        controlRow.addView(filterEffectButton);

        TextView enterExitText2 = new TextView(getContext());
        enterExitText2.setTextColor(-16777216);
        enterExitText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        // Gravity 16 is Gravity.CENTER_VERTICAL. With two fixed lines, the text stays centred
        // vertically within the 45 dp hint row.
        enterExitText2.setGravity(16);
        enterExitText2.setLines(2);
        retry = config.retryCount;
        if (retry != 1) {
            if (retry != 2) {
                enterExitText2.setText("顯示進出訊息");
            } else {
                enterExitText2.setText("顯示進出訊息");
            }
        } else {
            enterExitText2.setText("显示进出讯息");
        }
        this.enterExitText2 = enterExitText2;
        controlRow.addView(enterExitText2);

        CheckBox enterExitCheck = new CheckBox(getContext());
        // Wired at construction rather than in showPanel, so the listener already receives the
        // changes that showPanel makes with setChecked.
        enterExitCheck.setOnCheckedChangeListener(enterExitListener);
        this.enterExitCheck = enterExitCheck;
        controlRow.addView(enterExitCheck);

        AbsoluteLayout_V1 enterExitDivider = new AbsoluteLayout_V1(getContext());
        enterExitDivider.setBackgroundColor(-1118482);
        this.enterExitDivider = enterExitDivider;
        controlRow.addView(enterExitDivider);

        // roomHintDivider and roomHintBottomDivider frame the second hint row. layoutPanel places
        // them 45 dp apart, as it does enterExitDivider one row higher.
        AbsoluteLayout_V1 roomHintDivider = new AbsoluteLayout_V1(getContext());
        roomHintDivider.setBackgroundColor(-1118482);
        this.roomHintDivider = roomHintDivider;
        controlRow.addView(roomHintDivider);

        TextView roomHintText = new TextView(getContext());
        roomHintText.setTextColor(-16777216);
        roomHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        roomHintText.setGravity(16);
        roomHintText.setLines(2);
        retry = config.retryCount;
        if (retry != 1) {
            if (retry != 2) {
                roomHintText.setText("包廂提示音");
            } else {
                roomHintText.setText("包廂提示音");
            }
        } else {
            roomHintText.setText("包厢提示音");
        }
        this.roomHintText = roomHintText;
        controlRow.addView(roomHintText);

        CheckBox roomHintCheck = new CheckBox(getContext());
        roomHintCheck.setOnCheckedChangeListener(roomHintListener);
        this.roomHintCheck = roomHintCheck;
        controlRow.addView(roomHintCheck);

        AbsoluteLayout_V1 roomHintBottomDivider = new AbsoluteLayout_V1(getContext());
        roomHintBottomDivider.setBackgroundColor(-1118482);
        this.roomHintBottomDivider = roomHintBottomDivider;
        controlRow.addView(roomHintBottomDivider);

        // The receiver is registered once per instance; each new StreamControlView registers its
        // own cameraStatReceiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(cameraStatReceiver, new IntentFilter("CHANGE_CAM_STAT_ACTION"));
    }

    /**
     * Starts the slide-down and marks the panel closed right away. This method does not change
     * visibility, remove the view or detach listeners; whatever else happens at the end is left to
     * PanelAnimationListener code 1.
     */
    public final void hidePanel() {
        panelState = 0;
        // Refreshes currentRoom even when hiding, so it matches the slot for streamIndex at the
        // time of the call.
        currentRoom = app.pageManager.getSlot(this.streamIndex);
        // Moves the panel from its laid-out position down by panelHeight pixels, which puts it
        // fully below the bottom of the video area.
        Animation slideOut = new TranslateAnimation(0.0f, 0.0f, 0.0f, panelHeight);
        slideOut.setAnimationListener(new PanelAnimationListener(this, 1));
        slideOut.setDuration(300L);
        this.panel.startAnimation(slideOut);
    }

    /**
     * Opens the panel. It attaches listeners and syncs button states first, and these run even if
     * no room is found. Then it returns early unless both currentRoom and an active slot exist.
     * Otherwise it moves this view into the active slot's playView, lays it out and slides the
     * panel up.
     */
    public final void showPanel() {
        APP app = this.app;
        this.currentRoom = app.pageManager.getSlot(this.streamIndex);
        // Listeners are attached again on every call. setOnClickListener replaces any earlier one,
        // so repeated calls do not stack handlers.
        this.overlayLayer.setOnClickListener(this.overlayClick);
        this.panel.setOnClickListener(this.panelClick);
        this.beautyButton.setOnClickListener(this.beautyClick);
        this.micButton.setOnClickListener(this.micClick);
        this.flashButton.setOnClickListener(this.flashClick);
        this.cameraButton.setOnClickListener(this.cameraClick);
        this.joinButton.setOnClickListener(this.joinClick);
        this.translateButton.setOnClickListener(this.translateClick);
        this.filterButton0.setOnClickListener(this.filterClick);
        this.filterButton1.setOnClickListener(this.filterClick);
        this.filterButton2.setOnClickListener(this.filterClick);
        this.filterButton3.setOnClickListener(this.filterClick);
        this.filterButton4.setOnClickListener(this.filterClick);
        this.filterButton5.setOnClickListener(this.filterClick);
        this.textSizeButton.setOnClickListener(this.textSizeClick);
        this.textBgButton.setOnClickListener(this.textBgClick);
        this.skinButton.setOnClickListener(this.skinClick);
        this.shapeButton.setOnClickListener(this.shapeClick);
        this.filterEffectButton.setOnClickListener(this.filterEffectClick);
        AppConfig config = AppState.config;
        // Only roomMode 0 unchecks the box; 1 and every other value check it. For example,
        // roomMode 2 leaves enterExitCheck checked.
        int lm1 = config.roomMode;
        if (lm1 == 1) {
            this.enterExitCheck.setChecked(true);
        } else if (lm1 == 0) {
            this.enterExitCheck.setChecked(false);
        } else {
            this.enterExitCheck.setChecked(true);
        }
        // Same mapping for layoutMode: 0 unchecks roomHintCheck, and any other value checks it.
        int lm2 = config.layoutMode;
        if (lm2 == 1) {
            this.roomHintCheck.setChecked(true);
        } else if (lm2 == 0) {
            this.roomHintCheck.setChecked(false);
        } else {
            this.roomHintCheck.setChecked(true);
        }
        int ps = config.pageSize;
        // pageSize drives two things: updateCameraState disables the camera button for -1, and the
        // branch below rewrites config.pageIndex, which updateFlashState reads next.
        updateCameraState();
        ps = config.pageSize;
        // Only pageSize 1 yields pageIndex 1; -1 and every other value give -1. With pageSize 0,
        // pageIndex becomes -1, so the flash button ends disabled while the camera button stays
        // enabled.
        if (ps == -1) {
            config.pageIndex = -1;
        } else if (ps == 1) {
            config.pageIndex = 1;
        } else {
            config.pageIndex = -1;
        }
        // Must follow the pageIndex update above, since updateFlashState reads config.pageIndex.
        updateFlashState();
        updateFilterBackgrounds();
        updateBeautyState();
        updateMicState();
        // equalsIgnoreCase means "la" and "La" also select this branch. A null channelTag would
        // throw here.
        if (config.channelTag.equalsIgnoreCase("LA")) {
            this.beautyButton.setVisibility(View.INVISIBLE);
            this.joinButton.setVisibility(View.INVISIBLE);
            this.coinCount.setVisibility(View.INVISIBLE);
            this.giftIcon.setVisibility(View.INVISIBLE);
        } else {
            // Only the host build's row places the three text buttons.
            this.textSizeButton.setVisibility(View.INVISIBLE);
            // The "LA" branch hides the beauty button and the top-bar items instead, so each
            // channel hides a different set of controls.
            this.translateButton.setVisibility(View.INVISIBLE);
            this.textBgButton.setVisibility(View.INVISIBLE);
        }
        // Without a slot for streamIndex there is nothing to size against, so the view stays where
        // it is and keeps its current visibility.
        if (this.currentRoom == null) {
            return;
        }
        // The view is attached to the active slot's playView, but layoutPanel sizes it from
        // currentRoom's playView. The two are the same only when the active slot is the one at
        // streamIndex.
        ChatStickView topRoom = app.pageManager.getActiveSlot();
        if (topRoom == null) {
            return;
        }
        // A view can have only one parent; addView on a view that still has one throws
        // IllegalStateException, so it is detached from any previous play view first.
        if (this.getParent() != null && this.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        topRoom.playView.addView(this);
        // Layout runs after reparenting and before the view becomes visible, so the first frame
        // shown already uses the new video size.
        layoutPanel();
        // Marked open before the slide-in starts, mirroring hidePanel, which marks it closed
        // before its slide-out starts.
        this.panelState = 1;
        this.setVisibility(View.VISIBLE);
        this.bringToFront();
        // Starts panelHeight pixels below its final position and animates up to 0 over 300 ms.
        // PanelAnimationListener code 0 is attached to the end of the slide-in.
        Animation slideIn = new TranslateAnimation(0.0f, 0.0f, this.panelHeight, 0.0f);
        slideIn.setAnimationListener(new PanelAnimationListener(this, 0));
        slideIn.setDuration(300L);
        this.panel.startAnimation(slideIn);
    }

    /**
     * Positions every child in pixels from the play view size and APP.density, then refreshes all
     * button states. The mode-1 and other branches match except for the non-"LA" first row: mode 1
     * has four columns and shows the flash button, and other modes have three columns and hide it.
     */
    public final void layoutPanel() {
        U_PLAY playView = this.currentRoom.playView;
        this.videoWidth = playView.width;
        this.videoHeight = playView.height;
        // For example, with density 3.0 the panel is 705 px tall. In a 1920 px high video its top
        // sits at y = 1920 - 705 = 1215.
        this.panelHeight = (int) (APP.density * 235.0f);
        // The overlay gets a fresh PaintDrawable on each layout, filled by the shader from
        // GradientShaderFactory, which is built with this view and code 2.
        GradientShaderFactory shaderHelper = new GradientShaderFactory(this, 2);
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        drawable.setShaderFactory(shaderHelper);
        this.overlayLayer.setBackground(drawable);
        // This view and the overlay cover the whole video, and the panel takes the bottom
        // panelHeight pixels of it.
        APP.setGroupLayout(this, 0, 0, this.videoWidth, this.videoHeight);
        APP.setGroupLayout(this.overlayLayer, 0, 0, this.videoWidth, this.videoHeight);
        APP.setGroupLayout(this.panel, 0, this.videoHeight - this.panelHeight, this.videoWidth, this.panelHeight);
        if (this.currentRoom.mode == 1) {
            // The top bar and its contents are laid out the same way in both branches.
            APP.setGroupLayout(this.topBar, 0, 0, this.videoWidth, (int) (APP.density * 45.0f));
            int joinWidth = (int) (60.0f * APP.density);
            // The join button is 60 dp wide, 33 dp high, 6 dp from the top and 15 dp from the
            // right edge. With density 3 and width 1080, that gives x = 1080 - 45 - 180 = 855.
            APP.setViewLayout(this.joinButton, this.videoWidth - (int) (15.0f * APP.density) - joinWidth,
                    (int) (6.0f * APP.density), joinWidth, (int) (APP.density * 33.0f));
            // The coin text is measured with a StaticLayout as wide as the video. The width of its
            // first line sets both the label width and the gift icon offset.
            Layout textLayout = new StaticLayout(this.coinCount.getText(), this.coinCount.getPaint(), this.videoWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            int textWidth = (int) textLayout.getLineWidth(0);
            // The label's right edge sits 85 dp from the video's right edge. With density 3, width
            // 1080 and a 120 px text, it spans x 705 to 825.
            APP.setViewLayout(this.coinCount, this.videoWidth - (int) (75.0f * APP.density) - (int) (APP.density * 10.0f) - textWidth,
                    0, textWidth, (int) (APP.density * 45.0f));
            int iconSize = (int) (16.0f * APP.density);
            // The 16 dp icon ends 5 dp left of the coin label. Continuing the example: 1080 - 255
            // - 120 - 15 - 48 = 642, so the icon ends at 690 and the label starts at 705.
            APP.setViewLayout(this.giftIcon, this.videoWidth - (int) (APP.density * 85.0f) - textWidth - (int) (APP.density * 5.0f) - iconSize,
                    (int) (APP.density * 14.0f), iconSize, iconSize);
            APP.setGroupLayout(this.topDivider, 0, (int) (44.0f * APP.density), this.videoWidth, (int) (APP.density * 1.0f));
            int topBarHeight = (int) (APP.density * 45.0f);
            // controlRow fills the panel below the 45 dp top bar, which leaves 235 - 45 = 190 dp
            // for the rows and hint lines below.
            APP.setGroupLayout(this.controlRow, 0, topBarHeight, this.videoWidth, this.panelHeight - topBarHeight);
            if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
                // Five equal columns using integer division. At width 1080 each is 216 px; at 1083
                // each is still 216 px and the last 3 px stay uncovered.
                int buttonWidth = this.videoWidth / 5;
                int rowHeight = (int) (APP.density * 50.0f);
                APP.setViewLayout(this.micButton, buttonWidth * 0, 0, buttonWidth, rowHeight);
                APP.setViewLayout(this.cameraButton, buttonWidth * 1, 0, buttonWidth, rowHeight);
                APP.setViewLayout(this.textSizeButton, buttonWidth * 2, 0, buttonWidth, rowHeight);
                APP.setViewLayout(this.textBgButton, buttonWidth * 3, 0, buttonWidth, rowHeight);
                APP.setViewLayout(this.translateButton, buttonWidth * 4, 0, buttonWidth, rowHeight);
                int dividerWidth = (int) (APP.density * 1.0f);
                // Each divider occupies the last dividerWidth pixels of the column to its left,
                // for example x = 216 - 3 = 213 at density 3.
                APP.setGroupLayout(this.micDivider, buttonWidth * 1 - dividerWidth, 0, dividerWidth, rowHeight);
                APP.setGroupLayout(this.cameraDivider, buttonWidth * 2 - dividerWidth, 0, dividerWidth, rowHeight);
                APP.setGroupLayout(this.textSizeDivider, buttonWidth * 3 - dividerWidth, 0, dividerWidth, rowHeight);
                APP.setGroupLayout(this.textBgDivider, buttonWidth * 4 - dividerWidth, 0, dividerWidth, rowHeight);
            } else {
                // Non-"LA" mode-1 row: four columns (270 px at width 1080), with flash in the
                // third column and made visible here.
                int buttonWidth = this.videoWidth / 4;
                int rowHeight = (int) (APP.density * 50.0f);
                APP.setViewLayout(this.beautyButton, buttonWidth * 0, 0, buttonWidth, rowHeight);
                APP.setViewLayout(this.micButton, buttonWidth * 1, 0, buttonWidth, rowHeight);
                APP.setViewLayout(this.flashButton, buttonWidth * 2, 0, buttonWidth, rowHeight);
                this.flashButton.setVisibility(View.VISIBLE);
                this.flashDivider.setVisibility(View.VISIBLE);
                APP.setViewLayout(this.cameraButton, buttonWidth * 3, 0, buttonWidth, rowHeight);
                int dividerWidth = (int) (APP.density * 1.0f);
                APP.setGroupLayout(this.beautyDivider, buttonWidth * 1 - dividerWidth, 0, dividerWidth, rowHeight);
                APP.setGroupLayout(this.micDivider, buttonWidth * 2 - dividerWidth, 0, dividerWidth, rowHeight);
                APP.setGroupLayout(this.flashDivider, buttonWidth * 3 - dividerWidth, 0, dividerWidth, rowHeight);
            }

            // From here on, the layout is the same for both channels: the bottom divider, the
            // three-column second row and the two hint rows.
            APP.setGroupLayout(this.bottomDivider, 0, (int) (49.0f * APP.density), this.videoWidth, (int) (APP.density * 1.0f));
            // Second row of three columns at y = 50 dp (360 px at width 1080), holding the
            // left-icon buttons.
            int columnWidth = this.videoWidth / 3;
            int lineWidth = (int) (APP.density * 1.0f);
            int rowHeight = (int) (APP.density * 50.0f);
            Layout skinTextLayout = new StaticLayout(this.skinButton.getText(), this.skinButton.getPaint(), columnWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            // Horizontal padding that centres the icon, a 5 dp gap and the text inside the column
            // minus its divider. Example: (360 - 3 - 60 text - 72 icon - 15) / 2 = 105 px on each
            // side. getCompoundDrawables()[0] is the left drawable, so this needs the button to
            // have been styled with styleLeftIconButton.
            int skinPadding = (columnWidth - lineWidth - (int) skinTextLayout.getLineWidth(0)
                    - this.skinButton.getCompoundDrawables()[0].getIntrinsicWidth() - (int) (APP.density * 5.0f)) / 2;
            // This replaces the 10 dp left padding from styleLeftIconButton; the same padding is
            // used on both sides.
            this.skinButton.setPadding(skinPadding, 0, skinPadding, 0);
            APP.setViewLayout(this.skinButton, columnWidth * 0, rowHeight, columnWidth, rowHeight);
            APP.setGroupLayout(this.skinDivider, columnWidth * 1 - lineWidth, rowHeight, lineWidth, rowHeight);
            Layout shapeTextLayout = new StaticLayout(this.shapeButton.getText(), this.shapeButton.getPaint(), columnWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            int shapePadding = (columnWidth - lineWidth - (int) shapeTextLayout.getLineWidth(0)
                    - this.shapeButton.getCompoundDrawables()[0].getIntrinsicWidth() - (int) (APP.density * 5.0f)) / 2;
            this.shapeButton.setPadding(shapePadding, 0, shapePadding, 0);
            APP.setViewLayout(this.shapeButton, columnWidth * 1, rowHeight, columnWidth, rowHeight);
            APP.setGroupLayout(this.shapeDivider, columnWidth * 2 - lineWidth, rowHeight, lineWidth, rowHeight);
            Layout filterTextLayout = new StaticLayout(this.filterEffectButton.getText(), this.filterEffectButton.getPaint(),
                    columnWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            int filterPadding = (columnWidth - lineWidth - (int) filterTextLayout.getLineWidth(0)
                    - this.filterEffectButton.getCompoundDrawables()[0].getIntrinsicWidth() - (int) (APP.density * 5.0f)) / 2;
            this.filterEffectButton.setPadding(filterPadding, 0, filterPadding, 0);
            APP.setViewLayout(this.filterEffectButton, columnWidth * 2, rowHeight, columnWidth, rowHeight);
            // The two hint rows are 45 dp each and stacked from the panel bottom. In dp, the
            // dividers land at 235 - 135 = 100, 145 and 190 within controlRow, just under the two
            // 50 dp button rows.
            int hintRow = (int) (APP.density * 45.0f);
            APP.setGroupLayout(this.enterExitDivider, 0, this.panelHeight - hintRow - hintRow * 2, this.videoWidth, lineWidth);
            // Places the hint label 10 dp in from the left at the row's top, passing the 45 dp row
            // height and a 70 dp value along with the video width.
            DrawableFactory.layoutInsetView(this.videoWidth, (int) (APP.density * 70.0f), this.app, this.enterExitText2,
                    (int) (APP.density * 10.0f), this.panelHeight - hintRow - hintRow * 2, hintRow);
            // The 51 × 29 dp check box sits 61 dp from the right edge and 8 dp below the row top.
            // Since (45 - 29) / 2 = 8, that centres it vertically in the row.
            APP.setViewLayout(this.enterExitCheck, this.videoWidth - (int) (61.0f * APP.density),
                    this.panelHeight - hintRow - hintRow * 2 + (int) (8.0f * APP.density), (int) (51.0f * APP.density),
                    (int) (APP.density * 29.0f));
            APP.setGroupLayout(this.roomHintDivider, 0, this.panelHeight - hintRow - hintRow * 1, this.videoWidth, lineWidth);
            DrawableFactory.layoutInsetView(this.videoWidth, (int) (APP.density * 70.0f), this.app, this.roomHintText,
                    (int) (APP.density * 10.0f), this.panelHeight - hintRow - hintRow * 1, hintRow);
            APP.setViewLayout(this.roomHintCheck, this.videoWidth - (int) (61.0f * APP.density),
                    this.panelHeight - hintRow - hintRow * 1 + (int) (8.0f * APP.density), (int) (51.0f * APP.density),
                    (int) (APP.density * 29.0f));
            // The last line lies at panelHeight - 45 dp, which is 190 dp and equals controlRow's
            // own height, so it begins at the row's bottom edge.
            APP.setGroupLayout(this.roomHintBottomDivider, 0, this.panelHeight - hintRow - hintRow * 0, this.videoWidth, lineWidth);
        } else {
            // Non-mode-1 branch: the top bar, the "LA" row and everything below the first row
            // match the mode-1 branch.
            APP.setGroupLayout(this.topBar, 0, 0, this.videoWidth, (int) (APP.density * 45.0f));
            int joinWidth = (int) (60.0f * APP.density);
            APP.setViewLayout(this.joinButton, this.videoWidth - (int) (15.0f * APP.density) - joinWidth,
                    (int) (6.0f * APP.density), joinWidth, (int) (APP.density * 33.0f));
            Layout textLayout = new StaticLayout(this.coinCount.getText(), this.coinCount.getPaint(), this.videoWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            int textWidth = (int) textLayout.getLineWidth(0);
            APP.setViewLayout(this.coinCount, this.videoWidth - (int) (75.0f * APP.density) - (int) (APP.density * 10.0f) - textWidth,
                    0, textWidth, (int) (APP.density * 45.0f));
            int iconSize = (int) (16.0f * APP.density);
            APP.setViewLayout(this.giftIcon, this.videoWidth - (int) (APP.density * 85.0f) - textWidth - (int) (APP.density * 5.0f) - iconSize,
                    (int) (APP.density * 14.0f), iconSize, iconSize);
            APP.setGroupLayout(this.topDivider, 0, (int) (44.0f * APP.density), this.videoWidth, (int) (APP.density * 1.0f));
            int topBarHeight = (int) (APP.density * 45.0f);
            APP.setGroupLayout(this.controlRow, 0, topBarHeight, this.videoWidth, this.panelHeight - topBarHeight);
            if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
                int buttonWidth = this.videoWidth / 5;
                int rowHeight = (int) (APP.density * 50.0f);
                APP.setViewLayout(this.micButton, buttonWidth * 0, 0, buttonWidth, rowHeight);
                APP.setViewLayout(this.cameraButton, buttonWidth * 1, 0, buttonWidth, rowHeight);
                APP.setViewLayout(this.textSizeButton, buttonWidth * 2, 0, buttonWidth, rowHeight);
                APP.setViewLayout(this.textBgButton, buttonWidth * 3, 0, buttonWidth, rowHeight);
                APP.setViewLayout(this.translateButton, buttonWidth * 4, 0, buttonWidth, rowHeight);
                int dividerWidth = (int) (APP.density * 1.0f);
                APP.setGroupLayout(this.micDivider, buttonWidth * 1 - dividerWidth, 0, dividerWidth, rowHeight);
                APP.setGroupLayout(this.cameraDivider, buttonWidth * 2 - dividerWidth, 0, dividerWidth, rowHeight);
                APP.setGroupLayout(this.textSizeDivider, buttonWidth * 3 - dividerWidth, 0, dividerWidth, rowHeight);
                APP.setGroupLayout(this.textBgDivider, buttonWidth * 4 - dividerWidth, 0, dividerWidth, rowHeight);
            } else {
                // Non-"LA" row outside mode 1: three columns, and flash is hidden again, so a
                // panel shown earlier in mode 1 does not keep a visible flash button.
                int buttonWidth = this.videoWidth / 3;
                int rowHeight = (int) (APP.density * 50.0f);
                this.flashButton.setVisibility(View.INVISIBLE);
                this.flashDivider.setVisibility(View.INVISIBLE);
                APP.setViewLayout(this.beautyButton, buttonWidth * 0, 0, buttonWidth, rowHeight);
                APP.setViewLayout(this.micButton, buttonWidth * 1, 0, buttonWidth, rowHeight);
                APP.setViewLayout(this.cameraButton, buttonWidth * 2, 0, buttonWidth, rowHeight);
                int dividerWidth = (int) (APP.density * 1.0f);
                APP.setGroupLayout(this.beautyDivider, buttonWidth * 1 - dividerWidth, 0, dividerWidth, rowHeight);
                APP.setGroupLayout(this.micDivider, buttonWidth * 2 - dividerWidth, 0, dividerWidth, rowHeight);
            }

            APP.setGroupLayout(this.bottomDivider, 0, (int) (49.0f * APP.density), this.videoWidth, (int) (APP.density * 1.0f));
            int columnWidth = this.videoWidth / 3;
            int lineWidth = (int) (APP.density * 1.0f);
            int rowHeight = (int) (APP.density * 50.0f);
            Layout skinTextLayout = new StaticLayout(this.skinButton.getText(), this.skinButton.getPaint(), columnWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            int skinPadding = (columnWidth - lineWidth - (int) skinTextLayout.getLineWidth(0)
                    - this.skinButton.getCompoundDrawables()[0].getIntrinsicWidth() - (int) (APP.density * 5.0f)) / 2;
            this.skinButton.setPadding(skinPadding, 0, skinPadding, 0);
            APP.setViewLayout(this.skinButton, columnWidth * 0, rowHeight, columnWidth, rowHeight);
            APP.setGroupLayout(this.skinDivider, columnWidth * 1 - lineWidth, rowHeight, lineWidth, rowHeight);
            Layout shapeTextLayout = new StaticLayout(this.shapeButton.getText(), this.shapeButton.getPaint(), columnWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            int shapePadding = (columnWidth - lineWidth - (int) shapeTextLayout.getLineWidth(0)
                    - this.shapeButton.getCompoundDrawables()[0].getIntrinsicWidth() - (int) (APP.density * 5.0f)) / 2;
            this.shapeButton.setPadding(shapePadding, 0, shapePadding, 0);
            APP.setViewLayout(this.shapeButton, columnWidth * 1, rowHeight, columnWidth, rowHeight);
            APP.setGroupLayout(this.shapeDivider, columnWidth * 2 - lineWidth, rowHeight, lineWidth, rowHeight);
            Layout filterTextLayout = new StaticLayout(this.filterEffectButton.getText(), this.filterEffectButton.getPaint(),
                    columnWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            int filterPadding = (columnWidth - lineWidth - (int) filterTextLayout.getLineWidth(0)
                    - this.filterEffectButton.getCompoundDrawables()[0].getIntrinsicWidth() - (int) (APP.density * 5.0f)) / 2;
            this.filterEffectButton.setPadding(filterPadding, 0, filterPadding, 0);
            APP.setViewLayout(this.filterEffectButton, columnWidth * 2, rowHeight, columnWidth, rowHeight);
            int hintRow = (int) (APP.density * 45.0f);
            APP.setGroupLayout(this.enterExitDivider, 0, this.panelHeight - hintRow - hintRow * 2, this.videoWidth, lineWidth);
            DrawableFactory.layoutInsetView(this.videoWidth, (int) (APP.density * 70.0f), this.app, this.enterExitText2,
                    (int) (APP.density * 10.0f), this.panelHeight - hintRow - hintRow * 2, hintRow);
            APP.setViewLayout(this.enterExitCheck, this.videoWidth - (int) (61.0f * APP.density),
                    this.panelHeight - hintRow - hintRow * 2 + (int) (8.0f * APP.density), (int) (51.0f * APP.density),
                    (int) (APP.density * 29.0f));
            APP.setGroupLayout(this.roomHintDivider, 0, this.panelHeight - hintRow - hintRow * 1, this.videoWidth, lineWidth);
            DrawableFactory.layoutInsetView(this.videoWidth, (int) (APP.density * 70.0f), this.app, this.roomHintText,
                    (int) (APP.density * 10.0f), this.panelHeight - hintRow - hintRow * 1, hintRow);
            APP.setViewLayout(this.roomHintCheck, this.videoWidth - (int) (61.0f * APP.density),
                    this.panelHeight - hintRow - hintRow * 1 + (int) (8.0f * APP.density), (int) (51.0f * APP.density),
                    (int) (APP.density * 29.0f));
            APP.setGroupLayout(this.roomHintBottomDivider, 0, this.panelHeight - hintRow - hintRow * 0, this.videoWidth, lineWidth);
        }

        // The hint rows are laid out for both channels, but only "LA" shows them; every other
        // channel hides all seven hint views.
        AppConfig config = AppState.config;
        if (config.channelTag.equalsIgnoreCase("LA")) {
            this.enterExitText2.setVisibility(View.VISIBLE);
            this.enterExitCheck.setVisibility(View.VISIBLE);
            this.enterExitDivider.setVisibility(View.VISIBLE);
            this.roomHintDivider.setVisibility(View.VISIBLE);
            this.roomHintText.setVisibility(View.VISIBLE);
            this.roomHintCheck.setVisibility(View.VISIBLE);
            this.roomHintBottomDivider.setVisibility(View.VISIBLE);
        } else {
            this.enterExitText2.setVisibility(View.INVISIBLE);
            this.enterExitCheck.setVisibility(View.INVISIBLE);
            this.enterExitDivider.setVisibility(View.INVISIBLE);
            this.roomHintDivider.setVisibility(View.INVISIBLE);
            this.roomHintText.setVisibility(View.INVISIBLE);
            this.roomHintCheck.setVisibility(View.INVISIBLE);
            this.roomHintBottomDivider.setVisibility(View.INVISIBLE);
        }
        // This runs on every layout, so each layout may also send the start or stop broadcast from
        // updateJoinButton.
        updateJoinButton();
        // Same pageSize-to-pageIndex mapping as in showPanel, repeated because layoutPanel can
        // also be reached without it.
        int ps = config.pageSize;
        updateCameraState();
        ps = config.pageSize;
        if (ps == -1) {
            config.pageIndex = -1;
        } else if (ps == 1) {
            config.pageIndex = 1;
        } else {
            config.pageIndex = -1;
        }
        updateFlashState();
        updateFilterBackgrounds();
        updateBeautyState();
        updateMicState();
        // Runs after the coin label was measured above, so a changed balance only affects the
        // label width on the next layout.
        updateCoinCount();
        updateTextSizeState();
        updateTextBgState();
    }

    /**
     * Formats AppState.emptyRecord.longitude for display. Math.round turns the double into a long,
     * and the ",###" pattern adds thousands separators, so 1234567.6 shows as "1,234,568".
     */
    public final void updateCoinCount() {
        NumberFormat valueFormat = new DecimalFormat(",###");
        this.coinCount.setText(valueFormat.format(Math.round(AppState.emptyRecord.longitude)));
    }

    /**
     * Puts a two-state icon above the text. The "on" drawable shows while the button is selected,
     * otherwise the "off" one. Buttons restyled later, as updateTextBgState and
     * updateTextSizeState do, also get their text size and padding reset.
     */
    public final void styleIconButton(Button btn, int offResId, int onResId) {
        // ColorStateList uses the first entry whose states match. Text colour is the same in every
        // state.
        ColorStateList textColors = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_enabled}, new int[0]}, new int[]{-10066330, -10066330, -10066330});
        // The icon tint is the same for selected and enabled. Only the fallback entry, which
        // applies when the button is disabled, uses a different colour.
        ColorStateList iconTints = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_enabled}, new int[0]}, new int[]{-8355712, -8355712, -2960686});
        Drawable offDrawable = ContextCompat.getDrawable(getContext(), offResId);
        Drawable onDrawable = ContextCompat.getDrawable(getContext(), onResId);
        StateListDrawable stateDrawable = new StateListDrawable();
        // Order matters: selected is checked before enabled, so an enabled and selected button
        // shows the "on" drawable.
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, onDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, offDrawable);
        stateDrawable.addState(new int[0], offDrawable);
        Drawable.ConstantState constantState = stateDrawable.getConstantState();
        // The drawable is copied from its constant state and then mutated, so the tint applied
        // next stays on this copy and does not reach other drawables loaded from the same
        // resources.
        Drawable clonedState = DrawableCompat.wrap(constantState == null ? stateDrawable : constantState.newDrawable());
        Drawable mutated = clonedState.mutate();
        // DrawableCompat.setTintList works on the wrapped drawable, which also keeps tinting
        // available below API 21.
        DrawableCompat.setTintList(mutated, iconTints);
        btn.setAllCaps(false);
        btn.setTextColor(textColors);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        btn.setBackgroundResource(R.drawable.btn_background);
        // 5 dp of top and bottom padding, for example 15 px at density 3. Horizontal padding is
        // zero, so the top icon and text centre across the full button width.
        int verticalPadding = (int) (5.0f * APP.density);
        btn.setPadding(0, verticalPadding, 0, verticalPadding);
        btn.setCompoundDrawablesWithIntrinsicBounds(null, mutated, null, null);
        btn.setGravity(17);
        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(btn);
        }
    }

    /**
     * Same state lists, drawable setup and tint as styleIconButton, but the icon goes on the left.
     * layoutPanel relies on that when it reads the left compound drawable to compute padding.
     */
    public final void styleLeftIconButton(Button btn, int offResId, int onResId) {
        ColorStateList textColors = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_enabled}, new int[0]}, new int[]{-10066330, -10066330, -10066330});
        ColorStateList iconTints = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_enabled}, new int[0]}, new int[]{-8355712, -8355712, -2960686});
        Drawable offDrawable = ContextCompat.getDrawable(getContext(), offResId);
        Drawable onDrawable = ContextCompat.getDrawable(getContext(), onResId);
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, onDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, offDrawable);
        stateDrawable.addState(new int[0], offDrawable);
        Drawable.ConstantState constantState = stateDrawable.getConstantState();
        Drawable clonedState = DrawableCompat.wrap(constantState == null ? stateDrawable : constantState.newDrawable());
        Drawable mutated = clonedState.mutate();
        DrawableCompat.setTintList(mutated, iconTints);
        btn.setAllCaps(false);
        btn.setTextColor(textColors);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        btn.setBackgroundResource(R.drawable.btn_background);
        // This 10 dp left padding only lasts until layoutPanel sets symmetric padding for the
        // column.
        btn.setPadding((int) (10.0f * APP.density), 0, 0, 0);
        btn.setCompoundDrawablesWithIntrinsicBounds(mutated, null, null, null);
        btn.setGravity(17);
        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(btn);
        }
    }

    /**
     * Only sortOrder 1 selects the beauty button, which switches it to its "on" drawable; any
     * other value shows "off".
     */
    public final void updateBeautyState() {
        if (AppState.config.sortOrder == 1) {
            this.beautyButton.setSelected(true);
        } else {
            this.beautyButton.setSelected(false);
        }
    }

    /**
     * Reads config.pageIndex, which showPanel and layoutPanel set from pageSize just before
     * calling this. -1 disables and deselects the button, 1 enables and selects it, and any other
     * value enables it without selecting it.
     */
    public final void updateFlashState() {
        int pageIndex = AppState.config.pageIndex;
        int pageSize = AppState.config.pageSize;
        if (pageIndex == -1) {
            this.flashButton.setEnabled(false);
            this.flashButton.setSelected(false);
        } else if (pageIndex == 1) {
            this.flashButton.setEnabled(true);
            this.flashButton.setSelected(true);
        } else {
            this.flashButton.setEnabled(true);
            this.flashButton.setSelected(false);
        }
    }

    /**
     * Any pollSec other than 1 shows the "on" icon, and 1 shows "off". The whole button is
     * restyled, so its text size and padding are reset too.
     */
    public final void updateTextBgState() {
        AppState state = app.config;
        if (AppState.config.pollSec != 1) {
            styleIconButton(this.textBgButton, R.drawable.v_text_bg_on, R.drawable.v_text_bg_on);
        } else {
            styleIconButton(this.textBgButton, R.drawable.v_text_bg_off, R.drawable.v_text_bg_off);
        }
    }

    /**
     * Exactly heartbeatSec 21 switches the icon to "decrease"; every other value shows "increase".
     */
    public final void updateTextSizeState() {
        AppState state = app.config;
        if (AppState.config.heartbeatSec == 21) {
            styleIconButton(this.textSizeButton, R.drawable.v_text_size_decrease, R.drawable.v_text_size_decrease);
        } else {
            styleIconButton(this.textSizeButton, R.drawable.v_text_size_increase, R.drawable.v_text_size_increase);
        }
    }

    /**
     * Only viewMode 1 selects the mic button; any other value shows its "off" drawable.
     */
    public final void updateMicState() {
        if (AppState.config.viewMode == 1) {
            this.micButton.setSelected(true);
        } else {
            this.micButton.setSelected(false);
        }
    }

    /**
     * Colours the six numbered filter buttons from config.timeoutSec, with 20 dp corners on every
     * shape. Value 0 gives button 0 the selected shape, 1 to 5 give the matching button the active
     * shape, and every other button gets the inactive one; a value outside 0 to 5 leaves all six
     * inactive.
     */
    public final void updateFilterBackgrounds() {
        AppConfig config = AppState.config;
        int filterId = config.timeoutSec;
        // One inactive drawable instance is set on every unselected button at once, so all of them
        // share it.
        GradientDrawable inactiveDrawable = DrawableFactory.create(-4473925);
        inactiveDrawable.setCornerRadius(APP.density * 20.0f);
        GradientDrawable activeDrawable = new GradientDrawable();
        activeDrawable.setColor(-14523418);
        activeDrawable.setCornerRadius(APP.density * 20.0f);
        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setColor(-11184811);
        selectedDrawable.setCornerRadius(APP.density * 20.0f);
        // With timeoutSec 3, button 0 gets the inactive shape, button 3 the active one, and
        // buttons 1, 2, 4 and 5 the inactive one.
        this.filterButton0.setBackground(config.timeoutSec != 0 ? inactiveDrawable : selectedDrawable);
        this.filterButton1.setBackground(config.timeoutSec == 1 ? activeDrawable : inactiveDrawable);
        this.filterButton2.setBackground(config.timeoutSec == 2 ? activeDrawable : inactiveDrawable);
        this.filterButton3.setBackground(config.timeoutSec == 3 ? activeDrawable : inactiveDrawable);
        this.filterButton4.setBackground(config.timeoutSec == 4 ? activeDrawable : inactiveDrawable);
        this.filterButton5.setBackground(config.timeoutSec == 5 ? activeDrawable : inactiveDrawable);
    }

    /**
     * Sets the join button's label and colour from config.region and sends a StreamSlot broadcast
     * for region "9" and for the default case. It runs from every layoutPanel, so each layout in
     * those regions sends a broadcast again.
     */
    public final void updateJoinButton() {
        // currentRoom is refreshed before the "LA" return. The branches below dereference it
        // without a check, so it must be non-null, as showPanel ensures before layoutPanel.
        this.currentRoom = this.app.pageManager.getSlot(this.streamIndex);
        AppConfig config = AppState.config;
        // The "LA" channel hides this button in showPanel, and here it leaves the label and colour
        // unchanged and sends nothing.
        if (config.channelTag.equalsIgnoreCase("LA")) {
            return;
        }
        // Region "9" gives the button its alternate colour and label, fills slot index 2 of the
        // play view with this room's data, and broadcasts it under "FCS_CHAT3_U_PLAY".
        if (config.region.equalsIgnoreCase("9")) {
            int retry = config.retryCount;
            if (retry != 1) {
                if (retry != 2) {
                    this.joinButton.setText("結束");
                } else {
                    this.joinButton.setText("結束");
                }
            } else {
                this.joinButton.setText("結束");
            }
            this.joinButton.setBackgroundColor(-60160);
            if (config.channelTag.equalsIgnoreCase("LA")) {
                return;
            }
            // Reads the entry at index 2 of the play view's slot list and casts it. The list must
            // already hold at least three entries, and that entry must be a StreamSlot.
            StreamSlot newItem = (StreamSlot) this.currentRoom.playView.topView.videoView.slots.get(2);
            newItem.chatNo = this.currentRoom.stickHelper.roomId;
            newItem.state = 2;
            // Title and key come from AppState.emptyRecord, the same record whose longitude field
            // updateCoinCount displays.
            RoomInfo record = AppState.emptyRecord;
            newItem.label = record.title;
            newItem.userId = record.key;
            newItem.note = "";
            // The source and both flags are filled in only on this path; the default branch below
            // clears them to empty strings.
            newItem.source = "PUBLISH";
            newItem.audioFlag = "1";
            newItem.videoFlag = "1";
            newItem.extraInfo = "";
            newItem.extraData = "";
            newItem.amount = 0.0;
            // Sets the slot's index to this view's stream index just before sending.
            newItem.chatNo = this.streamIndex;
            // The action string and the other arguments go to IntentFactory.create, and the filled
            // slot travels as the "DATA" extra to local receivers only.
            Intent intent = IntentFactory.create("FCS_CHAT3_U_PLAY", "STAT", "OK", "ERR", "");
            intent.putExtra("DATA", newItem);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } else if (config.region.equalsIgnoreCase("1")) {
            // Region "1" changes only the label and colour. It sends no broadcast and leaves the
            // slot untouched.
            int retry = config.retryCount;
            if (retry != 1) {
                if (retry != 2) {
                    this.joinButton.setText("等待中");
                } else {
                    this.joinButton.setText("等待中");
                }
            } else {
                this.joinButton.setText("等待中");
            }
            this.joinButton.setBackgroundColor(-60160);
        } else {
            // In every other region, currentRoom.stickHelper.sayMode chooses the label: 250 picks
            // the second text, and any other value keeps the first. A retryCount of 1 picks the
            // last variant of that second text.
            if (this.currentRoom.stickHelper.sayMode != 250) {
                int retry = config.retryCount;
                if (retry != 1) {
                    if (retry != 2) {
                        this.joinButton.setText("加入");
                    } else {
                        this.joinButton.setText("加入");
                    }
                } else {
                    this.joinButton.setText("加入");
                }
            } else {
                int retry = config.retryCount;
                if (retry != 1) {
                    if (retry != 2) {
                        this.joinButton.setText("開播");
                    } else {
                        this.joinButton.setText("開播");
                    }
                } else {
                    this.joinButton.setText("开播");
                }
            }

            // The colour goes back to the constructor's value, so a button that showed region "9"
            // or "1" colours returns to normal.
            this.joinButton.setBackgroundColor(-14523418);
            // The same slot at index 2 is cleared rather than filled. state is still set to 2 and
            // chatNo to streamIndex, and the slot is then sent under "FCS_CHAT3_U_PLAY_STOP".
            StreamSlot newItem = (StreamSlot) this.currentRoom.playView.topView.videoView.slots.get(2);
            newItem.roomKey = "";
            newItem.state = 2;
            newItem.userId = "";
            newItem.note = "";
            newItem.source = "";
            newItem.audioFlag = "";
            newItem.videoFlag = "";
            newItem.extraInfo = "";
            newItem.extraData = "";
            newItem.amount = 0.0;
            newItem.chatNo = this.streamIndex;
            Intent intent = IntentFactory.create("FCS_CHAT3_U_PLAY_STOP", "STAT", "OK", "ERR", "");
            intent.putExtra("DATA", newItem);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    /**
     * Only pageSize -1 disables the camera button; 0 and every other value enable it. When
     * disabled, the button's icon takes the fallback tint set up in styleIconButton.
     */
    public final void updateCameraState() {
        int pageSize = AppState.config.pageSize;
        if (pageSize == -1) {
            this.cameraButton.setEnabled(false);
        } else if (pageSize == 0) {
            this.cameraButton.setEnabled(true);
        } else {
            this.cameraButton.setEnabled(true);
        }
    }
}
