/*
 * Exposes the password visibility icons and the login key drawable as fields, so code reads
 * DrawableIds rather than R.drawable.
 */
package app.login.core;

/** Drawables of the login library. */
public final class DrawableIds {
    public static final int passwordVisibleIcon = R.drawable.ic_password_visible;
    public static final int passwordHiddenIcon = R.drawable.ic_password_hidden;
    public static final int loginKey = R.drawable.login_key;
}
