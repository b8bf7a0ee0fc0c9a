package app.chat;

import android.view.View;

/**
 * One listener class serves several clicks on a RecordPanel; the mode passed in picks the
 * behaviour, and every mode except 1 slides the overlay out.
 */
public final class ModeClickListener implements View.OnClickListener
{
    // Instance variables
    public final int mode;
    public final RecordPanel target;

    // Constructor
    public ModeClickListener(RecordPanel target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    // View.OnClickListener implementation
    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
            case 0:
            {
                target.slideOut();
                break;
            }
            // Mode 1 swallows the click so taps inside the overlay do not close it.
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
