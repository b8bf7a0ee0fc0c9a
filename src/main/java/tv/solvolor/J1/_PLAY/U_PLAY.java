/*
 * Drives the playback screen of one chat room and switches it on and off. The constructor inflates
 * the layout, looks up the children it declares and builds the rest, mostly at zero size and
 * invisible, moving several into the menu pager's center panel. startPlay needs chatNu set first;
 * it registers every broadcast receiver, resets the shared AppState.config flags, binds listeners
 * and timers, and finally shows the room's page slot. stopPlay reverses this in one pass: it
 * unregisters the receivers, may log stream statistics, disconnects the chat client, stops all
 * nine streams and clears every panel. playState keeps the two from running twice in a row, and
 * mergeViewers keeps the viewer list in step with the room's users.
 */
package tv.solvolor.J1._PLAY;

import imaging.ImageLoader;

import app.sdk.IntentFactory;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.chat.uuchat.R;
import com.google.android.gms.internal.measurement.i3_2;

import app.chat.TransactionPanel;
import app.chat.RecordPanel;
import app.chat.GiftPanel;
import app.chat.GiftPickerPanel;
import app.chat.ChatListView;
import app.chat.ViewerCard;

import app.ui.AbsoluteLayoutParams;

import app.ui.click.ScrollTouchListener;

import app.bonus.ui.GiftMovieView;

import app.chat2.ChatClient;

import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.model.StreamSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import app.chatui.PlayToolbar;
import app.chatui.RoomCardView;
import app.chatui.ChatRowTouchListener;
import app.chatui.DrawableFactory;
import app.chatui.PlayTopToolView;
import app.chatui.PlayEventReceiver;
import app.chatui.ChatStickView;
import app.chatui.PaymentListPanel;
import app.chatui.ChatTimerTask;
import app.chatui.StickShowTouchListener;
import app.chatui.InputFocusListener;
import app.chatui.EditorActionListener;
import app.chatui.ChatTouchListener;
import app.chatui.ChatPage;
import app.chatui.ChatController;
import app.chatui.PageSelectionListener;

import app.chat.ui.UserListPanel;
import app.chat.ui.ImageHolder;
import app.chat.ui.StatusOverlay;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import tv.solvolor.J1.APP;
import tv.solvolor.J1._BACKUP.O4_SHOW;
import tv.solvolor.J1._CHAT.O5_SHOW;
import tv.solvolor.J1._LIB.ALERT_1;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._MOVIE.CHAT_MOVIE_GIFT;
import tv.solvolor.J1._MOVIE.CHAT_MOVIE_IN;

/**
 * Children are placed with AbsoluteLayoutParams x, y, width and height. Much of the state lives in
 * public fields of the child views and of the app's page manager slots, which this class reads and
 * writes directly.
 */
public class U_PLAY extends AbsoluteLayout_V1 {

    /**
     * playState starts at -1, becomes 1 in startPlay and 0 in stopPlay; stopPlay acts only at 1,
     * and startPlay returns at 1, so start and stop alternate.
     */
    public int     chatMode=0 ,width=0 , height=0 ,playState=-1;
    /**
     * Taken from APP.instance in the constructor and used for the page manager, system services
     * and the main-thread message post in showError.
     */
    public APP app=null;
    /**
     * Looked up from the inflated layout; stopPlay resets its mode, state, title, memo, background
     * image and its video view's nine stream slots.
     */
    public U_PLAY_TOP topView=null;

    /**
     * Looked up from the layout; its centerPanel receives topMenuView, sideBar, chatToolbar,
     * bottomBar and viewerList in the constructor, and the video captions, hints and rightPanel in
     * startPlay.
     */
    public U_PLAY_MENU_VIEWPAGER menuViewPager =null;
    public RoomCardView chatToolbar=null;
    public ImageHolder bottomBar=null;
    public ChatController topMenuView=null;
    public PlayTopToolView      sideBar=null;
    public RecordPanel chatPanel=null;
    /**
     * Added directly to this layout; startPlay gives it three click listeners and stopPlay removes
     * them and empties its items.
     */
    public TransactionPanel listView=null;
    /**
     * Payment list panel; startPlay loads the present users into it and listens for
     * FCS_CHAT3_STOP, and stopPlay empties it and resets its header count.
     */
    public PaymentListPanel billboard=null;
    /**
     * Looked up with the O2_SHOW id although typed as O5_SHOW; startPlay refreshes its members and
     * stopPlay clears them.
     */
    public O5_SHOW      chatShowList=null;
    public U_PLAY_MAIN mainView=null;

    /**
     * Built in the constructor but not added to this layout here; startPlay gives each of its
     * buttons a ChatTouchListener with its own action code.
     */
    public ChatPage inputBar =null;
    public PlayToolbar statusView=null;
    public GiftPanel giftPanel =null;
    public GiftPickerPanel   giftList=null;

    /**
     * stickView and stickData both come from the inflated layout, so the layout must contain views
     * of these exact types or the casts fail.
     */
    public U_PLAY_STICK stickView=null;
    public U_PLAY_STICK_SHOW_DATA stickData       =null;
    public ViewerCard overlay=null;
    /**
     * Each row of its adapter is a HashMap with UID, NAME, SEX, PHOTO, LEVEL, CLEVEL, LTIME, GROUP
     * and a menu flag; mergeViewers is the code that adds, reorders and drops those rows.
     */
    public O4_SHOW viewerList=null;
    public ChatListView chatList=null;
    /**
     * Added to this layout once in the constructor; stopPlay calls its reset.
     */
    public UserListPanel   loadingView=null;
    public StatusOverlay alertPanel=null;
    public ALERT_1 alertView=null;

    /**
     * Both movie views are found in the layout and hidden at once; stopPlay hides movieIn again
     * and clears its queued items.
     */
    public CHAT_MOVIE_IN    movieIn=null;
    public CHAT_MOVIE_GIFT  movieGift=null;
    /**
     * Not assigned anywhere in this class; stopPlay returns early while it is null, and
     * applyChatMode dereferences it without a check.
     */
    public ChatStickView     roomState=null;
    /**
     * Page-slot index of the room; -1 means no room, and startPlay does nothing until it is set.
     * applyChatMode, stopPlay and the final showSlot all index app.pageManager with it.
     */
    public int chatNu=-1;
    /**
     * Set after the first inflate of the top menu layout, so a second startPlay on the same view
     * does not inflate a second copy of its children into topMenuView.
     */
    private boolean topMenuInflated=false;

