package app.login.core;

/** Icons of the password visibility toggle. */
public final class DrawableIds {
    public static final int passwordVisibleIcon = R.drawable.ic_password_visible;
    public static final int passwordHiddenIcon = R.drawable.ic_password_hidden;
}
