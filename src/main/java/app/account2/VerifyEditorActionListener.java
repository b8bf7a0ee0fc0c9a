/*
 * Keyboard navigation for a LoginPanel. On Next, mode 0 moves focus to the password field and mode
 * 1 to the code field. For any other mode, Done clicks the login button. Each branch returns true
 * only when it acted on the action.
 */
package app.account2;

import android.view.KeyEvent;
import android.widget.TextView;


public final class VerifyEditorActionListener implements TextView.OnEditorActionListener {
        public final int mode;
        public final LoginPanel verifyView;

        public VerifyEditorActionListener(final LoginPanel v, final int n) {
            this.mode = n;
            this.verifyView = v;
        }

        @Override
        public final boolean onEditorAction(final TextView view, final int actionId,
                final KeyEvent event) {
            boolean b = false;
            final int mode = VerifyEditorActionListener.this.mode;
            final LoginPanel verifyView = VerifyEditorActionListener.this.verifyView;
            switch (mode) {
                case 0: {
                    verifyView.getClass();
                    // 5 is IME_ACTION_NEXT; other actions return false and go on to the default
                    // editor handling.
                    if (actionId == 5) {
                        verifyView.passwordInput.requestFocus();
                        b = true;
                    }
                    return b;
                }
                case 1: {
                    verifyView.getClass();
                    if (actionId == 5) {
                        verifyView.codeInput.requestFocus();
                        b = true;
                    }
                    return b;
                }
                default: {
                    verifyView.getClass();
                    // 6 is IME_ACTION_DONE; performClick runs the login button's own click
                    // listener, just as a tap would.
                    if (actionId == 6) {
                        verifyView.loginButton.performClick();
                        b = true;
                    }
                    return b;
                }
            }
        }
    }
