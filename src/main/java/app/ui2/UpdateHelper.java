/*
 * Static holder: app and loadingView are assigned from outside, and the final fields create, at
 * class load, one shared listener or receiver per constructor code for callers to attach.
 * showBundleError maps an error bundle's STAT to one of three messages and passes it to
 * app.runOnMainThread with code 0. checkForUpdate scans the version list in AppState.gifts, leaves
 * the lowest version in loadingView.pendingRequestCode and the highest in pendingResultCode, and
 * keeps the latest entry's title, memo and url. It then shows a forced update dialog, shows an
 * optional one, or schedules ScheduledTask(6), so it must run after AppState.gifts is filled.
 */
package app.ui2;

import android.os.Bundle;
import android.os.Handler;


import app.model.AppConfig;
import app.model.AppState;
import app.model.VersionEntry;
import tasks.ScheduledTask;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.LOADING;

/**
 * Holds shared UI state and dispatchers; app and loadingView must be assigned before any method
 * here runs, since both are dereferenced without null checks.
 */
public abstract class UpdateHelper {
    public static APP app;
    public static LOADING loadingView;

    public static final ZegoEventForwarder engineEventHandler = new ZegoEventForwarder();

    /**
     * Code 4 follows the codes 0 to 3 that checkForUpdate gives its dialog buttons; all five are
     * the same class, told apart by code.
     */
    public static final DialogClickListener reloadClickListener = new DialogClickListener(4);

    /**
     * The ActionReceivers differ only by their constructor code, so the field name, not the class,
     * says which action each one handles; every code from 0 to 15 is used exactly once.
     */
    public static final ActionReceiver buyReceiver = new ActionReceiver(9);
    public static final ActionReceiver appLinkReceiver = new ActionReceiver(10);
    public static final ActionReceiver reportReceiver = new ActionReceiver(11);
    public static final ActionReceiver showReceiver = new ActionReceiver(12);
    public static final ActionReceiver showListClickReceiver = new ActionReceiver(13);
    public static final ActionReceiver publishEnterReceiver = new ActionReceiver(14);
    public static final ActionReceiver versionOkReceiver = new ActionReceiver(15);
    public static final ActionReceiver versionOk2Receiver = new ActionReceiver(0);
    public static final ActionReceiver networkStatusReceiver = new ActionReceiver(1);
    public static final ActionReceiver versionErrorReceiver = new ActionReceiver(2);
    public static final ActionReceiver errorReceiver = new ActionReceiver(3);
    public static final ActionReceiver rootResizeReceiver = new ActionReceiver(4);
    public static final ActionReceiver logonFormReceiver = new ActionReceiver(5);
    public static final ActionReceiver shareReceiver = new ActionReceiver(6);
    public static final ActionReceiver movieBonusReceiver = new ActionReceiver(7);
    public static final ActionReceiver logonReceiver = new ActionReceiver(8);

    public static final UpdateFormPreDrawListener preDrawListener = new UpdateFormPreDrawListener();
    public static final UpdateFormGlobalLayoutListener globalLayoutListener = new UpdateFormGlobalLayoutListener();

    /**
     * Shows a toast-style message chosen by the "STAT" value; a bundle without "STAT" throws
     * NullPointerException on the comparison, since getString returns null.
     */
    public static void showBundleError(final Bundle bundle) {
        int i = AppState.config.retryCount;

        String show = "";

        // Comparison ignores case, so "nickname_r" and "NICKNAME_R" select the same message; any
        // unmatched status falls through to the generic system error text.
        if (bundle.getString("STAT").equalsIgnoreCase("NICKNAME_R")) {
            show = "會員帳號重複！";
        } else if (bundle.getString("STAT").equalsIgnoreCase("NETWORK")) {
            show = "網路狀態異常！";
        } else {
            show = "系統錯誤！請稍候嘗試！";
        }

        // The message is handed to app.runOnMainThread with code 0 rather than shown here, so this
        // method itself touches no views.
        UpdateHelper.app.runOnMainThread(0, show);
        bundle.toString();
    }

