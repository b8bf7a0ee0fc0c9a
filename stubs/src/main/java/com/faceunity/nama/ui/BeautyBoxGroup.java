// Stand-in for the FaceUnity nama UI's beauty-box group: one check box per beauty parameter, one
// selected at a time.
package com.faceunity.nama.ui;

import android.content.Context;

public class BeautyBoxGroup extends CheckGroup {
    public BeautyBoxGroup(Context context) {
        super(context);
    }

    public int getCheckedBeautyBoxId() {
        return a;
    }
}
