/*
 * Feeds a list with rows built from the owner HostSearchPanel's hostList, reading that list again
 * on every call, so the row count always matches what it holds at that moment.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.model.UserEntry;
import tv.solvolor.J1.APP;

public final class ItemListAdapter extends BaseAdapter
{
    public Context context;
    public final HostSearchPanel owner;
    
    public ItemListAdapter(final HostSearchPanel owner, final Context context) {
        super();
        this.context = null;
        this.owner = owner;
        this.context = context;
    }
    
    public final int getCount() {
        return this.owner.hostList.size();
    }
    
    public final Object getItem(final int n) {
        return this.owner.hostList.get(n);
    }
    
    /**
     * The id is the row position, so it follows the row's place in hostList, not the entry itself.
     */
    public final long getItemId(final int n) {
        return n;
    }
    
    public final View getView(final int n, View view, final ViewGroup viewGroup) {
        // A recycled row is cast to ChatRoomItemView, the only row type this adapter creates.
        if (view == null) {
            view = new ChatRoomItemView(this.context);
        }
        final ChatRoomItemView chatRoomItemView = (ChatRoomItemView)view;
        // Width and inset are set before bind on every call, so a recycled row never keeps the
        // previous row's sizes; the inset is 50 scaled by APP.density.
        chatRoomItemView.width = this.owner.columnWidth;
        chatRoomItemView.inset = (int)(APP.density * 50.0f);
        chatRoomItemView.bind((UserEntry)this.owner.hostList.get(n));
        return view;
    }
}
