/*
 * One artist item in the stories header: a progress bar above an inflated details block with
 * image, title and subtitle. The mode setter switches between the full current-artist look and a
 * faded next-artist look without labels. The artist setter loads the thumbnail with Glide and
 * hides the item when the artist is null. The currentStory setter rewrites the labels and flags
 * the progress bars for reset, while progress and selection calls are passed on to the
 * StoriesProgressBar.
 */
package com.fennenex.stories.customviews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fennenex.stories.R
import com.fennenex.stories.models.Artist
import com.fennenex.stories.models.Song
import com.fennenex.stories.models.Story
import com.fennenex.stories.utils.TextBinder
import com.bumptech.glide.Glide

internal class StoriesTopLinearLayout(context: Context?) : LinearLayout(context) {

    companion object {
        internal const val MODE_CURRENT_ARTIST = 0
        internal const val MODE_NEXT_ARTIST = 1

        internal const val CURRENT_ARTIST_ID = 1
        internal const val NEXT_ARTIST_ID = 2
    }

    private lateinit var artistDetails: ViewGroup
    private lateinit var artistImage: ImageView
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private val progressBar: StoriesProgressBar = StoriesProgressBar(getContext())
    private val officialLabel: String

    var mode: Int? = null
        set(value) {
            field = value
            updateLayout()
        }

    var artist: Artist? = null
        set(value) {
            field = value

            if (value == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                Glide.with(context).load(value.thumbnailUrl).into(artistImage)
                updateLayout()
            }
        }

    var currentStory: Story? = null
        set(value) {
            // Runs before the field is assigned, so updateLabels receives the previous story
            // together with the new story's song.
            updateLabels(currentStory, value?.song)
            progressBar.setShouldResetProgressBars(true)
            field = value
        }

    var onArtistClickListener: OnArtistClickListener? = null

    init {
        officialLabel = resources.getString(R.string.official)

        orientation = LinearLayout.VERTICAL

        artistDetails = LinearLayout.inflate(getContext(), R.layout.artist_details, null) as ViewGroup
        // The image's layout params are later cast to ConstraintLayout.LayoutParams, so the
        // artist_details layout must place the image inside a ConstraintLayout.
        artistImage = artistDetails.findViewById<ImageView>(R.id.image)!!
        titleView = artistDetails.findViewById<TextView>(R.id.title)!!
        subtitleView = artistDetails.findViewById<TextView>(R.id.subtitle)!!

        artistDetails.setOnClickListener(ArtistDetailsClickListener(this))

        // The progress bar is added first so it sits above the details in this vertical layout.
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.progress_bar_height).toInt()))
        addView(artistDetails)
    }

    private fun updateLabels(oldStory: Story?, storySong: Song?) {
        // For this fixed dns value the labels are always the official label over the artist name,
        // whatever the story.
        if (artist?.dns == "exampleofficialartist") {
            titleView.text = officialLabel
            subtitleView.text = artist?.name
            return
        }

        // Without a song, the title is the genre and the subtitle is the artist name. With a song,
        // the title is the artist name and the subtitle is the song name, e.g. a story with song X
        // shows the artist name over X.
        val title = if (storySong == null) artist?.genreName else artist?.name
        val subtitle = if (storySong == null) artist?.name else storySong.name

        // When there was no previous story the text is set directly; later changes go through
        // TextBinder.bindText.
        if (oldStory != null) {
            TextBinder.bindText(titleView, title)
            TextBinder.bindText(subtitleView, subtitle)
        } else {
            titleView.text = title
            subtitleView.text = subtitle
        }
    }

    private fun updateLayout() {
        val layoutParams = artistImage.layoutParams as ConstraintLayout.LayoutParams

        when (mode) {
            MODE_CURRENT_ARTIST -> {
                // Falls back to a count of 1 when the artist or its story list is null.
                progressBar.setStoriesCount(artist?.stories?.size ?: 1)
                artistImage.alpha = 1.0f
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
                artistImage.layoutParams = layoutParams

                if (artist?.dns == "exampleofficialartist") {
                    titleView.text = officialLabel
                    subtitleView.text = artist?.name
                } else if (currentStory?.song != null) {
                    titleView.text = artist?.name
                    subtitleView.text = currentStory?.song?.name
                } else {
                    titleView.text = artist?.genreName
                    subtitleView.text = artist?.name
                }

                titleView.visibility = View.VISIBLE
                subtitleView.visibility = View.VISIBLE
            }
            MODE_NEXT_ARTIST -> {
                progressBar.setStoriesCount(-1)
                artistImage.alpha = .4f
                // Pinned to both sides, the image is centered; in current mode only the left pin
                // is kept.
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                artistImage.layoutParams = layoutParams
                // Labels are hidden in next-artist mode; a mode value other than the two constants
                // leaves the layout unchanged.
                titleView.visibility = View.GONE
                subtitleView.visibility = View.GONE
            }
        }
    }

    fun updateStoryProgress(storyPercent: Int, storyIndex: Int) {
        // Ignored when the artist has no stories or the index is outside them.
        if (artist?.stories != null && storyIndex >= 0 && storyIndex < artist?.stories?.size ?: 0) {
            progressBar.updateProgress(storyPercent, storyIndex)
        }
    }

    fun setStoryIndex(storyIndex: Int) {
        progressBar.selectStory(storyIndex)
    }

    /**
     * Click callbacks that StoriesTopConstraintLayout sets on each item it creates.
     */
    internal interface OnArtistClickListener {

        fun onArtistClick()

        fun onStoryClick()
    }
}
