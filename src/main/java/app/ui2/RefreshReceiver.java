/*
 * Reacts to broadcasts for a HostListView, with the action code fixed at construction choosing the
 * work. Actions 0 and 3 refresh the list, 1 also stops the online spinner, and 2 stops all three
 * spinners only once the gridGap wait has passed, retrying later otherwise. Any other code flags a
 * pending refresh and slides the top bar back in.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.TranslateAnimation;

import java.util.Calendar;

import app.chat.SlideAnimationListener2;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import websocket.DelayedTask;

public final class RefreshReceiver extends BroadcastReceiver {
    public final int action;
    public final HostListView mainScreen;


    public RefreshReceiver(HostListView mainView, int action) {
        super();
        this.action = action;
        mainScreen = mainView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        switch (action) {
            case 0: {

                mainScreen.getClass();
                mainScreen.refreshList();
                break;
            }
            case 1: {

                mainScreen.getClass();
                mainScreen.onlineRefresh.setRefreshing(false);
                mainScreen.refreshList();
                break;
            }
            case 2: {

                mainScreen.getClass();
                mainScreen.lastFetchTime = 0;
                Calendar rightNow = Calendar.getInstance();
                rightNow = Calendar.getInstance();
                // The cast applies to the millisecond difference before the integer division, so
                // the result is whole seconds rounded down: 2500 ms since pendingTime gives a gap
                // of 2.
                int gap = (int) (rightNow.getTimeInMillis() - mainScreen.pendingTime) / 1000;
                if (gap >= mainScreen.gridGap) {
                    mainScreen.onlineRefresh.setRefreshing(false);
                    mainScreen.goodRefresh.setRefreshing(false);
                    mainScreen.tradeRefresh.setRefreshing(false);
                } else {
                    Handler handler = new Handler();
                    // When it is too early, the spinners stay on and a DelayedTask with code 22
                    // and this receiver runs 100 ms later on the current thread's looper.
                    handler.postDelayed(new DelayedTask(22, this), 100);
                }

                // The list refreshes in both branches, whether or not the spinners stopped.
                mainScreen.refreshList();
                break;
            }
            case 3: {

                mainScreen.getClass();
                Bundle bundle = intent.getExtras();
                mainScreen.refreshList();
                break;
            }
            default: {

                int position = mainScreen.onlineScrollPos;
                mainScreen.pendingRefresh = true;

                if (mainScreen.currentTab.equalsIgnoreCase("A_ONLINE") || mainScreen.currentTab.equalsIgnoreCase("A_GOOD") || mainScreen.currentTab.equalsIgnoreCase("A_TRADE")) {
                }

                AbsoluteLayoutParams pp = (AbsoluteLayoutParams) mainScreen.topBar.getLayoutParams();

                // Slide the top bar back into view if it was moved away
                if (pp.y != 0) {
                    // The bar is first placed at y = 0 by setGroupLayout, and the animation draws
                    // it starting 45 dp higher, so it appears to drop into place; at density 2 it
                    // starts 90 px up.
                    TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, APP.density * -45.0f, 0.0f);
                    animation.setAnimationListener(new SlideAnimationListener2(8, this));
                    mainScreen.app.setGroupLayout(mainScreen.topBar, 0, 0, mainScreen.viewWidth, (int) (45 * APP.density));
                    // sysFlag is reset to 0 to match the bar's new y.
                    mainScreen.sysFlag = 0;
                    animation.setDuration(300);
                    mainScreen.topBar.startAnimation(animation);

                    if (mainScreen.currentTab.equalsIgnoreCase("A_ONLINE")) {
                        mainScreen.hasTouched = false;
                    } else if (mainScreen.currentTab.equalsIgnoreCase("A_GOOD")) {
                        mainScreen.headerShown = false;
                    } else if (mainScreen.currentTab.equalsIgnoreCase("A_TRADE")) {
                        mainScreen.isLoading = false;
                    }
                }

            }
        }
    }
}
