// Stand-in for the themed drawable the callback relay forwards to (appcompat's drawable wrapper):
// a drawable whose invalidate and schedule calls are its own.
package app.theme;

import android.graphics.drawable.Drawable;

public abstract class ThemeDrawable extends Drawable {
}
