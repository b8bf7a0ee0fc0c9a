// Stand-in for the fragment animation helper that puts a view's hardware layer back once the
// animation is over (app.ui4.Callback kind 5 resets view's layer type).
package fragments;

import android.view.View;

public class LayerReset {
    public final View view;

    public LayerReset(View view) {
        this.view = view;
    }
}
