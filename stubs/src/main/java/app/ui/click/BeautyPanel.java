// Stand-in for the Facebook SDK's web-dialog fragment (a copy named app.ui.click.BeautyPanel) that
// app.ui.click.ActivityResultHandler finishes: it only hands back the activity it is given.
package app.ui.click;

import android.app.Activity;

import app.host.ActivityHost;

public class BeautyPanel implements ActivityHost {
    public Activity activity;

    @Override
    public Activity getHostActivity() {
        return activity;
    }
}
