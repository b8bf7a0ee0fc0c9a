/*
 * Tracks an animation on a HostListView: visibleFlag is true while it runs, and an end that was
 * not cancelled stores topBar's current y in sysFlag.
 */
package app.ui2;

import android.animation.Animator;

import app.ui.AbsoluteLayoutParams;

public final class ScreenAnimatorListener implements Animator.AnimatorListener {



	public final HostListView screen;

	public ScreenAnimatorListener(HostListView screen) {
		this.screen = screen;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {


		screen.getClass();
		screen.visibleFlag = Boolean.valueOf(false);


		int tag = screen.sysFlag;


	}

	@Override
	public final void onAnimationEnd(Animator animator) {


		screen.getClass();

		// Animator calls onAnimationCancel before onAnimationEnd, and cancel clears the flag
		// first, so a cancelled run records no y.
		if (screen.visibleFlag) {
			screen.visibleFlag = Boolean.valueOf(false);
			AbsoluteLayoutParams pp = (AbsoluteLayoutParams) screen.topBar.getLayoutParams();
			screen.sysFlag = pp.y;

		}


		int tag = screen.sysFlag;


	}

	@Override
	public final void onAnimationRepeat(Animator animator) {


		screen.getClass();


	}

	@Override
	public final void onAnimationStart(Animator animator) {


		screen.visibleFlag = Boolean.TRUE;


		screen.getClass();



	}




}
