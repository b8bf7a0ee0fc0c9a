/*
 * Shows a form panel that slides in from the right to edit a record's photo, type, country, title
 * and memo. The constructor inflates the layout and styles each child view. show() marks the panel
 * open, registers four local broadcast receivers and the click and touch listeners, fills the
 * fields from AppState.emptyRecord through bindData(), then animates the panel in; hide() closes
 * the soft keyboard and animates it back out. layoutViews() places the panel and its children by
 * absolute pixel coordinates taken from the bounds that layoutChanged() recomputes from screen
 * size, orientation and AppState.config. showError() turns a STAT code from a Bundle into a
 * message on alertView and, for most codes, on errorLabel, while panelState ties show/hide to the
 * panel's x position.
 */
package tv.solvolor.J1._VIEW;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.chat.uuchat.R;

import chat.FilterClickListener;

import app.chatui.DrawableFactory;

import app.model.AppState;

import app.ui.AbsoluteLayoutParams;

import app.ui2.FormTouchListener;
import app.ui2.UpdateFormAnimationListener;
import app.ui2.HostUpdateFormClickListener;
import app.ui2.UpdateFormItemSelectedListener;
import app.ui2.UpdateReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.ALERT_1;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Absolute-layout panel whose own and children's positions and sizes are rewritten in pixels by
 * layoutViews.
 */
public class A_UPDATE_FORM extends AbsoluteLayout_V1
{
	public APP                 app                 = null ;
	
	/**
	 * Panel bounds in pixels, written only by layoutChanged; panelWidth is also the slide distance
	 * of both the show and hide animations.
	 */
	public int                 panelWidth          = 0 ;
    public int                 panelHeight         = 0 ;
    public int                 panelX              = 0 ;
    public int                 panelY              = 0 ;
    public String              statusText          = "" ;
    public HashMap             extraData           = null ;
    
    /**
     * Set to "1" by show and "0" by hide; layoutChanged compares it case-insensitively to choose
     * panelX between 0 and panelWidth.
     */
    public String              panelState          = "0" ;
    /**
     * Codes loaded by bindData from the record; typeCode is matched against typeValues and
     * countryCode against countryValues.
     */
    public String              typeCode            = "" ;
	public String              countryCode         = "" ;

	/**
	 * Red one-dp rounded border, kept in a field unlike the other borders, which are locals of the
	 * constructor.
	 */
	public GradientDrawable    errorBorder         = null ;
	/**
	 * Focus-dependent backgrounds for the two edit fields: blue stroke when focused, light grey
	 * stroke otherwise.
	 */
	public StateListDrawable   titleBackground     = null ;
    public StateListDrawable   memoBackground      = null ;
	
	public Button              backButton          = null ;
	public Button              submitButton        = null ;
	public ALERT_1             alertView           = null ;
	public ScrollView          mainScroll          = null ;
	public ImageView           photoView           = null ;
    public ImageView           photoIcon           = null ;
	public TextView            typeLabel           = null ;
	public Spinner             typeSpinner         = null ;
	/**
	 * Parallel by index to typeUIs in the constructor, so a spinner position is also an index
	 * here; both arrays hold 29 entries, and index 0 is an empty code paired with the first
	 * display label.
	 */
	public final String  typeValues[] = {
			"" , "1000" , "2000" , "3000" , "4000" , "5000" , "6000" , "7000" , "8000" ,
			"9000" , "10000" , "11000" , "12000" , "13000" , "14000" , "15000" , "16000" ,
			"17000" , "18000" , "19000" , "20000" , "21000" , "22000" , "23000" , "24000" ,
			"25000" , "26000" , "27000" , "28000" , } ;
	public TextView            countryLabel        = null ;
	public Spinner             countrySpinner      = null ;
	/**
	 * Same parallel arrangement as typeValues, with countryUIs: six entries each, index 0 empty.
	 */
	public final String  countryValues[] = { "" , "TW" , "CN" , "HK" , "EU" , "US" } ;
	public TextView            titleLabel          = null ;
	public EditText            titleEdit           = null ;
	public TextView            memoLabel           = null ;
	public EditText            memoEdit            = null ;
	public TextView            errorLabel          = null ;
	public ProgressDialog      progressDialog      = null ;
	
