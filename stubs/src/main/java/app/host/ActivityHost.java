// Stand-in for the Facebook SDK's dialog-fragment host type (a copy named app.host.ActivityHost),
// as app.ui.click.ActivityResultHandler uses it.
package app.host;

import android.app.Activity;

public interface ActivityHost {
    Activity getHostActivity();
}
