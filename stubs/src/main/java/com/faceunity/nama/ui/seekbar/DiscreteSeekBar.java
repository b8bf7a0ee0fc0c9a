// Stand-in for the FaceUnity nama UI's DiscreteSeekBar: a SeekBar with a round thumb (a) and a
// value indicator (z) whose marker shows the value while dragging.
package com.faceunity.nama.ui.seekbar;

import android.content.Context;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {
    public final ThumbShape a;
    public final SeekIndicator z;

    public DiscreteSeekBar(Context context) {
        super(context);
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        a = new ThumbShape(0xFFFF5A7D, size);
        z = new SeekIndicator(context, 0xFFFF5A7D);
        setThumb(a);
        setMax(100);
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        if (z != null) {
            z.floater.marker.setText(String.valueOf(progress));
        }
    }
}
