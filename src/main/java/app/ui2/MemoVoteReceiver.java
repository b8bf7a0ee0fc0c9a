/*
 * Receives a broadcast carrying a memo and four vote scores, copies them into a RatingPanel's
 * fields and shows each score as text on the panel's four buttons. Both type codes do the same
 * copy. Type 0 then also calls hidePanel, while any other type leaves the panel open.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


public final class MemoVoteReceiver extends BroadcastReceiver {

    public final int type;

    public final RatingPanel panel;

    public MemoVoteReceiver(RatingPanel panel, int type) {
        this.type = type;
        this.panel = panel;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                // Extras are read with no null check, so the intent is expected to carry a bundle.
                // Each absent key falls back to an empty memo or a score of 5; for example, extras
                // holding only VOTE2=3 give scores 5, 3, 5, 5.
                Bundle extras = intent.getExtras();
                this.panel.commentInput.setText(extras.containsKey("MEMO") ? extras.getString("MEMO") : "");
                this.panel.pageScore = extras.containsKey("VOTE1") ? extras.getInt("VOTE1") : 5;
                this.panel.rateScore = extras.containsKey("VOTE2") ? extras.getInt("VOTE2") : 5;
                this.panel.thirdScore = extras.containsKey("VOTE3") ? extras.getInt("VOTE3") : 5;
                this.panel.fourthScore = extras.containsKey("VOTE4") ? extras.getInt("VOTE4") : 5;
                // Labels are built from the fields after they are assigned, so each button shows
                // exactly the stored score.
                this.panel.looksButton.setText("" + this.panel.pageScore);
                this.panel.bodyButton.setText("" + this.panel.rateScore);
                this.panel.expressionButton.setText("" + this.panel.thirdScore);
                this.panel.attitudeButton.setText("" + this.panel.fourthScore);
                // Only this type closes the panel after filling it.
                this.panel.hidePanel();
                return;
            default:
                Bundle extras2 = intent.getExtras();
                this.panel.commentInput.setText(extras2.containsKey("MEMO") ? extras2.getString("MEMO") : "");
                this.panel.pageScore = extras2.containsKey("VOTE1") ? extras2.getInt("VOTE1") : 5;
                this.panel.rateScore = extras2.containsKey("VOTE2") ? extras2.getInt("VOTE2") : 5;
                this.panel.thirdScore = extras2.containsKey("VOTE3") ? extras2.getInt("VOTE3") : 5;
                this.panel.fourthScore = extras2.containsKey("VOTE4") ? extras2.getInt("VOTE4") : 5;
                this.panel.looksButton.setText("" + this.panel.pageScore);
                this.panel.bodyButton.setText("" + this.panel.rateScore);
                this.panel.expressionButton.setText("" + this.panel.thirdScore);
                this.panel.attitudeButton.setText("" + this.panel.fourthScore);
                return;

        }
    }
}
