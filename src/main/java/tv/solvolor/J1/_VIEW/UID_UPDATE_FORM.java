/*
 * Builds and runs a profile update form that slides over the screen from the right. The
 * constructor creates this form's click listeners and broadcast receivers, each bound to the form
 * with a mode number. initViews then inflates R.layout.uid_update_form, looks up and styles the
 * child views, and leaves the form invisible. slideIn registers the receivers, attaches the
 * listeners, copies AppState.emptyRecord into the fields and animates in; slideOut hides the
 * keyboard and animates back out. layoutViews gets the form's size and offset from layoutChanged,
 * which works them out from the screen, the orientation and AppState.config, and places each child
 * it holds in pixels scaled by APP.density. showError turns a STAT code from a Bundle into an
 * alert, and animState links the slide methods to the offset that layoutChanged picks.
 */
package tv.solvolor.J1._VIEW;

import app.sdk.IntentFactory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chat.uuchat.R;

import chat.FilterClickListener;

import app.ui.AbsoluteLayoutParams;

import app.model.AppState;

import app.chatui.DrawableFactory;

import app.ui2.UpdateFormReceiver;
import app.ui2.FormAnimationListener;
import app.ui2.UpdateFormClickListener;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.ALERT_1;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.click.ScrollTouchListener;

/**
 * Children are placed by AbsoluteLayoutParams written in layoutViews, so the sizes given in the
 * inflated layout are overwritten each time layoutViews runs.
 */
public class UID_UPDATE_FORM extends AbsoluteLayout_V1{
    /**
     * Set from APP.instance in the constructor; slideOut, layoutChanged and fillUserData reach the
     * current activity, the screen size and the HTTP client through it.
     */
    public APP app = null;

    /**
     * Form size and position as last computed by layoutChanged, all zero until it first runs.
     * slideIn and slideOut translate by width, so layoutViews must have run before them for the
     * slide to cover any distance.
     */
    public int width = 0;
    public int height = 0;
    public int offsetX = 0;
    public int offsetY = 0;

    /**
     * Holds "1" from the start of slideIn and "0" from the start of slideOut. layoutChanged
     * compares it case-insensitively to choose offsetX 0 (on screen) or width (just past the right
     * edge).
     */
    public String animState = "0";

    /**
     * Red 1dp outline that showError puts on a field whose value it reports as wrong.
     */
    public GradientDrawable errorBackground = null;
    /**
     * Each field's normal background: a blue outline while focused and a grey one otherwise, built
     * in initViews.
     */
    public StateListDrawable nameBackground = null;
    public StateListDrawable emailBackground = null;
    public StateListDrawable telBackground = null;

    public Button backButton = null;
    public Button submitButton = null;
    public ALERT_1 alert = null;
    public ScrollView mainScroll = null;
    public ImageView photoView = null;
    public ImageView photoIcon = null;
    public TextView nicknameTitle = null;
    public TextView nicknameView = null;
    public TextView nameTitle = null;
    public EditText nameInput = null;
    public TextView emailTitle = null;
    public EditText emailInput = null;

    public TextView telTitle = null;
    public EditText telInput = null;

    public TextView sexTitle = null;
    public Button femaleButton = null;
    public Button maleButton = null;

    //----------------------------------------------------------------------------------------------
    public TextView errorMessage = null;
    public ProgressDialog progressDialog = null;

    /**
     * Starts at 1, matching maleButton being set selected in initViews.
     */
    public int selectedSex = 1;

    /**
     * Built from FilterClickListener with mode 21; touches on mainScroll reach it through the
     * ScrollTouchListener set in slideIn.
     */
    public final GestureDetector gestureDetector;

    // Attached by slideIn and cleared again when the form has slid out.
    public final UpdateFormClickListener rootClick;
    public final UpdateFormClickListener backClick;
    public final UpdateFormClickListener submitClick;
    public final UpdateFormClickListener photoClick;
    public final UpdateFormClickListener femaleClick;
    public final UpdateFormClickListener maleClick;

    public final UpdateFormReceiver handlerTwo;
    public final UpdateFormReceiver handlerThree;
    public final UpdateFormReceiver handlerZero;
    public final UpdateFormReceiver handlerOne;

