package com.fennenex.loginccid.Backend;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Icon, background, left and top padding, and two optional tints. All are set only in the
 * constructor and have no setters.
 */
public final class IconStyle {
    private int paddingLeft;
    private int paddingTop;
    @NotNull
    private Drawable icon;
    @NotNull
    private Drawable background;
    @Nullable
    private Integer iconTint;
    @Nullable
    private Integer backgroundTint;

    /**
     * icon and background must not be null, or the Kotlin check throws. Either tint may be null.
     */
    public IconStyle(int paddingLeft, int paddingTop, @NotNull Drawable icon, @NotNull Drawable background, @Nullable Integer iconTint, @Nullable Integer backgroundTint) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(background, "background");
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.icon = icon;
        this.background = background;
        this.iconTint = iconTint;
        this.backgroundTint = backgroundTint;
    }

    @Nullable
    public final Integer getBackgroundTint() {
        return this.backgroundTint;
    }

    @NotNull
    public final Drawable getBackground() {
        return this.background;
    }

    public final int getPaddingLeft() {
        return this.paddingLeft;
    }

    public final int getPaddingTop() {
        return this.paddingTop;
    }

    @NotNull
    public final Drawable getIcon() {
        return this.icon;
    }

    @Nullable
    public final Integer getIconTint() {
        return this.iconTint;
    }

    /**
     * The screens' names for the theme colours: paddingLeft is the primary (button) colour,
     * paddingTop the secondary (ripple) colour, iconTint the status bar and backgroundTint the top
     * bar override.
     */
    public final int getPrimaryColor() {
        return this.paddingLeft;
    }

    public final int getSecondaryColor() {
        return this.paddingTop;
    }

    public final int getSignUpTextColor() {
        return this.paddingLeft;
    }

    public final int getButtonColor() {
        return this.paddingLeft;
    }

    public final int getButtonTextColor() {
        return this.paddingTop;
    }

    public final int getButtonBackgroundNormal() {
        return this.paddingTop;
    }

    @Nullable
    public final Integer getTopBarColor() {
        return this.backgroundTint;
    }

    @Nullable
    public final Integer getStatusBarColor() {
        return this.iconTint;
    }
}
