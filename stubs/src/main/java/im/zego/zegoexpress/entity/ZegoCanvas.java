// Stand-in for ZEGO Express SDK's ZegoCanvas: the view a preview or a played stream is shown in.
package im.zego.zegoexpress.entity;

import android.view.View;

import im.zego.zegoexpress.constants.ZegoViewMode;

public class ZegoCanvas {
    public View view;
    /**
     * This stub defaults to ASPECT_FILL, while the SDK's canvas defaults to ASPECT_FIT, which the
     * enum here lacks.
     */
    public ZegoViewMode viewMode = ZegoViewMode.ASPECT_FILL;

    public ZegoCanvas(View view) {
        this.view = view;
    }
}
