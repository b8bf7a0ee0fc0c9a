/*
 * Builds a profile page from uid_profile. initViews styles the buttons and rows with pressed
 * highlights, and the static bindUser copies values from AppState.emptyRecord and AppState.config
 * into the text and image views. updateLayout positions every child in absolute pixels, working
 * from the screen size and AppState.config. In updateLayout, the field orientation ends up holding
 * the usable width and width holds the usable height, and both are cached between calls to detect
 * changes. The GO_UPDATE_FORM row opens app.uidUpdateForm.
 */
package tv.solvolor.J1._VIEW;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.ui.AbsoluteLayoutParams;
import app.ui.ImageLoader;
import app.model.AppState;
import app.model.RoomInfo;
import app.ui2.ProfileRefreshReceiver;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import androidx.core.content.ContextCompat;

import app.chatui.DrawableFactory;

public class UID_PROFILE extends AbsoluteLayout_V1 {

    public APP app = null;

    /**
     * After updateLayout runs, orientation is the usable width in pixels, width is the usable
     * height, and topOffset is the vertical shift of this view.
     */
    public int orientation = 0;
    public int 	width = 0;
    public int topOffset = 0;

    public Button closeButton = null;

    public ScrollView mainScroll = null;

    public ImageView photo = null;
    public ImageView photoIcon = null;

    public Button logoutButton = null;

    public TextView accountText = null;
    public ImageView levelIcon = null;

    public TextView nicknameText = null;
    public TextView nameText = null;
    public TextView emailText = null;
    public TextView telText = null;
    public TextView sexText = null;

    public ImageView updateArrow = null;
    public ImageView passwordArrow = null;

    public TextView versionText = null;
    public TextView versionMaxText = null;

    public UID_PROFILE(Context context, AttributeSet attrs) {
        super(context, attrs);

        // These three receivers are built with this and the numbers 0, 1 and 2 before app is
        // assigned and before initViews runs, so at that moment app and every child field are
        // still null.
        new ProfileRefreshReceiver(this, 0);
        new ProfileRefreshReceiver(this, 1);
        new ProfileRefreshReceiver(this, 2);

        app = APP.instance;

        initViews();
    }

