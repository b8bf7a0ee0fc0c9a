/*
 * Runs one start or stop of a video slot on the player's queue. run() checks the slot number, then
 * either starts the stream or stops it. A stop also resets the slot's StreamSlot record to empty
 * and idle and lays the player out again at its current offset and size.
 */
package app.chatui;

import app.model.StreamSlot;
import tv.solvolor.J1._PLAY.U_PLAY_TOP;
import tv.solvolor.J1._PLAY.U_PLAY_TOP_VIDEO4;

/**
 * Slot work that PlayEventReceiver2 posts to its player's queue, so it runs after the receiver
 * has stored the slot. Kind 6 starts the stream of video slot {@code index} (after FCS_CHAT3_U_PLAY);
 * any other kind stops it, clears the slot and lays the tiles out again (after
 * FCS_CHAT3_U_PLAY_STOP).
 */
public final class SlotPlayTask implements Runnable {
    public final PlayEventReceiver2 owner;
    public final int index;
    public final int kind;

    public SlotPlayTask(PlayEventReceiver2 owner, int index, int kind) {
        this.owner = owner;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only the nine video slots exist; slot 0 is never a stream.
        if (this.index < 1 || this.index > 9) {
            return;
        }
        U_PLAY_TOP player = this.owner.player;
        U_PLAY_TOP_VIDEO4 video = player.videoView;
        switch (this.kind) {
            case 6:
                video.startPlay(this.index);
                return;
            default:
                video.stopPlay(video.getVideoView(this.index));
                StreamSlot slot = (StreamSlot) video.slots.get(this.index);
                slot.userId = "";
                slot.state = 0;
                slot.label = "";
                slot.url = "";
                slot.playing = false;
                // Passing the player's own offset and size keeps its geometry and only makes it
                // lay out its tiles again without the freed slot.
                player.resize(player.offsetX, player.offsetY, player.width, player.height);
        }
    }
}
