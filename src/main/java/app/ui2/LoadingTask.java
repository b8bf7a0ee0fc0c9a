/*
 * Runnable whose action code picks one of two jobs on a LOADING instance: action 0 hides the
 * lobby's loading bar, and any other value clears Glide's disk cache.
 */
package app.ui2;

import android.view.View;
import com.bumptech.glide.Glide;

import tv.solvolor.J1._VIEW.LOADING;

public final class LoadingTask implements Runnable
{
    public final int action;
    public final LOADING loading;
    
    public LoadingTask(final LOADING loading, final int action) {
        this.action = action;
        this.loading = loading;
    }
    
    @Override
    public final void run() {
        final int action = this.action;
        final LOADING loading = this.loading;
        switch (action) {
            default: {
                // Throws when called on the main thread.
                Glide.get(loading.getApplicationContext()).clearDiskCache();
                return;
            }
            case 0: {
                // INVISIBLE hides the bar but keeps its layout space.
                loading.lobby.loadingBar.setVisibility(View.INVISIBLE);
            }
        }
    }
}
