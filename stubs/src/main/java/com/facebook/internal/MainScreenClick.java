// Stand-in for a Facebook SDK internal that the tree names app.ui.click.MainScreenClick (next to
// the SDK's AttributionIds, ShareCall and ShareContent), run by app.ui4.Callback kind 13: it
// performs a click on the view it holds.
package com.facebook.internal;

import android.view.View;

public final class MainScreenClick {
    public final View view;

    public MainScreenClick(View view) {
        this.view = view;
    }

    public static void perform(MainScreenClick click) {
        if (click.view != null) {
            click.view.performClick();
        }
    }
}
