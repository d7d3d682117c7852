/*
 * Attribute identifier arrays for reading styled attributes, plus index constants for positions in
 * them. colorAttrs and customInputTextAttrs hold one entry each, and sizeAttrs holds four, so
 * indices zero to three reach all of it.
 */
package app.login;

public final class Styleables {
    public static final int customInputTextPatternIndex = 0x0;
    public static final int zeroOffset = 0;
    public static final int threeIndex = 0x3;
    public static final int twoIndex = 0x2;
    public static final int oneIndex = 0x1;
    public static final int zeroFlag = 0x0;
    public static final int[] colorAttrs = {
        0x7f030151
    };
    public static final int[] customInputTextAttrs = {
        0x7f03004e
    };
    public static final int[] sizeAttrs = {
        0x7f03003a, 0x7f0300ec, 0x7f03016f, 0x7f0301ab
    };
}
