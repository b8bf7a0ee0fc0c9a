/*
 * Builds a full-screen form for changing a phone number: a fixed header with a back button and
 * title, and a scrolling body with a country-code button, a phone field and a submit button. The
 * constructor only creates views and listeners, and layoutViews sizes them from the screen and
 * AppState.config; it needs AbsoluteLayoutParams whenever the frame changes. updateCountryCode
 * fills the field and country from AppState.emptyRecord. StatusReceiver instances route update,
 * error and country-pick broadcasts back here, and hide slides the view out only after it has been
 * marked as shown.
 */
package app.account2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import androidx.core.content.ContextCompat;
import chat.FilterClickListener;
import app.chatui.DrawableFactory;
import app.chatui.EditorActionListener;
import app.model.AppState;
import app.model.AppConfig;
import app.model.RoomInfo;
import app.ui.click.ScrollTouchListener;
import com.zego.ve.ViewElevationHelper;
import androidx.core.graphics.drawable.DrawableCompat;

public final class PhoneEditView extends AbsoluteLayout_V1 {
    public APP app = null;
    public int width = 0;
    public int height = 0;
    /**
     * Vertical shift applied to the view's y position; updateFrame leaves it either zero or
     * negative.
     */
    public int offsetY = 0;
    /**
     * Nonzero while the view is on screen; hide() returns early when it is 0, so a second call
     * does nothing.
     */
    public int inputShown = 0;
    public String phoneText = "";
    /**
     * Default country pair shown on the country button until updateCountryCode or a country-pick
     * broadcast replaces it.
     */
    public String countryCode = "TW";
    public String dialCode = "+886";
    public AbsoluteLayout_V1 contentLayer = null;
    public AbsoluteLayout_V1 scrollContent = null;
    public ScrollView scrollView = null;
    public Button closeButton = null;
    public TextView titleView = null;
    public AbsoluteLayout_V1 divider = null;
    public AbsoluteLayout_V1 formLayer = null;
    public AbsoluteLayout_V1 bottomLine = null;
    public AbsoluteLayout_V1 underline = null;
    public EditText phoneInput = null;
    public ImageView alertIcon = null;
    public ImageView arrowIcon = null;
    public Button countryButton = null;
    public Button submitButton = null;
    public ProgressDialog progressDialog = null;

    public final GestureDetector gestureDetector;
    public final StatusReceiver updatedReceiver;
    public final StatusReceiver telReceiver;
    public final StatusReceiver statusReceiver;

    public PhoneEditView(Context context) {
        super(context);

        this.gestureDetector = new GestureDetector(this.getContext(), new FilterClickListener(this, 6));

        // One StatusReceiver per broadcast kind; PhoneEditAnimationListener unregisters all three
        // by these fields, so they must stay final and the same instances.
        this.updatedReceiver = new StatusReceiver(this, 0);
        this.telReceiver = new StatusReceiver(this, 1);
        this.statusReceiver = new StatusReceiver(this, 2);


        APP app = APP.instance;
        this.app = app;

        this.setVisibility(View.INVISIBLE);
        this.setBackgroundColor(0xffe6e6e6);
        // The backdrop gets PhoneUpdateListener mode 2; the close, submit and country buttons get
        // modes 1, 0 and 3 below.
        this.setOnClickListener(new PhoneUpdateListener(this, 2));

        // Header layer, added to this view rather than to the ScrollView, so it stays fixed while
        // the form scrolls.
        this.contentLayer = new AbsoluteLayout_V1(this.getContext());
        this.contentLayer.setBackgroundColor(0xffffffff);
        this.addView(this.contentLayer);

        this.scrollView = new ScrollView(this.getContext());
        this.scrollView.setBackgroundColor(0xffffffff);
        // ScrollTouchListener mode 22 receives the scroll view's touches before the scroll view
        // handles them itself.
        this.scrollView.setOnTouchListener(new ScrollTouchListener(this, 22));
        this.addView(this.scrollView);

        this.scrollContent = new AbsoluteLayout_V1(this.getContext());
        this.scrollContent.setBackgroundColor(0xffffffff);
        this.scrollView.addView(this.scrollContent);


        GradientDrawable stateDrawable0 = new GradientDrawable();
        stateDrawable0.setColor(0x00000000);

        // The pressed state must be added before the empty state set, because a StateListDrawable
        // uses the first matching entry and the empty set matches every state.
        StateListDrawable stateDrawable = new StateListDrawable();
        GradientDrawable stateDrawable1 = DrawableFactory.create(0x66888888);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, stateDrawable1);
        stateDrawable.addState(new int[]{}, stateDrawable0);

