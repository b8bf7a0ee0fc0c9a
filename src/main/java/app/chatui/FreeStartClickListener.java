/*
 * In mode 0, a dialog click builds a map with P set to FREE_START, adds the host chat view's
 * stickHelper aid as AID and AppState.config.fid as FID, and passes it to stickHelper.sendMap. Any
 * other mode ignores the click.
 */
package app.chatui;

import android.content.DialogInterface;

import java.util.HashMap;

import app.model.AppState;

public final class FreeStartClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final TouchInterceptPager host;
    public FreeStartClickListener(TouchInterceptPager host, int mode) {
            this.mode = mode;
            this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            // Neither dialog nor which is checked, so any button triggers the send.
            case 0:
                HashMap hashMap = DrawableFactory.mapOf("P", "FREE_START");
                hashMap.put("AID", this.host.chatView.stickHelper.aid);
                hashMap.put("FID", AppState.config.fid);
                this.host.chatView.stickHelper.sendMap(hashMap);
                break;
            default:
                break;
        }
    }
}
