package app.chatui;

import android.view.TextureView;

import app.model.StreamSlot;
import tv.solvolor.J1._PLAY.U_PLAY_TOP_VIDEO4;

/**
 * Restarts one video's stream after a play error and clears its slot's retry flag; index 0 to 2 map
 * to slots 1 to 3, any other index to slot 4, so slot 0 is never touched here.
 */
public final class VideoResetTask implements Runnable {
    public final int index;
    public final ZegoStreamEventHandler owner;
    public final TextureView view;

    public VideoResetTask(ZegoStreamEventHandler owner, TextureView view, int index) {
        this.index = index;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        // Every branch restarts the stream first, then clears the flag so that a later play error
        // schedules a new retry.
        switch(this.index) {
            case 0: {
                ((U_PLAY_TOP_VIDEO4)this.owner.view).restartPlay(this.view);
                ((StreamSlot)((U_PLAY_TOP_VIDEO4)this.owner.view).slots.get(1)).resetState = 0.0;
                break;
            }
            case 1: {
                ((U_PLAY_TOP_VIDEO4)this.owner.view).restartPlay(this.view);
                ((StreamSlot)((U_PLAY_TOP_VIDEO4)this.owner.view).slots.get(2)).resetState = 0.0;
                break;
            }
            case 2: {
                ((U_PLAY_TOP_VIDEO4)this.owner.view).restartPlay(this.view);
                ((StreamSlot)((U_PLAY_TOP_VIDEO4)this.owner.view).slots.get(3)).resetState = 0.0;
                break;
            }
            default: {
                ((U_PLAY_TOP_VIDEO4)this.owner.view).restartPlay(this.view);
                ((StreamSlot)((U_PLAY_TOP_VIDEO4)this.owner.view).slots.get(4)).resetState = 0.0;
                break;
            }
        }
    }
}
