/*
 * Routes a view's touch events by mode: mode 0 asks the parent to stop intercepting touches while
 * a gesture runs and to intercept again when action 1 (ACTION_UP) arrives, while any other mode
 * passes the event to the form's gestureDetector. Both return false, so the view's own touch
 * handling still runs.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import tv.solvolor.J1._VIEW.A_UPDATE_FORM;

public final class FormTouchListener implements View.OnTouchListener {
    public int mode;
    public final A_UPDATE_FORM form;

    public FormTouchListener(A_UPDATE_FORM form, int mode) {
        this.mode = mode;
        this.form = form;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int mode = this.mode;
        A_UPDATE_FORM form = this.form;
        // An event with action 3 (cancel) takes the else branch, so the parent stays blocked until
        // a later up event.
        switch (mode) {
            case 0:
                // keep the parent from intercepting touches until the finger is lifted
                if (event.getAction() == 1) {
                    form.getClass();
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else
                    v.getParent().requestDisallowInterceptTouchEvent(true);


                return false;
            default:
                form.gestureDetector.onTouchEvent(event);
                return false;
        }


    }

    public FormTouchListener(A_UPDATE_FORM form, int mode, int extra) {
        // Mode 1 stays 1 and any other value becomes 0, so for example 2 gives the
        // parent-interception behaviour; extra is not read.
        this(form, mode != 1 ? 0 : 1);
    }
}