    private void initViews() {
        int h = 0;
        GradientDrawable d00 = null;
        GradientDrawable d01 = null;
        StateListDrawable sd00 = null;
        Drawable d20 = null;

        View.inflate(getContext(), R.layout.uid_profile, this);

        setVisibility(View.INVISIBLE);

        // The background is fully transparent, so what shows comes from the inflated layout.
        setBackgroundColor(0x00000000);

        d00 = new GradientDrawable();

        d00.setColor(0x00000000);

        d01 = DrawableFactory.create(0x66888888);

        sd00 = new StateListDrawable();

        // The pressed entry goes first, because StateListDrawable picks the first matching set and
        // the empty set matches everything.
        sd00.addState(new int[] { android.R.attr.state_pressed }, d01);
        sd00.addState(new int[] { }, d00);

        d20 = ContextCompat.getDrawable(getContext(), R.drawable.edit_camare);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to a
        // 24dp square; without this the icon would have zero size.
        h = (int) (24 * APP.density);
        d20.setBounds(0, 0, h, h);

        closeButton = (Button) findViewById(R.id.CLOSE_BTN);

        closeButton.setBackgroundDrawable(sd00);
        closeButton.setCompoundDrawables(d20, null, null, null);

        // A left padding of 31dp / 2 = 15.5dp equals (55dp - 24dp) / 2, which centres the 24dp
        // icon in the 55dp-wide button that updateLayout gives it; at density 3 this is 46 pixels
        // after truncation.
        closeButton.setPadding((int) (31 * APP.density / 2), 0, 0, 0);
        // The close button and photoIcon both start hidden.
        closeButton.setVisibility(View.INVISIBLE);

        mainScroll = (ScrollView) findViewById(R.id.MAIN);

        photo = (ImageView) findViewById(R.id.U_PHOTO);

        photoIcon = (ImageView) findViewById(R.id.U_PHOTO_ICON);

        photoIcon.setImageResource(R.drawable.edit_camare);
        photoIcon.setVisibility(View.INVISIBLE);

        // Fresh drawables are built for the logout button instead of reusing the close button's,
        // since each StateListDrawable tracks the pressed state of one view.
        d00 = new GradientDrawable();

        d00.setColor(0x00000000);

        d01 = DrawableFactory.create(0x66cdcdcd);

        sd00 = new StateListDrawable();

        sd00.addState(new int[] { android.R.attr.state_pressed }, d01);
        sd00.addState(new int[] { }, d00);

        d20 = ContextCompat.getDrawable(getContext(), R.drawable.top_logout);
        h = (int) (24 * APP.density);
        d20.setBounds(0, 0, h, h);

        logoutButton = (Button) findViewById(R.id.LOGOUT_BTN);

        logoutButton.setBackgroundDrawable(sd00);
        logoutButton.setCompoundDrawables(d20, null, null, null);

        logoutButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        logoutButton.setTextColor(0xffa9a9a9);
        logoutButton.setText("登出會員");

        // The row drawables are white at rest and 0x40aaaaaa when pressed. d00 and d01 are shared
        // by all rows below, but each row gets its own StateListDrawable.
        d00 = new GradientDrawable();

        d00.setColor(0xffffffff);

        d01 = DrawableFactory.create(0x40aaaaaa);

        accountText = (TextView) findViewById(R.id.U_AC_OBJ);

        // Values are right-aligned and vertically centred so they sit against the right edge that
        // updateLayout gives each text.
        accountText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        accountText.setTextColor(0xff2263e6);

        levelIcon = (ImageView) findViewById(R.id.U_LEVEL_OBJ);

        sd00 = new StateListDrawable();

        sd00.addState(new int[] { android.R.attr.state_pressed }, d01);
        sd00.addState(new int[] {  }, d00);
        ((AbsoluteLayout_V1) findViewById(R.id.U_NICKNAME)).setBackgroundDrawable(sd00);

        nicknameText = (TextView) findViewById(R.id.U_NICKNAME_OBJ);
        nicknameText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        nicknameText.setTextColor(0xff2263e6);

        sd00 = new StateListDrawable();

        sd00.addState(new int[] { android.R.attr.state_pressed }, d01);
        sd00.addState(new int[] {  }, d00);
        ((AbsoluteLayout_V1) findViewById(R.id.U_NAME)).setBackgroundDrawable(sd00);

        nameText = (TextView) findViewById(R.id.U_NAME_OBJ);
        nameText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        nameText.setTextColor(0xff2263e6);

        sd00 = new StateListDrawable();

        sd00.addState(new int[] { android.R.attr.state_pressed }, d01);
        sd00.addState(new int[] {  }, d00);
        ((AbsoluteLayout_V1) findViewById(R.id.U_EMAIL)).setBackgroundDrawable(sd00);

        emailText = (TextView) findViewById(R.id.U_EMAIL_OBJ);
        emailText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        emailText.setTextColor(0xff2263e6);

        sd00 = new StateListDrawable();

        sd00.addState(new int[] { android.R.attr.state_pressed }, d01);
        sd00.addState(new int[] {  }, d00);
        ((AbsoluteLayout_V1) findViewById(R.id.U_TEL)).setBackgroundDrawable(sd00);

        telText = (TextView) findViewById(R.id.U_TEL_OBJ);
        telText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        telText.setTextColor(0xff2263e6);

        sd00 = new StateListDrawable();

        sd00.addState(new int[] { android.R.attr.state_pressed }, d01);
        sd00.addState(new int[] {  }, d00);
        ((AbsoluteLayout_V1) findViewById(R.id.U_SEX)).setBackgroundDrawable(sd00);

        sexText = (TextView) findViewById(R.id.U_SEX_OBJ);
        sexText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        sexText.setTextColor(0xff2263e6);

        sd00 = new StateListDrawable();

        sd00.addState(new int[] { android.R.attr.state_pressed }, d01);
        sd00.addState(new int[] {  }, d00);
        ((AbsoluteLayout_V1) findViewById(R.id.GO_UPDATE_FORM)).setBackgroundDrawable(sd00);
        // The row goes to the profile form (UID_UPDATE_FORM), which slides in over this page.
        findViewById(R.id.GO_UPDATE_FORM).setOnClickListener(v -> {
            // Raising the form in rootLayout before slideIn keeps it drawn above its siblings from
            // the first frame.
            app.currentActivity.rootLayout.bringChildToFront(app.uidUpdateForm);
            app.uidUpdateForm.slideIn();
        });

        updateArrow = (ImageView) findViewById(R.id.GO_UPDATE_FORM_OBJ);
        updateArrow.setImageResource(R.drawable.right_moreinfo);

        sd00 = new StateListDrawable();

        sd00.addState(new int[] { android.R.attr.state_pressed }, d01);
        sd00.addState(new int[] {  }, d00);
        ((AbsoluteLayout_V1) findViewById(R.id.GO_MPASSWORD_FORM)).setBackgroundDrawable(sd00);

        passwordArrow = (ImageView) findViewById(R.id.GO_MPASSWORD_FORM_OBJ);
        passwordArrow.setImageResource(R.drawable.right_moreinfo);

        versionText = (TextView) findViewById(R.id.VER_OBJ);

        versionText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        versionText.setTextColor(0xff1a1a1a);

        versionMaxText = (TextView) findViewById(R.id.VER_MAX_OBJ);

        versionMaxText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        versionMaxText.setTextColor(0xff1a1a1a);
    }

