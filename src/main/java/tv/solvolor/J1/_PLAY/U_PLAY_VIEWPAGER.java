/*
 * Pager screen that holds a U_PLAY_VIEWPAGER_OBJ with a PlayPagerAdapter, a close button in the
 * top-right corner, and the list of UserEntry items the pages draw from. Two ActionReceivers
 * listen for the local broadcasts A_LIST_UPDATE and SET_CHAT_MODE; they are registered in the
 * constructor, re-registered on attach and removed on detach. setItems filters an incoming list by
 * age, falls back to AppState.channels when too few remain, and computes selectedIndex from
 * searchText. layoutPager sizes this view, the pager, app.root and the close button before
 * notifying the adapter.
 */
package tv.solvolor.J1._PLAY;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chatui.ActionReceiver;
import app.chatui.PageSelectionListener;
import app.chatui.PlayPagerAdapter;

import app.ui.click.ScrollTouchListener;

import com.chat.uuchat.R;
import com.google.android.gms.internal.measurement.i3_2;

import java.util.ArrayList;

import app.ui.AbsoluteLayoutParams;

import app.model.AppState;
import app.model.UserEntry;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import androidx.core.content.ContextCompat;

public class U_PLAY_VIEWPAGER extends AbsoluteLayout_V1 {

	public APP app = null;
	/////////////////////////////////////////////////////////////
	public int width = 0;
	public int height = 0;
	/////////////////////////////////////////////////////////////
	public int offsetX = 0;
	public int offsetY = 0;
	/////////////////////////////////////////////////////////////
	public String searchText = "";
	public String pendingKeyword = "";
	//////////////////////////
	public int selectedIndex = 0;
	/////////////////////////////////////////////////////////////
	public final ArrayList<UserEntry> items = new ArrayList<UserEntry>();
	/////////////////////////////////
	public U_PLAY_VIEWPAGER_OBJ pager;
	public PlayPagerAdapter pagerAdapter;
	public Button closeButton = null;
	/**
	 * Registered for A_LIST_UPDATE; the receiver for SET_CHAT_MODE below is the same class built
	 * with 1 instead of 0.
	 */
	private ActionReceiver listReceiver;
	private ActionReceiver modeReceiver;
	/////////////////////////////////////////////////////////////
	public U_PLAY_VIEWPAGER(Context context, AttributeSet attrs) {
		super(context, attrs);
		listReceiver = new ActionReceiver(this, 0);
		modeReceiver = new ActionReceiver(this, 1);
		////////////////////////////////////////////////////////////////////////////////////
		app = APP.instance;
		View.inflate(getContext(), R.layout.u_play_viewpager, this);
		//////////////////////////////////////////////////////////////////////////////////////////
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(listReceiver);
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(listReceiver, new IntentFilter("A_LIST_UPDATE"));
		//////////////////////////////////////////////////////////////////////////////////////////
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(modeReceiver);
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(modeReceiver, new IntentFilter("SET_CHAT_MODE"));
		//////////////////////////////////////////////////////////////////////////////////////////
		pagerAdapter = new PlayPagerAdapter(this);
		pager = (U_PLAY_VIEWPAGER_OBJ) findViewById(R.id.VIEWPAGER);
		/////////////
		pager.setOverScrollMode(OVER_SCROLL_NEVER);
		/////////////
		setBackgroundColor(0xff666666);
		pager.setBackgroundColor(0xff666666);
		/////////////
		pager.addOnPageChangeListener(new PageSelectionListener(this, 1));
		// Both page-change listeners stay attached, so each receives every page event.
		pager.addOnPageChangeListener(new i3_2(20, this));
		//////////////////////////////////////////////////////////////////////////////////////////
		if (closeButton == null) {
			// closeButton is still null at this point, so the button is created and added once per
			// instance, with a 24 dp icon and 8 dp of left padding.
			closeButton = new Button(getContext());
			addView(closeButton);
			/////////////////////////////////////////////////////////////////////
			Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.v_s_close);
			int mid = (int) (APP.density * 24);
			//////////////////////////////////
			drawable.setBounds(0, 0, mid, mid);
			// Touches on the button go to a ScrollTouchListener given this view.
			closeButton.setOnTouchListener(new ScrollTouchListener(this));
			////////////////////////////////
			mid = (int) (APP.density * 16 / 2);
			/////////////
			closeButton.setPadding(mid, 0, 0, 0);
			closeButton.setCompoundDrawables(drawable, null, null, null);
			// A null background removes the default button frame, so only the icon shows.
			closeButton.setBackground(null);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public final void setItems(ArrayList<UserEntry> data) {
		AppState.history.size();
		// With lastError equal to 1 the call returns before anything changes, leaving items and
		// searchText as they were.
		if (AppState.config.lastError == 1) {
			return;
		}
		//////////////////////////////////////////////////////////////////////////////////
		closeButton.setVisibility(View.VISIBLE);
		items.clear();
		/////////////////////////////////////////////////////
		// drops entries older than five minutes, except the one matching searchText
		for (int j = data.size() - 1; j >= 0; j--) {
			// Walks backwards so removing index j does not shift entries not yet visited; the
			// caller's own list is shortened. The limit 5 * 60 * 1000 is 300000 ms.
			if (!data.get(j).name.equalsIgnoreCase(searchText)) {
				UserEntry item = data.get(j);
				long msec = System.currentTimeMillis();
				///////////
				if ((msec - item.updatedAt) > 5 * 60 * 1000) {
					data.remove(j);
				}
			}
		}
		////////////////////
		if (data.size() < 2) {
			//////////////////////////////////////
			items.addAll(AppState.channels);
			////////////////////////////////////
		} else {
			// Fewer than two fresh entries shows AppState.channels instead. For example, 5 entries
			// with 4 older than five minutes leave 1, so channels are used; otherwise the
			// remaining data is copied in.
			items.addAll(data);
		}
		/////////////////////////
		selectedIndex = 0;
		/////////////
		for (int j = 0; j < data.size(); j++) {
			// selectedIndex is taken from the filtered data even when items came from channels.
			// The last match wins and is offset by 100 times the list size, so a match at 2 in 4
			// entries gives 2 + 400 = 402; no match leaves 0.
			if (data.get(j).name.equalsIgnoreCase(searchText)) {
				selectedIndex = j;
				selectedIndex = j + 100 * data.size();
			}
		}
		searchText = "";
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public final void layoutPager(int left, int top, int width, int height) {
		int offset = offsetX;
		/////////////
		offsetX = 0;
		offsetY = 0;
		/////////////////////////////////////////////////
		this.width = width;
		this.height = height;
		/////////////////////////////////////////////////
		AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) getLayoutParams();
		// Both offsets were zeroed above, so this view, the pager and app.root are all placed at
		// 0,0 and given the same size; left and top do not move them.
		layoutParams.x = offsetX;
		layoutParams.y = offsetY;
		layoutParams.width = this.width;
		layoutParams.height = this.height;
		///////////
		setLayoutParams(layoutParams);
		//////////////////////////////////////////////////////
		layoutParams = (AbsoluteLayoutParams) pager.getLayoutParams();
		layoutParams.x = offsetX;
		layoutParams.y = offsetY;
		layoutParams.width = this.width;
		layoutParams.height = this.height;
		////////
		pager.setLayoutParams(layoutParams);
		//////////////////////////////////////////////////////////////////////////////////////////
		layoutParams = (AbsoluteLayoutParams) app.root.getLayoutParams();
		layoutParams.x = offsetX;
		layoutParams.y = offsetY;
		layoutParams.width = this.width;
		layoutParams.height = this.height;
		//////////////////////////////////
		app.root.setLayoutParams(layoutParams);
		//////////////////////////////////////////////////////////////////////////////////////////
		layoutParams = (AbsoluteLayoutParams) closeButton.getLayoutParams();
		// The close button is a 40 dp square in the top-right corner; at width 1080 and density 3
		// it is 120 px at x 960.
		int size = (int) (APP.density * 40);
		layoutParams.x = width - size;
		layoutParams.y = 0;
		///////////
		layoutParams.width = size;
		layoutParams.height = size;
		closeButton.setLayoutParams(layoutParams);
		/////////////////////////////////////////////////////////////////////////////////////////

		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onAttachedToWindow() {
		// Detach unregisters both receivers, so they are registered again here when the view is
		// attached again. The unregister calls first prevent a duplicate of the constructor's
		// registration.
		super.onAttachedToWindow();
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(listReceiver);
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(listReceiver, new IntentFilter("A_LIST_UPDATE"));
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(modeReceiver);
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(modeReceiver, new IntentFilter("SET_CHAT_MODE"));
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops both receivers once the view leaves the window.
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(listReceiver);
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(modeReceiver);
		super.onDetachedFromWindow();
	}

}
