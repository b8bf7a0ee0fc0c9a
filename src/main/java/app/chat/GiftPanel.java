/*
 * Builds and positions a gift-sending panel for one chat slot. It has a row with two visibility
 * buttons and a recipient label, a row of icon buttons and three tier buttons, a gift grid, and a
 * bottom bar with a top-up button, a points balance, a count and a send button. The constructor
 * creates every child once and gives each button a listener object carrying a numeric code.
 * sendConfirmed resets the tier grid, then updateTarget resolves the recipient, moves this panel
 * and the slot's gift grid into the page container, and sets shared flags in AppState.config.
 * bindTiers filters AppState.tags by price for the current chatMode. layoutChildren places every
 * child for target.mode 1 or 2, so target must be non-null before these methods run.
 */
package app.chat;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.chat.uuchat.R;
import com.zego.ve.d_2;

import app.connectivity.ActionReceiver;
import app.sdk.IntentFactory;
import app.chatui.ChatStickView;
import app.chatui.DrawableFactory;
import app.model.AppConfig;
import app.model.AppState;
import app.model.GiftItem;
import app.model.RoomInfo;
import app.model.UserEntry;
import androidx.core.content.ContextCompat;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public final class GiftPanel extends AbsoluteLayout_V1
{
    /**
     * Taken from APP.instance in the constructor; it supplies the page manager, the system
     * services and the layout helpers used below.
     */
    public APP app = null;
    public long confirmSend = 0;

    /**
     * Selects the tier in bindTiers: 0, 1 and 2 highlight the normal, mid and high buttons and
     * pick the matching price range.
     */
    public int chatMode = 0;

    public AbsoluteLayout_V1 visibilityRow = null;
        public Button publicButton = null;
        public Button privateButton = null;
        public TextView sendLabel = null;
        public TextView chatText = null;
        public Button keyboardButton = null;
        public Button emojiButton = null;

    public AbsoluteLayout_V1 tierRow = null;
        public Button normalTierButton = null;
        public Button midTierButton = null;
        public Button highTierButton = null;

    public AbsoluteLayout_V1 contentPanel = null;
        public ChatGridView giftList = null;

    public AbsoluteLayout_V1 bottomBar = null;
        public Button saveButton = null;
        public TextView pointsText = null;
        public TextView countText = null;
        public Button giftButton = null;
            public GradientDrawable giftBackground = null;

    /**
     * Slot index passed to app.pageManager.getSlot and sent as "CHATNU" in every broadcast bundle;
     * it stays -1 until a caller sets it.
     */
    public int chatNumber = -1;
    /**
     * Slot view holding the chosen recipient and gift selection (level, subtitle, tag and so on);
     * updateTarget and sendConfirmed replace it with a fresh getSlot lookup.
     */
    public ChatStickView target = null;
    public final ActionReceiver listener;

    public GiftPanel(Context context)
    {
        super(context);
        listener = new ActionReceiver(8, this);
        // Clicks on the panel itself go to an ActionClickListener with code 0; the same class with
        // codes 1 to 4 serves the top-up and tier buttons.
        setOnClickListener(new ActionClickListener(this, 0));

        app = APP.instance;

        setBackgroundColor(0xFF333333);

        // Fields start null before the constructor body runs, so each guarded block below creates
        // its child, and the order of addView calls is the drawing order inside each row.
        if (visibilityRow == null)
        {
            visibilityRow = new AbsoluteLayout_V1(getContext());
            visibilityRow.setBackgroundColor(0xFF222222);
            addView(visibilityRow);
        }
        if (publicButton == null)
        {
            publicButton = new Button(getContext());
            publicButton.setText("公開");
            publicButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            publicButton.setPadding(0, 0, 0, 0);
            // This call is made only on API 21 (Lollipop) and above, the same as for every other
            // button in the panel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) d_2.x(publicButton);
            // Both visibility buttons share touch code 3; the keyboard and emoji buttons use codes
            // 2 and 4, the send button 1 and the count text 0.
            publicButton.setOnTouchListener(new GiftTouchListener(this, 3, 0));
            visibilityRow.addView(publicButton);
        }
        if (privateButton == null)
        {
            privateButton = new Button(getContext());
            privateButton.setText("私密");
            privateButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            privateButton.setPadding(0, 0, 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) d_2.x(privateButton);
            privateButton.setOnTouchListener(new GiftTouchListener(this, 3, 0));
            visibilityRow.addView(privateButton);
        }
        if (chatText == null)
        {
            GradientDrawable bubbleBackground = new GradientDrawable();
            bubbleBackground.setColor(0xFFCCCCCC);
            chatText = new TextView(getContext());
            chatText.setBackground(null);
            // The right padding is 5dp converted with APP.density, for example 15px at density 3.
            chatText.setPadding(0, 0, (int)(5 * APP.density), 0);
            chatText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            chatText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            chatText.setTextColor(0xFFFF0000);
            chatText.setText("對大家說");
            // Long recipient names wrap to at most three lines, and the last shown line ends in an
            // ellipsis.
            chatText.setMaxLines(3);
            chatText.setEllipsize(TextUtils.TruncateAt.END);
            visibilityRow.addView(chatText);
        }
        if (sendLabel == null)
        {
            sendLabel = new TextView(getContext());
            sendLabel.setText("送給");
            sendLabel.setTextColor(0xFF999999);
            sendLabel.setPadding(0, 0, 0, 0);
            sendLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            sendLabel.setGravity(Gravity.CENTER);
            visibilityRow.addView(sendLabel);
        }

        if (tierRow == null)
        {
            tierRow = new AbsoluteLayout_V1(getContext());
            tierRow.setBackgroundColor(0xFF1A1A1A);
            addView(tierRow);
        }

        if (keyboardButton == null)
        {
            GradientDrawable normalBg = DrawableFactory.create(0x00000000);
            GradientDrawable pressedBg = DrawableFactory.create(0x33000000);
            StateListDrawable bgDrawable = new StateListDrawable();
            // The pressed state is added before WILD_CARD because StateListDrawable uses the first
            // state that matches, and WILD_CARD matches every state.
            bgDrawable.addState(new int[] {android.R.attr.state_pressed}, pressedBg);
            bgDrawable.addState(StateSet.WILD_CARD, normalBg);

            Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.v_send_keyboard);
            // setCompoundDrawables draws only within the bounds set on the drawable, so the icon
            // is given a 24dp square here, for example 48px at density 2.
            icon.setBounds(0, 0, (int)(24 * APP.density), (int)(24 * APP.density));
            keyboardButton = new Button(getContext());
            keyboardButton.setBackgroundDrawable(bgDrawable);
            keyboardButton.setCompoundDrawables(icon, null, null, null);
            // The left padding is 21dp halved, truncated to int, so at density 2 it is 21px, which
            // pushes the 24dp icon inward.
            keyboardButton.setPadding((int)(21 * APP.density / 2), 0, 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) d_2.x(keyboardButton);
            keyboardButton.setOnTouchListener(new GiftTouchListener(this, 2, 0));
            tierRow.addView(keyboardButton);
        }
        if (emojiButton == null)
        {
            GradientDrawable normalBg = DrawableFactory.create(0x00000000);
            GradientDrawable pressedBg = DrawableFactory.create(0x33000000);
            StateListDrawable bgDrawable = new StateListDrawable();
            bgDrawable.addState(new int[] {android.R.attr.state_pressed}, pressedBg);
            bgDrawable.addState(StateSet.WILD_CARD, normalBg);

            Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.v_send_emoji);
            icon.setBounds(0, 0, (int)(24 * APP.density), (int)(24 * APP.density));
            emojiButton = new Button(getContext());
            emojiButton.setBackgroundDrawable(bgDrawable);
            emojiButton.setCompoundDrawables(icon, null, null, null);
            emojiButton.setPadding((int)(21 * APP.density / 2), 0, 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) d_2.x(emojiButton);
            emojiButton.setOnTouchListener(new GiftTouchListener(this, 4, 0));
            tierRow.addView(emojiButton);
        }
        if (normalTierButton == null)
        {
            normalTierButton = new Button(getContext());
            normalTierButton.setText("普通");
            // Every tier button starts grey; bindTiers repaints the selected one white with a
            // darker background.
            normalTierButton.setTextColor(0xFF808080);
            normalTierButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) d_2.x(normalTierButton);
            normalTierButton.setOnClickListener(new ActionClickListener(this, 2));
            tierRow.addView(normalTierButton);
        }
        if (midTierButton == null)
        {
            midTierButton = new Button(getContext());
            midTierButton.setText("中級");
            midTierButton.setTextColor(0xFF808080);
            midTierButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) d_2.x(midTierButton);
            midTierButton.setOnClickListener(new ActionClickListener(this, 3));
            tierRow.addView(midTierButton);
        }
        if (highTierButton == null)
        {
            highTierButton = new Button(getContext());
            highTierButton.setText("高級");
            highTierButton.setTextColor(0xFF808080);
            highTierButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) d_2.x(highTierButton);
            highTierButton.setOnClickListener(new ActionClickListener(this, 4));
            tierRow.addView(highTierButton);
        }

        if (contentPanel == null)
        {
            contentPanel = new AbsoluteLayout_V1(getContext());
            contentPanel.setBackgroundColor(0xFF222222);
            addView(contentPanel);
        }
        if (giftList == null)
        {
            giftList = new ChatGridView(getContext());
            giftList.setBackgroundColor(0xFF222222);
            contentPanel.addView(giftList);
        }

        if (bottomBar == null)
        {
            bottomBar = new AbsoluteLayout_V1(getContext());
            bottomBar.setBackgroundColor(0xFF222222);
            addView(bottomBar);
        }
        if (saveButton == null)
        {
            GradientDrawable bubbleBg = DrawableFactory.create(0xFF2263E6);
            bubbleBg.setCornerRadius(5 * APP.density);
            saveButton = new Button(getContext());
            saveButton.setBackground(bubbleBg);
            saveButton.setText("儲值");
            saveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            saveButton.setTextColor(0xFFFFFFFF);
            saveButton.setPadding(0, 0, 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) d_2.x(saveButton);
            saveButton.setOnClickListener(new ActionClickListener(this, 1));
            bottomBar.addView(saveButton);
        }
        if (pointsText == null)
        {
            pointsText = new TextView(getContext());
            pointsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            pointsText.setTextColor(0xFFFFFFFF);
            pointsText.setMaxLines(1);
            pointsText.setGravity(Gravity.CENTER_VERTICAL);
            bottomBar.addView(pointsText);
        }
        if (countText == null)
        {
            countText = new TextView(getContext());
            countText.setTextColor(0xFFFFFFFF);
            countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            countText.setOnTouchListener(new GiftTouchListener(this, 0, 0));
            countText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            bottomBar.addView(countText);
        }
        if (giftButton == null)
        {
            // Kept as a field so setTargetInfo and bindTiers can recolour the send button orange
            // when it is enabled and grey when it is disabled.
            giftBackground = new GradientDrawable();
            giftBackground.setColor(0xFFFF8000);
            giftBackground.setCornerRadius((int)(5 * APP.density));
            giftButton = new Button(getContext());
            giftButton.setBackground(giftBackground);
            giftButton.setText("贈送");
            giftButton.setTextColor(0xFFFFFFFF);
            giftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            giftButton.setPadding(0, 0, 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) d_2.x(giftButton);
            giftButton.setOnTouchListener(new GiftTouchListener(this, 1, 0));
            bottomBar.addView(giftButton);
        }
    }

    //*** Action

    public final void sendGiftAction()
    {
        // Detaches the panel, clears flagA (which updateTarget sets to true), and broadcasts
        // GIFT_ICON_ACTION with the slot number and an empty ERR.
        hideFromParent();
        AppState.config.flagA = false;
        Bundle args = new Bundle();
        args.putInt("CHATNU", chatNumber);
        args.putString("STAT", "GIFT_ICON_ACTION");
        args.putString("ERR", "");
        IntentFactory.send(app, IntentFactory.create("GIFT_ICON_ACTION", args));
    }

    public final void sendConfirmed()
    {
        // Reads target before the lookup, so target must already be non-null on entry.
        String iconUrl = target.iconUrl;
        // Looks the slot up again by chatNumber; if the page manager has no slot there, nothing
        // else runs and nothing is broadcast.
        target = app.pageManager.getSlot(chatNumber);
        if (target == null) return;

        AppConfig cfg = AppState.config;
        // While verified is set, the input field loses focus. With the hardware keyboard hidden,
        // the soft keyboard is closed using the field's window token; otherwise verified is
        // cleared and the activity lays itself out again.
        if (cfg.verified)
        {
            target.playView.inputBar.inputField.clearFocus();
            Configuration hardCfg = getResources().getConfiguration();
            if (hardCfg.hardKeyboardHidden == Configuration.KEYBOARDHIDDEN_YES)
            {
                InputMethodManager imm = (InputMethodManager)app.getSystemService(APP.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(target.playView.inputBar.inputField.getApplicationWindowToken(), 0);
            }
            else
            {
                cfg.verified = false;
                app.currentActivity.relayoutChildren();
            }
        }
        // A maxBid of "1" (case-insensitive) hides the slot's main view before the panel is shown.
        if (cfg.maxBid.equalsIgnoreCase("1"))
        {
            target.playView.mainView.hide();
        }
        // When flagB is set, dailyLimit becomes "0", flagB and flagC are cleared, and the slot is
        // laid out again before the panel takes its place.
        if (cfg.flagB)
        {
            cfg.dailyLimit = "0";
            cfg.flagC = cfg.flagB = false;
            app.pageManager.layoutSlot(chatNumber);
        }

        // bindTiers runs first, resetting the count, clearing the subtitle and refilling the grid;
        // updateTarget then picks the recipient and attaches the panel.
        bindTiers();
        updateTarget();

        // The broadcast is sent even when updateTarget has shown the no-recipient alert and
        // returned early, because updateTarget gives no result back.
        Bundle args = new Bundle();
        args.putInt("CHATNU", chatNumber);
        args.putString("STAT", "GIFT_ICON_ACTION");
        args.putString("ERR", "");
        IntentFactory.send(app, IntentFactory.create("GIFT_ICON_ACTION", args));
    }

    public final void updateTarget()
    {
        int noStick = 0;
        String iconUrl = target.iconUrl;
        target = app.pageManager.getSlot(chatNumber);
        if (target == null) return;

        // The recipient comes from the first source that fills iconUrl: pending messages, then the
        // slot's button fields, then AppState.channels. A pending message counts only if size is
        // at least 250. The loop does not break, so the last such entry wins: with sizes 100, 300
        // and 260 the third is used.
        if (target.iconUrl.equalsIgnoreCase(""))
        {
            for (int i = 0; i < target.stickHelper.pendingMessages.size(); ++i)
            {
                RoomInfo r = (RoomInfo)target.stickHelper.pendingMessages.get(i);
                if (r.size >= 250)
                {
                    target.iconUrl = r.key;
                    String tag = r.token;
                    target.label = r.title;
                    target.content = r.label;
                    int duration = r.duration;
                    int size = r.size;
                    target.tag = r.note;
                    noStick = 1;
                }
            }
        }
        // The second source is used only when no pending message matched and buttonText is
        // non-empty with paddingY of at least 200.
        if (noStick == 0 && target.iconUrl.equalsIgnoreCase(""))
        {
            if (!target.buttonText.equalsIgnoreCase(""))
            {
                if (target.paddingY >= 200)
                {
                    target.iconUrl = target.buttonText;
                    target.label = target.color;
                    target.content = target.background;
                    int paddingX = target.paddingX;
                    target.tag = target.message;
                }
            }
        }
        // The third source takes the first channel entry whose aid equals the slot's aid, ignoring
        // case, and stops at that match.
        if (target.iconUrl.equalsIgnoreCase(""))
        {
            ArrayList channels = AppState.channels;
            for (int i = 0; i < channels.size(); ++i)
            {
                UserEntry user = (UserEntry)channels.get(i);
                if (user.aid.equalsIgnoreCase(target.stickHelper.aid))
                {
                    target.iconUrl = user.uid;
                    target.label = user.name;
                    target.content = user.sex;
                    target.tag = user.photo;
                    break;
                }
            }
        }

        // With no recipient from any source, an alert broadcast of type GIFT_TO is sent and the
        // method returns before any reparenting or flag change.
        if (target.iconUrl.equalsIgnoreCase(""))
        {
            Bundle alertArgs = new Bundle();
            alertArgs.putInt("CHATNU", chatNumber);
            alertArgs.putString("MSG", "尚未選擇送禮對像！");
            alertArgs.putString("TYPE", "GIFT_TO");
            IntentFactory.send(app, IntentFactory.create("U_PLAY_ALERT_ACTION", alertArgs));
            return;
        }

        ViewGroup rootLayout = app.pageManager.getContainer();
        // Without a container the method returns quietly, leaving the panel where it was and the
        // flags unchanged.
        if (rootLayout == null) return;

        // A view that still has a parent cannot be added to another ViewGroup, so it is removed
        // from its current parent first.
        if (getParent() != null && getParent() instanceof ViewGroup)
        {
            ((ViewGroup)getParent()).removeView(this);
        }
        // The panel is added before the gift grid, so the grid, added later, draws above the panel
        // in the container.
        rootLayout.addView(this);

        View giftGrid = target.playView.giftList;
        if (giftGrid.getParent() != null && giftGrid.getParent() instanceof ViewGroup)
        {
            ((ViewGroup)giftGrid.getParent()).removeView(giftGrid);
        }
        rootLayout.addView(giftGrid);

        // Passes the slot's stored gift fields back through the slot's own panel, which refreshes
        // its count, its send button state and the points text.
        target.playView.giftPanel.setTargetInfo(target.title, target.subtitle, target.text, target.nickname, target.tag, target.ratio);

        String cardIcon = target.iconUrl;
        String cardLabel = target.label;
        String cardContent = target.content;

        chatText.setText(cardLabel);
        // The recipient label is coloured by content: "1" gives light blue, "0" gives pink, and
        // any other value gives grey.
        if (cardContent.equalsIgnoreCase("1")) chatText.setTextColor(0xFF99DDFF);
        else if (cardContent.equalsIgnoreCase("0")) chatText.setTextColor(0xFFFF99CC);
        else chatText.setTextColor(0xFFCCCCCC);

        // These flag values mark the panel as open; sendGiftAction clears flagA again when the
        // panel closes.
        AppState.config.dailyLimit = "1";
        AppState.config.maxBid = "0";
        AppState.config.flagC = AppState.config.flagB = false;
        AppState.config.flagA = true;
    }

    //* LAYOUT

    public final void layoutChildren(int top, int width, int height)
    {
        // Reads target at once, so it must be set before the first layout pass.
        int selectedIndex = target.selectedIndex;
        float d = APP.density;

        AbsoluteLayoutParams params = (AbsoluteLayoutParams)getLayoutParams();
        // Returns before any positioning when the panel has no layout params yet, for example
        // before it is added to a container.
        if (params == null) return;

        // The panel fills the given width and height, with its top edge at y = top.
        params.x = 0;
        params.y = top;
        params.width = width;
        params.height = height;
        setLayoutParams(params);

        // updateTabs restyles the visibility buttons on every layout pass before the children are
        // positioned.
        updateTabs();

        // Mode 1 stacks four bands: a visibility row and a tier row of 45dp each, the grid from
        // 90dp, and the bottom bar in the last 45dp. The first row is 45dp minus one pixel, which
        // leaves a one-pixel line of the panel's own background above the tier row.
        if (target.mode == 1)
        {
            float d2 = APP.density;

            // Section 1 (Y: 0 -> 45)
            app.setGroupLayout(visibilityRow, 0, (int)(0 * d2), width, (int)(45 * d2) - 1);
                app.setViewLayout(publicButton, (int)(10 * d2), (int)(8 * d2), (int)(35 * d2), (int)(29 * d2));
                app.setViewLayout(privateButton, (int)(44 * d2), (int)(8 * d2), (int)(35 * d2), (int)(29 * d2));
                // Measures the first line of the send label inside width - 90dp. The label gets
                // exactly that width, and chatText starts 10dp after it. At density 2 with a 48px
                // label, sendLabel sits at x 180 and chatText at x 248 with width - 248 px.
                StaticLayout sl = new StaticLayout(sendLabel.getText(), sendLabel.getPaint(), width - (int)(90 * d2), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                app.setViewLayout(sendLabel, (int)(90 * d2), (int)(0 * d2), (int)sl.getLineWidth(0), (int)(45 * d2));
                app.setViewLayout(chatText, (int)(100 * d2) + (int)sl.getLineWidth(0), (int)(0 * d2), width - (int)(100 * d2) - (int)sl.getLineWidth(0), (int)(45 * d2));

            // Section 2 (Y: 45 -> 90)
            app.setGroupLayout(tierRow, 0, (int)(45 * d2), width, (int)(45 * d2));
                app.setViewLayout(keyboardButton, 0, 0, (int)(45 * d2), (int)(45 * d2));
                app.setViewLayout(emojiButton, (int)(45 * d2), 0, (int)(45 * d2), (int)(45 * d2));
                // The tier buttons are 80dp wide at x 90, 170 and 250dp, so the row needs 330dp to
                // show all three in full.
                app.setViewLayout(normalTierButton, (int)(90 * d2), 0, (int)(80 * d2), (int)(45 * d2));
                app.setViewLayout(midTierButton, (int)(170 * d2), 0, (int)(80 * d2), (int)(45 * d2));
                app.setViewLayout(highTierButton, (int)(250 * d2), 0, (int)(80 * d2), (int)(45 * d2));

            // Section 3
            app.setGroupLayout(contentPanel, (int)(0 * d2), (int)(90 * d2), width, AppState.config.bitrate - (int)(135 * d2) - 1);
                int inset = (int)(5 * d2);
                // The grid is inset 5dp on each side, so its width is the panel width minus 10dp.
                giftList.layoutGrid(inset, inset, width - (int)(10 * d2), AppState.config.bitrate - (int)(135 * d2) - inset);

            // Section 4 (Bottom Bar)
            app.setGroupLayout(bottomBar, (int)(0 * d2), height - (int)(45 * d2), width, (int)(45 * d2));
                app.setViewLayout(saveButton, (int)(10 * d2), (int)(8 * d2), (int)(50 * d2), (int)(30 * d2));
                // The points text is measured within width - 194dp, the space left between the
                // top-up button and the count and send controls.
                StaticLayout ptsLayout = new StaticLayout(pointsText.getText(), pointsText.getPaint(), width - (int)(194 * d2), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                app.setViewLayout(pointsText, (int)(70 * d2), (int)(0 * d2), (int)ptsLayout.getLineWidth(0), (int)(45 * d2));
                // The send button ends 10dp from the right edge. countText covers width - 140dp to
                // width - 70dp, leaving a 10dp gap before the send button.
                app.setViewLayout(giftButton, width - (int)(60 * d2), (int)(8 * d2), (int)(50 * d2), (int)(30 * d2));
                app.setViewLayout(countText, width - (int)(140 * d2), (int)(0 * d2), (int)(70 * d2), (int)(45 * d2));

        }
        else if (target.mode == 2)
        {
            setBackgroundColor(0xFF333333);
            // Integer halving drops the odd pixel: a width of 1081 gives 540, so the bottom bar
            // covers x 540 to 1080.
            int halfWidth = width / 2;

            // Left Side
            app.setGroupLayout(visibilityRow, (int)(0 * d), height - (int)(45 * d), halfWidth - 1, (int)(45 * d));
                app.setViewLayout(publicButton, (int)(10 * d), (int)(8 * d), (int)(35 * d), (int)(29 * d));
                app.setViewLayout(privateButton, (int)(44 * d), (int)(8 * d), (int)(35 * d), (int)(29 * d));

                StaticLayout sl = new StaticLayout(sendLabel.getText(), sendLabel.getPaint(), halfWidth - (int)(90 * d), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                app.setViewLayout(sendLabel, (int)(90 * d), (int)(0 * d), (int)sl.getLineWidth(0), (int)(45 * d));
                app.setViewLayout(chatText, (int)(100 * d) + (int)sl.getLineWidth(0), (int)(0 * d), halfWidth - (int)(100 * d) - (int)sl.getLineWidth(0), (int)(45 * d));

            app.setGroupLayout(tierRow, 0, 0, width, (int)(45 * d));
                app.setViewLayout(keyboardButton, 0, 0, (int)(45 * d), (int)(45 * d));
                app.setViewLayout(emojiButton, (int)(45 * d), 0, (int)(45 * d), (int)(45 * d));
                app.setViewLayout(normalTierButton, (int)(90 * d), 0, (int)(80 * d), (int)(45 * d));
                app.setViewLayout(midTierButton, (int)(170 * d), 0, (int)(80 * d), (int)(45 * d));
                app.setViewLayout(highTierButton, (int)(250 * d), 0, (int)(80 * d), (int)(45 * d));

            // Only the 45dp tier row is above the grid here, so 90dp is taken from bitrate instead
            // of 135dp.
            app.setGroupLayout(contentPanel, 0, (int)(45 * d), width, AppState.config.bitrate - (int)(90 * d) - 1);
                int inset = (int)(5 * d);
                giftList.layoutGrid(inset, inset, width - (int)(10 * d), AppState.config.bitrate - (int)(90 * d) - inset);

            // Right Side
            app.setGroupLayout(bottomBar, halfWidth, height - (int)(45 * d), halfWidth, (int)(45 * d));
                app.setViewLayout(saveButton, (int)(10 * d), (int)(8 * d), (int)(50 * d), (int)(30 * d));
                StaticLayout ptsLayout = new StaticLayout(pointsText.getText(), pointsText.getPaint(), halfWidth - (int)(194 * d), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                app.setViewLayout(pointsText, (int)(70 * d), (int)(0 * d), (int)ptsLayout.getLineWidth(0), (int)(45 * d));
                app.setViewLayout(giftButton, halfWidth - (int)(60 * d), (int)(8 * d), (int)(50 * d), (int)(30 * d));
                app.setViewLayout(countText, halfWidth - (int)(140 * d), (int)(0 * d), (int)(70 * d), (int)(45 * d));

        }

        Boolean keyboardActive = AppState.config.flagD;
    }

    /**
     * Copies six values onto target and refreshes the count, the send button and the points text
     * from them.
     */
    public final void setTargetInfo(String nickname0, String label, String content, String text, String tag, double ratio)
    {
        target.title = nickname0;
        target.subtitle = label;
        target.text = content;
        target.nickname = text;
        target.tag = tag;
        target.ratio = ratio;

        int level = Integer.valueOf(target.level).intValue();
        int levelMax = Integer.valueOf(target.level).intValue();
        // The count shows the current level, for example "x1" right after bindTiers.
        countText.setText("x" + target.level);

        // The send button is enabled only when the subtitle is non-empty. bindTiers clears the
        // subtitle, so sending stays disabled until a non-empty label arrives here.
        if (!target.subtitle.equalsIgnoreCase(""))
        {
            giftBackground.setColor(0xFFFF8000);
            giftButton.setEnabled(true);
        }
        else
        {
            giftBackground.setColor(0xFF666666);
            giftButton.setEnabled(false);
        }

        updatePoints();
    }

    public final void updatePoints()
    {
        // The balance is read from AppState.emptyRecord.latitude. A value that fails the test "at
        // least zero" is reset to 0 and written back to that shared record.
        RoomInfo r = AppState.emptyRecord;
        if (!(r.latitude >= 0)) r.latitude = 0;
        // The prefix is literal text, and ",###" groups digits in threes with no fraction digits,
        // so 1234567 prints as the prefix followed by 1,234,567 under comma-grouping locale
        // symbols. HALF_UP rounds 1234.5 to 1,235.
        DecimalFormat df = new DecimalFormat("我的點數 ,###");
        df.setRoundingMode(RoundingMode.HALF_UP);
        pointsText.setText(df.format(r.latitude));
    }

    public final void updateTabs()
    {
        // Sets icon to "1" before the test below, so the first branch is the one taken, and
        // publicButton stays hidden.
        target.icon = "1";
        publicButton.setVisibility(View.INVISIBLE);

        //*** BUILD DRAWABLES

        GradientDrawable bubble = new GradientDrawable();
        GradientDrawable bubblePressed = new GradientDrawable();
        bubble.setColor(0xFF2263E6);
        bubble.setCornerRadius(5 * APP.density);
        bubblePressed.setColor(0x804C4C4C);
        bubblePressed.setStroke((int)(1 * APP.density), 0xFF666666);
        bubblePressed.setCornerRadius(5 * APP.density);

        if (target.icon.equalsIgnoreCase("1"))
        {
            // The corner radii array holds x,y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so this array rounds only the left corners.
            bubblePressed.setCornerRadii(new float[] { 5 * APP.density, 5 * APP.density, 0, 0, 0, 0, 5 * APP.density, 5 * APP.density });
            publicButton.setBackground(bubblePressed);
            publicButton.setTextColor(0xFFCCCCCC);

            bubble.setCornerRadius(5 * APP.density);
            privateButton.setBackground(bubble);
            privateButton.setTextColor(0xFFFFFFFF);
            // bringToFront moves privateButton to the end of the row's child list, so it draws
            // over publicButton where the two overlap (44dp versus 10dp + 35dp).
            privateButton.bringToFront();
        }
        else
        {
            bubble.setCornerRadii(new float[] { 5 * APP.density, 5 * APP.density, 0, 0, 0, 0, 5 * APP.density, 5 * APP.density });
            publicButton.setBackground(bubble);
            publicButton.setTextColor(0xFFFFFFFF);
            publicButton.bringToFront();

            // This array rounds only the right corners, matching the left-rounded shape on
            // publicButton.
            bubblePressed.setCornerRadii(new float[] { 0, 0, 5 * APP.density, 5 * APP.density, 5 * APP.density, 5 * APP.density, 0, 0 });
            privateButton.setBackground(bubblePressed);
            privateButton.setTextColor(0xFFCCCCCC);
        }
    }

    public final void bindTiers()
    {
        GradientDrawable bubble = null;
        GradientDrawable bubblePressed = null;
        StateListDrawable stateBubble = null;
        StateListDrawable stateBubblePressed = null;

        // The highlight drawable is created from DrawableFactory and then filled with 0xFF222222
        // by the setColor call further down. The other tiers get a GradientDrawable with no colour
        // set, so the row's 0xFF1A1A1A background shows through them.
        bubblePressed = DrawableFactory.create(0xFF1A1A1A);
        stateBubblePressed = new StateListDrawable();
        stateBubblePressed.addState(StateSet.WILD_CARD, bubblePressed);

        bubble = new GradientDrawable();
        bubblePressed.setColor(0xFF222222);
        stateBubble = new StateListDrawable();
        stateBubble.addState(StateSet.WILD_CARD, bubble);

        // For any chatMode other than 0, 1 or 2, the tier backgrounds and text colours are left as
        // they were.
        if (chatMode == 0)
        {
            normalTierButton.setBackground(stateBubblePressed);
            normalTierButton.setTextColor(0xFFFFFFFF);

            midTierButton.setBackground(stateBubble);
            midTierButton.setTextColor(0xFF808080);
            highTierButton.setBackground(stateBubble);
            highTierButton.setTextColor(0xFF808080);
        }
        else if (chatMode == 1)
        {
            normalTierButton.setBackground(stateBubble);
            normalTierButton.setTextColor(0xFF808080);

            midTierButton.setBackground(stateBubblePressed);
            midTierButton.setTextColor(0xFFFFFFFF);

            highTierButton.setBackground(stateBubble);
            highTierButton.setTextColor(0xFF808080);
        }
        else if (chatMode == 2)
        {
            normalTierButton.setBackground(stateBubble);
            normalTierButton.setTextColor(0xFF808080);
            midTierButton.setBackground(stateBubble);
            midTierButton.setTextColor(0xFF808080);

            highTierButton.setBackground(stateBubblePressed);
            highTierButton.setTextColor(0xFFFFFFFF);
        }

        // Changing tier resets the selection: the count returns to 1, the subtitle is cleared, and
        // the send button is greyed and disabled.
        target.level = 1;
        target.subtitle = "";
        countText.setText("x" + target.level);
        giftBackground.setColor(0xFF666666);
        giftButton.setEnabled(false);

        // price range (exclusive min, inclusive max) of the selected tier
        int minPoints = 0;
        int maxPoints = 0;

        // With the exclusive minimum, a price of exactly 100 goes to tier 0, 100.5 goes to tier 1,
        // and 600 stays in tier 1. In the final branch no price can be above 5000 and at most 0,
        // so the grid comes out empty.
        if (chatMode == 0)
        {
            minPoints = 0;
            maxPoints = 100;
        }
        else if (chatMode == 1)
        {
            minPoints = 100;
            maxPoints = 600;
        }
        else if (chatMode == 2)
        {
            minPoints = 600;
            maxPoints = 5000;
        }
        else
        {
            minPoints = 5000;
            maxPoints = 0;
        }

        // The adapter's own list is cleared and refilled in AppState.tags order, and
        // notifyDataSetChanged then redraws the grid once after all the changes.
        ArrayList items = giftList.adapter.items;
        items.clear();
        for (GiftItem gift : (ArrayList<GiftItem>) AppState.tags)
        {
            double price = gift.much;
            if (price > minPoints && price <= maxPoints)
            {
                items.add(gift);
            }
        }
        giftList.adapter.notifyDataSetChanged();
    }

    /**
     * Removes the panel only when its parent is a ViewGroup; once the panel is detached, further
     * calls do nothing.
     */
    public final void hideFromParent()
    {
        if (getParent() != null && getParent() instanceof ViewGroup)
        {
            ((ViewGroup)getParent()).removeView(this);
        }
    }
}
