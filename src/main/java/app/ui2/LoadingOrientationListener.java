/*
 * Relays real display rotation changes to the loading screen. It compares the display's current
 * rotation with the LOADING view's stored rotation, saves the new value and calls
 * onConfigurationChanged(null), ignoring the many sensor ticks that leave rotation unchanged.
 * Events arrive only after enable() is called.
 */
package app.ui2;

import android.content.Context;
import android.view.OrientationEventListener;

import tv.solvolor.J1._VIEW.LOADING;

public final class LoadingOrientationListener extends OrientationEventListener {
    public final LOADING loadingScreen;
    public LoadingOrientationListener(LOADING view, Context context) {
        super(context, 3);
        this.loadingScreen = view;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        LOADING loadingView = this.loadingScreen;
        if (loadingView.rotation != loadingView.app.currentActivity.getWindowManager().getDefaultDisplay().getRotation()) {
            loadingView.rotation = loadingView.app.currentActivity.getWindowManager().getDefaultDisplay().getRotation();
            loadingView.onConfigurationChanged(null);
        }
    }
}