    /**
     * Scans AppState.gifts for the lowest and highest version levels, then decides between a
     * forced update, an optional update or continuing; returns true only when continuing is
     * scheduled.
     */
    public static boolean checkForUpdate(Bundle bundle) {
        // -1 marks "not yet seen" for both codes, so the first entry always seeds them; with an
        // empty list both stay -1 and the app version is compared against -1.
        UpdateHelper.loadingView.pendingRequestCode = -1;
        UpdateHelper.loadingView.pendingResultCode = -1;

        // Lowest listed version is the required minimum, highest is the latest one
        for (int i = 0; i < AppState.gifts.size(); i++) {
            // The cast requires every element of AppState.gifts to be a VersionEntry; any other
            // element throws ClassCastException.
            VersionEntry vn = (VersionEntry) AppState.gifts.get(i);

            // Example: versions 8, 5, 6 in that order leave pendingRequestCode at 5 and
            // pendingResultCode at 8 after this loop.
            if (UpdateHelper.loadingView.pendingRequestCode == -1) {
                AppConfig appConfig = AppState.config;
                String tag = vn.title;
                appConfig.getClass();
                UpdateHelper.loadingView.pendingRequestCode = vn.version;
            } else {
                if (vn.version < UpdateHelper.loadingView.pendingRequestCode) {
                    AppState.config.getClass();
                    UpdateHelper.loadingView.pendingRequestCode = vn.version;
                }
            }

            // sessionId, sessionKey (the memo M, the dialog's message) and updateUrl (the url U, the
            // link the update button opens) track the entry with the highest level; on equal
            // levels the earlier entry wins because only a strictly greater level replaces it.
            if (UpdateHelper.loadingView.pendingResultCode == -1) {
                // These four assignments always happen together, so after this loop sessionId,
                // sessionKey, pendingResultCode and updateUrl all come from the same entry.
                AppState.config.sessionId = vn.title;
                AppState.config.sessionKey = vn.memo;
                UpdateHelper.loadingView.pendingResultCode = vn.version;
                UpdateHelper.loadingView.updateUrl = vn.url;
            } else {
                if (vn.version > UpdateHelper.loadingView.pendingResultCode) {
                    AppState.config.sessionId = vn.title;
                    AppState.config.sessionKey = vn.memo;
                    UpdateHelper.loadingView.pendingResultCode = vn.version;
                    UpdateHelper.loadingView.updateUrl = vn.url;
                }
            }

        }

        UpdateHelper.loadingView.getClass();
        String status = bundle.getString("STAT");

        // Second pass reassigns sessionId from the last entry whose level equals the highest; with
        // duplicates at that level, the later entry's name replaces the one chosen above.
        for (int i = 0; i < AppState.gifts.size(); i++) {
            if (UpdateHelper.loadingView.pendingRequestCode == ((VersionEntry) AppState.gifts.get(i)).version) {
                AppConfig appConfig = AppState.config;
                String tag = ((VersionEntry) AppState.gifts.get(i)).title;
                appConfig.getClass();
            }
            if (UpdateHelper.loadingView.pendingResultCode == ((VersionEntry) AppState.gifts.get(i)).version) {
                // Example: entries (8, "A"), (5, "B"), (8, "C") end with sessionId "C", while
                // sessionKey and updateUrl still come from "A".
                AppState.config.sessionId = ((VersionEntry) AppState.gifts.get(i)).title;
            }
        }

        boolean isUpdated = false;

        // Below the minimum level the update is forced; the dialog is not cancelable and offers
        // only the update button. Example: versionCode 3, levels {5, 8} means a forced update to
        // the level-8 name.
        if (AppState.config.versionCode < UpdateHelper.loadingView.pendingRequestCode) {
            // The two branches differ only in the listener code passed to the button (0 when
            // minimum and latest differ, 1 when they are equal).
            if (UpdateHelper.loadingView.pendingRequestCode != UpdateHelper.loadingView.pendingResultCode) {
                int i = AppState.config.retryCount;
                String title = "";
                if (i == 1) {
                    title = "必須更新至 " + AppState.config.sessionId + " 版或以上";
                } else if (i == 2) {
                    title = "必須更新至 " + AppState.config.sessionId + " 版或以上";
                } else {
                    title = "必須更新至 " + AppState.config.sessionId + " 版或以上";
                }

                // errorDialogBuilder belongs to loadingView and is reused, so the title, message,
                // buttons and cancel flag set here replace those from any earlier use.
                UpdateHelper.loadingView.errorDialogBuilder.setTitle(title);

                UpdateHelper.loadingView.errorDialogBuilder.setMessage(AppState.config.sessionKey);


                i = AppState.config.retryCount;
                title = "";
                if (i == 1) {
                    title = "更新 " + AppState.config.sessionId + " 版本";
                } else if (i == 2) {
                    title = "更新 " + AppState.config.sessionId + " 版本";
                } else {
                    title = "更新 " + AppState.config.sessionId + " 版本";
                }
                UpdateHelper.loadingView.errorDialogBuilder.setPositiveButton(title, new DialogClickListener(0));
                UpdateHelper.loadingView.errorDialogBuilder.setCancelable(false);
                // show creates and displays a new dialog from the builder; the method then returns
                // false without waiting for the button.
                UpdateHelper.loadingView.errorDialogBuilder.show();

            } else {
                int i = AppState.config.retryCount;
                String title = "";
                if (i == 1) {
                    title = "必須更新至 " + AppState.config.sessionId + " 版或以上";
                } else if (i == 2) {
                    title = "必須更新至 " + AppState.config.sessionId + " 版或以上";
                } else {
                    title = "必須更新至 " + AppState.config.sessionId + " 版或以上";
                }

                UpdateHelper.loadingView.errorDialogBuilder.setTitle(title);

                UpdateHelper.loadingView.errorDialogBuilder.setMessage(AppState.config.sessionKey);


                i = AppState.config.retryCount;
                title = "";
                if (i == 1) {
                    title = "更新 " + AppState.config.sessionId + " 版本";
                } else if (i == 2) {
                    title = "更新 " + AppState.config.sessionId + " 版本";
                } else {
                    title = "更新 " + AppState.config.sessionId + " 版本";
                }
                // Example: a list holding only version 5 with versionCode 3 makes the minimum and
                // the latest both 5, so this branch runs with code 1.
                UpdateHelper.loadingView.errorDialogBuilder.setPositiveButton(title, new DialogClickListener(1));
                UpdateHelper.loadingView.errorDialogBuilder.setCancelable(false);
                UpdateHelper.loadingView.errorDialogBuilder.show();
            }


        } else {
            // At or above the latest level nothing is shown; the next step is posted 100 ms later
            // on the current thread's looper, so this must be called from a thread with a Looper.
            if (AppState.config.versionCode >= UpdateHelper.loadingView.pendingResultCode) {
                Handler handler = new Handler();
                // Example: versions {5, 8} with versionCode 8 or higher reach here and return
                // true; with an empty list pendingResultCode stays -1, so any versionCode of -1 or
                // more also continues.
                handler.postDelayed(new ScheduledTask(6), 100);

                return true;
            }

            // retryCount 1 selects the simplified-Chinese title; every other value uses the
            // traditional form.
            int i = AppState.config.retryCount;
            String title = "";
            if (i == 1) {
                title = "发现新版本 " + AppState.config.sessionId;
            } else if (i == 2) {
                title = "發現新版本 " + AppState.config.sessionId;
            } else {
                title = "發現新版本 " + AppState.config.sessionId;
            }

            // Reached only when versionCode is at least the minimum but below the latest: versions
            // {5, 8} with versionCode 6 skip the forced dialog because 6 ≥ 5 and land here because
            // 6 < 8.
            UpdateHelper.loadingView.errorDialogBuilder.setTitle(title);

            UpdateHelper.loadingView.errorDialogBuilder.setMessage(AppState.config.sessionKey);

            // Optional update: neutral button updates, positive button defers; isUpdated is never
            // set, so this path also returns false.
            UpdateHelper.loadingView.errorDialogBuilder.setNeutralButton("更新版本", new DialogClickListener(2));
            UpdateHelper.loadingView.errorDialogBuilder.setPositiveButton("稍候更新", new DialogClickListener(3));
            // Not cancelable, so back and outside taps do not close it and the user must pick one
            // of the two buttons.
            UpdateHelper.loadingView.errorDialogBuilder.setCancelable(false);
            UpdateHelper.loadingView.errorDialogBuilder.show();


        }

        return isUpdated;
    }

}
