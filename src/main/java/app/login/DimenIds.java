/*
 * Fixed integer identifiers for two dimension resources; ChangeEmailFragment reads dimenMargin
 * through them.
 */
package app.login;

public final class DimenIds {
    public static final int dimenMargin = 0x7f060063;
    public static final int dimenPadding = 0x7f060065;
}
