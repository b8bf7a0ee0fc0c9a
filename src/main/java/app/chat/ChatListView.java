/*
 * A transparent, bottom-anchored chat list. Messages go into the adapter's items list, and their
 * position is recorded in pool under the message id so upsertEntry can replace a row in place.
 * refresh() either redraws at once or leaves pendingUpdate for the scroll listener. The room code
 * fills roomIndex and room, and setBounds sizes the list and gives the adapter its row width.
 * loadRoom moves the list to its end after layout.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import app.chatui.ChatStickView;
import app.connectivity.ActionReceiver;
import app.model.AppState;
import app.model.ChatMessage;
import app.sdk.IntentFactory;
import app.ui.AbsoluteLayoutParams;
import app.ui4.Callback;
import tv.solvolor.J1.APP;

/**
 * The room's chat list (U_PLAY.chatList): a transparent list laid over the video whose rows are
 * drawn by a ChatMessageAdapter. Messages come in through add()/upsertEntry(); while the user is
 * scrolling (updateMode != 0) the redraw is deferred (pendingUpdate 1) and ScrollListener mode 0
 * applies it once the list is idle again.
 */
public final class ChatListView extends ListView {
    public APP app = null;
    /** The room slot (chat number) this list belongs to; -1 until ChatStickView assigns it. */
    public int roomIndex = -1;
    public ChatStickView room = null;
    public final ChatMessageAdapter adapter;
    /** Row width handed to the adapter's views, set by setBounds. */
    public int viewWidth = 0;
    /** The list's scroll state as last reported (0 = idle). */
    public int updateMode = 0;
    /** 1 while a redraw waits for the list to become idle. */
    public int pendingUpdate = 0;
    /** Set once the list has been moved to its last row after reaching the bottom. */
    public boolean keepCount = false;
    /** Touch state kept by ScrollTouchListener mode 4 (tap versus drag). */
    public int mode = 0;
    public float touchX = 0;
    public float touchY = 0;
    public float visibleLimit = 0;
    /** Redraws the list on S_SHOW_RELOAD_ACTION (ActionReceiver kind 7). */
    public final ActionReceiver refreshRunnable;

    public ChatListView(Context context) {
        this(context, null);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.app = APP.instance;
        this.adapter = new ChatMessageAdapter(this);
        this.refreshRunnable = new ActionReceiver(7, this);
        setAdapter(this.adapter);
        // Background, selector, cache hint and divider are all made transparent (0), so the video
        // beneath shows through and a pressed row draws no highlight.
        setBackgroundDrawable(new ColorDrawable(0));
        setSelector(new ColorDrawable(0));
        setCacheColorHint(0);
        setDivider(new ColorDrawable(0));
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Stacking from the bottom with TRANSCRIPT_MODE_NORMAL keeps new rows in view while the
        // user is already at the end, without pulling the list down when they have scrolled up.
        setStackFromBottom(true);
        setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        setOnScrollListener(new ScrollListener(this, 0));
    }

    /** Appends a message; refresh() shows it. */
    public final void add(ChatMessage message) {
        // The recorded position is the size before the append, which is the index the message
        // gets: with three items the id maps to 3 and the message lands at index 3.
        this.adapter.pool.put(message.id, this.adapter.items.size());
        this.adapter.items.add(message);
    }

    /**
     * Replaces the row that already holds this message id (for example the local echo of a sent
     * message, confirmed by the server under the same id), or else appends it, then redraws.
     */
    public final void upsertEntry(ChatMessage message) {
        // The stored position is checked against the list size and against the id at that index
        // before it is trusted; when either check fails, or the id was never seen, the message is
        // appended as a new row.
        Object position = this.adapter.pool.get(message.id);
        if (position != null && (Integer) position < this.adapter.items.size()
                && ((ChatMessage) this.adapter.items.get((Integer) position)).id.equalsIgnoreCase(message.id)) {
            this.adapter.items.set((Integer) position, message);
        } else {
            add(message);
        }
        refresh();
    }

    /** Redraws now when the list is idle, else leaves it to ScrollListener (pendingUpdate). */
    public final void refresh() {
        if (this.updateMode == 0) {
            this.pendingUpdate = 0;
            this.adapter.notifyDataSetChanged();
        } else {
            this.pendingUpdate = 1;
        }
    }

    /** Moves the list to its last row once the pending layout is done (Callback kind 26). */
    public final void loadRoom() {
        post(new Callback(26, this));
    }

    /** A tap on the list while a panel or the keyboard is open closes it (ROOT_CLICK). */
    public final void handleClick() {
        if (AppState.config.verified || AppState.config.flagA || AppState.config.flagB) {
            Intent intent = new Intent("ROOT_CLICK");
            intent.putExtra("CHATNU", this.roomIndex);
            intent.putExtra("STAT", "0");
            intent.putExtra("ERR", "");
            IntentFactory.send(this.app, intent);
        }
    }

    /** Places the list at x, from the top of the room view, width wide and height high. */
    public final void setBounds(int x, int width, int height) {
        this.viewWidth = width;
        // AbsoluteLayoutParams takes width, height, x and y, so the list always starts at the top
        // of its parent.
        AbsoluteLayoutParams params = new AbsoluteLayoutParams(width, height, x, 0);
        setLayoutParams(params);
        // Redrawn here so the rows pick up the new viewWidth.
        this.adapter.notifyDataSetChanged();
    }
}