    /**
     * Works on any UID_PROFILE whose initViews has run, since it reads profile.app and the child
     * fields. Every value shown comes from AppState.emptyRecord and AppState.config, not from the
     * argument.
     */
    public static void bindUser(UID_PROFILE profile) {
        APP app = profile.app;
        RoomInfo user = AppState.emptyRecord;
        ImageLoader httpClient = app.httpClient;

        httpClient.display(
                3,
                user.note,
                profile.photo
        );

        // The cast truncates toward zero, so a latitude of 12.9 shows as "12 點".
        int level = (int) user.latitude;
        profile.accountText.setText(level + " 點");

        // A duration of 0 to 10 selects r_00 to r_10; any other value, including a negative one,
        // leaves the icon as it was.
        if (user.duration == 0) {
            profile.levelIcon.setImageResource(R.drawable.r_00);
        }
        else if (user.duration == 1) {
            profile.levelIcon.setImageResource(R.drawable.r_01);
        }
        else if (user.duration == 2) {
            profile.levelIcon.setImageResource(R.drawable.r_02);
        }
        else if (user.duration == 3) {
            profile.levelIcon.setImageResource(R.drawable.r_03);
        }
        else if (user.duration == 4) {
            profile.levelIcon.setImageResource(R.drawable.r_04);
        }
        else if (user.duration == 5) {
            profile.levelIcon.setImageResource(R.drawable.r_05);
        }
        else if (user.duration == 6) {
            profile.levelIcon.setImageResource(R.drawable.r_06);
        }
        else if (user.duration == 7) {
            profile.levelIcon.setImageResource(R.drawable.r_07);
        }
        else if (user.duration == 8) {
            profile.levelIcon.setImageResource(R.drawable.r_08);
        }
        else if (user.duration == 9) {
            profile.levelIcon.setImageResource(R.drawable.r_09);
        }
        else if (user.duration == 10) {
            profile.levelIcon.setImageResource(R.drawable.r_10);
        }

        profile.nicknameText.setText(user.cover);
        profile.nameText.setText(user.title);
        profile.emailText.setText(user.stamp);
        profile.telText.setText(user.extra);

        int sex = 0;

        // A null or empty label counts as 1 and shows 男, and any other number shows 女. A
        // non-numeric label makes Integer.valueOf throw NumberFormatException, which leaves
        // sexText, versionText and versionMaxText unset.
        if (user.label == null || user.label.isEmpty()) {
            sex = 1;
        } else {
            sex = Integer.valueOf(user.label);
        }

        if (sex == 1) {
            profile.sexText.setText("男");
        } else {
            profile.sexText.setText("女");
        }

        profile.versionText.setText(
                AppState.config.versionName
        );

        profile.versionMaxText.setText(
                AppState.config.sessionId
        );
    }

    /**
     * Derives the usable area the same way computeLayout in UID_PHOTO_UPLOAD does, but stores the
     * width in orientation and the height in width, then places every child. This view's own
     * params change only when one of the three cached values differs. Example: portrait 1080x1920,
     * gift 0, pointsPerTurn 0, rank 60, loginState 0 gives orientation 1080, width 1860 and
     * topOffset 0.
     */
    public final void updateLayout() {

        int m = 0;

        int o = orientation;
        int w = width;
        int t = topOffset;

        APP app = this.app;

        // In landscape, screenHeight supplies the width and screenWidth supplies the height.
        if (app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = app.screenHeight;
            width = app.screenWidth;
        } else {
            orientation = app.screenWidth;
            width = app.screenHeight;
        }

        orientation = orientation - AppState.config.gift;
        width = width - AppState.config.pointsPerTurn;

        // The larger of rank and loginState is subtracted from the height, with loginState used
        // only when it exceeds rank and is positive. Whenever loginState exceeds rank, the
        // difference becomes topOffset; for example, rank -5 and loginState 0 subtract nothing and
        // give topOffset 5.
        if (AppState.config.rank >= AppState.config.loginState) {
            width = width - AppState.config.rank;
        } else if (AppState.config.loginState > 0) {
            width = width - AppState.config.loginState;
        }

        if (AppState.config.rank <AppState.config.loginState) {
            topOffset = -AppState.config.rank + AppState.config.loginState;
        } else {
            topOffset = 0;
        }

        if (o != orientation || w != width || t !=topOffset)
            m = 1;

        if (m == 1) {
            AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) getLayoutParams();

            layoutParams.x = 0;
            layoutParams.y = topOffset;
            layoutParams.width = orientation;
            layoutParams.height = width;

            setLayoutParams(layoutParams);
        }

