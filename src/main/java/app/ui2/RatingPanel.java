/*
 * Builds and lays out a full-screen rating form as an absolute-layout view. It has a fixed 45dp
 * top bar with back, title and send controls, a scrolling area with a comment box, four score
 * buttons and a notice, and a submit button pinned outside the scroll area. The constructor
 * creates and styles every child once and picks label strings by AppState.config.retryCount.
 * relayout must run afterwards to size and place them, using the panel size that layoutChanged
 * derives from the screen dimensions minus AppState.config offsets. hidePanel slides the panel off
 * to the right, and showError maps a STAT code in a Bundle to a localized message.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chat.uuchat.R;
import com.zego.ve.d_2;

import chat.FilterClickListener;
import app.chatui.DrawableFactory;
import app.model.AppState;
import app.model.UserEntry;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ScrollTouchListener;
import app.sdk.IntentFactory;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Child views are public fields. Each listener and receiver is built with this panel plus an int
 * code, so it can reach any of them.
 */
public final class RatingPanel extends AbsoluteLayout_V1 {

    /**
     * Taken from APP.instance at construction, and used by every method for screen size,
     * orientation, layout helpers and the current activity.
     */
    public APP app = null;
    /**
     * Pixel size of the panel. It is zero until layoutChanged first runs, and relayout derives
     * every child position from it.
     */
    public int panelWidth = 0;
    public  int panelHeight = 0;
    /**
     * Zero is treated as hidden. hidePanel returns at once while it is zero and sets it back to
     * zero itself. The constructor leaves it at zero, which matches the INVISIBLE starting
     * visibility.
     */
    public int visibleState = 0;
    public UserEntry listener = null;
    /**
     * Per-category scores, each starting at 5. That matches the "5" every score button shows when
     * built.
     */
    public int pageScore = 5;
    public int rateScore = 5;
    public int thirdScore = 5;
    public int fourthScore = 5;
    /**
     * Eleven labels from -5 to 5 in ascending order, so index i holds the text for score i - 5.
     * For example, index 10 is "5" and index 0 is "-5".
     */
    public final String[] scores = new String[]{"-5","-4","-3","-2","-1","0","1","2","3","4","5"};
    public AbsoluteLayout_V1 topBar = null;
    public ScrollView scrollView = null;
    public AbsoluteLayout_V1 contentLayout = null;
    public Button backButton = null;
    public TextView titleView = null;
    public Button sendButton = null;
    public AbsoluteLayout_V1 divider = null;
    public AbsoluteLayout_V1 commentPanel = null;
    public TextView commentLabel = null;
    public EditText commentInput = null;
    public TextView looksLabel = null;
    public Button looksButton = null;
    public TextView bodyLabel = null;
    public Button bodyButton = null;
    public TextView expressionLabel = null;
    public Button expressionButton = null;
    public TextView attitudeLabel = null;
    public Button attitudeButton = null;
    public TextView noteView = null;
    public Button submitButton = null;
    public ProgressDialog progressDialog = null;
    public final GestureDetector gestureDetector;
    /**
     * Two receivers bound to this panel, distinguished only by the codes 0 and 1.
     */
    public final MemoVoteReceiver primaryCallback;
    public final MemoVoteReceiver secondaryCallback;

