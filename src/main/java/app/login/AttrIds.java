/*
 * Fixed integer resource identifiers for the stateError, stateFocused and stateIdle attributes,
 * referenced by name.
 */
package app.login;

public final class AttrIds {
    public static final int stateError = 0x7f030185;
    public static final int stateFocused = 0x7f030186;
    public static final int stateIdle = 0x7f030187;
}