	/**
	 * Java runs the field initializers declared below (rootClick through photoErrReceiver) right
	 * after super(), so those listener objects already exist when this body runs. The layout must
	 * be inflated into this view before any findViewById lookup below can find the children.
	 */
	public A_UPDATE_FORM( Context context , AttributeSet attrs )
	{
		super( context , attrs ) ;
	    // Display labels for the spinners; their order must stay aligned with typeValues and
	    // countryValues, since the selected position is the shared key.
	    String  typeUIs[] = { "請選擇" , "綜合" , "遊戲" , "女人" , "男人" , "電腦3C" , "文學" , "私人" , "娛樂" , "動漫畫" , "生活" , "旅遊" , "藝術" , "韓國明星" , "地方" , "媒體" , "程式、網站" , "設計" , "港台明星" , "教育" , "日本明星" , "交友" , "興趣" , "運動" , "校園" , "西洋明星" , "宗教" , "公司組織" , "家庭" } ;
		String  countryUIs[] = { "請選擇" , "台灣" , "大陸" , "港澳" , "歐洲" , "美國" } ;
		app = APP.instance ;
		View.inflate( getContext() , R.layout.a_update_form , this ) ;
		setVisibility( View.INVISIBLE ) ;
		
		setBackgroundColor( Color.TRANSPARENT ) ;
		GradientDrawable normalBorder = new GradientDrawable() ;
        normalBorder.setColor( Color.TRANSPARENT ) ;
		GradientDrawable pressBorder = DrawableFactory.create( 0x66888888 ) ;
        StateListDrawable stateList1 = new StateListDrawable() ;
        // Pressed state is added first because a StateListDrawable uses the first matching state
        // set and the empty set matches everything; in reverse order pressBorder would never
        // appear.
        stateList1.addState( new int[] { android.R.attr.state_pressed } , pressBorder  ) ;
        stateList1.addState( new int[] { } , normalBorder  ) ;
        Drawable icon1 = ContextCompat.getDrawable( getContext() , R.drawable.top_back ) ;
        // 24dp icon size in pixels, truncated by the int cast; at density 1.5 this is 36.
        // setCompoundDrawables uses exactly these bounds, so they must be set before the call.
        int ww1 = ( int ) ( 24.0f * APP.density ) ; 
        int hh1 = ( int ) ( 24.0f * APP.density ) ; 
        icon1.setBounds( 0 , 0 , ww1 , hh1 ) ;
		backButton = ( Button ) findViewById( R.id.BACK_BTN ) ;
        backButton.setBackgroundDrawable( stateList1 ) ;
		backButton.setCompoundDrawables( icon1 , null , null , null ) ;
		// Left padding of 31dp / 2, i.e. 15.5dp; at density 2 this is 31 pixels.
		backButton.setPadding( ( int ) ( 31.0f * APP.density / 2.0f ) , 0 , 0 , 0 ) ;

        // Each button gets its own StateListDrawable, though both wrap the same pressBorder and
        // normalBorder drawables.
        StateListDrawable stateList2 = new StateListDrawable() ;
        stateList2.addState( new int[] { android.R.attr.state_pressed } , pressBorder  ) ;
        stateList2.addState( new int[] { } , normalBorder  ) ;
		submitButton = ( Button ) findViewById( R.id.A_UPDATE_BTN ) ;
        submitButton.setBackgroundDrawable( stateList2 ) ;
		submitButton.setTextSize( TypedValue.COMPLEX_UNIT_DIP , 14.0f ) ;
        submitButton.setTextColor( Color.WHITE ) ;
        submitButton.setText( "送出" ) ;
        submitButton.setPadding( 0 , 0 , 0 , 0 ) ;

		alertView = ( ALERT_1 ) findViewById( R.id.ALERT ) ;
	
		// border1 is the neutral light-grey outline shared by both spinners and the title field,
		// border2 the blue focus outline, border3 the filled pressed look for the spinners. Stroke
		// width is one dp truncated to int, so density 1.5 gives 1 pixel.
		GradientDrawable border1 = DrawableFactory.create( 0x00000000 ) ;
		border1.setCornerRadius( 5.0f * APP.density ) ;
		border1.setStroke( ( int ) ( APP.density ) , 0xFFE6E6E6 ) ;

		GradientDrawable border2 = new GradientDrawable() ;
		border2.setColor( 0x00000000 ) ;
		border2.setCornerRadius( 5.0f * APP.density ) ;
		border2.setStroke( ( int ) ( APP.density ) , 0xFF1B34B3 ) ;
		
		GradientDrawable border3 = new GradientDrawable() ;
		border3.setColor( 0xFFE6E6E6 ) ;
		border3.setCornerRadius( 5.0f * APP.density ) ;
		border3.setStroke( ( int ) ( APP.density ) , 0xFFDADADA ) ;

		errorBorder = new GradientDrawable() ;
		errorBorder.setColor( 0x00000000 ) ;
		errorBorder.setCornerRadius( 5.0f * APP.density ) ;
		errorBorder.setStroke( ( int ) ( APP.density ) , 0xFFFF0000 ) ;
		
		mainScroll = ( ScrollView ) findViewById( R.id.MAIN ) ;
		mainScroll.setBackgroundColor( 0xFFEEEEEE ) ;
		photoView = ( ImageView ) findViewById( R.id.A_PHOTO ) ;
		photoIcon = ( ImageView ) findViewById( R.id.A_PHOTO_ICON ) ;
		photoIcon.setImageResource( R.drawable.edit_camare ) ;
		
		typeLabel = ( TextView ) findViewById( R.id.A_TYPE_TITLE ) ;
		typeLabel.setTextSize( TypedValue.COMPLEX_UNIT_DIP , 14.0f ) ;
        typeLabel.setTextColor( 0xFF1A1A1A ) ;
        typeLabel.setText( "類別" ) ;
        typeLabel.setGravity( Gravity.CENTER ) ;

		ArrayAdapter typeArray = new ArrayAdapter(
				getContext() , R.layout.a_update_form_spinner ,
				typeUIs ) ;
		typeArray.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item ) ;
		
