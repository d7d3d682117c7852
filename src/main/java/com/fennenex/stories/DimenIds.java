/*
 * Three public int constants, ID_A to ID_C, with no behaviour of their own.
 */
package com.fennenex.stories;

/**
 * Compile-time constants, inlined where used; changing one means recompiling every user.
 */
public final class DimenIds {

    public static final int ID_A = 2131099814;
    public static final int ID_B = 2131099815;
    public static final int ID_C = 2131099816;

}
