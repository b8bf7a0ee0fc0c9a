/*
 * Collects styled text pieces in one SpannableStringBuilder, shows them in this TextView and
 * reports how much room they need. Callers add pieces with appendStyledText, which gives each
 * piece color, dp size, alignment and optional bold spans. NAME and TO_NAME pieces also get a
 * click span and a copy of their host data in nameMap. measureLines then pushes the buffer into
 * the view and returns width and height at a given width. replaceImageSpan draws a loaded bitmap
 * over a character range already registered in imageDrawables, and clearContent cancels pending
 * image loads and empties all shared state so the view can be filled again.
 */
package tv.solvolor.J1._BACKUP;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import app.gift.UserMenuClickListener;

import app.ui.AsyncDrawable;
import app.ui.ImageLoadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import tv.solvolor.J1.APP;

public class DRAW_VIEW extends TextView
{
	public APP app; // = null
	/**
	 * Padding in pixels: starts at 3 and is scaled by screen density in the constructor, then
	 * applied on all four sides by measureLines.
	 */
	public int padding; // = 3

	/**
	 * Holds the last result of measureLines as [width, height] in pixels; the same list object is
	 * returned each time, so a caller that keeps it sees it change on the next measurement.
	 */
	public final ArrayList<Integer> lineSizes; // = new ArrayList<Integer>()
	public final SpannableStringBuilder textBuffer; // = new SSB()
	/**
	 * Drawables for inline images, keyed by "start_end" character offsets in textBuffer;
	 * replaceImageSpan only acts on keys already present here.
	 */
	public final HashMap<String, Drawable> imageDrawables; // = new HM()
	/**
	 * Copies of host data for tappable name pieces, keyed by the piece's item type, so at most one
	 * entry per type is kept until clearContent.
	 */
	public final HashMap<String, HashMap<String, String>> nameMap; // = new HM()
	public final ColorDrawable transparentDrawable; // = new CD(t)
	public final ImageSpan placeholderSpan; // = new IS(transparentDrawable)

	public DRAW_VIEW(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// app
		app = null;
		app = APP.instance;
		
		// padding
		padding = 3;
		// The compound assignment truncates to int: with density 1.5, 3 * 1.5 = 4.5 becomes 4 px;
		// with density 2 it is 6 px.
		padding *= APP.density;

		// lineSizes
		lineSizes = new ArrayList<Integer>();
		
		// textBuffer
		textBuffer = new SpannableStringBuilder();

		// imageDrawables: the inline images
		imageDrawables = new HashMap<String, Drawable>();

		// nameMap: host name data
		nameMap = new HashMap<String, HashMap<String, String>>();

		// placeholderSpan: a blank spot for async image replacement
		transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
		placeholderSpan = new ImageSpan(transparentDrawable, ImageSpan.ALIGN_BOTTOM);
}
	