        AbsoluteLayoutParams closeParams = (AbsoluteLayoutParams) closeButton.getLayoutParams();

        int buttonWidth = (int) (55 * APP.density);
        int buttonHeight = (int) (45 * APP.density);

        // The close button takes the top-right 55x45dp, inside the 45dp strip that mainScroll
        // starts below.
        closeParams.x = orientation - buttonWidth;
        closeParams.y = 0;
        closeParams.width = buttonWidth;
        closeParams.height = buttonHeight;

        closeButton.setLayoutParams(closeParams);

        AbsoluteLayoutParams mainScrollParams = (AbsoluteLayoutParams) mainScroll.getLayoutParams();

        mainScrollParams.x = 0;
        mainScrollParams.y = (int) (45 * APP.density);
        mainScrollParams.width = orientation;
        // mainScroll fills the height between the 45dp top strip and 50dp kept free at the bottom;
        // at density 2 with height 1860 this is 1860 - 90 - 100 = 1670 pixels.
        mainScrollParams.height = width - mainScrollParams.y - (int) (50 * APP.density);

        mainScroll.setLayoutParams(mainScrollParams);

        AbsoluteLayoutParams photoParams = (AbsoluteLayoutParams) photo.getLayoutParams();

        int photoSize = (int) (66 * APP.density);

        // The photo is a 66dp square, centred horizontally and 14dp from the top of its parent.
        photoParams.x = (orientation - photoSize) / 2;
        photoParams.y = (int) (14 * APP.density);
        photoParams.width = photoSize;
        photoParams.height = photoSize;

        photo.setLayoutParams(photoParams);

        AbsoluteLayoutParams photoIconParams = (AbsoluteLayoutParams)photoIcon.getLayoutParams();

        // The 24dp icon starts 20dp inside the photo's right and bottom edges, so it overhangs
        // both edges by 4dp.
        photoIconParams.x = photoParams.x + photoParams.width - (int) (20 * APP.density);
        photoIconParams.y = photoParams.y + photoParams.height - (int) (20 * APP.density);
        photoIconParams.width =
                photoIconParams.height = (int) (24 * APP.density);

        photoIcon.setLayoutParams(photoIconParams);

        AbsoluteLayoutParams logoutButtonParams = (AbsoluteLayoutParams) logoutButton.getLayoutParams();

        int logoutButtonWidth = (int) (105 * APP.density);
        int logoutButtonHeight = (int) (45 * APP.density);

        logoutButtonParams.x = orientation - logoutButtonWidth;
        // The logout button's bottom edge lines up with the photo's, at 14 + 66 - 45 = 35dp from
        // the top, and it is right-aligned.
        logoutButtonParams.y = photoParams.y + photoParams.height - logoutButtonHeight;
        logoutButtonParams.width = logoutButtonWidth;
        logoutButtonParams.height = logoutButtonHeight;

        logoutButton.setLayoutParams(logoutButtonParams);

        AbsoluteLayoutParams accountTextParams = (AbsoluteLayoutParams) accountText.getLayoutParams();

        // Value texts take the right two thirds minus 8dp. The division happens before the
        // multiply, so an orientation of 1000 gives x 333 and width 666 - 8dp, ending 8dp plus one
        // pixel short of the right edge.
        accountTextParams.x = orientation / 3;
        accountTextParams.y = 0;
        accountTextParams.width = orientation / 3 * 2 - (int) (8 * APP.density);
        accountTextParams.height = (int) (45 * APP.density);

        accountText.setLayoutParams(accountTextParams);

        AbsoluteLayoutParams levelIconParams = (AbsoluteLayoutParams) levelIcon.getLayoutParams();

