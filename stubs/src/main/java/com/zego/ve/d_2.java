// Stand-in for the ZEGO video engine's helper com.zego.ve.d_2 (shrunk name): x(View) drops the view's
// state-list animator, so a button keeps no pressed-elevation animation (API 21+).
package com.zego.ve;

import android.view.View;

public final class d_2 {
    private d_2() {
    }

    public static void x(View view) {
        view.setStateListAnimator(null);
    }
}