    /**
     * Creates and styles every child but gives none a position or size, so relayout must be called
     * before the panel shows anything meaningful. Views nest as panel > topBar and scrollView >
     * contentLayout > comment panel and score rows, while submitButton is added to the panel
     * directly.
     */
    public RatingPanel(final Context context) {
        super(context);
        this.app = APP.instance;
        this.setVisibility(View.INVISIBLE);
        this.setBackgroundColor(0xFFFFFFFF);
        // Code 0 is for taps on the panel itself. The back button uses 1, all score buttons 2, and
        // both send buttons 3.
        this.setOnClickListener(
            new VoteButtonListener(this, 0)
        );

        this.topBar = new AbsoluteLayout_V1(this.getContext());
        this.topBar.setBackgroundColor(0xFFFFFFFF);

        this.scrollView = new ScrollView(this.getContext());
        // The alpha byte of this value is zero, so the scroll view draws transparent over the
        // white panel.
        this.scrollView.setBackgroundColor(0xFFFFFF);
        this.scrollView.setOnTouchListener(
                new ScrollTouchListener(this, 24)
        );

        this.contentLayout = new AbsoluteLayout_V1(this.getContext());
        // A color of 0 is fully transparent, letting the panel's white show through.
        this.contentLayout.setBackgroundColor(0);

        this.addView(this.topBar);
        this.addView(this.scrollView);
        // A ScrollView accepts only one direct child, so every scrolling row goes into
        // contentLayout rather than into scrollView itself.
        this.scrollView.addView(this.contentLayout);
        this.gestureDetector = new GestureDetector(
            this.getContext(),
            new FilterClickListener(this, 15)
        );
        this.primaryCallback = new MemoVoteReceiver(this, 0);
        this.secondaryCallback = new MemoVoteReceiver(this, 1);

        // This one transparent background instance is set on both backButton and sendButton.
        GradientDrawable topbtnbackground = new GradientDrawable();
        topbtnbackground.setColor(0);

        // mutate() gives the wrapped drawable its own state, so the tint below does not leak to
        // other users of the same resource.
        Drawable backbtn = DrawableCompat.wrap(
            ContextCompat.getDrawable(this.getContext(), R.drawable.top_back)
        ).mutate();
        // setCompoundDrawables draws with bounds already set on the drawable, so the icon is sized
        // here to 24dp. At density 2.0 that is 48 pixels square.
        int int1 = (int) (24.0f * APP.density);
        backbtn.setBounds(0, 0, int1, int1);
        DrawableCompat.setTint(backbtn, -13421773);

        this.backButton = new Button(this.getContext());
        this.backButton.setBackground(topbtnbackground);
        this.backButton.setCompoundDrawables(backbtn, null, null, null);
        // Left padding of 31 / 2 = 15.5dp, which is 31 pixels at density 2.0, insets the icon from
        // the button's left edge.
        this.backButton.setPadding((int) (31.0f * APP.density / 2.0f), 0, 0, 0);
        this.backButton.setOnClickListener(
                new VoteButtonListener(this, 1)
        );

        this.titleView = new TextView(this.getContext());
        // All three branches set the same title text, so the title does not vary with retryCount.
        int type = AppState.config.retryCount;
        switch(type) {
            case 1: {
                this.titleView.setText("評價");
                break;
            }
            case 2: {
                this.titleView.setText("評價");
                break;
            }
            default: {
                this.titleView.setText("評價");
                break;
            }
        }
        this.titleView.setTextSize(1, 15.0f);
        this.titleView.setTextColor(-13421773);
        this.titleView.setGravity(Gravity.CENTER);

        this.sendButton = new Button(this.getContext());
        this.sendButton.setBackground(topbtnbackground);
        // As with the title, every branch gives the send button the same text.
        type = AppState.config.retryCount;
        switch(type) {
            case 1: {
                this.sendButton.setText("送出");
                break;
            }
            case 2: {
                this.sendButton.setText("送出");
                break;
            }
            default: {
                this.sendButton.setText("送出");
                break;
            }
        }
        this.sendButton.setTextSize(1, 15.0f);
        this.sendButton.setTextColor(-13421773);
        // submitButton also uses code 3, so the top-bar send and the bottom submit reach the
        // listener with the same code.
        this.sendButton.setOnClickListener(
                new VoteButtonListener(this, 3)
        );

        this.divider = new AbsoluteLayout_V1(this.getContext());
        // relayout places this strip as a 1dp line along the bottom of the top bar.
        this.divider.setBackgroundColor(-1710619);

        this.topBar.addView(this.backButton);
        this.topBar.addView(this.titleView);
        this.topBar.addView(this.sendButton);
        this.topBar.addView(this.divider);

        this.commentPanel = new AbsoluteLayout_V1(this.getContext());
        // relayout sizes this panel to the full width and 100dp tall at the top of the scrolling
        // content.
        this.commentPanel.setBackgroundColor(-5261366);
        this.contentLayout.addView(this.commentPanel);

        this.commentLabel = new TextView(this.getContext());
        // Case 1 selects the simplified-character label; case 2 and any other value select the
        // traditional one.
        int lang = AppState.config.retryCount;
        switch (lang) {
            case 1: {
                this.commentLabel.setText("评价:");
                break;
            }
            case 2: {
                this.commentLabel.setText("評價:");
                break;
            }
            default: {
                this.commentLabel.setText("評價:");
                break;
            }
        }

        this.commentLabel.setTextSize(1, 15.0f);
        this.commentLabel.setTextColor(-16777216);
        this.commentPanel.addView(this.commentLabel);

        // Set up as a three-line wrapping field: not single-line and not scrolling horizontally,
        // so long comments wrap onto new lines instead of scrolling sideways.
        this.commentInput = new EditText(this.getContext());
        // 8dp padding on all sides plus 2dp extra line spacing, both scaled by density. At density
        // 3.0 the padding is 24 pixels.
        int int2 = (int) (8.0f * APP.density);
        this.commentInput.setPadding(int2, int2, int2, int2);
        this.commentInput.setLineSpacing((int) (2.0f * APP.density), 1.0f);
        this.commentInput.setGravity(48);
        this.commentInput.setImeOptions(268435461);
        this.commentInput.setLines(3);
        this.commentInput.setHorizontallyScrolling(false);
        this.commentInput.setSingleLine(false);
        this.commentInput.setInputType(131073);
        this.commentInput.setBackgroundColor(-1);
        this.commentInput.setTextSize(1, 15.0f);
        this.commentInput.setTextColor(-16777216);
        // The hint follows the same choice as the label: case 1 simplified, case 2 and default
        // traditional.
        lang = AppState.config.retryCount;
        switch (lang) {
            case 1: {
                this.commentInput.setHint("您可在此填写评价内容");
                break;
            }
            case 2: {
                this.commentInput.setHint("您可在此填寫評價內容");
                break;
            }
            default: {
                this.commentInput.setHint("您可在此填寫評價內容");
                break;
            }
        }

        this.commentInput.setHintTextColor(-4210753);

        this.commentPanel.addView(this.commentInput);

        this.looksLabel = new TextView(this.getContext());
        // Every branch sets the same text for this label, as with the body and expression labels
        // below.
        lang = AppState.config.retryCount;
        switch (lang) {
            case 1: {
                this.looksLabel.setText("她的相貌您要打:");
                break;
            }
            case 2: {
                this.looksLabel.setText("她的相貌您要打:");
                break;
            }
            default: {
                this.looksLabel.setText("她的相貌您要打:");
                break;
            }
        }


        this.looksLabel.setTextSize(1, 15.0f);
        this.looksLabel.setTextColor(-16777216);
        this.contentLayout.addView(this.looksLabel);

        // Rounded white background with a border of APP.density pixels truncated to int. At
        // density 2.625 the stroke is 2 pixels; below density 1.0 it would be 0.
        GradientDrawable scorebtnbackground = new GradientDrawable();
        scorebtnbackground.setColor(-1);
        scorebtnbackground.setCornerRadius(8.0f * APP.density);
        scorebtnbackground.setStroke((int) APP.density, -6710887);

        // Starts at "5", the same value the score fields start with.
        looksButton = new Button(this.getContext());
        this.looksButton.setBackground(scorebtnbackground);
        this.looksButton.setText("5");
        this.looksButton.setTextSize(1, 15.0f);
        this.looksButton.setTextColor(-13421773);

        // A down arrow drawn right of the text. It is mutated so its tint stays separate, and
        // bounded to 16dp because setCompoundDrawables uses existing bounds.
        Drawable drawable4 = DrawableCompat.wrap(
            ContextCompat.getDrawable(this.getContext(), R.drawable.down)
        ).mutate();
        int2 = (int) (16.0f * APP.density);
        drawable4.setBounds(0, 0, int2, int2);
        DrawableCompat.setTint(drawable4, -13421773);

        this.looksButton.setCompoundDrawables(null, null, drawable4, null);
        this.looksButton.setCompoundDrawablePadding(0);
        // 10dp horizontal padding each side. The arrow sits right against the text because the
        // drawable padding is zero.
        this.looksButton.setPadding((int) (10.0f * APP.density), 0, (int) (10.0f * APP.density), 0);
        // All four score buttons pass code 2. The clicked button still reaches the listener as the
        // View argument of onClick.
        this.looksButton.setOnClickListener(
                new VoteButtonListener(this, 2)
        );

        // The call runs only on SDK 21 or later. The same guarded call is applied to every score
        // button and to submitButton.
        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(this.looksButton);
        }

