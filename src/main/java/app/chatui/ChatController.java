/*
 * Builds and refreshes a translucent control overlay for one video slot: minimize, maximize and
 * close buttons in the top-right corner, a top bar with a status label and timer, a bottom bar
 * with balance and usage, and, when the channel tag is "LA", a title bar and info bar in their
 * place. The constructor creates every child view and registers two local broadcast receivers.
 * layoutViews stores the frame and then calls updateStatus, updateInfoBars and updateVideoButton,
 * which read the shared seat's stickHelper fields and the static AppState to pick text, color,
 * size and visibility. requestOneToMany and requestOneToOne run the same chain of checks before
 * showing a confirmation dialog, with showLoading and hideLoading bracketing the wait. seat must
 * be non-null before layoutViews or either request method runs, because they dereference it
 * without a check.
 */
package app.chatui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.text.DecimalFormat;
import java.util.Timer;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.AppState;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import websocket.DelayedTask;

public final class ChatController extends AbsoluteLayout_V1
{	
	//建構屬性
	public APP app = null;
	/**
	 * Set from app.getScreenOrientation() in layoutViews; the value 2 makes the bars size against
	 * app.screenWidth, and any other value sizes them against this view's width.
	 */
	public int orientation = 0;
	/**
	 * These stay -1 until layoutViews stores the frame; width is read again by updateStatus,
	 * updateTimer and updateInfoBars when orientation is not 2.
	 */
	public int left = -1;
	public int top = -1;
	public int width = -1;
	public int height = -1;
	
	/**
	 * Found in the inflated layout by R.id.MASK; layoutViews gives it the same frame as this view.
	 */
	public AbsoluteLayout_V1 maskView = null;
	/**
	 * The three window buttons sit right-aligned in a row of 40dp squares laid out by layoutViews;
	 * only maxButton changes icon later.
	 */
	public Button minButton = null;
	public Button maxButton = null;
	public Button closeButton = null;
	
	//顯示
	
	public boolean initialized = false;
	
	/**
	 * topBar holds statusText and timerText, and bottomBar holds balanceText and usageText;
	 * updateStatus and updateTimer size them and show or hide them per state.
	 */
	public AbsoluteLayout_V1 topBar = null;
	public AbsoluteLayout_V1 bottomBar = null;
	public TextView statusText = null;
	public Button oneToManyButton = null;
	public Button oneToOneButton = null;
	public ProgressBar loadingBar = null;
	public TextView timerText = null;
	public TextView balanceText = null;
	public TextView usageText = null;
	
	/**
	 * titleBar and infoBar are shown only when AppState.config.channelTag is "LA"; updateInfoBars
	 * hides them for every other tag.
	 */
	public AbsoluteLayout_V1 titleBar = null;
	public AbsoluteLayout_V1 infoBar = null;
	public TextView titleText = null;
	public TextView performanceText = null;
	public TextView giftText = null;
	
	public Timer timer = null;
	/**
	 * Read here only by updateTimer, which renders it as hours:minutes:seconds.
	 */
	public long elapsedSeconds = 0;
	
	/**
	 * Passed to app.pageManager.getSlot by updateVideoButton to refresh seat; stays -1 until the
	 * caller sets it.
	 */
	public int seatIndex = -1;
	/**
	 * Slot whose mode, selectedIndex and stickHelper fields drive every layout and request
	 * decision; most methods use it without a null check.
	 */
	public ChatStickView seat = null;
	
