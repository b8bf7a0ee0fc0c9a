/*
 * Shows a bottom panel listing the members of the selected page slot on a transparent overlay that
 * covers a given frame. The constructor builds the view tree once: a panel holding a header
 * (title, close button, divider) and a ListView fed by a MultiTypeAdapter. placePanel then sizes
 * the overlay to a frame and pins the 220 dp panel to its bottom. refreshMembers installs the
 * three click listeners and rebuilds members from the slot's pending messages, keeping those with
 * status "1", while addOrUpdateMember merges single entries. slideOut stores "0" as the panel
 * state in the app config and animates the panel down by its own height.
 */
package tv.solvolor.J1._CHAT;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.chat.SlideAnimationListener2;
import app.chat.MultiTypeAdapter;
import app.chat.ShowClickListener;
import app.chat.UserOrderComparator;

import app.ui.AbsoluteLayoutParams;

import app.model.AppState;
import app.model.RoomInfo;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.Collections;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public class O5_SHOW extends AbsoluteLayout_V1
{
    public APP app; // = null
    
    /**
     * panelX to panelHeight hold the frame last passed to placePanel, in pixels.
     */
    public int panelX; // = 0
    public int panelY; // = 0
    public int panelWidth; // = 0
    public int panelHeight; // = 0
    /**
     * Height of the sliding panel, 220 dp in pixels, set by placePanel; slideOut moves the panel
     * down by this much.
     */
    public int listPanelHeight; // = 0
    
    /**
     * Members shown in the list, rebuilt by refreshMembers and merged one at a time by
     * addOrUpdateMember.
     */
    public final ArrayList<RoomInfo> members; // = new ArrayList<RoomInfo>
    public AbsoluteLayout_V1 panel; // = null
    public AbsoluteLayout_V1 header; // = null
    public TextView titleView; // = null
    public Button closeButton; // = null
    public View divider; // = null
    public ListView listView; // = null
    public MultiTypeAdapter adapter; // = null
    /**
     * Index of the page slot whose members are read; it starts at -1, so it must be set to an
     * index getSlot accepts before refreshMembers is called.
     */
    public int selectedIndex; // = -1

    /**
     * Built with 0, 1 and 2 for the overlay, the panel and the close button; refreshMembers
     * installs them, not the constructor.
     */
    public final ShowClickListener outsideClickListener; // = new ShowClickListener(this, 0)
    public final ShowClickListener panelClickListener; // = new ShowClickListener(this, 1)
    public final ShowClickListener closeClickListener; // = new ShowClickListener(this, 2)



	public O5_SHOW(Context context, AttributeSet attrs)
    {
	    // class object vars
        super(context, attrs);
        app = null;
        app = APP.instance;
        
        panelX = 0;
        panelY = 0;
        panelWidth = 0;
        panelHeight = 0;
        listPanelHeight = 0;
        
        members = new ArrayList<RoomInfo>();
        panel = null;
        header = null;
        titleView = null;
        closeButton = null;
        divider = null;
        listView = null;
        adapter = null;
        selectedIndex = -1;

        outsideClickListener = new ShowClickListener(this, 0);
        panelClickListener = new ShowClickListener(this, 1);
        closeClickListener = new ShowClickListener(this, 2);
	

        // this
        {
            // Starts hidden with a transparent background, so until it is shown it neither draws
            // nor receives touches.
            setVisibility(View.INVISIBLE);
            setBackgroundColor(0x00000000);
        }
        
        // panel
        {
            panel = new AbsoluteLayout_V1(getContext());
            panel.setBackgroundColor(0xFFFAFAFA);
        }
        
        // header
        {
            header = new AbsoluteLayout_V1(getContext());
            header.setBackgroundColor(0xFFF5F5F5);
        }
        
        // titleView
        {
			titleView = new TextView(getContext());
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			titleView.setTextColor(0xFF333333);
			titleView.setGravity(Gravity.CENTER_VERTICAL);
			titleView.setText("觀眾");
        }
        
        // closeButton
        {
	        closeButton = new Button(getContext());
			{
				
		        // button bg/fg blend
			    final Drawable closeDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.arrow_down));
				// The icon is 24 dp square; setCompoundDrawables draws each drawable at its
				// current bounds, so the bounds must be set before that call.
				final int closeDrawableSize = (int) (24 * APP.density);
				closeDrawable.setBounds(0, 0, closeDrawableSize, closeDrawableSize);
			    // DrawableCompat.wrap lets setTint work on older platform versions too; the tint
			    // is mid gray.
			    DrawableCompat.setTint(closeDrawable, 0xFF666666);
				
		        // button properties
				closeButton.setPadding((int) (21 * APP.density / 2), 0, 0, 0);
	            // The left padding above is 21 dp / 2, or 10.5 dp truncated to pixels, so density
	            // 2 gives 21 px.
	            closeButton.setCompoundDrawables(closeDrawable, null, null, null);
	            closeButton.setBackgroundResource(R.drawable.btn_background);
			}
        }
        
        // divider
        {
            divider = new View(getContext());
            divider.setBackgroundColor(0xFFE6E6E6);
        }
        
        // add them to the head_panel layout
        {
            header.addView(titleView);
            header.addView(closeButton);
            header.addView(divider);
        }
        
        // init the Member list adapter
        {
            // init the adapter
            adapter = new MultiTypeAdapter(O5_SHOW.this);
        }
        
        // init members listView
        {
            listView = new ListView(getContext());

            listView.setAdapter(adapter);
            
            // listView properties
            listView.setClipChildren(true);
            listView.setScrollingCacheEnabled(true);
            listView.setSmoothScrollbarEnabled(true);
            listView.setVerticalScrollBarEnabled(true);
            listView.setHorizontalScrollBarEnabled(false);
            listView.setAlwaysDrawnWithCacheEnabled(true);
            
            listView.setBackground(new ColorDrawable(0x00000000));
            listView.setSelector(new ColorDrawable(0x00000000));
            listView.setCacheColorHint(0x00000000);
            listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
            
            // The divider starts 15 dp in from the left edge and is one density-scaled pixel tall,
            // for example 2 px at density 2.
            listView.setDivider(new InsetDrawable(new ColorDrawable(0xFFF0F0F0), (int) (15 * APP.density) ,0 ,0 ,0));
            listView.setDividerHeight((int)(APP.density));
        }
        
        // add to panel
        {
            panel.addView(header);
            panel.addView(listView);
        }
        
        // to layout
        addView(panel);
	
	}

	// //  // 

	public final void slideOut()
	{
	    // change state
        AppState.config.panelState = "0";
        
        // animation
        final Animation slideAnimation = new TranslateAnimation(0, 0, 0, listPanelHeight);
        // The move equals the panel's own height, so the panel ends just below the overlay's
        // bottom edge. TranslateAnimation moves only the drawing, not the layout position, and
        // SlideAnimationListener2 gets the animation's callbacks.
        slideAnimation.setAnimationListener(new SlideAnimationListener2(0, this));
        slideAnimation.setDuration(150);
        
        // animate
        panel.startAnimation(slideAnimation);
	}

	// //  // 

	public final void refreshMembers()
	{
        // set the click handlers
	    setOnClickListener(outsideClickListener);
	    // Setting a click listener makes the panel clickable, so taps inside it are handled there
	    // and do not reach the overlay's outside listener.
	    panel.setOnClickListener(panelClickListener);
	    closeButton.setOnClickListener(closeClickListener);
	    
        // update members
        titleView.setText("觀眾 " + app.pageManager.getSlot(selectedIndex).stickHelper.sendCount);
        
        // refresh serial
        {
            // get member data
            members.clear();
            // Only entries whose status equals "1", ignoring case, are kept; each entry is cast to
            // RoomInfo, so any other type in pendingMessages throws ClassCastException.
            for (int i = 0; i < app.pageManager.getSlot(selectedIndex).stickHelper.pendingMessages.size(); ++i)
            {
                // find any given user
                if (((RoomInfo) app.pageManager.getSlot(selectedIndex).stickHelper.pendingMessages.get(i)).status.equalsIgnoreCase("1") == true)
                members.add((RoomInfo) app.pageManager.getSlot(selectedIndex).stickHelper.pendingMessages.get(i));
            }
            
            // sort member list
            final UserOrderComparator comparator = new UserOrderComparator(0);
            // The full rebuild sorts with comparator argument 0, while addOrUpdateMember sorts
            // with 1.
            Collections.sort(members, comparator);
        }
        
        // update the adapter
        adapter.notifyDataSetChanged();
	}

	// //  // 
	
	public final void placePanel(int leftX, int topY, int frameWidth, int frameHeight)
	{
	    // screen orientation
	        app.getScreenOrientation();
	    
        // class data vars
        panelX = leftX;
        panelY = topY;
        panelWidth = frameWidth;
        panelHeight = frameHeight;
        // 220 dp is converted to pixels on each call: density 2 gives 440 px, density 1.5 gives
        // 330.
        listPanelHeight = (int) (220 * APP.density);
        

	    // MAIN panel, sliding panel
	    AbsoluteLayoutParams layoutParams;
	    {
	        // set the main panel size
	        layoutParams = (AbsoluteLayoutParams) getLayoutParams();
	        
	        {
		        // set the main panel size
		        layoutParams.x = panelX;
		        layoutParams.y = panelY;
		        layoutParams.width = frameWidth;
		        layoutParams.height = panelHeight;
	        }
	        
	        // set the layout params
	        setLayoutParams(layoutParams);
	        
	        // //  // 
	    	
	        // panel
	        {
	            // Each cast in this method needs the view's params to be AbsoluteLayoutParams; any
	            // other type throws ClassCastException.
	            layoutParams = (AbsoluteLayoutParams) panel.getLayoutParams();
	            
	            // set the panel params
		        {
		            layoutParams.x = 0;
		            // The panel sits at the bottom of the overlay: with panelHeight 1200 and
		            // listPanelHeight 440 it starts at y = 760.
		            layoutParams.y = panelHeight - listPanelHeight;
		            layoutParams.width = frameWidth;
		            layoutParams.height = listPanelHeight;
		        }
	            
	            // set the layout params
	            panel.setLayoutParams(layoutParams);
	        }
	        
	        // header
	        {
	            layoutParams = (AbsoluteLayoutParams) header.getLayoutParams();
	            
	            // set the header params
		        {
		            layoutParams.x = 0;
		            layoutParams.y = 0;
		            layoutParams.width = frameWidth;
		            layoutParams.height = (int) (45 * APP.density);
		        }
	            
	            // set the layout params
	            header.setLayoutParams(layoutParams);
	        }
	        
	        // titleView
	        {
	            layoutParams = (AbsoluteLayoutParams) titleView.getLayoutParams();
	            
	            // set the title params
		        {
		            layoutParams.x = (int) (15 * APP.density);
		            layoutParams.y = 0;
		            // The title starts 15 dp in and stops 60 dp short of the right edge, leaving
		            // room for the 45 dp close button.
		            layoutParams.width = frameWidth - (int) (75 * APP.density);
		            layoutParams.height = (int) (45 * APP.density);
		        }
	            
	            // set the layout params
	            titleView.setLayoutParams(layoutParams);
	        }
	        
	        // closeBtn
	        {
	            layoutParams = (AbsoluteLayoutParams) closeButton.getLayoutParams();
	            
	            // set the button params
		        {
		            // The close button is a 45 dp square at the header's right end.
		            layoutParams.x = frameWidth - (int) (45 * APP.density);
		            layoutParams.y = 0;
		            layoutParams.width = (int) (45 * APP.density);
			        layoutParams.height = (int) (45 * APP.density);
		        }
	            
	            // set the layout params
	            closeButton.setLayoutParams(layoutParams);
	        }
	        
	        // divider
	        {
	            layoutParams = (AbsoluteLayoutParams) divider.getLayoutParams();
	            
	            // set the divider params
		        {
		            layoutParams.x = 0;
		            // The divider covers the header's last dp row, 44 to 45 dp, so it lies over
		            // the header's bottom edge.
		            layoutParams.y = (int) (44 * APP.density);
		            layoutParams.width = frameWidth;
		            layoutParams.height = (int) (1 * APP.density);
		        }
	            
	            // set the layout params
	            divider.setLayoutParams(layoutParams);
	        }
	        
	        // listView
	        {
	            layoutParams = (AbsoluteLayoutParams) listView.getLayoutParams();
	            
	            // set the listView params
		        {
		            layoutParams.x = 0;
		            layoutParams.y = (int) (45 * APP.density);
		            layoutParams.width = frameWidth;
		            // The list fills the rest of the panel below the header: at density 2 that is
		            // 440 - 90 = 350 px.
		            layoutParams.height = listPanelHeight - (int) (45 * APP.density);
		        }
	            
	            // set the layout params
	            listView.setLayoutParams(layoutParams);
	        }
	    }
        
        // update adapter
        adapter.notifyDataSetChanged();
	}

	// //  // 
	
	public final void addOrUpdateMember(RoomInfo memberData)
	{
	    // replace-existing or append user to the member list
        int replaceIndex = -1;
        // A member matches when both key and title are equal ignoring case; the first match wins.
        for (int i = 0; i < members.size(); ++i)
        {
            if (members.get(i).key.equalsIgnoreCase(memberData.key) == true 
                && members.get(i).title.equalsIgnoreCase(memberData.title) == true)
            {
                replaceIndex = i;
                break;
            }
        }
        
        // replace the old member data
        if (replaceIndex >= 0)
        members.set(replaceIndex, memberData);
        
        // append the new member data
        else
        {
            // A replaced member keeps its place without a new sort; only a newly added member
            // triggers a sort, using comparator argument 1.
            members.add(memberData);

            // sort member list
            final UserOrderComparator comparator = new UserOrderComparator(1);
            Collections.sort(members, comparator);
        }
        
        // update the adapter
        adapter.notifyDataSetChanged();
	}
	
	// //  // 
}
