/*
 * Handles taps for a GiftPanel, with kind fixed at construction choosing the action. Kind 1 sends
 * a local BUY_ACTION broadcast; kinds 2, 3 and any other value set the panel's chatMode to 0, 1 or
 * 2 and rebind its tiers; kind 0 does nothing.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ActionClickListener implements View.OnClickListener {
	public final int kind;
	public final GiftPanel owner;

	public ActionClickListener(GiftPanel owner, final int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		switch (kind) {
		case 0:
			break;
		case 1: {
			// ignore repeated taps within one second
			if (System.currentTimeMillis() - this.owner.confirmSend < 1000L) {
				return;
			}
			// Stamping the time here makes a tap at 5600 ms after one at 5000 ms return early,
			// since 600 < 1000.
			this.owner.confirmSend = System.currentTimeMillis();
			final Intent intent = new Intent("BUY_ACTION");
			intent.putExtra("STAT", "1");
			LocalBroadcastManager.getInstance(this.owner.getContext()).sendBroadcast(intent);
			break;
		}
		case 2:
			this.owner.chatMode = 0;
			this.owner.bindTiers();
			break;
		case 3:
			this.owner.chatMode = 1;
			this.owner.bindTiers();
			break;
		default:
			this.owner.chatMode = 2;
			this.owner.bindTiers();
		}
	}
}
