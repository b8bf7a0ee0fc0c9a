/*
 * Handles a click for a WebPanelView by its kind code: kind 0 hides the panel, and kind 1 or any
 * other value reloads it with loadPage using the panel's current mode, title and url.
 */
package app.ui2;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final WebPanelView screen;

    public ActionClickListener(WebPanelView screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {

                // getClass only serves to throw NullPointerException early when screen is null.
                screen.getClass();
                screen.hide();
                break;
            }
            case 1: {


                screen.getClass();
                String tag = screen.title;
                String s = screen.url;
                screen.loadPage(screen.mode, tag, s);
                break;
            }
            default: {
                screen.getClass();

                String tag = screen.title;
                String s = screen.url;

                screen.loadPage(screen.mode, tag, s);

            }
        }
    }


}
