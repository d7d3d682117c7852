/*
 * Holds one shared Boolean default, disabled, which is false.
 */
package app.login;

public final class Defaults {
    public static final Boolean disabled = false;
}
