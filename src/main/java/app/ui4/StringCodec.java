/*
 * A copy clones only the outer array, so copies share each inner state set. A fresh state gets one
 * null slot per entry of children, so super must have filled children first.
 */
package app.ui4;

import android.content.res.Resources;

/**
 * A container state whose children each have a state set (a state-list drawable's state); the
 * state sets grow with the children.
 */
public abstract class StringCodec extends DrawableContainerState {
    public int[][] stateSets;

    public StringCodec(StringCodec toCopy, SlideAnimationListener2 owner, Resources res) {
        super(toCopy, owner, res);
        this.stateSets = toCopy != null ? toCopy.stateSets.clone() : new int[children.length][];
    }
}