        this.contentLayout.addView(this.looksButton);
        this.bodyLabel = new TextView(this.getContext());
        lang = AppState.config.retryCount;
        switch (lang) {
            case 1: {
                this.bodyLabel.setText("她的身材您要打:");
                break;
            }
            case 2: {
                this.bodyLabel.setText("她的身材您要打:");
                break;
            }
            default: {
                this.bodyLabel.setText("她的身材您要打:");
                break;
            }
        }

        this.bodyLabel.setTextSize(1, 15.0f);
        this.bodyLabel.setTextColor(-16777216);

        this.contentLayout.addView(this.bodyLabel);
        // Built anew rather than reusing the looks button's background, so each button holds its
        // own drawable instance and state.
        scorebtnbackground = new GradientDrawable();
        scorebtnbackground.setColor(-1);
        scorebtnbackground.setCornerRadius(8.0f * APP.density);
        scorebtnbackground.setStroke((int) APP.density, -6710887);

        bodyButton = new Button(this.getContext());
        this.bodyButton.setBackground(scorebtnbackground);
        this.bodyButton.setText("5");
        this.bodyButton.setTextSize(1, 15.0f);
        this.bodyButton.setTextColor(-13421773);

        // The arrow is rebuilt and mutated per button for the same reason the background is.
        drawable4 = DrawableCompat.wrap(
            ContextCompat.getDrawable(this.getContext(), R.drawable.down)
        ).mutate();
        int2 = (int) (16.0f * APP.density);
        drawable4.setBounds(0, 0, int2, int2);
        DrawableCompat.setTint(drawable4, -13421773);

