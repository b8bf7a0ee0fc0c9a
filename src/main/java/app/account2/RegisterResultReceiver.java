/*
 * Reacts to registration broadcasts for a RegisterView, by mode. Mode 0 hides the view. Mode 1
 * handles step 1 success by passing the entered nickname and passwords to the lobby panel and
 * sliding it in. Mode 2 handles step 1 failure by showing the error, and any other mode clears the
 * three inputs. Modes 1 and 2 both re-enable the next button that the click handler disabled while
 * waiting, and dismiss the progress dialog.
 */
package app.account2;

import android.view.View;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.animation.TranslateAnimation;


import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class RegisterResultReceiver extends BroadcastReceiver {
    public final RegisterView registerView;
    public final int mode;

    public RegisterResultReceiver(final RegisterView registerView, final int mode) {
        this.mode = mode;
        this.registerView = registerView;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final int mode = RegisterResultReceiver.this.mode;
        final RegisterView registerView = RegisterResultReceiver.this.registerView;
        switch (mode) {
            case 0: {
                final Bundle extras = intent.getExtras();
                registerView.getClass();
                registerView.hide();
                return;
            }
            case 1: {
                registerView.getClass();
                registerView.nextButton.setEnabled(true);
                registerView.progressDialog.dismiss();
                final RegistrationView lobbyPanel = registerView.app.lobbyPanel;
                final String inputNickname = registerView.inputNickname;
                final String inputPassword = registerView.inputPassword;
                final String inputPasswordRepeat = registerView.inputPasswordRepeat;
                // The values are copied even when the panel is already shown, so it always holds
                // the latest input.
                lobbyPanel.nickname = inputNickname;
                lobbyPanel.password = inputPassword;
                lobbyPanel.passwordRepeat = inputPasswordRepeat;
                // The lobby panel is set up only when its shownState is not already 1, so a
                // repeated success broadcast does not register its receivers twice or restart the
                // slide.
                if (lobbyPanel.shownState != 1) {
                    lobbyPanel.shownState = 1;
                    // Registers three receivers on the lobby panel: step 2 success, step 2 error
                    // and the phone-code list click.
                    LocalBroadcastManager.getInstance(lobbyPanel.getContext()).registerReceiver(lobbyPanel.dismissListener, new IntentFilter("UID_REG_STEP2_OK"));
                    LocalBroadcastManager.getInstance(lobbyPanel.getContext()).registerReceiver(lobbyPanel.focusListener, new IntentFilter("UID_REG_STEP2_ERR"));
                    LocalBroadcastManager.getInstance(lobbyPanel.getContext()).registerReceiver(lobbyPanel.retryListener, new IntentFilter("UID_TEL_CODE_LIST_CLICK"));
                    lobbyPanel.bringToFront();
                    lobbyPanel.setVisibility(View.VISIBLE);
                    // Slides the panel in horizontally: X runs from lobbyPanel.width to 0 over 300
                    // ms, so a width of 1080 starts the panel shifted 1080 pixels to the right.
                    final TranslateAnimation animation = new TranslateAnimation(lobbyPanel.width, 0.0f, 0.0f, 0.0f);
                    // A FormResetAnimationListener built with mode 0 runs when the slide ends.
                    animation.setAnimationListener(new FormResetAnimationListener(lobbyPanel, 0));
                    animation.setDuration(300L);
                    lobbyPanel.startAnimation(animation);
                }
                return;
            }
            case 2: {
                final Bundle extras2 = intent.getExtras();
                registerView.getClass();
                registerView.nextButton.setEnabled(true);
                registerView.showError(extras2);
                registerView.progressDialog.dismiss();
                return;
            }
            default: {
                registerView.getClass();
                registerView.nicknameInput.setText("");
                registerView.passwordInput.setText("");
                registerView.confirmInput.setText("");
                return;
            }
        }
    }
}
