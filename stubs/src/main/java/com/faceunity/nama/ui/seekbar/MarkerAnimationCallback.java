// Stand-in for the FaceUnity seek bar's marker animation callback (discrete seek bar marker).
package com.faceunity.nama.ui.seekbar;

public interface MarkerAnimationCallback {
    void onOpened();

    void onClosed();
}
