/*
 * Shared constant state for a container drawable that keeps its children in an array. Some
 * children may exist only as pending ConstantStates, held in a sparse array keyed by child index.
 * Copying from another state carries over flags and tint and filter settings, but keeps padding
 * and cached sizes only when the densities match. Pending children are created one at a time by
 * getChild, or all at once by inflateCachedDrawables. addChild appends a child and resets the
 * cached measurements, which computeConstantSize rebuilds from every child.
 */
package app.ui4;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;

public abstract class DrawableContainerState extends Drawable.ConstantState {
    /**
     * The screen density at which the cached padding and sizes were computed; a copy keeps those
     * values only when its density equals this one.
     */
    public int targetDensity;
    public boolean autoMirrored;
    public boolean sizeConstant;
    public boolean autoVisible;
    public int layoutDirection;
    public int opacity;
    public final SlideAnimationListener2 owner;
    public Resources resources;
    public int baseConfigurations;
    public int changingConfigurations;
    public boolean mutatedFlag;
    public boolean copiedFlag;
    public int layoutDirectionValue;
    public boolean colorFilterSet;
    public ColorFilter colorFilter;
    public boolean dither;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTint;
    public boolean hasTintMode;
    public Rect padding;
    public boolean hasPadding;
    public int maxIntrinsicWidth;
    public int maxIntrinsicHeight;
    public int maxMinimumWidth;
    public int maxMinimumHeight;
    /**
     * True while the max sizes reflect the current children; addChild clears it.
     */
    public boolean constantSizeComputed;
    public int opticalInset;
    public boolean hasOpticalInsets;
    public boolean hasCheckedState;
    /**
     * Child drawables by index. A null slot below childCount may still be pending in
     * constantStates.
     */
    public Drawable[] children;
    /**
     * Number of used slots; children.length is only the capacity.
     */
    public int childCount;
    /**
     * Maps a child index to a ConstantState whose drawable has not been created yet. It is set to
     * null once nothing is pending.
     */
    public SparseArray constantStates;

    public abstract void updateState();

    /**
     * Builds a copy of toCopy bound to owner, or, when toCopy is null, an empty state with room
     * for 10 children.
     */
    public DrawableContainerState(DrawableContainerState toCopy, SlideAnimationListener2 owner, Resources res) {
        targetDensity = 160;
        autoMirrored = false;
        sizeConstant = false;
        autoVisible = true;
        layoutDirection = 0;
        opacity = 0;

        this.owner = owner;
        // The passed resources win. Otherwise the copied state's resources are reused, and if both
        // are missing the field stays null.
        this.resources = (res != null) ? res : (toCopy != null ? toCopy.resources : null);
        // Density comes from res when present, else from toCopy. For example, res at 480 dpi
        // overrides a copied 320.
        int density = toCopy != null ? toCopy.targetDensity : 0;
        if (res != null) {
            density = res.getDisplayMetrics().densityDpi;
        }
        // A density of 0 falls back to the default of 160 dpi.
        this.targetDensity = density != 0 ? density : 160;

        if (toCopy != null) {
            baseConfigurations = toCopy.baseConfigurations;
            changingConfigurations = toCopy.changingConfigurations;
            mutatedFlag = true;
            copiedFlag = true;
            autoMirrored = toCopy.autoMirrored;
            sizeConstant = toCopy.sizeConstant;
            autoVisible = toCopy.autoVisible;
            layoutDirectionValue = toCopy.layoutDirectionValue;
            layoutDirection = toCopy.layoutDirection;
            opacity = toCopy.opacity;
            colorFilterSet = toCopy.colorFilterSet;
            colorFilter = toCopy.colorFilter;
            dither = toCopy.dither;
            tintList = toCopy.tintList;
            tintMode = toCopy.tintMode;
            hasTint = toCopy.hasTint;
            hasTintMode = toCopy.hasTintMode;
            // Padding and cached sizes depend on density, so they carry over only when the
            // densities are equal; otherwise they stay unset.
            if (toCopy.targetDensity == this.targetDensity) {
                if (toCopy.hasPadding) {
                    // A new Rect keeps later edits to either state's padding separate.
                    padding = new Rect(toCopy.padding);
                    hasPadding = true;
                }

                if (toCopy.constantSizeComputed) {
                    maxIntrinsicWidth = toCopy.maxIntrinsicWidth;
                    maxIntrinsicHeight = toCopy.maxIntrinsicHeight;
                    maxMinimumWidth = toCopy.maxMinimumWidth;
                    maxMinimumHeight = toCopy.maxMinimumHeight;
                    constantSizeComputed = true;
                }
            }

            if (toCopy.hasOpticalInsets) {
                opticalInset = toCopy.opticalInset;
                hasOpticalInsets = true;
            }

            if (toCopy.hasCheckedState) {
                hasCheckedState = true;
            }

            final Drawable[] oldChildren = toCopy.children;
            // The new array keeps the source's capacity. Slots are filled only for children that
            // cannot be cached.
            children = new Drawable[oldChildren.length];
            childCount = toCopy.childCount;

            final SparseArray constantStates = toCopy.constantStates;
            if (constantStates != null) {
                // The source's pending states are cloned, so creating a child in one state does
                // not remove its entry from the other.
                this.constantStates = constantStates.clone();
            } else {
                this.constantStates = new SparseArray<>(childCount);
            }

            final int N = childCount;
            // Children that have a ConstantState are cached here for lazy re-creation. Children
            // without one are shared by reference with the source state.
            for (int i = 0; i < N; i++) {
                if (oldChildren[i] != null) {
                    final Drawable.ConstantState constantState = oldChildren[i].getConstantState();
                    if (constantState != null) {
                        this.constantStates.put(i, constantState);
                    } else {
                        children[i] = oldChildren[i];
                    }
                }
            }
        } else {
            children = new Drawable[10];
            childCount = 0;
        }
    }

