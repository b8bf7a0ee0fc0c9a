/*
 * Builds and drives a full-screen host browser with three tabs (A_ONLINE, A_GOOD, A_TRADE), each a
 * GridView inside a SwipeRefreshLayout, under a 45dp top bar with search, title, list, filter and
 * sort controls. The constructor builds the whole view tree and ends with layoutChildren, which
 * sizes everything from the screen size minus insets read from AppState.config. showTab and
 * registerReceivers hook the view to local broadcasts and run the tab's click listener.
 * requestTabData sends a throttled fetch for the current tab. refreshList filters and sorts the
 * cached host list for that tab, updates the labels and the adapter, and broadcasts the result.
 * Most state, such as currentTab, listMode, refreshFlag and the per-grid scroll positions, is held
 * in public fields shared with the listener and receiver objects created here.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.chat.uuchat.R;
import com.google.android.gms.internal.measurement.i3_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.sdk.IntentFactory;
import app.chat.ScrollListener;
import app.chatui.DrawableFactory;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.model.UserEntry;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ScrollTouchListener;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Top-level container for the host lists. It subclasses AbsoluteLayout_V1, so each child is placed
 * at explicit x, y, width and height through APP.setGroupLayout and APP.setViewLayout in
 * layoutChildren.
 */
public final class HostListView extends AbsoluteLayout_V1 {
   public long pendingTime;
   /**
    * First visible adapter position of the online grid. layoutChildren samples it with
    * pointToPosition and restores it with setSelection, and keeps the old value when the sample
    * hits no item. goodScrollPos and tradeScrollPos do the same for the other two grids.
    */
   public int onlineScrollPos;
   public int goodScrollPos;
   public int tradeScrollPos;
   public int animOffset;
   /**
    * Animator from the latest animateHeight call. Each call replaces it without touching the
    * previous one.
    */
   public ValueAnimator slideAnimator;
   public int lastColumnWidth;
   public int stashedWidth;
   /**
    * Stores the result of app.getScreenOrientation(). The value 2 swaps screen width and height in
    * updateLayoutSize and allows four grid columns in layoutChildren.
    */
   public int language;
   /**
    * Stays -1 until the first updateLayoutSize. After that it holds the usable width, and
    * viewHeight holds the usable height, both in pixels.
    */
   public int viewWidth;
   public int viewHeight;
   /**
    * refreshList does nothing unless this equals "1" (case-insensitive). showTab calls
    * registerReceivers only when it differs from "1", then sets it back to "1".
    */
   public String refreshFlag;
   public APP app;
   /**
    * Time in milliseconds of the last fetch that requestTabData allowed. The value 0 means the
    * next call is not throttled.
    */
   public long lastFetchTime;
   /**
    * Minimum gap between fetches, 150000 ms (150 s).
    */
   public final long fetchIntervalMs;
   /**
    * The value 1 selects a single-column list and shows the list icon. Any other value selects the
    * multi-column grid and shows the grid icon.
    */
   public int listMode;
   /**
    * Set to TRUE once layoutChildren has run.
    */
   public Boolean layoutReady;
   public Boolean pendingRefresh;
   /**
    * When this is TRUE, animateHeight still builds and stores the animator but does not start it.
    */
   public Boolean animationPaused;
   public Boolean visibleFlag;
   public boolean hasTouched;
   public boolean headerShown;
   public boolean isLoading;
   public AbsoluteLayout_V1 topBar;
   public AbsoluteLayout_V1 contentLayer;
   public Button searchButton;
   public TextView titleView;
   public Button listButton;
   public Button filterButton;
   public Button sortButton;
   public AbsoluteLayout_V1 divider;
   public TextView emptyText;
   public SwipeRefreshLayout onlineRefresh;
   public SwipeRefreshLayout goodRefresh;
   public SwipeRefreshLayout tradeRefresh;
   public GridView onlineGrid;
   public GridView goodGrid;
   public GridView tradeGrid;
   /**
    * Adapters for the three grids. refreshList clears the current tab's adapter items and then
    * gives it a shallow clone of filteredItems, so clearing filteredItems later does not empty the
    * adapter.
    */
   public RoomListAdapter onlineAdapter;
   public RoomListAdapter goodAdapter;
   public RoomListAdapter tradeAdapter;
   /**
    * Kept as a field because registerReceivers invokes it directly when AppState.history is empty.
    */
   public final ActionClickListener2 reloadListener;
   /**
    * onlineClick, goodClick and tradeClick are kept because showTab invokes them by tab name.
    */
   public final ActionClickListener2 onlineClick;
   public final ActionClickListener2 goodClick;
   public final ActionClickListener2 tradeClick;
   /**
    * Receivers registered with LocalBroadcastManager in registerReceivers and removed in
    * unregisterReceivers. All four must appear in both methods to stay paired.
    */
   public final RefreshReceiver filterReceiver;
   public final RefreshReceiver okReceiver;
   public final RefreshReceiver sortReceiver;
   public final RefreshReceiver orientationReceiver;
   /**
    * Pixel width of one grid column, computed in layoutChildren as viewWidth / columnCount.
    */
   public int columnWidth;
   public int columnCount;
   public int onlineTotal;
   public int goodTotal;
   public int tradeTotal;
   public int sysFlag;
   /**
    * Selects the source list, request type, adapter and empty-state text. It is compared
    * case-insensitively against A_ONLINE, A_GOOD and A_TRADE. Any other value makes refreshList
    * show no grid and requestTabData fall back to the A_SHOW request.
    */
   public String currentTab;
   /**
    * Rebuilt on every refreshList. It holds the entries of the current tab that passed every
    * filter, in HostComparator order, and is sent as the A_LIST extra of the reload broadcast.
    */
   public ArrayList filteredItems;
   public int topOffset;
   public int gridGap;