        Drawable drawable = ContextCompat.getDrawable(this.getContext(), R.drawable.top_back);
        // Wrapping and mutating gives this button its own drawable, so the tint does not change
        // other users of the shared top_back resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        int size = (int) (24 * APP.density);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to 24 dp, which
        // is 48 by 48 pixels at density 2.
        drawable.setBounds(0, 0, size, size);
        DrawableCompat.setTint(drawable, 0xff333333);

        this.closeButton = new Button(this.getContext());
        this.closeButton.setBackgroundDrawable(stateDrawable);
        this.closeButton.setCompoundDrawables(drawable, null, null, null);
        this.closeButton.setPadding((int) (21 * APP.density / 2), 0, 0, 0);
        this.closeButton.setOnClickListener(new PhoneUpdateListener(this, 1));

        this.titleView = new TextView(this.getContext());
        AppState globals = app.config;
        AppConfig config = AppState.config;
        String text;
        // retryCount picks the title text; any value other than 1 or 2 takes the default branch.
        switch (config.retryCount) {
            case 1:
                text = "修改電話";
                break;
            case 2:
                text = "修改電話";
                break;
            default:
                text = "修改電話";
                break;
        }
        this.titleView.setText(text);
        this.titleView.setTypeface(this.titleView.getTypeface(), Typeface.BOLD);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.titleView.setTextColor(0xff333333);
        this.titleView.setGravity(Gravity.CENTER);

        this.divider = new AbsoluteLayout_V1(this.getContext());
        this.divider.setBackgroundColor(0xffe5e5e5);

        this.contentLayer.addView(this.closeButton);
        this.contentLayer.addView(this.titleView);
        this.contentLayer.addView(this.divider);

        this.formLayer = new AbsoluteLayout_V1(this.getContext());
        // 0xffffff has a zero alpha byte, so the form layer and the country button backgrounds are
        // fully transparent.
        this.formLayer.setBackgroundColor(0xffffff);
        this.scrollContent.addView(this.formLayer);

        this.countryButton = new Button(this.getContext());
        this.countryButton.setText(this.countryCode + " " + this.dialCode);
        this.countryButton.setTextColor(0xff2e7ae5);
        this.countryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.countryButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.countryButton.setPadding(0, 0, (int) (16 * APP.density), 0);
        this.countryButton.setBackgroundColor(0xffffff);
        this.countryButton.setOnClickListener(new PhoneUpdateListener(this, 3));

        Drawable dropDownArrow = ContextCompat.getDrawable(this.getContext(), R.drawable.down);
        dropDownArrow = DrawableCompat.wrap(dropDownArrow).mutate();
        DrawableCompat.setTint(dropDownArrow, 0xff2e7ae5);
        dropDownArrow.setBounds(0, 0, dropDownArrow.getIntrinsicWidth(), dropDownArrow.getIntrinsicHeight());

        this.arrowIcon = new ImageView(this.getContext());
        this.arrowIcon.setBackground(dropDownArrow);

        this.underline = new AbsoluteLayout_V1(this.getContext());
        this.underline.setBackgroundColor(0xffcccccc);

        this.phoneInput = new EditText(this.getContext());
        this.phoneInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.phoneInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Caps the entry at 20 characters; the filter truncates longer input.
        this.phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // NO_EXTRACT_UI keeps the input method from opening its full-screen editor in landscape,
        // and the Done action goes to EditorActionListener mode 4.
        this.phoneInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        this.phoneInput.setPadding(0, 0, 0, 0);
        this.phoneInput.setTextColor(0xff666666);

