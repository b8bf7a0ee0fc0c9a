// Stand-in for the ZEGO video engine's AudioEventMonitor; only its routing-change listener type is used.
package com.zego.ve;

import android.media.AudioRouting;

public final class AudioEventMonitor {
    private AudioEventMonitor() {
    }

    /** Listener for audio route changes of an AudioRecord or AudioTrack; this stand-in ignores them. */
    public static class AudioRoutChange implements AudioRouting.OnRoutingChangedListener {
        @Override
        public void onRoutingChanged(AudioRouting router) {
        }
    }
}
