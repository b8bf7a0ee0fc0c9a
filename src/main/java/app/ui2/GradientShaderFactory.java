/*
 * Supplies vertical LinearGradient shaders for ShapeDrawable backgrounds. Each gradient spans from
 * y 0 to the height of one of the owner's child views, read when resize is called; the width and
 * height passed in are not used. Modes 0 and 1 need owner to be a ChatMenuItem (frame or badge
 * height), and any other mode needs a StreamControlView (overlayLayer height).
 */
package app.ui2;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import app.chat.ui.StreamControlView;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    public final int mode;
    public final AbsoluteLayout_V1 owner;

    public GradientShaderFactory(AbsoluteLayout_V1 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Shader resize(int width, int height) {
        switch (this.mode) {
            case 0:
                ChatMenuItem chatMenuItem = (ChatMenuItem) this.owner;
                // Colors come from the item's location array. Stops at 0 and 0.1 finish the blend
                // in the top tenth and the last color fills the rest; for example, a 200-pixel
                // frame blends over its first 20 pixels.
                return new LinearGradient(0.0f, 0.0f, 0.0f, (float) chatMenuItem.frame.getHeight(), chatMenuItem.location, new float[]{0.0f, 0.1f}, Shader.TileMode.REPEAT);
            case 1:
                ChatMenuItem menuItem = (ChatMenuItem) this.owner;
                return new LinearGradient(0.0f, 0.0f, 0.0f, (float) menuItem.badge.getHeight(), new int[]{11180390, -5596826}, new float[]{0.0f, 0.1f}, Shader.TileMode.REPEAT);
            default:
                StreamControlView streamControlView = (StreamControlView) this.owner;
                // Null positions spread the three colors evenly, at 0, half and the full height.
                return new LinearGradient(0.0f, 0.0f, 0.0f, (float) streamControlView.overlayLayer.getHeight(), new int[]{0, 436207616, 1291845632}, null, Shader.TileMode.REPEAT);
        }
    }
}