    /**
     * Builds the view tree once; no listeners, receivers or timers are attached until startPlay
     * runs.
     */
    public U_PLAY(Context c, AttributeSet attrs) {
        super(c, attrs);

        app = APP.instance;

        // Must come before every findViewById below, which can only find children after the layout
        // is inflated into this view.
        View.inflate(getContext(),R.layout.u_play,this);
        // Focusable in touch mode so this view can hold focus when updateKeyboard clears it from
        // the input field.
        setFocusable(true);
        setFocusableInTouchMode(true);

        alertView=(ALERT_1)findViewById(R.id.ALERT);

        // The overlay is added straight to this layout, on top of the inflated children; startPlay
        // attaches its listeners and stopPlay detaches them.
        overlay=new ViewerCard(getContext());
        addView(overlay);

        topView =(U_PLAY_TOP)findViewById(R.id.U_PLAY_TOP);
        chatPanel = new RecordPanel(getContext(),1);
        addView(chatPanel);

        listView=new TransactionPanel(getContext());
        addView(listView);

        // The field is still null at this point, so the panel is created and added exactly once
        // per view; it starts at 0,0 with zero size and hidden.
        if(billboard ==null){
            billboard=new PaymentListPanel(getContext());
            AbsoluteLayoutParams lp1=new AbsoluteLayoutParams(0,0,0,0);
            billboard.setLayoutParams(lp1);
            billboard.setVisibility(INVISIBLE);
            addView(billboard);
        }

        chatShowList=(O5_SHOW)findViewById(R.id.O2_SHOW);

        // Zero-size params are set up front so that later code can cast getLayoutParams to
        // AbsoluteLayoutParams.
        inputBar =new ChatPage(getContext());
        AbsoluteLayoutParams lp3=new AbsoluteLayoutParams(0,0,0,0);
        inputBar.setLayoutParams(lp3);

        giftPanel =new GiftPanel(getContext());
        giftList=new GiftPickerPanel(getContext());

        stickView=(U_PLAY_STICK)findViewById(R.id.U_PLAY_STICK);
        stickData =(U_PLAY_STICK_SHOW_DATA)findViewById(R.id.U_PLAY_STICK_SHOW_DATA);

        movieIn=(CHAT_MOVIE_IN) findViewById(R.id.CHAT_MOVIE_IN);
        // The entry and gift movie views stay hidden until something makes them visible; stopPlay
        // hides movieIn again.
        movieIn.setVisibility(INVISIBLE);
        movieGift=(CHAT_MOVIE_GIFT) findViewById(R.id.CHAT_MOVIE_GIFT);
        movieGift.setVisibility(INVISIBLE);

        // TopMenuView
        topMenuView=new ChatController(getContext());
        AbsoluteLayoutParams lp5=new AbsoluteLayoutParams(0,0,0,0);
        topMenuView.setLayoutParams(lp5);

        menuViewPager=(U_PLAY_MENU_VIEWPAGER)findViewById(R.id.U_PLAY_MENU_VIEWPAGER);

        // addView throws IllegalStateException for a child that already has a parent, so each
        // moved view is first detached from any ViewGroup holding it.
        if((topMenuView.getParent()!=null)&&(topMenuView.getParent() instanceof ViewGroup))
            ((ViewGroup)topMenuView.getParent()).removeView(topMenuView);
        menuViewPager.centerPanel.addView(topMenuView);

        // TopToolView
        sideBar =new PlayTopToolView(getContext());
        AbsoluteLayoutParams lp6=new AbsoluteLayoutParams(0,0,0,0);
        sideBar.setLayoutParams(lp6);

        if((sideBar.getParent()!=null)&&(sideBar.getParent() instanceof ViewGroup))
            ((ViewGroup) sideBar.getParent()).removeView(sideBar);
        menuViewPager.centerPanel.addView(sideBar);

        // ChatToolbar
        chatToolbar=new RoomCardView(getContext());
        AbsoluteLayoutParams lp7=new AbsoluteLayoutParams(0,0,0,0);
        chatToolbar.setLayoutParams(lp7);

        if((chatToolbar.getParent()!=null)&&(chatToolbar.getParent() instanceof ViewGroup))
            ((ViewGroup)chatToolbar.getParent()).removeView(chatToolbar);
        menuViewPager.centerPanel.addView(chatToolbar);

        //BottomBar
        bottomBar=new ImageHolder(getContext());
        AbsoluteLayoutParams lp8=new AbsoluteLayoutParams(0,0,0,0);
        bottomBar.setLayoutParams(lp8);

        if((chatToolbar.getParent()!=null)&&(bottomBar.getParent() instanceof ViewGroup))
            ((ViewGroup)bottomBar.getParent()).removeView(bottomBar);
        menuViewPager.centerPanel.addView(bottomBar);

        statusView =new PlayToolbar(getContext());

        // viewerList must end up with AbsoluteLayoutParams, because startPlay casts its layout
        // params to that type when it restores the saved geometry.
        if(viewerList ==null)
            viewerList=new O4_SHOW(getContext());
        AbsoluteLayoutParams lp4=new AbsoluteLayoutParams(0,0,0,0);
        viewerList.setLayoutParams(lp4);

        if((viewerList.getParent()!=null)&&(viewerList.getParent() instanceof ViewGroup))
            ((ViewGroup)viewerList.getParent()).removeView(viewerList);
        menuViewPager.centerPanel.addView(viewerList);

        // mainView is added hidden; startPlay binds its click listeners and stopPlay clears them.
        if(mainView ==null){
            mainView =new U_PLAY_MAIN(getContext());
            AbsoluteLayoutParams lp2=new AbsoluteLayoutParams(0,0,0,0);
            mainView.setLayoutParams(lp2);

            if((mainView.getParent()!=null)&&(mainView.getParent() instanceof ViewGroup))
                ((ViewGroup)mainView.getParent()).removeView(mainView);
            addView(mainView);
            mainView.setVisibility(INVISIBLE);
        }

        // chatList is built but not added here; startPlay gives it a scroll touch listener and the
        // S_SHOW_RELOAD_ACTION receiver.
        if(chatList ==null)
            chatList =new ChatListView(getContext());
        AbsoluteLayoutParams lp9=new AbsoluteLayoutParams(0,0,0,0);
        chatList.setLayoutParams(lp9);

        // The loading panel is added once to this layout; stopPlay calls its reset.
        if(loadingView ==null) {
            loadingView =new UserListPanel(getContext());
            AbsoluteLayoutParams lp10=new AbsoluteLayoutParams(0,0,0,0);
            loadingView.setLayoutParams(lp10);
            addView(loadingView);
        }

        if(loadingView ==null) {
            loadingView =new UserListPanel(getContext());
            AbsoluteLayoutParams lp10=new AbsoluteLayoutParams(0,0,0,0);
            loadingView.setLayoutParams(lp10);
            addView(loadingView);
        }

        // alertPanel is created hidden with zero size and is not added to a parent here.
        if(alertPanel ==null){
            alertPanel =new StatusOverlay(getContext());
            AbsoluteLayoutParams lp11=new AbsoluteLayoutParams(0,0,0,0);
            alertPanel.setLayoutParams(lp11);
            alertPanel.setVisibility(INVISIBLE);
        }
    }

    // Listener
    public final PlayEventReceiver resetReceiver =new PlayEventReceiver(this,10);
    /**
     * Field initializers run before the constructor body, so all these receivers exist before it
     * starts and hold this view as it is being built. Each gets a different code from 0 to 27.
     * startPlay registers all 28 receivers and stopPlay removes all 28.
     */
    public final PlayEventReceiver lastActionReceiver =new PlayEventReceiver(this,20);

    public final PlayEventReceiver wsOpenedReceiver =new PlayEventReceiver(this,21);
    public final PlayEventReceiver wsClosedReceiver =new PlayEventReceiver(this,22);
    public final PlayEventReceiver alertReceiver =new PlayEventReceiver(this,23);
    public final PlayEventReceiver sendReceiver =new PlayEventReceiver(this,24);
    public final PlayEventReceiver mainGoReceiver =new PlayEventReceiver(this,25);
    public final PlayEventReceiver showMenuReceiver =new PlayEventReceiver(this,26);
    public final PlayEventReceiver goodOkReceiver =new PlayEventReceiver(this,27);

    /**
     * Unlike the others, this receiver is registered and unregistered directly on the
     * LocalBroadcastManager rather than through the IntentFactory and DrawableFactory helpers.
     */
    public final PlayEventReceiver reportOkReceiver=new PlayEventReceiver(this,0);
    public final PlayEventReceiver toNameReceiver=new PlayEventReceiver(this,1);
    public final PlayEventReceiver insertReceiver=new PlayEventReceiver(this,2);
    public final PlayEventReceiver updateReceiver=new PlayEventReceiver(this,3);
    public final PlayEventReceiver deleteReceiver=new PlayEventReceiver(this,4);
    public final PlayEventReceiver onlineOkReceiver=new PlayEventReceiver(this,5);
    public final PlayEventReceiver logonOkReceiver=new PlayEventReceiver(this,6);
    public final PlayEventReceiver logonErrReceiver=new PlayEventReceiver(this,7);
    public final PlayEventReceiver sayOkReceiver=new PlayEventReceiver(this,8);
    public final PlayEventReceiver sayErrReceiver=new PlayEventReceiver(this,9);
    public final PlayEventReceiver acUpdateReceiver=new PlayEventReceiver(this,11);
    public final PlayEventReceiver giftUpdateReceiver=new PlayEventReceiver(this,12);
    public final PlayEventReceiver giftSentOkReceiver=new PlayEventReceiver(this,13);
    public final PlayEventReceiver giftSentErrReceiver=new PlayEventReceiver(this,14);
    public final PlayEventReceiver giftListClickReceiver=new PlayEventReceiver(this,15);
    public final PlayEventReceiver stickListClickReceiver=new PlayEventReceiver(this,16);
    public final PlayEventReceiver toolOpenReceiver=new PlayEventReceiver(this,17);
    public final PlayEventReceiver chatModeReceiver =new PlayEventReceiver(this,18);
    public final PlayEventReceiver chatStatReceiver=new PlayEventReceiver(this,19);

