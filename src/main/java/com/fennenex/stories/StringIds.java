/*
 * A single public int constant, ID_A, with no behaviour.
 */
package com.fennenex.stories;

/**
 * Compile-time constant, inlined by callers; edits require recompiling those callers.
 */
public final class StringIds {

    public static final int ID_A = 2131624125;

}