        this.bodyButton.setCompoundDrawables(null, null, drawable4, null);
        this.bodyButton.setCompoundDrawablePadding(0);
        this.bodyButton.setPadding((int) (10.0f * APP.density), 0, (int) (10.0f * APP.density), 0);
        this.bodyButton.setOnClickListener(
                new VoteButtonListener(this, 2)
        );

        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(this.bodyButton);
        }

        this.contentLayout.addView(this.bodyButton);
        this.expressionLabel = new TextView(this.getContext());
        // Same-text branches again: the expression label does not vary with retryCount.
        lang = AppState.config.retryCount;
        switch (lang) {
            case 1: {
                this.expressionLabel.setText("她的表演您要打:");
                break;
            }
            case 2: {
                this.expressionLabel.setText("她的表演您要打:");
                break;
            }
            default: {
                this.expressionLabel.setText("她的表演您要打:");
                break;
            }
        }

        this.expressionLabel.setTextSize(1, 15.0f);
        this.expressionLabel.setTextColor(-16777216);

        this.contentLayout.addView(this.expressionLabel);
        scorebtnbackground = new GradientDrawable();
        scorebtnbackground.setColor(-1);
        scorebtnbackground.setCornerRadius(8.0f * APP.density);
        scorebtnbackground.setStroke((int) APP.density, -6710887);

        this.expressionButton = new Button(this.getContext());
        this.expressionButton.setBackground(scorebtnbackground);
        this.expressionButton.setText("5");
        this.expressionButton.setTextSize(1, 15.0f);
        this.expressionButton.setTextColor(-13421773);

        drawable4 = DrawableCompat.wrap(
                ContextCompat.getDrawable(this.getContext(), R.drawable.down)
        ).mutate();
        int2 = (int) (16.0f * APP.density);
        drawable4.setBounds(0, 0, int2, int2);
        DrawableCompat.setTint(drawable4, -13421773);

        this.expressionButton.setCompoundDrawables(null, null, drawable4, null);
        this.expressionButton.setCompoundDrawablePadding(0);
        this.expressionButton.setPadding((int) (10.0f * APP.density), 0, (int) (10.0f * APP.density), 0);
        this.expressionButton.setOnClickListener(
                new VoteButtonListener(this, 2)
        );

        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(this.expressionButton);
        }

        this.contentLayout.addView(this.expressionButton);

        this.attitudeLabel = new TextView(this.getContext());
        // Unlike the looks, body and expression labels, this one differs by case: case 1 uses
        // simplified characters, case 2 and default traditional.
        lang = AppState.config.retryCount;
        switch (lang) {
            case 1: {
                this.attitudeLabel.setText("她的态度您要打:");
                break;
            }
            case 2: {
                this.attitudeLabel.setText("她的態度您要打:");
                break;
            }
            default: {
                this.attitudeLabel.setText("她的態度您要打:");
                break;
            }
        }

        this.attitudeLabel.setTextSize(1, 15.0f);
        this.attitudeLabel.setTextColor(-16777216);

        this.contentLayout.addView(this.attitudeLabel);
        scorebtnbackground = new GradientDrawable();
        scorebtnbackground.setColor(-1);
        scorebtnbackground.setCornerRadius(8.0f * APP.density);
        scorebtnbackground.setStroke((int) APP.density, -6710887);
        this.attitudeButton = new Button(this.getContext());

        this.attitudeButton.setBackground(scorebtnbackground);
        ((Button)this.attitudeButton).setText("5");
        ((Button)this.attitudeButton).setTextSize(1, 15.0f);
        this.attitudeButton.setTextColor(-13421773);

        drawable4 = DrawableCompat.wrap(
                ContextCompat.getDrawable(this.getContext(), R.drawable.down)
        ).mutate();
        int2 = (int) (16.0f * APP.density);
        drawable4.setBounds(0, 0, int2, int2);
        DrawableCompat.setTint(drawable4, -13421773);

        this.attitudeButton.setCompoundDrawables(null, null, drawable4, null);
        this.attitudeButton.setCompoundDrawablePadding(0);
        this.attitudeButton.setPadding((int) (10.0f * APP.density), 0, (int) (10.0f * APP.density), 0);
        this.attitudeButton.setOnClickListener(
                new VoteButtonListener(this, 2)
        );

        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(this.attitudeButton);
        }

        this.contentLayout.addView(this.attitudeButton);
        this.noteView = new TextView(this.getContext());

        // Same notice text in two scripts. Case 1 is simplified; case 2 and any other value are
        // traditional.
        lang = AppState.config.retryCount;
        switch (lang) {
            case 1: {
                this.noteView.setText("60天内消费满300点即可给主持人打分数并于主持人页面显示，未达300点只会显示于主持人后台。");
                break;
            }
            case 2: {
                this.noteView.setText("60天內消費滿300點即可給主持人打分數並於主持人頁面顯示，未達300點只會顯示於主持人後台。");
                break;
            }
            default: {
                this.noteView.setText("60天內消費滿300點即可給主持人打分數並於主持人頁面顯示，未達300點只會顯示於主持人後台。");
                break;
            }
        }

        this.noteView.setTextColor(-10066330);
        this.noteView.setTextSize(1, 13.0f);
        this.contentLayout.addView(this.noteView);
        this.submitButton = new Button(this.getContext());
        lang = AppState.config.retryCount;
        switch (lang) {
            case 1: {
                this.submitButton.setText("送出");
                break;
            }
            case 2: {
                this.submitButton.setText("送出");
                break;
            }
            default: {
                this.submitButton.setText("送出");
                break;
            }
        }

        // StateListDrawable uses the first state set that matches the view's state. The empty set
        // added second matches every state, so drawable5 is the fallback whenever the first entry
        // does not match. Adding the empty set first would shadow the other entry.
        final GradientDrawable drawable5 = DrawableFactory.create(-13993243);
        drawable5.setCornerRadius(8.0f * APP.density);
        final GradientDrawable gradientDrawable4 = new GradientDrawable();
        gradientDrawable4.setColor(-16757113);
        gradientDrawable4.setCornerRadius(8.0f * APP.density);
        final StateListDrawable background2 = new StateListDrawable();
        background2.addState(new int[]{16842919}, gradientDrawable4);
        background2.addState(new int[0], drawable5);
        this.submitButton.setBackground(background2);
        this.submitButton.setTextSize(1, 15.0f);
        this.submitButton.setTextColor(-1);
        this.submitButton.setOnClickListener(
                new VoteButtonListener(this, 3)
        );

        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(this.submitButton);
        }

        // Added to the panel, not contentLayout, so it stays fixed at the bottom while the form
        // scrolls. relayout places it at panelHeight - 50dp.
        this.addView(this.submitButton);
        // Case 1 uses its own message; case 2 and default share a different one.
        this.progressDialog = new ProgressDialog(this.getContext());
        lang = AppState.config.retryCount;
        switch (lang) {
            case 1: {
                this.progressDialog.setMessage((CharSequence)"加载中");
                break;
            }
            case 2: {
                this.progressDialog.setMessage((CharSequence)"處理中");
                break;
            }
            default: {
                this.progressDialog.setMessage((CharSequence)"處理中");
                break;
            }
        }
    }

    // Hides the soft keyboard and slides the panel out to the right.
    public final void hidePanel() {
        // The guard makes repeated calls harmless. The first call sets visibleState to 0, so later
        // calls return before animating again.
        if (this.visibleState == 0) return;
        this.visibleState = 0;
        final APP app = this.app;
        // getCurrentFocus returns null when no view has focus, and the keyboard call is skipped in
        // that case.
        final View currentFocus = app.currentActivity.getCurrentFocus();
        if (currentFocus != null) {
            IntentFactory.hideKeyboard(
                currentFocus,
                (InputMethodManager)app.currentActivity.getSystemService("input_method"),
                0
            );
        }

        // Translates the panel from its place to panelWidth pixels to the right over 300ms. With
        // panelWidth 1080, the panel ends one full width off-screen. What happens when the
        // animation ends is left to PanelAnimationListener with code 0.
        final TranslateAnimation animation = new TranslateAnimation(0.0f, (float)this.panelWidth, 0.0f, 0.0f);
        animation.setAnimationListener(new PanelAnimationListener(this, 0));
        animation.setDuration(300L);
        this.startAnimation((Animation)animation);
    }

    // Recomputes the panel size for the current orientation; returns true if it changed.
    public final boolean layoutChanged() {
        // The previous size is kept only so the return value can compare against it.
        final int panelWidth = this.panelWidth;
        final int panelHeight = this.panelHeight;
        final APP app = this.app;
        // When orientation reports 2, the screen fields are swapped: the width comes from
        // screenHeight and the height from screenWidth.
        if (app.getScreenOrientation() == 2) {
            this.panelWidth = app.screenHeight;
            this.panelHeight = app.screenWidth;
        }
        else {
            this.panelWidth = app.screenWidth;
            this.panelHeight = app.screenHeight;
        }
        // Example: screen 1080 by 1920 in the other orientation, gift 0, levelCap 0, pointsPerTurn
        // 60, rank 0, frameRate 50. Width stays 1080 and height becomes 1920 - 60 - 50 = 1810.
        this.panelWidth = this.panelWidth - AppState.config.gift - AppState.config.levelCap;
        this.panelHeight -= AppState.config.pointsPerTurn;
        // rank is subtracted whenever it is at least frameRate, even if zero or negative.
        // frameRate is subtracted only when it is larger and positive. So rank 20 with frameRate
        // 30 takes 30, while rank -5 with frameRate 0 subtracts nothing.
        if (AppState.config.rank >= AppState.config.frameRate) {
            this.panelHeight -= AppState.config.rank;
        }
        else if (AppState.config.frameRate > 0) {
            this.panelHeight -= AppState.config.frameRate;
        }
        final int panelWidth2 = this.panelWidth;
        final float density = APP.density;
        // Returns true when either dimension differs from before the call. The fields are
        // overwritten either way, so a second call on an unchanged screen returns false.
        return panelWidth != panelWidth2 || panelHeight != this.panelHeight;
    }

    /**
     * Sizes the panel and places every child in pixels computed as dp constants times APP.density,
     * truncated to int.
     */
    public final void relayout() {
        if (this.layoutChanged()) {
            // LayoutParams are rewritten only when the size changed. The panel must already be
            // attached with AbsoluteLayoutParams, because the cast and field writes depend on it.
            final AbsoluteLayoutParams absoluteLayoutParams = (AbsoluteLayoutParams)this.getLayoutParams();
            absoluteLayoutParams.x = 0;
            absoluteLayoutParams.y = 0;
            absoluteLayoutParams.width = this.panelWidth;
            absoluteLayoutParams.height = this.panelHeight;
            this.setLayoutParams(absoluteLayoutParams);
        }

        final APP app = this.app;
        app.getScreenOrientation();
        // The panel and all children are laid out on every call, whether or not the size changed.
        APP.setGroupLayout(this, 0, 0, this.panelWidth, this.panelHeight);

        app.getClass();
        APP.setGroupLayout(this.topBar, 0, 0, this.panelWidth, (int) (45.0f * APP.density));

        // With verified set, submit is hidden and the scroll area runs to the bottom (height
        // panelHeight - 45dp). Otherwise it stops 55dp short to leave room for submit. At density
        // 2 and panelHeight 1810, the scroll area spans 90 to 1700 and submit spans 1710 to 1800.
        if(AppState.config.verified) {
            this.submitButton.setVisibility(View.INVISIBLE);
            app.getClass();
            APP.setGroupLayout(
                    this.scrollView,
                    0,
                    (int) (45.0f * APP.density),
                    this.panelWidth,
                    this.panelHeight - (int) (45.0f * APP.density)
            );

        }else{
            this.submitButton.setVisibility(View.VISIBLE);
            app.getClass();
            APP.setGroupLayout(
                    this.scrollView,
                    0,
                    (int) (45.0f * APP.density),
                    this.panelWidth,
                    this.panelHeight - (int) (100.0f * APP.density)
            );

        }

        int int2 = (int) (45.0f * APP.density);

        app.getClass();
        // A 45dp square at the top-left, the full height of the top bar.
        APP.setViewLayout(this.backButton, 0, 0, int2, int2);

        DrawableFactory.layoutInsetView(
                this.panelWidth,
                (int) (90.0f * APP.density),
                app,
                (View) this.titleView,
                (int) (45.0f * APP.density),
                0,
                (int) (45.0f * APP.density)
        );

        app.getClass();
        // x = panelWidth - 55dp with width 55dp places the send button flush against the right
        // edge.
        APP.setViewLayout(
                this.sendButton,
                this.panelWidth - (int) (55.0f * APP.density),
                0,
                (int) (55.0f * APP.density),
                (int) (45.0f * APP.density)
        );

        app.getClass();
        // A 1dp line at y 44dp, so it covers the last pixel row of the 45dp top bar.
        APP.setGroupLayout(
                this.divider,
                0,
                (int) (44.0f * APP.density),
                this.panelWidth,
                (int) (1.0f * APP.density)
        );

        app.getClass();
        // Coordinates from here on are inside contentLayout, so they scroll with it. The comment
        // panel occupies its top 100dp.
        APP.setGroupLayout(this.commentPanel, 0, 0, this.panelWidth, (int) (100.0f * APP.density));

        app.getClass();
        APP.setViewLayout(
                this.commentLabel,
                (int) (15.0f * APP.density),
                (int) (15.0f * APP.density),
                (int) (35.0f * APP.density),
                (int) (25.0f * APP.density)
        );

        DrawableFactory.layoutInsetView(
                this.panelWidth,
                (int) (70.0f * APP.density),
                (APP) app,
                (View) this.commentInput,
                (int) (55.0f * APP.density),
                (int) (15.0f * APP.density),
                (int) (70.0f * APP.density)
        );

        // Score rows sit at y 115, 160, 205 and 250dp, 45dp apart, each 30dp tall. Labels start
        // 15dp from the left, and buttons end 15dp from the right since x = panelWidth - 85dp and
        // width is 70dp. At density 2 and panelWidth 1080, a button spans 910 to 1050.
        app.getClass();
        APP.setViewLayout(
                this.looksLabel,
                (int) (15.0f * APP.density),
                (int) (115.0f * APP.density),
                (int) (120.0f * APP.density),
                (int) (30.0f * APP.density)
        );

        app.getClass();
        APP.setViewLayout(
                this.looksButton,
                this.panelWidth - (int) (85.0f * APP.density),
                (int) (115.0f * APP.density),
                (int) (70.0f * APP.density),
                (int) (30.0f * APP.density)
        );

        app.getClass();
        APP.setViewLayout(
                this.bodyLabel,
                (int) (15.0f * APP.density),
                (int) (160.0f * APP.density),
                (int) (120.0f * APP.density),
                (int) (30.0f * APP.density)
        );

        app.getClass();
        APP.setViewLayout(
                this.bodyButton,
                this.panelWidth - (int) (85.0f * APP.density),
                (int) (160.0f * APP.density),
                (int) (70.0f * APP.density),
                (int) (30.0f * APP.density)
        );

        app.getClass();
        APP.setViewLayout(
                this.expressionLabel,
                (int) (15.0f * APP.density),
                (int) (205.0f * APP.density),
                (int) (120.0f * APP.density),
                (int) (30.0f * APP.density)
        );

        app.getClass();
        APP.setViewLayout(
                this.expressionButton,
                this.panelWidth - (int) (85.0f * APP.density),
                (int) (205.0f * APP.density),
                (int) (70.0f * APP.density),
                (int) (30.0f * APP.density)
        );

        app.getClass();
        APP.setViewLayout(
                this.attitudeLabel,
                (int) (15.0f * APP.density),
                (int) (250.0f * APP.density),
                (int) (120.0f * APP.density),
                (int) (30.0f * APP.density)
        );

        app.getClass();
        APP.setViewLayout(
                this.attitudeButton,
                this.panelWidth - (int) (85.0f * APP.density),
                (int) (250.0f * APP.density),
                (int) (70.0f * APP.density),
                (int) (30.0f * APP.density)
        );

        app.getClass();
        // Width panelWidth - 30dp gives 15dp margins on both sides. It starts at 310dp, 30dp below
        // the bottom of the last score row at 280dp.
        APP.setViewLayout(
                this.noteView,
                (int) (15.0f * APP.density),
                (int) (310.0f * APP.density),
                this.panelWidth - (int) (30.0f * APP.density),
                (int) (70.0f * APP.density)
        );

        app.getClass();
        // Positioned even when verified has hidden it, so it is ready if it becomes visible again.
        APP.setViewLayout(
                this.submitButton,
                (int) (15.0f * APP.density),
                this.panelHeight - (int) (50.0f * APP.density),
                this.panelWidth - (int) (30.0f * APP.density),
                (int) (45.0f * APP.density)
        );
    }

    /**
     * Starts from a generic system-error message and replaces it when STAT matches one of five
     * codes, compared ignoring case, so "network" and "NETWORK" give the same text. Any other code
     * keeps the generic message. bundle must be non-null and hold a STAT string, because
     * getString's result is dereferenced directly.
     */
    public final void showError(final Bundle bundle) {
        // Only case 1 gets its own text here; case 2 falls to default, unlike the three-way
        // switches in the constructor.
        int n = AppState.config.retryCount;
        String s = null;
        switch (n) {
            case 1: {
                s = "系统错误！请稍后再试！";
                break;
            }
            default: {
                s = "系統錯誤！請稍候嘗試！";
                break;
            }
        }
        // Each branch re-reads retryCount and again chooses between case 1 and everything else.
        if (bundle.getString("STAT").equalsIgnoreCase("NICKNAME")) {
            n = AppState.config.retryCount;
            switch (n) {
                case 1: {
                    s = "用戶名格式错误！";
                    break;
                }
                default: {
                    s = "會員帳號格式錯誤！";
                    break;
                }
            }
        }
        else if (bundle.getString("STAT").equalsIgnoreCase("PASSWORD")) {
            n = AppState.config.retryCount;
            switch (n) {
                case 1: {
                    s = "密码格式错误！";
                    break;
                }
                default: {
                    s = "會員密碼格式錯誤！";
                    break;
                }
            }
        }
        else if (bundle.getString("STAT").equalsIgnoreCase("RE")) {
            n = AppState.config.retryCount;
            switch (n) {
                case 1: {
                    s = "登录失败，请再試一次！";
                    break;
                }
                default: {
                    s = "登入失敗，請再登入一次！";
                    break;
                }
            }
        }
        else if (bundle.getString("STAT").equalsIgnoreCase("UID_LOGON_ERR")) {
            n = AppState.config.retryCount;
            switch (n) {
                case 1: {
                    s = "登入失败，账号或密码错误！";
                    break;
                }
                default: {
                    s = "登入失敗，帳號或密碼錯誤！";
                    break;
                }
            }
        }
        else if (bundle.getString("STAT").equalsIgnoreCase("NETWORK")) {
            n = AppState.config.retryCount;
            switch (n) {
                case 1: {
                    s = "网路状态异常！";
                    break;
                }
                default: {
                    s = "網路狀態異常！";
                    break;
                }
            }
        }
        final APP app = this.app;
        // The chosen message goes to app.runOnMainThread with code 0.
        app.runOnMainThread(0, s);
    }
}
