/*
 * Ends the filter panel's animations by mode. Mode 0 only removes the animation from panelLayout.
 * Any other mode also hides the whole panel, unregisters its updateTask receiver, and scrolls the
 * panel back to the top so it reopens at the start.
 */
package app.ui2;

import android.view.View;
import android.view.animation.Animation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class PanelAnimationListener2 implements Animation.AnimationListener {
    public final FilterView panel;
    public final int mode;

    public PanelAnimationListener2(FilterView panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int i = this.mode;
        FilterView panel = this.panel;
        switch (i) {
            case 0:
                //筛选面板
                panel.panelLayout.clearAnimation();
                return;
            default:
                //筛选面板
                panel.panelLayout.clearAnimation();
                panel.setVisibility(View.INVISIBLE);

                LocalBroadcastManager.getInstance(panel.getContext()).unregisterReceiver(panel.updateTask);

                //滑动高位
                panel.scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
