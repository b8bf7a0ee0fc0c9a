/*
 * Builds and drives a full-screen account details panel: a 45dp header with back button, title and
 * divider, above a scroll view holding six tappable rows, each with a label, a value and an arrow.
 * The constructor creates every view, with label texts picked by AppState.config.retryCount.
 * layoutViews then sizes and positions the views in pixels from APP.density and from the screen
 * size that hasLayoutChanged works out. show fills the values from AppState.emptyRecord through
 * refreshValues, registers updateReceiver and slides the panel in from the right; hide slides it
 * back out. layoutViews should run before show, because the slide distance is layoutWidth, which
 * stays 0 until hasLayoutChanged sets it.
 */
package app.account2;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chat.uuchat.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import chat.FilterClickListener;
import androidx.core.graphics.drawable.DrawableCompat;
import app.chatui.DrawableFactory;
import app.model.AppState;
import app.model.AppConfig;
import app.connectivity.ActionReceiver;
import androidx.core.content.ContextCompat;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ScrollTouchListener;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class AccountView extends AbsoluteLayout_V1 {
    /**
     * 0 while hidden or sliding out, 1 while shown or sliding in. show and hide both check it
     * first, so repeated calls to either start no second animation.
     */
    public int animState;
    public final APP app;
    public TextView genderValue;
    public TextView nicknameLabel;
    public AbsoluteLayout_V1 dividerView;
    public TextView passwordValue;
    public ImageView emailArrow;
    public ImageView nicknameArrow;
    public final ArrayList items;
    public AbsoluteLayout_V1 headerLayout;
    public AbsoluteLayout_V1 pointsRow;
    /**
     * Panel width in pixels, derived by hasLayoutChanged from the screen minus config insets; show
     * and hide also use it as the slide distance.
     */
    public int layoutWidth;
    public ImageView passwordArrow;
    public ImageView pointsArrow;
    public ScrollView scrollView;
    public Button backButton;
    public AbsoluteLayout_V1 nicknameRow;
    public long lastClickTime;
    public int layoutHeight;
    public TextView titleText;
    public TextView emailLabel;
    public AbsoluteLayout_V1 emailRow;
    public final GestureDetector gestureDetector;
    public TextView emailValue;
    public AbsoluteLayout_V1 listContainer;
    /**
     * Vertical position written into the panel's layout params; it is zero or negative, as worked
     * out in hasLayoutChanged.
     */
    public int scrollOffset;
    public TextView nicknameValue;
    public AbsoluteLayout_V1 genderRow;
    public TextView genderLabel;
    public AbsoluteLayout_V1 passwordRow;
    public TextView pointsValue;
    public TextView passwordLabel;
    public TextView pointsLabel;
    public ImageView genderArrow;
    /**
     * Registered for the local broadcast action UID_UPDATE_OK each time show runs.
     */
    public final ActionReceiver updateReceiver;
    public AbsoluteLayout_V1 phoneRow;
    public ImageView phoneArrow;
    public TextView phoneLabel;
    public TextView phoneValue;

    /**
     * Creates all child views but gives them no position or size; nothing is laid out until
     * layoutViews runs. The panel starts invisible with animState 0.
     */
    public AccountView(final Context context) {
        super(context);
        this.scrollOffset = 0;
        this.layoutWidth = 0;
        this.layoutHeight = 0;
        this.animState = 0;
        this.lastClickTime = 0L;
        // Each ClickHandler gets this view plus an integer code. The root, the back button and
        // every row get a distinct code, which lets one handler class serve them all.
        final ClickHandler clickHandler = new ClickHandler(this, 2);
        final ScrollTouchListener scrollTouchListener = new ScrollTouchListener(this, 17);
        this.items = new ArrayList();
        this.gestureDetector = new GestureDetector(this.getContext(), new FilterClickListener(this, 2));
        final ClickHandler backClickHandler = new ClickHandler(this, 3);
        this.updateReceiver = new ActionReceiver(18, this);
        final ClickHandler pointsClickHandler = new ClickHandler(this, 4);
        final ClickHandler nicknameClickHandler = new ClickHandler(this, 5);
        final ClickHandler genderClickHandler = new ClickHandler(this, 6);
        final ClickHandler passwordClickHandler = new ClickHandler(this, 7);
        final ClickHandler phoneClickHandler = new ClickHandler(this, 0);
        final ClickHandler emailClickHandler = new ClickHandler(this, 1);
        // Shared application object; it supplies the screen size, orientation and the layout
        // helper used in layoutViews.
        this.app = APP.instance;

        /**
         * ROOT VIEW
         */
        this.setVisibility(View.INVISIBLE);
        this.setBackgroundColor(-1644826);
        // Setting a click listener makes the root clickable, so taps on empty areas are taken here
        // and do not reach views behind the panel.
        this.setOnClickListener(clickHandler);

        /**
         * HEADER
         * - DIVIDER LINE
         * - TITLE TEXT
         * - BACK BUTTON
         */
        {
            {
                this.headerLayout = new AbsoluteLayout_V1(this.getContext());
                this.headerLayout.setBackgroundColor(-1);
                this.addView(this.headerLayout);
            }
            {
                this.titleText = new TextView(this.getContext());
                // Style 1 is Typeface.BOLD. Size unit 1 below is TypedValue.COMPLEX_UNIT_DIP, so
                // 15 scales with display density, and gravity 17 is Gravity.CENTER.
                this.titleText.setTypeface(this.titleText.getTypeface(), 1);
                this.titleText.setTextSize(1, 15.0f);
                this.titleText.setTextColor(-13421773);
                this.titleText.setGravity(17);
                // Each label in this constructor picks its text by config.retryCount. Case 2 and
                // the default set the same string, so only a value of 1 gives a different text.
                // Texts are fixed at construction and do not follow later changes to the value.
                AppConfig config = AppState.config;
                final int retryCount = config.retryCount;
                switch (retryCount) {
                    default: {
                        this.titleText.setText("\u5e33\u865f\u8cc7\u6599");
                        break;
                    }
                    case 1: {
                        this.titleText.setText("\u8d26\u53f7\u6570\u636e");
                        break;
                    }
                    case 2: {
                        this.titleText.setText("\u5e33\u865f\u8cc7\u6599");
                        break;
                    }
                }
                this.headerLayout.addView(this.titleText);
            }
            {
                // mutate gives this wrapped drawable its own state, so the tint below does not
                // change other places that load the same resource.
                final Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.top_back)).mutate();
                DrawableCompat.setTint(drawable, -13421773);
                this.backButton = new Button(this.getContext());
                this.backButton.setBackgroundResource(R.drawable.btn_background);
                this.backButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // A left padding of 15dp keeps the icon off the edge of the 55dp-wide button set
                // in layoutViews.
                this.backButton.setPadding((int) (15.0f * APP.density), 0, 0, 0);
                this.backButton.setOnClickListener(backClickHandler);
                // This extra call on the button is made only on API level 21 or later.
                if (Build.VERSION.SDK_INT >= 21) {
                    com.zego.ve.d_2.x(this.backButton);
                }
                this.headerLayout.addView(this.backButton);
            }
            {
                // layoutViews makes this a 1dp line on the bottom pixel row of the header.
                this.dividerView = new AbsoluteLayout_V1(this.getContext());
                this.dividerView.setBackgroundColor(-1710619);
                this.headerLayout.addView(this.dividerView);
            }
        }
        /**
         * MAIN LIST PANEL
         */
        {
            this.scrollView = new ScrollView(this.getContext());
            this.scrollView.setBackgroundColor(-1644826);
            // Touches on the scroll area are passed first to ScrollTouchListener with code 17,
            // before the scroll view's own handling.
            this.scrollView.setOnTouchListener(scrollTouchListener);
            this.addView(this.scrollView);
            // ScrollView accepts only one direct child, so all rows go into this single container.
            // The minimum height that layoutViews sets on it is what makes the list scroll when
            // the panel is short.
            this.listContainer = new AbsoluteLayout_V1(this.getContext());
            this.listContainer.setBackgroundColor(-1644826);
            this.scrollView.addView(this.listContainer);
        }
        {
            // Positions are absolute, so the order of addView calls here does not decide where a
            // row appears; the rowPitch multipliers 0 to 5 in layoutViews do.
            this.nicknameRow = new AbsoluteLayout_V1(this.getContext());
            this.nicknameRow.setBackgroundResource(R.drawable.list_background);
            this.nicknameRow.setOnClickListener(nicknameClickHandler);
            this.listContainer.addView(this.nicknameRow);
            this.pointsRow = new AbsoluteLayout_V1(this.getContext());
            this.pointsRow.setBackgroundResource(R.drawable.list_background);
            this.pointsRow.setOnClickListener(pointsClickHandler);
            this.listContainer.addView(this.pointsRow);
            this.genderRow = new AbsoluteLayout_V1(this.getContext());
            this.genderRow.setBackgroundResource(R.drawable.list_background);
            this.genderRow.setOnClickListener(genderClickHandler);
            this.listContainer.addView(this.genderRow);
            this.passwordRow = new AbsoluteLayout_V1(this.getContext());
            this.passwordRow.setBackgroundResource(R.drawable.list_background);
            this.passwordRow.setOnClickListener(passwordClickHandler);
            this.listContainer.addView(this.passwordRow);
            this.phoneRow = new AbsoluteLayout_V1(this.getContext());
            this.phoneRow.setBackgroundResource(R.drawable.list_background);
            this.phoneRow.setOnClickListener(phoneClickHandler);
            this.listContainer.addView(this.phoneRow);
            this.emailRow = new AbsoluteLayout_V1(this.getContext());
            this.emailRow.setBackgroundResource(R.drawable.list_background);
            this.emailRow.setOnClickListener(emailClickHandler);
            this.listContainer.addView(this.emailRow);
        }
        {
            {
                this.nicknameLabel = new TextView(this.getContext());
                this.nicknameLabel.setTextSize(1, 15.0f);
                this.nicknameLabel.setTextColor(-13421773);
                // Gravity 16 is Gravity.CENTER_VERTICAL, so labels sit at the left. Value views
                // use 8388629, which is Gravity.END combined with CENTER_VERTICAL, so their text
                // is right-aligned.
                this.nicknameLabel.setGravity(16);
                final AppConfig config = AppState.config;
                final int retryCount = config.retryCount;
                switch (retryCount) {
                    default: {
                        this.nicknameLabel.setText("\u7db2\u540d");
                        break;
                    }
                    case 1: {
                        this.nicknameLabel.setText("\u7f51\u540d");
                        break;
                    }
                    case 2: {
                        this.nicknameLabel.setText("\u7db2\u540d");
                        break;
                    }
                }
                this.nicknameRow.addView(this.nicknameLabel);
                this.nicknameValue = new TextView(this.getContext());
                this.nicknameValue.setTextSize(1, 15.0f);
                this.nicknameValue.setTextColor(-10066330);
                this.nicknameValue.setGravity(8388629);
                this.nicknameRow.addView(this.nicknameValue);
                this.nicknameArrow = new ImageView(this.getContext());
                this.nicknameArrow.setImageResource(R.drawable.right_moreinfo);
                this.nicknameRow.addView(this.nicknameArrow);
            }
            {
                {
                    this.pointsLabel = new TextView(this.getContext());
                    this.pointsLabel.setTextSize(1, 15.0f);
                    this.pointsLabel.setTextColor(-13421773);
                    this.pointsLabel.setGravity(16);
                    final AppConfig config = AppState.config;
                    final int retryCount = config.retryCount;
                    switch (retryCount) {
                        default: {
                            this.pointsLabel.setText("\u5269\u9918\u9ede\u6578");
                            break;
                        }
                        case 1: {
                            this.pointsLabel.setText("\u5269\u4f59\u70b9\u6570");
                            break;
                        }
                        case 2: {
                            this.pointsLabel.setText("\u5269\u9918\u9ede\u6578");
                            break;
                        }
                    }
                    this.pointsRow.addView(this.pointsLabel);
                    this.pointsValue = new TextView(this.getContext());
                    this.pointsValue.setTextSize(1, 15.0f);
                    this.pointsValue.setTextColor(-10066330);
                    this.pointsValue.setGravity(8388629);
                    this.pointsRow.addView(this.pointsValue);
                    this.pointsArrow = new ImageView(this.getContext());
                    this.pointsArrow.setImageResource(R.drawable.right_moreinfo);
                    this.pointsRow.addView(this.pointsArrow);
                }
            }
            {
                {
                    this.genderLabel = new TextView(this.getContext());
                    this.genderLabel.setTextSize(1, 15.0f);
                    this.genderLabel.setTextColor(-13421773);
                    this.genderLabel.setGravity(16);
                    final AppConfig config = AppState.config;
                    final int retryCount = config.retryCount;
                    // All three branches set the same text here, so retryCount has no effect on
                    // this label.
                    switch (retryCount) {
                        default: {
                            this.genderLabel.setText("\u6027\u5225");
                            break;
                        }
                        case 1: {
                            this.genderLabel.setText("\u6027\u5225");
                            break;
                        }
                        case 2: {
                            this.genderLabel.setText("\u6027\u5225");
                            break;
                        }
                    }
                    this.genderRow.addView(this.genderLabel);
                    this.genderValue = new TextView(this.getContext());
                    this.genderValue.setTextSize(1, 15.0f);
                    this.genderValue.setTextColor(-10066330);
                    this.genderValue.setGravity(8388629);
                    this.genderRow.addView(this.genderValue);
                    this.genderArrow = new ImageView(this.getContext());
                    this.genderArrow.setImageResource(R.drawable.right_moreinfo);
                    this.genderRow.addView(this.genderArrow);
                }
            }
            {
                {
                    this.passwordLabel = new TextView(this.getContext());
                    this.passwordLabel.setTextSize(1, 15.0f);
                    this.passwordLabel.setTextColor(-13421773);
                    this.passwordLabel.setGravity(16);
                    final AppConfig config = AppState.config;
                    final int retryCount = config.retryCount;
                    switch (retryCount) {
                        default: {
                            this.passwordLabel.setText("\u5bc6\u78bc");
                            break;
                        }
                        case 1: {
                            this.passwordLabel.setText("\u5bc6\u7801");
                            break;
                        }
                        case 2: {
                            this.passwordLabel.setText("\u5bc6\u78bc");
                            break;
                        }
                    }
                    this.passwordRow.addView(this.passwordLabel);
                    this.passwordValue = new TextView(this.getContext());
                    this.passwordValue.setTextSize(1, 15.0f);
                    this.passwordValue.setTextColor(-10066330);
                    this.passwordValue.setGravity(8388629);
                    this.passwordRow.addView(this.passwordValue);
                    this.passwordArrow = new ImageView(this.getContext());
                    this.passwordArrow.setImageResource(R.drawable.right_moreinfo);
                    this.passwordRow.addView(this.passwordArrow);
                }
            }
            {
                {
                    this.phoneLabel = new TextView(this.getContext());
                    this.phoneLabel.setTextSize(1, 15.0f);
                    this.phoneLabel.setTextColor(-13421773);
                    this.phoneLabel.setGravity(16);
                    final AppConfig config = AppState.config;
                    final int retryCount = config.retryCount;
                    switch (retryCount) {
                        default: {
                            this.phoneLabel.setText("\u624b\u6a5f");
                            break;
                        }
                        case 1: {
                            this.phoneLabel.setText("\u624b\u673a");
                            break;
                        }
                        case 2: {
                            this.phoneLabel.setText("\u624b\u6a5f");
                            break;
                        }
                    }
                    this.phoneRow.addView(this.phoneLabel);
                    this.phoneValue = new TextView(this.getContext());
                    this.phoneValue.setTextSize(1, 15.0f);
                    this.phoneValue.setTextColor(-10066330);
                    this.phoneValue.setGravity(8388629);
                    this.phoneRow.addView(this.phoneValue);
                    this.phoneArrow = new ImageView(this.getContext());
                    this.phoneArrow.setImageResource(R.drawable.right_moreinfo);
                    this.phoneRow.addView(this.phoneArrow);
                }
            }
            {
                {
                    this.emailLabel = new TextView(this.getContext());
                    this.emailLabel.setTextSize(1, 15.0f);
                    this.emailLabel.setTextColor(-13421773);
                    this.emailLabel.setGravity(16);
                    final AppConfig config = AppState.config;
                    final int retryCount = config.retryCount;
                    switch (retryCount) {
                        default: {
                            this.emailLabel.setText("\u96fb\u5b50\u4fe1\u7bb1");
                            break;
                        }
                        case 1: {
                            this.emailLabel.setText("\u90ae\u7bb1");
                            break;
                        }
                        case 2: {
                            this.emailLabel.setText("\u96fb\u5b50\u4fe1\u7bb1");
                            break;
                        }
                    }
                    this.emailRow.addView(this.emailLabel);
                    this.emailValue = new TextView(this.getContext());
                    this.emailValue.setTextSize(1, 15.0f);
                    this.emailValue.setTextColor(-10066330);
                    this.emailValue.setGravity(8388629);
                    this.emailRow.addView(this.emailValue);
                    this.emailArrow = new ImageView(this.getContext());
                    this.emailArrow.setImageResource(R.drawable.right_moreinfo);
                    this.emailRow.addView(this.emailArrow);
                }
            }
        }
    }

    /**
     * Slides the panel right by layoutWidth over 300 ms and does nothing when already hidden or
     * hiding. The view is not made invisible here; any further step at the end is left to
     * AnimationEndHandler with code 1.
     */
    public final void hide() {
        if (this.animState == 0) {
            return;
        }
        this.animState = 0;
        // Moves from x offset 0 to layoutWidth: the panel starts in place and ends fully past the
        // right edge.
        final TranslateAnimation anim = new TranslateAnimation(0.0f, this.layoutWidth, 0.0f, 0.0f);
        anim.setAnimationListener(new AnimationEndHandler(this, 1));
        anim.setDuration(300L);
        this.startAnimation(anim);
    }

    /**
     * Recomputes layoutWidth, layoutHeight and scrollOffset from the current screen and config. It
     * returns true if any of the three differs from before. The fields are updated as a side
     * effect, so a second call with nothing changed returns false.
     */
    public final boolean hasLayoutChanged() {
        final int oldScrollOffset = this.scrollOffset;
        final int oldWidth = this.layoutWidth;
        final int oldHeight = this.layoutHeight;
        final APP outer = this.app;
        // When orientation is reported as 2, the screen dimensions are swapped, so the width is
        // always the one across the current orientation.
        if (outer.getScreenOrientation() == 2) {
            this.layoutWidth = outer.screenHeight;
            final int screenWidth = outer.screenWidth;
            this.layoutHeight = screenWidth;
        } else {
            this.layoutWidth = outer.screenWidth;
            this.layoutHeight = outer.screenHeight;
        }
        // Width loses config.gift and config.levelCap; height loses config.pointsPerTurn and
        // config.frameRate. Example: a 1080 by 1920 portrait screen with gift 0, levelCap 0,
        // pointsPerTurn 60 and frameRate 80 gives 1080 by 1780.
        this.layoutWidth -= AppState.config.gift;
        this.layoutWidth -= AppState.config.levelCap;
        this.layoutHeight -= AppState.config.pointsPerTurn;
        final int layoutHeight = this.layoutHeight;
        final AppConfig config = AppState.config;
        this.layoutHeight = layoutHeight - config.frameRate;
        final int rank = config.rank;
        final int frameRate = config.frameRate;
        // The panel is shifted up by the amount that rank exceeds frameRate. Rank 120 with
        // frameRate 80 gives scrollOffset -40, and rank 50 gives 0, so the offset is never
        // positive.
        if (rank > frameRate) {
            this.scrollOffset = -(rank) + frameRate;
        } else {
            this.scrollOffset = 0;
        }
        final float d = APP.density;
        // One difference is enough. Since all three fields start at 0, the first call returns true
        // unless all three also come out as 0.
        return oldWidth != this.layoutWidth || oldHeight != this.layoutHeight || oldScrollOffset != this.scrollOffset;
    }

    /**
     * Makes the panel visible and slides it in from the right over 300 ms. A second call while
     * already shown returns at once, so this method never registers the receiver twice in a row.
     */
    public final void show() {
        if (this.animState == 1) {
            return;
        }
        this.animState = 1;
        // Registration happens before the values are filled, so an UID_UPDATE_OK broadcast
        // delivered while the panel is up reaches updateReceiver.
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.updateReceiver, new IntentFilter("UID_UPDATE_OK"));
        // Values are read fresh from AppState.emptyRecord on every show, not once in the
        // constructor.
        this.refreshValues();
        // bringToFront raises the panel above its siblings in the parent before it becomes
        // visible.
        this.bringToFront();
        this.setVisibility(View.VISIBLE);
        // Starts at x offset layoutWidth, just off the right edge, and ends at 0. If layoutViews
        // has never run, layoutWidth is 0 and the panel appears without moving.
        final TranslateAnimation anim = new TranslateAnimation(this.layoutWidth, 0.0f, 0.0f, 0.0f);
        anim.setAnimationListener(new AnimationEndHandler(this, 0));
        anim.setDuration(300L);
        this.startAnimation(anim);
    }

    /**
     * Copies the current record's fields into the six value views. It can be called again at any
     * time to resync them and depends on no state of this view other than those views.
     */
    public final void refreshValues() {
        this.nicknameValue.setText(AppState.emptyRecord.title);
        // The pattern ",###" gives a whole number with grouped thousands: latitude 12345.6 rounds
        // to 12346 and shows as 12,346, with the grouping sign of the default locale.
        final DecimalFormat df = new DecimalFormat(",###");
        final String scope = df.format(Math.round(AppState.emptyRecord.latitude));
        this.pointsValue.setText(scope);
        int genderInt;
        // The label field is parsed as an integer code, and empty or unparsable text falls back to
        // 1. So "abc" selects the first branch, while "2", 0 or any negative number selects the
        // second.
        if (TextUtils.isEmpty(AppState.emptyRecord.label)) {
            genderInt = 1;
        } else {
            try {
                genderInt = Integer.valueOf(AppState.emptyRecord.label);
            } catch (Exception e) {
                genderInt = 1;
            }
        }
        final AppConfig config;
        int retryCount;
        if (genderInt == 1) {
            config = AppState.config;
            retryCount = config.retryCount;
            switch (retryCount) {
                default: {
                    genderValue.setText("\u7537\u6027");
                    break;
                }
                case 1: {
                    genderValue.setText("\u7537\u6027");
                    break;
                }
                case 2: {
                    genderValue.setText("\u7537\u6027");
                    break;
                }
            }
        } else {
            config = AppState.config;
            retryCount = config.retryCount;
            switch (retryCount) {
                default: {
                    this.genderValue.setText("\u5973\u6027");
                    break;
                }
                case 1: {
                    this.genderValue.setText("\u5973\u6027");
                    break;
                }
                case 2: {
                    this.genderValue.setText("\u5973\u6027");
                    break;
                }
            }
        }
        // The password itself is never shown; a fixed mask of eight asterisks is always displayed.
        this.passwordValue.setText("********");
        // extra is dereferenced directly, so it must not be null. An empty number is shown as
        // empty; otherwise the code in extra2 is prefixed, so extra2 "81" and extra "12345" give
        // "(+81)12345".
        if (AppState.emptyRecord.extra.equalsIgnoreCase("")) {
            this.phoneValue.setText(AppState.emptyRecord.extra);
        } else {
            final String phone = String.format(Locale.getDefault(), "(+%s)%s", AppState.emptyRecord.extra2, AppState.emptyRecord.extra);
            this.phoneValue.setText(phone);
        }
        this.emailValue.setText(AppState.emptyRecord.stamp);
    }

    /**
     * Positions every child in pixels from APP.density. The panel's own layout params are
     * rewritten only when hasLayoutChanged returns true, but the children are placed again on
     * every call.
     */
    public final void layoutViews() {
        if (this.hasLayoutChanged()) {
            // The panel must already be attached to a parent that gave it AbsoluteLayoutParams;
            // otherwise this cast fails or the params are null.
            final AbsoluteLayoutParams params = (AbsoluteLayoutParams) this.getLayoutParams();
            params.x = 0;
            params.y = this.scrollOffset;
            params.width = this.layoutWidth;
            params.height = this.layoutHeight;
            this.setLayoutParams(params);
        }
        final float d = APP.density;
        // dh is the 45dp height of the header and of each row, and dl is a 1dp line; at density 2
        // they are 90 and 2 pixels.
        final int dh = (int) (45.0f * d);
        final float d2 = APP.density;
        final int dl = (int) (1.0f * d2);
        APP.setViewLayout(this.headerLayout, 0, 0, this.layoutWidth, dh);
        APP.setViewLayout(this.backButton, 0, 0, (int) (55.0f * APP.density), (int) (45.0f * APP.density));
        // The title starts after the 55dp back button and is 110dp narrower than the panel,
        // leaving equal 55dp margins so centred text stays centred on the panel. For width 1080 at
        // density 2 this gives x 110 and width 860.
        APP.setViewLayout(this.titleText, (int) (55.0f * APP.density), 0, this.layoutWidth - (int) (110.0f * APP.density), (int) (45.0f * APP.density));
        // At y 44dp with height 1dp, the divider fills the last pixel row of the 45dp header.
        APP.setViewLayout(this.dividerView, 0, (int) (44.0f * APP.density), this.layoutWidth, (int) (1.0f * APP.density));
        final int headerHeight = (int) (45.0f * APP.density);
        // The scroll area fills what is left below the header: layoutHeight 1780 at density 2
        // gives y 90 and height 1690.
        APP.setViewLayout(this.scrollView, 0, headerHeight, this.layoutWidth, this.layoutHeight - headerHeight);
        // each row is one row height plus a one-line separator
        final int rowPitch = dl + dh;
        // The minimum height covers six rows plus the 8dp top gap. At density 2, rowPitch 92 gives
        // 92 * 6 + 16 = 568, so the scroll view only scrolls when its height is below that.
        this.listContainer.setMinimumHeight(rowPitch * 6 + (int) (8.0f * APP.density));
        // Row n sits at n * rowPitch + 8dp. Each row is only dh tall, so it leaves a dl gap where
        // the container's background shows as a separator. At density 2 the rows start at y 16,
        // 108, 200, 292, 384 and 476.
        APP.setViewLayout(this.nicknameRow, 0, rowPitch * 0 + (int) (8.0f * APP.density), this.layoutWidth, dh);
        APP.setViewLayout(this.pointsRow, 0, rowPitch * 1 + (int) (8.0f * APP.density), this.layoutWidth, dh);
        APP.setViewLayout(this.genderRow, 0, rowPitch * 2 + (int) (8.0f * APP.density), this.layoutWidth, dh);
        APP.setViewLayout(this.passwordRow, 0, rowPitch * 3 + (int) (8.0f * APP.density), this.layoutWidth, dh);
        APP.setViewLayout(this.phoneRow, 0, rowPitch * 4 + (int) (8.0f * APP.density), this.layoutWidth, dh);
        APP.setViewLayout(this.emailRow, 0, rowPitch * 5 + (int) (8.0f * APP.density), this.layoutWidth, dh);
        // Within each row the label spans x 15dp to 105dp, and the arrow is 16dp wide and ends
        // 10dp before the right edge. All coordinates are relative to the row, not the panel.
        APP.setViewLayout(this.nicknameLabel, (int) (15.0f * APP.density), 0, (int) (90.0f * APP.density), dh);
        // The value view's placement is computed by DrawableFactory.layoutInsetView from the panel
        // width and the 151dp and 115dp figures; the same call is repeated for every row.
        DrawableFactory.layoutInsetView(this.layoutWidth, (int) (151.0f * APP.density), this.app, this.nicknameValue, (int) (115.0f * APP.density), 0, dh);
        APP.setViewLayout(this.nicknameArrow, this.layoutWidth - (int) (26.0f * APP.density), 0, (int) (16.0f * APP.density), dh);
        APP.setViewLayout(this.pointsLabel, (int) (15.0f * APP.density), 0, (int) (90.0f * APP.density), dh);
        DrawableFactory.layoutInsetView(this.layoutWidth, (int) (151.0f * APP.density), this.app, this.pointsValue, (int) (115.0f * APP.density), 0, dh);
        APP.setViewLayout(this.pointsArrow, this.layoutWidth - (int) (26.0f * APP.density), 0, (int) (16.0f * APP.density), dh);
        APP.setViewLayout(this.genderLabel, (int) (15.0f * APP.density), 0, (int) (90.0f * APP.density), dh);
        DrawableFactory.layoutInsetView(this.layoutWidth, (int) (151.0f * APP.density), this.app, this.genderValue, (int) (115.0f * APP.density), 0, dh);
        APP.setViewLayout(this.genderArrow, this.layoutWidth - (int) (26.0f * APP.density), 0, (int) (16.0f * APP.density), dh);
        APP.setViewLayout(this.passwordLabel, (int) (15.0f * APP.density), 0, (int) (90.0f * APP.density), dh);
        DrawableFactory.layoutInsetView(this.layoutWidth, (int) (151.0f * APP.density), this.app, this.passwordValue, (int) (115.0f * APP.density), 0, dh);
        APP.setViewLayout(this.passwordArrow, this.layoutWidth - (int) (26.0f * APP.density), 0, (int) (16.0f * APP.density), dh);
        APP.setViewLayout(this.phoneLabel, (int) (15.0f * APP.density), 0, (int) (90.0f * APP.density), dh);
        DrawableFactory.layoutInsetView(this.layoutWidth, (int) (151.0f * APP.density), this.app, this.phoneValue, (int) (115.0f * APP.density), 0, dh);
        APP.setViewLayout(this.phoneArrow, this.layoutWidth - (int) (26.0f * APP.density), 0, (int) (16.0f * APP.density), dh);
        APP.setViewLayout(this.emailLabel, (int) (15.0f * APP.density), 0, (int) (90.0f * APP.density), dh);
        DrawableFactory.layoutInsetView(this.layoutWidth, (int) (151.0f * APP.density), this.app, this.emailValue, (int) (115.0f * APP.density), 0, dh);
        APP.setViewLayout(this.emailArrow, this.layoutWidth - (int) (26.0f * APP.density), 0, (int) (16.0f * APP.density), dh);
    }
}
