package com.fennenex.loginccid.Backend;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Icon, background, primary and secondary colour, and two optional bar colours. All are set only in the
 * constructor and have no setters.
 */
public final class IconStyle {
    private int primaryColor;
    private int secondaryColor;
    @NotNull
    private Drawable icon;
    @NotNull
    private Drawable background;
    @Nullable
    private Integer statusBarColor;
    @Nullable
    private Integer topBarColor;

    /**
     * icon and background must not be null, or the Kotlin check throws. Either bar colour may be null;
     * the screens then colour the status bar with the secondary colour and the top bar with the primary.
     */
    public IconStyle(int primaryColor, int secondaryColor, @NotNull Drawable icon, @NotNull Drawable background, @Nullable Integer statusBarColor, @Nullable Integer topBarColor) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(background, "background");
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.icon = icon;
        this.background = background;
        this.statusBarColor = statusBarColor;
        this.topBarColor = topBarColor;
    }

    @Nullable
    public final Integer getTopBarColor() {
        return this.topBarColor;
    }

    @NotNull
    public final Drawable getBackground() {
        return this.background;
    }

    public final int getPrimaryColor() {
        return this.primaryColor;
    }

    public final int getSecondaryColor() {
        return this.secondaryColor;
    }

    @NotNull
    public final Drawable getIcon() {
        return this.icon;
    }

    @Nullable
    public final Integer getStatusBarColor() {
        return this.statusBarColor;
    }
}
