/*
 * Maps a kind to a notice: run() hands kind 0's unstable-network text to APP.runOnMainThread,
 * choosing the first text of the pair when config.retryCount is 1, and does nothing for any other
 * kind.
 */
package app.chatui;

import app.model.AppState;
import tv.solvolor.J1.APP;

/**
 * Network-quality notice posted by ChatTimerTask kind 2 on the UI thread: kind 0 (more than ten
 * bad bandwidth ticks in a row) tells the viewer the connection is unstable; kind 1 (a good tick)
 * shows nothing.
 */
public final class StatusRunnable implements Runnable {
    public final int kind;

    public StatusRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                APP.instance.runOnMainThread(0, AppState.config.retryCount == 1 ? "网络不稳定" : "網路不穩定");
                return;
            default:
                return;
        }
    }
}
