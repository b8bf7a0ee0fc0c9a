/*
 * Routes touch events from many views through one listener, where the integer mode picks the
 * concrete type that target is cast to and what the touch does. Many modes only forward the event
 * to the target's gesture detector. List-item modes track pressed state and, on release, write
 * selection data into shared objects such as AppState.config or page slots, then send an Intent
 * whose action and extras describe the tap. The typed constructors fix modes 3 to 10, and all
 * other modes come from the two-argument constructor. Returning true consumes the event so the
 * view's own onTouchEvent is skipped; false lets it run.
 */
package app.ui.click;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.account2.AccountView;
import app.account2.ChangePasswordView;
import app.account2.ForgotPasswordView;
import app.account2.LoginPanel;
import app.account2.PasswordResetView;
import app.account2.PhoneEditView;
import app.account2.ProfileEditPanel;
import app.account2.ProfileEditView;
import app.account2.RegisterFormView;
import app.account2.RegisterView;
import app.account2.RegistrationView;
import app.sdk.IntentFactory;
import app.chat.ChatListView;
import app.chat.NuItemView;
import app.chat2.ChatClient;
import app.chatui.ChatStickView;
import app.chatui.FreeStartClickListener2;
import app.chatui.StickShowItemView;
import app.chatui.DrawableFactory;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.gift.GiftItemView;
import app.model.AppState;
import app.ui2.BandwidthTestView;
import app.ui2.HostListView;
import app.ui2.RatingPanel;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._PLAY.U_PLAY_MENU_VIEWPAGER;
import tv.solvolor.J1._PLAY.U_PLAY_TOP;
import tv.solvolor.J1._PLAY.U_PLAY_VIEWPAGER;
import tv.solvolor.J1._VIEW.UID_MPASSWORD_FORM;
import tv.solvolor.J1._VIEW.UID_UPDATE_FORM;

public final class ScrollTouchListener implements View.OnTouchListener{

	/**
	 * The active branch casts this to its own view type; on a mismatch that cast throws
	 * ClassCastException once the branch runs. Modes 0, 1 and 2 never read it.
	 */
	public final KeyEvent.Callback target;
	/**
	 * Public and non-final, so it can change after construction; values with no case of their own
	 * reach the default branch.
	 */
	public int mode;	
	public ScrollTouchListener(StickShowItemView p){
		this(p,8);
	}
	public ScrollTouchListener(GiftItemView p){
		this(p,3);
	}
	public ScrollTouchListener(ChatListView p){
		this(p,4);
	}
	public ScrollTouchListener(app.chat.GiftItemView p){
		this(p,5);
	}
	
