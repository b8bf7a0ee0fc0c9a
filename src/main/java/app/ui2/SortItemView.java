/*
 * Clickable row for one sort Option: an absolute layout that holds a centered black 15dp TextView
 * label, with clicks routed through a ClickDispatcher built with code 25 and this row. The
 * constructor leaves item null and width and height at 0.
 */
package app.ui2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import app.model.Option;
import app.ui.click.ClickDispatcher;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class SortItemView extends AbsoluteLayout_V1 {
    public APP app = null;
    public int width = 0, height = 0;
    public Option item;
    public TextView label;

    public SortItemView(Context c) {
        super(c);
        ClickDispatcher dispatcher = new ClickDispatcher(25, this);
        this.app = APP.instance;
        this.setOnClickListener(dispatcher);
        this.label = new TextView(this.getContext());
        this.label.setGravity(Gravity.CENTER);
        this.label.setTextColor(0xFF000000);
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        this.addView(this.label);
    }
}