    /**
     * Returns true as soon as any child below childCount can apply a theme. For a child not yet
     * created, its pending ConstantState answers instead, so no child is inflated.
     */
    @Override
    public final boolean canApplyTheme() {
        final int N = childCount;
        final Drawable[] children = this.children;

        for (int i = 0; i < N; i++) {
            final Drawable child = children[i];
            if (child != null) {
                if (child.canApplyTheme()) {
                    return true;
                }
            } else {
                final Drawable.ConstantState constantState = (Drawable.ConstantState) constantStates.get(i);
                if (constantState != null && constantState.canApplyTheme()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Appends dr at index childCount and returns that index. When the array is full, both children
     * and the StringCodec stateSets grow by 10 slots (for example from 10 to 20), so this path
     * needs the state to be a StringCodec.
     */
    public final int addChild(Drawable dr) {
        final int pos = childCount;
        if (pos >= children.length) {
            final int n = pos + 10;

            final StringCodec ds = (StringCodec) this;
            final Drawable[] drawables = new Drawable[n];
            System.arraycopy(ds.children, 0, drawables, 0, pos);
            ds.children = drawables;

            final int[][] stateSets = new int[n][];
            System.arraycopy(ds.stateSets, 0, stateSets, 0, pos);
            ds.stateSets = stateSets;
        }

        // The child is mutated, hidden and given owner as its callback before it is stored.
        dr.mutate();
        dr.setVisible(false, true);
        dr.setCallback(owner);
        children[pos] = dr;
        childCount++;
        changingConfigurations |= dr.getChangingConfigurations();
        // Cached padding, insets, checked state and sizes no longer cover the new child, so they
        // are reset and will be recomputed.
        hasOpticalInsets = false;
        hasCheckedState = false;
        padding = null;
        hasPadding = false;
        constantSizeComputed = false;
        mutatedFlag = false;
        return pos;
    }

    /**
     * Records the largest intrinsic and minimum sizes over all children. Every pending child is
     * inflated first so none is skipped, after which each slot below childCount must be non-null.
     */
    public final void computeConstantSize() {
        constantSizeComputed = true;

        inflateCachedDrawables();

        final int N = childCount;
        final Drawable[] drawables = children;
        // Intrinsic maxima start at -1, the value a drawable reports when it has no intrinsic
        // size, so with no children they stay -1. Minimum sizes start at 0.
        maxIntrinsicWidth = maxIntrinsicHeight = -1;
        maxMinimumHeight = 0;
        maxMinimumWidth = 0;
        for (int i = 0; i < N; i++) {
            final Drawable dr = drawables[i];
            final int s = dr.getIntrinsicWidth();
            if (s > maxIntrinsicWidth) {
                maxIntrinsicWidth = s;
            }
            final int intrinsicHeight = dr.getIntrinsicHeight();
            if (intrinsicHeight > maxIntrinsicHeight) {
                maxIntrinsicHeight = intrinsicHeight;
            }
            final int minimumWidth = dr.getMinimumWidth();
            if (minimumWidth > maxMinimumWidth) {
                maxMinimumWidth = minimumWidth;
            }
            final int minimumHeight = dr.getMinimumHeight();
            if (minimumHeight > maxMinimumHeight) {
                maxMinimumHeight = minimumHeight;
            }
        }
    }

    /**
     * Creates every pending child from its ConstantState with this state's resources. Each one is
     * mutated, given owner as callback and placed at its index, and then the whole cache is
     * dropped.
     */
    public final void inflateCachedDrawables() {
        final SparseArray cachedDrawables = constantStates;
        if (cachedDrawables != null) {
            final int count = cachedDrawables.size();
            for (int i = 0; i < count; i++) {
                final int index = cachedDrawables.keyAt(i);
                final Drawable.ConstantState cachedState = (Drawable.ConstantState) cachedDrawables.valueAt(i);
                final Drawable dr = cachedState.newDrawable(resources);

                // Drawable.setLayoutDirection exists only from API 23 (M), so older versions skip
                // it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    dr.setLayoutDirection(layoutDirectionValue);
                }

                final Drawable mutated = dr.mutate();
                mutated.setCallback(owner);
                children[index] = mutated;
            }

            this.constantStates = null;
        }
    }

    /**
     * Returns the child at index, creating it from its pending ConstantState on first access. Only
     * that entry leaves the cache, which becomes null once empty. Returns null when the slot is
     * empty and nothing is pending.
     */
    public final Drawable getChild(int index) {
        final Drawable result = children[index];
        if (result != null) {
            return result;
        }

        final SparseArray cachedDrawables = constantStates;
        if (cachedDrawables != null) {
            final int keyIndex = cachedDrawables.indexOfKey(index);
            if (keyIndex >= 0) {
                final Drawable dr = ((Drawable.ConstantState) cachedDrawables.valueAt(keyIndex)).newDrawable(resources);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    dr.setLayoutDirection(layoutDirectionValue);
                }

                final Drawable mutated = dr.mutate();
                mutated.setCallback(owner);
                children[index] = mutated;
                constantStates.removeAt(keyIndex);
                if (constantStates.size() == 0) {
                    constantStates = null;
                }
                return mutated;
            }
        }

        return null;
    }

    /**
     * Combines the configurations set on the state with those gathered from the children in
     * addChild.
     */
    @Override
    public final int getChangingConfigurations() {
        return baseConfigurations | changingConfigurations;
    }
}