	/**
	 * itemsize is read as dp because AbsoluteSizeSpan is built with dip set to true, and every
	 * span covers only the text appended by this call.
	 */
	public final void appendStyledText(String itemtype, String itemtext, int itemcolor, int itemsize, Layout.Alignment itemalignment, boolean itemstyle, HashMap<String, String> hostmap)
	{
		int startIndex = 0;
		int endIndex = 0;

		// A: append the item to the buffer
		{
			// text, name
			textBuffer.append(itemtext);
			
			// color, size, alignment, style
			startIndex = textBuffer.length() - itemtext.length();
			// The range is the text just appended: with "ab" already in the buffer and "cde"
			// appended, the length is 5, so startIndex is 2 and endIndex is 5.
			endIndex = textBuffer.length();
			// INCLUSIVE_EXCLUSIVE lets a span grow over text inserted at its start but not at its
			// end, so the next appended piece does not take on this piece's style.
			textBuffer.setSpan(new ForegroundColorSpan(itemcolor), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			textBuffer.setSpan(new AbsoluteSizeSpan(itemsize, true), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			textBuffer.setSpan(new AlignmentSpan.Standard(itemalignment), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			if (itemstyle == true)
					textBuffer.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		}
		
		// B: initialize tap handler
		{
			// text, name
			if (itemtype.equalsIgnoreCase("NAME") == true || itemtype.equalsIgnoreCase("TO_NAME") == true)
			{
				HashMap<String, String> thatData = null;
				if (hostmap != null)
				{
					// A clone is stored so later edits to the caller's map do not reach nameMap; a
					// second item of the same type replaces the earlier entry. With a null hostmap
					// nothing is stored, but the click span below is still set.
					thatData = (HashMap<String, String>)hostmap.clone();
					nameMap.put(itemtype, thatData);
				}
				
				// Recomputed to the same range as in step A, since nothing has been appended in
				// between.
				startIndex = textBuffer.length() - itemtext.length();
				endIndex = textBuffer.length();
				// The listener gets this view and the item type, which is also the key used in
				// nameMap for this piece.
				textBuffer.setSpan(new UserMenuClickListener(this, itemtype), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
}
	
	/**
	 * Text and padding are set even when viewwidth is not positive; in that case the previous
	 * measurement, possibly empty, is returned unchanged.
	 */
	public final ArrayList<Integer> measureLines(int viewwidth)
	{
		// textBuffer
		setText(textBuffer, BufferType.SPANNABLE);
		
		// padding: set the view's padding
		setPadding(padding, padding, padding, padding);

		// lineSizes: no size to measure
		if (viewwidth <= 0)
			return lineSizes;

		// lineSizes: clear existing data
		lineSizes.clear();

		// review/measure the text data
		{
			// textLayout: get lines layout data
			final StaticLayout textLayout = new StaticLayout(textBuffer,
				getPaint(), viewwidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
			
			// lineSizes: width/height
			textLayout.getLineCount();
			// One line reports its own width rounded up, so 87.3 px becomes 88; wrapped text takes
			// the full viewwidth.
			if (textLayout.getLineCount() == 1)
			{
				textLayout.getLineWidth(0);
				lineSizes.add((int)Math.ceil(textLayout.getLineWidth(0)));
			}
			else
				lineSizes.add(viewwidth);

			textLayout.getHeight();
			// The height covers all lines laid out at this width, so it is the second and last
			// entry.
			lineSizes.add(textLayout.getHeight());
		}
		
		// done
		return lineSizes;
	}

	/**
	 * Cancels every pending image load, then empties the buffer, its spans and both maps; the
	 * view's text is not reset here and changes only on the next setText.
	 */
	public final void clearContent()
	{
		// clear all image drawable references
		{
			String imageKey = "";
			Set<String> imageSet = imageDrawables.keySet();
			Iterator<String> imageIterator = imageSet.iterator();
			AsyncDrawable asyncDrawable;
			ImageLoadTask loadTask;
			Drawable thisDrawable;

			while (imageIterator.hasNext())
			{
				imageDrawables.size();

				// get key
				try
				{
					imageKey = "";
					// A failure while advancing the iterator ends the loop; the clearing below
					// still runs.
					imageKey = imageIterator.next();
				}
				catch (Exception ex)
				{
					ex.toString();
					break;
				}
				
				// get drawable; cancel its pending image load
				thisDrawable = imageDrawables.get(imageKey);
				// Only AsyncDrawable entries carry a load task; for those the task's cancelled
				// flag is set and cancel(true) is called on its future.
				if ((thisDrawable instanceof AsyncDrawable))
				{
					asyncDrawable = (AsyncDrawable)thisDrawable;
					loadTask = (ImageLoadTask)asyncDrawable.taskRef.get();
					loadTask.cancelled.set(true);
					loadTask.future.cancel(true);
				}
			}
		}
		
		// clear pointers to all image drawables
		{
			textBuffer.clear();

			// clearSpans removes any span objects still attached after clear, including click and
			// image spans.
			textBuffer.clearSpans();
			
			imageDrawables.clear();
			
			nameMap.clear();
		}
	}

	/**
	 * The key is built as "left_right", so offsets 12 and 13 look up "12_13"; an unknown key
	 * returns with nothing changed. The icon is sized iconSize by iconSize pixels and the view is
	 * refreshed by setting the text again.
	 */
	public final void replaceImageSpan(BitmapDrawable useDrawable, int iconSize, int leftOffset, int rightOffset)
	{
		// key
		String thisKey = "" + leftOffset + "_" + rightOffset;
		
		// drawable
		if (imageDrawables.containsKey(thisKey) == false)
			return;
		imageDrawables.put(thisKey, useDrawable);
		
		// span
		{
			// icon bounds
			useDrawable.setBounds(0, 0, iconSize, iconSize);

			// image span
			ImageSpan imageSpan =  new ImageSpan(useDrawable, ImageSpan.ALIGN_BOTTOM);
			// ALIGN_BOTTOM lines the icon's bottom up with the line's bottom, and the span covers
			// the same range that named the key.
			textBuffer.setSpan(imageSpan, leftOffset, rightOffset, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		
		// refresh the view
		setText(textBuffer, BufferType.SPANNABLE);
	}
}
