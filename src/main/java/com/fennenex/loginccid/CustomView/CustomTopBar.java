/*
 * A card-styled top bar with a back button, a title and an optional search input. The constructor
 * reads the title, back icon resource, bar colour resource and search flag from XML. initViews
 * then inflates custom_top_bar and shows or hides each child based on those values, with -1
 * marking an attribute that was not set. After construction, setBarColor(int), setTitle and
 * setLeftButtonClickListener change the live views, while the plain field setters only store
 * values.
 */
package com.fennenex.loginccid.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.login.core.R;

import com.fennenex.loginccid.Backend.ColorUtil;

import androidx.core.content.ContextCompat;

public final class CustomTopBar extends CardView {

    public ImageView backButton;
    public CardView topBarCard;
    public CustomInputText searchBar;
    private String textString;
    public TextView textView;
    /**
     * A colour resource id from XML, not a colour value, or -1 when the attribute is absent.
     */
    private Integer barColor;
    /**
     * A drawable resource id, or -1 when absent.
     */
    private Integer backButtonImage;
    /**
     * When true, the title is hidden and the search input shown, even if title text was given.
     */
    private boolean searchBarType;

    public CustomTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    private void initViews() {

        inflate(getContext(), R.layout.custom_top_bar, this);

        textView = (TextView) findViewById(R.id.top_bar_title);
        backButton = (ImageView) findViewById(R.id.back_button);
        topBarCard = (CardView) findViewById(R.id.top_bar_card);
        searchBar = (CustomInputText) findViewById(R.id.search_input_text);

        // The outer card always gets the default colour. The inner top_bar_card gets barColor
        // below.
        this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.top_bar_default_color));

        // The null check is needed because the field is a boxed Integer. -1 is the default from
        // getResourceId.
        if (backButtonImage != null && backButtonImage != -1) {
            backButton.setImageResource(backButtonImage);
            backButton.setVisibility(VISIBLE);
        } else {
            backButton.setVisibility(GONE);
        }

        if (barColor != null && barColor != -1) {
            // barColor holds a color resource id, resolve it before use
            topBarCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), barColor));
        }

        if (textString != null && !searchBarType) {
            textView.setText(textString);
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }

        // Only ever makes the search input visible. Otherwise its visibility comes from the
        // layout.
        if (searchBarType) {
            searchBar.setVisibility(VISIBLE);
        }
    }

    private void readAttributes(AttributeSet attrs)
    {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTopBar);

        textString = a.getString(R.styleable.CustomTopBar_customTopBarTitleText);
        // The -1 defaults let initViews tell an absent attribute from a real resource id.
        backButtonImage = a.getResourceId(R.styleable.CustomTopBar_customTopBarBackButtonImage, -1);
        barColor = a.getResourceId(R.styleable.CustomTopBar_customTopBarColor, -1);
        searchBarType = a.getBoolean(R.styleable.CustomTopBar_customTopBarIsSearchBar, false);
        a.recycle();

        initViews();
    }

    // Removes the card's extra padding from the margins so the bar keeps the given position
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Each margin is reduced by padding minus content padding. For example, paddingTop 12 with
        // contentPaddingTop 4 turns a topMargin of 16 into 8. The caller's params object is
        // changed in place, so passing the same object twice subtracts twice.
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams marginParams = (MarginLayoutParams) params;
            marginParams.bottomMargin -= getPaddingBottom() - getContentPaddingBottom();
            marginParams.leftMargin -= getPaddingLeft() - getContentPaddingLeft();
            marginParams.rightMargin -= getPaddingRight() - getContentPaddingRight();
            marginParams.topMargin -= getPaddingTop() - getContentPaddingTop();
        }

        super.setLayoutParams(params);
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void setBackButton(ImageView backButton) {
        this.backButton = backButton;
    }

    public CardView getTopBarCard() {
        return topBarCard;
    }

    public void setTopBarCard(CardView topBarCard) {
        this.topBarCard = topBarCard;
    }

    public CustomInputText getSearchBar() {
        return searchBar;
    }

    public void setSearchBar(CustomInputText searchBar) {
        this.searchBar = searchBar;
    }

    public String getTextString() {
        return textString;
    }

    public void setTextString(String textString) {
        this.textString = textString;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public Integer getBarColor() {
        return barColor;
    }

    /**
     * Only stores a resource id and does not recolour the bar. A boxed Integer argument selects
     * this overload, while an int selects setBarColor(int), which treats the value as a colour.
     */
    public void setBarColor(Integer barColor) {
        this.barColor = barColor;
    }

    public Integer getBackButtonImage() {
        return backButtonImage;
    }

    public void setBackButtonImage(Integer backButtonImage) {
        this.backButtonImage = backButtonImage;
    }

    public boolean getSearchBarType() {
        return searchBarType;
    }

    public void setSearchBarType(boolean searchBarType) {
        this.searchBarType = searchBarType;
    }

    /**
     * Takes a colour value, not a resource id, and paints both the outer card and the inner card.
     * For light colours, where isDarkColor is false, the title and back icon are tinted with
     * top_bar_default_color. Dark colours leave the existing tints unchanged.
     */
    public void setBarColor(int color) {
        this.setBackgroundColor(color);
        topBarCard.setCardBackgroundColor(color);
        if (!ColorUtil.INSTANCE.isDarkColor(color))
        {
            this.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.top_bar_default_color));
            this.backButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.top_bar_default_color));
        }
    }

    /**
     * Shows the title and hides the search input, but searchBarType keeps its old value.
     */
    public void setTitle(String title) {
        this.textString = title;
        this.textView.setText(title);
        this.textView.setVisibility(VISIBLE);
        this.searchBar.setVisibility(GONE);
    }

    /**
     * Runs the Runnable on each back-button tap. This replaces any listener set earlier.
     */
    public void setLeftButtonClickListener(Runnable runnable)
    {
        this.backButton.setOnClickListener(new LeftButtonClickListener(runnable));
    }
}
