/*
 * Runs one deferred step picked by kind, casting target to the type that posted it and reaching
 * through its fields to the views it must change. The countdown kinds 7 and 9 and the reload check
 * 23 post this same instance again until their condition ends, so one object carries the whole
 * loop; the other kinds run once. Every request-timeout kind checks whether the caller's dialog or
 * spinner is still showing, and only then closes it and shows the NETWORK status bundle. A timeout
 * that fires after the reply has already closed it therefore does nothing.
 */
package websocket;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import java.text.DecimalFormat;
import java.util.Locale;

import app.account2.ButtonClickListener;
import app.account2.ChangePasswordClickListener;
import app.account2.FieldUpdateListener;
import app.account2.LoginClickListener;
import app.account2.LoginPanel;
import app.account2.NameUpdateClickListener;
import app.account2.PasswordResetView;
import app.account2.PhoneUpdateListener;
import app.account2.ProfileActionListener;
import app.account2.RegisterClickListener;
import app.account2.RegistrationClickListener;
import app.account2.PasswordResetClickListener;
import app.account2.ProfileEditClickListener;
import app.account2.SexSelectListener;
import app.account2.UserProfileView;
import app.chat.ui.LiveSetupPanel;
import app.chat.ui.PublishView;
import app.chat.ui.SetupClickHandler;
import app.chatui.ActionReceiver;
import app.chatui.ChatController;
import app.chatui.DrawableFactory;
import app.chatui.ZegoStreamEventHandler;
import app.model.AppState;
import app.ui2.ActionClickListener2;
import app.ui2.ClickHandler;
import app.ui2.HostListView;
import app.ui2.HostSearchPanel;
import app.ui2.RefreshReceiver;
import app.ui2.UserGridView;
import tv.solvolor.J1._PLAY.U_PLAY_TOP;
import tv.solvolor.J1._VIEW.FCS_A_SHOW;

/**
 * The delayed steps that views and listeners post on a Handler: request timeouts, countdown ticks
 * and short deferred updates. kind says which one, and target is the object that posted it.
 * A request timeout (kinds 8 and 10 to 20) acts only while the caller's progress dialog (kind 12:
 * its spinner) is still up, that is when no reply has arrived: it closes it and shows the network
 * error.
 */
