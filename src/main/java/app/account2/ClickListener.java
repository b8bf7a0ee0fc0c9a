/*
 * Routes a click on a PayWebPanel control by a fixed mode: 0 consumes it and does nothing, 1
 * dismisses the panel, and any other value reloads the pay page.
 */
package app.account2;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; every value above 1 takes the reload branch.
     */
    public final int mode;
    public final PayWebPanel target;

    public ClickListener(PayWebPanel target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // Swallows the click without any action.
                break;
            }
            case 1: {
                this.target.dismiss();
                break;
            }
            default: {
                this.target.loadPayPage();
                break;
            }
        }
    }
}
