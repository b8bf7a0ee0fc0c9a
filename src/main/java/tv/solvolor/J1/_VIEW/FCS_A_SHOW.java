/*
 * A two-page screen: a title bar, a two-button menu with a sliding underline, and a ViewPager
 * holding two UserGridView pages. layoutTopBars sizes everything from the screen size and
 * AppState.config offsets, then calls animateMenuBar, which selects the pager item for currentPage
 * and slides the underline under it. Three ChatDataReceivers listen for local broadcasts while the
 * view is attached. They are registered once in the constructor, guarded against double
 * registration, and dropped on detach. A DelayedTask is posted 100 ms after construction.
 */
package tv.solvolor.J1._VIEW;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.chat.uuchat.R;

import app.chatui.PageSelectionListener;
import app.model.AppState;
import app.ui.AbsoluteLayoutParams;
import app.ui2.ChatDataReceiver;
import app.ui2.ShowModeTouchListener;
import app.ui2.ShowPositionAnimationListener;
import app.ui2.UserGridView;
import app.ui2.ViewPagerAdapter;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import websocket.DelayedTask;

public class FCS_A_SHOW extends AbsoluteLayout_V1 {

  /**
   * Stays -1 until layoutTopBars runs. animateMenuBar later overwrites both fields with raw
   * display metrics.
   */
  public int width = -1;
  public int height = -1;

  /** global parameters and session state**/
  public APP app = null;

  public String type;

  public AbsoluteLayout_V1 topBar = null;
  public TextView titleView = null;
  public AbsoluteLayout_V1 topMenu = null;
  public Button menuButton1 = null;
  public Button menuButton2 = null;
  public AbsoluteLayout_V1 menuBar = null;
  public ViewPager mainPager = null;
  public UserGridView pageOne = null;
  public UserGridView pageTwo = null;

  /** selected page (0 or 1) **/
  public int currentPage;

  private ChatDataReceiver dataReceiver = null;
  private ChatDataReceiver delReceiver = null;
  private ChatDataReceiver orientationReceiver = null;
  /**
   * The constructor and onAttachedToWindow both call registerReceivers, and this flag stops the
   * second call from registering again.
   */
  private boolean receiversRegistered = false;



  /** instance initial, general control**/
  public FCS_A_SHOW(Context context, AttributeSet attrs) {
    super(context, attrs);

    app = APP.instance;

    this.inflate(getContext(), R.layout.fcs_a_show, this);
    // A placeholder AbsoluteLayoutParams, so layoutTopBars can cast getLayoutParams() and fill in
    // the real values.
    setLayoutParams(new AbsoluteLayoutParams(100, 100, 0, 0));

    topBar = findViewById(R.id.TOP);
    titleView = findViewById(R.id.TOP_TITLE);

    topMenu = findViewById(R.id.TOP_MENU);
    menuButton1 = findViewById(R.id.TOP_MENU_BAR_BTN1);
    menuButton2 = findViewById(R.id.TOP_MENU_BAR_BTN2);
    menuBar = findViewById(R.id.TOP_MENU_BAR);

    mainPager = findViewById(R.id.MAIN);

    pageOne = new UserGridView(getContext());

    pageTwo = new UserGridView(getContext());

    topBar.setBackgroundColor(0xFF1B34B3);
    titleView.setText("首頁");
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    titleView.setGravity(android.view.Gravity.CENTER);
    titleView.setTextColor(0xFFFFFFFF);

    mainPager.setHorizontalScrollBarEnabled(false);
    PageSelectionListener pageListener = new PageSelectionListener(this, 2);
    mainPager.addOnPageChangeListener(pageListener);
    ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
    mainPager.setAdapter(pagerAdapter);

    // pager background
    {
      GradientDrawable bmd = new GradientDrawable();
      bmd.setColor(0xFFFFFF00);
      bmd.setStroke((int)(1 * APP.density),0xFF000000);
      mainPager.setBackgroundDrawable(bmd);
    }

    // pages: pageOne, pageTwo
    pagerAdapter.views.add(pageOne);
    pagerAdapter.views.add(pageTwo);
    pagerAdapter.notifyDataSetChanged();

    setClickable(true);
    setClipChildren(true);

    // default show type
    type = "A";

    setBackgroundColor(0xFFFFFFFF);
    topMenu.setVisibility(View.INVISIBLE);
    {
      menuBar.setBackgroundColor(0xFF2962FF);

      ShowModeTouchListener click;
      click = new ShowModeTouchListener(this, 0, 0);
      menuButton1.setOnTouchListener(click);
      menuButton1.setClickable(true);

      click = new ShowModeTouchListener(this, 1, 0);
      menuButton2.setOnTouchListener(click);
      menuButton2.setClickable(true);
    }

    pageOne.setBackgroundColor(0xFFF0F0F0);
    pageTwo.setBackgroundColor(0xFFF0F0F0);

    dataReceiver = new ChatDataReceiver(this, 0);
    delReceiver = new ChatDataReceiver(this, 1);
    orientationReceiver = new ChatDataReceiver(this, 2);
    // A_INSERT and A_UPDATA share one receiver, while A_DEL and orientation changes each have
    // their own. They are unregistered when the view is detached and registered again on attach.
    registerReceivers();

    layoutTopBars();

    // safe delay
    Handler handler = new Handler();
    // The Handler binds to the constructing thread's Looper, so the task runs there 100 ms later.
    handler.postDelayed(new DelayedTask(28, this), 100);
  }


