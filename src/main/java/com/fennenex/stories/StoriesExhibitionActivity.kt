/*
 * Shows a full-screen sequence of video stories grouped by artist, played from one flat playlist
 * in PlayerManager. onCreate reads the artists on an IO thread, drops stories without a video,
 * builds cumulative end offsets in indexes, and hands every remaining video URL to the player,
 * starting at the requested artist. Player events come back through handlePlayerEvent, which
 * recomputes currentArtistIndex from the playlist window and then refreshes the top bar, overlays
 * and background. Taps, swipes and clicks move the player between windows or artists and report
 * each step through StoriesCallbacks.instance; closing releases the stored id and finishes.
 */
package com.fennenex.stories

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import com.fennenex.stories.StoriesCallbacks.Direction
import com.fennenex.stories.customviews.StoriesTopLinearLayout
import com.fennenex.stories.customviews.StoriesTopConstraintLayout
import com.fennenex.stories.models.Artist
import com.fennenex.stories.models.Story
import com.fennenex.stories.player.PlayerManager
import com.fennenex.stories.player.PlayerProgressUpdater
import com.fennenex.stories.player.PlayerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class StoriesExhibitionActivity : AppCompatActivity(), LifecycleObserver, PlayerProgressUpdater.ProgressListener,
    StoriesTopLinearLayout.OnArtistClickListener, CoroutineScope {

    /**
     * Index into artists of the artist whose story is playing. It is re-derived from the player
     * window on every player event and saved across recreation.
     */
    private var currentArtistIndex = 0
    /**
     * Time of the last ACTION_DOWN on a nav button. ACTION_UP compares against it to tell a tap
     * from a hold.
     */
    private var lastTouchTime: Long = 0
    private lateinit var userAgent: String
    private lateinit var artists: ArrayList<Artist>
    /**
     * Cumulative story counts: entry i is the playlist position just past artist i's last story.
     * Stories of 3, 2 and 4 give [3, 5, 9], so artist 1 owns windows 3 and 4.
     */
    private lateinit var indexes: ArrayList<Int>
    /**
     * Stays null until the coroutine in onCreate has loaded the artists, so every use goes through
     * a null check.
     */
    private var playerManager: PlayerManager? = null
    private var artistMode: Boolean = false

    private val currentArtist: Artist
        get() = artists[currentArtistIndex]

    /**
     * A swipe toward the next artist is tagged skip-artist. Swipes in other directions are
     * reported with no skip tag.
     */
    private fun reportSwipe(id: Int?, direction: Direction) {
        reportEvent(id, if (direction == Direction.NEXT) ExhibitionAction.SKIP_ARTIST.value else null)
        StoriesCallbacks.instance.swipeToSkipCallback(this, direction)
    }

    /**
     * Only forward taps are tagged skip; backward taps are reported with a null tag.
     */
    private fun reportTap(id: Int?, direction: Direction) {
        reportEvent(id, if (direction == Direction.NEXT) ExhibitionAction.SKIP.value else null)
        StoriesCallbacks.instance.tapToSkipCallback(this, direction)
    }

    /**
     * Reports the current artist and story with the player's duration and progress percent. It
     * does nothing if the player has not been created yet.
     */
    private fun reportEvent(id: Int?, skip: String?) {
        val manager = playerManager ?: return
        StoriesCallbacks.instance.storyPlayedCallback(this, currentArtist, id, manager.duration, manager.progressPercent, skip)
    }

    private fun setupListeners() {
        val listener = object : StoryGestureListener(this@StoriesExhibitionActivity) {
            override fun onSwipeDown() {
                StoriesCallbacks.instance.swipeToSkipCallback(this@StoriesExhibitionActivity, Direction.BOTTOM)
                onBackPressed()
            }

            override fun onSwipeLeft() {
                reportSwipe(findCurrentStoryId(), Direction.NEXT)
                playNextArtist()
            }

            override fun onSwipeRight() {
                reportSwipe(findCurrentStoryId(), Direction.PREVIOUS)
                playPreviousArtist()
            }

            override fun onSwipeUp() {
                reportSwipe(findCurrentStoryId(), Direction.TOP)
                openSongPage()
            }

            // Holding a nav button pauses playback. On release, a press of 300 ms or less goes on
            // to the gesture handling. A longer hold returns true, consuming the event so the
            // button's click listener never fires and the hold acts only as a pause.
            override fun onTouch(view: View?, event: MotionEvent?): Boolean =
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchTime = System.currentTimeMillis()
                        playerManager?.pause()
                        super.onTouch(view, event)
                    }

                    MotionEvent.ACTION_UP -> {
                        val currentTime = System.currentTimeMillis()
                        playerManager?.play()
                        if (300 >= currentTime - lastTouchTime) super.onTouch(view, event) else true
                    }

                    else -> super.onTouch(view, event)
                }
        }

        previousButton?.apply {
            setOnClickListener {
                // At window 0 there is nothing earlier, so the click is ignored.
                if ((playerManager?.currentWindowIndex ?: 0) != 0) {
                    reportTap(findCurrentStoryId(), Direction.PREVIOUS)

                    val storyIndex = getStoryIndexInArtist(playerManager?.currentWindowIndex ?: 0)
                    // Passing false clears the visualized flag of the story before this one, which
                    // is the one about to replay.
                    markStoryVisualized(false, storyIndex)

                    // On an artist's first story, going back moves to the previous artist's
                    // first-to-play story rather than to the previous window.
                    if (storyIndex == 0) {
                        playPreviousArtist()
                    } else {
                        topLayout?.updateCurrentStory(currentArtist.stories?.get(storyIndex), storyIndex - 1)
                        playerManager?.playPrevious()
                    }
                }
            }
            setOnTouchListener(listener)
        }

        nextButton?.apply {
            setOnClickListener {
                reportTap(findCurrentStoryId(), Direction.NEXT)

                val storyIndex = getStoryIndexInArtist(playerManager?.currentWindowIndex ?: 0)
                // The story being skipped counts as seen before moving on.
                markStoryVisualized(true, storyIndex)

                // On the artist's last story the click jumps to the next artist; on the last
                // artist that means jumping to the end, which closes the screen.
                if (storyIndex == currentArtist.stories?.size?.minus(1)) {
                    playNextArtist()
                } else {
                    topLayout?.updateCurrentStory(currentArtist.stories?.get(storyIndex), storyIndex + 1)
                    playerManager?.playNext()
                }
            }
            setOnTouchListener(listener)
        }

        seeMoreButton?.apply {
            setOnClickListener {
                StoriesCallbacks.instance.seeMoreCallback?.invoke(this@StoriesExhibitionActivity)
                reportEvent(findCurrentStoryId(), ExhibitionAction.SEE_MORE.value)
                openSongPage()
            }
        }
    }

    /**
     * Returns whether the button is shown; it returns false when the layout has no button. It is
     * shown only when the artist's dns differs from the fixed value, the story has a song, a
     * see-more callback is registered, and the screen is not in artist mode.
     */
    private fun updateSeeMoreVisibility(story: Story) =
        seeMoreButton?.run {
            val isValidArtist = currentArtist.dns != "bandadopalcomp3"
                val isSongValid = story.song != null
                val isCallbackValid = StoriesCallbacks.instance.seeMoreCallback != null
                val isInArtistMode = artistMode
                val useButton = isValidArtist && isSongValid && isCallbackValid && !isInArtistMode

            visibility = if (useButton) View.VISIBLE else View.GONE
            useButton
        } ?: false

    /**
     * The view count is shown only in artist mode and only when the story has one. 1500 views
     * reads as "1.5 K".
     */
    private fun updateViewsLabel(story: Story) =
        viewsText?.run {
            if (artistMode && story.views != null) {
                text = formatCount(story.views ?: 0)
                visibility = View.VISIBLE
                true
            } else {
                visibility = View.GONE
                false
            }
        } ?: false

    /**
     * Setting alpha to 0 hides the video so that the story's two-color gradient shows. A PLAY or
     * PLAYABLE_CHANGED event sets it back to 1. Colors are hex strings with "#" prepended, with a
     * fixed fallback when missing; an unparsable value makes Color.parseColor throw.
     */
    private fun updateBackground(story: Story) {
        playerView?.alpha = 0f
        playerView?.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                Color.parseColor("#${story.color ?: "444444"}"),
                Color.parseColor("#${story.color2 ?: "444444"}")
            )
        )
    }

    private fun updateOverlayVisibility(story: Story) {
        val isSeeMoreVisible = updateSeeMoreVisibility(story)
        val isViewsVisible = updateViewsLabel(story)
        // The bottom bar is kept only while at least one of its two children is visible.
        bottomBar?.visibility = if (isSeeMoreVisible || isViewsVisible) View.VISIBLE else View.GONE
    }

    /**
     * Syncs every per-story view with the story at the player's current window, then animates the
     * artist strip if the artist changed.
     */
    private fun refreshStoryUi(oldIndex: Int, newIndex: Int) {
        val storyIndex = getStoryIndexInArtist(playerManager?.currentWindowIndex ?: 0)
        currentArtist.stories?.get(storyIndex)?.let { story ->
            topLayout?.updateCurrentStory(story, storyIndex)
            updateOverlayVisibility(story)
            updateBackground(story)
        }
        updateArtistLayout(oldIndex, newIndex)
    }

    /**
     * Passing true marks the story at index as seen. Passing false clears the flag of the story at
     * index - 1. Index 0 with false changes nothing.
     */
    private fun markStoryVisualized(visualized: Boolean, index: Int) =
        if (visualized) {
            currentArtist.stories?.get(index)?.visualized = true
        } else if (index > 0) {
            currentArtist.stories?.get(index - 1)?.visualized = false
        } else Unit

    /**
     * Moving forward passes the artist after the new one, or null past the last, because the strip
     * shows the current and the next artist. Moving back passes the new current artist. Equal
     * indexes leave the strip as it is.
     */
    private fun updateArtistLayout(oldIndex: Int, newIndex: Int) =
        if (oldIndex < newIndex) {
            topLayout?.moveToNextArtist(if (newIndex < artists.size - 1) artists[newIndex + 1] else null)
        } else if (oldIndex > newIndex) {
            topLayout?.moveToPreviousArtist(artists[newIndex])
        } else Unit

    /**
     * Scales by 1000 until under 1000, keeping the hundreds digit of the last division as one
     * decimal. For 12345: tail = 3 and n = 12, giving "12.3 K". A whole result drops the decimal,
     * so 2000 gives "2 K".
     */
    private fun formatCount(count: Int): String {
        val units = arrayOf("", "K", "M", "G", "T", "P", "E")
        var n = count
        var i = 0
        var tail = 0
        while (1000 <= n) {
            tail = n / 100 % 10
            n /= 1000
            if (i == units.size) {
                return "$n.$tail ${units.last()}"
            }
            i++
        }
        return if (tail == 0) "$n ${units[i]}" else "$n.$tail ${units[i]}"
    }

    /**
     * Returns the first artist whose end offset is past the position. With [3, 5, 9], position 4
     * gives 1; a position at or beyond 9 gives -1.
     */
    private fun getArtistIndex(position: Int): Int {
        for ((index, endPosition) in indexes.withIndex()) {
            if (position < endPosition) return index
        }
        return -1
    }

    private fun findCurrentStoryId() =
        currentArtist.stories?.let { it[getStoryIndexInArtist(playerManager?.currentWindowIndex ?: 0)].id }

    /**
     * Global playlist position of the current artist's first-to-play story: the previous artist's
     * end offset plus the in-artist offset. With [3, 5, 9], artist 1 and firstIndexToPlay 1 give
     * 4.
     */
    private fun computeStartIndex(): Int {
        return if (currentArtistIndex == 0) {
            currentArtist.firstIndexToPlay
        } else {
            indexes[currentArtistIndex - 1] + currentArtist.firstIndexToPlay
        }
    }

    /**
     * A null list gives an empty list. Artists with null stories add 0, so they repeat the
     * previous offset.
     */
    private fun buildIndexes(list: ArrayList<Artist>?): ArrayList<Int> {
        var index = 0
        val result: ArrayList<Int> = ArrayList()
        list?.forEach {
            index += (it.stories?.size ?: 0)
            result.add(index)
        }
        return result
    }

    /**
     * Subtracts the start offset of the owning artist. With [3, 5, 9], position 4 becomes story 1
     * of artist 1.
     */
    private fun getStoryIndexInArtist(position: Int): Int {
        val artistIndex = getArtistIndex(position)
        return position - if (artistIndex != 0) indexes[artistIndex - 1] else 0
    }

    /**
     * The order of this list must match indexes: playlist window i is the i-th story in the
     * flattened artist list. This holds because onCreate has already removed stories without a
     * video.
     */
    private fun collectVideoUrls(list: List<Artist>): List<String> =
        list.flatMap { it.stories ?: ArrayList() }
            .mapNotNull { it.videoUrl }

    private fun openSongPage() {
        val artist = currentArtist
        // An artist with no stories ends the call. A missing artist dns skips the callback, while
        // a missing song dns is passed on as null.
        val story = artist.stories?.get(getStoryIndexInArtist(playerManager?.currentWindowIndex ?: 0)) ?: return
        artist.dns?.let { StoriesCallbacks.instance.storyOpenSongCallback(this, it, story.song?.dns) }
    }

    private fun playNextArtist() {
        if (currentArtistIndex == artists.size - 1) {
            playerManager?.jumpToEnd()
        } else {
            // indexes[currentArtistIndex] is where the next artist's stories begin, so adding its
            // firstIndexToPlay lands on its starting story.
            playerManager?.playWindow(indexes[currentArtistIndex] + artists[currentArtistIndex + 1].firstIndexToPlay)
        }
    }

    private fun playPreviousArtist() {
        if (currentArtistIndex != 0) {
            // The previous artist begins at indexes[currentArtistIndex - 2], or at 0 when it is
            // the first artist.
            playerManager?.playWindow(
                artists[currentArtistIndex - 1].firstIndexToPlay +
                    if (currentArtistIndex > 1) indexes[currentArtistIndex - 2] else 0
            )
        }
    }

    private fun handlePlayerEvent(state: PlayerEvent?) {
        // The old index is kept so that refreshStoryUi can tell which way the artist strip must
        // move.
        val oldIndex = currentArtistIndex
        // Updated before the null check, so even a null event resyncs the artist index.
        currentArtistIndex = getArtistIndex(playerManager?.currentWindowIndex ?: 0)

        when (state ?: return) {
            PlayerEvent.COMPLETED -> {
                reportArtistPlayed(playerManager?.currentWindowIndex ?: 0)
                exitExhibition()
            }

            PlayerEvent.PLAYABLE_JUMPED -> refreshStoryUi(oldIndex, currentArtistIndex)

            PlayerEvent.PLAYABLE_CHANGED -> {
                // After an automatic advance, the previous window is the story that just finished.
                // It is reported at 100 percent and marked seen only if the artist did not change.
                val index = playerManager?.currentWindowIndex?.minus(1) ?: 0
                reportArtistPlayed(index)
                if (currentArtistIndex == oldIndex) markStoryVisualized(true, getStoryIndexInArtist(index))
                refreshStoryUi(oldIndex, currentArtistIndex)
                playerView?.alpha = 1f
            }

            PlayerEvent.JUMPED_TO_END -> exitExhibition()

            PlayerEvent.PLAY -> playerView?.alpha = 1f

            else -> Unit
        }
    }

    private fun exitExhibition() {
        // Releases the stored id before finishing, so the stories read at startup are let go on
        // every exit path.
        StoriesParamsStore.INSTANCE.releaseId()
        finish()
    }

    private fun reportArtistPlayed(index: Int) {
        val manager = playerManager ?: return
        val artist = artists[getArtistIndex(index)]
        val storyIndex = getStoryIndexInArtist(index)
        // Progress is always reported as 100 for a completed story, with no skip tag.
        StoriesCallbacks.instance.storyPlayedCallback(this, artist, artist.stories?.get(storyIndex)?.id, manager.duration, 100L, null)
    }

    // PlayerProgressUpdater.ProgressListener
    override fun onProgressChanged(progress: Int, position: Int) {
        // The player reports a global window position, which is converted to the story slot within
        // the current artist.
        topLayout?.updateStoryProgress(progress, getStoryIndexInArtist(position))
    }

    // StoriesTopLinearLayout.OnArtistClickListener
    override fun onArtistClick() {
        reportEvent(findCurrentStoryId(), ExhibitionAction.SKIP_ARTIST.value)
        StoriesCallbacks.instance.nextArtistClickedCallback(this)
        playNextArtist()
    }

    // StoriesTopLinearLayout.OnArtistClickListener
    override fun onStoryClick() {
        // Clicks on a story of the artist whose dns equals the fixed value are ignored, matching
        // the see-more rule.
        if (currentArtist.dns != "bandadopalcomp3") {
            reportEvent(findCurrentStoryId(), null)
            StoriesCallbacks.instance.activeArtistClickedCallback(this)
            openSongPage()
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // artists is assigned inside the coroutine, so Back can arrive before it exists. In that
        // case the story report is skipped but the close callback and exit still run.
        if (::artists.isInitialized) {
            reportEvent(findCurrentStoryId(), null)
        }
        StoriesCallbacks.instance.exhibitionClosedCallback(this)
        exitExhibition()
    }

    private var topLayout: StoriesTopConstraintLayout? = null
    private var seeMoreButton: TextView? = null
    private var bottomBar: FrameLayout? = null
    private var playerView: PlayerView? = null
    private var nextButton: View? = null
    private var viewsText: TextView? = null
    private var previousButton: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full screen with the screen kept on while stories play.
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        setContentView(R.layout.activity_stories_exhibition)

        topLayout = findViewById(R.id.stories_top_layout)
        seeMoreButton = findViewById(R.id.see_more_button)
        bottomBar = findViewById(R.id.bottom_container)
        playerView = findViewById(R.id.player_view)
        nextButton = findViewById(R.id.next_button)
        viewsText = findViewById(R.id.views_text)
        previousButton = findViewById(R.id.previous_button)

        // Runs on the main dispatcher under job, so it starts after onCreate returns and is
        // cancelled in onDestroy. Only the artist read runs on IO.
        launch {
            val tokenId = intent.extras?.getInt("STORY_PARAM_TOKEN_ID") ?: -1
            artistMode = intent.extras?.getBoolean("artist_mode") ?: false
            artists = withContext(Dispatchers.IO) {
                StoriesParamsStore.INSTANCE.readArtistStories(this@StoriesExhibitionActivity, tokenId) ?: ArrayList()
            }
            // Without stored artists there is nothing to show.
            if (artists.isEmpty()) return@launch exitExhibition()
            // Stories without a video are left out, so each artist's list matches the playlist.
            artists = artists.mapTo(ArrayList()) { it.copy(stories = it.stories?.filter { story -> story.videoUrl != null }) }
            // A saved index from recreation takes precedence over the starting index from the
            // intent.
            currentArtistIndex = savedInstanceState?.getInt("start_position_extra", 0) ?: intent.extras?.getInt(
                "start_position_extra", 0) ?: 0
            indexes = buildIndexes(artists)
            userAgent = Util.getUserAgent(this@StoriesExhibitionActivity,
                applicationInfo.loadLabel(packageManager).toString())

            topLayout?.apply {
                onArtistClickListener = this@StoriesExhibitionActivity
                setArtists(currentArtist, artists.getOrNull(currentArtistIndex + 1))
            }

            // The starting story's background and overlays are set before the player exists, so
            // the first frame already shows them.
            val index = computeStartIndex()
            currentArtist.stories?.get(getStoryIndexInArtist(index))?.let { story ->
                updateBackground(story)
                updateOverlayVisibility(story)
            }

            playerView?.let {
                playerManager = PlayerManager(userAgent, it, collectVideoUrls(artists), index,
                    lifecycle, Observer { state -> handlePlayerEvent(state) }).apply {
                    addProgressListener(this@StoriesExhibitionActivity)
                }
            }

            // Listeners are attached only after the player and indexes exist, because every
            // handler reads them.
            setupListeners()
        }

        // Runs before the coroutine body, so the resize mode is set before the player is attached.
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    override fun onDestroy() {
        // Cancelling the job stops a pending artist read from resuming into a destroyed activity.
        job.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        playerManager?.pause()
    }

    override fun onResume() {
        super.onResume()
        StoriesCallbacks.instance.exhibitionOpenCallback(this)
        playerManager?.play()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the artist index, not the story position, under the same key the intent uses.
        // Recreation therefore restarts at that artist's first-to-play story.
        outState.putInt("start_position_extra", currentArtistIndex)
    }

    private var job: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * The value strings are passed as the skip argument of storyPlayedCallback.
     */
    enum class ExhibitionAction(val value: String) {
        SKIP("skip"),
        SEE_MORE("see-more"),
        SKIP_ARTIST("skip-artist")
    }
}