public final class DelayedTask implements Runnable {
    /**
     * Picks the branch in run; a number with no case, such as 3, makes run do nothing.
     */
    public final int kind;
    /**
     * The object that posted the task. Each kind casts it to a different type, so a mismatched
     * pair throws a ClassCastException.
     */
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // The play tile's overlay: hidden once it has been up for 7 s.
                ((U_PLAY_TOP) target).scheduleHide();
                return;
            case 2:
                // No reply 5 s after showLoading: the buttons come back.
                ((ChatController) target).hideLoading();
                return;
            case 4: {
                // One second after a chat-mode change, the pager's close button shows again above
                // the root layout that the change brought to the front.
                ActionReceiver receiver = (ActionReceiver) target;
                receiver.owner.closeButton.setVisibility(View.VISIBLE);
                // Raised within its parent so it is drawn over the root layout.
                receiver.owner.closeButton.bringToFront();
                return;
            }
            case 5:
                // The preview lacked a permission: it is tried again, and the user is told when
                // it still cannot start.
                ((PublishView) ((ZegoStreamEventHandler) target).view).refreshPublishState();
                return;
            case 6: {
                // The live setup's progress dialog is closed if still up, with no error shown,
                // unlike the timeout kinds; the null check covers a panel that never opened one.
                LiveSetupPanel panel = ((SetupClickHandler) target).panel;
                if (panel.progressDialog != null && panel.progressDialog.isShowing()) {
                    panel.progressDialog.dismiss();
                }
                return;
            }
            case 7: {
                // The captcha countdown, one tick a second on the panel's timeoutHandler, shown as
                // m:ss. When it runs out, a new captcha is requested; its reply restarts the count.
                LoginPanel panel = (LoginPanel) target;
                // Decrementing only above zero keeps the count from going negative if a tick runs
                // at zero.
                if (panel.requestTimeout > 0) {
                    panel.requestTimeout -= 1;
                }
                // 75 seconds left becomes 74 and shows 1:14; the 00 format pads 4 seconds to 0:04.
                panel.captchaLabel.setText(panel.requestTimeout / 60 + ":" + new DecimalFormat("00").format(panel.requestTimeout % 60));
                if (panel.requestTimeout > 0) {
                    // With no handler, the countdown stops at its current value and no new captcha
                    // is requested.
                    if (panel.timeoutHandler != null) {
                        panel.timeoutHandler.postDelayed(this, 1000L);
                    }
                } else {
                    // At zero the label reads 0:00, and the panel asks for a new code instead of
                    // posting again.
                    panel.requestLogonCode();
                }
                return;
            }
            case 8: {
                LoginPanel panel = ((LoginClickListener) target).owner;
                // Kind 8 times out the request posted by a LoginClickListener.
                if (panel.loadingDialog.isShowing()) {
                    panel.loadingDialog.dismiss();
                    panel.showError(DrawableFactory.bundleOf("STAT", "NETWORK"));
                }
                return;
            }
            case 9: {
                // The resend countdown on the owner's handler: the button shows the seconds left,
                // and is enabled again with its first label when the count reaches 0.
                PasswordResetView view = (PasswordResetView) target;
                if (view.countdown > 0) {
                    view.countdown -= 1;
                }
                // Counting from 3, the button shows 2 and then 1 with the seconds suffix; the tick
                // that reaches 0 restores the label and enables the button again.
                if (view.countdown > 0) {
                    view.resendButton.setText(String.format(Locale.getDefault(), "%d秒", view.countdown));
                    if (view.handler != null) {
                        view.handler.postDelayed(this, 1000L);
                    }
                } else {
                    // One of two fixed labels is chosen by whether config.retryCount equals 1.
                    view.resendButton.setText(AppState.config.retryCount == 1 ? "重发验证码" : "重傳驗證碼");
                    view.resendButton.setEnabled(true);
                }
                return;
            }
            case 10: {
                PasswordResetView view = ((PasswordResetClickListener) target).owner;
                if (view.progressDialog.isShowing()) {
                    view.progressDialog.dismiss();
                    view.handleStatus(DrawableFactory.bundleOf("STAT", "NETWORK"));
                }
                return;
            }
            case 11: {
                FieldUpdateListener listener = (FieldUpdateListener) target;
                // Kind 11 checks the dialog of the listener's owner, which is also the view that
                // shows the error.
                if (listener.owner.progressDialog.isShowing()) {
                    listener.owner.progressDialog.dismiss();
                    listener.owner.showError(DrawableFactory.bundleOf("STAT", "NETWORK"));
                }
                return;
            }
            case 12: {
                UserProfileView view = ((ButtonClickListener) target).host;
                // Here the spinner's visibility, not a dialog, tells whether the reply is still
                // pending. It is made INVISIBLE rather than GONE, so the layout keeps its space.
                if (view.progressBar.getVisibility() == View.VISIBLE) {
                    view.progressBar.setVisibility(View.INVISIBLE);
                    UserProfileView.showLoadError(view, DrawableFactory.bundleOf("STAT", "NETWORK"));
                }
                return;
            }
            case 13: {
                RegisterClickListener listener = (RegisterClickListener) target;
                if (listener.registerView.progressDialog.isShowing()) {
                    listener.registerView.progressDialog.dismiss();
                    // The next button is enabled again so the step can be retried after the error.
                    listener.registerView.nextButton.setEnabled(true);
                    listener.registerView.showError(DrawableFactory.bundleOf("STAT", "NETWORK"));
                }
                return;
            }
            case 14: {
                RegistrationClickListener listener = (RegistrationClickListener) target;
                if (listener.owner.progressDialog.isShowing()) {
                    listener.owner.progressDialog.dismiss();
                    // The registration form's submit button is re-enabled for the same reason.
                    listener.owner.submitButton.setEnabled(true);
                    listener.owner.showError(DrawableFactory.bundleOf("STAT", "NETWORK"));
                }
                return;
            }
            case 15: {
                ProfileEditClickListener listener = (ProfileEditClickListener) target;
                if (listener.panel.progressDialog.isShowing()) {
                    listener.panel.progressDialog.dismiss();
                    listener.panel.showError(DrawableFactory.bundleOf("STAT", "NETWORK"));
                }
                return;
            }
            case 16: {
                ProfileActionListener listener = (ProfileActionListener) target;
                if (listener.owner.progressDialog.isShowing()) {
                    listener.owner.progressDialog.dismiss();
                    // These owners report through showStatusMessage instead of showError, with the
                    // same NETWORK bundle.
                    listener.owner.showStatusMessage(DrawableFactory.bundleOf("STAT", "NETWORK"));
                }
                return;
            }
            case 17: {
                ChangePasswordClickListener listener = (ChangePasswordClickListener) target;
                if (listener.owner.progressDialog.isShowing()) {
                    listener.owner.progressDialog.dismiss();
                    listener.owner.showError(DrawableFactory.bundleOf("STAT", "NETWORK"));
                }
                return;
            }
            case 18: {
                NameUpdateClickListener listener = (NameUpdateClickListener) target;
                if (listener.owner.progressDialog.isShowing()) {
                    listener.owner.progressDialog.dismiss();
                    listener.owner.showStatusMessage(DrawableFactory.bundleOf("STAT", "NETWORK"));
                }
                return;
            }
            case 19: {
                SexSelectListener listener = (SexSelectListener) target;
                if (listener.owner.progressDialog.isShowing()) {
                    listener.owner.progressDialog.dismiss();
                    listener.owner.showError(DrawableFactory.bundleOf("STAT", "NETWORK"));
                }
                return;
            }
            case 20: {
                PhoneUpdateListener listener = (PhoneUpdateListener) target;
                if (listener.owner.progressDialog.isShowing()) {
                    listener.owner.progressDialog.dismiss();
                    listener.owner.showStatus(DrawableFactory.bundleOf("STAT", "NETWORK"));
                }
                return;
            }
            case 21:
                // The version check's spinner stops after 15 s, reply or not.
                ((ClickHandler) target).host.progressBar.setVisibility(View.INVISIBLE);
                return;
            case 22: {
                // The refresh receiver checks again whether its spinners may stop.
                RefreshReceiver receiver = (RefreshReceiver) target;
                // The receiver is called directly with an empty Intent and the main screen's
                // context, as if a broadcast had arrived.
                receiver.onReceive(receiver.mainScreen.getContext(), new Intent());
                return;
            }
            case 23: {
                // The reload spinners stop once gridGap seconds have passed since the click,
                // checked again every 100 ms until then.
                HostListView view = ((ActionClickListener2) target).panel;
                // Seconds since the click, rounded down: 2,900 ms gives 2, so with gridGap 3 the
                // check runs again.
                int gap = (int) (System.currentTimeMillis() - view.pendingTime) / 1000;
                if (gap >= view.gridGap) {
                    view.onlineRefresh.setRefreshing(false);
                    view.goodRefresh.setRefreshing(false);
                    view.tradeRefresh.setRefreshing(false);
                } else {
                    // A new Handler uses the looper of the thread running this task. Because the
                    // same instance is posted, the loop ends only when gap reaches gridGap.
                    new Handler().postDelayed(this, 100L);
                }
                return;
            }
            case 24:
                // After the smooth scroll to the top, the grid is set on its first row.
                ((ActionClickListener2) target).panel.onlineGrid.setSelection(0);
                return;
            // Kinds 25 and 26 repeat this for the second and third grid of the same panel.
            case 25:
                ((ActionClickListener2) target).panel.goodGrid.setSelection(0);
                return;
            case 26:
                ((ActionClickListener2) target).panel.tradeGrid.setSelection(0);
                return;
            case 27:
                // New search results start at the top.
                ((HostSearchPanel) target).hostGrid.setSelection(0);
                return;
            case 28:
                // After the first layout pass, the menu indicator goes under the current page.
                ((FCS_A_SHOW) target).animateMenuBar();
                return;
            case 29: {
                // The fade-in is over: the grid shows and its loading spinner goes.
                UserGridView grid = (UserGridView) target;
                grid.setVisibility(View.VISIBLE);
                // INVISIBLE, not GONE, keeps the spinner's space in the layout.
                grid.loadingBar.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}
