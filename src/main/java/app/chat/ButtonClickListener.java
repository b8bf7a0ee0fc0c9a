/*
 * Forwards a click to a RecordPanel by the mode fixed at construction: mode 1 ignores the click,
 * and every other mode, including values not listed, calls slideOut.
 */
package app.chat;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener
{
    // Instance variables
    public final int mode;
    public final RecordPanel target;

    // Constructor
    public ButtonClickListener(RecordPanel target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    // View.OnClickListener implementation
    @Override
    public final void onClick(View view)
    {
        // Mode is final, so one instance always reacts the same way; a different behaviour needs a
        // separate instance.
        switch (mode)
        {
            case 0:
            {
                target.slideOut();
                break;
            }
            case 1:
            {
                // No action in this mode
                break;
            }
            default:
            {
                target.slideOut();
                break;
            }
        }
    }
}
