/*
 * Exposes the login screens' colour resources as fields, so callers such as ViewHelper and
 * CheckBoxHelper read ColorRes rather than R.color.
 */
package app.login;

/** Colours of the login screens and of CustomInputText's states. */
public final class ColorRes {
    public static final int colorNormal = R.color.input_normal;
    public static final int colorEmpty = R.color.input_empty;
    public static final int colorFocused = R.color.input_focused;
    public static final int colorError = R.color.input_error;
    public static final int colorValid = R.color.input_valid;
    public static final int login_theme_color = R.color.login_theme_color;
    /**
     * CheckBoxHelper tints an unchecked terms box with this colour.
     */
    public static final int unchecked_color = R.color.unchecked_color;
}
