// Stand-in for the Crashlytics native component (Delegate in this tree) that the switchable proxy
// forwards to once one is set.
package app.transport;

import app.facebook.share.ShareProvider;

public interface Delegate {
    ShareProvider resolve(String peerId);

    boolean isConnected();

    boolean isSupported(String peerId);
}
