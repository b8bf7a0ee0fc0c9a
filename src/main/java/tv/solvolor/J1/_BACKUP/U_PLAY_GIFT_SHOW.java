/*
 * A GridView wired to a GiftListAdapter built with 0, with a light gray background and one
 * density-scaled pixel of padding and spacing, so the gaps between cells show that background.
 */
package tv.solvolor.J1._BACKUP;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

import app.gift.GiftListAdapter;

import tv.solvolor.J1.APP;

import app.connectivity.ActionReceiver;

public class U_PLAY_GIFT_SHOW extends GridView
{
	// giftAdapter
	public GiftListAdapter giftAdapter; // = null
	public final ActionReceiver refreshTask; // = new ActionReceiver(6, this)
	

	public U_PLAY_GIFT_SHOW(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		giftAdapter = null;
		refreshTask = new ActionReceiver(6, this);
		
		final float density = APP.density;
		
		// PAGE_LIST
		{
			// setup
			{
				// set the gift adapter
				giftAdapter = new GiftListAdapter(getContext(), 0);
				setAdapter(giftAdapter);

				// appearance
				setClipChildren(true);
				setScrollingCacheEnabled(true);
				setSmoothScrollbarEnabled(true);
				setAlwaysDrawnWithCacheEnabled(true);
				setSelector(new ColorDrawable(0x00000000));
				setBackgroundColor(0xFFDDE0E5);
				// (int)(1.0f * density) truncates: density 1.5 gives 1 px, density 3 gives 3 px.
				setPadding((int) (1.0f * density), (int) (1.0f * density), (int) (1.0f * density), (int) (1.0f * density));
				setVerticalSpacing((int) (1.0f * density));
				setHorizontalSpacing((int) (1.0f * density));
			}
		}
	}
}