   /**
    * Creates every child view, listener and receiver once; later methods only reposition or update
    * them. It reads AppState.config and APP.density, so both must be set up before this view is
    * created.
    */
   public HostListView(Context context) {
      super(context);
      this.language = 0;
      this.viewWidth = -1;
      this.viewHeight = -1;
      this.refreshFlag = "1";
      this.app = null;
      this.lastFetchTime = 0L;
      this.fetchIntervalMs = 150000L;
      this.listMode = 0;
      Boolean off = false;
      this.layoutReady = off;
      this.pendingRefresh = off;
      this.animationPaused = off;
      this.visibleFlag = off;
      this.hasTouched = false;
      this.headerShown = false;
      this.isLoading = false;
      this.topBar = null;
      this.contentLayer = null;
      this.searchButton = null;
      this.titleView = null;
      this.listButton = null;
      this.filterButton = null;
      this.sortButton = null;
      this.divider = null;
      this.emptyText = null;
      this.onlineRefresh = null;
      this.goodRefresh = null;
      this.tradeRefresh = null;
      this.onlineGrid = null;
      this.goodGrid = null;
      this.tradeGrid = null;
      this.onlineAdapter = null;
      this.goodAdapter = null;
      this.tradeAdapter = null;
      // Each ActionClickListener2 and RefreshReceiver is built with this view and a distinct int.
      // selfClick, searchClick, sortClick, listClick and filterClick stay local because they are
      // only attached to views below.
      ActionClickListener2 selfClick = new ActionClickListener2(this, 0);
      this.reloadListener = new ActionClickListener2(this, 1);
      ActionClickListener2 searchClick = new ActionClickListener2(this, 2);
      ActionClickListener2 sortClick = new ActionClickListener2(this, 3);
      ActionClickListener2 listClick = new ActionClickListener2(this, 4);
      this.onlineClick = new ActionClickListener2(this, 5);
      this.goodClick = new ActionClickListener2(this, 6);
      this.tradeClick = new ActionClickListener2(this, 7);
      ActionClickListener2 filterClick = new ActionClickListener2(this, 8);
      this.filterReceiver = new RefreshReceiver(this, 0);
      new RefreshReceiver(this, 1);
      this.okReceiver = new RefreshReceiver(this, 2);
      this.sortReceiver = new RefreshReceiver(this, 3);
      this.orientationReceiver = new RefreshReceiver(this, 4);
      // One refresh listener, one touch listener and one scroll listener are built here and shared
      // by all three grids and refresh layouts.
      i3_2 refreshListener = new i3_2(22, this);
      ScrollTouchListener touchListener = new ScrollTouchListener(this, 23);
      ScrollListener scrollListener = new ScrollListener(this, 4);
      this.columnWidth = 0;
      this.columnCount = 0;
      this.app = APP.instance;
      this.onlineTotal = 0;
      this.goodTotal = 0;
      this.tradeTotal = 0;
      this.sysFlag = 0;
      this.refreshFlag = "1";
      this.currentTab = "A_ONLINE";
      this.filteredItems = new ArrayList();
      new ArrayList();
      new ArrayList();
      this.setBackgroundColor(-14538440);
      // The whole container gets a click listener, so taps that fall through the children go to
      // selfClick.
      this.setOnClickListener(selfClick);
      this.topBar = new AbsoluteLayout_V1(this.getContext());
      this.topBar.setBackgroundColor(-1);
      this.contentLayer = new AbsoluteLayout_V1(this.getContext());
      this.contentLayer.setBackgroundColor(-986896);
      // contentLayer is added before topBar, so topBar draws on top and the grids can scroll
      // beneath it.
      this.addView(this.contentLayer);
      this.addView(this.topBar);
      // mutate() gives this drawable its own state, so the tint applied next does not change other
      // users of the same resource. Every icon in this class is built the same way at 18dp square;
      // at density 3 that is 54 px.
      Drawable searchIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.top_search)).mutate();
      int iconSize = (int)(APP.density * 18.0F);
      searchIcon.setBounds(0, 0, iconSize, iconSize);
      DrawableCompat.setTint(searchIcon, -13421773);
      this.searchButton = new Button(this.getContext());
      this.searchButton.setCompoundDrawables((Drawable)null, searchIcon, (Drawable)null, (Drawable)null);
      this.searchButton.setBackgroundResource(R.drawable.btn_background);
      int padding = (int)(APP.density * 7.0F);
      this.searchButton.setPadding(0, padding, 0, padding);
      this.searchButton.setTextSize(1, 10.0F);
      this.searchButton.setTextColor(-13421773);
      this.searchButton.setOnClickListener(searchClick);
      // Each label is picked by settings.retryCount. Case 2 and the default always share the same
      // text; case 1 may differ. refreshList uses the same rule, with 1 versus anything else.
      AppConfig settings = AppState.config;
      String searchText;
      switch(settings.retryCount) {
      case 1:
         searchText = "\u641c\u5bfb";
         break;
      case 2:
         searchText = "\u641c\u5c0b";
         break;
      default:
         searchText = "\u641c\u5c0b";
      }

      this.searchButton.setText(searchText);
      this.titleView = new TextView(this.getContext());
      this.titleView.setTextSize(1, 15.0F);
      this.titleView.setTextColor(-13421773);
      this.titleView.setGravity(Gravity.CENTER_VERTICAL);
      // Tapping the title runs the same filterClick listener as the filter button.
      this.titleView.setOnClickListener(filterClick);
      Drawable listIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.top_list)).mutate();
      iconSize = (int)(APP.density * 18.0F);
      listIcon.setBounds(0, 0, iconSize, iconSize);
      DrawableCompat.setTint(listIcon, -13421773);
      this.listButton = new Button(this.getContext());
      this.listButton.setCompoundDrawables((Drawable)null, listIcon, (Drawable)null, (Drawable)null);
      this.listButton.setBackgroundResource(R.drawable.btn_background);
      padding = (int)(APP.density * 7.0F);
      this.listButton.setPadding(0, padding, 0, padding);
      this.listButton.setTextSize(1, 10.0F);
      this.listButton.setTextColor(-13421773);
      this.listButton.setOnClickListener(listClick);
      String listText;
      switch(settings.retryCount) {
      case 1:
         listText = "\u5217\u8868";
         break;
      case 2:
         listText = "\u5217\u8868";
         break;
      default:
         listText = "\u5217\u8868";
      }

      this.listButton.setText(listText);
      Drawable filterIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.filter)).mutate();
      iconSize = (int)(APP.density * 18.0F);
      filterIcon.setBounds(0, 0, iconSize, iconSize);
      DrawableCompat.setTint(filterIcon, -13421773);
      this.filterButton = new Button(this.getContext());
      this.filterButton.setCompoundDrawables((Drawable)null, filterIcon, (Drawable)null, (Drawable)null);
      this.filterButton.setBackgroundResource(R.drawable.btn_background);
      padding = (int)(APP.density * 7.0F);
      this.filterButton.setPadding(0, padding, 0, padding);
      this.filterButton.setTextSize(1, 10.0F);
      this.filterButton.setTextColor(-13421773);
      this.filterButton.setOnClickListener(filterClick);
      String filterText;
      switch(settings.retryCount) {
      case 1:
         filterText = "\u7b5b\u9009";
         break;
      case 2:
         filterText = "\u7be9\u9078";
         break;
      default:
         filterText = "\u7be9\u9078";
      }

      this.filterButton.setText(filterText);
      Drawable sortIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.top_sort)).mutate();
      iconSize = (int)(APP.density * 18.0F);
      sortIcon.setBounds(0, 0, iconSize, iconSize);
      DrawableCompat.setTint(sortIcon, -13421773);
      this.sortButton = new Button(this.getContext());
      this.sortButton.setCompoundDrawables((Drawable)null, sortIcon, (Drawable)null, (Drawable)null);
      this.sortButton.setBackgroundResource(R.drawable.btn_background);
      padding = (int)(APP.density * 7.0F);
      this.sortButton.setPadding(0, padding, 0, padding);
      this.sortButton.setTextSize(1, 10.0F);
      this.sortButton.setTextColor(-13421773);
      this.sortButton.setOnClickListener(sortClick);
      String sortText;
      switch(settings.retryCount) {
      case 1:
         sortText = "\u6392\u5e8f";
         break;
      case 2:
         sortText = "\u6392\u5e8f";
         break;
      default:
         sortText = "\u6392\u5e8f";
      }

      this.sortButton.setText(sortText);
      this.topOffset = 15;
      this.gridGap = 1;
      this.divider = new AbsoluteLayout_V1(this.getContext());
      this.divider.setBackgroundColor(-1710619);
      this.topBar.addView(this.searchButton);
      this.topBar.addView(this.titleView);
      this.topBar.addView(this.listButton);
      this.topBar.addView(this.filterButton);
      this.topBar.addView(this.sortButton);
      this.topBar.addView(this.divider);
      this.emptyText = new TextView(this.getContext());
      this.emptyText.setTextColor(-16777216);
      this.emptyText.setTextSize(1, 15.0F);
      this.emptyText.setGravity(Gravity.CENTER);
      // The empty-state text starts hidden. refreshList shows it only when filteredItems ends up
      // empty.
      this.emptyText.setVisibility(View.INVISIBLE);
      String emptyMessage;
      switch(settings.retryCount) {
      case 1:
         emptyMessage = "\u76ee\u524d\u65e0\u5728\u7ebf\u4e3b\u6301\u4eba";
         break;
      case 2:
         emptyMessage = "\u76ee\u524d\u7121\u5728\u7dda\u4e3b\u6301\u4eba";
         break;
      default:
         emptyMessage = "\u76ee\u524d\u7121\u5728\u7dda\u4e3b\u6301\u4eba";
      }

      this.emptyText.setText(emptyMessage);
      this.contentLayer.addView(this.emptyText);
      // The three grids are built identically and differ only in adapter, tag and refresh layout.
      this.onlineAdapter = new RoomListAdapter(this, this.getContext());
      this.onlineGrid = new GridView(this.getContext());
      this.onlineGrid.setBackgroundColor(0);
      this.onlineGrid.setAdapter(this.onlineAdapter);
      this.onlineGrid.setClipToPadding(false);
      this.onlineGrid.setClipChildren(true);
      // The 45dp top padding matches the top-bar height, so the first row starts below the bar.
      // Because clipToPadding is false, rows still draw under the bar when scrolled.
      this.onlineGrid.setPadding(0, (int)(45.0F * APP.density), 0, 0);
      this.onlineGrid.setHorizontalSpacing(0);
      this.onlineGrid.setVerticalSpacing(0);
      this.onlineGrid.setScrollingCacheEnabled(true);
      this.onlineGrid.setSmoothScrollbarEnabled(true);
      this.onlineGrid.setAlwaysDrawnWithCacheEnabled(true);
      this.onlineGrid.setSelector(new ColorDrawable(0));
      this.onlineGrid.setOnScrollListener(scrollListener);
      this.onlineGrid.setOnTouchListener(touchListener);
      // The tag records which tab the grid belongs to, using the same strings as currentTab.
      this.onlineGrid.setTag("A_ONLINE");
      this.onlineRefresh = new SwipeRefreshLayout(this.getContext());
      this.onlineRefresh.setOnRefreshListener(refreshListener);
      SwipeRefreshLayout onlineLayout = this.onlineRefresh;
      float onlineDensity = APP.density;
      // Configures the pull-to-refresh spinner directly: no scaling, a start offset of 5dp and an
      // end offset of 109dp, with the custom start enabled. It then resets the layout and clears
      // the refreshing state. At density 3 the offsets are 15 px and 327 px.
      onlineLayout.scale = false;
      onlineLayout.originalOffsetTop = (int)(onlineDensity * 5.0F);
      onlineLayout.spinnerOffsetEnd = (int)(onlineDensity * 109.0F);
      onlineLayout.usingCustomStart = true;
      onlineLayout.reset();
      onlineLayout.refreshing = false;
      this.onlineRefresh.addView(this.onlineGrid);
      this.contentLayer.addView(this.onlineRefresh);
      this.goodAdapter = new RoomListAdapter(this, this.getContext());
      this.goodGrid = new GridView(this.getContext());
      this.goodGrid.setBackgroundColor(0);
      this.goodGrid.setAdapter(this.goodAdapter);
      this.goodGrid.setClipToPadding(false);
      this.goodGrid.setClipChildren(true);
      this.goodGrid.setPadding(0, (int)(45.0F * APP.density), 0, 0);
      this.goodGrid.setHorizontalSpacing(0);
      this.goodGrid.setVerticalSpacing(0);
      this.goodGrid.setScrollingCacheEnabled(true);
      this.goodGrid.setSmoothScrollbarEnabled(true);
      this.goodGrid.setAlwaysDrawnWithCacheEnabled(true);
      this.goodGrid.setSelector(new ColorDrawable(0));
      this.goodGrid.setOnScrollListener(scrollListener);
      this.goodGrid.setOnTouchListener(touchListener);
      this.goodGrid.setTag("A_GOOD");
      this.goodRefresh = new SwipeRefreshLayout(this.getContext());
      this.goodRefresh.setOnRefreshListener(refreshListener);
      SwipeRefreshLayout goodLayout = this.goodRefresh;
      float goodDensity = APP.density;
      goodLayout.scale = false;
      goodLayout.originalOffsetTop = (int)(goodDensity * 5.0F);
      goodLayout.spinnerOffsetEnd = (int)(goodDensity * 109.0F);
      goodLayout.usingCustomStart = true;
      goodLayout.reset();
      goodLayout.refreshing = false;
      this.goodRefresh.addView(this.goodGrid);
      this.contentLayer.addView(this.goodRefresh);
      this.tradeAdapter = new RoomListAdapter(this, this.getContext());
      this.tradeGrid = new GridView(this.getContext());
      this.tradeGrid.setBackgroundColor(0);
      this.tradeGrid.setAdapter(this.tradeAdapter);
      this.tradeGrid.setClipToPadding(false);
      this.tradeGrid.setClipChildren(true);
      this.tradeGrid.setPadding(0, (int)(45.0F * APP.density), 0, 0);
      this.tradeGrid.setHorizontalSpacing(0);
      this.tradeGrid.setVerticalSpacing(0);
      this.tradeGrid.setScrollingCacheEnabled(true);
      this.tradeGrid.setSmoothScrollbarEnabled(true);
      this.tradeGrid.setAlwaysDrawnWithCacheEnabled(true);
      this.tradeGrid.setSelector(new ColorDrawable(0));
      this.tradeGrid.setOnScrollListener(scrollListener);
      this.tradeGrid.setOnTouchListener(touchListener);
      this.tradeGrid.setTag("A_TRADE");
      this.tradeRefresh = new SwipeRefreshLayout(this.getContext());
      this.tradeRefresh.setOnRefreshListener(refreshListener);
      SwipeRefreshLayout tradeLayout = this.tradeRefresh;
      float tradeDensity = APP.density;
      tradeLayout.scale = false;
      tradeLayout.originalOffsetTop = (int)(5.0F * tradeDensity);
      tradeLayout.spinnerOffsetEnd = (int)(tradeDensity * 109.0F);
      tradeLayout.usingCustomStart = true;
      tradeLayout.reset();
      tradeLayout.refreshing = false;
      this.tradeRefresh.addView(this.tradeGrid);
      this.contentLayer.addView(this.tradeRefresh);
      // Runs last because it needs every child built. It computes the real sizes and column count.
      this.layoutChildren();
   }

   /**
    * Counterpart of registerReceivers. onDetachedFromWindow calls it, so the receivers stop when
    * the view leaves the window.
    */
   public final void unregisterReceivers() {
      LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.filterReceiver);
      LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.okReceiver);
      LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.orientationReceiver);
      LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.sortReceiver);
   }

   /**
    * Recomputes viewWidth and viewHeight and returns true when either changed. Height is the
    * screen height minus settings.pointsPerTurn, minus 50dp, minus the larger of rank and
    * frameRate. Example with density 3, a 1080x1920 screen not in orientation 2, gift and levelCap
    * 0, pointsPerTurn 60, rank 0 and frameRate 100: width is 1080 and height is 1920 - 60 - 150 -
    * 100 = 1610. With rank 120 instead, rank >= frameRate and height is 1710 - 120 = 1590.
    */
   public final boolean updateLayoutSize() {
      int oldWidth = this.viewWidth;
      int oldHeight = this.viewHeight;
      // The orientation value is saved in the language field as well as tested. When it is 2, the
      // screen height is used as the width and the screen width as the height.
      if((this.language = this.app.getScreenOrientation()) == 2) {
         this.viewWidth = this.app.screenHeight;
         this.viewHeight = this.app.screenWidth;
      } else {
         this.viewWidth = this.app.screenWidth;
         this.viewHeight = this.app.screenHeight;
      }

      AppConfig settings = AppState.config;
      // The width is reduced by settings.gift and settings.levelCap, and the result is stored and
      // kept in width for the change check.
      int width = this.viewWidth = this.viewWidth - settings.gift - settings.levelCap;
      int height = this.viewHeight - settings.pointsPerTurn - (int)(APP.density * 50.0F);
      this.viewHeight = height;
      int rank = settings.rank;
      int frameRate = settings.frameRate;
      // When both rank and frameRate are 0 or negative, the first branch runs and subtracts rank;
      // any positive frameRate larger than rank is subtracted instead.
      if(rank >= frameRate) {
         this.viewHeight = height - rank;
      } else if(frameRate > 0) {
         this.viewHeight = height - frameRate;
      }

      return oldWidth != width || oldHeight != this.viewHeight;
   }

   /**
    * Listens for four local broadcast actions. If the online history cache is still empty, it
    * starts a load at once through reloadListener, passing this view.
    */
   public final void registerReceivers() {
      LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.filterReceiver, new IntentFilter("A_SHOW2_FILTER_CLICK"));
      LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.okReceiver, new IntentFilter("A_SHOW_OK"));
      LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.orientationReceiver, new IntentFilter("UIDeviceOrientationDidChangeNotification"));
      LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.sortReceiver, new IntentFilter("A_SHOW2_SORT_CLICK"));
      // nothing loaded yet: trigger a reload
      if(AppState.history.size() == 0) {
         this.reloadListener.onClick(this);
      }

   }

   /**
    * Makes this view visible and the active A_SHOW2 screen, then replays the tab's click listener.
    * An unknown tab name leaves the view visible without switching tab.
    */
   public final void showTab(String tab) {
      AppState.config.pushToken = "A_SHOW2";
      // Receivers are registered here only when refreshFlag is not "1". refreshFlag is then forced
      // to "1", which also lets refreshList run.
      if(!this.refreshFlag.equalsIgnoreCase("1")) {
         this.registerReceivers();
      }

      this.setVisibility(View.VISIBLE);
      this.refreshFlag = "1";
      if(tab.equalsIgnoreCase("A_ONLINE")) {
         this.onlineClick.onClick(this);
      } else if(tab.equalsIgnoreCase("A_GOOD")) {
         this.goodClick.onClick(this);
      } else if(tab.equalsIgnoreCase("A_TRADE")) {
         this.tradeClick.onClick(this);
      }
   }

   /**
    * Sends the list request for currentTab through app.workerFirst. A_ONLINE sends A_SHOW, A_GOOD
    * sends A_MY_SHOW, A_TRADE sends A_TRADE_SHOW, and any other tab sends A_SHOW. Every request
    * carries the same UID, PASSWORD, FID, WEBID, OS, DID, SYS_LANG and VER fields.
    */
   public final void requestTabData() {
      // throttle: at most one request per interval
      if(this.lastFetchTime != 0L && System.currentTimeMillis() - this.lastFetchTime < this.fetchIntervalMs) {
         return;
      }

      // The timestamp is set before sending, so a second call during the same interval is blocked.
      this.lastFetchTime = System.currentTimeMillis();
      if(this.currentTab.equalsIgnoreCase("A_ONLINE")) {
         HashMap request = DrawableFactory.mapOf("PUT", "A_SHOW");
         RoomInfo room = AppState.emptyRecord;
         request.put("UID", room.key);
         request.put("PASSWORD", room.category);
         AppConfig settings = AppState.config;
         request.put("FID", settings.fid);
         request.put("WEBID", settings.userType);
         request.put("OS", "ANDROID");
         request.put("DID", this.app.deviceId);
         request.put("SYS_LANG", String.valueOf(settings.retryCount));
         request.put("VER", String.valueOf(settings.versionCode));
         // When sendRequest returns non-null, lastFetchTime is reset to 0 so the next call is not
         // throttled. The same rule applies in every branch below.
         if(this.app.workerFirst.sendRequest(request) != null) {
            this.lastFetchTime = 0L;
         }
      } else if(this.currentTab.equalsIgnoreCase("A_GOOD")) {
         HashMap request = DrawableFactory.mapOf("PUT", "A_MY_SHOW");
         RoomInfo room = AppState.emptyRecord;
         request.put("UID", room.key);
         request.put("PASSWORD", room.category);
         AppConfig settings = AppState.config;
         request.put("FID", settings.fid);
         request.put("WEBID", settings.userType);
         request.put("OS", "ANDROID");
         request.put("DID", this.app.deviceId);
         request.put("SYS_LANG", String.valueOf(settings.retryCount));
         request.put("VER", String.valueOf(settings.versionCode));
         if(this.app.workerFirst.sendRequest(request) != null) {
            this.lastFetchTime = 0L;
         }
      } else if(this.currentTab.equalsIgnoreCase("A_TRADE")) {
         HashMap request = DrawableFactory.mapOf("PUT", "A_TRADE_SHOW");
         RoomInfo room = AppState.emptyRecord;
         request.put("UID", room.key);
         request.put("PASSWORD", room.category);
         AppConfig settings = AppState.config;
         request.put("FID", settings.fid);
         request.put("WEBID", settings.userType);
         request.put("OS", "ANDROID");
         request.put("DID", this.app.deviceId);
         request.put("SYS_LANG", String.valueOf(settings.retryCount));
         request.put("VER", String.valueOf(settings.versionCode));
         if(this.app.workerFirst.sendRequest(request) != null) {
            this.lastFetchTime = 0L;
         }
      } else {
         HashMap request = DrawableFactory.mapOf("PUT", "A_SHOW");
         RoomInfo room = AppState.emptyRecord;
         request.put("UID", room.key);
         request.put("PASSWORD", room.category);
         AppConfig settings = AppState.config;
         request.put("FID", settings.fid);
         request.put("WEBID", settings.userType);
         request.put("OS", "ANDROID");
         request.put("DID", this.app.deviceId);
         request.put("SYS_LANG", String.valueOf(settings.retryCount));
         request.put("VER", String.valueOf(settings.versionCode));
         if(this.app.workerFirst.sendRequest(request) != null) {
            this.lastFetchTime = 0L;
         }
      }
   }

   /**
    * Rebuilds the current tab from cached data. It sets the empty-state text, the button tints and
    * the title from the active filters. It then filters a clone of the tab's source list into
    * filteredItems, sorts it, hands it to the tab's adapter and broadcasts A_SHOW2_RELOAD_DATA_OK
    * with the list.
    */
   public final void refreshList() {
      AppState.config.hosts.size();
      // Nothing changes while refreshFlag is anything other than "1".
      if(!this.refreshFlag.equalsIgnoreCase("1")) {
         return;
      }

      if(this.currentTab.equalsIgnoreCase("A_ONLINE")) {
         if(AppState.config.retryCount != 1) {
            this.emptyText.setText("\u76ee\u524d\u7121\u5728\u7dda\u4e3b\u6301\u4eba");
         } else {
            this.emptyText.setText("\u76ee\u524d\u65e0\u5728\u7ebf\u4e3b\u6301\u4eba");
         }
      } else if(this.currentTab.equalsIgnoreCase("A_GOOD")) {
         if(AppState.config.retryCount != 1) {
            this.emptyText.setText("\u60a8\u5c1a\u672a\u95dc\u6ce8\u4e3b\u6301\u4eba");
         } else {
            this.emptyText.setText("\u60a8\u5c1a\u672a\u5173\u6ce8\u4e3b\u6301\u4eba");
         }
      } else if(this.currentTab.equalsIgnoreCase("A_TRADE")) {
         if(AppState.config.retryCount != 1) {
            this.emptyText.setText("\u60a8\u5c1a\u672a\u6d88\u8cbb\u4e3b\u6301\u4eba");
         } else {
            this.emptyText.setText("\u60a8\u5c1a\u672a\u6d88\u8d39\u4e3b\u6301\u4eba");
         }
      }

      // highlight the sort button while a sort option is active
      if(!AppState.selectConfig().value.equalsIgnoreCase("")) {
         Drawable sortIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.top_sort)).mutate();
         int iconSize = (int)(APP.density * 18.0F);
         sortIcon.setBounds(0, 0, iconSize, iconSize);
         DrawableCompat.setTint(sortIcon, -16750900);
         this.sortButton.setCompoundDrawables((Drawable)null, sortIcon, (Drawable)null, (Drawable)null);
         this.sortButton.setTextColor(-16750900);
      } else {
         Drawable sortIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.top_sort)).mutate();
         int iconSize = (int)(APP.density * 18.0F);
         sortIcon.setBounds(0, 0, iconSize, iconSize);
         DrawableCompat.setTint(sortIcon, -13421773);
         this.sortButton.setCompoundDrawables((Drawable)null, sortIcon, (Drawable)null, (Drawable)null);
         this.sortButton.setTextColor(-13421773);
      }

      // The list button shows the list icon when listMode is 1 and the grid icon otherwise.
      // layoutChildren uses the same listMode value to choose the column count.
      if(this.listMode == 1) {
         Drawable listIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.top_list)).mutate();
         int iconSize = (int)(APP.density * 18.0F);
         listIcon.setBounds(0, 0, iconSize, iconSize);
         DrawableCompat.setTint(listIcon, -13421773);
         this.listButton.setCompoundDrawables((Drawable)null, listIcon, (Drawable)null, (Drawable)null);
         this.listButton.setText("\u5217\u8868");
      } else {
         Drawable gridIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.top_grid)).mutate();
         int iconSize = (int)(APP.density * 18.0F);
         gridIcon.setBounds(0, 0, iconSize, iconSize);
         DrawableCompat.setTint(gridIcon, -13421773);
         this.listButton.setCompoundDrawables((Drawable)null, gridIcon, (Drawable)null, (Drawable)null);
         if(AppState.config.retryCount != 1) {
            this.listButton.setText("\u5716\u7247");
         } else {
            this.listButton.setText("\u56fe\u7247");
         }
      }

      Drawable filterIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.filter)).mutate();
      filterIcon.setBounds(0, 0, filterIcon.getIntrinsicWidth(), filterIcon.getIntrinsicHeight());
      DrawableCompat.setTint(filterIcon, -1);
      // All three refresh layouts are hidden first, so only the one for currentTab becomes visible
      // again below.
      this.onlineRefresh.setVisibility(View.INVISIBLE);
      this.goodRefresh.setVisibility(View.INVISIBLE);
      this.tradeRefresh.setVisibility(View.INVISIBLE);
      this.filteredItems.clear();
      ArrayList list = new ArrayList();
      AppConfig settings = AppState.config;
      String title = settings.retryCount != 1 ? "\u5728\u7dda" : "\u5728\u7ebf";
      // Each tab works on a shallow clone of its AppState source: history for A_ONLINE, filters
      // for A_GOOD, pending for A_TRADE. The loop below therefore never iterates the shared list
      // directly. An unknown tab keeps an empty list.
      if(this.currentTab.equalsIgnoreCase("A_ONLINE")) {
         list = (ArrayList)AppState.history.clone();
         this.onlineAdapter.items.clear();
         this.onlineRefresh.setVisibility(View.VISIBLE);
         title = settings.retryCount != 1 ? "\u5728\u7dda" : "\u5728\u7ebf";
      } else if(this.currentTab.equalsIgnoreCase("A_GOOD")) {
         list = (ArrayList)AppState.filters.clone();
         this.goodAdapter.items.clear();
         this.goodRefresh.setVisibility(View.VISIBLE);
         title = settings.retryCount != 1 ? "\u5df2\u95dc\u6ce8" : "\u5df2\u5173\u6ce8";
      } else if(this.currentTab.equalsIgnoreCase("A_TRADE")) {
         list = (ArrayList)AppState.pending.clone();
         this.tradeAdapter.items.clear();
         this.tradeRefresh.setVisibility(View.VISIBLE);
         title = settings.retryCount != 1 ? "\u5df2\u6d88\u8cbb" : "\u5df2\u6d88\u8d39";
      }

      // build the title from the active filter options
      boolean filtered;
      // The title grows with one comma-separated part per active filter. Any region other than ALL
      // and the three named codes also leaves filtered false, as ALL does.
      if(((String)AppState.selectSource().regionFilter).equalsIgnoreCase("TW")) {
         title = settings.retryCount != 1 ? title.concat(",\u53f0\u7063") : title.concat(",\u53f0\u6e7e");
         filtered = true;
      } else if(((String)AppState.selectSource().regionFilter).equalsIgnoreCase("CN")) {
         title = settings.retryCount != 1 ? title.concat(",\u5927\u9678") : title.concat(",\u5927\u9646");
         filtered = true;
      } else if(((String)AppState.selectSource().regionFilter).equalsIgnoreCase("VN")) {
         title = title.concat(",\u8d8a\u5357");
         filtered = true;
      } else if(!((String)AppState.selectSource().regionFilter).equalsIgnoreCase("OTHER")) {
         filtered = false;
      } else {
         title = title.concat(",\u5176\u4ed6");
         filtered = true;
      }

      // For rankFilter, statusFilter and the feature flags, filtered is only set true on a
      // recognised value. Any other value, including the defaults, leaves it as the region check
      // set it.
      if(((String)AppState.selectSource().rankFilter).equalsIgnoreCase("0")) {
         title = IntentFactory.concat(title, ",16+");
         filtered = true;
      } else if(((String)AppState.selectSource().rankFilter).equalsIgnoreCase("1")) {
         title = IntentFactory.concat(title, ",21+");
         filtered = true;
      } else if(((String)AppState.selectSource().rankFilter).equalsIgnoreCase("2")) {
         title = IntentFactory.concat(title, ",18+");
         filtered = true;
      }

      if(((String)AppState.selectSource().statusFilter).equalsIgnoreCase("1")) {
         title = settings.retryCount != 1 ? IntentFactory.concat(title, ",\u7a7a\u9592\u4e2d") : IntentFactory.concat(title, ",\u7a7a\u95f2\u4e2d");
         filtered = true;
      } else if(((String)AppState.selectSource().statusFilter).equalsIgnoreCase("2")) {
         title = IntentFactory.concat(title, ",\u4e00\u591a\u4e2d");
         filtered = true;
      } else if(((String)AppState.selectSource().statusFilter).equalsIgnoreCase("3")) {
         title = IntentFactory.concat(title, ",\u4e00\u4e00\u4e2d");
         filtered = true;
      }

      // Feature flags equal to "1" are joined with commas into a second line. Example: mic and
      // chat set gives the mic label, a comma, then the chat label, appended after a newline.
      String features;
      if(((String)AppState.selectSource().micFilter).equalsIgnoreCase("1")) {
         if(settings.retryCount != 1) {
            features = "\u9ea5";
         } else {
            features = "\u9ea6";
         }
         filtered = true;
      } else {
         features = "";
      }

      if(((String)AppState.selectSource().videoFilter).equalsIgnoreCase("1")) {
         if(features.length() > 0) {
            features = features.concat(",");
         }
         if(settings.retryCount != 1) {
            features = IntentFactory.concat(features, "\u8a0a");
         } else {
            features = IntentFactory.concat(features, "\u8baf");
         }
         filtered = true;
      }

      if(((String)AppState.selectSource().chatFilter).equalsIgnoreCase("1")) {
         if(features.length() > 0) {
            features = features.concat(",");
         }
         features = IntentFactory.concat(features, "\u804a");
         filtered = true;
      }

      if(((String)AppState.selectSource().privateChatFilter).equalsIgnoreCase("1")) {
         if(features.length() > 0) {
            features = features.concat(",");
         }
         features = IntentFactory.concat(features, "\u4e00\u591a");
         filtered = true;
      }

      if(((String)AppState.selectSource().pairOneFilter).equalsIgnoreCase("1")) {
         if(features.length() > 0) {
            features = features.concat(",");
         }
         features = IntentFactory.concat(features, "\u4e00\u4e00");
         filtered = true;
      }

      if(features.length() > 0) {
         title = title + "\n" + features;
      }

      // When any filter is active, the filter button is tinted -16750900 and the empty text uses
      // the no-match message. Otherwise the button uses the default tint and the title gets the
      // all-hosts suffix.
      if(filtered) {
         Drawable activeFilterIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.filter)).mutate();
         int iconSize = (int)(APP.density * 18.0F);
         activeFilterIcon.setBounds(0, 0, iconSize, iconSize);
         DrawableCompat.setTint(activeFilterIcon, -16750900);
         this.filterButton.setCompoundDrawables((Drawable)null, activeFilterIcon, (Drawable)null, (Drawable)null);
         this.filterButton.setTextColor(-16750900);
         if(settings.retryCount != 1) {
            this.emptyText.setText("\u627e\u4e0d\u5230\u60a8\u6240\u7be9\u9078\u7684\u4e3b\u6301\u4eba\n\u8acb\u6539\u8b8a\u7be9\u9078\u689d\u4ef6");
         } else {
            this.emptyText.setText("\u627e\u4e0d\u5230\u60a8\u6240\u7b5b\u9009\u7684\u4e3b\u6301\u4eba\n\u8bf7\u6539\u53d8\u7b5b\u9009\u6761\u4ef6");
         }
      } else {
         Drawable idleFilterIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.filter)).mutate();
         int iconSize = (int)(APP.density * 18.0F);
         idleFilterIcon.setBounds(0, 0, iconSize, iconSize);
         DrawableCompat.setTint(idleFilterIcon, -13421773);
         this.filterButton.setCompoundDrawables((Drawable)null, idleFilterIcon, (Drawable)null, (Drawable)null);
         this.filterButton.setTextColor(-13421773);
         title = IntentFactory.concat(title, "\u6240\u6709\u4e3b\u6301\u4eba");
      }

      this.titleView.setText(new SpannableStringBuilder(title));
      // keep only the hosts that match the current filter
      for(UserEntry entry : (ArrayList<UserEntry>)list) {
         if(this.currentTab.equalsIgnoreCase("A_ONLINE") && entry.stat <= 0
               || !((String)AppState.selectSource().regionFilter).equalsIgnoreCase("ALL")
               && (((String)AppState.selectSource().regionFilter).equalsIgnoreCase("OTHER")
                  ? entry.region.equalsIgnoreCase("TW") || entry.region.equalsIgnoreCase("CN") || entry.region.equalsIgnoreCase("VN")
                  : !entry.region.equalsIgnoreCase((String)AppState.selectSource().regionFilter))
               || !((String)AppState.selectSource().rankFilter).equalsIgnoreCase("ALL")
               && !entry.age.equalsIgnoreCase((String)AppState.selectSource().rankFilter)
               || !((String)AppState.selectSource().statusFilter).equalsIgnoreCase("ALL")
               && !String.valueOf(entry.stat).equalsIgnoreCase((String)AppState.selectSource().statusFilter)
               || !((String)AppState.selectSource().micFilter).equalsIgnoreCase("0")
               && !String.valueOf(entry.mic).equalsIgnoreCase((String)AppState.selectSource().micFilter)
               || !((String)AppState.selectSource().videoFilter).equalsIgnoreCase("0")
               && !String.valueOf(entry.cam).equalsIgnoreCase((String)AppState.selectSource().videoFilter)
               || !((String)AppState.selectSource().chatFilter).equalsIgnoreCase("0")
               && !String.valueOf(entry.say).equalsIgnoreCase((String)AppState.selectSource().chatFilter)) {
            continue;
         }

         // Any privateChatFilter value other than "0" drops entries with showType 5 or 2.
         if(!((String)AppState.selectSource().privateChatFilter).equalsIgnoreCase("0")) {
            int showType = entry.showType;
            if(showType == 5 || showType == 2) {
               continue;
            }
         }

         // Any pairOneFilter value other than "0" drops entries with showType 4.
         if(!((String)AppState.selectSource().pairOneFilter).equalsIgnoreCase("0") && entry.showType == 4) {
            continue;
         }

         this.filteredItems.add(entry);
      }

      // Sorting happens after filtering and before the adapter copy, so the adapter, the empty
      // check and the broadcast all see the same order.
      Collections.sort(this.filteredItems, new HostComparator(3, this));
      if(this.currentTab.equalsIgnoreCase("A_ONLINE")) {
         this.onlineAdapter.items = (ArrayList)this.filteredItems.clone();
         this.onlineAdapter.notifyDataSetChanged();
      } else if(this.currentTab.equalsIgnoreCase("A_GOOD")) {
         this.goodAdapter.items = (ArrayList)this.filteredItems.clone();
         this.goodAdapter.notifyDataSetChanged();
      } else if(this.currentTab.equalsIgnoreCase("A_TRADE")) {
         this.tradeAdapter.items = (ArrayList)this.filteredItems.clone();
         this.tradeAdapter.notifyDataSetChanged();
      }

      // The empty-state message shows only when no entry passed the filters.
      if(this.filteredItems.size() > 0) {
         this.emptyText.setVisibility(View.INVISIBLE);
      } else {
         this.emptyText.setVisibility(View.VISIBLE);
      }

      // Listeners receive the filtered, sorted list in the A_LIST extra. This is the same
      // filteredItems object, which is cleared on the next refreshList call.
      Intent intent = IntentFactory.create("A_SHOW2_RELOAD_DATA_OK", "STAT", "A_SHOW2_RELOAD_DATA_OK", "ERR", "");
      intent.putExtra("A_LIST", this.filteredItems);
      LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(intent);
   }

   /**
    * Recomputes this view's size, then places every child at absolute coordinates. It samples each
    * grid's scroll position before changing the column count and restores the positions
    * afterwards. It also sets layoutReady.
    */
   public final void layoutChildren() {
      // The view's own layout params change only when the size changed and params already exist.
      // Children are still re-laid-out on every call.
      if(this.updateLayoutSize()) {
         AbsoluteLayoutParams params = (AbsoluteLayoutParams)this.getLayoutParams();
         if(params != null) {
            params.x = 0;
            params.y = 0;
            params.width = this.viewWidth;
            params.height = this.viewHeight;
            this.setLayoutParams(params);
         }
      }

      this.layoutReady = Boolean.TRUE;
      // remember the first visible item of each grid
      int position = this.onlineGrid.pointToPosition(0, (int)(46.0F * APP.density));
      if(position != -1) {
         this.onlineScrollPos = this.onlineGrid.pointToPosition(0, (int)(46.0F * APP.density));
      }

      position = this.goodGrid.pointToPosition(0, (int)(46.0F * APP.density));
      if(position != -1) {
         this.goodScrollPos = this.goodGrid.pointToPosition(0, (int)(46.0F * APP.density));
      }

      position = this.tradeGrid.pointToPosition(0, (int)(46.0F * APP.density));
      if(position != -1) {
         this.tradeScrollPos = this.tradeGrid.pointToPosition(0, (int)(46.0F * APP.density));
      }

      int currentPos;
      if(this.currentTab.equalsIgnoreCase("A_ONLINE")) {
         currentPos = this.onlineScrollPos;
      } else if(this.currentTab.equalsIgnoreCase("A_GOOD")) {
         currentPos = this.goodScrollPos;
      } else if(this.currentTab.equalsIgnoreCase("A_TRADE")) {
         currentPos = this.tradeScrollPos;
      } else {
         currentPos = 0;
      }

      // At position 0 the top bar is pinned at y = 0. Otherwise it keeps its current y, so a bar
      // moved by scrolling stays where it was.
      if(currentPos == 0) {
         APP.setGroupLayout(this.topBar, 0, 0, this.viewWidth, (int)(45.0F * APP.density));
      } else {
         AbsoluteLayoutParams topParams = (AbsoluteLayoutParams)this.topBar.getLayoutParams();
         APP.setGroupLayout(this.topBar, 0, topParams.y, this.viewWidth, (int)(45.0F * APP.density));
      }

      APP.setGroupLayout(this.contentLayer, 0, 0, this.viewWidth, this.viewHeight);
      // The three right-hand buttons are 45dp squares placed from the right edge. Example at
      // density 3 with viewWidth 1080: sort at x 945, filter at x 810, list at x 675.
      int buttonSize = (int)(45.0F * APP.density);
      APP.setViewLayout(this.searchButton, 0, 0, buttonSize, buttonSize);
      float density = APP.density;
      int titleSize = (int)(45.0F * density);
      DrawableFactory.layoutInsetView(this.viewWidth, (int)(180.0F * density), this.app, this.titleView, titleSize, 0, titleSize);
      buttonSize = (int)(45.0F * APP.density);
      APP.setViewLayout(this.sortButton, this.viewWidth - buttonSize, 0, buttonSize, buttonSize);
      buttonSize = (int)(45.0F * APP.density);
      APP.setViewLayout(this.filterButton, this.viewWidth - buttonSize * 2, 0, buttonSize, buttonSize);
      buttonSize = (int)(45.0F * APP.density);
      APP.setViewLayout(this.listButton, this.viewWidth - buttonSize * 3, 0, buttonSize, buttonSize);
      float dividerDensity = APP.density;
      // The divider is a 1dp strip at y = 44dp, the bottom line of the 45dp bar.
      APP.setGroupLayout(this.divider, 0, (int)(44.0F * dividerDensity), this.viewWidth, (int)(dividerDensity * 1.0F));
      float emptyDensity = APP.density;
      APP.setViewLayout(this.emptyText, 0, (int)(100.0F * emptyDensity), this.viewWidth, (int)(emptyDensity * 45.0F));
      APP.setGroupLayout(this.onlineRefresh, 0, 0, this.viewWidth, this.viewHeight);
      APP.setGroupLayout(this.goodRefresh, 0, 0, this.viewWidth, this.viewHeight);
      APP.setGroupLayout(this.tradeRefresh, 0, 0, this.viewWidth, this.viewHeight);
      // Orientation value 2 gives four columns, other orientations give two, and list mode
      // (listMode 1) always gives one.
      if(this.language == 2) {
         if(this.listMode == 1) {
            this.columnCount = 1;
         } else {
            this.columnCount = 4;
         }
      } else if(this.listMode == 1) {
         this.columnCount = 1;
      } else {
         this.columnCount = 2;
      }

      // Integer division drops any remainder. Example: viewWidth 1081 with 2 columns gives 540 px
      // each, leaving 1 px unused.
      this.columnWidth = this.viewWidth / this.columnCount;
      this.onlineGrid.setColumnWidth(this.columnWidth);
      this.onlineGrid.setNumColumns(this.columnCount);
      // setSelection after setNumColumns restores the sampled first item, so changing the column
      // count does not reset the scroll.
      this.onlineGrid.setSelection(this.onlineScrollPos);
      this.goodGrid.setColumnWidth(this.columnWidth);
      this.goodGrid.setNumColumns(this.columnCount);
      this.goodGrid.setSelection(this.goodScrollPos);
      this.tradeGrid.setColumnWidth(this.columnWidth);
      this.tradeGrid.setNumColumns(this.columnCount);
      this.tradeGrid.setSelection(this.tradeScrollPos);
   }

   /**
    * Builds a 300 ms linear ValueAnimator from 0 to distance and attaches ScreenAnimatorListener
    * and ScrollAnimationListener to it. It is only started when animationPaused is not TRUE. A
    * distance of 0 still creates and runs the animator.
    */
   public final void animateHeight(int distance) {
      ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, distance});
      this.slideAnimator = animator;
      animator.addListener(new ScreenAnimatorListener(this));
      this.slideAnimator.addUpdateListener(new ScrollAnimationListener(this));
      this.slideAnimator.setDuration(300L);
      this.slideAnimator.setInterpolator(new LinearInterpolator());
      if(this.animationPaused != true) {
         this.slideAnimator.start();
      }

   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      this.unregisterReceivers();
   }
}