    // Contructor: ------------------------------------------------------------------------------
    public UID_UPDATE_FORM(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The listener and receiver fields are final, so all of them are created here, before
        // initViews, and every later slideIn reuses them.
        rootClick = new UpdateFormClickListener(this, 0);
        gestureDetector = new GestureDetector(new FilterClickListener(this, 21));
        backClick = new UpdateFormClickListener(this, 1);
        submitClick = new UpdateFormClickListener(this, 2);
        photoClick = new UpdateFormClickListener(this, 3);
        femaleClick = new UpdateFormClickListener(this, 4);
        maleClick = new UpdateFormClickListener(this, 5);
        handlerTwo = new UpdateFormReceiver(this, 2);
        handlerThree = new UpdateFormReceiver(this, 3);
        handlerZero = new UpdateFormReceiver(this, 0);
        handlerOne = new UpdateFormReceiver(this, 1);
        // Set before initViews runs; the layout and slide methods depend on it being non-null.
        app = APP.instance;
        // initViews looks up children by id, so the inflated layout must contain every id it asks
        // for. A missing one returns null and throws a NullPointerException at its first styling
        // call.
        initViews();
    }
    // ------------------------------------------------------------------------------------------

    // methods:
    /**
     * Shows the form, the counterpart of slideOut: registers the four receivers (handlerZero and
     * handlerOne for the photo upload, handlerTwo and handlerThree for the update), attaches the
     * listeners, fills the fields from AppState.emptyRecord and slides in from the right.
     */
    public final void slideIn(){
        // Set before anything else, so a layoutChanged call during the slide already yields
        // offsetX 0, the form's final on-screen position.
        animState = "1";
        // LocalBroadcastManager delivers only broadcasts sent within this process with the
        // matching action string.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(handlerZero, new IntentFilter("UID_PHOTO_UPLOAD_OK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(handlerOne, new IntentFilter("UID_PHOTO_UPLOAD_ERR"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(handlerTwo, new IntentFilter("UID_UPDATE_OK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(handlerThree, new IntentFilter("UID_UPDATE_ERR"));
        // Setting a click listener also makes the form clickable, so taps on its empty area are
        // consumed by the form instead of reaching views beneath it.
        setOnClickListener(rootClick);
        backButton.setOnClickListener(backClick);
        submitButton.setOnClickListener(submitClick);
        // Any mode ScrollTouchListener does not list hands the touch to this form's gestureDetector.
        mainScroll.setOnTouchListener(new ScrollTouchListener(this, 27));
        photoView.setOnClickListener(photoClick);
        femaleButton.setOnClickListener(femaleClick);
        maleButton.setOnClickListener(maleClick);
        // Runs after the sex buttons get their listeners, because fillUserData picks a sex through
        // performClick, which calls only a listener that is already attached.
        fillUserData();
        // The x deltas are relative to the layout position. With width 1080 the form starts drawn
        // 1080 px to the right and ends at its layout x; the animation moves only the drawing, not
        // the layout params.
        TranslateAnimation transa = new TranslateAnimation(width, 0, 0, 0);
        transa.setAnimationListener(new FormAnimationListener(this, 0));
        transa.setDuration(300);
        this.startAnimation(transa);
    }

