package app.ui2;

import android.view.View;

/**
 * Click handler for SortPanel. Only action 0 does something (it hides the panel), and every other
 * action type ignores the click.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final SortPanel owner;
    public final int actionType;

    public ButtonClickListener(SortPanel owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                SortPanel self = this.owner;
                self.hide();
                break;
            }
            default: {
                break;
            }
        }
    }
}
