/*
 * Keyboard navigation for a RegisterView. On Next, mode 0 moves focus to the password field and
 * mode 1 to the confirm field. For any other mode, Done clicks the next button.
 */
package app.account2;

import android.view.KeyEvent;
import android.widget.TextView;


public final class RegisterEditorActionListener implements TextView.OnEditorActionListener {
        public final int mode;
        public final RegisterView registerView;

        public RegisterEditorActionListener(final RegisterView registerView, final int mode) {
            this.mode = mode;
            this.registerView = registerView;
        }

        @Override
        public final boolean onEditorAction(final TextView view, final int i, final KeyEvent event) {
            boolean z = false;
            final int mode = RegisterEditorActionListener.this.mode;
            final RegisterView registerView = RegisterEditorActionListener.this.registerView;
            switch (mode) {
                case 0:
                    registerView.getClass();
                    // Action id 5 is EditorInfo.IME_ACTION_NEXT. Returning true marks the event as
                    // consumed; any other action returns false, so the default handling runs.
                    if (i == 5) {
                        registerView.passwordInput.requestFocus();
                        z = true;
                    }
                    return z;
                case 1:
                    registerView.getClass();
                    if (i == 5) {
                        registerView.confirmInput.requestFocus();
                        z = true;
                    }
                    return z;
                default:
                    registerView.getClass();
                    // Action id 6 is IME_ACTION_DONE. performClick runs whatever click listener
                    // the next button has, just as a tap would.
                    if (i == 6) {
                        registerView.nextButton.performClick();
                        z = true;
                    }
                    return z;
            }
        }
    }
