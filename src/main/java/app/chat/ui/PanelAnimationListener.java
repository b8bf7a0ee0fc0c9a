/*
 * Runs when a StreamControlView panel animation ends, with the action code picking the outcome.
 * Code 0 clears the animation and, when the room's sayMode is not 250, makes sure the app's shared
 * PublishView exists and then lays the panel out again. Any other code clears the animation, makes
 * the whole view invisible and removes the click listeners from its overlay, its inner panel and
 * every control button, then returns without reaching the sayMode step.
 */
package app.chat.ui;

import android.view.View;
import android.view.animation.Animation;

import tv.solvolor.J1.APP;

public final class PanelAnimationListener implements Animation.AnimationListener {
    public final int action;
    public final StreamControlView owner;

    public PanelAnimationListener(StreamControlView owner, int actionCode) {
        this.action = actionCode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        StreamControlView panel = this.owner;
        switch(this.action) {
            case 0:
                panel.getClass();
                // clearAnimation detaches the finished animation from the inner panel view.
                panel.panel.clearAnimation();
                break;
            default:
                panel.getClass();
                panel.panel.clearAnimation();
                // With the listeners set to null, taps on these controls do nothing until
                // listeners are attached again.
                panel.setVisibility(View.INVISIBLE);
                panel.overlayLayer.setOnClickListener(null);
                panel.panel.setOnClickListener(null);
                panel.beautyButton.setOnClickListener(null);
                panel.micButton.setOnClickListener(null);
                panel.flashButton.setOnClickListener(null);
                panel.cameraButton.setOnClickListener(null);
                panel.joinButton.setOnClickListener(null);
                panel.translateButton.setOnClickListener(null);
                panel.filterButton0.setOnClickListener(null);
                panel.filterButton1.setOnClickListener(null);
                panel.filterButton2.setOnClickListener(null);
                panel.filterButton3.setOnClickListener(null);
                panel.filterButton4.setOnClickListener(null);
                panel.filterButton5.setOnClickListener(null);
                panel.textSizeButton.setOnClickListener(null);
                panel.textBgButton.setOnClickListener(null);
                panel.skinButton.setOnClickListener(null);
                panel.shapeButton.setOnClickListener(null);
                panel.filterEffectButton.setOnClickListener(null);
                return;
        }

        if (panel.currentRoom.stickHelper.sayMode != 250) {
            APP app = panel.app;
            // The PublishView is created lazily and refreshed once on creation; it is kept in
            // app.lobbyView and reused on later calls.
            if (app.lobbyView == null) {
                app.lobbyView = new PublishView(panel.getContext());
                app.lobbyView.refreshPublishState();
            }

            panel.layoutPanel();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
