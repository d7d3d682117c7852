/*
 * Decides the effect of a tap from the item's current mode, read each time the item is tapped.
 */
package com.fennenex.stories.customviews

import android.view.View

/**
 * A tap on the next artist's item skips to that artist; a tap on the current artist's details
 * opens the story's song.
 */
internal class ArtistDetailsClickListener(private val item: StoriesTopLinearLayout) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Any other mode does nothing, and a missing onArtistClickListener makes both branches
        // no-ops.
        when (item.mode) {
            StoriesTopLinearLayout.MODE_NEXT_ARTIST -> item.onArtistClickListener?.onArtistClick()
            StoriesTopLinearLayout.MODE_CURRENT_ARTIST -> item.onArtistClickListener?.onStoryClick()
        }
    }
}