    public final void slideOut(){
        // From here on layoutChanged gives offsetX = width, so the next layoutViews parks the form
        // off the right edge.
        animState = "0";
        // Hiding Keyboard
        View view = app.currentActivity.getCurrentFocus();
        if (view != null) {
            IntentFactory.hideKeyboard(view, (InputMethodManager)app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE), 0);
        }
        // Create translate animation when slip
        TranslateAnimation transa = new TranslateAnimation(0, width, 0, 0);
        // Mirror of slideIn: it moves from 0 to width over the same 300 ms, with listener mode 1.
        transa.setAnimationListener(new FormAnimationListener(this, 1));
        transa.setDuration(300);
        this.startAnimation(transa);
    }

    /**
     * Recomputes width, height, offsetX and offsetY from the screen and AppState.config. It
     * returns true if any of the four differs from its previous value, so on a new form, where all
     * four start at zero, the first call normally returns true.
     */
    public final boolean layoutChanged(){
        int oldWidth = width;
        int oldHeight = height;
        int oldOffsetX = offsetX;
        int oldOffsetY = offsetY;

        // In landscape the screen width and height values are used the other way round.
        int orientation = app.getScreenOrientation();
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            // 對換
            width = app.screenHeight;
            height = app.screenWidth;
        }else{
            width = app.screenWidth;
            height = app.screenHeight;
        }

        // Worked case: portrait 1080x1920 with gift 0, pointsPerTurn 100, rank 0 and loginState 60
        // gives width 1080 and height 1920 - 100 - 60 = 1760.
        width = width - AppState.config.gift;
        height = height - AppState.config.pointsPerTurn;
        // The larger of rank and loginState comes off the height. loginState is taken off only
        // when it is both larger than rank and positive.
        if(AppState.config.rank >= AppState.config.loginState){
            height = height - AppState.config.rank;
        }else{
            if(AppState.config.loginState > 0){
                height = height - AppState.config.loginState;
            }
        }
        if(animState.equalsIgnoreCase("1")){
            offsetX = 0;
        }else{
            offsetX = width;
        }
        // When loginState exceeds rank, the form moves down by the difference. For example, rank 0
        // and loginState 60 give offsetY 60, the same 60 taken off the height above; otherwise the
        // form sits at y 0.
        if(AppState.config.rank < AppState.config.loginState){
            offsetY = -AppState.config.rank + AppState.config.loginState;
        }else{
            offsetY = 0;
        }

        if(oldWidth != width || oldHeight != height || oldOffsetX != offsetX || oldOffsetY != offsetY){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Runs once from the constructor. It has to come before slideIn, fillUserData and layoutViews,
     * which all use the view fields it sets.
     */
    public final void initViews()
    {
        View.inflate(getContext(), R.layout.uid_update_form, this);
        // The form starts hidden, with a transparent background.
        setVisibility(View.INVISIBLE);
        setBackgroundColor(Color.TRANSPARENT);

        // Button pressed drawable: ---------------------------------------------------
        GradientDrawable d0 = new GradientDrawable();
        d0.setColor(Color.TRANSPARENT);
        GradientDrawable d1 = DrawableFactory.create(0x66888888);
        StateListDrawable buttonDrawable = new StateListDrawable();
        buttonDrawable.addState(new int[]{android.R.attr.state_pressed}, d1);
        buttonDrawable.addState(new int[]{}, d0);
        //-----------------------------------------------------------------------------
        Drawable backIcon = ContextCompat.getDrawable(getContext(), R.drawable.top_back);
        // setCompoundDrawables draws with the drawable's current bounds, so the icon is given a
        // 24dp square here; with empty bounds it would not show.
        backIcon.setBounds(0,0,(int)(24 * APP.density),(int)(24 * APP.density));

        backButton = (Button)findViewById(R.id.BACK_BTN);
        backButton.setBackgroundDrawable(buttonDrawable);
        backButton.setCompoundDrawables(backIcon, null, null, null);
        // Left padding of 15.5dp, for example 31 px at density 2, keeps the arrow off the button's
        // edge.
        backButton.setPadding((int)(31 * APP.density / 2) , 0, 0 , 0); // drawable + text

        // Make buttonDrawable for submitButton
        buttonDrawable = new StateListDrawable();
        buttonDrawable.addState(new int[]{android.R.attr.state_pressed}, d1);
        buttonDrawable.addState(new int[]{}, d0);

        submitButton = (Button)findViewById(R.id.UID_UPDATE_BTN);
        submitButton.setBackgroundDrawable(buttonDrawable);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setText("送出");
        submitButton.setPadding(0,0,0,0);

        alert = (ALERT_1)findViewById(R.id.ALERT);
        //-----------------------------------------------------------------------------
        // Selector: normal, focused
        GradientDrawable d2 = DrawableFactory.create(Color.TRANSPARENT);
        d2.setCornerRadius(5 * APP.density);
        d2.setStroke((int) APP.density, 0xffe6e6e6);


        GradientDrawable d3 = new GradientDrawable();
        d3.setColor(Color.TRANSPARENT);
        d3.setCornerRadius(5 * APP.density);
        d3.setStroke((int) APP.density, 0xff1b34b3);

        // Make ErrorBackground drawable
        errorBackground = new GradientDrawable();
        errorBackground.setColor(Color.TRANSPARENT);
        errorBackground.setCornerRadius(5 * APP.density);
        errorBackground.setStroke((int) APP.density, 0xffff0000);
        //-----------------------------------------------------------------------------
        mainScroll = (ScrollView) findViewById(R.id.MAIN);
        mainScroll.setBackgroundColor(0xffeeeeee);

        photoView = (ImageView)findViewById(R.id.U_PHOTO);

        photoIcon = (ImageView)findViewById(R.id.U_PHOTO_ICON);
        photoIcon.setImageResource(R.drawable.edit_camare);
        //-----------------------------------------------------------------------------
        nicknameTitle = (TextView)findViewById(R.id.U_NICKNAME_TITLE);
        nicknameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nicknameTitle.setTextColor(0xff1a1a1a);
        nicknameTitle.setText("帳號");
        nicknameTitle.setGravity(Gravity.CENTER);

        nicknameView = (TextView)findViewById(R.id.U_NICKNAME_OBJ);
        nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nicknameView.setTextColor(0xff333333);
        nicknameView.setGravity(Gravity.CENTER_VERTICAL);
        //-----------------------------------------------------------------------------
        nameTitle = (TextView)findViewById(R.id.U_NAME_TITLE);
        nameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameTitle.setTextColor(0xff1a1a1a);
        nameTitle.setText("暱稱");
        nameTitle.setGravity(Gravity.CENTER);

        // The focused entry comes first and the default second, so a focused field shows d3. d2
        // and d3 are shared by all three field backgrounds.
        nameBackground = new StateListDrawable();
        nameBackground.addState(new int[]{android.R.attr.state_focused}, d3);
        nameBackground.addState(new int[]{}, d2);

        nameInput = (EditText)findViewById(R.id.U_NAME_OBJ);
        nameInput.setBackgroundDrawable(nameBackground);
        nameInput.setPadding((int) (10 * APP.density),(int)(4 * APP.density),(int)(10 * APP.density),(int)(4 * APP.density));
        // max length
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Stops the keyboard from opening its full-screen extract editor, which in landscape would
        // cover the form.
        nameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        nameInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameInput.setTextColor(0xff333333);
        nameInput.setHint("請輸入您的暱稱");
        nameInput.setHintTextColor(0xffcdcdcd);
        //-----------------------------------------------------------------------------
        emailTitle = (TextView)findViewById(R.id.U_EMAIL_TITLE);
        emailTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        emailTitle.setTextColor(0xff1a1a1a);
        emailTitle.setText("E-mail");
        emailTitle.setGravity(Gravity.CENTER);

        emailBackground = new StateListDrawable();
        emailBackground.addState(new int[]{android.R.attr.state_focused}, d3);
        emailBackground.addState(new int[]{}, d2);

        emailInput = (EditText)findViewById(R.id.U_EMAIL_OBJ);
        emailInput.setBackgroundDrawable(emailBackground);
        emailInput.setPadding((int) (10 * APP.density),(int)(4 * APP.density),(int)(10 * APP.density),(int)(4 * APP.density));
        // Email accepts up to 100 characters, while name and phone are limited to 20.
        emailInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        emailInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        emailInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        emailInput.setTextColor(0xff333333);
        emailInput.setHint("請輸入您的電子信箱");
        emailInput.setHintTextColor(0xffcdcdcd);
        //-----------------------------------------------------------------------------
        telTitle = (TextView)findViewById(R.id.U_TEL_TITLE);
        telTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        telTitle.setTextColor(0xff1a1a1a);
        telTitle.setText("行動電話");
        telTitle.setGravity(Gravity.CENTER);

        telBackground = new StateListDrawable();
        telBackground.addState(new int[]{android.R.attr.state_focused}, d3);
        telBackground.addState(new int[]{}, d2);

        telInput = (EditText)findViewById(R.id.U_TEL_OBJ);
        telInput.setBackgroundDrawable(telBackground);
        telInput.setPadding((int) (10 * APP.density),(int)(4 * APP.density),(int)(10 * APP.density),(int)(4 * APP.density));
        // max length
        telInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        telInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        telInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        telInput.setTextColor(0xff333333);
        telInput.setHint("請輸入您的行動電話");
        telInput.setHintTextColor(0xffcdcdcd);
        //-----------------------------------------------------------------------------
        sexTitle = (TextView)findViewById(R.id.U_SEX_TITLE);
        sexTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        sexTitle.setTextColor(0xff1a1a1a);
        sexTitle.setText("性別");
        sexTitle.setGravity(Gravity.CENTER);

        // Button pressed drawable: ---------------------------------------------------
        float[] r0 = new float[8];
        r0[0] = 0;
        r0[1] = 0;
        r0[2] = 5*APP.density;
        r0[3] = 5*APP.density;
        r0[4] = 5*APP.density;
        r0[5] = 5*APP.density;
        r0[6] = 0;
        r0[7] = 0;

        d0 = new GradientDrawable();
        d0.setColor(Color.TRANSPARENT);
        d0.setCornerRadii(r0);

        d1 = DrawableFactory.createBordered(d0,(int)APP.density, 0xff0088cc, 0x1a0088cc, r0);

        GradientDrawable d4 = DrawableFactory.createBordered(d1,(int)APP.density, 0xff0088cc, 0xff0088cc, r0);
        d4.setStroke((int)APP.density, 0xff0088cc);


        // Selected is listed first, so a selected button keeps d4 even while pressed. Pressed
        // alone gives d1, and any other state gives d0.
        StateListDrawable d5 = new StateListDrawable();
        d5.addState(new int[]{android.R.attr.state_selected}, d4);
        d5.addState(new int[]{android.R.attr.state_pressed}, d1);
        d5.addState(new int[]{}, d0);

        femaleButton = (Button)findViewById(R.id.U_SEX_BTN_0);
        femaleButton.setBackgroundDrawable(d5);
        femaleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        femaleButton.setTextColor(0xff0088cc);
        femaleButton.setText("女");
        femaleButton.setPadding(0,0,0,0);


        // Button pressed drawable: ---------------------------------------------------
        r0 = new float[8];
        r0[0] = 5*APP.density;
        r0[1] = 5*APP.density;
        r0[2] = 0;
        r0[3] = 0;
        r0[4] = 0;
        r0[5] = 0;
        r0[6] = 5*APP.density;
        r0[7] = 5*APP.density;

        d0 = new GradientDrawable();
        d0.setColor(Color.TRANSPARENT);
        d0.setCornerRadii(r0);

        d1 = DrawableFactory.createBordered(d0,(int)APP.density, 0xff0088cc, 0x1a0088cc, r0);

        d4 = DrawableFactory.createBordered(d1,(int)APP.density, 0xff0088cc, 0xff0088cc, r0);
        d4.setStroke((int)APP.density, 0xff0088cc);


        d5 = new StateListDrawable();
        d5.addState(new int[]{android.R.attr.state_selected}, d4);
        d5.addState(new int[]{android.R.attr.state_pressed}, d1);
        d5.addState(new int[]{}, d0);

        maleButton = (Button)findViewById(R.id.U_SEX_BTN_1);
        maleButton.setBackgroundDrawable(d5);
        maleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        maleButton.setTextColor(Color.WHITE);
        maleButton.setText("男");
        maleButton.setPadding(0,0,0,0);
        // Male is the initial choice; fillUserData later clicks one of the two buttons according
        // to the record's label.
        maleButton.setSelected(true);
        //-----------------------------------------------------------------------------
        errorMessage = (TextView)findViewById(R.id.SYS_ERR_MSG);
        errorMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        errorMessage.setTextColor(0xffff0000);
        errorMessage.setGravity(Gravity.CENTER);

        // Created once with the form's context and kept for the form's lifetime.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("處理中");
//----------------------------------------------------------------------------------------------
    }
    // ------------------------------------------------------------------------------------------
    public final void fillUserData(){
        // Show photo
        app.httpClient.display(3, AppState.emptyRecord.note, photoView);
        // Show nickname
        nicknameView.setText(AppState.emptyRecord.cover);

        // title, stamp and extra fill the name, email and phone inputs. setText replaces whatever
        // was typed before, and a null value leaves the field empty.
        nameInput.setText(AppState.emptyRecord.title);
        emailInput.setText(AppState.emptyRecord.stamp);
        telInput.setText(AppState.emptyRecord.extra);
        String label = AppState.emptyRecord.label;
        // The null check comes first, so a missing label selects male, the default.
        if(label != null && label.equalsIgnoreCase("0")){
            // performClick runs the listener attached in slideIn, so a sex chosen from the record
            // goes through the same path as a tap.
            femaleButton.performClick();
        }else{
            maleButton.performClick();
        }
    }

    /**
     * data must hold a non-null STAT string. It is compared case-insensitively against each code
     * in turn, and a missing STAT throws NullPointerException at the first comparison.
     */
    public final void showError(Bundle data){
        // Every code reports kind ERROR except RE, which reports INFO.
        String kind = "ERROR";
        String message;
        if(data.getString("STAT").equalsIgnoreCase("CAMERA")){
            message = "無法開啟相機！";
            errorMessage.setText(message);
        }else{
            if(data.getString("STAT").equalsIgnoreCase("FILE")){
                message = "無法開啟相簿！";
                errorMessage.setText(message);
            }else{
                if(data.getString("STAT").equalsIgnoreCase("FILE_PATH")){
                    message = "無法寫入檔案！";
                    errorMessage.setText(message);
                }else{
                    if(data.getString("STAT").equalsIgnoreCase("FILE_SIZE")){
                        message = "檔案大小不可超過2MB！";
                        errorMessage.setText(message);
                    }else{
                        if(data.getString("STAT").equalsIgnoreCase("FILE_WH")){
                            message = "圖片尺寸需大於200x200！";
                            errorMessage.setText(message);
                        }else{
                            if(data.getString("STAT").equalsIgnoreCase("FILE_TYPE")){
                                message = "檔案格式錯誤！";
                                errorMessage.setText(message);
                            }else{
                                if(data.getString("STAT").equalsIgnoreCase("PASSWORD")){
                                    message = "帳號或密碼錯誤，請重新登入！";
                                    errorMessage.setText(message);
                                }else{
                                    // The field codes NAME, NAME_R, TEL, TEL_R, EMAIL and EMAIL_R
                                    // also focus the field concerned and replace its focus-aware
                                    // background with errorBackground.
                                    if(data.getString("STAT").equalsIgnoreCase("NAME")){
                                        nameInput.requestFocus();
                                        nameInput.setBackgroundDrawable(errorBackground);
                                        message = "暱稱格式錯誤！";
                                        errorMessage.setText(message);
                                    }else{
                                        if(data.getString("STAT").equalsIgnoreCase("NAME_R")){
                                            nameInput.requestFocus();
                                            nameInput.setBackgroundDrawable(errorBackground);
                                            message = "暱稱重複！";
                                            errorMessage.setText(message);
                                        }else{
                                            if(data.getString("STAT").equalsIgnoreCase("TEL")){
                                                telInput.requestFocus();
                                                telInput.setBackgroundDrawable(errorBackground);
                                                message = "行動電話格式錯誤！";
                                                errorMessage.setText(message);
                                            }else{
                                                if(data.getString("STAT").equalsIgnoreCase("TEL_R")){
                                                    telInput.requestFocus();
                                                    telInput.setBackgroundDrawable(errorBackground);
                                                    message = "行動電話重複！";
                                                    errorMessage.setText(message);
                                                }else{
                                                    if(data.getString("STAT").equalsIgnoreCase("EMAIL")){
                                                        emailInput.requestFocus();
                                                        emailInput.setBackgroundDrawable(errorBackground);
                                                        message = "電子信箱格式錯誤！";
                                                        errorMessage.setText(message);
                                                    }else{
                                                        if(data.getString("STAT").equalsIgnoreCase("EMAIL_R")){
                                                            emailInput.requestFocus();
                                                            emailInput.setBackgroundDrawable(errorBackground);
                                                            message = "電子信箱重複！";
                                                            errorMessage.setText(message);
                                                        }else{
                                                            // NETWORK, RE and any unlisted code leave
                                                            // errorMessage untouched and are reported only
                                                            // through the alert. For example, STAT "xyz" shows
                                                            // the generic message with kind ERROR.
                                                            if(data.getString("STAT").equalsIgnoreCase("NETWORK")){
                                                                message = "網路狀態異常！";
                                                            }else{
                                                                if(data.getString("STAT").equalsIgnoreCase("RE")){
                                                                    kind = "INFO";
                                                                    message = "系統忙碌中，請稍候！";
                                                                }else{
                                                                    message = "系統錯誤！請稍候嘗試！";
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each branch of the chain above ends here, so each STAT value produces exactly one alert.
        alert.show(message, kind);
        data.toString();
    }

    /**
     * Sizes are dp values multiplied by APP.density and truncated to int, so at density 3 the 45dp
     * header row is 135 px tall.
     */
    public final void layoutViews(){
        // Layout self: -----------------------------------------------------------------------
        if(layoutChanged()){
            // The parent must supply AbsoluteLayoutParams; any other params type fails this cast.
            AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)this.getLayoutParams();
            layoutParams.x = offsetX;
            layoutParams.y = offsetY;
            layoutParams.width  = width;
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }

        AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)backButton.getLayoutParams();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = (int)(55 * APP.density);
        layoutParams.height = (int)(45 * APP.density);
        backButton.setLayoutParams(layoutParams);

        layoutParams = (AbsoluteLayoutParams)submitButton.getLayoutParams();
        // Right-aligned: with width 1080 and density 3, the submit button spans x 915 to 1080.
        layoutParams.x = width - (int)(55 * APP.density);
        layoutParams.y = 0;
        layoutParams.width = (int)(55 * APP.density);
        layoutParams.height = (int)(45 * APP.density);
        submitButton.setLayoutParams(layoutParams);

        alert.layoutContents((int)(45 * APP.density), width, (int)(30 * APP.density));

        layoutParams = (AbsoluteLayoutParams)mainScroll.getLayoutParams();
        layoutParams.x = 0;
        // The scroll area starts under the 45dp header row and fills the remaining height.
        layoutParams.y = (int)(45 * APP.density);
        layoutParams.width = width;
        layoutParams.height = height - layoutParams.y;
        mainScroll.setLayoutParams(layoutParams);

        layoutParams = (AbsoluteLayoutParams)photoView.getLayoutParams();
        // Centred horizontally: width 1080 at density 3 gives a 198 px photo at x 441.
        layoutParams.x = (width - (int)(66 * APP.density)) / 2;
        layoutParams.y = (int)(14 * APP.density);
        layoutParams.width = (int)(66 * APP.density);
        layoutParams.height = layoutParams.width;
        photoView.setLayoutParams(layoutParams);

        // The camera icon sits on the lower right corner of the photo
        AbsoluteLayoutParams photoParams = layoutParams;
        layoutParams = (AbsoluteLayoutParams)photoIcon.getLayoutParams();
        // The 24dp icon starts 20dp before the photo's right and bottom edges, so it overhangs
        // each of those edges by 4dp.
        layoutParams.x = photoParams.x + photoParams.width - (int)(20 * APP.density);
        layoutParams.y = photoParams.y + photoParams.height - (int)(20 * APP.density);
        layoutParams.width = (int)(24 * APP.density);
        layoutParams.height = layoutParams.width;
        photoIcon.setLayoutParams(layoutParams);

        // Each title and value row follows one pattern. The title is 70dp wide and sits 8dp from
        // the left. The value starts 90dp from the left and 5dp down, is 35dp tall and is width
        // minus 100dp wide, which leaves a 10dp right margin and fills the 45dp title height as 5
        // + 35 + 5.
        layoutParams = (AbsoluteLayoutParams) nicknameTitle.getLayoutParams();
        layoutParams.x = (int) (8 * APP.density);
        layoutParams.y = 0;
        layoutParams.width = (int) (70 * APP.density);
        layoutParams.height = (int) (45 * APP.density);
        nicknameTitle.setLayoutParams(layoutParams);

        layoutParams = (AbsoluteLayoutParams) nicknameView.getLayoutParams();
        layoutParams.x = (int) (90 * APP.density);
        layoutParams.y = (int) (5 * APP.density);
        layoutParams.width = width - (int) (100 * APP.density);
        layoutParams.height = (int) (35 * APP.density);
        nicknameView.setLayoutParams(layoutParams);

        layoutParams = (AbsoluteLayoutParams) nameTitle.getLayoutParams();
        layoutParams.x = (int) (8 * APP.density);
        layoutParams.y = 0;
        layoutParams.width = (int) (70 * APP.density);
        layoutParams.height = (int) (45 * APP.density);
        nameTitle.setLayoutParams(layoutParams);

        layoutParams = (AbsoluteLayoutParams) nameInput.getLayoutParams();
        layoutParams.x = (int) (90 * APP.density);
        layoutParams.y = (int) (5 * APP.density);
        layoutParams.width = width - (int) (100 * APP.density);
        layoutParams.height = (int) (35 * APP.density);
        nameInput.setLayoutParams(layoutParams);

        layoutParams = (AbsoluteLayoutParams) emailTitle.getLayoutParams();
        layoutParams.x = (int) (8 * APP.density);
        layoutParams.y = 0;
        layoutParams.width = (int) (70 * APP.density);
        layoutParams.height = (int) (45 * APP.density);
        emailTitle.setLayoutParams(layoutParams);

        layoutParams = (AbsoluteLayoutParams) emailInput.getLayoutParams();
        layoutParams.x = (int) (90 * APP.density);
        layoutParams.y = (int) (5 * APP.density);
        layoutParams.width = width - (int) (100 * APP.density);
        layoutParams.height = (int) (35 * APP.density);
        emailInput.setLayoutParams(layoutParams);

        layoutParams = (AbsoluteLayoutParams) telTitle.getLayoutParams();
        layoutParams.x = (int) (8 * APP.density);
        layoutParams.y = 0;
        layoutParams.width = (int) (70 * APP.density);
        layoutParams.height = (int) (45 * APP.density);
        telTitle.setLayoutParams(layoutParams);

        layoutParams = (AbsoluteLayoutParams) telInput.getLayoutParams();
        layoutParams.x = (int) (90 * APP.density);
        layoutParams.y = (int) (5 * APP.density);
        layoutParams.width = width - (int) (100 * APP.density);
        layoutParams.height = (int) (35 * APP.density);
        telInput.setLayoutParams(layoutParams);

        layoutParams = (AbsoluteLayoutParams) sexTitle.getLayoutParams();
        layoutParams.x = (int) (8 * APP.density);
        layoutParams.y = 0;
        layoutParams.width = (int) (70 * APP.density);
        layoutParams.height = (int) (45 * APP.density);
        sexTitle.setLayoutParams(layoutParams);

        layoutParams = (AbsoluteLayoutParams) femaleButton.getLayoutParams();
        // Male takes the left half of the value area and female the right. Width 1080 at density 3
        // gives half 390, with male at x 270 and female at x 660; integer division drops an odd
        // pixel, leaving at most a 1 px gap.
        int half = (width - (int) (100 * APP.density)) / 2;
        layoutParams.x = (int) (90 * APP.density) + half;
        layoutParams.y = (int) (5 * APP.density);
        layoutParams.width = half;
        layoutParams.height = (int) (35 * APP.density);
        femaleButton.setLayoutParams(layoutParams);

        layoutParams = (AbsoluteLayoutParams) maleButton.getLayoutParams();
        layoutParams.x = (int) (90 * APP.density);
        layoutParams.y = (int) (5 * APP.density);
        layoutParams.width = (width - (int) (100 * APP.density)) / 2;
        layoutParams.height = (int) (35 * APP.density);
        maleButton.setLayoutParams(layoutParams);

        layoutParams = (AbsoluteLayoutParams) errorMessage.getLayoutParams();
        layoutParams.x = (int) (30 * APP.density);
        layoutParams.y = 0;
        // Centred with 30dp margins on both sides: width 1080 at density 3 gives x 90 and width
        // 900.
        layoutParams.width = width - layoutParams.x * 2;
        layoutParams.height = (int) (25 * APP.density);
        errorMessage.setLayoutParams(layoutParams);
    }
    // ------------------------------------------------------------------------------------------
}
