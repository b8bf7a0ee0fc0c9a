/*
 * Finishes the show or hide animation of a SortPanel, depending on mode. Mode 0 ends a show by
 * restoring the panel's click listener and subscribing its callback to the A_SHOW2_SORT_CLICK
 * local broadcast. Any other mode ends a hide by re-placing the inner panel, hiding the view, and
 * dropping both click handling and the subscription. Start and repeat events do nothing.
 */
package app.ui2;

import android.content.IntentFilter;
import android.view.animation.Animation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class ViewAnimationListener implements Animation.AnimationListener {
    public final int mode;

    public final SortPanel target;

    public ViewAnimationListener(SortPanel target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animation arg2) {
        switch (mode) {
            case 0:
                break;
            default:
        }
    }

    @Override
    public final void onAnimationEnd(Animation arg2) {
        switch (mode) {
            case 0:
                this.target.clearAnimation();
                this.target.setOnClickListener(this.target.clickListener);
                LocalBroadcastManager.getInstance(this.target.getContext()).registerReceiver(this.target.callback, new IntentFilter("A_SHOW2_SORT_CLICK"));
                break;
            default:
                this.target.clearAnimation();
                // Centres the inner panel horizontally at y = height using the cached width; for
                // example, width 720 and cachedWidth 600 give x = 60.
                APP.setGroupLayout(this.target.panel, (this.target.width - this.target.cachedWidth) / 2, this.target.height, this.target.cachedWidth, this.target.listHeight);
                this.target.setVisibility(AbsoluteLayout_V1.INVISIBLE);
                this.target.setOnClickListener(null);
                // Pairs with the registration in mode 0, so show and hide animations must
                // alternate to keep the callback registered at most once.
                LocalBroadcastManager.getInstance(this.target.getContext()).unregisterReceiver(this.target.callback);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation arg2) {
    }
}
