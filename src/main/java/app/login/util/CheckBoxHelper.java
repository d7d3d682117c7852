/*
 * Holds a single static helper, so the class has a private constructor and no instances.
 */
package app.login.util;

import android.content.res.ColorStateList;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import app.login.ColorRes;
import app.login.LoginManager;

/**
 * Tints the terms check box for its state: the theme's button colour when checked, the unchecked
 * colour otherwise.
 */
public final class CheckBoxHelper {

    private CheckBoxHelper() {
    }

    public static void setCheckedState(CheckBox checkBox, boolean checked) {
        // Reads the primary colour from the LoginManager theme on every call, so a theme change
        // takes effect the next time the state is set.
        int color = checked
                ? LoginManager.Companion.getInstance().getTheme().getPrimaryColor()
                : ContextCompat.getColor(checkBox.getContext(), ColorRes.unchecked_color);
        // ColorStateList.valueOf gives one colour for every state, so the tint must be set again
        // each time the checked state changes.
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(color));
    }
}