  /**
   * dataReceiver is registered under two filters. LocalBroadcastManager.unregisterReceiver removes
   * every filter of a receiver, so one unregister per receiver on detach is enough.
   */
  private void registerReceivers() {
    if (receiversRegistered) {
      return;
    }
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(dataReceiver, new IntentFilter("A_INSERT"));
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(dataReceiver, new IntentFilter("A_UPDATA"));
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(delReceiver, new IntentFilter("A_DEL"));
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(orientationReceiver, new IntentFilter("UIDeviceOrientationDidChangeNotification"));
    receiversRegistered = true;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    registerReceivers();
  }

  @Override
  protected void onDetachedFromWindow() {
    if (receiversRegistered) {
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(dataReceiver);
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(delReceiver);
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(orientationReceiver);
      receiversRegistered = false;
    }
    super.onDetachedFromWindow();
  }

  /**
   * Width loses gift, and height loses pointsPerTurn plus rank when rank is positive. The top bar
   * and menu are each 45dp, and the pager starts 1dp below the menu.
   */
  public final void layoutTopBars() {
    if (app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
      this.width = app.screenHeight;
      this.height = app.screenWidth;
    } else {
      this.width = app.screenWidth;
      this.height = app.screenHeight;
    }

    this.width -= AppState.config.gift;
    this.height -= AppState.config.pointsPerTurn;

    if(AppState.config.rank>0) {
      this.height -= AppState.config.rank;
    }

    AbsoluteLayoutParams l = (AbsoluteLayoutParams)(this.getLayoutParams());
    l.x=0;
    l.y=0;
    l.width=this.width;
    l.height=this.height;
    this.setLayoutParams(l);

    l = (AbsoluteLayoutParams)topBar.getLayoutParams();
    l.x=0;
    l.y=0;
    l.width=width;
    l.height=(int)(45*APP.density);
    topBar.setLayoutParams(l);

    l = (AbsoluteLayoutParams)titleView.getLayoutParams();
    l.x=0;
    l.y=0;
    l.width=topBar.getLayoutParams().width;
    l.height=topBar.getLayoutParams().height;
    titleView.setLayoutParams(l);

    l = (AbsoluteLayoutParams) topMenu.getLayoutParams();
    l.x = 0;
    l.y = (int)(45 * APP.density);
    l.width = width;
    // Reusing y makes the menu 45dp tall, the same as its offset.
    l.height = l.y;
    topMenu.setLayoutParams(l);

    // pager height
    int h = (int)(height -45*APP.density -45*APP.density - 50*APP.density);

    l = (AbsoluteLayoutParams) mainPager.getLayoutParams();
    l.x = 0;
    l.y = ((AbsoluteLayoutParams) topMenu.getLayoutParams()).y + topMenu.getLayoutParams().height + (int)(1 * APP.density);
    l.width = width;
    l.height = h;
    mainPager.setLayoutParams(l);

      pageOne.setCellSize(width, h);
      pageTwo.setCellSize(width, h);


    // Each button gets half of the width minus 4dp. Example, width 1080 at density 3: w = 534,
    // button1 x = 6 and button2 x = 546, ending exactly at 1080. This uses the width computed
    // above, before animateMenuBar replaces it.
    float w = (width - 4*APP.density)/2;
    animateMenuBar();

    l = (AbsoluteLayoutParams) menuButton1.getLayoutParams();
    l.x = (int) (((w)*0)*1 + 2*APP.density);
    l.y = 0;
    l.width = (int) w;
    l.height = (int) (45 * APP.density);
    menuButton1.setLayoutParams(l);

    l = (AbsoluteLayoutParams) menuButton2.getLayoutParams();
    l.x = (int)(((w)*1)*1 + 2*APP.density*2);
    l.y = 0;
    l.width = (int) w;
    l.height = (int) (45 * APP.density);
    menuButton2.setLayoutParams(l);

  }

  public final void animateMenuBar() {
    app.getScreenOrientation();
    // From here on, width and height hold display metrics (height minus loginState unless
    // fullScreen), not the values layoutTopBars computed.
    width = getResources().getDisplayMetrics().widthPixels;
    height = getResources().getDisplayMetrics().heightPixels;
    if (!AppState.config.fullScreen) {
      height -= AppState.config.loginState;
    }

    // Any currentPage other than 0 selects pager item 1.
    if (currentPage == 0) {
      mainPager.setCurrentItem(0);
    }
    else {
      mainPager.setCurrentItem(1);
    }

    AbsoluteLayoutParams l = (AbsoluteLayoutParams) menuBar.getLayoutParams();
    // The 100dp underline is centred under its half of the screen; width/2 is integer division.
    // Example, width 1080 at density 3: (540-300)/2 = 120 for page 0 and 660 for page 1. y = 43dp
    // puts the 2dp bar at the bottom of the 45dp menu.
    float x = currentPage == 1 ? width / 2 * 1 + (width / 2 - 100 * APP.density) / 2 : width / 2 * 0 + (width / 2 - 100 * APP.density) / 2;
    float y = 43 * APP.density;

    int lastX = l.x;
    l.x = 0;
    l.y = 0;
    l.width = (int) (100 * APP.density);
    l.height = (int) (2 * APP.density);

    menuBar.setLayoutParams(l);

    // The params are reset to 0,0, and the visible position comes from the translation, which
    // starts at the previous layout x. The listener receives the target x and y.
    Animation a = new TranslateAnimation(lastX, (int) x, (int) y, (int) y);
    a.setAnimationListener(new ShowPositionAnimationListener(this, (int) x, (int) y));
    a.setDuration(300);
    menuBar.startAnimation(a);
  }
}
