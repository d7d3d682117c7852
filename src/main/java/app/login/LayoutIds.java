/*
 * Exposes the login module's layout resources as fields, so code can refer to every login screen
 * and the option row through LayoutIds rather than R.layout.
 */
package app.login;

/** Layouts of the login screens. */
public final class LayoutIds {
    /**
     * The activity layout uses the activity_login_ccid resource, whose name differs from the
     * field's.
     */
    public static final int loginActivity = R.layout.activity_login_ccid;
    public static final int item_option = R.layout.item_option;
    public static final int fragment_change_email = R.layout.fragment_change_email;
    public static final int fragment_change_password = R.layout.fragment_change_password;
    public static final int fragment_delete_account = R.layout.fragment_delete_account;
    public static final int fragment_email = R.layout.fragment_email;
    public static final int fragment_login = R.layout.fragment_login;
    public static final int fragment_options = R.layout.fragment_options;
    public static final int fragment_sign_up = R.layout.fragment_sign_up;
    public static final int fragment_account = R.layout.fragment_account;
}
