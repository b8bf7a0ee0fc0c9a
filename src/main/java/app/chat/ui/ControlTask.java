/*
 * Runnable that either refreshes the publish view's countdown (code 0) or starts publishing (any
 * other code), so either step can be posted to a handler.
 */
package app.chat.ui;

public final class ControlTask implements Runnable {
    public final int action;
    public final PublishView app;

    public ControlTask(PublishView publishView, int i) {
        this.action = i;
        this.app = publishView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.app.getClass();
                this.app.updateCountdown();
                return;
            default:
                this.app.getClass();
                this.app.startPublish();
                return;
        }
    }
}
