/*
 * A ListView backed by a UserListAdapter, styled with no scrollbars, no visible selector and no
 * dividers, that records its absolute position and size each time layout params are set. Both
 * constructors reset the same fields, create refreshTask with this view and end in initView, so
 * the adapter exists as soon as either constructor returns.
 */
package tv.solvolor.J1._BACKUP;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import app.gift.UserListAdapter;
import app.gift.ItemClickListener;

import android.view.ViewGroup;
import android.widget.ListView;

import app.ui.AbsoluteLayoutParams;

import tv.solvolor.J1.APP;

public class O4_SHOW extends ListView
{
	public APP app; // = null
	
	public int eventOffset; // = 0
	public int lastPosition; // = 0
	public int firstVisible; // = 0
	public int visibleCount; // = 0

	public final ItemClickListener refreshTask; // = new ItemClickListener(this, 0)
	public UserListAdapter adapter; // = null
	public int selectedIndex; // = -1

	// //  // 
	
	public O4_SHOW(Context context)
	{
		super(context);
		eventOffset = 0;
		lastPosition = 0;
		firstVisible = 0;
		visibleCount = 0;
		adapter = null;
		selectedIndex = -1;
		refreshTask = new ItemClickListener(this, 0);
		app = null;
		app = APP.instance;
		initView();
		}
	
	public O4_SHOW(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		eventOffset = 0;
		lastPosition = 0;
		firstVisible = 0;
		visibleCount = 0;
		adapter = null;
		selectedIndex = -1;
		refreshTask = new ItemClickListener(this, 0);
		app = null;
		app = APP.instance;
		initView();
	}
	
	/**
	 * Creates a new adapter on each call and attaches it, so calling it again replaces the adapter
	 * in use.
	 */
	public final void initView()
	{
		// set the adapter
		adapter = new UserListAdapter(getContext());
		setAdapter(adapter);

		// show attributes
		{
			// scrolling
		    setClipChildren(true);
			setScrollingCacheEnabled(true);
			setSmoothScrollbarEnabled(true);
			setVerticalScrollBarEnabled(false);
			setHorizontalScrollBarEnabled(false);
			setAlwaysDrawnWithCacheEnabled(true);
			
			// appearance
			setBackgroundColor(0x00000000);
			// A transparent selector hides the press and focus highlight on rows.
			setSelector(new ColorDrawable(0x00000000));

			// remove the divider
			setDividerHeight(0);
		}
	}

	/** The geometry last given through setLayoutParams (U_PLAY keeps it across app.updateLayout). */
	public int x, y, w, h;

	/**
	 * Params of any other type pass through without touching x, y, w and h, which keep their
	 * previous values, 0 before any absolute params arrive.
	 */
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params)
	{
		if (params instanceof AbsoluteLayoutParams) {
			AbsoluteLayoutParams p = (AbsoluteLayoutParams) params;
			x = p.x;
			y = p.y;
			w = p.width;
			h = p.height;
		}
		super.setLayoutParams(params);
	}

	// //  // 
}
