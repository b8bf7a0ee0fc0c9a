/*
 * Builds and lays out a panel with a header (back button, centered title, divider) and a scrolling
 * body that holds a two-button gender choice and a submit button, all placed by absolute
 * coordinates. The constructor creates every view and listener once and leaves the panel
 * invisible. layoutChildren then sizes it: it calls updateLayoutSize, which recomputes the panel
 * size from screen metrics and AppState.config, and it rewrites the panel's own layout params only
 * when that reports a change. hide slides the panel off to the right, and showError turns a status
 * code in a Bundle into a message passed to the app.
 */
package app.account2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chat.uuchat.R;

import chat.FilterClickListener;
import app.chatui.DrawableFactory;
import app.model.AppState;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ScrollTouchListener;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class RegisterFormView extends AbsoluteLayout_V1 {
    //reference
    public APP app = null;

    //status
    public int panelWidth = 0x0;
    public int panelHeight = 0x0;
    /**
     * Vertical position of the panel, either zero or negative; see updateLayoutSize.
     */
    public int scrollOffset = 0x0;
    /**
     * 0 means hidden; hide returns at once while this is 0.
     */
    public int panelShown = 0x0;

    //header layout
    public AbsoluteLayout_V1 headerLayout = null;

    //scroll content
    public AbsoluteLayout_V1 contentLayout = null;

    //scroll view
    public ScrollView scrollView = null;
    public Button backButton = null;
    public TextView titleText = null;
    public AbsoluteLayout_V1 dividerView = null;

    //gender layout
    public AbsoluteLayout_V1 genderLayout = null;
    public Button femaleButton = null;
    public Button maleButton = null;
    public int genderIndex = 0x1;

    //submit button
    public Button submitButton = null;

    //progress dialog
    public ProgressDialog progressDialog = null;

    //gesture utility
    public final GestureDetector gestureDetector;

    /**
     * Two title receivers built once in the constructor, with modes 0 and 1.
     */
    public final ProfileUpdateTitleReceiver openTouchListener;
    public final ProfileUpdateTitleReceiver closeTouchListener;

    /**
     * construction
     */

    public RegisterFormView(Context context) {
        super(context);

        // Each view gets its own listener instance, and the int selects its reaction: 0 female, 1
        // male, 2 panel background, 3 back, 4 submit, matching where each one is attached below.
        final SexSelectListener femaleListener = new SexSelectListener(this, 0x0);
        final SexSelectListener maleListener = new SexSelectListener(this, 0x1);
        final SexSelectListener backgroundListener = new SexSelectListener(this, 0x2);
        final ScrollTouchListener scrollTouchListener = new ScrollTouchListener(this, 21);
        this.gestureDetector = new GestureDetector(this.getContext(), new FilterClickListener(this, 9));
        final SexSelectListener backClickListener = new SexSelectListener(this, 0x3);
        final SexSelectListener submitListener = new SexSelectListener(this, 0x4);

        this.openTouchListener = new ProfileUpdateTitleReceiver(this, 0x0);
        this.closeTouchListener = new ProfileUpdateTitleReceiver(this, 0x1);

        //app
        this.app = APP.instance;

        //main view
        this.setBackgroundColor(0xffe6e6e6);
        // Starts invisible. Giving the root a click listener also makes it clickable, so taps on
        // its empty areas are consumed here instead of reaching views behind it.
        this.setVisibility(View.INVISIBLE);
        this.setOnClickListener(backgroundListener);

        //header layout
        this.headerLayout = new AbsoluteLayout_V1(this.getContext());
        this.headerLayout.setBackgroundColor(0xffffffff);
        this.addView(this.headerLayout);

        //scroll view
        this.scrollView = new ScrollView(this.getContext());
        this.scrollView.setBackgroundColor(0xffffffff);
        this.scrollView.setOnTouchListener(scrollTouchListener);
        this.addView(this.scrollView);

        //scroll content
        this.contentLayout = new AbsoluteLayout_V1(this.getContext());
        this.contentLayout.setBackgroundColor(0xffffffff);
        // The content layout is the scroll view's only child, because a ScrollView accepts just
        // one direct child; its minimum height is set in layoutChildren.
        this.scrollView.addView(this.contentLayout);

        //ui elements
        final GradientDrawable btnBgNormal = new GradientDrawable();
        btnBgNormal.setColor(0x0);

        final GradientDrawable btnBgPressed = DrawableFactory.create(0x66888888);

        final StateListDrawable btnBgBack = new StateListDrawable();
        // A state list uses the first entry that matches, so the pressed entry must come before
        // the empty catch-all entry.
        btnBgBack.addState(new int[]{android.R.attr.state_pressed},btnBgPressed);
        btnBgBack.addState(new int[]{},btnBgNormal);

        //back button icon
        final Drawable imgBack = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.top_back)).mutate();
        final int iconSize = (int)(24f * APP.density);
        // setCompoundDrawables draws with the drawable's current bounds, so they must be set
        // first; at density 2 the icon is 48 by 48 px.
        imgBack.setBounds(0x0,0x0,iconSize,iconSize);
        DrawableCompat.setTint(imgBack,0xff333333);

        //back button
        this.backButton = new Button(this.getContext());
        this.backButton.setBackgroundDrawable(btnBgBack);
        this.backButton.setCompoundDrawables(imgBack, null, null, null);
        // Left padding of 10.5 dp, truncated to whole pixels: 21 px at density 2, and 15 px at
        // density 1.5 (15.75 truncated).
        this.backButton.setPadding((int)(21f * APP.density / 2),0x0,0x0,0x0);
        this.backButton.setOnClickListener(backClickListener);

        //title text
        this.titleText = new TextView(this.getContext());
        // The text is picked by AppState.config.retryCount; here every value gives the same title.
        switch (AppState.config.retryCount) {
            default:
                this.titleText.setText("修改性別");
                break;
            case 1:
                this.titleText.setText("修改性別");
                break;
            case 2:
                this.titleText.setText("修改性別");
                break;
        }
        this.titleText.setTypeface(this.titleText.getTypeface(), Typeface.BOLD);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        this.titleText.setTextColor(0xff333333);
        this.titleText.setGravity(Gravity.CENTER);

        //divider
        this.dividerView = new AbsoluteLayout_V1(this.getContext());
        this.dividerView.setBackgroundColor(0xffe5e5e5);

        //header
        this.headerLayout.addView(this.backButton);
        this.headerLayout.addView(this.titleText);
        this.headerLayout.addView(this.dividerView);

        //gender layout
        this.genderLayout = new AbsoluteLayout_V1(this.getContext());
        this.genderLayout.setBackgroundColor(0x00ffffff);

        //female button
        float r = 5f * APP.density;
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the right corners are rounded; layoutChildren puts this button on the right half, so
        // together the two buttons round only their outer corners.
        final float[] outerR = new float[]{0,0,r,r,r,r,0,0};

        final GradientDrawable femaleBgNormal = new GradientDrawable();
        femaleBgNormal.setColor(0x0);
        femaleBgNormal.setCornerRadii(outerR);
        final int femaleColor = 0xff2e7ae5;
        final GradientDrawable femaleBgPressed = DrawableFactory.createBordered(femaleBgNormal,(int)(APP.density), femaleColor, 0x1a2e7ae5, outerR);
        final GradientDrawable femaleBgSelected = DrawableFactory.createBordered(femaleBgPressed,(int)(APP.density), femaleColor, femaleColor, outerR);
        // (int)(APP.density) is a 1 dp stroke truncated to whole pixels: 1 px at density 1.5 and 3
        // px at density 3.
        femaleBgSelected.setStroke((int)(APP.density), femaleColor);
        final StateListDrawable btnBgSexLeft = new StateListDrawable();
        // Selected comes before pressed so a selected button keeps its selected look while it is
        // pressed; the empty state set is the fallback and must stay last.
        btnBgSexLeft.addState(new int[]{android.R.attr.state_selected},femaleBgSelected);
        btnBgSexLeft.addState(new int[]{android.R.attr.state_pressed},femaleBgPressed);
        btnBgSexLeft.addState(new int[]{},femaleBgNormal);

        this.femaleButton = new Button(this.getContext());
        this.femaleButton.setBackgroundDrawable(btnBgSexLeft);
        this.femaleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        this.femaleButton.setTextColor(0xff666666);
        switch (AppState.config.retryCount) {
            default:
                this.femaleButton.setText("女");
                break;
            case 1:
                this.femaleButton.setText("女");
                break;
            case 2:
                this.femaleButton.setText("女");
                break;
        }
        this.femaleButton.setPadding(0x0,0x0,0x0,0x0);
        this.femaleButton.setOnClickListener(femaleListener);
        // This helper call runs only on API level 21 and newer, as it also does for the male and
        // submit buttons.
        if (Build.VERSION.SDK_INT >= 21)
            com.zego.ve.d_2.x(this.femaleButton);

        //male button
        r = 5f * APP.density;
        // Mirror of the female radii: only the left corners are rounded, to match this button's
        // place on the left half.
        final float[] outerR2 = new float[]{r,r,0,0,0,0,r,r};

        final GradientDrawable maleBgNormal = new GradientDrawable();
        maleBgNormal.setColor(0x0);
        maleBgNormal.setCornerRadii(outerR2);
        final int blue = 0xff2e7ae5;
        final GradientDrawable maleBgPressed = DrawableFactory.createBordered(maleBgNormal,(int)(APP.density), blue, 0x1a2e7ae5, outerR2);
        final GradientDrawable maleBgSelected = DrawableFactory.createBordered(maleBgPressed,(int)(APP.density), blue, blue, outerR2);
        maleBgSelected.setStroke((int)(APP.density), blue);
        final StateListDrawable btnBgSexRight = new StateListDrawable();
        btnBgSexRight.addState(new int[]{android.R.attr.state_selected},maleBgSelected);
        btnBgSexRight.addState(new int[]{android.R.attr.state_pressed},maleBgPressed);
        btnBgSexRight.addState(new int[]{},maleBgNormal);

        this.maleButton = new Button(this.getContext());
        this.maleButton.setBackgroundDrawable(btnBgSexRight);
        this.maleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        this.maleButton.setTextColor(0xff2e7ae5);
        switch (AppState.config.retryCount) {
            default:
                this.maleButton.setText("男");
                break;
            case 1:
                this.maleButton.setText("男");
                break;
            case 2:
                this.maleButton.setText("男");
                break;
        }
        this.maleButton.setPadding(0x0,0x0,0x0,0x0);
        this.maleButton.setOnClickListener(maleListener);
        if (Build.VERSION.SDK_INT >= 21)
            com.zego.ve.d_2.x(this.maleButton);

        this.genderLayout.addView(this.femaleButton);
        this.genderLayout.addView(this.maleButton);
        this.contentLayout.addView(this.genderLayout);
        
        //submit button
        this.submitButton = new Button(this.getContext());
        this.submitButton.setBackgroundResource(R.drawable.form_btn_background);
        switch (AppState.config.retryCount) {
            default:
                this.submitButton.setText("修改性別");
                break;
            case 1:
                this.submitButton.setText("修改性別");
                break;
            case 2:
                this.submitButton.setText("修改性別");
                break;
        }
        this.submitButton.setTextColor(0xffffffff);
        this.submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        this.submitButton.setOnClickListener(submitListener);

        if (Build.VERSION.SDK_INT >= 21)
            com.zego.ve.d_2.x(this.submitButton);

        this.contentLayout.addView(this.submitButton);

        //progress dialog
        this.progressDialog = new ProgressDialog(this.getContext());
        // retryCount 1 picks the simplified-character text, and every other value picks the
        // traditional form.
        switch (AppState.config.retryCount) {
            default:
                this.progressDialog.setMessage("處理中");
                break;
            case 1:
                this.progressDialog.setMessage("处理中");
                break;
            case 2:
                this.progressDialog.setMessage("處理中");
                break;
        }
    }

    //slide the panel out to the right
    public final void hide() {
        // The flag is cleared before the animation starts, so a second call made during the slide
        // returns early instead of restarting it.
        if (this.panelShown == 0x0)
            return;
        this.panelShown = 0x0;
        // Moves from the current spot to panelWidth px to the right, which is fully past the right
        // edge because layoutChildren sets x to 0. It lasts 300 ms, and the mode-1 listener runs
        // when it ends.
        Animation animation = new TranslateAnimation(0f, this.panelWidth, 0f, 0f);
        animation.setAnimationListener(new ReceiverUnregisterAnimationListener(this, 0x1));
        animation.setDuration(300L);
        this.startAnimation(animation);
    }

    /**
     * The bundle must hold a STAT string: a missing key yields null, and equalsIgnoreCase on it
     * throws NullPointerException. Codes that match none of the cases keep the generic
     * system-error text.
     */
    public final void showError(Bundle message) {
        String tip = "系統錯誤！請稍候嘗試！";
        // Codes are compared case-insensitively, so "network" and "NETWORK" give the same message.
        if (message.getString("STAT").equalsIgnoreCase("PASSWORD")) {
            switch (AppState.config.retryCount) {
                default:
                    tip = "帳號或密碼錯誤，請重新登入！";
                    break;
                case 1:
                    tip = "帳號或密碼錯誤，請重新登入！";
                    break;
                case 2:
                    tip = "帳號或密碼錯誤，請重新登入！";
                    break;
            }
        } else if (message.getString("STAT").equalsIgnoreCase("NETWORK")) {
            switch (AppState.config.retryCount) {
                default:
                    tip = "網路狀態異常！";
                    break;
                case 1:
                    tip = "網路狀態異常！";
                    break;
                case 2:
                    tip = "網路狀態異常！";
                    break;
            }
        } else if (message.getString("STAT").equalsIgnoreCase("RE")) {
            switch (AppState.config.retryCount) {
                default:
                    tip = "系統忙碌中，請稍候！";
                    break;
                case 1:
                    tip = "系統忙碌中，請稍候！";
                    break;
                case 2:
                    tip = "系統忙碌中，請稍候！";
                    break;
            }
        }
        // Passes the chosen text to the app along with code 0.
        this.app.runOnMainThread(0, tip);
        message.toString();
    }

    //returns true when size or offset changed
    public final boolean updateLayoutSize() {
        final int pre_x = this.scrollOffset;
        final int pre_w = this.panelWidth;
        final int pre_h = this.panelHeight;

        // In landscape the panel takes screenHeight as its width and screenWidth as its height.
        if (this.app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            this.panelWidth = this.app.screenHeight;
            this.panelHeight = this.app.screenWidth;
        } else {
            this.panelWidth = this.app.screenWidth;
            this.panelHeight = this.app.screenHeight;
        }
        // Config margins are subtracted. For example, a 1080 by 1920 screen with gift + levelCap =
        // 0 and pointsPerTurn + frameRate = 100 gives a 1080 by 1820 panel.
        this.panelWidth -= (AppState.config.gift + AppState.config.levelCap);
        this.panelHeight -= (AppState.config.pointsPerTurn + AppState.config.frameRate);
        // Only a rank above frameRate moves the panel: rank 150 with frameRate 100 gives
        // scrollOffset -50, while rank 80 gives 0.
        if (AppState.config.rank > AppState.config.frameRate)
            this.scrollOffset = AppState.config.frameRate - AppState.config.rank;
        else
            this.scrollOffset = 0x0;

        // Reports true if any of the three values changed, which lets layoutChildren skip
        // rewriting the layout params when nothing moved.
        return (pre_w != this.panelWidth || pre_h != this.panelHeight || pre_x != this.scrollOffset);
    }

    //"0" selects female, anything else male
    public final void selectSavedGender() {
        // A null label leaves the current selection as it is; performClick runs the same listener
        // that a tap would.
        String inputText = AppState.emptyRecord.label;
        if (inputText != null) {
            if (inputText.equalsIgnoreCase("0"))
                this.femaleButton.performClick();
            else
                this.maleButton.performClick();
        }
    }

    /**
     * The view must already hold AbsoluteLayoutParams, or the cast below fails. The children's
     * positions are recomputed on every call, even when the panel size is unchanged.
     */
    public final void layoutChildren() {
        //update for size
        if (this.updateLayoutSize()) {
            //update layout parameters
            AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)this.getLayoutParams();
            layoutParams.x = 0x0;
            // y takes the scrollOffset from updateLayoutSize, which may be negative.
            layoutParams.y = this.scrollOffset;
            layoutParams.width = this.panelWidth;
            layoutParams.height = this.panelHeight;
            this.setLayoutParams(layoutParams);
        }

        //layout
        APP.setGroupLayout(this.headerLayout,0x0,0x0,this.panelWidth,(int)(45f * APP.density));
        APP.setViewLayout(this.titleText,0x0,0x0,this.panelWidth,(int)(45f * APP.density));
        APP.setViewLayout(this.backButton,0x0,0x0,(int)(55f * APP.density),(int)(45f * APP.density));
        APP.setGroupLayout(this.dividerView, 0x0, (int)(44f * APP.density), this.panelWidth, (int)(1f * APP.density));

        // The scroll view fills everything below the header: 1820 - 90 = 1730 px for an 1820 px
        // panel at density 2.
        APP.setGroupLayout(this.scrollView, 0x0, (int)(45f * APP.density), this.panelWidth, this.panelHeight - (int)(45f * APP.density));

        // The minimum height covers the gender row and the submit button with their gaps: 45 + 25
        // + 90 dp, or 320 px at density 2.
        this.contentLayout.setMinimumHeight((int)(45f * APP.density) + (int)(25f * APP.density) + (int)(45f * APP.density) * 0x2);
        APP.setGroupLayout(this.genderLayout, 0x0, (int)(5f * APP.density), this.panelWidth, (int)(45f * APP.density));
        // The two buttons split the width inside 15 dp side margins. At panel width 1080 and
        // density 2 each is (1080 - 60) / 2 = 510 px wide, with male at x 30 and female at x 540,
        // and each is 80 px tall, centered at y 5 in its 90 px row.
        APP.setViewLayout(this.femaleButton, (int)(15f * APP.density) + (this.panelWidth - (int)(15f * APP.density) * 2) / 0x2, ((int)(45f * APP.density) - (int)(40f * APP.density)) / 0x2, (this.panelWidth - (int)(15f * APP.density) * 2) / 0x2, (int)(40f * APP.density));
        APP.setViewLayout(this.maleButton, (int)(15f * APP.density), ((int)(45f * APP.density) - (int)(40f * APP.density)) / 0x2, (this.panelWidth - (int)(15f * APP.density) * 2) / 0x2, (int)(40f * APP.density));
        // Submit spans the width minus 15 dp on each side and starts 70 dp down; at density 2 that
        // is x 30, y 140, 1020 by 90 px.
        APP.setViewLayout(this.submitButton, (int)(15f * APP.density), (int)(45f * APP.density) + (int)(25f * APP.density), this.panelWidth - (int)(30f * APP.density), (int)(45f * APP.density));
    }
}
