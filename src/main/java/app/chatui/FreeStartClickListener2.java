/*
 * Handles a dialog button click. For kind 0 it sends a FREE_START message with the current room's
 * aid and the config fid through that room's stickHelper; other kinds do nothing.
 */
package app.chatui;

import android.content.DialogInterface;

import java.util.HashMap;

import app.model.AppState;
import app.ui.click.ScrollTouchListener;
import tv.solvolor.J1._PLAY.U_PLAY_TOP;

public final class FreeStartClickListener2 implements DialogInterface.OnClickListener {

    public final int kind;
    public final ScrollTouchListener holder;

	public FreeStartClickListener2(final ScrollTouchListener a, final int n) {
		this.kind = n;
        this.holder = a;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (this.kind) {
			case 0:
				HashMap msg = DrawableFactory.mapOf("P", "FREE_START");
				// holder.target must be a U_PLAY_TOP, or the cast throws ClassCastException; the
				// clicked button index (which) is not used.
				msg.put("AID", ((U_PLAY_TOP) this.holder.target).current.stickHelper.aid);
				msg.put("FID", AppState.config.fid);
				((U_PLAY_TOP) this.holder.target).current.stickHelper.sendMap(msg);
				break;
			default:
				break;
		}
	}

}
