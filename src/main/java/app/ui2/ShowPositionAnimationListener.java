/*
 * Finishes moving the menuBar indicator under two menu buttons. When the animation ends, it clears
 * the animation and fixes the bar at the left and top given at construction, sized 100dp by 2dp.
 * It then sets the two buttons' text colors according to whether currentPage is 1.
 */
package app.ui2;

import android.view.animation.Animation;

import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.FCS_A_SHOW;

public final class ShowPositionAnimationListener implements Animation.AnimationListener {
    public final FCS_A_SHOW showView;
    public final int left;
    public final int top;

    /**
     * @param left the left offset in pixels
     * @param top the top offset in pixels
     */
    public ShowPositionAnimationListener(FCS_A_SHOW showView, int left, int top) {
        this.showView = showView;
        this.left = left;
        this.top = top;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    	// Cleared first so the bar draws from the new params rather than the animation's end
    	// transform.
    	showView.menuBar.clearAnimation();
    	
        //判斷取得座標
        FCS_A_SHOW show = this.showView;
        AbsoluteLayoutParams p = (AbsoluteLayoutParams)show.menuBar.getLayoutParams();
        p.x = this.left;
        p.y = this.top;
        p.width = (int)(APP.density * 100f);
        p.height = (int)(APP.density * 2f);
        show.menuBar.setLayoutParams(p);

        // On page 1, menuButton2 gets the second color value and menuButton1 the first. On any
        // other page the two colors are swapped.
        if(show.currentPage==1) {
        	show.menuButton1.setTextColor(-13421773);
        	show.menuButton2.setTextColor(-14523418);
        }else {
        	show.menuButton1.setTextColor(-14523418);
        	show.menuButton2.setTextColor(-13421773);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
