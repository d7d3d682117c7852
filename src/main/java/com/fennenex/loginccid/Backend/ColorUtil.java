/*
 * Classifies a colour as dark when its relative luminance, on a scale from 0 for black to 1 for
 * white, is below 0.5.
 */
package com.fennenex.loginccid.Backend;

import androidx.core.graphics.ColorUtils;

public final class ColorUtil {
    public static final ColorUtil INSTANCE;

    private ColorUtil() {
    }

    public final boolean isDarkColor(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5D;
    }

    static {
        INSTANCE = new ColorUtil();
    }
}
