/*
 * Two public int constants, ID_A and ID_B, with no behaviour of their own.
 */
package com.fennenex.stories;

/**
 * Compile-time constants: callers inline these values, so changes need those callers rebuilt.
 */
public final class ColorIds {

    public static final int ID_A = 2131034239;
    public static final int ID_B = 2131034253;

}