	/**
	 * Builds every child view, wires touch listeners and registers the broadcast receivers;
	 * layoutViews must run afterwards before anything has a size or position.
	 */
	public ChatController(Context context)
	{
		// The superclass constructor has to run first, because addView and findViewById below need
		// the initialized layout.
		super(context);
		
		//廣播接收器
		ChatReceiver titleReceiver = new ChatReceiver(this,0);
		// Receiver code 0 is registered for the title action and code 1 for the FCS status action,
		// further down.
		ChatReceiver fcsReceiver = new ChatReceiver(this,1);
		
		// APP.instance supplies the dialogs, toasts, screen width and page manager used
		// throughout.
		app = APP.instance;
		
		//設定元件樣式
		inflate(getContext(),R.layout.u_play_top_menu,this);
		// Fully transparent, so only the bars and buttons cover the video beneath.
		setBackgroundColor(0x00000000);
		
		//顯示
		
		if(minButton == null)
		{
			// Fields start as null and false when the object is built, so each guarded block here
			// runs during construction.
			minButton = new Button(getContext());
			addIconButton(this,minButton,R.drawable.v_video_min);
			// ChatTouchListener2 receives an action code per view: 0 for minimize, 3 for maximize,
			// 1 for close, and 2 for the top bar and both request buttons.
			minButton.setOnTouchListener(new ChatTouchListener2(this,0,0));
			
			maxButton = new Button(getContext());
			addIconButton(this,maxButton,R.drawable.v_video_portrait_max);
			maxButton.setOnTouchListener(new ChatTouchListener2(this,3,0));
			
			closeButton = new Button(getContext());
			addIconButton(this,closeButton,R.drawable.v_s_close);
			closeButton.setOnTouchListener(new ChatTouchListener2(this,1,0));
			// The close button starts invisible, and nothing in this class shows it again.
			closeButton.setVisibility(View.INVISIBLE);
		}
		
		if(initialized == false)
		{
			topBar = new AbsoluteLayout_V1(getContext());
			topBar.setTag("0");
			// 0x80000000 is black at half opacity, the same backing used by bottomBar.
			topBar.setBackgroundColor(0x80000000);
			topBar.setVisibility(View.VISIBLE);
			addView(topBar);
			topBar.setOnTouchListener(new ChatTouchListener2(this,2,0));
			
			bottomBar = new AbsoluteLayout_V1(getContext());
			bottomBar.setBackgroundColor(0x80000000);
			bottomBar.setVisibility(View.VISIBLE);
			addView(bottomBar);
			
			statusText = new TextView(getContext());
			statusText.setPadding(0,0,0,0);
			statusText.setBackgroundColor(0x00000000);
			statusText.setTag("0");
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
			statusText.setGravity(Gravity.CENTER);
			statusText.setTextColor(0xffffffff);
			statusText.setEllipsize(TruncateAt.END);
			topBar.addView(statusText);
			
			// retryCount 1 selects simplified-Chinese text; 2 and any other value select the same
			// traditional-Chinese text. Every language switch in this class follows this rule.
			if(AppState.config.retryCount == 1)
			{
				statusText.setText("停止一对多/停止一对一");
			}
			else if(AppState.config.retryCount == 2)
			{
				statusText.setText("停止一對多/停止一對一");
			}
			else
			{
				statusText.setText("停止一對多/停止一對一");
			}
			
			// A single GradientDrawable instance with 5dp corners and a density-wide white stroke
			// backs both request buttons, so a change to its state shows on both.
			GradientDrawable shape = DrawableFactory.create(0x66000000);
			shape.setCornerRadius(5 * APP.density);
			shape.setStroke((int)APP.density,0xffffffff); 
			
			oneToManyButton = new Button(getContext());
			oneToManyButton.setTag("2");
			oneToManyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
			oneToManyButton.setGravity(Gravity.CENTER);
			oneToManyButton.setTextColor(0xffffffff);
			oneToManyButton.setPadding(0,0,0,0);		
			oneToManyButton.setBackground(shape);
			addView(oneToManyButton);
			if(AppState.config.retryCount == 1)
			{
				// For example, with retryCount 3 the else branch runs and the button reads
				// "啟動一對多".
				oneToManyButton.setText("启动一对多");
			}
			else if(AppState.config.retryCount == 2)
			{
				oneToManyButton.setText("啟動一對多");
			}
			else
			{
				oneToManyButton.setText("啟動一對多");
			}
			oneToManyButton.setOnTouchListener(new ChatTouchListener2(this,2,0));
			
			oneToOneButton = new Button(getContext());
			oneToOneButton.setTag("3");
			oneToOneButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
			oneToOneButton.setGravity(Gravity.CENTER);
			oneToOneButton.setTextColor(0xffffffff);
			oneToOneButton.setPadding(0,0,0,0);			
			oneToOneButton.setBackground(shape);
			addView(oneToOneButton);
			if(AppState.config.retryCount == 1)
			{
				oneToOneButton.setText("启动一对一");
			}
			else if(AppState.config.retryCount == 2)
			{
				oneToOneButton.setText("啟動一對一");
			}
			else
			{
				oneToOneButton.setText("啟動一對一");
			}
			oneToOneButton.setOnTouchListener(new ChatTouchListener2(this,2,0));

			// The timer lives in topBar; updateTimer places it at 20dp down, below the 25dp-high
			// status label shown during a session.
			timerText = new TextView(getContext());
			timerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
			timerText.setTextColor(0xffffffff);
			timerText.setGravity(Gravity.CENTER);
			timerText.setEllipsize(TruncateAt.END);
			topBar.addView(timerText);
			
			balanceText = new TextView(getContext());
			balanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
			balanceText.setTextColor(0xffffffff);
			// Balance and usage are left-aligned, while the status and timer labels are centered.
			balanceText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			balanceText.setEllipsize(TruncateAt.END);
			bottomBar.addView(balanceText);
			
			usageText = new TextView(getContext());
			usageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
			usageText.setTextColor(0xffffffff);
			usageText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			usageText.setEllipsize(TruncateAt.END);
			bottomBar.addView(usageText);
			
			titleBar = new AbsoluteLayout_V1(getContext());
			// The orange backing is a default; updateInfoBars replaces it with red, pink or blue
			// depending on the session state.
			titleBar.setBackgroundColor(0xffff9900);
			addView(titleBar);
			
			titleText = new TextView(getContext());
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
			titleText.setTextColor(0xffffffff);
			titleText.setGravity(Gravity.CENTER);
			titleText.setEllipsize(TruncateAt.END);
			titleBar.addView(titleText);
			
			infoBar = new AbsoluteLayout_V1(getContext());
			infoBar.setBackgroundColor(0xff000000);
			addView(infoBar);
			
			performanceText = new TextView(getContext());
			performanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
			performanceText.setTextColor(0xffffffff);
			performanceText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			performanceText.setEllipsize(TruncateAt.END);
			infoBar.addView(performanceText);
			
			giftText = new TextView(getContext());
			giftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
			giftText.setTextColor(0xffffffff);
			giftText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			giftText.setEllipsize(TruncateAt.END);
			infoBar.addView(giftText);

		}	
		
		if(loadingBar == null)
		{
			// An indeterminate spinner in the inverse style; the grey SRC_IN tint is applied only
			// on API 21 and above.
			loadingBar = new ProgressBar(getContext(),null,android.R.attr.progressBarStyleInverse);
			loadingBar.setIndeterminate(true);
			if(Build.VERSION.SDK_INT >= 21)
			{
				loadingBar.getIndeterminateDrawable().setColorFilter(0xffaaaaaa,PorterDuff.Mode.SRC_IN);
			}
			addView(loadingBar);
			// Hidden until showLoading; hideLoading and the idle branch of updateStatus hide it
			// again.
			loadingBar.setVisibility(View.INVISIBLE);
		}
		
		//指定元件
		maskView = (AbsoluteLayout_V1)findViewById(R.id.MASK);
		
		//註冊廣播接收器
		if(initialized == false)
		{
			// Registration sits inside the initialized guard, and the action strings must match
			// the senders' exactly for either receiver to fire.
			IntentFilter fcsFilter = new IntentFilter("SET_FCS_STAT");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(fcsReceiver,fcsFilter);
			
			IntentFilter  titleFilter= new IntentFilter("SET_U_PLAY_TOP_MENU_TITLE_ACTION");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(titleReceiver,titleFilter);			
		}
		
		// Set only after every block above has run once.
		initialized = true;
	}
	
	/**
	 * Moves a button into group and gives it a 24dp left icon through setButtonIcon.
	 */
	public final void addIconButton(AbsoluteLayout_V1 group,Button button,int resid)
	{
		//添加按鈕
		if((button.getParent() != null) && (button.getParent() instanceof ViewGroup))
		{
			((ViewGroup)button.getParent()).removeView(button);
		}
		
		// The old parent was detached just above because Android throws IllegalStateException when
		// a view that still has a parent is added.
		group.addView(button);
		
		//設定圖標
		setButtonIcon(button,resid);
	}
	
	//動作
	
	public final void requestOneToMany()
	{
		//檢查主持人的狀況
		if((seat.stickHelper.viewCount == 3) && (seat.stickHelper.userViewCount != 3))
		{
			// The request is refused when the host-side viewCount is 3 but this user's
			// userViewCount is not, meaning the host is busy one-to-one. The spinner has not been
			// shown yet, so nothing has to be hidden before returning.
			int retryCount = AppState.config.retryCount;
			
			if(retryCount == 1)
			{
				app.runOnMainThread(0,"主持人一对一忙线中不可启动一对多");
			}
			else if(retryCount == 2)
			{
				app.runOnMainThread(0,"主持人一對一忙線中不可啟動一對多");
			}
			else
			{
				app.runOnMainThread(0,"主持人一對一忙線中不可啟動一對多");
			}
			
			return;
		}
		
		//顯示讀取框
		AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)oneToManyButton.getLayoutParams();
		
