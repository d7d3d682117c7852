/*
 * Header row of the stories screen, holding two StoriesTopLinearLayout children. Index 0 is the
 * current artist (id CURRENT_ARTIST_ID), with its progress and labels. Index 1 is the next artist
 * (id NEXT_ARTIST_ID), shown faded. setArtists must run once before anything else, because the
 * move and update methods cast getChildAt(0) and expect two children. A move removes one child,
 * retags the other by id and mode, adds a new child on the opposite side and rebuilds the weighted
 * chain, while the LayoutTransition animates the adds and removes.
 */
package com.fennenex.stories.customviews

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.fennenex.stories.R
import com.fennenex.stories.models.Artist
import com.fennenex.stories.models.Story

internal class StoriesTopConstraintLayout internal constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var onArtistClickListener : StoriesTopLinearLayout.OnArtistClickListener? = null

    /**
     * All four change types are enabled so both the item that leaves and the item that shifts into
     * its place are animated.
     */
    init {
        val transition = LayoutTransition()
        transition.enableTransitionType(LayoutTransition.CHANGE_APPEARING)
        transition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
        transition.enableTransitionType(LayoutTransition.DISAPPEARING)
        transition.enableTransitionType(LayoutTransition.APPEARING)
        layoutTransition = transition
    }

    private fun addArtistItem(artist : Artist?, insertAtStart : Boolean) {
        // Size 0 means match constraints; the actual width comes from the chain weights set in
        // applyConstraints.
        val params = ConstraintLayout.LayoutParams(0, 0)
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.rightToLeft = StoriesTopLinearLayout.NEXT_ARTIST_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // When the item goes in front of an existing next item, the gap sits on its right; at
        // setup the trailing item carries the gap as its left margin instead.
        params.rightMargin = if (insertAtStart) resources.getDimension(R.dimen.artist_item_spacing).toInt() else 0

        val artistItem = StoriesTopLinearLayout(context)
        artistItem.mode = StoriesTopLinearLayout.MODE_CURRENT_ARTIST
        artistItem.id = StoriesTopLinearLayout.CURRENT_ARTIST_ID
        artistItem.artist = artist
        // Moving back starts the artist at its last story, while first setup starts at its first
        // story; a non-null but empty stories list makes last() or first() throw.
        artistItem.currentStory = if (insertAtStart) artist?.stories?.last() else artist?.stories?.first()
        // The listener is copied when the item is created, so setting onArtistClickListener later
        // affects only items added afterwards.
        artistItem.onArtistClickListener = onArtistClickListener

        if (insertAtStart) {
            addView(artistItem, 0, params)
        } else {
            addView(artistItem, params)
        }
    }

    private fun addTrailingArtistItem(artist: Artist?) {
        val params = ConstraintLayout.LayoutParams(0, 0)
        params.leftToRight = StoriesTopLinearLayout.CURRENT_ARTIST_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.leftMargin = resources.getDimension(R.dimen.artist_item_spacing).toInt()

        val artistItem = StoriesTopLinearLayout(context)
        artistItem.mode = StoriesTopLinearLayout.MODE_NEXT_ARTIST
        artistItem.id = StoriesTopLinearLayout.NEXT_ARTIST_ID
        artistItem.artist = artist
        artistItem.onArtistClickListener = onArtistClickListener

        addView(artistItem, params)
    }

    private fun applyConstraints() {
        val artistsConstraintSet = ConstraintSet()
        artistsConstraintSet.clone(this)
        // Weights 6 and 1 split the free width between the current and next item, e.g. 700 px left
        // after margins gives 600 and 100. The chain is rebuilt after every change because ids
        // move between children.
        artistsConstraintSet.createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, intArrayOf(StoriesTopLinearLayout.CURRENT_ARTIST_ID, StoriesTopLinearLayout.NEXT_ARTIST_ID), floatArrayOf(6.0f, 1.0f), ConstraintSet.CHAIN_SPREAD)
        artistsConstraintSet.applyTo(this)
    }

    /**
     * Child 1 is removed first, so that child 0 is still the old current item. That item becomes
     * the next-artist item, and a new item for previousArtist is inserted in front of it.
     */
    internal fun moveToPreviousArtist(previousArtist : Artist?) {
        removeView(getChildAt(1))
        (getChildAt(0) as StoriesTopLinearLayout).let { artistItem ->
            artistItem.id = StoriesTopLinearLayout.NEXT_ARTIST_ID
            artistItem.mode = StoriesTopLinearLayout.MODE_NEXT_ARTIST
        }

        // Inserted at index 0 so the new current item is child 0 again, which the update methods
        // rely on.
        addArtistItem(previousArtist, true)
        applyConstraints()
    }

    internal fun moveToNextArtist(artist: Artist?) {
        // Removing child 0 shifts the old next item to index 0, where it is promoted to current
        // and restarted at its first story.
        removeView(getChildAt(0))
        (getChildAt(0) as StoriesTopLinearLayout).let { artistItem ->
            artistItem.id = StoriesTopLinearLayout.CURRENT_ARTIST_ID
            artistItem.currentStory = artistItem.artist?.stories?.first()
            artistItem.mode = StoriesTopLinearLayout.MODE_CURRENT_ARTIST
        }

        // A null artist still adds a trailing item, but that item's artist setter hides it with
        // GONE.
        addTrailingArtistItem(artist)
        applyConstraints()
    }

    internal fun updateStoryProgress(storyPercent: Int, storyIndex: Int) {
        (getChildAt(0) as StoriesTopLinearLayout).updateStoryProgress(storyPercent, storyIndex)
    }

    internal fun updateCurrentStory(story: Story?, storyIndex: Int) {
        (getChildAt(0) as StoriesTopLinearLayout).let { artistItem ->
            if (artistItem.currentStory != story) artistItem.currentStory = story
            artistItem.setStoryIndex(storyIndex)
        }
    }

    internal fun setArtists(firstArtist: Artist, nextArtist: Artist?) {
        addArtistItem(firstArtist, false)
        addTrailingArtistItem(nextArtist)
        applyConstraints()
    }
}
