/*
 * Builds a profile editor panel that starts invisible. It has a fixed header with a back button,
 * title and divider, and a scrolling body holding a text input with error marking, a two-button
 * gender choice and a save button. A contact bar sits at the bottom. Taps go to
 * ProfileEditClickListener by action code. layoutViews sizes everything from the screen size less
 * the insets in AppState.config. fillPhone loads the input and gender from AppState.emptyRecord,
 * showError turns a STAT code into a message, and hide slides the panel out by the width that
 * layout computed.
 */
package app.account2;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.util.ArrayList;

import chat.FilterClickListener;
import app.chatui.DrawableFactory;
import app.chatui.EditorActionListener;
import androidx.core.graphics.drawable.DrawableCompat;
import app.model.AppState;
import app.model.AppConfig;
import app.model.RoomInfo;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ScrollTouchListener;
import androidx.core.content.ContextCompat;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class ProfileEditView extends AbsoluteLayout_V1 {
    /**
     * Panel size in pixels and vertical offset, written only by layoutChanged; all start at 0, so
     * the first layout pass counts as a change unless the computed values are also 0.
     */
    public int width = 0;
    public int height = 0;
    public int topOffset = 0;
    /**
     * Nonzero while the panel counts as shown; hide acts only when this is nonzero and sets it
     * back to 0.
     */
    public int shown = 0;
    public String phone = "";
    public long lastTime = 0L;
    public final ArrayList<Object> items = new ArrayList<>();
    public AbsoluteLayout_V1 content = null;
    /**
     * The scroller sits below the header and holds body, which carries the input row, the gender
     * row and the save button.
     */
    public ScrollView scroller = null;
    public AbsoluteLayout_V1 body = null;
    public TextView titleView = null;
    public AbsoluteLayout_V1 divider = null;
    public AbsoluteLayout_V1 inputRow = null;
    public EditText phoneInput = null;
    public ImageView errorIcon = null;
    public AbsoluteLayout_V1 errorLine = null;
    public AbsoluteLayout_V1 genderRow = null;
    public Button femaleButton = null;
    public Button maleButton = null;
    public Button saveButton = null;
    public final GestureDetector gestureDetector;
    public final ProfileUpdateMessageReceiver updateReceiver;
    public final ProfileUpdateMessageReceiver refreshReceiver;
    public final APP app;
    public Button backButton;
    public AbsoluteLayout_V1 contactBar;
    public Button contactButton;
    public AbsoluteLayout_V1 contactDivider;
    public ProgressDialog progressDialog;

    /**
     * Listener action codes 0 to 5 map to female, male, root, back, save and contact; they must
     * match the cases handled by ProfileEditClickListener.
     */
    public ProfileEditView(Context context) {
        super(context);
        ProfileEditClickListener femaleListener = new ProfileEditClickListener(this, 0);
        ProfileEditClickListener maleListener = new ProfileEditClickListener(this, 1);
        ProfileEditClickListener rootListener = new ProfileEditClickListener(this, 2);
        ScrollTouchListener scrollTouchListener = new ScrollTouchListener(this, 16);
        this.gestureDetector = new GestureDetector(this.getContext(), new FilterClickListener(this, 8));
        ProfileEditClickListener backListener = new ProfileEditClickListener(this, 3);
        ProfileEditClickListener saveListener = new ProfileEditClickListener(this, 4);
        ProfileEditClickListener contactListener = new ProfileEditClickListener(this, 5);
        this.updateReceiver = new ProfileUpdateMessageReceiver(this, 0);
        this.refreshReceiver = new ProfileUpdateMessageReceiver(this, 1);
        this.app = APP.instance;
        // Starts invisible, which matches shown being 0.
        this.setVisibility(INVISIBLE);
        this.setBackgroundColor(-1);
        // Making the panel itself clickable sends taps on its empty areas to code 2 and keeps them
        // from reaching views behind it.
        this.setOnClickListener(rootListener);
        this.content = new AbsoluteLayout_V1(this.getContext());
        this.content.setBackgroundColor(-1);
        this.scroller = new ScrollView(this.getContext());
        this.scroller.setBackgroundColor(16777215);
        this.scroller.setOnTouchListener(scrollTouchListener);
        this.body = new AbsoluteLayout_V1(this.getContext());
        this.body.setBackgroundColor(0);
        // The header goes in before the scroller, and layoutViews places the scroller from 45dp
        // down, so the two do not overlap.
        this.addView(this.content);
        this.addView(this.scroller);
        this.scroller.addView(this.body);
        GradientDrawable backNormal = new GradientDrawable();
        backNormal.setColor(0);
        GradientDrawable backPressed = DrawableFactory.create(1720223880);
        // StateListDrawable uses the first entry whose states match. The empty state set must
        // therefore come last as the fallback; added first, it would match every state and the
        // pressed look would never show.
        StateListDrawable backBackground = new StateListDrawable();
        backBackground.addState(new int[]{android.R.attr.state_pressed}, backPressed);
        backBackground.addState(new int[0], backNormal);
        // mutate() gives this drawable its own state, so the tint below does not change other
        // users of the same resource.
        Drawable backIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.top_back)).mutate();
        // The icon is 24dp, e.g. 48 px at density 2.0; the cast drops any fraction.
        int iconSize = (int) (APP.density * 24.0F);
        backIcon.setBounds(0, 0, iconSize, iconSize);
        DrawableCompat.setTint(backIcon, -13421773);
        this.backButton = new Button(this.getContext());
        this.backButton.setBackground(backBackground);
        this.backButton.setCompoundDrawables(backIcon, (Drawable) null, (Drawable) null, (Drawable) null);
        // A left padding of 15.5dp, which is 31 px at density 2.0, sets the icon inside the
        // 55dp-wide button.
        this.backButton.setPadding((int) (APP.density * 31.0F / 2.0F), 0, 0, 0);
        this.backButton.setOnClickListener(backListener);
        this.titleView = new TextView(this.getContext());
        AppConfig config = AppState.config;
        // config.retryCount picks the text: 1 selects the first string, while 2 and every other
        // value fall through to the second. The later switches in this constructor follow the same
        // rule.
        switch (config.retryCount) {
            case 1: {
                this.titleView.setText("\u8bbe\u5b9a\u4f1a\u5458\u6570\u636e");
                break;
            }
            case 2:
            default: {
                this.titleView.setText("\u8a2d\u5b9a\u6703\u54e1\u8cc7\u6599");
            }
        }

        this.titleView.setTypeface(this.titleView.getTypeface(), Typeface.BOLD);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        this.titleView.setTextColor(-13421773);
        this.titleView.setGravity(Gravity.CENTER);
        this.divider = new AbsoluteLayout_V1(this.getContext());
        this.divider.setBackgroundColor(-1710619);
        this.content.addView(this.backButton);
        this.content.addView(this.titleView);
        this.content.addView(this.divider);
        this.inputRow = new AbsoluteLayout_V1(this.getContext());
        this.inputRow.setBackgroundColor(16777215);
        this.body.addView(this.inputRow);
        this.phoneInput = new EditText(this.getContext());
        this.phoneInput.setTextColor(-10066330);
        this.phoneInput.setBackgroundColor(6710886);
        this.phoneInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        // Input is capped at 20 characters, and longer pasted text is cut by the filter.
        this.phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // The no-extract flag keeps the keyboard from opening a full-screen editor. The Done
        // action is handled by EditorActionListener with code 1.
        this.phoneInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        this.phoneInput.setPadding(0, 0, 0, 0);
        switch (config.retryCount) {
            case 1: {
                this.phoneInput.setHint("\u8bf7\u8f93\u5165\u60a8\u7684[\u7f51\u540d]");
                break;
            }
            case 2:
            default: {
                this.phoneInput.setHint("\u8acb\u8f38\u5165\u60a8\u7684[\u7db2\u540d]");
            }
        }

        this.phoneInput.setHintTextColor(-4210753);
        this.phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
        this.phoneInput.setOnEditorActionListener(new EditorActionListener(this, 1));
        // The alert drawable is mutated and bounded to its intrinsic size before it becomes the
        // icon background. The icon stays invisible until showError sees NAME or NAME_R.
        Drawable alertIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.alert).mutate();
        alertIcon.setBounds(0, 0, alertIcon.getIntrinsicWidth(), alertIcon.getIntrinsicHeight());
        this.errorIcon = new ImageView(this.getContext());
        this.errorIcon.setBackground(alertIcon);
        this.errorIcon.setVisibility(INVISIBLE);
        this.errorLine = new AbsoluteLayout_V1(this.getContext());
        this.errorLine.setBackgroundColor(-3355444);
        this.inputRow.addView(this.phoneInput);
        this.inputRow.addView(this.errorIcon);
        this.inputRow.addView(this.errorLine);
        this.genderRow = new AbsoluteLayout_V1(this.getContext());
        this.genderRow.setBackgroundColor(16777215);

        // Female button: rounded on the right side
        float femaleRadius = APP.density * 5.0F;
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Here pairs two and three get 5dp, which is 10 px at density 2.0.
        float[] femaleCorners = new float[8];
        femaleCorners[0] = 0.0F;
        femaleCorners[1] = 0.0F;
        femaleCorners[2] = femaleRadius;
        femaleCorners[3] = femaleRadius;
        femaleCorners[4] = femaleRadius;
        femaleCorners[5] = femaleRadius;
        femaleCorners[6] = 0.0F;
        femaleCorners[7] = 0.0F;
        GradientDrawable femaleNormal = new GradientDrawable();
        femaleNormal.setColor(0);
        femaleNormal.setCornerRadii(femaleCorners);
        // The pressed background is derived from the normal one and the selected from the pressed,
        // all with the same corner array. The selected one also gets a stroke whose width is the
        // density truncated to whole pixels, e.g. 2 px at density 2.75.
        GradientDrawable femalePressed = DrawableFactory.createBordered(femaleNormal, (int) APP.density, -13731099, 439253733, femaleCorners);
        GradientDrawable femaleSelected = DrawableFactory.createBordered(femalePressed, (int) APP.density, -13731099, -13731099, femaleCorners);
        femaleSelected.setStroke((int) APP.density, -13731099);
        StateListDrawable femaleBackground = new StateListDrawable();
        // Selected is added before pressed, so a selected button keeps its selected look while
        // pressed; the empty set comes last as the fallback.
        femaleBackground.addState(new int[]{android.R.attr.state_selected}, femaleSelected);
        femaleBackground.addState(new int[]{android.R.attr.state_pressed}, femalePressed);
        femaleBackground.addState(new int[0], femaleNormal);
        this.femaleButton = new Button(this.getContext());
        this.femaleButton.setBackground(femaleBackground);
        this.femaleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        this.femaleButton.setTextColor(-10066330);
        switch (config.retryCount) {
            case 1: {
                this.femaleButton.setText("\u5973");
                break;
            }
            case 2:
            default: {
                this.femaleButton.setText("\u5973");
            }
        }

        this.femaleButton.setPadding(0, 0, 0, 0);
        this.femaleButton.setOnClickListener(femaleListener);
        int sdkVersion = Build.VERSION.SDK_INT;
        // The extra call on this button and the later ones runs only on API level 21 or newer.
        if (sdkVersion >= 21) {
            com.zego.ve.d_2.x(this.femaleButton);
        }

        // Male button: rounded on the left side
        float[] maleCorners = new float[8];
        // layoutViews puts this button on the left half and the female button on the right half,
        // so the rounded sides end up on the outer edges of the pair.
        float maleRadius = APP.density * 5.0F;
        maleCorners[0] = maleRadius;
        maleCorners[1] = maleRadius;
        maleCorners[2] = 0.0F;
        maleCorners[3] = 0.0F;
        maleCorners[4] = 0.0F;
        maleCorners[5] = 0.0F;
        maleCorners[6] = maleRadius;
        maleCorners[7] = maleRadius;
        GradientDrawable maleNormal = new GradientDrawable();
        maleNormal.setColor(0);
        maleNormal.setCornerRadii(maleCorners);
        GradientDrawable malePressed = DrawableFactory.createBordered(maleNormal, (int) APP.density, -13731099, 439253733, maleCorners);
        GradientDrawable maleSelected = DrawableFactory.createBordered(malePressed, (int) APP.density, -13731099, -13731099, maleCorners);
        maleSelected.setStroke((int) APP.density, -13731099);
        StateListDrawable maleBackground = new StateListDrawable();
        maleBackground.addState(new int[]{android.R.attr.state_selected}, maleSelected);
        maleBackground.addState(new int[]{android.R.attr.state_pressed}, malePressed);
        maleBackground.addState(new int[0], maleNormal);
        this.maleButton = new Button(this.getContext());
        this.maleButton.setBackground(maleBackground);
        this.maleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        // The male text starts in the same color as the selected border, while the female text
        // uses the input's text color.
        this.maleButton.setTextColor(-13731099);
        switch (config.retryCount) {
            case 1: {
                this.maleButton.setText("\u7537");
                break;
            }
            case 2:
            default: {
                this.maleButton.setText("\u7537");
            }
        }

        this.maleButton.setPadding(0, 0, 0, 0);
        this.maleButton.setOnClickListener(maleListener);
        if (sdkVersion >= 21) {
            com.zego.ve.d_2.x(this.maleButton);
        }

        this.body.addView(this.genderRow);
        this.genderRow.addView(this.femaleButton);
        this.genderRow.addView(this.maleButton);
        this.saveButton = new Button(this.getContext());
        this.saveButton.setBackgroundResource(R.drawable.form_btn_background);
        switch (config.retryCount) {
            case 1: {
                this.saveButton.setText("\u8bbe\u5b9a\u6570\u636e");
                break;
            }
            case 2:
            default: {
                this.saveButton.setText("\u8a2d\u5b9a\u8cc7\u6599");
            }
        }

        this.saveButton.setTextColor(-1);
        this.saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        this.saveButton.setOnClickListener(saveListener);
        if (sdkVersion >= 21) {
            com.zego.ve.d_2.x(this.saveButton);
        }

        this.body.addView(this.saveButton);
        // The contact bar is a direct child of the panel rather than of body, so it stays at the
        // bottom instead of scrolling. layoutViews hides it when config.verified is true.
        this.contactBar = new AbsoluteLayout_V1(this.getContext());
        this.contactBar.setBackgroundColor(-1);
        this.addView(this.contactBar);
        this.contactButton = new Button(this.getContext());
        switch (config.retryCount) {
            case 1: {
                this.contactButton.setText("\u8054\u7cfb\u6211\u4eec");
                break;
            }
            case 2:
            default: {
                this.contactButton.setText("\u806f\u7d61\u6211\u5011");
            }
        }

        this.contactButton.setPadding(0, 0, 0, 0);
        this.contactButton.setBackgroundColor(16777215);
        this.contactButton.setTextColor(-16742196);
        this.contactButton.setGravity(Gravity.CENTER);
        this.contactButton.setOnClickListener(contactListener);
        this.contactButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        if (sdkVersion >= 21) {
            com.zego.ve.d_2.x(this.contactButton);
        }

        this.contactBar.addView(this.contactButton);
        this.contactDivider = new AbsoluteLayout_V1(this.getContext());
        this.contactDivider.setBackgroundColor(-986896);
        this.contactBar.addView(this.contactDivider);
        this.progressDialog = new ProgressDialog(this.getContext());
        switch (config.retryCount) {
            case 1: {
                this.progressDialog.setMessage("\u5904\u7406\u4e2d");
                break;
            }
            case 2:
            default: {
                this.progressDialog.setMessage("\u8655\u7406\u4e2d");
            }
        }
    }

    public final void hide() {
        // shown is reset before the animation starts, so a second call during the slide does
        // nothing.
        if (this.shown != 0) {
            this.shown = 0;
            final APP app = this.app;
            // The soft keyboard is closed through the focused view's window token so that it does
            // not stay open after the panel leaves.
            final View focus = app.currentActivity.getCurrentFocus();
            if (focus != null) {
                focus.clearFocus();
                final InputMethodManager inputManager = (InputMethodManager) app.currentActivity.getSystemService("input_method");
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }

            // Slides right by width pixels over 300 ms, e.g. 1040 px for a 1040 px panel. If width
            // is still 0 because no layout has run, the panel does not move. PanelAnimListener
            // with code 1 handles the animation's end.
            final Animation animation = new TranslateAnimation(0.0F, this.width, 0.0F, 0.0F);
            animation.setAnimationListener(new PanelAnimListener(this, 1));
            animation.setDuration(300L);
            this.startAnimation(animation);
        }
    }

    // Recomputes the panel size from the screen; returns whether anything changed
    public final boolean layoutChanged() {
        int oldTopOffset = this.topOffset;
        int oldWidth = this.width;
        int oldHeight = this.height;
        APP app = this.app;
        // When getScreenOrientation returns 2, the stored screen width and height are used
        // swapped.
        if (app.getScreenOrientation() == 2) {
            this.width = app.screenHeight;
            this.height = app.screenWidth;
        } else {
            this.width = app.screenWidth;
            this.height = app.screenHeight;
        }

        AppConfig config = AppState.config;
        // The insets gift and levelCap come off the width, and pointsPerTurn and frameRate come
        // off the height. For example, a 1080 x 1920 screen with those insets at 0, 40, 60, 20
        // gives 1040 x 1840.
        this.width = this.width - config.gift - config.levelCap;
        this.height = this.height - config.pointsPerTurn - config.frameRate;
        // When config.rank exceeds config.frameRate, the panel moves up by the difference; e.g.
        // rank 60 and frameRate 20 give a topOffset of -40. Otherwise the offset is 0.
        if (config.rank > config.frameRate) {
            this.topOffset = -config.rank + config.frameRate;
        } else {
            this.topOffset = 0;
        }

        // Comparing against the saved values lets layoutViews skip rewriting its layout params
        // when nothing has moved.
        return oldWidth != this.width || oldHeight != this.height || oldTopOffset != this.topOffset;
    }

    public final void fillPhone() {
        RoomInfo user = AppState.emptyRecord;
        // The input is filled from the record's title.
        this.phoneInput.setText(user.title);
        String gender = user.label;
        // A null label leaves both gender buttons untouched. "0", in any case, selects female, and
        // any other string selects male. performClick runs the button's listener as a real tap
        // would, so the same selection handling applies.
        if (gender != null) {
            if (gender.equalsIgnoreCase("0")) {
                this.femaleButton.performClick();
            } else {
                this.maleButton.performClick();
            }
        }
    }

    public final void layoutViews() {
        // Layout params are rewritten only when layoutChanged reports a change. They must already
        // be AbsoluteLayoutParams, or the cast throws ClassCastException.
        if (this.layoutChanged()) {
            AbsoluteLayoutParams params = (AbsoluteLayoutParams) this.getLayoutParams();
            params.x = 0;
            params.y = this.topOffset;
            params.width = this.width;
            params.height = this.height;
            this.setLayoutParams(params);
        }

        // A row is 45dp, which is 90 px at density 2.0; the header, input row and gender row all
        // use this height.
        int rowHeight = (int) (APP.density * 45.0F);
        APP app = this.app;
        APP.setGroupLayout(this.content, 0, 0, this.width, rowHeight);
        AppConfig config = AppState.config;
        // When verified, the scroller fills everything below the 45dp header. Otherwise it stops
        // another 45dp short to leave room for the contact bar. At density 2.0 and a height of
        // 1840 px, that is 1750 px versus 1660 px.
        if (config.verified) {
            int top = (int) (APP.density * 45.0F);
            APP.setGroupLayout(this.scroller, 0, top, this.width, this.height - top);
        } else {
            int top = (int) (APP.density * 45.0F);
            APP.setGroupLayout(this.scroller, 0, top, this.width, this.height - top * 2);
        }

        float density = APP.density;
        int twoRows = rowHeight * 2;
        // The minimum body height covers both rows, their gaps, the save button and a margin under
        // it. At density 2.0 it is 40 + 180 + 20 + 90 = 330 px, and since the save button ends at
        // 320 px, 10 px remain below it.
        this.body.setMinimumHeight((int) (density * 5.0F) * 4 + twoRows + (int) (density * 10.0F) + (int) (density * 45.0F));
        APP.setViewLayout(this.backButton, 0, 0, (int) (APP.density * 55.0F), (int) (APP.density * 45.0F));
        // The title starts after the 55dp back button and stops 55dp before the right edge, so it
        // is centred across the width.
        APP.setViewLayout(this.titleView, (int) (55.0F * APP.density), 0, this.width - (int) (110.0F * APP.density), (int) (APP.density * 45.0F));
        // The 1dp divider sits at 44dp, which is the last pixel row of the 45dp header.
        APP.setGroupLayout(this.divider, 0, (int) (44.0F * APP.density), this.width, (int) (APP.density * 1.0F));
        // Rows are separated by 5dp gaps. The input row starts at 5dp and the gender row at one
        // row plus 10dp, which is 10 px and 100 px at density 2.0.
        APP.setGroupLayout(this.inputRow, 0, rowHeight * 0 + (int) (APP.density * 5.0F) * 1, this.width, rowHeight);
        APP.setGroupLayout(this.genderRow, 0, rowHeight * 1 + (int) (APP.density * 5.0F) * 2, this.width, rowHeight);
        DrawableFactory.layoutInsetView(this.width, (int) (APP.density * 50.0F), app, this.phoneInput, (int) (25.0F * APP.density), 0, rowHeight);
        int iconSize = (int) (APP.density * 16.0F);
        // The error icon is 16dp square and is given an x of the width minus 31dp, near the input
        // row's right edge.
        DrawableFactory.layoutViewCentered(rowHeight, iconSize, 2, app, this.errorIcon, this.width - (int) (31.0F * APP.density), iconSize, iconSize);
        int lineHeight = (int) (APP.density * 1.0F);
        // The error line is 1dp tall and sits at rowHeight minus its own height, the bottom edge
        // of the input row.
        DrawableFactory.layoutInsetGroup(this.width, (int) (APP.density * 30.0F), app, this.errorLine, (int) (APP.density * 15.0F), rowHeight - lineHeight, lineHeight);

        // Each gender button takes half the width left after 15dp margins, and integer division
        // drops an odd pixel. At density 2.0 and a width of 1040 px, each is 490 px wide and 80 px
        // tall, 5 px from the row top; male sits at x 30 and female at x 520.
        int femaleMargin = (int) (APP.density * 15.0F);
        int femaleWidth = (this.width - femaleMargin * 2) / 2;
        int femaleHeight = (int) (APP.density * 40.0F);
        int femaleTop = (rowHeight - femaleHeight) / 2;
        APP.setViewLayout(this.femaleButton, femaleMargin + femaleWidth, femaleTop, femaleWidth, femaleHeight);

        int maleMargin = (int) (APP.density * 15.0F);
        int maleHeight = (int) (APP.density * 40.0F);
        int maleTop = (rowHeight - maleHeight) / 2;
        int maleWidth = (this.width - maleMargin * 2) / 2;
        APP.setViewLayout(this.maleButton, maleMargin, maleTop, maleWidth, maleHeight);

        float saveDensity = APP.density;
        int saveMargin = (int) (15.0F * saveDensity);
        int saveWidth = this.width - saveMargin * 2;
        // Save spans the width less 15dp on each side and starts below the gender row plus a 5dp
        // gap: 3 x 10 + 180 + 20 = 230 px at density 2.0.
        APP.setViewLayout(this.saveButton, saveMargin, (int) (saveDensity * 5.0F) * 3 + twoRows + (int) (saveDensity * 10.0F), saveWidth, (int) (saveDensity * 45.0F));
        // The contact bar is hidden when verified, which matches the taller scroller. Otherwise it
        // is pinned 45dp above the bottom, with a 1dp divider over a 44dp button.
        if (config.verified) {
            this.contactBar.setVisibility(INVISIBLE);
        } else {
            this.contactBar.setVisibility(VISIBLE);
            int barHeight = (int) (APP.density * 45.0F);
            APP.setGroupLayout(this.contactBar, 0, this.height - barHeight, this.width, barHeight);
            APP.setGroupLayout(this.contactDivider, 0, 0, this.width, (int) (APP.density * 1.0F));
            float contactDensity = APP.density;
            APP.setViewLayout(this.contactButton, 0, (int) (1.0F * contactDensity), this.width, (int) (contactDensity * 44.0F));
        }
    }

    /**
     * Compares the bundle's STAT code case-insensitively against a fixed list, so the bundle must
     * carry STAT; a null value would throw on equalsIgnoreCase. NAME and NAME_R also focus the
     * input and mark it with the error icon and the error line color. Codes that match nothing get
     * the final generic message.
     */
    public final void showError(final Bundle bundle) {
        String message;
        if (bundle.getString("STAT").equalsIgnoreCase("PASSWORD")) {
            message = "\u5e33\u865f\u6216\u5bc6\u78bc\u932f\u8aa4\uff0c\u8acb\u91cd\u65b0\u767b\u5165\uff01";
        } else if (bundle.getString("STAT").equalsIgnoreCase("NAME")) {
            this.phoneInput.requestFocus();
            this.errorIcon.setVisibility(VISIBLE);
            this.errorLine.setBackgroundColor(-60160);
            message = "\u66b1\u7a31\u683c\u5f0f\u932f\u8aa4";
        } else if (bundle.getString("STAT").equalsIgnoreCase("NAME_R")) {
            this.phoneInput.requestFocus();
            this.errorIcon.setVisibility(VISIBLE);
            this.errorLine.setBackgroundColor(-60160);
            message = "\u66b1\u7a31\u91cd\u8907\uff01";
        } else if (bundle.getString("STAT").equalsIgnoreCase("NETWORK")) {
            message = "\u7db2\u8def\u72c0\u614b\u7570\u5e38\uff01";
        } else if (bundle.getString("STAT").equalsIgnoreCase("RE")) {
            message = "\u7cfb\u7d71\u5fd9\u788c\u4e2d\uff0c\u8acb\u7a0d\u5019\uff01";
        } else {
            message = "\u7cfb\u7d71\u932f\u8aa4\uff01\u8acb\u7a0d\u5019\u5617\u8a66\uff01";
        }

        this.app.runOnMainThread(0, message);
        bundle.toString();
    }
}
