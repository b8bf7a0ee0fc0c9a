/*
 * A white GridView of gift items backed by a GiftListAdapter created with 1, with a transparent
 * selection highlight and zero padding and spacing. Its column count, column width and height are
 * set from outside by U_PLAY_STICK.layoutStick, which also copies the column width into the
 * adapter.
 */
package tv.solvolor.J1._PLAY;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

import app.gift.GiftListAdapter;

import app.connectivity.ActionReceiver;

import tv.solvolor.J1.APP;

public class U_PLAY_STICK_SHOW extends GridView {

    public APP app = null;
    /**
     * Set by U_PLAY_STICK.layoutStick; 0 until the first layout.
     */
    public int columnWidth = 0;
    public int numColumns = 0;
    public GiftListAdapter adapter = null;
    /**
     * Slot index whose mode decides 6 or 10 columns in layoutStick; -1 until assigned.
     */
    public int chatNumber = -1;

    /////////////////////////////////////////////////////////////////////////////////////////
    public U_PLAY_STICK_SHOW(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = APP.instance;
        /////////////////////////////////////////////
        setAdapter(adapter = new GiftListAdapter(getContext(), 1));
        ////////////////////////////////////////////////////////////////////////////////////////////////
        setClipChildren(true);
        setScrollingCacheEnabled(true);
        setSmoothScrollbarEnabled(true);
        setAlwaysDrawnWithCacheEnabled(true);
        ////////////////////////////////////////////////////////////////////////////////////////////
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        /////////////////////////////////////////////
        setBackgroundColor(0xFFffffff);
        // Density times 0 is 0 at any density, so padding and both spacings are zero pixels.
        int size = (int) (APP.density * 0);
        setPadding(size, size, size, size);
        size = (int) (APP.density * 0);
        setVerticalSpacing(size);
        setHorizontalSpacing(size);
    }

    ///////////////////////////////////////////////////////
    public final ActionReceiver refreshTask = new ActionReceiver(15, this);

}
