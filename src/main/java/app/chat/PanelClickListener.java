/*
 * Routes a click to a TransactionPanel by mode: mode 1 does nothing, and every other mode calls
 * hidePanel, which slides the list container down.
 */
package app.chat;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener
{
    // Instance variables
    public final int mode;
    public final TransactionPanel panel;

    // Constructor
    public PanelClickListener(TransactionPanel panel, int mode)
    {
        this.mode = mode;
        this.panel = panel;
    }

    // View.OnClickListener implementation
    @Override
    public final void onClick(View view)
    {
        // TransactionPanel creates modes 0, 1 and 2, so its mode-1 listener is the only one of
        // them that leaves the panel open.
        switch (mode)
        {
            case 0:
            {
                panel.hidePanel();
                break;
            }
            case 1:
            {
                // No action in this mode
                break;
            }
            default:
            {
                panel.hidePanel();
                break;
            }
        }
    }
}
