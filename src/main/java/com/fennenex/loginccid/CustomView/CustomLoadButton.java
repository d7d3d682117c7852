/*
 * A FrameLayout button that shows either a text label or a progress spinner. The constructor reads
 * the customLoadButtonText attribute, then inflates custom_load_button and binds the spinner and
 * label. setLoadAnimation swaps the label for the spinner and blocks clicks, posting to the main
 * looper so callers on any thread can use it. updateEnabledState sets the enabled flag and picks
 * the background colour from the login theme or from fixed colour resources.
 */
package com.fennenex.loginccid.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.login.LoginManager;
import app.login.core.R;

import com.fennenex.loginccid.Backend.IconStyle;

public final class CustomLoadButton extends FrameLayout {

    /**
     * Label from XML. When null, the title view is hidden and setLoadAnimation never changes its
     * visibility.
     */
    private String textString;
    public ProgressBar load;
    public TextView title;

    public CustomLoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // readAttributes itself calls initViews, so textString is read before the views are built.
        readAttributes(attrs);
    }

    private void initViews() {
        inflate(getContext(), R.layout.custom_load_button, this);
        load = (ProgressBar) findViewById(R.id.load);
        title = (TextView) findViewById(R.id.finalize_text);

        // The spinner starts hidden until setLoadAnimation(true).
        load.setVisibility(GONE);
        if (textString != null) {
            title.setText(textString);
        } else {
            title.setVisibility(GONE);
        }
    }

    private void readAttributes(AttributeSet attrs)
    {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomLoadButton);

        textString = a.getString(R.styleable.CustomLoadButton_customLoadButtonText);

        a.recycle();

        initViews();
    }

    public void setLoadAnimation(final boolean animate) {

        // Posting lets background threads call this method. The change takes effect on a later
        // pass of the main loop, not immediately.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (textString != null) {
                    // INVISIBLE rather than GONE keeps the label's space, so the button does not
                    // shrink while the spinner shows.
                    title.setVisibility(animate ? TextView.INVISIBLE : TextView.VISIBLE);
                }
                setLoadVisibility(animate);
                // Clicks are blocked while loading and allowed again when the animation stops.
                setClickable(!animate);
            }
        });
    }

    private void setLoadVisibility(final boolean visibility) {
        // Posted again through the spinner's own queue, so its visibility changes after the label
        // and clickable changes made in the outer runnable.
        load.post(new Runnable() {
            @Override
            public void run() {
                load.setVisibility(visibility ? VISIBLE : GONE);
            }
        });
    }

    public void updateEnabledState(boolean enabled) {

        setEnabled(enabled);

        int backgroundColor;

        if (enabled) {
            // When enabled, the colour is the LoginManager theme's primary colour if a theme is
            // set, otherwise button_enabled. When disabled, it is always button_disabled.
            IconStyle theme = LoginManager.Companion.getInstance().getTheme();
            if (theme != null)
                backgroundColor = theme.getPrimaryColor();
            else
                backgroundColor = getResources().getColor(R.color.button_enabled);
        } else {
            backgroundColor = getResources().getColor(R.color.button_disabled);
        }

        setBackgroundColor(backgroundColor);
    }

    public ProgressBar getLoad() {
        return this.load;
    }

    public void setLoad(ProgressBar load) {
        this.load = load;
    }

    public String getTextString() {
        return this.textString;
    }

    /**
     * Only stores the text. The title view is not updated, but setLoadAnimation uses the new value
     * to decide whether to touch the title.
     */
    public void setTextString(String textString) {
        this.textString = textString;
    }

    public TextView getTitle() {
        return this.title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }
}
