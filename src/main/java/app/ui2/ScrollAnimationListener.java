/*
 * Turns the values of a running integer animation into step-by-step horizontal scrolls of
 * whichever host grid matches the current tab. It keeps the last value seen, so each frame scrolls
 * only by the change since the previous one.
 */
package app.ui2;

import android.animation.ValueAnimator;


public final class ScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public int lastValue;

    public final HostListView host;

    public ScrollAnimationListener(HostListView host) {
        this.host = host;
        this.lastValue = 0;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Boolean paused = this.host.animationPaused;
        // A value of 0 is skipped entirely, lastValue included. Example: values 30 then 70 scroll
        // by 30, then by 40.
        if (((Integer) animation.getAnimatedValue()).intValue() != 0) {
            if (this.host.currentTab.equalsIgnoreCase("A_ONLINE")) {
                this.host.onlineGrid.smoothScrollBy(((Integer) animation.getAnimatedValue()).intValue() - this.lastValue, 0);
            } else if (this.host.currentTab.equalsIgnoreCase("A_GOOD")) {

                this.host.goodGrid.smoothScrollBy(((Integer) animation.getAnimatedValue()).intValue() - this.lastValue, 0);
            } else if (this.host.currentTab.equalsIgnoreCase("A_TRADE")) {

                this.host.tradeGrid.smoothScrollBy(((Integer) animation.getAnimatedValue()).intValue() - this.lastValue, 0);
            }
            ((Integer) animation.getAnimatedValue()).intValue();
            this.lastValue = ((Integer) animation.getAnimatedValue()).intValue();

        }
    }
}
