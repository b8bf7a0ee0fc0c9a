/*
 * Reacts to touches on a chat row view, and only when the finger lifts. In mode 0 it broadcasts a
 * root click for the row's current index. In any other mode it flips the page manager slot for
 * that index between modes 0 and 1, swaps the collapse button's icon to match, and broadcasts a
 * chat mode change. The slot mode kept in the application's page manager is shared state, so each
 * tap acts on whatever mode the slot holds at that moment.
 */
package app.chatui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.sdk.IntentFactory;
import androidx.core.content.ContextCompat;
import tv.solvolor.J1.APP;

public final class ChatRowTouchListener implements View.OnTouchListener {

    /**
     * Selects the branch in onTouch: 0 sends a click, and any other value toggles the slot mode.
     */
    public int mode;
    public final PlayTopToolView row;

    public ChatRowTouchListener(PlayTopToolView row, int i) {
        this.mode = i;
        this.row = row;
    }

    // Any mode other than 1 falls back to 0.
    public ChatRowTouchListener(PlayTopToolView row, int i, int i2) {
        this(row, (i==1) ? 1 : 0);
    }

    @Override
    public final boolean onTouch(View view, android.view.MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                // Action 1 is ACTION_UP, so down and move events fall through without sending
                // anything.
                if (motionEvent.getAction() == 1) {
                    PlayTopToolView playTopToolView = this.row;
                    Bundle bundle = new Bundle();
                    bundle.putInt("CHATNU", playTopToolView.currentIndex);
                    bundle.putString("STAT", "0");
                    bundle.putString("ERR", "");
                    Intent intent = IntentFactory.create("ROOT_CLICK", bundle);
                    IntentFactory.send(playTopToolView.app, intent);
                }
                // Returning true for every event consumes the gesture, so the up event is
                // delivered here.
                return true;
            default:
                if (motionEvent.getAction() == 1) {
                    PlayTopToolView playTopToolView = this.row;
                    APP application = playTopToolView.app;
                    int chatNO = application.pageManager.getSlot(playTopToolView.currentIndex).currentIndex;
                    // A slot in mode 0 becomes mode 1 with the collapse icon; any other mode value
                    // becomes 0 with the expand icon.
                    if (application.pageManager.getSlot(this.row.currentIndex).mode == 0) {
                        Drawable newDrawable = ContextCompat.getDrawable(this.row.getContext(), R.drawable.v_size_collapse);
                        // Converts 24 dp to pixels and truncates: density 2.0 gives 48 px and 1.5
                        // gives 36 px. The bounds must be set because setCompoundDrawables draws
                        // with the drawable's own bounds.
                        int i = (int) (APP.density * 24.0f);
                        newDrawable.setBounds(0, 0, i, i);
                        TextView textView = this.row.collapseButton;
                        textView.setCompoundDrawables(newDrawable, null, null, null);
                        // The slot is updated before the broadcast is sent, so the new mode is
                        // already stored when it goes out.
                        application.pageManager.getSlot(this.row.currentIndex).mode = 1;
                        Bundle bundle = new Bundle();
                        bundle.putInt("CHATNU", this.row.currentIndex);
                        bundle.putString("STAT", "");
                        bundle.putString("ERR", "");
                        Intent intent = IntentFactory.create("SET_CHAT_MODE", bundle);
                        IntentFactory.send(application, intent);
                    } else {
                        Drawable newDrawable2 = ContextCompat.getDrawable(this.row.getContext(), R.drawable.v_size_expand);
                        int i2 = (int) (APP.density * 24.0f);
                        newDrawable2.setBounds(0, 0, i2, i2);
                        TextView textView2 = this.row.collapseButton;
                        textView2.setCompoundDrawables(newDrawable2, null, null, null);
                        application.pageManager.getSlot(this.row.currentIndex).mode = 0;
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("CHATNU", this.row.currentIndex);
                        bundle2.putString("STAT", "");
                        bundle2.putString("ERR", "");
                        Intent intent2 = IntentFactory.create("SET_CHAT_MODE", bundle2);
                        IntentFactory.send(application, intent2);
                    }
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("CHATNU", this.row.currentIndex);
                    bundle3.putString("STAT", "");
                    bundle3.putString("ERR", "");
                    Intent intent3 = IntentFactory.create("SET_CHAT_MODE", bundle3);
                    IntentFactory.send(application, intent3);
                }
                // Returning false lets the view's own touch handling run. The up event reaches
                // this branch only if that handling consumes the down event.
                return false;
        }
    }
}
