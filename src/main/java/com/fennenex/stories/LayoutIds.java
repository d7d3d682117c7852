/*
 * Three public int constants, ID_A to ID_C, grouped in one class without behaviour.
 */
package com.fennenex.stories;

/**
 * Compile-time constants: users inline the values, so edits need them recompiled.
 */
public final class LayoutIds {

    public static final int ID_A = 2131427356;
    public static final int ID_B = 2131427408;
    public static final int ID_C = 2131427409;

}