    /**
     * Starts the room given by chatNu. It registers all receivers, resets the shared config, binds
     * the child listeners, starts both timers, attaches the video tiles and shows the page slot
     * last.
     */
    public final void startPlay(){
        // A view with no room does nothing; chatNu must be assigned before the first call.
        if(chatNu==-1)return;
        // A second call while playing returns here, so receivers and listeners are never
        // registered twice; playState goes to 1 before any other work.
        if(playState==1)return;
        playState=1;

        // Each helper call returns the manager, which is reassigned and passed to the next call;
        // every action name here has a matching removal in stopPlay.
        LocalBroadcastManager manager=LocalBroadcastManager.getInstance(getContext());
        manager=IntentFactory.addReceiver(manager,wsOpenedReceiver,new IntentFilter("FCS_CHAT3_WEBSOCKET_OPENED"),this);
        manager=IntentFactory.addReceiver(manager,wsClosedReceiver,new IntentFilter("FCS_CHAT3_WEBSOCKET_CLOSED"),this);
        manager=IntentFactory.addReceiver(manager,alertReceiver,new IntentFilter("U_PLAY_ALERT_ACTION"),this);
        manager=IntentFactory.addReceiver(manager,resetReceiver,new IntentFilter("U_PLAY_RESET"),this);
        manager=IntentFactory.addReceiver(manager,chatModeReceiver,new IntentFilter("SET_CHAT_MODE"),this);
        manager=IntentFactory.addReceiver(manager,chatStatReceiver,new IntentFilter("SET_CHAT_STAT"),this);

        manager=IntentFactory.addReceiver(manager,toNameReceiver,new IntentFilter("TONAME_ACTION"),this);

        manager=IntentFactory.addReceiver(manager,insertReceiver,new IntentFilter("O_INSERT"),this);
        manager=IntentFactory.addReceiver(manager,updateReceiver,new IntentFilter("O_UPDATE"),this);
        manager=IntentFactory.addReceiver(manager,deleteReceiver,new IntentFilter("O_DEL"),this);
        manager=IntentFactory.addReceiver(manager,onlineOkReceiver,new IntentFilter("FCS_CHAT3_CHECK_ONLINE_OK"),this);
        manager=IntentFactory.addReceiver(manager,logonOkReceiver,new IntentFilter("FCS_CHAT3_UID_LOGON_OK"),this);
        manager=IntentFactory.addReceiver(manager,logonErrReceiver,new IntentFilter("FCS_CHAT3_UID_LOGON_ERR"),this);
        manager=IntentFactory.addReceiver(manager,sayOkReceiver,new IntentFilter("FCS_CHAT3_SAY_OK"),this);
        manager=IntentFactory.addReceiver(manager,sayErrReceiver,new IntentFilter("FCS_CHAT3_SAY_ERR"),this);
        manager=IntentFactory.addReceiver(manager,acUpdateReceiver,new IntentFilter("AC_UPDATE"),this);
        manager=IntentFactory.addReceiver(manager,giftUpdateReceiver,new IntentFilter("FCS_CHAT3_GIFT_UPDATE"),this);
        manager=IntentFactory.addReceiver(manager,giftSentOkReceiver,new IntentFilter("FCS_CHAT3_GIFT_SENT_OK"),this);
        manager=IntentFactory.addReceiver(manager,giftSentErrReceiver,new IntentFilter("FCS_CHAT3_GIFT_SENT_ERR"),this);
        manager=IntentFactory.addReceiver(manager,lastActionReceiver,new IntentFilter("U_PLAY_LAST_ACTION"),this);

        manager=IntentFactory.addReceiver(manager,sendReceiver,new IntentFilter("SEND_ACTION"),this);
        manager=IntentFactory.addReceiver(manager,showMenuReceiver,new IntentFilter("O_SHOW_MENU_ACTION"),this);
        manager=IntentFactory.addReceiver(manager,mainGoReceiver,new IntentFilter("MAIN_GO_ACTION"),this);
        manager=IntentFactory.addReceiver(manager,giftListClickReceiver,new IntentFilter("U_PLAY_GIFT_SHOW_LIST_CLICK"),this);
        manager=IntentFactory.addReceiver(manager,stickListClickReceiver,new IntentFilter("U_PLAY_STICK_SHOW_LIST_CLICK"),this);
        manager=IntentFactory.addReceiver(manager,toolOpenReceiver,new IntentFilter("U_PLAY_TOP_TOOL_OPEN_ACTION"),this);
        manager=IntentFactory.addReceiver(manager,goodOkReceiver,new IntentFilter("UID_A_GOOD_OK"),this);
        manager.registerReceiver(reportOkReceiver,new IntentFilter("UID_REPORT_OK"));

        // Resets shared flags that later code reads. With dailyLimit "0", updateKeyboard takes its
        // hide branch. With verified, flagA and flagB false, stopPlay skips the ROOT_CLICK
        // broadcast unless something sets them in between.
        AppConfig config= AppState.config;
        config.verified =false;
        config.maxFee="1";
        config.minFee="1";
        config.maxBid="0";
        config.dailyLimit="0";

        config.flagA =false;
        config.flagD =false;
        config.flagB =false;
        config.flagC =false;

        overlay.attachListeners();

        // The list's own refreshTask serves as its item-click listener; stopPlay sets the listener
        // back to null.
        viewerList.setOnItemClickListener(viewerList.refreshTask);
        // Fills the viewer list from the current slot's users before its geometry is restored
        // below.
        mergeViewers();

        // keep the list geometry across the app layout update
        int savedX=viewerList.x;
        int savedY=viewerList.y;
        int savedW=viewerList.w;
        int savedH=viewerList.h;
        viewerList.app.currentActivity.relayoutChildren();
        viewerList.x=savedX;
        viewerList.y=savedY;
        viewerList.w=savedW;
        viewerList.h=savedH;

        // The restored fields alone do not move the view, so they are copied into its layout
        // params and set again; the cast relies on the params set in the constructor.
        AbsoluteLayoutParams p=(AbsoluteLayoutParams)viewerList.getLayoutParams();
        p.x=viewerList.x; p.y=viewerList.y; p.width=viewerList.w; p.height=viewerList.h;
        viewerList.setLayoutParams(p);

        chatList.setOnTouchListener(new ScrollTouchListener(chatList));
        // stopPlay unregisters this receiver with the same object, so chatList.refreshRunnable
        // must keep its identity between the two calls.
        LocalBroadcastManager.getInstance(chatList.getContext()).registerReceiver(chatList.refreshRunnable,new IntentFilter("S_SHOW_RELOAD_ACTION"));

        topView.setClipChildren(true);

        // The video view starts muted, resets its room's session, and ensures a video view for
        // each of the nine slots 1 to 9. The slots list must therefore have entries up to index 9;
        // index 0 is not touched here.
        U_PLAY_TOP_VIDEO4 vv=topView.videoView;
        vv.audioMuteFlag =1;
        vv.currentRoom.playView.topView.resetSession();
        for(int i=1;i<= 9;i++){
            vv.ensureVideoView(i);
            ((StreamSlot)vv.slots.get(i)).index=i;
        }

        // Created only when absent. The first run comes after 6000 ms, then every 86,400,000 ms
        // (24*60*60*1000, one day). stopPlay cancels it and sets it to null, and a cancelled Timer
        // cannot take new tasks, so the next start builds a fresh one.
        if(vv.refreshTimer ==null){
            vv.refreshTimer =new Timer();
            vv.refreshTimer.schedule(new ChatTimerTask(2,vv),6000,24*60*60*1000);
        }

        // Inflates the top-menu layout into topMenuView only once per view.
        if(!topMenuInflated){
            View.inflate(topMenuView.getContext(), R.layout.u_play_top_menu, topMenuView);
            topMenuInflated=true;
        }

        topMenuView.setBackgroundColor(0);

        // First run after 1000 ms, then every 864,000 ms (14.4 minutes); stopPlay cancels it and
        // sets it to null, so this check creates a new timer on the next start.
        if(topMenuView.timer ==null){
            topMenuView.timer =new Timer();
            topMenuView.timer.schedule(new ChatTimerTask(topMenuView),1000,864000);
        }

        // The toolbar's handlers are bound here and cleared in stopPlay, together with its
        // A_SHOW_OK receiver.
        chatToolbar.setOnClickListener(chatToolbar.actionHandler);
        chatToolbar.overlayLayout.setOnClickListener(chatToolbar.rowHandler);
        chatToolbar.addButton.setOnClickListener(chatToolbar.iconHandler);
        chatToolbar.toastView.setVisibility(INVISIBLE);
        LocalBroadcastManager.getInstance(chatToolbar.getContext()).registerReceiver(chatToolbar.updateHandler,new IntentFilter("A_SHOW_OK"));

        bottomBar.setOnClickListener(bottomBar.clickHandler);

        // The collapse button and the bar itself share one listener class and are told apart by
        // the codes 1 and 0.
        sideBar.collapseButton.setOnTouchListener(new ChatRowTouchListener(sideBar,1,0));
        sideBar.setOnTouchListener(new ChatRowTouchListener(sideBar,0,0));

        // Restores the default hint text and color and empties the chat session fields. Each
        // button's ChatTouchListener gets its own code: clear 0, emoji 1, send 2, public 3,
        // private 4, gift 5, keyboard 6 and hint label 7.
        inputBar.setOnClickListener(inputBar.handler);
        inputBar.hintLabel.setText("對大家說");
        inputBar.hintLabel.setTextColor(0xFF888888);
        inputBar.chatSession.buttonText="";
        inputBar.chatSession.hint="";
        inputBar.chatSession.color="";
        inputBar.chatSession.stateText="0";
        inputBar.giftButton.setOnTouchListener(new ChatTouchListener(inputBar,5,0));
        inputBar.publicButton.setOnTouchListener(new ChatTouchListener(inputBar,3,0));
        inputBar.privateButton.setOnTouchListener(new ChatTouchListener(inputBar,4,0));
        inputBar.hintLabel.setOnTouchListener(new ChatTouchListener(inputBar,7,0));
        inputBar.clearButton.setOnTouchListener(new ChatTouchListener(inputBar,0,0));
        inputBar.emojiButton.setOnTouchListener(new ChatTouchListener(inputBar,1,0));
        inputBar.keyboardButton.setOnTouchListener(new ChatTouchListener(inputBar,6,0));
        inputBar.sendButton.setOnTouchListener(new ChatTouchListener(inputBar,2,0));
        inputBar.inputField.setOnFocusChangeListener(new InputFocusListener(inputBar));
        inputBar.inputField.setOnEditorActionListener(new EditorActionListener(inputBar,0));

        // channelTag must be non-null. Tags LA and LU, in any case, hide the image and the public
        // and private buttons; LA also hides the emoji button. This code only hides them and does
        // not make them visible again.
        AppConfig config2=AppState.config;
        if((config2.channelTag.equalsIgnoreCase("LA"))||(config2.channelTag.equalsIgnoreCase("LU"))){
            inputBar.imageView.setVisibility(INVISIBLE);
            inputBar.publicButton.setVisibility(INVISIBLE);
            inputBar.privateButton.setVisibility(INVISIBLE);
        }
        if(config2.channelTag.equalsIgnoreCase("LA"))
            inputBar.emojiButton.setVisibility(INVISIBLE);

        chatPanel.bindListeners();

        listView.setOnClickListener(listView.hideClickListener);
        listView.container.setOnClickListener(listView.dismissClickListener);
        listView.closeButton.setOnClickListener(listView.closeClickListener);
        chatShowList.refreshMembers();
        mainView.bindClickListeners();

        // giftList.handler below listens for the same action, so one broadcast reaches both the
        // gift panel and the gift list.
        LocalBroadcastManager.getInstance(giftPanel.getContext()).registerReceiver(giftPanel.listener,new IntentFilter("U_PLAY_GIFT_SHOW_NU_LIST_CLICK"));

        // The target's subtitle is set before bindTiers runs.
        giftPanel.target.subtitle = "GIFT_1_1";
        giftPanel.bindTiers();

        // Registered for the same action as giftListClickReceiver, so the gift list scroll helper
        // and this view both react to one list click.
        LocalBroadcastManager.getInstance(giftPanel.giftList.app.getApplicationContext()).registerReceiver(giftPanel.giftList.scrollHelper,new IntentFilter("U_PLAY_GIFT_SHOW_LIST_CLICK"));

        // For the LU tag the gift target icon becomes "1" and the gift panel's public and private
        // buttons are hidden.
        if(config2.channelTag.equalsIgnoreCase("LU")){
            giftPanel.target.icon="1";
            giftPanel.publicButton.setVisibility(INVISIBLE);
            giftPanel.privateButton.setVisibility(INVISIBLE);
        }

        // Starts with no gift and no gift number selected; stopPlay clears the same two fields and
        // refreshes the adapter.
        giftList.adapter.selectedId="";
        giftList.adapter.selectedNumber="";

        LocalBroadcastManager.getInstance(giftList.getContext()).registerReceiver(giftList.handler,new IntentFilter("U_PLAY_GIFT_SHOW_NU_LIST_CLICK"));
        LocalBroadcastManager.getInstance(stickView.stickShow.app.getApplicationContext()).registerReceiver(stickView.stickShow.refreshTask,new IntentFilter("U_PLAY_STICK_SHOW_LIST_CLICK"));

        // One StickShowTouchListener class serves the layout, the photo and the close button, told
        // apart by the codes 0, 1 and 2.
        stickData.mainLayout.setOnTouchListener(new StickShowTouchListener(stickData,0,0));
        stickData.photo.setOnTouchListener(new StickShowTouchListener(stickData,1,0));
        stickData.closeButton.setOnTouchListener(new StickShowTouchListener(stickData,2,0));

        // Only tileFrame1's parent is checked, and that stands for the whole group: if it is
        // detached, tiles 1 to 4 go to rightPanel and captions and hints 0 to 8 go to centerPanel.
        // Because addView throws for a child that already has a parent, these views must be
        // attached or detached together.
        if((menuViewPager.app.pageManager.getSlot(menuViewPager.selectedIndex).playView.topView.videoView.tileFrame1.getParent()==null)||
                (!(menuViewPager.app.pageManager.getSlot(menuViewPager.selectedIndex).playView.topView.videoView.tileFrame1.getParent() instanceof ViewGroup))){
            ChatStickView video=menuViewPager.app.pageManager.getSlot(menuViewPager.selectedIndex);
            menuViewPager.rightPanel.addView(video.playView.topView.videoView.tileFrame1);
            menuViewPager.rightPanel.addView(video.playView.topView.videoView.tileFrame2);
            menuViewPager.rightPanel.addView(video.playView.topView.videoView.tileFrame3);
            menuViewPager.rightPanel.addView(video.playView.topView.videoView.tileFrame4);

            menuViewPager.centerPanel.addView(video.playView.topView.videoView.captionLabel0);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.captionLabel1);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.captionLabel2);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.captionLabel3);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.captionLabel4);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.captionLabel5);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.captionLabel6);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.captionLabel7);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.captionLabel8);

            menuViewPager.centerPanel.addView(video.playView.topView.videoView.hintLabel0);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.hintLabel1);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.hintLabel2);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.hintLabel3);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.hintLabel4);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.hintLabel5);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.hintLabel6);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.hintLabel7);
            menuViewPager.centerPanel.addView(video.playView.topView.videoView.hintLabel8);
        }

        // ViewGroup draws children in index order, so moving rightPanel to index 0 draws it first,
        // under the captions, hints and panels that centerPanel already holds.
        if((menuViewPager.rightPanel.getParent()==null)||
                (!(menuViewPager.rightPanel.getParent() instanceof ViewGroup))){
            menuViewPager.centerPanel.addView(menuViewPager.rightPanel);
            // move the right panel to the back of its parent
            View v=menuViewPager.rightPanel; ViewGroup parent=(ViewGroup)v.getParent();
            if(parent!=null){parent.removeView(v); parent.addView(v,0);}
        }

        // The listener gets the pager and the code 0, and the transformer gets the value 18 and
        // the pager.
        menuViewPager.viewPager.addOnPageChangeListener(new PageSelectionListener(menuViewPager,0));
        menuViewPager.viewPager.setPageTransformer(new i3_2(18,menuViewPager));

        Handler handler3 = new Handler();

        // The same rule as mergeViewers applies: each of the selected slot's users whose status is
        // "1", in any case, is passed to updatePayment.
        for(int i=0;i<billboard.app.pageManager.getSlot(billboard.selectedIndex).stickHelper.pendingMessages.size();i++){
            if(((RoomInfo)billboard.app.pageManager.getSlot(billboard.selectedIndex).stickHelper.pendingMessages.get(i)).status.equalsIgnoreCase("1")){
                billboard.updatePayment((RoomInfo)billboard.app.pageManager.getSlot(billboard.selectedIndex).stickHelper.pendingMessages.get(i));
            }
        }
        LocalBroadcastManager.getInstance(billboard.getContext()).registerReceiver(billboard.itemClickListener,new IntentFilter("FCS_CHAT3_STOP"));

        // The background is a green fill with alpha 0x33 (51 of 255, about 20 percent opacity), 8
        // dp corners and a 1 dp opaque magenta border. Both sizes are scaled by APP.density, so at
        // density 3 the radius is 24 px and the stroke 3 px.
        GradientDrawable g=new GradientDrawable();
        g.setColor(0x33006600);
        g.setCornerRadius(8*APP.density);
        g.setStroke((int)(1*APP.density),0xFFFF00FF);

        billboard.setBackground(g);
        // Any alert still showing from an earlier session is hidden before the room appears.
        if(alertView.getVisibility()==VISIBLE)
            alertView.setVisibility(INVISIBLE);

        // Shown last, so every receiver, listener and timer above is already in place when the
        // slot becomes visible.
        app.pageManager.showSlot(chatNu);
    }

    /**
     * Lays the chatNu room's parts out again for the new chat mode, and hides its share
     * button and progress bar. roomState must be non-null.
     */
    public final void applyChatMode(Bundle params){
        // Every call is indexed by chatNu, so getSlot(chatNu) must be non-null for the chained
        // field reads. The slot is laid out first, its share button is hidden, and then its
        // visibility and its stick, overlay and side-bar layout are refreshed.
        app.pageManager.layoutStickPanel(chatNu);
        app.pageManager.getSlot(chatNu).playView.statusView.shareButton.setVisibility(INVISIBLE);

        app.pageManager.updateSlotVisibility(chatNu);
        app.pageManager.layoutStickSlot(chatNu);
        app.pageManager.layoutOverlay(chatNu);
        app.pageManager.layoutSideBar(chatNu);
        app.pageManager.getSlot(chatNu).playView.statusView.playProgress.setVisibility(INVISIBLE);
        // The mic loading state is finished on roomState's status view, which is reached through
        // roomState rather than through the chatNu slot used above.
        PlayToolbar.finishMicLoading(roomState.playView.statusView);
    }

    /**
     * Shows or hides the soft keyboard for the input field from the shared config. With a hardware
     * keyboard present, it toggles config.verified and config.muted and runs a new layout. For
     * example, with dailyLimit "1", no flags set and a hardware keyboard showing, a first call
     * sets verified to true. A second call then takes the hide branch and sets it back to false.
     */
    public final void updateKeyboard(){
        AppConfig config=AppState.config;
        // dailyLimit must be non-null; startPlay and stopPlay both set it to "0", which always
        // leads to the hide branch.
        String dailyLimit = config.dailyLimit;

        // The show branch needs dailyLimit "1" and flagB, flagA and verified all false; anything
        // else clears the input focus.
        if((dailyLimit.equalsIgnoreCase("1"))&&(config.flagB==false)&&(config.flagA==false)&&(config.verified==false)){
            inputBar.inputField.requestFocus();
            // HARDKEYBOARDHIDDEN_YES means no hardware keyboard is exposed, so the soft keyboard
            // is shown. The NO and UNDEFINED values go to the else branch.
            if(this.getResources().getConfiguration().hardKeyboardHidden== Configuration.HARDKEYBOARDHIDDEN_YES){
                InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputBar.inputField, 0);
            }
            else{
                // A single chained assignment sets muted and verified to true together, and the
                // layout pass that follows applies the new state.
                config.muted = config.verified = true;
                app.currentActivity.relayoutChildren();
            }
        }
        else{
            inputBar.inputField.clearFocus();

            if(this.getResources().getConfiguration().hardKeyboardHidden== Configuration.HARDKEYBOARDHIDDEN_YES){
                InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
                // hideSoftInputFromWindow needs a window token, taken from the input field; it is
                // called in both sub-branches.
                imm.hideSoftInputFromWindow(inputBar.inputField.getApplicationWindowToken(), 0);
            }
            else{
                config.muted = config.verified = false;
                InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputBar.inputField.getApplicationWindowToken(), 0);
                app.currentActivity.relayoutChildren();
            }
        }
    }

    /**
     * Stops the room and undoes startPlay. It removes all receivers, clears room and shared state,
     * logs stream statistics when enough streams played, disconnects the client and stops and
     * detaches the nine streams.
     */
    public final void stopPlay(){
        // Runs only after a successful startPlay; a repeated call finds playState at 0 and
        // returns.
        if(playState!=1)return;
        ChatStickView target= roomState;
        // The null check comes before playState changes, so a call made while roomState is unset
        // leaves the view playing and a later call can still stop it.
        if(target==null) return;

        playState=0;
        roomState.selectedIndex=-1;

        // Every receiver registered in startPlay is removed here with the same object, which is
        // what unregistering matches on.
        LocalBroadcastManager manager=LocalBroadcastManager.getInstance(getContext());
        manager=DrawableFactory.removeReceiver(manager,wsOpenedReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,wsClosedReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,alertReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,resetReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,chatModeReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,chatStatReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,toNameReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,insertReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,updateReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,deleteReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,onlineOkReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,logonOkReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,logonErrReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,sayOkReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,sayErrReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,acUpdateReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,giftUpdateReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,giftSentOkReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,giftSentErrReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,lastActionReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,sendReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,showMenuReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,mainGoReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,giftListClickReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,stickListClickReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,toolOpenReceiver,this);
        manager=DrawableFactory.removeReceiver(manager,goodOkReceiver,this);
        manager.unregisterReceiver(reportOkReceiver);

        // Returns roomState's text fields to empty, the padding and ratio to 0, and level to 1,
        // with icon and stateText set back to "0".
        roomState.buttonText="";
        roomState.hint="";
        roomState.color="";
        roomState.background="";
        roomState.message="";
        roomState.paddingX=0;
        roomState.paddingY=0;

        roomState.stateText="0";
        roomState.title="";
        roomState.subtitle="";
        roomState.ratio =0;
        roomState.level =1;
        roomState.icon="0";
        roomState.iconUrl="";
        roomState.label="";
        roomState.content="";
        roomState.extra="";

        // The shared user list is emptied for every caller of AppState, not only for this view.
        AppState.users.clear();

        // verified is left as it is here; it is read at the end to decide whether ROOT_CLICK is
        // broadcast.
        AppConfig config= AppState.config;
        config.dailyLimit="0";

        config.flagA =false;
        config.flagD =false;
        config.flagB =false;
        config.flagC =false;

        // The chatNu slot's client is used both for the statistics log and for the disconnect
        // below.
        ChatClient client=app.pageManager.getSlot(chatNu).stickHelper;

        // The log is skipped for the LA tag and is sent only when the session exists and its
        // statCounterC is above 1. Because of the short-circuit, hosts.get(0) is read only when
        // emptyRecord.summary is "TW", and then the list must be non-empty.
        if(!config.channelTag.equalsIgnoreCase("LA")){
            if((client.session!=null)&&(client.session.playView.topView.videoView.statCounterC >1)){
                if((AppState.emptyRecord.summary.equalsIgnoreCase("TW")==false)||(((String)config.hosts.get(0)).contains("http://203.0.113.1"))||(((String)config.hosts.get(0)).contains("http://203.0.113.2"))){
                    // Fields are read from the client's session before the video counters are
                    // zeroed further down, so this request must stay ahead of that reset. BW_ERROR
                    // is always "0", and SYS_LANG carries config.retryCount.
                    HashMap<String,String> params=DrawableFactory.mapOf("PUT","CDN_LOG");
                    params.put("CHATNU",String.valueOf(client.roomId));
                    params.put("AID", client.aid);
                    params.put("UID",AppState.emptyRecord.key);
                    params.put("CDN_SERVER_IP",""+client.session.playView.topView.videoView.serverHost);
                    params.put("SERVER_IP",""+client.host);
                    params.put("PROXYSERVER_NU", ""+config.connectState);
                    params.put("BW_PLAY",""+client.session.playView.topView.videoView.lastUpdateTime);
                    params.put("BW_IN",""+client.session.stickHelper.inCount);
                    params.put("BW_OUT",""+client.session.stickHelper.outCount);
                    params.put("BW_ERROR", "0");
                    params.put("BW_IN2",""+client.session.stickHelper.cdnIn);
                    params.put("BW_OUT2",""+client.session.stickHelper.lastCheckTime);
                    params.put("BW_PLAY1",""+client.session.playView.topView.videoView.statCounterA);
                    params.put("BW_IN_TIME1",""+client.session.playView.topView.videoView.statCounterC);
                    params.put("FID",config.fid);
                    params.put("WEBID",config.userType);
                    params.put("OS","ANDROID");
                    params.put("DID", client.app.deviceId);
                    params.put("SYS_LANG",String.valueOf(config.retryCount));
                    params.put("VER",String.valueOf(config.versionCode));
                    client.app.workerFirst.sendRequest(params);
                }
            }
        }

        // There are three cases. With no socket or a disconnected socket, aid and lastAid are
        // cleared and the client is reset. With a live socket, DISCONNECT is sent first. reset is
        // called on every path.
        if(client.socket==null){
            client.aid ="";
            client.lastAid ="";
            client.reset();
        }
        else if(client.socket.isConnected()==false){
            client.aid ="";
            client.lastAid ="";
            client.reset();
        }
        else{
            // The DISCONNECT map carries the current aid, so it is built and sent before aid is
            // cleared.
            HashMap<String,String> params=DrawableFactory.mapOf("P","DISCONNECT");
            params.put("MID",AppState.emptyRecord.url);
            params.put("AID", client.aid);
            params.put("CONNECT_ID", "");
            client.sendMap(params);
            // statusNote must be non-null; when it is "1", aid and lastAid survive the disconnect
            // and only reset runs.
            if(client.statusNote.equalsIgnoreCase("1")==false){
                client.aid ="";
                client.lastAid ="";
                client.sendState ="";
                client.pendingMap =null;
            }

            client.reset();
        }

        // minBid is set to "STOP".
        config.minBid="STOP";

        // The top view returns to mode 0 and state -1.
        U_PLAY_TOP p0=topView;
        p0.mode=0;
        p0.state=-1;
        U_PLAY_TOP_VIDEO4 vv=p0.videoView;
        // For each slot 1 to 9, a stream is stopped, its cache entry keyed by stream name removed
        // and the name set to null only when both its player view and stream name are set. The
        // slot fields are then reset, and source ends as "PLAY".
        for(int i=1;i<= 9;i++){
            if(i==1){
                if((vv.playerView1!=null)&&(vv.streamName1!=null)){
                    vv.app.zegoEngine.stopPlayingStream(vv.streamName1);
                    vv.app.cache.remove(vv.streamName1);
                    vv.streamName1 =null;
                }
            }
            else if((i==2)&&(vv.streamName2!=null)){
                if((vv.playerView2!=null)){
                    vv.app.zegoEngine.stopPlayingStream(vv.streamName2);
                    vv.app.cache.remove(vv.streamName2);
                    vv.streamName2 =null;
                }
            }
            else if((i==3)&&(vv.streamName3!=null)){
                if((vv.playerView3!=null)){
                    vv.app.zegoEngine.stopPlayingStream(vv.streamName3);
                    vv.app.cache.remove(vv.streamName3);
                    vv.streamName3 =null;
                }
            }
            else if((i==4)&&(vv.streamName4!=null)){
                if((vv.playerView4!=null)){
                    vv.app.zegoEngine.stopPlayingStream(vv.streamName4);
                    vv.app.cache.remove(vv.streamName4);
                    vv.streamName4 =null;
                }
            }
            else if((i==5)&&(vv.streamName5!=null)){
                if((vv.playerView5!=null)){
                    vv.app.zegoEngine.stopPlayingStream(vv.streamName5);
                    vv.app.cache.remove(vv.streamName5);
                    vv.streamName5 =null;
                }
            }
            else if((i==6)&&(vv.streamName6!=null)){
                if((vv.playerView6!=null)){
                    vv.app.zegoEngine.stopPlayingStream(vv.streamName6);
                    vv.app.cache.remove(vv.streamName6);
                    vv.streamName6 =null;
                }
            }
            else if((i==7)&&(vv.streamName7!=null)){
                if((vv.playerView7!=null)){
                    vv.app.zegoEngine.stopPlayingStream(vv.streamName7);
                    vv.app.cache.remove(vv.streamName7);
                    vv.streamName7 =null;
                }
            }
            else if((i==8)&&(vv.streamName8!=null)){
                if((vv.playerView8!=null)){
                    vv.app.zegoEngine.stopPlayingStream(vv.streamName8);
                    vv.app.cache.remove(vv.streamName8);
                    vv.streamName8 =null;
                }
            }
            else if(i==9){
                if((vv.streamName9!=null)&&(vv.playerView9!=null)){
                    vv.app.zegoEngine.stopPlayingStream(vv.streamName9);
                    vv.app.cache.remove(vv.streamName9);
                    vv.streamName9 =null;
                }
            }

            // playingFlags must hold a Boolean at each index 1 to 9, since a null would fail when
            // unboxed; pendingFlags is cleared only for slots that were playing.
            if(((Boolean)vv.playingFlags.get(i))==true){
                vv.playingFlags.set(i,false);
                vv.pendingFlags.set(i,false);
            }

            ((StreamSlot)vv.slots.get(i)).streamName ="";
            ((StreamSlot)vv.slots.get(i)).point =0;
            ((StreamSlot)vv.slots.get(i)).source ="";
            ((StreamSlot)vv.slots.get(i)).userId ="";
            ((StreamSlot)vv.slots.get(i)).label ="";
            ((StreamSlot)vv.slots.get(i)).photo ="";
            ((StreamSlot)vv.slots.get(i)).title ="";
            ((StreamSlot)vv.slots.get(i)).note ="";
            ((StreamSlot)vv.slots.get(i)).extra ="";
            ((StreamSlot)vv.slots.get(i)).source ="PLAY";
            ((StreamSlot)vv.slots.get(i)).playing =false;
        }

        // Runs after the stream loop, which tests each player view for null before stopping its
        // stream; detaching and clearing the player views first would skip every stop.
        for(int i=1;i<= 9;i++){
            View videoView = vv.getVideoView(i);
            if(videoView!=null){
                if((videoView.getParent()!=null)&&(videoView.getParent() instanceof ViewGroup))
                    ((ViewGroup)videoView.getParent()).removeView(videoView);

                if(i==1) vv.playerView1 =null;
                else if(i==2) vv.playerView2 =null;
                else if(i==3) vv.playerView3 =null;
                else if(i==4) vv.playerView4 =null;
                else if(i==5) vv.playerView5 =null;
                else if(i==6) vv.playerView6 =null;
                else if(i==7) vv.playerView7 =null;
                else if(i==8) vv.playerView8 =null;
                else if(i==9) vv.playerView9 =null;
            }
        }
        // Every tile frame and every large, caption and hint label is hidden, including tiles 5 to
        // 9, which startPlay does not attach.
        vv.tileFrame1.setVisibility(INVISIBLE);
        vv.tileFrame2.setVisibility(INVISIBLE);
        vv.tileFrame3.setVisibility(INVISIBLE);
        vv.tileFrame4.setVisibility(INVISIBLE);
        vv.tileFrame5.setVisibility(INVISIBLE);
        vv.tileFrame6.setVisibility(INVISIBLE);
        vv.tileFrame7.setVisibility(INVISIBLE);
        vv.tileFrame8.setVisibility(INVISIBLE);
        vv.tileFrame9.setVisibility(INVISIBLE);

        vv.largeLabel0.setVisibility(INVISIBLE);
        vv.largeLabel1.setVisibility(INVISIBLE);
        vv.largeLabel2.setVisibility(INVISIBLE);
        vv.largeLabel3.setVisibility(INVISIBLE);
        vv.largeLabel4.setVisibility(INVISIBLE);
        vv.largeLabel5.setVisibility(INVISIBLE);
        vv.largeLabel6.setVisibility(INVISIBLE);
        vv.largeLabel7.setVisibility(INVISIBLE);
        vv.largeLabel8.setVisibility(INVISIBLE);

        vv.captionLabel0.setVisibility(INVISIBLE);
        vv.captionLabel1.setVisibility(INVISIBLE);
        vv.captionLabel2.setVisibility(INVISIBLE);
        vv.captionLabel3.setVisibility(INVISIBLE);
        vv.captionLabel4.setVisibility(INVISIBLE);
        vv.captionLabel5.setVisibility(INVISIBLE);
        vv.captionLabel6.setVisibility(INVISIBLE);
        vv.captionLabel7.setVisibility(INVISIBLE);
        vv.captionLabel8.setVisibility(INVISIBLE);

        vv.hintLabel0.setVisibility(INVISIBLE);
        vv.hintLabel1.setVisibility(INVISIBLE);
        vv.hintLabel2.setVisibility(INVISIBLE);
        vv.hintLabel3.setVisibility(INVISIBLE);
        vv.hintLabel4.setVisibility(INVISIBLE);
        vv.hintLabel5.setVisibility(INVISIBLE);
        vv.hintLabel6.setVisibility(INVISIBLE);
        vv.hintLabel7.setVisibility(INVISIBLE);
        vv.hintLabel8.setVisibility(INVISIBLE);

        // Cancelling and setting the timer to null lets the null check in startPlay create a new
        // timer on the next start.
        if(vv.refreshTimer !=null){
            vv.refreshTimer.cancel();
            vv.refreshTimer =null;
        }
        // These counters are zeroed only after the statistics request above has read them.
        vv.lastUpdateTime=0;
        vv.retryCount=0;
        vv.statCounterA=0;
        vv.statCounterB=0;
        vv.statCounterC=0;

        // The client here is reached through the video view's current room and need not be the
        // same object as the chatNu slot client used above.
        ChatClient chatClient=vv.currentRoom.stickHelper;
        chatClient.lastConnectTime=0;
        chatClient.cdnIn=0;
        chatClient.lastPingTime=0;
        chatClient.lastCheckTime=0;

        p0.setTitle("");
        p0.memoView.setText("");
        p0.memoView.setVisibility(INVISIBLE);

        // The background image is cleared and the player drawable detached from its callback, so
        // it no longer invalidates the view, before the reference is dropped.
        p0.backgroundImage.setImageDrawable(null);
        Drawable d = p0.player;
        if(d != null){
            d.setCallback(null);
            p0.player =null;
        }

        // The toolbar handlers bound in startPlay are removed. The avatar load below is skipped
        // once the activity is destroyed.
        chatToolbar.setOnClickListener(null);
        chatToolbar.overlayLayout.setOnClickListener(null);
        chatToolbar.addButton.setOnClickListener(null);
        chatToolbar.toastView.setVisibility(INVISIBLE);
        if(!chatToolbar.app.currentActivity.isDestroyed()){
            ImageLoader.with(chatToolbar.getContext()).load("").into(chatToolbar.avatarView);
        }

        chatToolbar.imageUrl ="";
        chatToolbar.titleView.setText("");
        chatToolbar.subtitleView.setText("");

        // Matches the A_SHOW_OK registration in startPlay.
        LocalBroadcastManager.getInstance(chatToolbar.getContext()).unregisterReceiver(chatToolbar.updateHandler);
        chatPanel.clearItems();

        listView.setOnClickListener(null);
        listView.container.setOnClickListener(null);
        listView.closeButton.setOnClickListener(null);
        // Clearing the list alone does not change what is shown; notifyDataSetChanged makes the
        // adapter redraw with no rows.
        listView.items.clear();
        listView.adapter.notifyDataSetChanged();

        mainView.clearClickListeners();

        chatShowList.setOnClickListener(null);
        chatShowList.panel.setOnClickListener(null);
        chatShowList.closeButton.setOnClickListener(null);
        chatShowList.members.clear();
        chatShowList.adapter.notifyDataSetChanged();

        // Every touch, focus and editor listener bound in startPlay is removed, and the hint and
        // chat session fields return to the values startPlay set.
        inputBar.giftButton.setOnTouchListener(null);
        inputBar.emojiButton.setOnTouchListener(null);
        inputBar.keyboardButton.setOnTouchListener(null);
        inputBar.inputField.setOnFocusChangeListener(null);
        inputBar.inputField.setOnEditorActionListener(null);
        inputBar.hintLabel.setOnTouchListener(null);
        inputBar.hintLabel.setText("對大家說");
        inputBar.hintLabel.setTextColor(0xFF888888);
        inputBar.chatSession.buttonText="";
        inputBar.chatSession.hint="";
        inputBar.chatSession.color="";
        inputBar.clearButton.setOnTouchListener(null);
        inputBar.topPanel.setVisibility(INVISIBLE);
        inputBar.sendButton.setOnTouchListener(null);
        inputBar.publicButton.setOnTouchListener(null);
        inputBar.privateButton.setOnTouchListener(null);
        inputBar.chatSession.stateText="0";

        // Matches the top-menu timer created in startPlay; setting it to null allows a new one on
        // the next start.
        if(topMenuView.timer !=null){
            topMenuView.timer.cancel();
            topMenuView.timer =null;
        }
        topMenuView.setVisibility(INVISIBLE);

        // Each gift receiver is unregistered through the same kind of LocalBroadcastManager lookup
        // used to register it, and the gift selection is cleared.
        LocalBroadcastManager.getInstance(giftPanel.getContext()).unregisterReceiver(giftPanel.listener);
        LocalBroadcastManager.getInstance(giftPanel.giftList.app.getApplicationContext()).unregisterReceiver(giftPanel.giftList.scrollHelper);
        giftList.adapter.selectedId="";
        giftList.adapter.selectedNumber="";
        giftList.adapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(giftList.getContext()).unregisterReceiver(giftList.handler);

        LocalBroadcastManager.getInstance(stickView.stickShow.app.getApplicationContext()).unregisterReceiver(stickView.stickShow.refreshTask);
        stickData.mainLayout.setOnTouchListener(null);
        stickData.photo.setOnTouchListener(null);
        stickData.closeButton.setOnTouchListener(null);

        // Mirrors attachListeners and the viewer-list click listener set in startPlay; the viewer
        // rows are dropped and will be rebuilt by mergeViewers.
        overlay.detachListeners();
        viewerList.setOnItemClickListener(null);
        viewerList.adapter.items.clear();
        viewerList.adapter.notifyDataSetChanged();
        // The chat adapter's items, pool and gift views are emptied before the list reloads its
        // room and is hidden.
        chatList.adapter.items.clear();
        chatList.adapter.pool.clear();
        chatList.adapter.giftViews.clear();
        chatList.adapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(chatList.getContext()).unregisterReceiver(chatList.refreshRunnable);
        chatList.setOnTouchListener(null);
        chatList.loadRoom();
        chatList.setVisibility(INVISIBLE);
        inputBar.setVisibility(INVISIBLE);
        statusView.setVisibility(INVISIBLE);
        giftPanel.hideFromParent();
        loadingView.reset();

        movieIn.setVisibility(INVISIBLE);
        movieIn.container.clearAnimation();
        movieIn.items.clear();

        // pendingGifts and gifts are static, so clearing them affects every instance. The
        // countdown loop visits the last index first: with 3 gift views it resets indices 2, 1 and
        // 0, and every element must be a GiftMovieView.
        CHAT_MOVIE_GIFT.pendingGifts.clear();
        ArrayList giftViews=CHAT_MOVIE_GIFT.gifts;
        int size=giftViews.size();
        while(--size>=0){
            ((GiftMovieView)giftViews.get(size)).text="";
            GiftMovieView giftView=(GiftMovieView)giftViews.get(size);
            giftView.giftNameView.setText("");
            giftView.userNameView.setText("");
            giftView.setVisibility(INVISIBLE);
        }

        // The list is emptied first, so the header always shows a count of 0. A retryCount of 1
        // picks the simplified-character title, and any other value the traditional-character one.
        billboard.payments.clear();
        billboard.adapter.notifyDataSetChanged();
        if(config.retryCount!=1){
            if(config.retryCount!=2){
                billboard.headerText.setText("付費名單("+billboard.payments.size()+")");
            }
            else{
                billboard.headerText.setText("付費名單("+billboard.payments.size()+")");
            }
        }
        else{
            billboard.headerText.setText("付费名单("+billboard.payments.size()+")");
        }
        LocalBroadcastManager.getInstance(billboard.getContext()).unregisterReceiver(billboard.itemClickListener);

        // flagA and flagB were set to false above, so only a still-true verified can trigger this
        // ROOT_CLICK broadcast with the room number and STAT "0".
        if(config.verified||config.flagB||config.flagA){
            Bundle bundle=new Bundle();
            bundle.putInt("CHATNU", chatNu);
            bundle.putString("STAT","0");
            IntentFactory.send(app,IntentFactory.create("ROOT_CLICK", bundle));
        }

        // The color's alpha byte is 0, so the background of roomState becomes fully transparent.
        roomState.setBackgroundColor(0x111111);
    }

    /**
     * Maps an error code, compared without case, to a user message and posts it through
     * app.runOnMainThread with the code 0. param must be non-null. Any unknown code gets the
     * generic system-error text, for example "GIFT_XYZ".
     */
    public final void showError(String param) {
        String x2 = "";

        if (param.equalsIgnoreCase("GIFT_AC")) {
            x2 = "點數不足";
        } else if (param.equalsIgnoreCase("GIFT_NU")) {
            x2 = "禮物數量錯誤!!";
        } else if (param.equalsIgnoreCase("GIFT_TO")) {
            x2 = "尚未選擇送禮對像!";
        } else if (param.equalsIgnoreCase("GIFT_TO_CLOSE")) {
            x2 = "送禮對像離線不可送禮!";
        } else if (param.equalsIgnoreCase("SAY_TO_CLOSE")) {
            x2 = "發言對像離線不可發言!";
        } else if (param.equalsIgnoreCase("NETWORK")) {
            x2 = "網路狀態斷線！";
        } else if (param.equalsIgnoreCase("")) {
            x2 = "";
        } else {
            x2 = "系統錯誤！請稍候嘗試！";
        }

        // Only an empty param gives an empty message, and then nothing is posted.
        if (x2.equalsIgnoreCase("")) return;

        app.runOnMainThread(0, x2);
    }

    /**
     * Merges the room's present users (stickHelper.pendingMessages with status "1") into the viewer
     * list and drops the rows of users who left; startPlay and the O_INSERT, O_UPDATE and O_DEL
     * receivers run it.
     */
    public final void mergeViewers() {
        // The slot comes from the viewer list's own selectedIndex, not from chatNu. When it is
        // null, both passes are skipped and the list stays as it is.
        ChatStickView currentSession = viewerList.app.pageManager.getSlot(viewerList.selectedIndex);
        if (currentSession != null) {
            for (int i = 0; i < currentSession.stickHelper.pendingMessages.size(); i++) {
                if (((RoomInfo) currentSession.stickHelper.pendingMessages.get(i)).status.equalsIgnoreCase("1")) {
                    String uid = ((RoomInfo) currentSession.stickHelper.pendingMessages.get(i)).key;
                    String uname = ((RoomInfo) currentSession.stickHelper.pendingMessages.get(i)).title;
                    String threekey = ((RoomInfo) currentSession.stickHelper.pendingMessages.get(i)).label;
                    String uphoto = ((RoomInfo) currentSession.stickHelper.pendingMessages.get(i)).note;
                    int count = ((RoomInfo) currentSession.stickHelper.pendingMessages.get(i)).duration;
                    int clevel = ((RoomInfo) currentSession.stickHelper.pendingMessages.get(i)).size;
                    int flyedCount = ((RoomInfo) currentSession.stickHelper.pendingMessages.get(i)).fans;
                    // Missing values get defaults: a null uid or name becomes "", an empty or null
                    // threekey becomes "1", and a missing photo becomes one of two default images
                    // chosen by whether threekey is "0".
                    if (uid == null) uid = "";
                    if (uname == null) uname = "";
                    if (threekey == null || threekey.isEmpty()) threekey = "1";
                    if (uphoto == null || uphoto.isEmpty()) {
                        if (threekey.equalsIgnoreCase("0")) uphoto = "http://media.example/images/viewerF_135.png";
                        else uphoto = "http://media.example/images/viewerM_135.png";
                    }
                    if (threekey.isEmpty()) {
                        threekey = "1";
                    }
                    if (uphoto.isEmpty()) {
                        uphoto = threekey.equalsIgnoreCase("0") ? "http://media.example/images/viewerF_135.png" : "http://media.example/images/viewerM_135.png";
                    }
                    // GROUP is 1 for clevel below 100 and 0 from 100 up; for example clevel 99
                    // gives 1 and clevel 100 gives 0.
                    int group = (clevel < 100) ? 1 : 0;
                    // The scan finds the row whose UID matches and the first row ranked below this
                    // user, so the list stays sorted by CLEVEL, then LEVEL, both descending. For
                    // example, with rows (5,x), (3,10), (3,2) and a user with clevel 3 and count
                    // 5, insert is 2.
                    int index = -1, insert = -1;
                    for (int j = 0; j < viewerList.adapter.items.size(); j++) {
                        // Every row must hold a String UID and Integer LEVEL and CLEVEL, because
                        // the casts below fail on other types or on a null.
                        HashMap<String, Object> row = (HashMap<String, Object>) viewerList.adapter.items.get(j);
                        if (((String) row.get("UID")).equalsIgnoreCase(uid)) {
                            index = j;
                        }
                        if (insert == -1) {
                            if ((int) row.get("CLEVEL") < clevel) insert = j;
                            else if ((int) row.get("CLEVEL") == clevel) {
                                if ((int) row.get("LEVEL") < count) insert = j;
                            }
                            if (index != -1 && insert != -1) break;
                        }
                    }
                    // No row ranks below the user, so the new or moved row goes to the end.
                    if (insert == -1) insert = viewerList.adapter.items.size();
                    if (index == -1) {
                        HashMap<String, Object> newItem = IntentFactory.mapOf("UID", uid, "NAME", uname);
                        newItem.put("SEX", threekey);
                        newItem.put("PHOTO", uphoto);
                        newItem.put("LEVEL", count);
                        newItem.put("CLEVEL", clevel);
                        newItem.put("LTIME", flyedCount);
                        newItem.put("O_SHOW_LIST_MENU_SHOW", "0");
                        newItem.put("GROUP", group);
                        // Inserting at the computed position keeps the sort without sorting the
                        // whole list.
                        viewerList.adapter.items.add(insert, newItem);
                        viewerList.adapter.notifyDataSetChanged();
                    } else {
                        HashMap<String, Object> existing = (HashMap<String, Object>) viewerList.adapter.items.get(index);
                        if (!((String) existing.get("UID")).equalsIgnoreCase(uid)) existing.put("UID", uid);
                        if (!((String) existing.get("NAME")).equalsIgnoreCase(uname)) existing.put("NAME", uname);
                        if (!((String) existing.get("SEX")).equalsIgnoreCase(threekey)) existing.put("SEX", threekey);
                        if (!((String) existing.get("PHOTO")).equalsIgnoreCase(uphoto)) existing.put("PHOTO", uphoto);
                        if ((int) existing.get("LEVEL") != count) existing.put("LEVEL", count);
                        if ((int) existing.get("CLEVEL") != clevel) existing.put("CLEVEL", clevel);
                        if ((int) existing.get("LTIME") != flyedCount) existing.put("LTIME", flyedCount);
                        // On every merge the row's menu flag is reset to "0" and its GROUP
                        // recomputed, even when the other fields are unchanged.
                        existing.put("O_SHOW_LIST_MENU_SHOW", "0");
                        existing.put("GROUP", group);
                        // Removing the old row shifts later positions down by one, so a target
                        // after it becomes insert - 1. For example, index 1 and insert 4 remove
                        // position 1 and add at 3. When index equals insert, the row stays where
                        // it is.
                        if (index != insert) {
                            viewerList.adapter.items.remove(index);
                            if (index < insert)
                                viewerList.adapter.items.add(insert - 1, existing);
                            else
                                viewerList.adapter.items.add(insert, existing);
                        } else {
                            viewerList.adapter.items.set(index, existing);
                        }
                        viewerList.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // This pass walks backward so that removing a row never shifts rows not yet visited. A row
        // stays only if some user with status "1" has a matching key, and a null key is compared
        // as "". Each row is checked against every user.
        for (int j = viewerList.adapter.items.size() - 1; currentSession != null && j >= 0; j--) {
            String uid = (String) ((HashMap<String, Object>) viewerList.adapter.items.get(j)).get("UID");
            boolean present = false;
            for (RoomInfo user : currentSession.stickHelper.pendingMessages) {
                present |= (user.key == null ? "" : user.key).equalsIgnoreCase(uid) && user.status.equalsIgnoreCase("1");
            }
            if (!present) {
                viewerList.adapter.items.remove(j);
                viewerList.adapter.notifyDataSetChanged();
            }
        }
    }
}
