/*
 * ScrollView that never passes focus to its children.
 */
package com.fennenex.loginccid.Backend;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

public final class NonFocusingScrollView
extends ScrollView {
    public NonFocusingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty list means directional focus search finds no focusable child here.
     */
    @Override
    public ArrayList<View> getFocusables(int direction) {
        return new ArrayList<View>();
    }

    /**
     * Returning true reports focus as handled without focusing any child. This keeps the scroll
     * view from jumping to a child on focus requests.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return true;
    }
}
