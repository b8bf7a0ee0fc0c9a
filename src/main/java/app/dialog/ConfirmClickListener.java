/*
 * Keeps the arguments captured when a confirmation dialog was built and, on a button click, passes
 * all six unchanged to PanelView.completeConfirmation.
 */
package app.dialog;

import android.content.DialogInterface;

import com.facebook.a0_2;

import java.util.Date;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final PanelView owner;
    public final String title;
    public final a0_2 session;
    public final String message;
    public final Date startDate;
    public final Date endDate;

    public ConfirmClickListener(PanelView owner,
                                String title,
                                a0_2 session,
                                String message,
                                Date startDate,
                                Date endDate) {
        this.owner = owner;
        this.title = title;
        this.session = session;
        this.message = message;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and which are ignored, so every button that shares this listener completes
        // the confirmation with the values fixed at construction.
        PanelView.completeConfirmation(owner, title, session, message, startDate, endDate);
    }
}
