package app.login;

/** Drawables of the login library. */
public final class i {
    /** The image whose first pixel bytes are the key of the stored token. */
    public static final int d = R.drawable.login_key;
}
