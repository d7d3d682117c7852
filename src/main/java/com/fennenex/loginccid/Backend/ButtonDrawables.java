/*
 * Builds rounded button and field backgrounds in code from colour ints, with corner radii and
 * stroke widths in pixels. createRippleDrawable gives a background that switches to the ripple
 * colour when focused, with a touch ripple on API 21 and later. createStateListDrawable gives an
 * outlined shape whose stroke colour follows the custom error, focused and idle states.
 */
package com.fennenex.loginccid.Backend;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import app.login.AttrIds;

public final class ButtonDrawables {
    public static final ButtonDrawables INSTANCE;

    private ButtonDrawables() {
    }

    private final GradientDrawable createRoundedDrawable(int color, float corners) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(corners);
        drawable.setColor(color);
        return drawable;
    }

    private final Drawable createStrokedDrawable(int mainColor, int strokeColor, int strokeWidth, float corners) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mainColor);
        drawable.setCornerRadius(corners);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    private final StateListDrawable createStateDrawable(int colorBackground, int colorFocused, float corners) {
        StateListDrawable drawable = new StateListDrawable();
        int[] focusedState = new int[]{android.R.attr.state_focused};
        // Specs are matched in order and the empty spec matches every state, so the focused entry
        // must come first to take effect.
        drawable.addState(focusedState, INSTANCE.createRoundedDrawable(colorFocused, corners));
        drawable.addState(new int[0], INSTANCE.createRoundedDrawable(colorBackground, corners));
        return drawable;
    }

    public final Drawable createRippleDrawable(int colorBackground, int colorRipple, float corners) {
        // The focused fill reuses the ripple colour. With a null mask, the ripple on API 21 and
        // later is clipped to the rounded content layer; older versions get only the focus change.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new RippleDrawable(ColorStateList.valueOf(colorRipple), createStateDrawable(colorBackground, colorRipple, corners), null) : createStateDrawable(colorBackground, colorRipple, corners);
    }

    /**
     * Each custom state attribute picks the stroke colour while fill, width and radius stay the
     * same: stateError uses uncheckColor, stateFocused checkColor, stateIdle textColor.
     */
    public final StateListDrawable createStateListDrawable(int backgroundColor, int textColor, int checkColor, int uncheckColor, int stroke, float radius) {
        MappedStateListDrawable drawable = new MappedStateListDrawable();
        drawable.addState(new int[]{AttrIds.stateError}, INSTANCE.createStrokedDrawable(backgroundColor, uncheckColor, stroke, radius));
        drawable.addState(new int[]{AttrIds.stateFocused}, INSTANCE.createStrokedDrawable(backgroundColor, checkColor, stroke, radius));
        drawable.addState(new int[]{AttrIds.stateIdle}, INSTANCE.createStrokedDrawable(backgroundColor, textColor, stroke, radius));
        return drawable;
    }

    static {
        INSTANCE = new ButtonDrawables();
    }
}
