/*
 * Holds the fixed integer identifier for the single styleDefault style resource.
 */
package app.login;

public final class StyleIds {
    public static final int styleDefault = 0x7f0f017a;
}
