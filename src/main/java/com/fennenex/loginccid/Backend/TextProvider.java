/*
 * Supplies a text on demand; implementations may return null.
 */
package com.fennenex.loginccid.Backend;

import org.jetbrains.annotations.Nullable;

public interface TextProvider {

    @Nullable
    String getText();
}
