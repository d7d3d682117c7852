/*
 * Shows one equal-width progress bar per story. selectStory sets the bars for the current story:
 * bars before it full, the rest empty. updateProgress moves the current story's bar.
 * setShouldResetProgressBars marks that the story changed, so the next update calls selectStory
 * first.
 */
package com.fennenex.stories.customviews

import android.content.Context
import android.widget.LinearLayout

/**
 * A row of StoryProgressView, one per story. A count below 1 leaves the row empty.
 */
internal class StoriesProgressBar(context: Context) : LinearLayout(context) {

    /**
     * Set by the caller when the story changes, and cleared by the first updateProgress after
     * that.
     */
    private var shouldResetProgressBars = false

    fun setStoriesCount(count: Int) {
        removeAllViews()
        // Width 0 with weight 1 splits the row evenly. With 4 stories, each bar takes a quarter of
        // the width.
        repeat(count) { addView(StoryProgressView(context), LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)) }
    }

    fun setShouldResetProgressBars(shouldReset: Boolean) {
        shouldResetProgressBars = shouldReset
    }

    /**
     * After a story change, the bars are first set to that story (see selectStory).
     */
    fun updateProgress(percent: Int, storyIndex: Int) {
        // The flag is checked before the bar is moved, so the earlier bars are filled before the
        // new story's bar shows its percent.
        if (shouldResetProgressBars) {
            selectStory(storyIndex)
            shouldResetProgressBars = false
        }
        (getChildAt(storyIndex) as StoryProgressView).setProgressPercent(percent)
    }

    /**
     * Fills the bars before the story and clears the story's bar and those after it.
     */
    fun selectStory(storyIndex: Int) {
        // With three bars and storyIndex 1, bar 0 is filled and bars 1 and 2 are cleared.
        // storyIndex 0 clears every bar.
        for (i in 0 until childCount) {
            (getChildAt(i) as StoryProgressView).let { if (i < storyIndex) it.fillProgress() else it.clearProgress() }
        }
    }
}