		// The 40dp spinner is centered on oneToManyButton's layout params. With density 2 and a
		// 120x64 frame at x 10, the size is 80, top is (64-80)/2+10 = 2 and left is (120-80)/2+10
		// = 30; both offsets add layoutParams.x.
		float loadingSize = 40 * APP.density;
		int loadingTop = (int)((layoutParams.height - loadingSize) / 2.0f + layoutParams.x);
		int loadingLeft = (int)((layoutParams.width - loadingSize) / 2.0f + layoutParams.x);
		
		APP.setViewLayout(loadingBar,loadingLeft,loadingTop,(int)loadingSize,(int)loadingSize);
		
		// showLoading hides the buttons and posts a five-second task, so each early return below
		// calls hideLoading to restore the normal layout.
		showLoading();
		
		//檢查網路
		if(AppState.ready == false)
		{
			// AppState.ready false means offline; the toast goes through app.runOnMainThread with
			// code 0, like the other refusals.
			if(AppState.config.retryCount == 1)
			{
				app.runOnMainThread(0,"网络掉线");
			}	
			else
			{
				app.runOnMainThread(0,"網路斷線");
			}
			
			hideLoading();
			
			return;
		}
		
		//檢查
		if((seat.stickHelper.isConnected() == true) && (seat.stickHelper.payTwo != 0))
		{
			//檢查會員
			if(app.showMemberDialog((AppState.config.retryCount == 1 ? "请先登录即可和主持人一对一视讯/一对多视讯" : "請先登入會員帳號才能和主持人一對一視訊/一對多視訊")) == false)
			{
				// showMemberDialog returning false stops the flow here, and it is given the
				// membership prompt text.
				hideLoading();
				
				return;
			}
			
			//檢查餘額
			
			if(AppState.emptyRecord.latitude >= (0.1 * seat.stickHelper.payTwo))
			{
			}
			else
			{
				// Reached when the balance in AppState.emptyRecord.latitude is below a tenth of
				// payTwo; for example, payTwo 300 requires at least 30. The dialog cannot be
				// cancelled, and its buttons pass codes 3 (top up) and 4 (cancel) to
				// ChatDialogListener.
				AlertDialog.Builder builder = new AlertDialog.Builder(app.currentActivity);  
				
				builder.setCancelable(false);
				builder.setTitle("系統提醒");  
				builder.setMessage((AppState.config.retryCount == 1 ? "您的点数不足无法和主持人一对多视讯" : "您的點數不足無法和主持人一對多視訊"));
				builder.setPositiveButton((AppState.config.retryCount == 1 ? "充值点数" : "儲值點數"),new ChatDialogListener(this,3));
				builder.setNegativeButton((AppState.config.retryCount == 1 ? "取消" : "取消"),new ChatDialogListener(this,4));
				builder.show();
				
				hideLoading();
				
				return;
			}
			
			//文字計算
			
			String tipTitle = (AppState.config.retryCount == 1 ? "消费确认" : "消費確認");
			
			// The message states the per-minute price; for example, payTwo 300 gives "一對多視訊每分鐘 300
			// 點" unless retryCount is 1.
			String tipTXT = "";
			
			if(AppState.config.retryCount == 1)
			{
				tipTXT = "一对多视讯每分钟 " + seat.stickHelper.payTwo + " 点";
			}
			else
			{
				tipTXT = "一對多視訊每分鐘 " + seat.stickHelper.payTwo + " 點";
			}
			
			String okTXT = (AppState.config.retryCount == 1 ? "启动一对多" : "啟動一對多");
			
			//文字顯示
			AlertDialog.Builder builder  = new AlertDialog.Builder(app.currentActivity);  
			
			// Cannot be cancelled, so the user must choose confirm (code 5) or cancel (code 6);
			// the spinner stays visible on this path.
			builder.setCancelable(false); 
			
			builder.setTitle(tipTitle);//設置對話框的標題  
			builder.setMessage(tipTXT);//設置對話框的內容  
			builder.setPositiveButton(okTXT,new ChatDialogListener(this,5));
			builder.setNegativeButton("取消",new ChatDialogListener(this,6));
			builder.show();
		}
		else
		{
			//未連線
			String message = (AppState.config.retryCount == 1 ? "系统未连线" : "系統未連線");
			
			// Reached when stickHelper is not connected or payTwo is 0.
			app.runOnMainThread(0,message);
			
			hideLoading();
		}
	}
	
	public final void requestOneToOne()
	{
		//檢查主持人的狀況
		if((seat.stickHelper.viewCount == 3) && (seat.stickHelper.userViewCount != 3))
		{
			// Runs the same chain as requestOneToMany but checks payThree, and passes dialog codes
			// 7 and 0 for low balance and 1 and 2 for the confirmation.
			int retryCount = AppState.config.retryCount;
			
			if(retryCount == 1)
			{
				app.runOnMainThread(0,"主持人一对一忙线中不可启动一对一");
			}
			else if(retryCount == 2)
			{
				app.runOnMainThread(0,"主持人一對一忙線中不可啟動一對一");
			}
			else
			{
				app.runOnMainThread(0,"主持人一對一忙線中不可啟動一對一");
			}
			
			return;
		}
		
		//顯示讀取框
		AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)oneToManyButton.getLayoutParams();
		
		// The spinner is centered on oneToManyButton's layout params here as well, with the same
		// arithmetic as in requestOneToMany.
		float loadingSize = 40 * APP.density;
		int loadingTop = (int)((layoutParams.height - loadingSize) / 2.0f + layoutParams.x);
		int loadingLeft = (int)((layoutParams.width - loadingSize) / 2.0f + layoutParams.x);
		
		APP.setViewLayout(loadingBar,loadingLeft,loadingTop,(int)loadingSize,(int)loadingSize);
		
		showLoading();
		
		//檢查網路
		if(AppState.ready == false)
		{
			// Unlike requestOneToMany, retryCount is tested only for 1 here, because the offline
			// message has just two variants.
			String message = (AppState.config.retryCount == 1 ? "网络掉线" : "網路斷線");
			
			app.runOnMainThread(0,message);
			
			hideLoading();
			
			return;
		}
		
		//檢查
		if((seat.stickHelper.isConnected() == true) && (seat.stickHelper.payThree != 0))
		{
			//檢查會員
			if(app.showMemberDialog((AppState.config.retryCount == 1 ? "请先登录即可和主持人一对一视讯/一对多视讯" : "請先登入會員帳號才能和主持人一對一視訊/一對多視訊")) == false)
			{
				hideLoading();
				
				return;
			}
			
			//檢查餘額
			
			if(AppState.emptyRecord.latitude >= (0.1 * seat.stickHelper.payThree))
			{
			}
			else
			{
				// The low-balance threshold is a tenth of payThree; for example, payThree 500
				// requires at least 50.
				AlertDialog.Builder builder = new AlertDialog.Builder(app.currentActivity);  
				
				builder.setCancelable(false);
				builder.setTitle("系統提醒");  
				builder.setMessage((AppState.config.retryCount == 1 ? "您的点数不足无法和主持人一对一视讯" : "您的點數不足無法和主持人一對一視訊"));
				builder.setPositiveButton((AppState.config.retryCount == 1 ? "充值点数" : "儲值點數"),new ChatDialogListener(this,7));
				builder.setNegativeButton((AppState.config.retryCount == 1 ? "取消" : "取消"),new ChatDialogListener(this,0));
				builder.show();
				
				hideLoading();
				
				return;
			}
			
			//文字計算
			
			String tipTitle = (AppState.config.retryCount == 1 ? "消费确认" : "消費確認");
			
			String tipTXT = "";
			
			if(AppState.config.retryCount == 1)
			{
				tipTXT = "一对一视讯每分钟 " + seat.stickHelper.payThree + " 点";
			}
			else
			{
				tipTXT = "一對一視訊每分鐘 " + seat.stickHelper.payThree + " 點";
			}
			
			String okTXT = (AppState.config.retryCount == 1 ? "启动一对一" : "啟動一對一");
			
			//文字顯示
			AlertDialog.Builder builder = new AlertDialog.Builder(app.currentActivity);  
			
			builder.setCancelable(false);
			
			builder.setTitle(tipTitle);//設置對話框的標題  
			builder.setMessage(tipTXT);//設置對話框的內容  
			// Confirm passes code 1 and cancel passes code 2; the spinner stays visible after the
			// dialog opens.
			builder.setPositiveButton(okTXT,new ChatDialogListener(this,1));
			builder.setNegativeButton("取消",new ChatDialogListener(this,2));
			builder.show();
		}
		else
		{
			//未連線
			String message = (AppState.config.retryCount == 1 ? "系统未连线" : "系統未連線");
			
			// Reached when stickHelper is not connected or payThree is 0.
			app.runOnMainThread(0,message);
			
			hideLoading();
		}
	}
	
	/**
	 * Swaps the status label and both request buttons for the spinner, then posts DelayedTask(2,
	 * this) to run after 5000 ms. new Handler() binds to the calling thread's Looper, so this must
	 * run on a Looper thread. Every call posts another task, and nothing here cancels one posted
	 * earlier.
	 */
	public final void showLoading()
	{
		//按鈕隱藏
		statusText.setVisibility(View.INVISIBLE);
		oneToManyButton.setVisibility(View.INVISIBLE);
		oneToOneButton.setVisibility(View.INVISIBLE);
		
		//讀取顯示
		loadingBar.setVisibility(View.VISIBLE);
		
		//安排取消
		new Handler().postDelayed(new DelayedTask(2,this),1000 * 5);
	}
	
	/**
	 * Hides the spinner and then lets updateStatus and updateInfoBars decide which labels and
	 * buttons come back, so it depends on seat being set.
	 */
	public final void hideLoading()
	{
		loadingBar.setVisibility(View.INVISIBLE);
		
		updateStatus();
		
		updateInfoBars();
	}
	
	//顯示
	
	public final void layoutViews(int left,int top,int width,int height)
	{
		//設置方向
		orientation = app.getScreenOrientation();
		
		//設定座標
		this.left = left;
		// The stored width drives the non-landscape layout in updateStatus, updateTimer and
		// updateInfoBars, so it must be assigned before they run below.
		this.top = top;
		this.width = width;
		this.height = height;
		
		APP.setGroupLayout(this,this.left,this.top,this.width,this.height);
		
		APP.setGroupLayout(maskView,this.left,this.top,this.width,this.height);
		
		// Decides whether maxButton shows and stays false when sayMode is 250 or more. In mode 2,
		// APP4 and PC2 give false; in mode 1, APP3 and PC2 give false; every other mode or
		// chatMode gives true. For example, sayMode 100, mode 1 and chatMode "app3" give false,
		// because the match ignores case. chatMode must be non-null.
		boolean soundButtonVisible = false;
		
		if(seat.stickHelper.sayMode < 250)
		{
			if(seat.mode == 2)
			{
				if(seat.stickHelper.chatMode.equalsIgnoreCase("APP3"))
				{
					soundButtonVisible = true;
				}
				else if(seat.stickHelper.chatMode.equalsIgnoreCase("APP4"))
				{
					soundButtonVisible = false;
				}
				else if(seat.stickHelper.chatMode.equalsIgnoreCase("PC"))
				{
					soundButtonVisible = true;
				}
				else if(seat.stickHelper.chatMode.equalsIgnoreCase("PC2"))
				{
					soundButtonVisible = false;
				}
				else if(seat.stickHelper.chatMode.equalsIgnoreCase("PC4"))
				{
					soundButtonVisible = true;
				}
				else if(seat.stickHelper.chatMode.equalsIgnoreCase("PC9"))
				{
					soundButtonVisible = true;
				}
				else
				{
					soundButtonVisible = true;
				}
			}
			else if(seat.mode == 1)
			{
				if(seat.stickHelper.chatMode.equalsIgnoreCase("APP3"))
				{
					soundButtonVisible = false;
				}
				else if(seat.stickHelper.chatMode.equalsIgnoreCase("APP4"))
				{
					soundButtonVisible = true;
				}
				else if(seat.stickHelper.chatMode.equalsIgnoreCase("PC"))
				{
					soundButtonVisible = true;
				}
				else if(seat.stickHelper.chatMode.equalsIgnoreCase("PC2"))
				{
					soundButtonVisible = false;
				}
				else if(seat.stickHelper.chatMode.equalsIgnoreCase("PC4"))
				{
					soundButtonVisible = true;
				}
				else if(seat.stickHelper.chatMode.equalsIgnoreCase("PC9"))
				{
					soundButtonVisible = true;
				}
				else
				{
					soundButtonVisible = true;
				}
			}
			else
			{
				soundButtonVisible = true;
			}
		}
		
		//狀態
		updateStatus();
		
		// Then the buttons are placed right-aligned: with width 1080 and density 3 (120px
		// squares), maxButton is at x 720, minButton at 840 and closeButton at 960, each at y 0.
		updateInfoBars();
		
		//最大
		APP.setViewLayout(maxButton,this.width - (int)(40 * APP.density) * 3,0,(int)(40 * APP.density),(int)(40 * APP.density));
		
		//最小
		APP.setViewLayout(minButton,this.width - (int)(40 * APP.density) * 2,0,(int)(40 * APP.density),(int)(40 * APP.density));
		
		//關閉
		APP.setViewLayout(closeButton,this.width - (int)(40 * APP.density) * 1,0,(int)(40 * APP.density),(int)(40 * APP.density));
		
		//設定顯示狀況
		if(AppState.config.channelTag.equalsIgnoreCase("LA"))
		{
			// For "LA", maxButton is hidden and updateVideoButton is skipped, so seat is not
			// refreshed from seatIndex on that path.
			maxButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			if(soundButtonVisible == true)
			{
				maxButton.setVisibility(View.VISIBLE);
			}
			else
			{
				maxButton.setVisibility(View.INVISIBLE);
			}
			
			// Runs after the visibility set just above and can override it. It also replaces seat
			// with the slot at seatIndex, which leaves seat null if the lookup returns null.
			updateVideoButton();
		}
	}
	
	/**
	 * Shown only for channel tag "LA"; every other tag hides the title and info views. The title
	 * follows viewCount: 3 is one-to-one in red, 2 is one-to-many in pink, and otherwise a blue
	 * zone name chosen by payOne. payOne 0 is free chat, 2 and 5 are the one-to-one zone, 3 is
	 * free video, 4 is the one-to-many zone, and any other value reads "無人付費" (no one paying).
	 */
	public final void updateInfoBars()
	{
		int viewCount = seat.stickHelper.viewCount;
		
		if(AppState.config.channelTag.equalsIgnoreCase("LA"))
		{
			titleText.setVisibility(View.VISIBLE);
			performanceText.setVisibility(View.VISIBLE);
			giftText.setVisibility(View.VISIBLE);
			infoBar.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.VISIBLE);
			
			if(seat.stickHelper.viewCount == 3)
			{
				if(AppState.config.retryCount == 1)
				{
					titleText.setText("一对一中"); 
				}
				else if(AppState.config.retryCount == 2)
				{
					titleText.setText("一對一中"); 
				}
				else
				{
					titleText.setText("一對一中"); 
				}
				
				titleBar.setBackgroundColor(0xccff0000);
			}
			else if(viewCount == 2)
			{
				if(AppState.config.retryCount == 1)
				{
					titleText.setText("一对多中"); 
				}
				else if(AppState.config.retryCount == 2)
				{
					titleText.setText("一對多中"); 
				}
				else
				{
					titleText.setText("一對多中"); 
				}
				
				titleBar.setBackgroundColor(0xccff0077);
			}
			else
			{
				if(seat.stickHelper.payOne == 0)
				{
					if(AppState.config.retryCount == 1)
					{
						titleText.setText("免费聊天区");
					}				
					else if(AppState.config.retryCount == 2)
					{
						titleText.setText("免費聊天區");
					}
					else
					{
						titleText.setText("免費聊天區");
					}
				}
				else if(seat.stickHelper.payOne == 2)
				{
					if(AppState.config.retryCount == 1)
					{
						titleText.setText("一对一视讯区");
					}
					else if(AppState.config.retryCount == 2)
					{
						titleText.setText("一對一視訊區");
					}
					else
					{
						titleText.setText("一對一視訊區");
					}
				}
				else if(seat.stickHelper.payOne == 3)
				{
					if(AppState.config.retryCount == 1)
					{
						titleText.setText("免费视讯区");
					}
					else if(AppState.config.retryCount == 2)
					{
						titleText.setText("免費視訊區");
					}
					else
					{
						titleText.setText("免費視訊區");
					}
				}
				else if(seat.stickHelper.payOne == 4)
				{
					if(AppState.config.retryCount == 1)
					{
						titleText.setText("一对多视讯区");
					}
					else if(AppState.config.retryCount == 2)
					{
						titleText.setText("一對多視訊區");
					}
					else
					{
						titleText.setText("一對多視訊區");
					}
				}
				else if(seat.stickHelper.payOne == 5)
				{
					if(AppState.config.retryCount == 1)
					{
						titleText.setText("一对一视讯区");
					}
					else if(AppState.config.retryCount == 2)
					{
						titleText.setText("一對一視訊區");
					}
					else
					{
						titleText.setText("一對一視訊區");
					}	
				}
				else
				{
					if(AppState.config.retryCount == 1)
					{
						titleText.setText("无人付费");
					}
					else if(AppState.config.retryCount == 2)
					{
						titleText.setText("無人付費");
					}
					else
					{
						titleText.setText("無人付費");
					}	
				}
				
				titleBar.setBackgroundColor(0xcc0066cc);
			}
			
			// The pattern "#,###" groups thousands and drops the fraction with DecimalFormat's
			// default HALF_EVEN rounding; for example, 1234567.6 becomes "1,234,568".
			DecimalFormat formatter = new DecimalFormat("#,###");
			
			if(AppState.config.retryCount == 1)
			{
				performanceText.setText("本日业绩 : " + formatter.format(AppState.emptyRecord.rating));
			}
			else if(AppState.config.retryCount == 2)
			{
				performanceText.setText("本日業績 : " + formatter.format(AppState.emptyRecord.rating));
			}
			else
			{
				performanceText.setText("本日業績 : " + formatter.format(AppState.emptyRecord.rating));
			}
			
			if(AppState.config.retryCount == 1)
			{
				giftText.setText("本日礼物 : " + formatter.format(AppState.emptyRecord.weight));
			}
			else if(AppState.config.retryCount == 2)
			{
				giftText.setText("本日禮物 : " + formatter.format(AppState.emptyRecord.weight));
			}
			else
			{
				giftText.setText("本日禮物 : " + formatter.format(AppState.emptyRecord.weight));
			}
		}
		else
		{
			titleText.setVisibility(View.INVISIBLE);
			performanceText.setVisibility(View.INVISIBLE);
			giftText.setVisibility(View.INVISIBLE);
			infoBar.setVisibility(View.INVISIBLE);
			titleBar.setVisibility(View.INVISIBLE);
		}
		
		if(AppState.config.channelTag.equalsIgnoreCase("LA"))
		{
			// barSpace is the screen width when orientation is 2, otherwise this view's width,
			// minus two 40dp slots; info takes 60% of it and title the remaining 40%, starting
			// where info ends. With density 2 and width 1000, barSpace is 840, info is 504 wide
			// and title is 336 wide at x 504.
			if(orientation == 2)
			{
				int barHeight = (int)(40 * APP.density);
				double barSpace = app.screenWidth - barHeight * 2;
				int infoWidth = (int)(0.6 * barSpace);
				int titleWidth = (int)(barSpace * 0.4);
				
				APP.setGroupLayout(titleBar,infoWidth,(int)(0 * APP.density),titleWidth,barHeight);
				
				APP.setViewLayout(titleText,(int)(0 * APP.density),(int)(0 * APP.density),titleWidth,(int)(40 * APP.density));

				APP.setGroupLayout(infoBar,(int)(0 * APP.density),(int)(0 * APP.density),infoWidth,(int)(40 * APP.density));
				
				// Performance and gift text use 20dp rows; the two calls differ only in the sixth
				// argument, which is 0dp for performance and 20dp for gift.
				DrawableFactory.layoutInsetView(infoWidth,(int)(20 * APP.density),app,performanceText,(int)(10 * APP.density),(int)(0 * APP.density),(int)(20 * APP.density));
				
				DrawableFactory.layoutInsetView(infoWidth,(int)(20 * APP.density),app,giftText,(int)(10 * APP.density),(int)(20 * APP.density),(int)(20 * APP.density));
			}
			else
			{
				int barHeight = (int)(40 * APP.density);
				double barSpace = width - barHeight * 2;
				int infoWidth = (int)(0.6 * barSpace);
				int titleWidth = (int)(barSpace * 0.4);
				
				APP.setGroupLayout(titleBar,infoWidth,(int)(0 * APP.density),titleWidth,barHeight);
				
				APP.setViewLayout(titleText,(int)(0 * APP.density),(int)(0 * APP.density),titleWidth,(int)(40 * APP.density));

				APP.setGroupLayout(infoBar,(int)(0 * APP.density),(int)(0 * APP.density),infoWidth,(int)(40 * APP.density));
				
				DrawableFactory.layoutInsetView(infoWidth,(int)(20 * APP.density),app,performanceText,(int)(10 * APP.density),(int)(0 * APP.density),(int)(20 * APP.density));
				
				DrawableFactory.layoutInsetView(infoWidth,(int)(20 * APP.density),app,giftText,(int)(10 * APP.density),(int)(20 * APP.density),(int)(20 * APP.density));
			}
		}
	}
	
	/**
	 * For "LA", every top and bottom bar view is hidden. Otherwise userViewCount selects the
	 * state: -2 and -3 show a 90x40dp "data transferring" label; 2 (pink) and 3 (red) show a
	 * 25dp-high stop label with both bars and the timer; any other value is idle and shows the
	 * request buttons.
	 */
	public final void updateStatus()
	{
		String role = seat.stickHelper.loginType;
		
		double  account = AppState.emptyRecord.latitude;
		
		if(AppState.config.channelTag.equalsIgnoreCase("LA"))
		{
			statusText.setVisibility(View.INVISIBLE);
			oneToManyButton.setVisibility(View.INVISIBLE);
			oneToOneButton.setVisibility(View.INVISIBLE);
			timerText.setVisibility(View.INVISIBLE);
			topBar.setVisibility(View.INVISIBLE);
			bottomBar.setVisibility(View.INVISIBLE);
		}
		else
		{
			if(seat.stickHelper.userViewCount == -2)
			{
				//資料傳送中
				topBar.setBackgroundColor(0x80000000);
				
				// In the transferring states, statusText fills the whole 90x40dp bar because no
				// timer is shown beneath it.
				APP.setGroupLayout(topBar,(int)(0 * APP.density),(int)(0 * APP.density),(int)(90 * APP.density),(int)(40 * APP.density));
				
				app.setViewLayout(statusText,(int)(0 * APP.density),(int)(0 * APP.density),(int)(90 * APP.density),(int)(40 * APP.density));
				
				if(AppState.config.retryCount == 1)
				{
					statusText.setText("资料传输中"); 
				}
				else if(AppState.config.retryCount == 2)
				{
					statusText.setText("資料傳送中"); 
				}
				else
				{
					statusText.setText("資料傳送中"); 
				}
				
				statusText.setVisibility(View.VISIBLE);
				
				oneToManyButton.setVisibility(View.INVISIBLE);
				oneToOneButton.setVisibility(View.INVISIBLE);
				
				timerText.setVisibility(View.INVISIBLE);
				
				topBar.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.INVISIBLE);
			}
			else if((seat.stickHelper.userViewCount == -3))
			{
				//資料傳送中
				
				topBar.setBackgroundColor(0x80000000);
				
				APP.setGroupLayout(topBar,(int)(0 * APP.density),(int)(0 * APP.density),(int)(90 * APP.density),(int)(40 * APP.density));
				
				app.setViewLayout(statusText,(int)(0 * APP.density),(int)(0 * APP.density),(int)(90 * APP.density),(int)(40 * APP.density));
				
				if(AppState.config.retryCount == 1)
				{
					statusText.setText("资料传输中"); 
				}
				else if(AppState.config.retryCount == 2)
				{
					statusText.setText("資料傳送中"); 
				}
				else
				{
					statusText.setText("資料傳送中"); 
				}
				
				statusText.setVisibility(View.VISIBLE);
				
				oneToManyButton.setVisibility(View.INVISIBLE);
				oneToOneButton.setVisibility(View.INVISIBLE);
				
				timerText.setVisibility(View.INVISIBLE);
				
				topBar.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.INVISIBLE);
			}
			else if(seat.stickHelper.userViewCount == 2)
			{
				//一對多狀態
				topBar.setBackgroundColor(0xccff0077);
				
				APP.setGroupLayout(topBar,(int)(0 * APP.density),(int)(0 * APP.density),(int)(90 * APP.density),(int)(40 * APP.density));
				
				// The label is only 25dp high, leaving the lower part of topBar for the timer that
				// updateTimer places at 20dp.
				app.setViewLayout(statusText,(int)(0 * APP.density),(int)(0 * APP.density),(int)(90 * APP.density),(int)(25 * APP.density));
				
				if(AppState.config.retryCount == 1)
				{
					statusText.setText("停止一对多"); 
				}
				else if(AppState.config.retryCount == 2)
				{
					statusText.setText("停止一對多"); 
				}
				else
				{
					statusText.setText("停止一對多"); 
				}
				
				statusText.setVisibility(View.VISIBLE);
				
				oneToManyButton.setVisibility(View.INVISIBLE);
				oneToOneButton.setVisibility(View.INVISIBLE);
				
				topBar.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);
				
				// Refreshes the timer, balance and usage for the active session.
				updateTimer();
			}
			else if((seat.stickHelper.userViewCount == 3))
			{
				//一對一狀態
				topBar.setBackgroundColor(0xccff0000);
	
				APP.setGroupLayout(topBar,(int)(0 * APP.density),(int)(0 * APP.density),(int)(90 * APP.density),(int)(40 * APP.density));
				
				app.setViewLayout(statusText,(int)(0 * APP.density),(int)(0 * APP.density),(int)(90 * APP.density),(int)(25 * APP.density));
				
				if(AppState.config.retryCount == 1)
				{
					statusText.setText("停止一对一"); 
				}
				else if(AppState.config.retryCount == 2)
				{
					statusText.setText("停止一對一"); 
				}
				else
				{
					statusText.setText("停止一對一"); 
				}
				
				statusText.setVisibility(View.VISIBLE);
				
				oneToManyButton.setVisibility(View.INVISIBLE);
				oneToOneButton.setVisibility(View.INVISIBLE);
				
				topBar.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);
				
				updateTimer();
			}
			else
			{
				// Idle state: payOne 2 shows only the one-to-one button, 4 shows only the
				// one-to-many button, and any other value shows both.
				statusText.setVisibility(View.INVISIBLE);
				
				topBar.setVisibility(View.INVISIBLE);
				bottomBar.setVisibility(View.INVISIBLE);
				
				if(seat.stickHelper.payOne == 2)
				{
					//一對一顯示
					oneToManyButton.setVisibility(View.INVISIBLE);
					oneToOneButton.setVisibility(View.VISIBLE);
					
					// visibleWidth is three 40dp slots plus 15dp, and visibleLeft is half of what
					// remains of the width (the screen width in mode 2). visibleLeft is passed as
					// the third argument, which the calls in layoutViews use as width. With
					// density 2 and width 1000, visibleWidth is 270 and the button is 365px wide
					// at x 10.
					int visibleCount = 3;
					int visibleGap = (int)(15 * APP.density);
					int visibleWidth = (int)(40 * APP.density) * visibleCount + visibleGap;
					int visibleLeft = (width - visibleWidth) / 2;
					
					if(seat.mode == 2)
					{
						visibleLeft = (app.screenWidth - visibleWidth) / 2;
					}
					
					app.setViewLayout(oneToOneButton,(int)(5 * APP.density),(int)(4 * APP.density),visibleLeft,(int)(32 * APP.density));
				}
				else if(seat.stickHelper.payOne == 4)
				{
					//一對多顯示
					oneToManyButton.setVisibility(View.VISIBLE);
					oneToOneButton.setVisibility(View.INVISIBLE);
					
					int visibleCount = 3;
					int visibleGap = (int)(15 * APP.density);
					int visibleWidth = (int)(40 * APP.density) * visibleCount + visibleGap;
					int visibleLeft = (width - visibleWidth) / 2;
					
					if(seat.mode == 2)
					{
						visibleLeft = (app.screenWidth - visibleWidth) / 2;
					}
					
					app.setViewLayout(oneToManyButton,(int)(5 * APP.density),(int)(4 * APP.density),visibleLeft,(int)(32 * APP.density));
				}
				else
				{
					//自訂顯示
					oneToManyButton.setVisibility(View.VISIBLE);
					oneToOneButton.setVisibility(View.VISIBLE);
					
					int visibleCount = 3;
					int visibleGap = (int)(15 * APP.density);
					int visibleWidth = (int)(40 * APP.density) * visibleCount + visibleGap;
					int visibleLeft = (width - visibleWidth) / 2;
					
					if(seat.mode == 2)
					{
						visibleLeft = (app.screenWidth - visibleWidth) / 2;
					}
					
					// When both buttons show, they share that width: with the numbers above,
					// one-to-many sits at x 10 and one-to-one at 20 + 365 = 385.
					app.setViewLayout(oneToManyButton,(int)(5 * APP.density) + visibleLeft * 0,(int)(4 * APP.density),visibleLeft,(int)(32 * APP.density));
					app.setViewLayout(oneToOneButton,(int)(10 * APP.density) + visibleLeft * 1,(int)(4 * APP.density),visibleLeft,(int)(32 * APP.density));
				}
				
				// The spinner is hidden here too, so reaching the idle state always ends a loading
				// display.
				loadingBar.setVisibility(View.INVISIBLE);
				
				// updateTimer hides the timer and both bottom texts here, because userViewCount is
				// neither 2 nor 3.
				updateTimer();
			}
		}
	}
	
	/**
	 * Turns a button into an icon-only control: a 24dp drawable as the left compound image, 8.5dp
	 * of left padding and no background.
	 */
	public final void setButtonIcon(Button button,int resid)
	{
		//讀取圖片
		Drawable image = ContextCompat.getDrawable(getContext(),resid);
		
		//設置圖的框架
		image.setBounds(0,0,(int)(24 * APP.density),(int)(24 * APP.density));
		
		//設置圖標
		button.setPadding((int)(17 * APP.density / 2.0f),0,0,0);
		button.setCompoundDrawables(image,null,null,null);
		button.setBackground(null);
	}
	
	/**
	 * The three texts show only outside "LA" and while userViewCount is 2 or 3; in every other
	 * case they are hidden and nothing is laid out.
	 */
	public final void updateTimer()
	{
		if(AppState.config.channelTag.equalsIgnoreCase("LA"))
		{
			timerText.setVisibility(View.INVISIBLE);
			balanceText.setVisibility(View.INVISIBLE);
			usageText.setVisibility(View.INVISIBLE);
			
			return;
		}
		else if((seat.stickHelper.userViewCount != 2) && (seat.stickHelper.userViewCount != 3))
		{
			timerText.setVisibility(View.INVISIBLE);
			balanceText.setVisibility(View.INVISIBLE);
			usageText.setVisibility(View.INVISIBLE);
			
			return;
		}
		else
		{
			timerText.setVisibility(View.VISIBLE);
			balanceText.setVisibility(View.VISIBLE);
			usageText.setVisibility(View.VISIBLE);
		}
		
		long counter = elapsedSeconds;
		
		// For example, 3725 s gives 01:02:05; hours wrap at 24, so 90000 s shows as 01:00:00.
		long second = (counter / 1) % 60;
		long minute = (counter / 60) % 60;
		long hours = (counter / 3600) % 24;
		
		String timing = String.format("%02d:%02d:%02d",hours,minute,second);
		
		timerText.setText(timing);
		
		DecimalFormat formatter = new DecimalFormat("#,###");
		
		if(AppState.config.retryCount == 1)
		{
			// The balance shown is the same AppState.emptyRecord.latitude value that the request
			// methods compare against the price.
			balanceText.setText("剩余 : " + formatter.format(AppState.emptyRecord.latitude));
		}
		else if(AppState.config.retryCount == 2)
		{
			balanceText.setText("剩餘 : " + formatter.format(AppState.emptyRecord.latitude));
		}
		else
		{
			balanceText.setText("剩餘 : " + formatter.format(AppState.emptyRecord.latitude));
		}
		
		if(AppState.config.retryCount == 1)
		{
			// All three branches produce the same text, formatted from stickHelper.totalPay with
			// the grouping pattern.
			usageText.setText("使用 : " + formatter.format(seat.stickHelper.totalPay));
		}
		else if(AppState.config.retryCount == 2)
		{
			usageText.setText("使用 : " + formatter.format(seat.stickHelper.totalPay));
		}
		else
		{
			usageText.setText("使用 : " + formatter.format(seat.stickHelper.totalPay));
		}
		
		if(orientation == 2)
		{
			app.setViewLayout(timerText,(int)(0 * APP.density),(int)(20 * APP.density),(int)(90 * APP.density),(int)(15 * APP.density));
			
			// bottomBar starts after the 90dp timer column and ends before three 40dp button
			// slots. With density 2 and a width of 1000, that gives 1000 - 240 - 180 = 580px at x
			// 180.
			int barHeight = (int)(40 * APP.density);
			int timerWidth = (int)(90 * APP.density);
			int barWidth = app.screenWidth - barHeight * 3 - timerWidth;
			
			APP.setGroupLayout(bottomBar,timerWidth,(int)(0 * APP.density),barWidth,barHeight);
			
			DrawableFactory.layoutInsetView(barWidth,(int)(20 * APP.density),app,balanceText,(int)(10 * APP.density),(int)(0 * APP.density),(int)(20 * APP.density));
			
			DrawableFactory.layoutInsetView(barWidth,(int)(20 * APP.density),app,usageText,(int)(10 * APP.density),(int)(20 * APP.density),(int)(20 * APP.density));
		}
		else
		{
			app.setViewLayout(timerText,(int)(0 * APP.density),(int)(20 * APP.density),(int)(90 * APP.density),(int)(15 * APP.density));
			
			int barHeight = (int)(40 * APP.density);
			int timerWidth = (int)(90 * APP.density);
			// When orientation is not 2, the same arithmetic uses this view's stored width instead
			// of the screen width.
			int barWidth = width - barHeight * 3 - timerWidth;
			
			APP.setGroupLayout(bottomBar,timerWidth,(int)(0 * APP.density),barWidth,barHeight);
			
			DrawableFactory.layoutInsetView(barWidth,(int)(20 * APP.density),app,balanceText,(int)(10 * APP.density),(int)(0 * APP.density),(int)(20 * APP.density));
			
			DrawableFactory.layoutInsetView(barWidth,(int)(20 * APP.density),app,usageText,(int)(10 * APP.density),(int)(20 * APP.density),(int)(20 * APP.density));
		}
	}
	
	/**
	 * Refreshes seat from seatIndex, then picks maxButton's visibility and icon from chatMode. PC,
	 * PC4, PC9 and unknown modes use updatePortraitButton; PC2 hides the button; APP3 and APP use
	 * updateLandscapeButton; APP4 is handled inline. All chatMode matches ignore case.
	 */
	public final void updateVideoButton()
	{
		//更新目標
		seat = app.pageManager.getSlot(seatIndex);
		
		// Returns before touching the button, leaving seat null until a later lookup succeeds.
		if(seat == null)
		{
			return;
		}
		
		//檢查聊天模式
		if (seat.stickHelper.chatMode.equalsIgnoreCase("PC")) 
		{
			updatePortraitButton();
		} 
		else if (seat.stickHelper.chatMode.equalsIgnoreCase("PC4")) 
		{
			updatePortraitButton();
		} 
		else if (seat.stickHelper.chatMode.equalsIgnoreCase("PC9")) 
		{
			updatePortraitButton();
		} 
		else if (seat.stickHelper.chatMode.equalsIgnoreCase("PC2")) 
		{
			maxButton.setVisibility(View.INVISIBLE);
		} 
		else if (seat.stickHelper.chatMode.equalsIgnoreCase("APP3")) 
		{
			updateLandscapeButton();
		} 
		else if (seat.stickHelper.chatMode.equalsIgnoreCase("APP4")) 
		{
			// APP4 hides the button in mode 2. Otherwise it shows portrait icons by selectedIndex:
			// 1 is max, 2 is m, and anything else becomes l.
			if(seat.mode == 2)
			{
				maxButton.setVisibility(View.INVISIBLE);
			}
			else
			{
				maxButton.setVisibility(View.VISIBLE);
				
				if(seat.selectedIndex == 1)
				{
					setButtonIcon(maxButton,R.drawable.v_video_portrait_max);
				}
				else if(seat.selectedIndex == 2)
				{
					setButtonIcon(maxButton,R.drawable.v_video_portrait_m);
				}
				else
				{
					// selectedIndex is written back to seat, so an out-of-range value such as 5 is
					// normalized to 0 for later readers.
					seat.selectedIndex = 0;
					
					setButtonIcon(maxButton,R.drawable.v_video_portrait_l);
				}
			}
		}
		else if (seat.stickHelper.chatMode.equalsIgnoreCase("APP")) 
		{
			updateLandscapeButton();
		}
		else
		{
			updatePortraitButton();
		}
	}
	
	/**
	 * The landscape icons apply only in mode 2; in every other mode the button is hidden.
	 * selectedIndex 1 maps to max, 2 to m, and any other value is reset to 0 and shows l.
	 */
	public final void updateLandscapeButton()
	{
		if (seat.mode == 2) 
		{
			maxButton.setVisibility(View.VISIBLE);
			
			if (seat.selectedIndex == 1) 
			{
				setButtonIcon(maxButton, R.drawable.v_video_landscape_max);
			} 
			else if (seat.selectedIndex == 2) 
			{
				setButtonIcon(maxButton, R.drawable.v_video_landscape_m);
			} 
			else 
			{
				seat.selectedIndex = 0;
				
				setButtonIcon(maxButton, R.drawable.v_video_landscape_l);
			}
		} 
		else
		{
			maxButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Hides the button when sayMode is 250 or more. In mode 2 it picks between two landscape icons
	 * (index 1 is middle, else max). Otherwise it picks among three portrait icons, and unlike the
	 * other two pickers it never writes selectedIndex back.
	 */
	public final void updatePortraitButton()
	{
		if(seat.stickHelper.sayMode >= 250)
		{
			maxButton.setVisibility(View.INVISIBLE);
		}
		else if (seat.mode == 2)
		{
			if (seat.selectedIndex == 1) 
			{
				setButtonIcon(maxButton,R.drawable.v_video_landscape_middle);
			} 
			else 
			{
				setButtonIcon(maxButton,R.drawable.v_video_landscape_max);
			}
			
			maxButton.setVisibility(View.VISIBLE);
		} 
		else 
		{
			if (seat.selectedIndex == 1) 
			{
				setButtonIcon(maxButton,R.drawable.v_video_portrait_max);
			} 
			else if(seat.selectedIndex == 2)
			{
				setButtonIcon(maxButton,R.drawable.v_video_portrait_m);
			}
			else
			{
				setButtonIcon(maxButton,R.drawable.v_video_portrait_l);
			}
			
			maxButton.setVisibility(View.VISIBLE);
		}
	}
}
