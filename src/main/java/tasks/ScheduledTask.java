/*
 * Runs one deferred step chosen by the kind given at construction.
 */
package tasks;

import tv.solvolor.J1.APP;

/**
 * A start-up step posted for later by kind. Kind 6 is posted by UpdateHelper.checkForUpdate once
 * the version check finds this build current: the splash gives way to the main screen
 * (LOADING.setupScreen, which also logs in with the saved account).
 */
public final class ScheduledTask implements Runnable {
    public final int kind;

    public ScheduledTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 6 is handled; every other kind makes run do nothing.
        switch (kind) {
            case 6:
                // Acts on whatever activity APP.instance holds at the moment the task runs.
                APP.instance.currentActivity.setupScreen();
                break;
        }
    }
}
