/*
 * Fixed integer identifiers for four size resources, from sizeSmall to sizeXLarge, referenced by
 * name.
 */
package app.login;

public final class SizeIds {
    public static final int sizeSmall = 0x7f070058;
    public static final int sizeMedium = 0x7f07005a;
    public static final int sizeLarge = 0x7f07005b;
    public static final int sizeXLarge = 0x7f0700c5;
}
