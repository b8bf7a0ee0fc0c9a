/*
 * A ListView with scrollbars and row highlight turned off whose drawing of rows is clipped to the
 * size stored in its layout params.
 */
package tv.solvolor.J1._BACKUP;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

import tv.solvolor.J1.APP;

import app.connectivity.ActionReceiver;

public class O3_SHOW extends ListView
{
	public final ActionReceiver flingHelper = new ActionReceiver(5, this);
	
	// //  // 
	
	public O3_SHOW(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		float density = APP.density;

		// view attributes
		{
			setHorizontalScrollBarEnabled(false);
			setVerticalScrollBarEnabled(false);

			setAlwaysDrawnWithCacheEnabled(true);
			
			setScrollingCacheEnabled(true);
			setSmoothScrollbarEnabled(true);
			
			setClipChildren(true);
            // 0 is CHOICE_MODE_NONE, so no row is ever kept checked.
            setChoiceMode(0);
			setCacheColorHint(0x00000000);
			
			setSelector(new ColorDrawable(android.R.color.transparent));
		}

		// outside padding
		setPadding(0, 0, 0, 0);
	}
	
	// //  // 

	@Override
	public final void dispatchDraw(Canvas canvas)
	{
		// clipPath to the layout bounds
		canvas.save();
		final Path path = new Path();
		// The clip comes from the layout params' width and height, so they must hold pixel sizes;
		// a radius of 0 makes it a plain rectangle.
		path.addRoundRect(new RectF(0, 0, this.getLayoutParams().width, this.getLayoutParams().height), 0, 0, Path.Direction.CW);
		canvas.clipPath(path);
		
		// return
		super.dispatchDraw(canvas);
		// restore undoes the clip from save, so later drawing on the same canvas is not limited by
		// it.
		canvas.restore();
	}
	
	// //  // 
}