        this.phoneInput.setHint("請輸入您的[電話]");

        this.phoneInput.setHintTextColor(0xffbfbfbf);
        // TYPE_CLASS_PHONE asks for a phone-number keypad.
        this.phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        this.phoneInput.setOnEditorActionListener(new EditorActionListener(this, 4));

        Drawable alertDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.alert);
        alertDrawable = alertDrawable.mutate();
        alertDrawable.setBounds(0, 0, alertDrawable.getIntrinsicWidth(), alertDrawable.getIntrinsicHeight());
        this.alertIcon = new ImageView(this.getContext());
        this.alertIcon.setBackground(alertDrawable);
        // Stays hidden until showStatus reports a TEL or TEL_R result.
        this.alertIcon.setVisibility(View.INVISIBLE);

        this.bottomLine = new AbsoluteLayout_V1(this.getContext());
        this.bottomLine.setBackgroundColor(0xffcccccc);

        // Later children draw on top, so the alert icon and bottom line are painted over the phone
        // field wherever they meet.
        this.formLayer.addView(this.countryButton);
        this.formLayer.addView(this.arrowIcon);
        this.formLayer.addView(this.underline);
        this.formLayer.addView(this.phoneInput);
        this.formLayer.addView(this.alertIcon);
        this.formLayer.addView(this.bottomLine);

        this.submitButton = new Button(this.getContext());
        this.submitButton.setBackgroundResource(R.drawable.form_btn_background);
        switch (config.retryCount) {
            case 1:
                text = "修改電話";
                break;
            case 2:
                text = "修改電話";
                break;
            default:
                text = "修改電話";
                break;
        }
        this.submitButton.setText(text);
        this.submitButton.setTextColor(0xffffffff);
        this.submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.submitButton.setOnClickListener(new PhoneUpdateListener(this, 0));
        // Elevation exists only from API 21, so older devices keep a flat button.
        if (Build.VERSION.SDK_INT >= 21) {
            ViewElevationHelper.applyTo(this.submitButton);
        }
        this.scrollContent.addView(this.submitButton);

        // Created and given its message here; StatusReceiver modes 0 and 1 dismiss it once a
        // result broadcast arrives.
        ProgressDialog progressDialog = new ProgressDialog(this.getContext());
        this.progressDialog = progressDialog;
        switch (config.retryCount) {
            case 1: {
                text = "处理中";
                break;
            }
            case 2: {
                text = "處理中";
                break;
            }
            default: {
                text = "處理中";
                break;
            }
        }
        progressDialog.setMessage(text);
    }

    // Hides the soft keyboard and slides the view out to the right.
    public final void hide() {
        // Guards against a second hide while the slide-out is running or after it has finished.
        if (this.inputShown == 0) {
            return;
        }
        this.inputShown = 0;
        APP app = this.app;
        // The focused view's window token is needed to close the keyboard; with no focus the
        // keyboard step is skipped.
        View view = app.currentActivity.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
            final InputMethodManager imm = (InputMethodManager) app.currentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // Slides the view right by the full frame width over 300 ms; PhoneEditAnimationListener
        // mode 1 handles the end of the slide.
        Animation animation = new TranslateAnimation(0, width, 0, 0);
        animation.setAnimationListener(new PhoneEditAnimationListener(this, 1));
        animation.setDuration(300);
        this.startAnimation(animation);
    }

    // Recomputes the frame from the screen size; returns true when it changed.
    public final boolean updateFrame() {
        // Old values are captured first so the return value can compare them with the new frame.
        int offsetY = this.offsetY;
        int width = this.width;
        int height = this.height;
        APP app = this.app;
        // When getScreenOrientation() reports 2, the screen dimensions are swapped, so width comes
        // from screenHeight.
        if (app.getScreenOrientation() == 2) {
            this.width = app.screenHeight;
            this.height = app.screenWidth;
        } else {
            this.width = app.screenWidth;
            this.height = app.screenHeight;
        }
        // Example: a 1080 by 1920 screen with gift plus levelCap of 40 and pointsPerTurn plus
        // frameRate of 100 gives a 1040 by 1820 frame.
        this.width -= AppState.config.gift + AppState.config.levelCap;
        this.height -= AppState.config.pointsPerTurn + AppState.config.frameRate;
        this.offsetY = 0;
        // offsetY stays 0 unless rank exceeds frameRate; with rank 120 and frameRate 80 the view
        // moves up 40, so offsetY is -40.
        if (AppState.config.rank > AppState.config.frameRate) {
            this.offsetY = -AppState.config.rank + AppState.config.frameRate;
        }
        // A change in width, height or offset returns true, which tells layoutViews to rewrite the
        // layout params.
        return width != this.width || height != this.height || offsetY != this.offsetY;
    }

    // Fills in the stored phone number and looks up the country of its dial code.
    public final void updateCountryCode() {
        EditText editText = this.phoneInput;
        RoomInfo emptyRecord = AppState.emptyRecord;
        editText.setText(emptyRecord.extra);
        // The cursor goes to the end of the restored number so that typing appends to it.
        this.phoneInput.setSelection(this.phoneInput.getText().length());
        // An empty stored dial code falls back to +886; otherwise a plus sign is prefixed, so
        // "852" becomes "+852".
        if (emptyRecord.extra2.equalsIgnoreCase("")) {
            this.dialCode = "+886";
        } else {
            this.dialCode = "+" + emptyRecord.extra2;
        }
        try {
            InputStream inputStream = this.getContext().getAssets().open("tel_code.json");
            Scanner scanner = new Scanner(inputStream, "UTF-8");
            // The \\A delimiter makes next() return the whole asset as one token.
            String str = scanner.useDelimiter("\\A").next();
            JSONArray jsonArray = new JSONArray(str);
            int i = 0;
            // A linear search for the first entry whose dial_code equals dialCode, ignoring case.
            // If none match, countryCode keeps its earlier value, so the button can pair an
            // earlier country with the new dial code.
            while (i < jsonArray.length()) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws JSONException when a key is absent, so an entry without name,
                // code or dial_code ends the search early.
                jsonObject.getString("name");
                String string2 = jsonObject.getString("code");
                if (jsonObject.getString("dial_code").equalsIgnoreCase(this.dialCode)) {
                    this.countryCode = string2;
                    break;
                }
                ++i;
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        this.countryButton.setText(this.countryCode + " " + this.dialCode);
    }

    // Positions this view and all of its children.
    public final void layoutViews() {
        // The params are rewritten only when the frame changed, because setLayoutParams requests a
        // new layout each time it is called.
        if (updateFrame()) {
            // The layout params must be AbsoluteLayoutParams or this cast throws.
            app.ui.AbsoluteLayoutParams params = (app.ui.AbsoluteLayoutParams) this.getLayoutParams();
            params.x = 0;
            params.y = this.offsetY;
            params.width = this.width;
            params.height = this.height;
            this.setLayoutParams(params);
        }
        int size5 = (int) (45 * APP.density);
        // Fixed header band 45 dp tall across the full width.
        APP.setGroupLayout(this.contentLayer, 0, 0, this.width, size5);

        int size1 = (int) (45 * APP.density);
        // The scroll view fills what is left below the header: at density 2 and an 1820-pixel
        // frame it starts at 90 and is 1730 pixels tall.
        APP.setGroupLayout(this.scrollView, 0, size1, this.width, this.height - size1);

        // The minimum content height is 45 + 30 + 45 = 120 dp, enough for the form row at 5 dp and
        // the submit button that ends at 115 dp.
        this.scrollContent.setMinimumHeight(size5 + (int) (30 * APP.density) + size5);
        int size = (int) (45 * APP.density);
        APP.setViewLayout(this.closeButton, 0, 0, size, size);

        int size0 = (int) (45 * APP.density);
        DrawableFactory.layoutInsetView(this.width, (int) (90 * APP.density), this.app, this.titleView, size0, 0, size0);
        // The 1 dp divider at 44 dp occupies the last pixel row of the 45 dp header.
        APP.setGroupLayout(this.divider, 0, (int) (44 * APP.density), this.width, (int) (1 * APP.density));
        APP.setGroupLayout(this.formLayer, 0, (int) (5 * APP.density), this.width, size5);

        // The country button spans 25 to 110 dp; the 1 dp separator at 115 dp sits between it and
        // the phone field starting at 120 dp.
        APP.setViewLayout(this.countryButton, (int) (25 * APP.density), 0, (int) (85 * APP.density), size5);

        DrawableFactory.layoutViewCentered(size5, (int) (16 * APP.density), 2, this.app, this.arrowIcon, (int) (94 * APP.density), (int) (16 * APP.density), (int) (16 * APP.density));

        // The separator is 25 dp tall and centered in the 45 dp row: (45 - 25) / 2 puts its top at
        // 10 dp.
        APP.setGroupLayout(this.underline, (int) (115 * APP.density), (size5 - (int) (25 * APP.density)) / 2, (int) (1 * APP.density), (int) (25 * APP.density));

        int inputX = (int) (120 * APP.density);
        DrawableFactory.layoutInsetView(this.width - inputX, (int) (30 * APP.density), this.app, this.phoneInput, inputX, 0, size5);

        // The alert icon's x is 31 dp in from the right edge of the frame.
        DrawableFactory.layoutViewCentered(size5, (int) (16 * APP.density), 2, this.app, this.alertIcon, this.width - (int) (31 * APP.density), (int) (16 * APP.density), (int) (16 * APP.density));

        DrawableFactory.layoutInsetGroup(this.width, (int) (30 * APP.density), this.app, this.bottomLine, (int) (15 * APP.density), size5 - (int) (1 * APP.density), (int) (1 * APP.density));

        // The submit button sits 25 dp below the 45 dp form row, at y 70 dp, with 15 dp margins on
        // each side; a 1040-pixel frame at density 2 gives it a width of 980 pixels.
        APP.setViewLayout(this.submitButton, (int) (15 * APP.density), size5 + (int) (25 * APP.density), this.width - (int) (30 * APP.density), (int) (45 * APP.density));
    }

    // Shows the message for the request result named by the bundle's STAT value.
    public final void showStatus(Bundle bundle) {
        final APP app = this.app;
        AppState globals = app.config;
        String error;
        // STAT is compared without regard to case against PASSWORD, TEL, TEL_R, NETWORK and RE;
        // any other value gets the generic system error text.
        if (bundle.getString("STAT").equalsIgnoreCase("PASSWORD")) {
            error = "帳號或密碼錯誤，請重新登入！";
        } else if (bundle.getString("STAT").equalsIgnoreCase("TEL")) {
            // A TEL or TEL_R result marks the field as invalid: focus moves to it, the alert icon
            // appears and the bottom line turns red.
            error = "行動電話格式錯誤！";
            this.phoneInput.requestFocus();
            this.alertIcon.setVisibility(View.VISIBLE);
            this.bottomLine.setBackgroundColor(0xffff1500);
            // The soft keyboard is requested only when no hardware keyboard is exposed.
            if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
                final InputMethodManager imm = (InputMethodManager) app.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(this.phoneInput, 0);
            }
        } else if (bundle.getString("STAT").equalsIgnoreCase("TEL_R")) {
            error = "行動電話重複！";
            this.phoneInput.requestFocus();
            this.alertIcon.setVisibility(View.VISIBLE);
            this.bottomLine.setBackgroundColor(0xffff1500);
            if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
                final InputMethodManager imm = (InputMethodManager) app.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(this.phoneInput, 0);
            }
        } else if (bundle.getString("STAT").equalsIgnoreCase("NETWORK")) {
            error = "網路狀態異常！";
        } else if (bundle.getString("STAT").equalsIgnoreCase("RE")) {
            error = "系統忙碌中，請稍候！";
        } else {
            error = "系統錯誤！請稍候嘗試！";
        }
        // The chosen text is handed to app.runOnMainThread with code 0.
        app.runOnMainThread(0, error);
        bundle.toString();
    }
}