	public ScrollTouchListener(U_PLAY_MENU_VIEWPAGER p){
		this(p,7);
	}
	public ScrollTouchListener(NuItemView p){
		this(p,6);
	}
	public ScrollTouchListener(U_PLAY_TOP p){
		this(p,9);
	}
	public ScrollTouchListener(U_PLAY_VIEWPAGER p){
		this(p,10);
	}
	/**
	 * Needed for modes 0 to 2 and 11 to 26, which have no typed constructor; the caller must pair
	 * each mode with the view type its branch expects.
	 */
	public ScrollTouchListener(KeyEvent.Callback callback,int mode) {		
		this.mode=mode;
		target = callback;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {	
		switch(this.mode){
		// Gives the touched view focus on any touch, then returns false through the final
		// statement so the view's own handling still runs.
		case 0:
			if (!v.hasFocus())
				v.requestFocus();
			break;
		// Modes 11 to 22 and 24 to 26 only feed the event to the target's gesture detector and end
		// in return false, leaving the view's own touch handling in place.
		case 11://LoginPanel
			{
			LoginPanel p = (LoginPanel)this.target;
			p.gestureDetector.onTouchEvent(event);
			}
			break;
		case 12:
			{
			PasswordResetView p = (PasswordResetView)this.target;
			p.gestureDetector.onTouchEvent(event);
			}
			break;
		case 13:
			{			
			ForgotPasswordView p = (ForgotPasswordView)this.target;
			p.gestureDetector.onTouchEvent(event);
			}
			break;
		case 14:
			{
			RegisterView p = (RegisterView)this.target;			
			p.gestureDetector.onTouchEvent(event);
			}
			break;
		case 15:
			{
			RegistrationView p = (RegistrationView)this.target;
			p.gestureDetector.onTouchEvent(event);
			}
			break;
		case 16:
			{
			ProfileEditView p = (ProfileEditView)this.target;
			p.gestureDetector.onTouchEvent(event);
			}
			break;
		case 17:
			{
			AccountView p = (AccountView)this.target;
			p.gestureDetector.onTouchEvent(event);
			}
			break;
		case 18:
			{
			ProfileEditPanel p = (ProfileEditPanel)this.target;			
			p.gestureDetector.onTouchEvent(event);
			}
			break;
		case 19:
			{
			ChangePasswordView p = (ChangePasswordView)this.target;
			p.gestureDetector.onTouchEvent(event);
			}
			break;
		case 20:
			{
			ProfileEditPanel p = (ProfileEditPanel)this.target;
			p.gestureDetector.onTouchEvent(event);
			}
			break;
		case 21:
			{
			RegisterFormView p = (RegisterFormView)this.target;
			p.gestureDetector.onTouchEvent(event);
			}
			break;
		case 22:
			{
			PhoneEditView p = (PhoneEditView)this.target;
			p.gestureDetector.onTouchEvent(event);
			}
			break;
		case 23:
			{
			// On the first finger down, stops a running slide animation only while visibleFlag is
			// set, but always marks the animation as paused; other actions are ignored.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				HostListView p = (HostListView)this.target;
				if(p.visibleFlag){
					p.slideAnimator.cancel();
				}		
				p.animationPaused = true;
			}
			}
			break;
		case 24:
			{
			RatingPanel p = (RatingPanel)this.target;
			p.gestureDetector.onTouchEvent(event);
			}
			break;
		case 25:
			{
			BandwidthTestView p = (BandwidthTestView)this.target;
			p.gestureDetector.onTouchEvent(event);
			}
			break;
		case 26:
			{
			UID_MPASSWORD_FORM p = (UID_MPASSWORD_FORM)this.target;
			p.gd.onTouchEvent(event);
			}
			break;
		case 9: // U_PLAY_TOP
			{
			if (event.getAction() == MotionEvent.ACTION_UP) {
				String mode = v.getTag().toString();
				U_PLAY_TOP p = (U_PLAY_TOP)this.target;
				ChatClient ref = p.current.stickHelper;
				String type = ref.loginType;
				double x = AppState.emptyRecord.latitude;
				// ref is p.current.stickHelper, so all three checks read the same lastStat. When
				// state is nonzero and lastStat is -113, -114 or -115, the tap asks for
				// confirmation instead of calling handleClick.
				if(p.state != 0&&(ref.lastStat.equalsIgnoreCase("-113")||p.current.stickHelper.lastStat.equalsIgnoreCase("-114")||p.current.stickHelper.lastStat.equalsIgnoreCase("-115"))){					
					int bid = AppState.config.userLevel;					 
					// setCancelable(false) keeps back presses and outside taps from closing the
					// dialog, so a button must be chosen; each button gets a
					// FreeStartClickListener2 built from this listener, with 0 for the positive
					// and 1 for the negative.
					AlertDialog.Builder builder = new AlertDialog.Builder(p.app.currentActivity);
					builder.setCancelable(false);
					builder.setTitle("系統提醒").setMessage("確定立即啟動").setPositiveButton("確定", new FreeStartClickListener2(this,0))
						.setNegativeButton("取消", new FreeStartClickListener2(this,1));
					builder.show();
				}
				else{				
					p.handleClick();					
				}
			}
			// Returns true for every action, so the view never handles this gesture itself.
			return true;
			}
		case 7://U_PLAY_MENU_VIEWPAGER
			{			
			if(event.getAction() == MotionEvent.ACTION_UP){
				U_PLAY_MENU_VIEWPAGER p = (U_PLAY_MENU_VIEWPAGER)this.target;
				U_PLAY_TOP cp = p.menuData.playView.topView;								
				// With the top view in any mode other than 1 the tap selects the chat; in mode 1
				// it sends DISCONNECT_ACTION for the menu's selectedIndex instead.
				if(cp.mode != 1){
					cp.selectChat();
				}
				else{
					Bundle bundle = new Bundle();
					bundle.putInt("CHATNU", p.selectedIndex);
					bundle.putString("STAT","DISCONNECT_ACTION");
		            bundle.putString("ERR", "");		                
					Intent intent = IntentFactory.create("DISCONNECT_ACTION",bundle);
					IntentFactory.send(p.app, intent);
				}
				
			}
			break;
			}
		case 10://U_PLAY_VIEWPAGER 
			{						
			if(event.getAction() == MotionEvent.ACTION_UP){
				final U_PLAY_VIEWPAGER p = (U_PLAY_VIEWPAGER)this.target;
				ChatStickView p3 = p.app.pageManager.getActiveSlot();
				// Without an active slot nothing is sent. The slot's currentIndex becomes CHATNU;
				// rootState equal to "1" in any case sends ROOT_CLICK with STAT "0", and any other
				// value sends DISCONNECT_ACTION.
				if(p3!=null){
					int which = p3.currentIndex;
					if(AppState.config.rootState.equalsIgnoreCase("1"))
					{   
						Bundle bundle = new Bundle();
						bundle.putInt("CHATNU", which);
						bundle.putString("STAT","0");
		                 					                
						Intent intent = IntentFactory.create("ROOT_CLICK",bundle);                  
						IntentFactory.send(p.app, intent);
					}
					else{		
						Bundle bundle = new Bundle();
						bundle.putInt("CHATNU", which);
						bundle.putString("STAT","DISCONNECT_ACTION");
			            bundle.putString("ERR", "");
						Intent intent = new Intent();
						intent.setAction("DISCONNECT_ACTION");
						intent.putExtras(bundle);
						IntentFactory.send(p.app, intent);
					}
				}
			}
			break;
			}		
		case 8://StickShowItemView
			{
			final StickShowItemView p = (StickShowItemView)this.target;
            // Pressed state follows the finger: set on down, cleared on up or cancel, so only a
            // completed tap sends the click intent.
            switch(event.getAction())
            {   
                case MotionEvent.ACTION_DOWN:
                    p.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                	p.setPressed(false);
                    // Keeps subtitleText in shared config before sending. Extras keys do not
                    // follow field names: ID carries titleText, MUCH the iconRes number as text,
                    // CODE subtitleText, TITLE priceText, MEMO stateText and PHOTO tagText.
                    AppState.config.extra=p.subtitleText;                    
                    Bundle bundle = new Bundle();
                    bundle.putInt("CHATNU", p.selectedIndex);
                    bundle.putString("STAT", "U_PLAY_STICK_SHOW_LIST_CLICK");
                    bundle.putString("ERR", "");
                    bundle.putString("ID", p.titleText);
                    bundle.putString("MUCH", String.valueOf(p.iconRes));
                    bundle.putString("CODE", p.subtitleText);
                    bundle.putString("TITLE", p.priceText);
                    bundle.putString("MEMO", p.stateText);
                    bundle.putString("PHOTO", p.tagText);
                        
                    Intent intent = new Intent();
                    intent.setAction("U_PLAY_STICK_SHOW_LIST_CLICK");
                    intent.putExtras(bundle);
                    IntentFactory.send(p.app, intent);
                    break;
                case MotionEvent.ACTION_CANCEL:                        
                	p.setPressed(false);
                    break;
            }
            // Consuming every event keeps the view's own onTouchEvent from running, so pressed
            // state and clicks for this item are handled only here.
            return true;
			}
			
		case 6://NuItem
            {
			final NuItemView p = (NuItemView)this.target;
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                	p.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                	p.setPressed(false);
                    // When nu is "0" in any case, only GIFT_NU_ACTION is sent; otherwise
                    // U_PLAY_GIFT_SHOW_NU_LIST_CLICK goes first. title must parse as an integer,
                    // or Integer.valueOf throws NumberFormatException before either intent is
                    // sent.
                    if(!p.nu.equalsIgnoreCase("0")) {
                        p.item.level=Integer.valueOf(p.title.toString());
                        
                        Bundle bundle = IntentFactory.bundleOf("STAT","U_PLAY_GIFT_SHOW_NU_LIST_CLICK","ERR","");
                        bundle.putInt("CHATNU", p.position);
                        bundle.putString("ID",p.nu);
                        bundle.putString("NU",p.title);
                        Intent intent = new Intent();                        
                 	    intent.setAction("U_PLAY_GIFT_SHOW_NU_LIST_CLICK");
                 	    intent.putExtras(bundle);
                 	    IntentFactory.send(p.app, intent);
                    }
                    // Runs on every release whatever nu holds: clears flagD and sends
                    // GIFT_NU_ACTION for this position.
                    AppState.config.flagD=false;
                    Bundle bundle = DrawableFactory.bundleOf("STAT", "GIFT_NU_ACTION");
                    bundle.putInt("CHATNU", p.position);
                    bundle.putString("ERR", "");                   
                    Intent intent = IntentFactory.create("GIFT_NU_ACTION",bundle);                                           
                    IntentFactory.send(p.app, intent);                                                                                    
                    break;
                case MotionEvent.ACTION_CANCEL:
                	p.setPressed(false);
                	break;
            }
            return true;
		   }		 
		case 5:// ChatGiftItemView
			{
			final app.chat.GiftItemView p = (app.chat.GiftItemView)this.target;
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
	            p.setPressed(true);
	            break;
	        case MotionEvent.ACTION_UP:
	            p.setPressed(false);	              	                     
	            // Records the tapped gift on the shared item as level 1 with its subtitle and
	            // index as ratio; index must parse as an integer when it is text.
	            p.item.level = 1;
	            p.item.subtitle = p.subtitle;
	            p.item.ratio = Integer.valueOf(p.index);
	
	            p.item.playView.giftPanel.setTargetInfo(p.title,p.subtitle,p.code, p.tag, p.value, p.item.ratio);
	            p.item.playView.giftPanel.giftList.adapter.notifyDataSetChanged();
	            // Scrolls the gift list just enough to show the whole touched row: a row cut off
	            // at the top scrolls by its negative top, one past the bottom by the overflow. For
	            // example, list height 800 and row bottom 850 give smoothScrollBy(50, 300).
	            if(v.getTop()<0){
	            	p.item.playView.giftPanel.giftList.smoothScrollBy(v.getTop(),300);
	            }
	            else if(v.getBottom()>p.item.playView.giftPanel.giftList.getHeight()){
	            	p.item.playView.giftPanel.giftList.smoothScrollBy(v.getBottom()-p.item.playView.giftPanel.giftList.getHeight(),300);
	            }	            
	            break;
	        case MotionEvent.ACTION_CANCEL:
	        	p.setPressed(false);
	        	break;
				}
			return true;
			}
		case 3://GiftItemView
			{
			final GiftItemView p = (GiftItemView)this.target;
            switch(event.getAction())
            {   
                case MotionEvent.ACTION_DOWN:
                	p.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                	p.setPressed(false);
	            	APP app = p.app;
                    
                    // Writes name and count, parsed if it is text, into the page slot for this
                    // position; the slot's ratio is read back below as the MUCH extra.
                    app.pageManager.getSlot(p.position).subtitle=p.name;
                    app.pageManager.getSlot(p.position).ratio=Integer.valueOf(p.count);
                    Bundle bundle = DrawableFactory.bundleOf("STAT","U_PLAY_GIFT_SHOW_LIST_CLICK");
                    bundle.putInt("CHATNU", p.position);
                    bundle.putString("ERR", "");                        
                    bundle.putString("ID",p.code);
                    bundle.putString("MUCH",""+app.pageManager.getSlot(p.position).ratio);
                    bundle.putString("CODE",p.name);
                    bundle.putString("TITLE",p.sender);
                    bundle.putString("MEMO",p.extra);
                    bundle.putString("PHOTO", p.imageUrl);
                    
                    Intent intent = new Intent();
					intent.setAction("U_PLAY_GIFT_SHOW_LIST_CLICK");
					intent.putExtras(bundle);
					IntentFactory.send(app, intent);                    
                    break;
                case MotionEvent.ACTION_CANCEL:                        
                	p.setPressed(false);
                    break;
            }
            return true;
			}			
		case 4://ChatListView
			{
			final ChatListView view = (ChatListView)this.target;
			// Refreshed on every event from the scaled touch slop, the distance a finger may
			// travel before the touch counts as a drag.
			view.visibleLimit = ViewConfiguration.get(view.app).getScaledTouchSlop();
			int action = event.getAction();

			// Masking drops the pointer index bits so the value can be compared with the
			// single-pointer action constants.
			switch (action & MotionEvent.ACTION_MASK)
			{
				// Each new gesture starts as a possible tap, mode 0, at the raw screen point of
				// the touch.
				case MotionEvent.ACTION_DOWN: view.mode=0;
					view.touchX=event.getRawX();					
					view.touchY=event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					// Mode 1 means the finger moved past the slop, so a drag sends nothing; a tap
					// sends ROOT_CLICK for roomIndex through LocalBroadcastManager, which delivers
					// only inside this app's process.
					if(view.mode != 1){
						Intent itn = new Intent("ROOT_CLICK");
						itn.putExtra("CHATNU", view.roomIndex);
						itn.putExtra("STAT","0");
						itn.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(itn);
					}
					break;
				case MotionEvent.ACTION_CANCEL: break;
				case MotionEvent.ACTION_MOVE:

					// distance moved since ACTION_DOWN
					double r = (Math.sqrt((event.getRawY() - view.touchY) *
									(event.getRawY() - view.touchY) +
									(event.getRawX() - view.touchX) *
									(event.getRawX() - view.touchX)));
					// Once past the slop, mode stays 1 until the next ACTION_DOWN. Example: slop
					// 24, down at (100, 100), move to (110, 125) gives a distance of about 26.9,
					// so the gesture becomes a drag.
					if(r > view.visibleLimit){view.mode=1;};
					break;

			}
			// Returning false lets the view's own touch handling run as well; this branch only
			// watches the gesture.
			return false;
		}
		// Modes 1 and 2 consume every event and do nothing else, which blocks the view's own touch
		// handling.
		case 2:
			return true;

		case 1:
			return true;
		// Reached by any mode without its own case, such as negatives or values above 26; the
		// target must then be a UID_UPDATE_FORM.
		default://UID_UPDATE_FORM
			{
			UID_UPDATE_FORM p = (UID_UPDATE_FORM)this.target;
            p.gestureDetector.onTouchEvent(event);
            return false;
			}
		}
		// Reached after every branch that breaks, so those modes leave the event unconsumed.
		return false;
	}
}
