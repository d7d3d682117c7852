/*
 * Sets a TextView's text. A null text leaves the view empty.
 */
package com.fennenex.stories.utils

import android.widget.TextView

object TextBinder {

    fun bindText(view: TextView, text: String?) {
        view.text = text
    }
}
