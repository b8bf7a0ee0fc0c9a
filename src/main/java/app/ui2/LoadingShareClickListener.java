/*
 * Routes taps in a share sheet to its actions by the code given at construction: closing it,
 * sharing through one of two services, or copying the link.
 */
package app.ui2;

import android.view.View;

import tv.solvolor.J1._VIEW.LOADING_SHARE;

public final class LoadingShareClickListener implements View.OnClickListener {
    public final int action;
    public final LOADING_SHARE share;

    public LoadingShareClickListener(LOADING_SHARE host, int action) {
        this.action = action;
        this.share = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        LOADING_SHARE share = this.share;
        // Every branch except code 1 hides the sheet with its animation as its last step.
        switch (action) {
            case 0:
                share.getClass();
                share.hideWithAnimation();
                return;
            case 1:
                share.getClass();
                // Code 1 only calls getClass(), which throws if the sheet is null.
                return;
            case 2:
                share.getClass();
                // The progress bar is shown before the share call, and the sheet then hides.
                share.progressBar.setVisibility(View.VISIBLE);
                share.shareToFacebook();
                share.hideWithAnimation();
                return;
            case 3:
                share.getClass();
                share.progressBar.setVisibility(View.VISIBLE);
                share.shareToLine();
                share.hideWithAnimation();
                return;
            default:
                // Any code other than 0 to 3 copies the link.
                share.getClass();
                share.copyLink();
                share.hideWithAnimation();
                return;
        }
    }
}
