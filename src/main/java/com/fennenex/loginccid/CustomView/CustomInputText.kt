/*
 * An EditText that checks its text against a regular expression and shows the result through its
 * text color and a background driven by state sets. The regex comes from a layout attribute or a
 * setter. Gaining focus posts the focused look. Losing focus hides the keyboard and checks the
 * text again. The Done action checks the text, then moves focus to nextEditTextToSelect. Each
 * check ends in setValidInput, which posts its own update, so when callers post a second Runnable
 * afterwards, that later one decides the final look.
 */
package com.fennenex.loginccid.CustomView

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.login.AttrIds
import app.login.ColorRes
import app.login.DimenIds
import app.login.Styleables
import com.fennenex.loginccid.Backend.ButtonDrawables
import java.util.regex.Pattern

class CustomInputText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    var scrollView: ScrollView? = null
    var nextEditTextToSelect: EditText? = null
    private var pattern: Pattern? = null
    private var patternString: String? = null

    init {
        // The attribute set must be non-null; a null set throws here, before any listener is
        // installed.
        readAttributes(attrs!!)
        setupViewListeners()
    }

    private fun readAttributes(attrs: AttributeSet) {
        val styledAttributes = context.obtainStyledAttributes(attrs, Styleables.customInputTextAttrs)

        // With no pattern attribute both fields stay null, and validateInput then accepts any
        // non-empty text.
        patternString = styledAttributes.getString(Styleables.customInputTextPatternIndex)
        if (patternString != null) {
            pattern = Pattern.compile(patternString)
        }

        styledAttributes.recycle()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViewListeners() {

        val cornerRadius = resources.getDimensionPixelSize(DimenIds.dimenMargin)
        val borderWidth = resources.getDimensionPixelSize(DimenIds.dimenPadding)
        // The four colors and the sizes are handed to the shared drawable builder; later setState
        // calls with AttrIds values select which look it shows.
        background = ButtonDrawables.INSTANCE.createStateListDrawable(
            ContextCompat.getColor(context, ColorRes.colorNormal),
            ContextCompat.getColor(context, ColorRes.colorEmpty),
            ContextCompat.getColor(context, ColorRes.colorFocused),
            ContextCompat.getColor(context, ColorRes.colorError),
            borderWidth, cornerRadius.toFloat()
        )

        onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Calling performClick on focus gain lets any click listener run when focus
                // arrives by touch or by code.
                this@CustomInputText.performClick()
                post {
                    setTextColor(ContextCompat.getColor(context, ColorRes.colorFocused))
                    // This is posted so it runs after the focus change has finished being
                    // dispatched.
                    background.setState(intArrayOf(AttrIds.stateFocused))
                }
            }
            else {
                hideKeyboard()
                updateVisualState()
            }
        }

        // Forcing the Done action makes the keyboard send the IME_ACTION_DONE id that the listener
        // below handles.
        imeOptions = EditorInfo.IME_ACTION_DONE
        setOnEditorActionListener { textView, actionId, event ->

            var isEventConsumed = false

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()

                if (validateInput(textView.text.toString())) {
                    // validateInput has already posted setValidInput's Runnable, so this one runs
                    // later and replaces colorValid with colorFocused.
                    post {
                        setTextColor(ContextCompat.getColor(context, ColorRes.colorFocused))
                        background.setState(intArrayOf(AttrIds.stateFocused))
                    }
                }
                else {
                    post {
                        setTextColor(ContextCompat.getColor(context, ColorRes.colorError))
                        background.setState(intArrayOf(AttrIds.stateError))
                    }
                }

                if (nextEditTextToSelect != null) {
                    focusEditText(nextEditTextToSelect!!)
                }

                // Only Done is consumed; any other action returns false and gets the default
                // handling.
                isEventConsumed = true
            }

            isEventConsumed
        }

        // The control starts in the idle state until focus or input changes it.
        background.setState(intArrayOf(AttrIds.stateIdle))
    }

    private fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    private fun validateInput(input: CharSequence): Boolean {
        // This compiles the pattern lazily when only the string was stored.
        if (pattern == null) {
            if (patternString != null) {
                pattern = Pattern.compile(patternString)
            }
        }

        // Empty input is invalid; without a pattern any non-empty input is accepted
        val result: Boolean = if (!TextUtils.isEmpty(input)) {
            // With pattern [0-9]+, the input 12 gives true and 12a gives false; empty input gives
            // false with or without a pattern.
            pattern != null && pattern!!.matcher(input).matches() || pattern == null
        } else {
            false
        }

        setValidInput(result)

        return result
    }

    fun updateVisualState() {
        // Empty text gets the empty color with the error background and skips validateInput, so no
        // setValidInput post happens.
        if (text != null && text?.length == 0) {
            setTextColor(ContextCompat.getColor(context, ColorRes.colorEmpty))
            background.setState(intArrayOf(AttrIds.stateError))
        }
        else {
            // validateInput runs now and posts its update first; the Runnable chosen here is
            // posted second, so its colorFocused replaces colorValid.
            post(if (validateInput(text.toString())) Runnable {
                setTextColor(ContextCompat.getColor(context, ColorRes.colorFocused))
                if (hasFocus()) {
                    background.setState(intArrayOf(AttrIds.stateFocused))
                }
                else {
                    background.setState(intArrayOf(AttrIds.stateIdle))
                }
            } else Runnable {
                setTextColor(ContextCompat.getColor(context, ColorRes.colorError))
                background.setState(intArrayOf(AttrIds.stateError))
            })
        }
    }

    /**
     * Reading this property is not passive, because validateInput also posts a visual update.
     */
    val isValid: Boolean
        get() = text != null && validateInput(text.toString())

    fun focusAndShowKeyboard() {
        requestFocus()
        showKeyboard()
    }

    /**
     * Focus moves to the given field, but the keyboard is requested through this view's context.
     */
    fun focusEditText(customInputText: EditText) {
        customInputText.requestFocus()
        showKeyboard()
    }

    /**
     * Only the compiled pattern changes; patternString keeps its old value and is used again only
     * if pattern becomes null.
     */
    fun setPatternRegex(patternString: String) {
        pattern = Pattern.compile(patternString)
    }

    fun setPatternRegex(pattern: Pattern) {
        this.pattern = pattern
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)

        // Each text change, including one made in code, refreshes the color and background state.
        updateVisualState()
    }

    fun setValidInput(valid: Boolean) {
         // The posted Runnable reads hasFocus at the moment it runs, not at the moment of the
         // call.
         post {
            if (valid) {
                setTextColor(ContextCompat.getColor(context, ColorRes.colorValid))
                if (hasFocus()) {
                    background.setState(intArrayOf(AttrIds.stateFocused))
                }
                else {
                    background.setState(intArrayOf(AttrIds.stateIdle))
                }
            }
            else {
                setTextColor(ContextCompat.getColor(context, ColorRes.colorError))
                background.setState(intArrayOf(AttrIds.stateError))
            }
        }
    }
}
