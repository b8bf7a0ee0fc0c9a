/*
 * Builds a chat bar from two absolute-layout panels: a tab strip with public and private tabs, an
 * icon, a hint label and a clear button, and an input row with gift, emoji, keyboard and send
 * buttons and a text field. The constructor creates every child once with zero bounds.
 * layoutChatBar later looks up the session for chatIndex, positions the children with
 * density-scaled offsets, and either stacks the tab strip above the input row (mode 1) or moves it
 * inside the row (mode 2). It also toggles the icon buttons from flags in the shared
 * AppState.config, which showInputKeyboard clears before it opens the keyboard.
 */
package app.chatui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.model.AppConfig;
import app.model.AppState;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ClickDispatcher;
import androidx.core.content.ContextCompat;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Chat bar UI with public/private tabs and the message input row.
 */
public final class ChatPage extends AbsoluteLayout_V1 {

    public APP app = null;
    /**
     * Both stay -1 until a layoutChatBar call finds a session; an early return leaves them
     * unchanged.
     */
    public int width = -1, height = -1;

    //  Top Area
    public AbsoluteLayout_V1 topPanel = null;
    public Button publicButton = null/* Public tab */, privateButton = null/* Private tab */;
    public ImageView imageView = null;
    public TextView hintLabel = null;
    public Button clearButton = null/* Clear button */;

    //  Bottom Area (input row)
    // ─────────────────────────────────────────────
    public AbsoluteLayout_V1 bottomPanel = null;
    public Button keyboardButton = null, giftButton = null,
            emojiButton = null, sendButton = null;
    public EditText inputField = null;

    //  State
    // ─────────────────────────────────────────────
    public int chatIndex = -1;
    /**
     * Assigned only by layoutChatBar; applyTabStyles and showInputKeyboard dereference it, so they
     * need an earlier layoutChatBar call that found a session.
     */
    public ChatStickView chatSession = null;

    public final ClickDispatcher handler = new ClickDispatcher(16, this);

    public ChatPage(Context c) {

        super(c);

        this.app = APP.instance;

        // 統一可聚焦
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(0x00FFFFFF);

        // Top area background
        if (topPanel == null) {
            // The panel starts with zero bounds; layoutChatBar gives it real bounds and may move
            // it into bottomPanel.
            DrawableFactory.layout(0,0,0,0,
                    topPanel = new AbsoluteLayout_V1(getContext()));
            topPanel.setBackgroundColor(0x99FF0000);
            addView(topPanel);
        }

        // Public tab button
        if (publicButton == null) {
            publicButton = new Button(getContext());
            publicButton.setText("公開");
            publicButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            publicButton.setPadding(0, 0, 0,0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                com.zego.ve.d_2.x(publicButton);
            }
            // The tabs are children of topPanel, so they move with it when mode 2 moves topPanel
            // into the input row.
            topPanel.addView(publicButton);
        }

        // Private tab button
        if (privateButton == null) {
            privateButton = new Button(getContext());
            privateButton.setText("私密");
            privateButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            privateButton.setPadding(0, 0, 0,0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                com.zego.ve.d_2.x(privateButton);
            }
            topPanel.addView(privateButton);
        }

        // hintLabel in topbar
        if (hintLabel == null) {
            hintLabel = new TextView(getContext());
            hintLabel.setBackground(null);
            hintLabel.setPadding(0,0,0,0);
            hintLabel.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            hintLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            hintLabel.setTextColor(0xffff0000);
            hintLabel.setText("對大家說");
            hintLabel.setSingleLine();
            hintLabel.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            topPanel.addView(hintLabel);
        }

        // Icon image in the top bar
        if (imageView == null) {
            GradientDrawable background = DrawableFactory.create(0xFFCCCCCC);
            GradientDrawable pressed    = DrawableFactory.create(0x33000000);
            StateListDrawable press = new StateListDrawable();
            press.addState(new int[]{android.R.attr.state_pressed}, pressed);
            press.addState(new int[]{}, background);
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            topPanel.addView(imageView);
        }

        // Clear button
        if (clearButton == null) {
            clearButton = new Button(getContext());
            clearButton.setText("清除");
            clearButton.setTextColor(0xFFFFFFFF);
            clearButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            clearButton.setBackgroundResource(R.drawable.form_btn_background);
            clearButton.setPadding(0, 0, 0,0);
            topPanel.addView(clearButton);
        }

        // Bottom area (input row)
        if (bottomPanel == null) {
            // Like topPanel, this panel starts at zero size until layoutChatBar positions it.
            DrawableFactory.layout(0,0,0,0, bottomPanel = new AbsoluteLayout_V1(getContext()));
            bottomPanel.setBackgroundColor(0xFF333333);
            addView(bottomPanel);
        }

        // Gift button
        if (giftButton == null) {
            Button button = giftButton = new Button(getContext());
            // setupIconButton also adds the button to bottomPanel, so there is no separate addView
            // here.
            setupIconButton(bottomPanel, button ,  R.drawable.v_send_gift);
        }

        // Emoji button
        if (emojiButton == null) {
            Button button = emojiButton = new Button(getContext());
            setupIconButton(bottomPanel, button ,  R.drawable.v_send_emoji );
        }

        // Keyboard button
        if (keyboardButton == null) {
            Button button = keyboardButton = new Button(getContext());
            // Its visibility and position are left unset here; layoutChatBar decides both from the
            // mode flags.
            setupIconButton(bottomPanel, button , R.drawable.v_send_keyboard);
        }

        // Send button
        if (sendButton == null) {
            sendButton = new Button(getContext());
            sendButton.setText("傳送");
            sendButton.setTextColor(0xffffffff);
            sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            sendButton.setBackgroundResource(R.drawable.form_btn_background);
            sendButton.setPadding(0, 0, 0,0);
            bottomPanel.addView(sendButton);
        }

        // 輸入框底圖
        if (inputField == null) {
            // The corners are 5dp, so at density 2 they become 10 px.
            Drawable background_setFocus = DrawableFactory.create(0xFFFFFFFF);
            ((GradientDrawable)background_setFocus).setCornerRadius(5 * APP.density);

            GradientDrawable background_normal = new GradientDrawable();
            background_normal.setColor(0xFFFFFFFF);
            background_normal.setCornerRadius(5 * APP.density);

            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_focused}, background_normal );
            background.addState(new int[]{}, background_setFocus);