		StateListDrawable stateList3 = new StateListDrawable() ;
        stateList3.addState( new int[] { android.R.attr.state_pressed } , border3  ) ;
        stateList3.addState( new int[] { } , border1  ) ;
        typeSpinner = ( Spinner ) findViewById( R.id.A_TYPE_OBJ ) ;
        typeSpinner.setPadding( 0 , 0 , 0 , 0 ) ;

		typeSpinner.setAdapter( typeArray ) ;
        typeSpinner.setBackgroundDrawable( stateList3 ) ;
        // The second argument, 0 here and 1 for the country spinner, is what lets the shared
        // listener class tell the two spinners apart.
        typeSpinner.setOnItemSelectedListener( new UpdateFormItemSelectedListener( this , 0 ) ) ;

		countryLabel = ( TextView ) findViewById( R.id.A_COUNTRY_TITLE ) ;
		countryLabel.setTextSize( TypedValue.COMPLEX_UNIT_DIP , 14.0f ) ;
        countryLabel.setTextColor( 0xFF1A1A1A ) ;
        countryLabel.setText( "國別" ) ;
        countryLabel.setGravity( Gravity.CENTER ) ;

		ArrayAdapter countryArray = new ArrayAdapter(
				getContext() , R.layout.a_update_form_spinner ,
				countryUIs ) ;
		countryArray.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item ) ;

		StateListDrawable stateListzz5 = new StateListDrawable() ;
        stateListzz5.addState( new int[] { android.R.attr.state_pressed } , border3  ) ;
        stateListzz5.addState( new int[] { } , border1  ) ;
        countrySpinner = ( Spinner ) findViewById( R.id.A_COUNTRY_OBJ ) ;
        countrySpinner.setPadding( 0 , 0 , 0 , 0 ) ;
		countrySpinner.setAdapter( countryArray ) ;
        countrySpinner.setBackgroundDrawable( stateListzz5 ) ;
        countrySpinner.setOnItemSelectedListener( new UpdateFormItemSelectedListener( this , 1 ) ) ;

		titleLabel = ( TextView ) findViewById( R.id.A_TITLE ) ;
		titleLabel.setTextSize( TypedValue.COMPLEX_UNIT_DIP , 14.0f ) ;
        titleLabel.setTextColor( 0xFF1A1A1A ) ;
        titleLabel.setText( "標題" ) ;
        titleLabel.setGravity( Gravity.CENTER ) ;
		
		titleBackground = new StateListDrawable() ;
        // Focused state goes before the empty default for the same first-match reason as the
        // button states.
        titleBackground.addState( new int[] { android.R.attr.state_focused  } , border2  ) ;
        titleBackground.addState( new int[] { } , border1  ) ;
		titleEdit = ( EditText ) findViewById( R.id.A_TITLE_OBJ ) ;
        titleEdit.setBackgroundDrawable( titleBackground ) ;
        titleEdit.setPadding( ( int ) ( 10.0f * APP.density ) , ( int ) ( 4.0f * APP.density ) , ( int ) ( 10.0f * APP.density ) , ( int ) ( 4.0f * APP.density ) ) ;
		InputFilter filter1[] = new InputFilter[ 1 ] ;
		// LengthFilter caps the title at 20 characters, dropping typed or pasted text beyond it;
		// the memo gets a 100-character cap below.
		filter1[ 0 ] = new InputFilter.LengthFilter( 20 ) ;
		titleEdit.setFilters( filter1 ) ;
		titleEdit.setImeOptions( EditorInfo.IME_FLAG_NO_EXTRACT_UI ) ;
		titleEdit.setTextSize( TypedValue.COMPLEX_UNIT_DIP , 14.0f ) ;
		titleEdit.setTextColor( 0xFF333333 ) ;
        titleEdit.setHint( "請輸入您的直播台標題" ) ;
        titleEdit.setHintTextColor( 0xFFCDCDCD ) ;
	
		memoLabel = ( TextView ) findViewById( R.id.A_MEMO_TITLE ) ;
		memoLabel.setTextSize( TypedValue.COMPLEX_UNIT_DIP , 14.0f ) ;
        memoLabel.setTextColor( 0xFF1A1A1A ) ;
        memoLabel.setText( "介紹" ) ;
        memoLabel.setGravity( Gravity.CENTER ) ;
	
		// border4 and border5 repeat the look of border1 and border2 as separate drawable
		// instances for the memo field.
		GradientDrawable border4 = new GradientDrawable() ;
		border4.setColor( 0x00000000 ) ;
		border4.setCornerRadius( 5.0f * APP.density ) ;
		border4.setStroke( ( int ) ( APP.density ) , 0xFFE6E6E6 ) ;

		GradientDrawable border5 = new GradientDrawable() ;
		border5.setColor( 0x00000000 ) ;
		border5.setCornerRadius( 5.0f * APP.density ) ;
		border5.setStroke( ( int ) ( APP.density ) , 0xFF1B34B3 ) ;

		memoBackground = new StateListDrawable() ;
		memoBackground.addState( new int[] { android.R.attr.state_focused  } , border5  ) ;
	    memoBackground.addState( new int[] { } , border4  ) ;
	
		memoEdit = ( EditText ) findViewById( R.id.A_MEMO_OBJ ) ;
	    memoEdit.setBackgroundDrawable( memoBackground ) ;
	    memoEdit.setPadding( ( int ) ( 10.0f * APP.density ) , ( int ) ( 5.0f * APP.density ) , ( int ) ( 10.0f * APP.density ) , ( int ) ( 5.0f * APP.density ) ) ;
		InputFilter filter2[] = new InputFilter[ 1 ] ;
		filter2[ 0 ] = new InputFilter.LengthFilter( 100 ) ;
		memoEdit.setFilters( filter2 ) ;
		memoEdit.setImeOptions( EditorInfo.IME_FLAG_NO_EXTRACT_UI ) ;
		memoEdit.setTextSize( TypedValue.COMPLEX_UNIT_DIP , 14.0f ) ;
        memoEdit.setTextColor( 0xFF333333 ) ;
        memoEdit.setHint( "請輸入您的直播台介紹" ) ;
        memoEdit.setHintTextColor( 0xFFCDCDCD ) ;
		// TOP gravity so multi-line memo text starts at the top of its 100dp-tall box instead of
		// being vertically centred.
		memoEdit.setGravity( Gravity.TOP ) ;

		// No text is set here; showError fills this label for most error codes.
		errorLabel = ( TextView ) findViewById( R.id.SYS_ERR_MSG ) ;
		errorLabel.setTextSize( TypedValue.COMPLEX_UNIT_DIP , 12.0f ) ;
        errorLabel.setTextColor( 0xFFFF0000 ) ;
		errorLabel.setGravity( Gravity.CENTER ) ;
	
		progressDialog = new ProgressDialog( getContext() ) ;
        progressDialog.setMessage( "處理中" ) ;
	}
	
	/**
	 * Created once per panel before the constructor body, each with this panel and an index for
	 * the shared listener class; show() attaches them to the views.
	 */
	public final HostUpdateFormClickListener rootClick = new HostUpdateFormClickListener( this , 0 ) ;

	public final GestureDetector gestureDetector = new GestureDetector(
			new FilterClickListener( this , 13 ) ) ;
	
	public final HostUpdateFormClickListener backClick = new HostUpdateFormClickListener( this , 1 ) ;
	public final HostUpdateFormClickListener submitClick = new HostUpdateFormClickListener( this , 2 ) ;
	
	public final HostUpdateFormClickListener photoClick = new HostUpdateFormClickListener( this , 3 ) ;
	
	/**
	 * The indices pair with the actions registered in show(): 2 with A_UPDATE_OK, 3 with
	 * A_UPDATE_ERR, 0 with A_PHOTO_UPLOAD_OK and 1 with A_PHOTO_UPLOAD_ERR.
	 */
	public final UpdateReceiver updateOkReceiver = new UpdateReceiver( this , 2 ) ;
	public final UpdateReceiver updateErrReceiver = new UpdateReceiver( this , 3 ) ;
	public final UpdateReceiver photoOkReceiver = new UpdateReceiver( this , 0 ) ;
	public final UpdateReceiver photoErrReceiver = new UpdateReceiver( this , 1 ) ;
	
	public final void show()
	{
		// Must be "1" before the next layout pass so layoutChanged places the panel at x 0.
		panelState = "1" ;
		
		LocalBroadcastManager.getInstance( getContext() ).registerReceiver(
				updateOkReceiver , new IntentFilter( "A_UPDATE_OK" ) ) ;
		LocalBroadcastManager.getInstance( getContext() ).registerReceiver(
				updateErrReceiver , new IntentFilter( "A_UPDATE_ERR" ) ) ;
		LocalBroadcastManager.getInstance( getContext() ).registerReceiver(
				photoOkReceiver , new IntentFilter( "A_PHOTO_UPLOAD_OK" ) ) ;
		LocalBroadcastManager.getInstance( getContext() ).registerReceiver(
				photoErrReceiver , new IntentFilter( "A_PHOTO_UPLOAD_ERR" ) ) ;

		setOnClickListener( rootClick ) ;
		backButton.setOnClickListener( backClick ) ;
        submitButton.setOnClickListener( submitClick ) ;
		// The two FormTouchListener objects are created anew on each show() call, unlike the click
		// listeners held in fields.
		mainScroll.setOnTouchListener( new FormTouchListener( this , 1 , 0 ) ) ;
		photoView.setOnClickListener( photoClick ) ;
		memoEdit.setOnTouchListener( new FormTouchListener( this , 0 , 0 ) ) ;
	
		// Fields are filled before the animation starts, so the panel slides in already showing
		// the record's values.
		bindData() ;

		// Offsets drawing from panelWidth pixels to the right back to 0 over 300 ms; with
		// panelWidth 1080 the panel starts fully past the right edge.
		TranslateAnimation a = new TranslateAnimation( panelWidth , 0.0f , 0.0f , 0.0f ) ;
		a.setAnimationListener( new UpdateFormAnimationListener( this , 0 ) ) ;
		a.setDuration( ( long ) ( 300 ) ) ;
		startAnimation( a ) ;
	}

    public final void hide()
	{
		// With "0" the next layoutChanged sets panelX to panelWidth, parking the panel just past
		// the right edge.
		panelState = "0" ;
		
		// getCurrentFocus returns null when no view in the activity has focus, so the keyboard is
		// only hidden when there is a focused view whose window token can be passed.
		View v = app.currentActivity.getCurrentFocus() ;
		if( v != null )
		{
			InputMethodManager imm = ( InputMethodManager )
					app.currentActivity.getSystemService( Context.INPUT_METHOD_SERVICE ) ;
			imm.hideSoftInputFromWindow( v.getWindowToken() , 0 ) ;
		} ;
		
		// Mirror of the show animation, from 0 to panelWidth over 300 ms, with listener index 1
		// instead of 0.
		TranslateAnimation a = new TranslateAnimation( 0.0f , panelWidth , 0.0f , 0.0f ) ;
		a.setAnimationListener( new UpdateFormAnimationListener( this , 1 ) ) ;
		a.setDuration( ( long ) ( 300 ) ) ;
		startAnimation( a ) ;		
	}

	// Recomputes the panel bounds; returns true when any of them changed.
	public final boolean layoutChanged()
	{
		int prevX = panelX ;
		int prevY = panelY ;
		int prevW = panelWidth ;
        int prevH = panelHeight ;

        // In landscape the two stored screen dimensions are swapped, so panelWidth takes
        // app.screenHeight.
        if( app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE )
        {
        	panelWidth = app.screenHeight ;
        	panelHeight = app.screenWidth ;
        }
        else
        {
        	panelWidth = app.screenWidth ;
        	panelHeight = app.screenHeight ;
        } ;

        // Example in portrait at 1080x1920 with gift and pointsPerTurn 0: rank 50 and loginState 0
        // give height 1870 and panelY 0; rank 20 and loginState 60 give height 1860 and panelY 40;
        // rank 0 and loginState 60 give height 1860 and panelY 60.
        panelWidth -= AppState.config.gift ;
        panelHeight -= AppState.config.pointsPerTurn ;
        // The larger of rank and loginState is subtracted; when loginState is the larger but not
        // positive (so rank is negative), nothing is subtracted.
        if( AppState.config.rank >= AppState.config.loginState )
        {
        	panelHeight -= AppState.config.rank ; 
        }
        else
        {
        	if( AppState.config.loginState > 0 )
        	{
        		panelHeight -= AppState.config.loginState ; 
        	}
        } ;

        // Open panels sit at x 0; closed ones at x panelWidth, just beyond the right edge.
        if( panelState.equalsIgnoreCase( "1" ) )
    	{
        	panelX = 0 ;
    	}
        else
    	{
        	panelX = panelWidth ;
    	} ;
        
        // panelY is the positive gap loginState - rank when loginState is larger, otherwise 0.
        if( AppState.config.rank < AppState.config.loginState )
        {
        	panelY = ( - AppState.config.rank + AppState.config.loginState ) ; 	
        }
        else
        {
        	panelY = 0 ; 	
        } ;
        
        // Any changed bound makes layoutViews reapply the panel's own layout params; an unchanged
        // result skips that call.
        boolean happens =
        	( prevW != panelWidth ) || ( prevH != panelHeight ) ||
        	( prevX != panelX ) || ( prevY != panelY ) ;
		return happens ;
	}

	public final void bindData()
	{
		// Hands the record's ownerName value and photoView to app.httpClient.display with mode 2.
		app.httpClient.display( 2 ,
				AppState.emptyRecord.ownerName , photoView ) ;
        
        typeCode = AppState.emptyRecord.icon ;
        countryCode = AppState.emptyRecord.banner ;

        int index = -1 ;
        // Case-insensitive linear search for the code's position, e.g. "3000" gives index 3. A
        // miss, including a null code, for which equalsIgnoreCase returns false, leaves the
        // spinner on its previous selection.
        for( int i = 0 ; i < typeValues.length ; i ++ )
        {
    		if( typeValues[ i ].equalsIgnoreCase( typeCode ) )
    		{
    			index = i ;
    			break ;
    		} ;
        } ;
        if( index != -1 )
        {
        	typeSpinner.setSelection( index ) ;
        } ;

        // Reset so a failed country search is not mistaken for the type result.
        index = -1 ;
        for( int i = 0 ; i < countryValues.length ; i ++ )
        {
    		if( countryValues[ i ].equalsIgnoreCase( countryCode ) )
    		{
    			index = i ;
    			break ;
    		} ;
        } ;
        if( index != -1 )
        {
        	countrySpinner.setSelection( index ) ;
        } ;
        
        // setText replaces whatever the user typed, so each show() discards edits made before the
        // last hide().
        titleEdit.setText( AppState.emptyRecord.thumb ) ;
        memoEdit.setText( AppState.emptyRecord.ownerId ) ;
	}

	public final void layoutViews()
	{
		AbsoluteLayoutParams params ;

		// layoutChanged must run first, since every width below reads the refreshed panelWidth and
		// panelHeight; children are re-placed on every call, the panel itself only on change. Each
		// cast needs the view's parent to have produced AbsoluteLayoutParams.
		if( layoutChanged() )
        {
			params = ( AbsoluteLayoutParams ) this.getLayoutParams() ;
			params.x = panelX ;
			params.y = panelY ;
			params.width = panelWidth ;
			params.height = panelHeight ;
			this.setLayoutParams( params ) ;
        } ;
        
        params = ( AbsoluteLayoutParams ) backButton.getLayoutParams() ;
        params.x = 0 ;
        params.y = 0 ;
        params.width = ( int ) ( 55.0f * APP.density ) ;
        params.height = ( int ) ( 45.0f * APP.density ) ;
        backButton.setLayoutParams( params ) ;

        params = ( AbsoluteLayoutParams ) submitButton.getLayoutParams() ;
        // Submit button sits flush against the right edge: at density 2 and panelWidth 1080 it
        // spans x 970 to 1080.
        params.x = panelWidth - ( int ) ( 55.0f * APP.density ) ;
        params.y = 0 ;
        params.width = ( int ) ( 55.0f * APP.density ) ;
        params.height = ( int ) ( 45.0f * APP.density ) ;
        submitButton.setLayoutParams( params ) ;

        // Passes 45dp (the button row's height), panelWidth and 30dp to the alert view's own
        // layout method.
        alertView.layoutContents( 
        		( int ) ( 45.0f * APP.density ) ,
        		panelWidth ,
        		( int ) ( 30.0f * APP.density ) ) ;
        
        params = ( AbsoluteLayoutParams ) mainScroll.getLayoutParams() ;
        params.x = 0 ;
        params.y = ( int ) ( 45.0f * APP.density ) ;
        params.width = panelWidth ;
        // The scroll area fills everything below the 45dp button row; at density 2 and panelHeight
        // 1860 it gets y 90 and height 1770.
        params.height = panelHeight - params.y ;
        mainScroll.setLayoutParams( params ) ;
		
        params = ( AbsoluteLayoutParams ) photoView.getLayoutParams() ;
        // Photo is a 120dp square centred horizontally: at density 2 and panelWidth 1080, x =
        // (1080 - 240) / 2 = 420.
        params.x = ( panelWidth - ( int ) ( 120.0f * APP.density ) ) / 2 ;
        params.y = ( int ) ( 14.0f * APP.density ) ;
        params.width = ( int ) ( 120.0f * APP.density ) ;
        params.height = params.width ;
        photoView.setLayoutParams( params ) ;

		AbsoluteLayoutParams params2 = ( AbsoluteLayoutParams ) photoIcon.getLayoutParams() ;
		// Reads params, which still holds the photo's values, to put the 24dp camera icon 20dp in
		// from the photo's bottom-right corner, so it sticks out 4dp; with the numbers above its x
		// is 420 + 240 - 40 = 620.
		params2.x = params.x + params.width - ( int ) ( 20.0f * APP.density ) ;
		params2.y = params.y + params.height - ( int ) ( 20.0f * APP.density ) ;
		params2.width = ( int ) ( 24.0f * APP.density ) ;
		params2.height = params2.width ;
        photoIcon.setLayoutParams( params2 ) ;

        params = ( AbsoluteLayoutParams ) typeLabel.getLayoutParams() ;
        params.x = ( int ) ( 8.0f * APP.density ) ;
        params.y = 0 ;
        params.width = ( int ) ( 70.0f * APP.density ) ;
        params.height = ( int ) ( 45.0f * APP.density ) ;
        typeLabel.setLayoutParams( params ) ;

        params = ( AbsoluteLayoutParams ) typeSpinner.getLayoutParams() ;
        params.x = ( int ) ( 90.0f * APP.density ) ;
        params.y = ( int ) ( 5.0f * APP.density ) ;
        // Each field starts at 90dp and is panelWidth - 100dp wide, leaving a 10dp right margin;
        // at density 2 and panelWidth 1080 it spans x 180 to 1060.
        params.width = panelWidth - ( int ) ( 100.0f * APP.density ) ;
        params.height = ( int ) ( 35.0f * APP.density ) ;
        typeSpinner.setLayoutParams( params ) ;
        
        params = ( AbsoluteLayoutParams ) countryLabel.getLayoutParams() ;
        params.x = ( int ) ( 8.0f * APP.density ) ;
        params.y = 0 ;
        params.width = ( int ) ( 70.0f * APP.density ) ;
        params.height = ( int ) ( 45.0f * APP.density ) ;
        countryLabel.setLayoutParams( params ) ;

        params = ( AbsoluteLayoutParams ) countrySpinner.getLayoutParams() ;
        params.x = ( int ) ( 90.0f * APP.density ) ;
        params.y = ( int ) ( 5.0f * APP.density ) ;
        params.width = panelWidth - ( int ) ( 100.0f * APP.density ) ;
        params.height = ( int ) ( 35.0f * APP.density ) ;
        countrySpinner.setLayoutParams( params ) ;
        
        params = ( AbsoluteLayoutParams ) titleLabel.getLayoutParams() ;
        params.x = ( int ) ( 8.0f * APP.density ) ;
        params.y = 0 ;
        params.width = ( int ) ( 70.0f * APP.density ) ;
        params.height = ( int ) ( 45.0f * APP.density ) ;
        titleLabel.setLayoutParams( params ) ;

        params = ( AbsoluteLayoutParams ) titleEdit.getLayoutParams() ;
        params.x = ( int ) ( 90.0f * APP.density ) ;
        params.y = ( int ) ( 5.0f * APP.density ) ;
        params.width = panelWidth - ( int ) ( 100.0f * APP.density ) ;
        params.height = ( int ) ( 35.0f * APP.density ) ;
        titleEdit.setLayoutParams( params ) ;

        params = ( AbsoluteLayoutParams ) memoLabel.getLayoutParams() ;
        params.x = ( int ) ( 8.0f * APP.density ) ;
        params.y = 0 ;
        params.width = ( int ) ( 70.0f * APP.density ) ;
        params.height = ( int ) ( 45.0f * APP.density ) ;
        memoLabel.setLayoutParams( params ) ;

        params = ( AbsoluteLayoutParams ) memoEdit.getLayoutParams() ;
        params.x = ( int ) ( 90.0f * APP.density ) ;
        params.y = ( int ) ( 5.0f * APP.density ) ;
        params.width = panelWidth - ( int ) ( 100.0f * APP.density ) ;
        params.height = ( int ) ( 100.0f * APP.density ) ;
        memoEdit.setLayoutParams( params ) ;

        params = ( AbsoluteLayoutParams ) errorLabel.getLayoutParams() ;
        params.x = ( int ) ( 30.0f * APP.density ) ;
		params.y = 0 ;
		// Width mirrors the 30dp left inset so the label is centred: at density 2 and panelWidth
		// 1080, x 60 and width 960.
		params.width = panelWidth - params.x * 2 ;
		params.height = ( int ) ( 25.0f * APP.density ) ;
		errorLabel.setLayoutParams( params ) ;
	}
	
	public final void showError( Bundle bundle )
	{
		// Defaults for any STAT value not listed below: a generic system-error message at ERROR
		// level, with errorLabel left unchanged.
		String errorText = "系統錯誤！請稍候嘗試！" ;
		String logLevel = "ERROR" ;
		// The bundle must carry a STAT string, since each branch calls equalsIgnoreCase on it
		// directly; the first case-insensitive match wins.
		if( bundle.getString( "STAT" ).equalsIgnoreCase( "CAMERA" ) )
		{
			errorText = "無法開啟相機！" ;
			errorLabel.setText( errorText ) ;
		}
		else if( bundle.getString( "STAT" ).equalsIgnoreCase( "FILE" ) )
		{
			errorText = "無法開啟相簿！" ;
			errorLabel.setText( errorText ) ;
		}
		else if( bundle.getString( "STAT" ).equalsIgnoreCase( "FILE_PATH" ) )
		{
			errorText = "無法寫入檔案！" ;
			errorLabel.setText( errorText ) ;
		}
		else if( bundle.getString( "STAT" ).equalsIgnoreCase( "FILE_SIZE" ) )
		{
			errorText = "檔案大小不可超過2MB！" ;
			errorLabel.setText( errorText ) ;
		}
		else if( bundle.getString( "STAT" ).equalsIgnoreCase( "FILE_WH" ) )
		{
			errorText = "圖片尺寸需大於200x200！" ;
			errorLabel.setText( errorText ) ;
		}
		else if( bundle.getString( "STAT" ).equalsIgnoreCase( "FILE_TYPE" ) )
		{
			errorText = "檔案格式錯誤！" ;
			errorLabel.setText( errorText ) ;
		}
		else if( bundle.getString( "STAT" ).equalsIgnoreCase( "UID" ) )
		{
			// UID and PASSWORD both map to the same message.
			errorText = "帳號或密碼錯誤，請重新登入！" ;
			errorLabel.setText( errorText ) ;
		}
		else if( bundle.getString( "STAT" ).equalsIgnoreCase( "PASSWORD" ) )
		{
			errorText = "帳號或密碼錯誤，請重新登入！" ;
			errorLabel.setText( errorText ) ;
		}
		else if( bundle.getString( "STAT" ).equalsIgnoreCase( "CA" ) )
		{
			errorText = "請選擇您的直播類別！" ;
			errorLabel.setText( errorText ) ;
		}
		else if( bundle.getString( "STAT" ).equalsIgnoreCase( "COUNTRY" ) )
		{
			errorText = "請選擇您的國別！" ;
			errorLabel.setText( errorText ) ;
		}
		else if( bundle.getString( "STAT" ).equalsIgnoreCase( "TITLE" ) )
		{
			errorText = "標題需介於2-20字之間！" ;
			errorLabel.setText( errorText ) ;
		}
		else if( bundle.getString( "STAT" ).equalsIgnoreCase( "MEMO" ) )
		{
			errorText = "請輸入您的直播介紹！" ;
			errorLabel.setText( errorText ) ;
		}
		else if( bundle.getString( "STAT" ).equalsIgnoreCase( "NETWORK" ) )
		{
			// NETWORK and RE update only the alert, leaving errorLabel's earlier text in place; RE
			// also lowers the level to INFO.
			errorText = "網路狀態異常！" ;
		}
		else if( bundle.getString( "STAT" ).equalsIgnoreCase( "RE" ) )
		{
			errorText = "系統忙碌中，請稍候！" ;
			logLevel = "INFO" ;
		} ;

		// Reached on every path, so the alert shows a message for any STAT value, including
		// unknown ones.
		alertView.show( errorText , logLevel ) ;
        
		bundle.toString() ;
	}

}
