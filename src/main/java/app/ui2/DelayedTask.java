/*
 * Runs one deferred action on a WebPanelView, and the kind picks the action. Kind 0 hides the
 * panel. Kind 1 marks the load as handled, cancels the panel's timer and swaps the progress bar
 * for the web view. Kind 2 reloads the page from the panel's stored mode, title and url, and any
 * other kind shows the app's info panel.
 */
package app.ui2;
import android.view.View;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final WebPanelView owner;

    public DelayedTask(WebPanelView owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebPanelView panel = this.owner;
        switch(this.kind) {
            case 0: {
                panel.hide();
                return;
            }
            case 1: {
                panel.loadHandled = true;
                panel.cancelTimer();
                panel.webView.setVisibility(View.VISIBLE);
                panel.progressBar.setVisibility(View.INVISIBLE);
                return;
            }
            case 2: {
                String title = panel.title;
                String url = panel.url;
                panel.loadPage(panel.mode, title, url);
                return;
            }
        }

        // Only kinds other than 0, 1 and 2 reach this line, because each case returns.
        panel.app.infoPanel.show();
    }
}