            inputField = new EditText(getContext());
            inputField.setBackgroundDrawable(background);
            inputField.setInputType(InputType.TYPE_CLASS_TEXT);
            // IME_ACTION_SEND makes the keyboard's action key a send key, and
            // IME_FLAG_NO_EXTRACT_UI stops the full-screen extract editor from covering the bar in
            // landscape.
            inputField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
            // This gives 10dp of horizontal and 4dp of vertical padding; at density 3 that is 30
            // px and 12 px.
            inputField.setPadding((int)(10*APP.density),( (int)(4*APP.density) ) , (int)(10*APP.density), ( (int)(4*APP.density) ));
            inputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            inputField.setMaxLines(1);
            inputField.setHint("說點什麼吧..");
            inputField.setHintTextColor(0xff999999);
            inputField.setTextColor(0xff333333);
            bottomPanel.addView(inputField);
        }

    }

    /** Move/resize a View inside AbsoluteLayout_V1(使用setLayoutParams絕對位置) */
    public static void setLayoutBounds(AbsoluteLayout_V1  v, int left, int top, int width, int height) {
        // The cast requires v to already hold AbsoluteLayoutParams, which is why callers attach a
        // view before bounding it. Other params throw ClassCastException, and null params fail
        // when the fields are written.
        AbsoluteLayoutParams lp = (AbsoluteLayoutParams) v.getLayoutParams();
        lp.x=left; lp.y=top; lp.width=width; lp.height=height;
        v.setLayoutParams(lp);
    }

    // ─────────────────────────────────────────────────
    // Utilities
    // ─────────────────────────────────────────────────

    /** Checks the STAT value of a status bundle; no action is taken on it. */
    public static void handleStatusBundle(ChatPage panel, Bundle after) {

        int retryCount = AppState.config.retryCount;

        // Because getString falls back to "", a bundle without STAT compares as an empty string
        // and matches none of the names.
        if (!after.getString("STAT", "").equalsIgnoreCase("NETWORK")
                && !after.getString("STAT", "").equalsIgnoreCase("NICKNAME")
                && !after.getString("STAT", "").equalsIgnoreCase("UID_LOGON_ERR")) {
            after.getString("STAT", "").equalsIgnoreCase("SYS");
        }

        after.toString();

    }

    /** Common style for bottom icon buttons (ripple + icon) */
    public final void setupIconButton(AbsoluteLayout_V1 contain, Button button, int drawableId) {
        // A view that still has a parent cannot be added to another ViewGroup (addView throws
        // IllegalStateException), so the button is detached first.
        if (button.getParent()!=null && button.getParent() instanceof ViewGroup) { ((ViewGroup)button.getParent()).removeView(button); }
        contain.addView(button);

        GradientDrawable background = new GradientDrawable();
        background.setColor(0x00000000);
        GradientDrawable pressed    = DrawableFactory.create(0x33000000);
        StateListDrawable press = new StateListDrawable();
        press.addState(new int[]{android.R.attr.state_pressed}, pressed);
        press.addState(new int[]{}, background);

        Drawable icon = ContextCompat.getDrawable(getContext(), drawableId);
        // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set to
        // the icon's intrinsic size first.
        icon.setBounds(0,0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

        // centre the icon horizontally within a 45dp-wide button
        button.setPadding(( (int)(45 * APP.density)-icon.getIntrinsicWidth() ) / 2, 0, 0, 0);

        // For example, at density 2 with a 48 px icon, the left padding is (90 - 48) / 2 = 21 px,
        // which puts the icon in the middle of the 45dp slot.
        button.setCompoundDrawables(icon, null, null, null);
        // The background is transparent when idle and shows a translucent black overlay
        // (0x33000000) while pressed.
        button.setBackground(press);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            com.zego.ve.d_2.x(button);
        }
    }

    /** Show keyboard & prepare input mode */
    public final void showInputKeyboard() {

        AppConfig cfg = AppState.config;
        // Read before any flag is changed, because flagB is cleared both inside the branch below
        // and again afterwards.
        boolean emojiOpen = cfg.flagB;
        APP state = app;

        // close the emoji panel
        if (emojiOpen) {
            // Closing the emoji mode also resets dailyLimit to "0" and clears flagC, then asks
            // pageManager to lay out this chat's slot again.
            cfg.dailyLimit = "0";
            cfg.flagC = cfg.flagB = false;
            state.pageManager.layoutSlot(chatIndex);
        }

        AppState appState = state.config;
        // close the gift panel
        if (cfg.flagA) {
            // flagA marks the gift mode; the panel is hidden through chatSession, which must
            // already be set.
            chatSession.playView.giftPanel.hideFromParent();
        }

        if (cfg.maxBid.equalsIgnoreCase("1")) {
            chatSession.playView.mainView.hide();
        }

        // close all mutually exclusive modes
        cfg.flagA = cfg.flagB = false;
        cfg.verified = true;

        // Focus is requested first so that the soft keyboard attaches to inputField.
        inputField.requestFocus();
        // HARDKEYBOARDHIDDEN_YES means no hardware keyboard is exposed, so the soft keyboard is
        // requested for the field.
        if (getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            InputMethodManager imm = (InputMethodManager) state.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputField, 0);
        } else {
            // hardware keyboard available: let the activity show its input
            cfg.verified = cfg.muted = true;
            // With a hardware keyboard, both verified and muted are set and the current activity
            // relays out its views.
            state.currentActivity.layoutViews();
        }

    }


    /**
     * Sizes the bar and places every child from the session's mode. With mode 1, density 3, width
     * 1080 and a channel other than LA, the input starts at 285 px and is 1080 - 420 = 660 px
     * wide, ending at 945. The send button starts at 1080 - 124 = 956, because 41.5 * 3 = 124.5
     * truncates to 124. A mode other than 1 or 2 only sets the page bounds and the button
     * visibilities.
     */
    public final void layoutChatBar(int top, int width, int height) {

        int numberTabW = 0;

        APP state = app;
        // With no session for chatIndex, the method returns before any size or layout change.
        if ((chatSession = state.pageManager.getSlot(chatIndex)) == null) return;

        this.width = width;
        this.height = height;

        int minePX;

        // This runs before any positioning and depends on the chatSession just fetched.
        applyTabStyles();

        // The page itself is bounded through its parent's AbsoluteLayoutParams, so it must already
        // be attached to an absolute-layout parent.
        setLayoutBounds(this, 0, top, this.width, this.height);

        int viewType = chatSession.mode;
        if (viewType==1) {
            //If a view already has a parent,
            //it must be manually detached first 要先移除才不會錯誤
            if (topPanel.getParent()!=null && topPanel.getParent() instanceof ViewGroup) { ((ViewGroup)topPanel.getParent()).removeView(topPanel); }
            addView(topPanel);
            // In slot type 1 the tab strip is shown and the input row is pushed 45dp down beneath
            // it. Otherwise the strip is hidden and the row starts at 0, taking the strip's place.
            if (state.pageManager.getSlotType(chatIndex) == 1) {
                minePX = (int) (45 * APP.density);
                topPanel.setVisibility(View.VISIBLE);
            } else {
                minePX=0;
                topPanel.setVisibility(View.INVISIBLE);
            }
            setLayoutBounds(topPanel, 0, 0, width, (int) (45 * APP.density));
            topPanel.setBackgroundColor(0x99000000);

            APP.setViewLayout(publicButton,(int)(10*APP.density), (int)(8*APP.density), (int)(35*APP.density), (int)(29*APP.density) );
            APP.setViewLayout(privateButton,(int)(44*APP.density), (int)(8*APP.density), (int)(35*APP.density), (int)(29*APP.density) );

            APP.setViewLayout(imageView,(int)(100*APP.density), (int)(12*APP.density), (int)(20*APP.density), (int)(20*APP.density));
            // The label starts at 125dp and is the full width minus 170dp wide, which leaves room
            // for the clear button placed 41.5dp from the right edge.
            APP.setViewLayout(hintLabel,(int)(125*APP.density), (int)(0*APP.density), width -(int)(170*APP.density), (int)(45*APP.density));
            APP.setViewLayout(clearButton, width-(int)(APP.density*41.5), (int)(8*APP.density), (int)(38*APP.density), (int)(29*APP.density) );

            setLayoutBounds(bottomPanel, 0, minePX, width, (int) (45 * APP.density));

            // The LA channel places no gift button, so the emoji button takes the first 45dp slot
            // and the input starts at 50dp instead of 95dp, gaining 45dp of width.
            if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
                APP.setViewLayout(emojiButton,0, 0, (int)(45*APP.density), (int)(45*APP.density));
                APP.setViewLayout(inputField,(int)(50*APP.density), (int)(6*APP.density), width -(int)(95*APP.density), (int)(33*APP.density));
            } else {
                APP.setViewLayout(giftButton,0, 0, (int)(45*APP.density), (int)(45*APP.density));
                APP.setViewLayout(emojiButton,(int)(45*APP.density), 0, (int)(45*APP.density), (int)(45*APP.density));
                APP.setViewLayout(inputField,(int)(95*APP.density), (int)(6*APP.density), width -(int)(140*APP.density), (int)(33*APP.density));
            }
            APP.setViewLayout(sendButton, width-(int)(APP.density*41.5), (int)(6*APP.density), (int)(38*APP.density), (int)(33*APP.density) );

        } else if (viewType==2) {
            if (state.pageManager.getSlotType(chatIndex) == 1) {
                // The tab strip becomes a 280dp-wide segment of the input row. Inside it, the hint
                // label is 280 - 170 = 110dp wide and the clear button sits at 238.5dp.
                numberTabW = (int) (280 * APP.density);
                topPanel.setVisibility(View.VISIBLE);
            } else {
                numberTabW=(int)(0*APP.density);
                topPanel.setVisibility(View.INVISIBLE);
            }
            if (topPanel.getParent()!=null && topPanel.getParent() instanceof ViewGroup) { ((ViewGroup)topPanel.getParent()).removeView(topPanel); }
            // In mode 2 the strip becomes a child of bottomPanel, so its coordinates below are
            // relative to the input row.
            bottomPanel.addView(topPanel);
            setLayoutBounds(topPanel, (int)(90*APP.density),0, numberTabW, (int) (45 * APP.density));
            topPanel.setBackgroundColor(0x00000000);

            APP.setViewLayout(publicButton,(int)(10*APP.density), (int)(8*APP.density), (int)(35*APP.density), (int)(29*APP.density) );
            APP.setViewLayout(privateButton,(int)(44*APP.density), (int)(8*APP.density), (int)(35*APP.density), (int)(29*APP.density) );

            APP.setViewLayout(imageView,(int)(100*APP.density), (int)(12*APP.density), (int)(20*APP.density), (int)(20*APP.density));
            APP.setViewLayout(hintLabel,(int)(125*APP.density), (int)(0*APP.density), numberTabW -(int)(170*APP.density), (int)(45*APP.density));
            APP.setViewLayout(clearButton, numberTabW-(int)(APP.density*41.5), (int)(8*APP.density), (int)(38*APP.density), (int)(29*APP.density) );

            setLayoutBounds(bottomPanel, 0, 0, width, (int) (45 * APP.density));

            if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
                APP.setViewLayout(emojiButton,0, 0, (int)(45*APP.density), (int)(45*APP.density));
                // This replaces the 90dp offset set above, so in LA the strip follows the single
                // emoji button at 45dp.
                setLayoutBounds(topPanel, (int)(45*APP.density),0, numberTabW, (int) (45 * APP.density));
                // The input is shifted right by the strip's width and narrowed by the same amount;
                // with a hidden strip (numberTabW 0) it matches the mode 1 layout.
                APP.setViewLayout(inputField,(int)(50*APP.density)+numberTabW, (int)(6*APP.density), width -(int)(95*APP.density)-numberTabW, (int)(33*APP.density));
            } else {
                APP.setViewLayout(giftButton,0, 0, (int)(45*APP.density), (int)(45*APP.density));
                APP.setViewLayout(emojiButton,(int)(45*APP.density), 0, (int)(45*APP.density), (int)(45*APP.density));
                setLayoutBounds(topPanel, (int)(90*APP.density),0, numberTabW, (int) (45 * APP.density));
                APP.setViewLayout(inputField,(int)(95*APP.density)+numberTabW, (int)(6*APP.density), width -(int)(140*APP.density)-numberTabW, (int)(33*APP.density));
            }

            APP.setViewLayout(sendButton, width-(int)(APP.density*41.5), (int)(6*APP.density), (int)(38*APP.density), (int)(33*APP.density) );
        }

        AppConfig cfg = AppState.config;

        //  Keyboard button
        if (cfg.flagA) {
            // In gift mode the keyboard button takes the gift button's place and the gift button
            // is hidden, so tapping the keyboard button is the way back to typing.
            keyboardButton.setLayoutParams((AbsoluteLayoutParams) giftButton.getLayoutParams());
            keyboardButton.setVisibility(View.VISIBLE);
            emojiButton.setVisibility(View.VISIBLE);
            giftButton.setVisibility(View.INVISIBLE);
        } else {
            if (cfg.flagB) {
                // In emoji mode the keyboard button takes the emoji button's place instead; the
                // gift button stays hidden in the LA channel.
                keyboardButton.setLayoutParams((AbsoluteLayoutParams) emojiButton.getLayoutParams());
                keyboardButton.setVisibility(View.VISIBLE);
                if (cfg.channelTag.equalsIgnoreCase("LA")) {
                    giftButton.setVisibility(View.INVISIBLE);
                } else {
                    giftButton.setVisibility(View.VISIBLE);
                }
                emojiButton.setVisibility(View.INVISIBLE);
            } else {
                // With neither mode active, the keyboard button is hidden and the gift and emoji
                // buttons show, the gift button only outside LA.
                if (cfg.channelTag.equalsIgnoreCase("LA")) {
                    giftButton.setVisibility(View.INVISIBLE);
                } else {
                    giftButton.setVisibility(View.VISIBLE);
                }
                emojiButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Styles the two tabs as one pill: a stateText of "1" selects the private tab, and any other
     * value selects the public tab. setCornerRadii takes four corner pairs (top-left, top-right,
     * bottom-right, bottom-left) and overrides the earlier setCornerRadius, so the left tab rounds
     * only its left corners and the right tab only its right corners. The selected tab gets a blue
     * fill, white text (-1 is 0xFFFFFFFF) and bringToFront. The other gets a grey fill with a 1dp
     * stroke.
     */
    public final void applyTabStyles() {
        // Tab button visual styles
        GradientDrawable selectedBg = DrawableFactory.create(0xFF2263E6);
        ((GradientDrawable)selectedBg).setCornerRadius(5 * APP.density );
        GradientDrawable normalBg = new GradientDrawable();
        normalBg.setColor(0x804C4C4C);
        normalBg.setStroke( (int)(1 * APP.density), 0xFF666666 );
        normalBg.setCornerRadius(5 * APP.density );

        if (chatSession.stateText.equalsIgnoreCase("1")) {
            normalBg.setCornerRadii(new float[]{5*APP.density,5*APP.density, 0,0, 0,0, 5*APP.density,5*APP.density});
            publicButton.setBackground(normalBg);
            publicButton.setTextColor(0xFFCCCCCC);

            selectedBg.setCornerRadii(new float[]{0,0, 5*APP.density,5*APP.density, 5*APP.density,5*APP.density, 0,0});
            privateButton.setBackground(selectedBg);
            privateButton.setTextColor(-1);
            // The tabs overlap by 1dp (the public tab spans 10-45dp and the private tab starts at
            // 44dp), so bringing the selected tab to the front draws its edge over the other's.
            privateButton.bringToFront();
        } else {
            selectedBg.setCornerRadii(new float[]{5*APP.density,5*APP.density, 0,0, 0,0, 5*APP.density,5*APP.density});
            publicButton.setBackground(selectedBg);
            publicButton.setTextColor(-1);
            publicButton.bringToFront();

            normalBg.setCornerRadii(new float[]{0,0, 5*APP.density,5*APP.density, 5*APP.density,5*APP.density, 0,0});
            privateButton.setBackground(normalBg);
            privateButton.setTextColor(0xFFCCCCCC);
        }
    }

}
