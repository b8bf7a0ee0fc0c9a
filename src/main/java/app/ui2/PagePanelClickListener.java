/*
 * Click listener bound to one WebPageView: action 1 dismisses the panel, 2 sets its loading flag
 * to false before reloading the home URL, 0 does nothing, and any other code reloads without
 * touching the flag.
 */
package app.ui2;

import android.view.View;

public final class PagePanelClickListener implements View.OnClickListener
{
    public final int action;
    public final WebPageView panel;
    
    public PagePanelClickListener(final WebPageView panel, final int action) {
        this.action = action;
        this.panel = panel;
    }
    
    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final WebPageView panel = this.panel;
        switch (action) {
            case 1: {
                panel.dismiss();
                break;
            }
            case 2: {
                panel.loading = false;
                panel.loadHomeUrl();
                break;
            }
            default: {
                panel.loadHomeUrl();
                break;
            }
            case 0: {
                break;
            }
        }
    }
}
