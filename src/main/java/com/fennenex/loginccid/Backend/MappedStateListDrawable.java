/*
 * Extends StateListDrawable with a map from the first state of each registered state set to its
 * drawable. addState fills both the parent's list and the map. onStateChange consults the map
 * before letting the parent pick a drawable. A change whose leading state was never registered
 * therefore leaves the current drawable in place.
 */
package com.fennenex.loginccid.Backend;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * StateListDrawable that only reacts to state sets whose first state was registered through addState.
 */
public final class MappedStateListDrawable extends StateListDrawable {

    /**
     * Created on first use in either method, so it exists whichever method runs first.
     */
    private HashMap<Integer, Drawable> stateDrawables;

    public void addState(@Nullable int[] stateSet, @Nullable Drawable drawable) {
        if (this.stateDrawables == null) {
           this.stateDrawables = new HashMap<>();
        }

        // Null drawables and null or empty sets are ignored, so no default (empty) state entry can
        // be added.
        if (stateSet != null && drawable != null && stateSet.length != 0) {
            super.addState(stateSet, drawable);
            Map<Integer, Drawable> drawables = this.stateDrawables;
            Intrinsics.checkNotNull(drawables);
            // Keyed on the first state only. Adding [pressed, focused] and then [pressed] keeps
            // both in the parent, but the map holds only the later drawable.
            drawables.put(stateSet[0], drawable);
        }

    }

    protected boolean onStateChange(@Nullable int[] stateSet) {
        if (this.stateDrawables == null) {
            this.stateDrawables = new HashMap<>();
        }

        if (stateSet != null && stateSet.length != 0) {
            Map<Integer, Drawable> drawables = this.stateDrawables;
            Intrinsics.checkNotNull(drawables);
            // Returning false reports that nothing changed, so no redraw is requested.
            return drawables.containsKey(stateSet[0]) ? super.onStateChange(stateSet) : false;
        } else {
            return false;
        }
    }
}
