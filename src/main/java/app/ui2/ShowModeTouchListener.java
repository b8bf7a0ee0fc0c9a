/*
 * A touch listener that, on finger release, sets the show view's currentPage to its mode (0 or 1)
 * and starts animateMenuBar. Any mode value outside 0 and 1 behaves like 1.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import tv.solvolor.J1._VIEW.FCS_A_SHOW;

public final class ShowModeTouchListener implements View.OnTouchListener {
	//var
	public int mode = 0;

	//property
	public final FCS_A_SHOW show;

	//constructor
	public ShowModeTouchListener(final FCS_A_SHOW show,
	                             final int mode) {
		this.mode = mode;
		this.show = show;
	}

	public ShowModeTouchListener(final FCS_A_SHOW show,
	                             final int mode,
	                             final int flags) {
		// Any mode other than 1 becomes 0, for example 5 becomes 0. flags is not used.
		this(show, mode == 1 ? 1 : 0);
	}

	//method
	@Override
	public final boolean onTouch(final View widget, final MotionEvent event) {
		switch(mode) {
			case 0: {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					final FCS_A_SHOW show = this.show;

					show.currentPage = 0;
					show.animateMenuBar();
				}

				break;
			}

			default:
			case 1: {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					final FCS_A_SHOW show = this.show;

					show.currentPage = 1;
					show.animateMenuBar();
				}

				break;
			}
		}

		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
