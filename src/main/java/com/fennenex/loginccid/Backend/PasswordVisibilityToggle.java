package com.fennenex.loginccid.Backend;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.login.core.DrawableIds;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Shows or hides the password of an EditText when its right compound drawable is tapped.
 */
public final class PasswordVisibilityToggle implements View.OnTouchListener {

    public boolean onTouch(@NotNull View v, @NotNull MotionEvent event) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(event, "event");
        EditText editView = (EditText)v;
        // The toggle runs once per tap, on release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable (order is left, top, right, bottom). The field must
            // have one, or the check below throws.
            Drawable drawable = editView.getCompoundDrawables()[2];
            Intrinsics.checkNotNullExpressionValue(drawable, "editView.compoundDrawables[DRAWABLE_RIGHT]");
            int newDrawableIcon;
            // The tap counts only within the drawable's width from the right edge. Screen-relative
            // raw X is not used: the view's own X is compared with its width.
            if (event.getX() >= editView.getWidth() - drawable.getBounds().width()) {
                if (editView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    editView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editView.setSelection(editView.getText().length());
                    newDrawableIcon = DrawableIds.passwordVisibleIcon;
                } else {
                    editView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editView.setSelection(editView.getText().length());
                    newDrawableIcon = DrawableIds.passwordHiddenIcon;
                }

                // Replaces all four compound drawables, so any left, top or bottom drawable is
                // removed.
                editView.setCompoundDrawablesWithIntrinsicBounds(0, 0, newDrawableIcon, 0);
            }
        }

        editView.requestFocus();
        // Returning false lets the EditText still handle the touch normally.
        return false;
    }
}