        int iconWidth = (int) (36 * APP.density);
        int iconHeight = (int) (16 * APP.density);

        // The level icon is 36x16dp, placed 10dp in from the right edge and 14dp down.
        levelIconParams.x = orientation - iconWidth - (int) (10 * APP.density);
        levelIconParams.y = (int) (14 * APP.density);
        levelIconParams.width = iconWidth;
        levelIconParams.height = iconHeight;

        levelIcon.setLayoutParams(levelIconParams);

        AbsoluteLayoutParams nicknameTextParams = (AbsoluteLayoutParams) nicknameText.getLayoutParams();

        nicknameTextParams.x = orientation / 3;
        nicknameTextParams.y = 0;
        nicknameTextParams.width = orientation / 3 * 2 - (int) (8 * APP.density);
        nicknameTextParams.height = (int) (45 * APP.density);

        nicknameText.setLayoutParams(nicknameTextParams);

        AbsoluteLayoutParams nameTextParams = (AbsoluteLayoutParams) nameText.getLayoutParams();

        nameTextParams.x = orientation / 3;
        nameTextParams.y = 0;
        nameTextParams.width = orientation / 3 * 2 - (int) (8 * APP.density);
        nameTextParams.height = (int) (45 * APP.density);

        nameText.setLayoutParams(nameTextParams);

        AbsoluteLayoutParams emailTextParams = (AbsoluteLayoutParams) emailText.getLayoutParams();

        emailTextParams.x = orientation / 3;
        emailTextParams.y = 0;
        emailTextParams.width = orientation / 3 * 2 - (int) (8 * APP.density);
        emailTextParams.height = (int) (45 * APP.density);

        emailText.setLayoutParams(emailTextParams);

        AbsoluteLayoutParams telTextParams = (AbsoluteLayoutParams) telText.getLayoutParams();

        telTextParams.x = orientation / 3;
        telTextParams.y = 0;
        telTextParams.width = orientation / 3 * 2 - (int) (8 * APP.density);
        telTextParams.height = (int) (45 * APP.density);

        telText.setLayoutParams(telTextParams);

        AbsoluteLayoutParams sexTextParams = (AbsoluteLayoutParams) sexText.getLayoutParams();

        sexTextParams.x = orientation / 3;
        sexTextParams.y = 0;
        sexTextParams.width = orientation / 3 * 2 - (int) (8 * APP.density);
        sexTextParams.height = (int) (45 * APP.density);

        sexText.setLayoutParams(sexTextParams);

        AbsoluteLayoutParams updateArrowParams = (AbsoluteLayoutParams) updateArrow.getLayoutParams();

        int arrowSize = (int) (16 * APP.density);

        // The arrows are 16dp squares whose right edges sit 10dp from the right, the same as the
        // level icon's, at the same 14dp top.
        updateArrowParams.x = orientation - arrowSize - (int) (10 * APP.density);
        updateArrowParams.y = (int) (14 * APP.density);
        updateArrowParams.width = arrowSize;
        updateArrowParams.height = arrowSize;

        updateArrow.setLayoutParams(updateArrowParams);

        AbsoluteLayoutParams passwordArrowParams = (AbsoluteLayoutParams) passwordArrow.getLayoutParams();

        arrowSize = (int) (16 * APP.density);

        passwordArrowParams.x = orientation - arrowSize - (int) (10 * APP.density);
        passwordArrowParams.y = (int) (14 * APP.density);
        passwordArrowParams.width = arrowSize;
        passwordArrowParams.height = arrowSize;

        passwordArrow.setLayoutParams(passwordArrowParams);

        AbsoluteLayoutParams versionTextParams = (AbsoluteLayoutParams) versionText.getLayoutParams();

        // The version texts use the same two-thirds geometry as the other value texts.
        versionTextParams.x = orientation / 3;
        versionTextParams.y = 0;
        versionTextParams.width = orientation / 3 * 2 - (int) (8 * APP.density);
        versionTextParams.height = (int) (45 * APP.density);

        versionText.setLayoutParams(versionTextParams);

        AbsoluteLayoutParams versionMaxTextParams = (AbsoluteLayoutParams) versionMaxText.getLayoutParams();

        versionMaxTextParams.x = orientation / 3;
        versionMaxTextParams.y = 0;
        versionMaxTextParams.width = orientation / 3 * 2 - (int) (8 * APP.density);
        versionMaxTextParams.height = (int) (45 * APP.density);

        versionMaxText.setLayoutParams(versionMaxTextParams);
    }

}
