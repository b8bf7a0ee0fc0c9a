/*
 * A full-screen panel for sending a gift with an optional message, built entirely in code from
 * absolute-positioned children. A top bar holds back, title and send buttons. Below it a content
 * layer holds recipient and balance labels, a message input, a gift grid fed by a MultiTypeAdapter
 * and a bottom send button. The constructor builds and styles every view but sizes none of them,
 * so layoutChildren must run afterwards to size the panel from screen metrics and AppState.config
 * and to place each child. close() hides the keyboard and slides the panel out only while
 * openState is nonzero.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.util.ArrayList;

import app.chat.MultiTypeAdapter;
import app.chat.ScrollListener;
import app.model.AppConfig;
import app.model.AppState;
import app.model.UserEntry;
import app.sdk.IntentFactory;
import app.ui.AbsoluteLayoutParams;
import app.chatui.DrawableFactory;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class GiftPanel extends AbsoluteLayout_V1 {
   public APP app = null;
   /**
    * Holds the last value of app.getScreenOrientation(); the value 2 swaps screen width and height
    * in recomputeSize and gives the grid five columns instead of three.
    */
   public int networkType = 0;
   /**
    * Panel size in pixels as last computed by recomputeSize; both stay zero until it first runs.
    */
   public int panelWidth = 0;
   public int panelHeight = 0;
   /**
    * Nonzero means open; close() acts only in that state and resets it to 0 first, so a second
    * call during the slide-out does nothing.
    */
   public int openState = 0;
   public UserEntry selectedGift = null;
   public String targetName = "";
   public String message = "";
   public final ArrayList gifts = new ArrayList();
   public AbsoluteLayout_V1 topBar = null;
   public AbsoluteLayout_V1 contentLayer = null;
   public Button backButton = null;
   public TextView titleView = null;
   public Button topSendButton = null;
   public AbsoluteLayout_V1 topDivider = null;
   public TextView sendToLabel;
   public TextView balanceLabel;
   public AbsoluteLayout_V1 inputBar;
   public TextView messageLabel;
   public EditText messageInput;
   public MultiTypeAdapter giftAdapter;
   public GridView giftGrid;
   public Button sendButton;
   public ProgressDialog progressDialog;
   public final ResetFormReceiver closeAction;
   public final ResetFormReceiver refreshAction;

   /**
    * Hides the soft keyboard from whichever view holds focus, then moves the panel horizontally
    * from its place to panelWidth pixels to the right over 300 ms; the SlideAnimationListener
    * built with action 1 receives the animation's events.
    */
   public final void close() {
      if (this.openState != 0) {
         this.openState = 0;
         View currentFocus = this.app.currentActivity.getCurrentFocus();
         if (currentFocus != null) {
            IntentFactory.hideKeyboard(currentFocus, (InputMethodManager)this.app.currentActivity.getSystemService("input_method"), 0);
         }
         Animation slideOut = new TranslateAnimation(0.0F, (float)this.panelWidth, 0.0F, 0.0F);
         slideOut.setAnimationListener(new SlideAnimationListener(this, 1));
         slideOut.setDuration(300L);
         this.startAnimation(slideOut);
      }
   }

   /**
    * Builds the view tree in order: listeners first, then the top bar and content layer as direct
    * children, then each widget added to one of them. No positions are set here, so the panel
    * starts invisible and relies on layoutChildren for geometry.
    */
   public GiftPanel(Context context) {
      super(context);
      // The three click listeners share this panel and differ only by action code; action 1 is
      // attached to both the panel and contentLayer, and action 2 to both send buttons, so each
      // pair reaches one handler.
      GiftClickListener hideKeyboardListener = new GiftClickListener(this, 0);
      GiftClickListener closeListener = new GiftClickListener(this, 1);
      GiftClickListener sendListener = new GiftClickListener(this, 2);
      ScrollListener scrollListener = new ScrollListener(this, 3);
      this.closeAction = new ResetFormReceiver(this, 0);
      this.refreshAction = new ResetFormReceiver(this, 1);
      this.app = APP.instance;

      this.setVisibility(View.INVISIBLE);
      this.setBackgroundColor(-1);
      this.setOnClickListener(closeListener);
      this.topBar = new AbsoluteLayout_V1(this.getContext());
      this.topBar.setBackgroundColor(-1);
      this.contentLayer = new AbsoluteLayout_V1(this.getContext());
      this.contentLayer.setBackgroundColor(0);
      this.contentLayer.setOnClickListener(closeListener);
      //添加Panel到根布局
      this.addView(this.topBar);
      this.addView(this.contentLayer);

      GradientDrawable transparentBackground;
      (transparentBackground = new GradientDrawable()).setColor(0);
      // wrap plus mutate gives this button its own drawable state, so the tint set below does not
      // spread to other users of the same resource.
      Drawable backIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.top_back)).mutate();
      int iconSize = (int)(24.0F * APP.density);
      // setCompoundDrawables draws with the drawable's current bounds, so they are set by hand: at
      // density 2.0 the icon is 48 by 48 pixels.
      backIcon.setBounds(0, 0, iconSize, iconSize);
      DrawableCompat.setTint(backIcon, -13421773);
      this.backButton = new Button(this.getContext());
      this.backButton.setBackground(transparentBackground);
      this.backButton.setCompoundDrawables(backIcon, (Drawable)null, (Drawable)null, (Drawable)null);
      // Left padding is 15.5 density units truncated to int, e.g. 31 pixels at density 2.0.
      this.backButton.setPadding((int)((float)31 * APP.density / 2.0F), 0, 0, 0);
      this.backButton.setOnClickListener(hideKeyboardListener);
      this.titleView = new TextView(this.getContext());
      TextView textView = this.titleView;

      // retryCount chooses the wording: case 1 gives one text and case 2 shares the default's
      // text; the same switch repeats for each label below, and for some labels all branches hold
      // identical text.
      switch(AppState.config.retryCount) {
      case 1:
         textView.setText("赠送礼物");
         break;
      case 2:
         textView.setText("贈送禮物");
         break;
      default:
         textView.setText("贈送禮物");
      }

      this.titleView.setTextSize(1, 15.0F);
      this.titleView.setTextColor(-13421773);
      this.titleView.setGravity(17);
      this.topSendButton = new Button(this.getContext());
      this.topSendButton.setBackground(transparentBackground);
      textView = this.topSendButton;

      switch(AppState.config.retryCount) {
      case 1:
         textView.setText("送出");
         break;
      case 2:
         textView.setText("送出");
         break;
      default:
         textView.setText("送出");
      }

      this.topSendButton.setTextSize(1, 15.0F);
      this.topSendButton.setTextColor(-13421773);
      this.topSendButton.setOnClickListener(sendListener);
      this.topDivider = new AbsoluteLayout_V1(this.getContext());
      this.topDivider.setBackgroundColor(-1710619);
      this.topBar.addView(this.backButton);
      this.topBar.addView(this.titleView);
      this.topBar.addView(this.topSendButton);
      this.topBar.addView(this.topDivider);
      this.sendToLabel = new TextView(this.getContext());
      textView = this.sendToLabel;

      switch(AppState.config.retryCount) {
      case 1:
         textView.setText("送礼给:");
         break;
      case 2:
         textView.setText("送禮給:");
         break;
      default:
         textView.setText("送禮給:");
      }

      this.sendToLabel.setTextSize(1, 15.0F);
      this.sendToLabel.setTextColor(-3132801);
      this.sendToLabel.setGravity(19);
      this.contentLayer.addView(this.sendToLabel);
      this.balanceLabel = new TextView(this.getContext());
      textView = this.balanceLabel;

      switch(AppState.config.retryCount) {
      case 1:
         textView.setText("目前点数0点");
         break;
      case 2:
         textView.setText("目前點數0點");
         break;
      default:
         textView.setText("目前點數0點");
      }

      this.balanceLabel.setTextSize(1, 15.0F);
      this.balanceLabel.setTextColor(-3132801);
      this.balanceLabel.setGravity(21);
      this.contentLayer.addView(this.balanceLabel);
      this.inputBar = new AbsoluteLayout_V1(this.getContext());
      this.inputBar.setBackgroundColor(-5261366);
      this.contentLayer.addView(this.inputBar);
      this.messageLabel = new TextView(this.getContext());
      textView = this.messageLabel;

      switch(AppState.config.retryCount) {
      case 1:
         textView.setText("留言:");
         break;
      case 2:
         textView.setText("留言:");
         break;
      default:
         textView.setText("留言:");
      }

      this.messageLabel.setTextSize(1, 15.0F);
      this.messageLabel.setTextColor(-16777216);
      this.inputBar.addView(this.messageLabel);
      this.messageInput = new EditText(this.getContext());
      // Density scaling truncates to whole pixels: 8 at density 1.0, 21 at density 2.625.
      int inputPadding = (int)(8.0F * APP.density);
      this.messageInput.setPadding(inputPadding, inputPadding, inputPadding, inputPadding);
      this.messageInput.setLineSpacing((float)((int)(2.0F * APP.density)), 1.0F);
      this.messageInput.setGravity(48);
      this.messageInput.setImeOptions(268435461);
      // Three fixed lines, with horizontal scrolling and single-line mode both off, let typed text
      // wrap inside the input.
      this.messageInput.setLines(3);
      this.messageInput.setHorizontallyScrolling(false);
      this.messageInput.setSingleLine(false);
      this.messageInput.setInputType(131073);
      this.messageInput.setBackgroundColor(-1);
      this.messageInput.setTextSize(1, 15.0F);
      this.messageInput.setTextColor(-16777216);
      textView = this.messageInput;

      switch(AppState.config.retryCount) {
      case 1:
         textView.setHint("您可在此留言给她");
         break;
      case 2:
         textView.setHint("您可在此留言給她");
         break;
      default:
         textView.setHint("您可在此留言給她");
      }

      this.messageInput.setHintTextColor(-4210753);
      this.inputBar.addView(this.messageInput);
      this.giftAdapter = new MultiTypeAdapter(this);
      this.giftGrid = new GridView(this.getContext());
      this.giftGrid.setBackgroundColor(-1);
      this.giftGrid.setAdapter(this.giftAdapter);
      this.giftGrid.setClipChildren(true);
      this.giftGrid.setScrollingCacheEnabled(true);
      this.giftGrid.setSmoothScrollbarEnabled(true);
      this.giftGrid.setVerticalScrollBarEnabled(true);
      this.giftGrid.setHorizontalScrollBarEnabled(false);
      this.giftGrid.setAlwaysDrawnWithCacheEnabled(true);
      this.giftGrid.setHorizontalSpacing((int)(1.0F * APP.density));
      this.giftGrid.setVerticalSpacing((int)(1.0F * APP.density));
      // Transparent background, selector and cache color hint let whatever is behind show through
      // the grid, and no highlight is drawn on a touched cell.
      this.giftGrid.setBackground(new ColorDrawable(0));
      this.giftGrid.setSelector(new ColorDrawable(0));
      this.giftGrid.setCacheColorHint(0);
      this.giftGrid.setOnScrollListener(scrollListener);
      this.contentLayer.addView(this.giftGrid);
      this.sendButton = new Button(this.getContext());
      Button button = this.sendButton;

      switch(AppState.config.retryCount) {
      case 1:
         button.setText("送出");
         break;
      case 2:
         button.setText("送出");
         break;
      default:
         button.setText("送出");
      }

      GradientDrawable normalBackground;
      (normalBackground = DrawableFactory.create(-13993243)).setCornerRadius(8.0F * APP.density);
      GradientDrawable pressedBackground = new GradientDrawable();
      pressedBackground.setColor(-16757113);
      pressedBackground.setCornerRadius(8.0F * APP.density);
      StateListDrawable sendBackground;
      (sendBackground = new StateListDrawable()).addState(new int[]{16842919}, pressedBackground);
      sendBackground.addState(new int[0], normalBackground);
      this.sendButton.setBackground(sendBackground);
      this.sendButton.setTextSize(1, 15.0F);
      this.sendButton.setPadding(0, 0, 0, 0);
      this.sendButton.setTextColor(-1);
      this.sendButton.setOnClickListener(sendListener);
      if(Build.VERSION.SDK_INT >= 21) {
         com.zego.ve.d_2.x(this.sendButton);
      }

      this.contentLayer.addView(this.sendButton);
      // The dialog is created and given its message here but is not shown by this class.
      this.progressDialog = new ProgressDialog(this.getContext());
      ProgressDialog dialog = this.progressDialog;

      switch(AppState.config.retryCount) {
      case 1:
         dialog.setMessage("加载中");
         break;
      case 2:
         dialog.setMessage("處理中");
         break;
      default:
         dialog.setMessage("處理中");
      }

   }

   /**
    * Derives the panel size from the screen and reports whether it changed. Example: screen 1080
    * by 1920, orientation not 2, gift and levelCap 0, pointsPerTurn 60, rank 0, frameRate 75:
    * width stays 1080, height becomes 1920 - 60 - 75 = 1785, and the first call returns true.
    */
   public final boolean recomputeSize() {
      int oldWidth = this.panelWidth;
      int oldHeight = this.panelHeight;
      this.networkType = this.app.getScreenOrientation();
      if(this.networkType == 2) {
         this.panelWidth = this.app.screenHeight;
         this.panelHeight = this.app.screenWidth;
      } else {
         this.panelWidth = this.app.screenWidth;
         this.panelHeight = this.app.screenHeight;
      }

      AppConfig config = AppState.config;
      this.panelWidth = this.panelWidth - config.gift - config.levelCap;
      this.panelHeight -= config.pointsPerTurn;
      // Subtracts the larger of rank and frameRate. When frameRate is larger but not positive,
      // nothing is subtracted. A rank at least as large as frameRate is subtracted even when it is
      // zero or negative.
      if(config.rank >= config.frameRate) {
         this.panelHeight -= config.rank;
      } else if(config.frameRate > 0) {
         this.panelHeight -= config.frameRate;
      }

      // A change in either dimension counts; layoutChildren uses this to skip rewriting its own
      // layout params.
      return oldWidth != this.panelWidth || oldHeight != this.panelHeight;
   }

   /**
    * Sizes the panel, then places each child with app.setViewLayout in pixels relative to its
    * parent; children of contentLayer are measured from its top, which sits 45 density units below
    * the panel top. Can be called again after the screen metrics change.
    */
   public final void layoutChildren() {
      if(this.recomputeSize()) {
         AbsoluteLayoutParams params;
         (params = (AbsoluteLayoutParams)this.getLayoutParams()).x = 0;
         params.y = 0;
         params.width = this.panelWidth;
         params.height = this.panelHeight;
         this.setLayoutParams(params);
      }

      this.networkType = this.app.getScreenOrientation();
      this.app.setViewLayout(this, 0, 0, this.panelWidth, this.panelHeight);
      this.app.setViewLayout(this.topBar, 0, 0, this.panelWidth, (int)(45.0F * APP.density));
      // contentLayer fills everything below the 45-unit top bar, so its height is panelHeight
      // minus that bar.
      this.app.setViewLayout(this.contentLayer, 0, (int)(45.0F * APP.density), this.panelWidth, this.panelHeight - (int)(45.0F * APP.density));
      this.app.setViewLayout(this.backButton, 0, 0, (int)(45.0F * APP.density), (int)(45.0F * APP.density));
      DrawableFactory.layoutInsetView(this.panelWidth, (int)(90.0F * APP.density), this.app, this.titleView, (int)(45.0F * APP.density), 0, (int)(45.0F * APP.density));
      this.app.setViewLayout(this.topSendButton, this.panelWidth - (int)(55.0F * APP.density), 0, (int)(55.0F * APP.density), (int)(45.0F * APP.density));
      // The divider is the last 1-unit row of the 45-unit top bar, at y 44.
      this.app.setViewLayout(this.topDivider, 0, (int)(44.0F * APP.density), this.panelWidth, (int)(1.0F * APP.density));
      // The recipient and balance labels split the first 35 units of contentLayer into halves,
      // each with a 15-unit margin on its outer side.
      this.app.setViewLayout(this.sendToLabel, (int)(15.0F * APP.density), 0, this.panelWidth / 2 - (int)(15.0F * APP.density), (int)(35.0F * APP.density));
      this.app.setViewLayout(this.balanceLabel, this.panelWidth / 2, 0, this.panelWidth / 2 - (int)(15.0F * APP.density), (int)(35.0F * APP.density));
      // The input bar spans 35 to 135 units, which is why the gift grid starts at 135.
      this.app.setViewLayout(this.inputBar, 0, (int)(35.0F * APP.density), this.panelWidth, (int)(100.0F * APP.density));
      this.app.setViewLayout(this.messageLabel, (int)(15.0F * APP.density), (int)(15.0F * APP.density), (int)(35.0F * APP.density), (int)(25.0F * APP.density));
      DrawableFactory.layoutInsetView(this.panelWidth, (int)(70.0F * APP.density), this.app, this.messageInput, (int)(55.0F * APP.density), (int)(15.0F * APP.density), (int)(70.0F * APP.density));
      // When verified, the bottom send button is hidden and the grid runs to the bottom of
      // contentLayer: it starts at 135, is panelHeight - 180 tall, and ends at panelHeight - 45,
      // the layer's own height.
      if(AppState.config.verified) {
         this.sendButton.setVisibility(View.INVISIBLE);
         this.app.setViewLayout(this.giftGrid, 0, (int)(135.0F * APP.density), this.panelWidth, this.panelHeight - (int)(180.0F * APP.density));
      } else {
         this.sendButton.setVisibility(View.VISIBLE);
         // Otherwise the grid is 55 units shorter and ends at panelHeight - 100. The send button
         // then starts at panelHeight - 95 and is 45 tall, so it ends 5 units above the layer's
         // bottom.
         this.app.setViewLayout(this.giftGrid, 0, (int)(135.0F * APP.density), this.panelWidth, this.panelHeight - (int)(235.0F * APP.density));
      }

      this.app.setViewLayout(this.sendButton, (int)(15.0F * APP.density), this.panelHeight - (int)(95.0F * APP.density), this.panelWidth - (int)(30.0F * APP.density), (int)(45.0F * APP.density));
      int columns;
      if(this.networkType == 2) {
         columns = 5;
      } else {
         columns = 3;
      }

      // Reserves columns + 1 pixels before dividing; the integer division already truncates before
      // Math.floor sees it. Example: width 1080 with 3 columns gives (1080 - 4) / 3 = 358.
      int columnWidth = (int)Math.floor((this.panelWidth - columns - 1) / columns);
      this.giftGrid.setColumnWidth(columnWidth);
      this.giftGrid.setNumColumns(columns);
   }
}
