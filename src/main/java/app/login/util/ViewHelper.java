/*
 * Holds static helpers only. Call applyStyle first: setValidState changes the state of whatever
 * background the view has, and only applyStyle installs the state-list drawable that reacts to
 * stateIdle and stateError.
 */
package app.login.util;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.login.AttrIds;
import app.login.ColorRes;
import app.login.DimenIds;

import com.fennenex.loginccid.Backend.ButtonDrawables;

/**
 * Gives a picker TextView (country, city) the look of a CustomInputText and marks it valid or
 * invalid the way CustomInputText.setValidInput does.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static void applyStyle(TextView view) {
        Context context = view.getContext();
        // Builds the background from the four input colours (normal, empty, focused, error), with
        // the padding and margin dimensions in pixels, read from the view's own Context.
        view.setBackground(ButtonDrawables.INSTANCE.createStateListDrawable(
                ContextCompat.getColor(context, ColorRes.colorNormal),
                ContextCompat.getColor(context, ColorRes.colorEmpty),
                ContextCompat.getColor(context, ColorRes.colorFocused),
                ContextCompat.getColor(context, ColorRes.colorError),
                view.getResources().getDimensionPixelSize(DimenIds.dimenPadding),
                view.getResources().getDimensionPixelSize(DimenIds.dimenMargin)));
        // Starts in the idle state, so a new picker looks like an untouched input until it is
        // validated.
        view.getBackground().setState(new int[]{AttrIds.stateIdle});
    }

    public static void setValidState(TextView view, boolean valid) {
        Context context = view.getContext();
        // A valid view gets the valid text colour and an invalid one the error colour.
        view.setTextColor(ContextCompat.getColor(context, valid ? ColorRes.colorValid : ColorRes.colorError));
        // A valid view puts its background back to idle rather than to a separate valid state, so
        // only the text colour shows that it passed.
        view.getBackground().setState(new int[]{valid ? AttrIds.stateIdle : AttrIds.stateError});
    }
}
