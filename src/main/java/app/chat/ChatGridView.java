/*
 * A transparent grid of gifts backed by a GiftListAdapter. layoutGrid places it at absolute
 * coordinates, picks the column count from the room's mode, then passes the resulting column width
 * to the adapter and refreshes it. layoutGrid does nothing until room has been set.
 */
package app.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import app.chatui.ChatStickView;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;

/*聊天頁面上的禮物區*/
public final class ChatGridView extends GridView {
    public GiftListAdapter adapter = null;
    public int columnCount = 0;
    public int columnWidth = 0;
    public APP app = null;
    /**
     * Built with code 9 and this grid; what it does is decided inside ActionReceiver.
     */
    public final app.connectivity.ActionReceiver scrollHelper = new app.connectivity.ActionReceiver(9, this);
    public int selectedPosition = -1;
    public ChatStickView room = null;

    public ChatGridView(Context context) {
        super(context);
        this.app = APP.instance;
        this.adapter = new GiftListAdapter(this.getContext());
        this.setAdapter(this.adapter);
        this.setClipChildren(true);
        this.setScrollingCacheEnabled(true);
        this.setSmoothScrollbarEnabled(true);
        this.setAlwaysDrawnWithCacheEnabled(true);
        this.setSelector(new ColorDrawable(0));
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    public final void layoutGrid(int x, int y, int w, int h) {
        if (this.room == null) {
            return;
        }
        float f = APP.density;
        // The cast assumes the grid sits in a parent that gives it AbsoluteLayoutParams.
        AbsoluteLayoutParams params = (AbsoluteLayoutParams) this.getLayoutParams();
        params.x = x;
        params.y = y;
        params.width = w;
        params.height = h;
        this.setLayoutParams(params);
        // Any mode other than 2 keeps 6 columns.
        this.columnCount = 6;
        if (this.room.mode == 1) {
            this.columnCount = 6;
        } else if (this.room.mode == 2) {
            this.columnCount = 10;
        }
        // Integer division truncates before Math.floor runs; e.g. w=600 with 6 columns gives
        // (600-6-1)/6 = 593/6 = 98.
        this.columnWidth = (int) Math.floor((w - this.columnCount - 1) / this.columnCount);
        this.setColumnWidth(this.columnWidth);
        this.setNumColumns(this.columnCount);
        // The adapter sizes its cells from itemWidth, so the refresh below redraws them at the new
        // width.
        this.adapter.itemWidth = this.columnWidth;
        this.adapter.notifyDataSetChanged();
    }
}
