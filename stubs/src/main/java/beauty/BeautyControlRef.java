// Stand-in for the FaceUnity nama UI's reference to its beauty control panel (the panel a reset
// dialog acts on).
package beauty;

import com.faceunity.nama.ui.BeautyControlView;

public final class BeautyControlRef {
    public final BeautyControlView controlView;

    public BeautyControlRef(BeautyControlView controlView) {
        this.controlView = controlView;
    }
}
