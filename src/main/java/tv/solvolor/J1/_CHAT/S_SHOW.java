/*
 * A ListView backed by a ChatListAdapter, with transparent background, selector and divider and
 * only a vertical scrollbar. TRANSCRIPT_MODE_NORMAL scrolls the list to the newest row when data
 * changes while the last row is already visible. A ScrollListener built with this view and 1 is
 * attached as the last step of the constructor, after the adapter and all view attributes are in
 * place.
 */
package tv.solvolor.J1._CHAT;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.AbsListView;

import app.chat.ChatListAdapter;
import app.chat.ScrollListener;
import android.widget.ListView;

import chat.FilterClickListener;

import java.util.ArrayList;

import tv.solvolor.J1.APP;

public class S_SHOW extends ListView
{
	public boolean stickToBottom; // = true

    public int scrollState;
    public boolean touchActive;
    public final int initialPosition; // = -1

    public ChatListAdapter adapter; // = null
    
    // //  // 
    
    public S_SHOW(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        stickToBottom = true;
        
        new ArrayList<>();
        new ArrayList<>();
        
        // set list set adapter
        adapter = null;
        
        initialPosition = -1;
        
        // touch monitor vars
        GestureDetector gestureDetector = new GestureDetector(new FilterClickListener(S_SHOW.this, 0));
        scrollState = 0;
        touchActive = false;
        
        // scroll listener
        ScrollListener listener = new ScrollListener(this, 1);
        
        // init the adapter
        {
	        APP instance = APP.instance;
	        Context context2 = getContext();
	        
            adapter = new ChatListAdapter(context2);

            // set list set adapter
            setAdapter(adapter);
        }
        
        // view attributes
        {
            setClipChildren(true);
            setScrollingCacheEnabled(true);
            setSmoothScrollbarEnabled(true);
            setVerticalScrollBarEnabled(true);
            setHorizontalScrollBarEnabled(false);
            
            setAlwaysDrawnWithCacheEnabled(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            setSelector(new ColorDrawable(0x00000000));
            // A transparent cache color hint keeps the scrolling cache from filling a solid color
            // behind rows while the list scrolls.
            setCacheColorHint(0x00000000);
            
            setChoiceMode(AbsListView.CHOICE_MODE_NONE);
            setDividerHeight(0);
            // Divider height 0 and a transparent divider leave no gap or line between rows.
            setDivider(new ColorDrawable(0x00000000));
            
            // sync mode
            setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        }
        
        // attach the scroll listener
        setOnScrollListener(listener);
    }
    
    // //  // 
    
    @Override
    public final boolean performClick()
    {
        // return
        super.performClick();
        return super.performClick();
    }
}
