/*
 * Plays a list of HLS URLs as one concatenated ExoPlayer playlist inside a PlayerView and reports
 * playback changes to the constructor's observer as PlayerEvent values. Player callbacks write
 * events into a LiveData that forwards them to that observer, and a progress updater reads the
 * current window and percent from the player. Lifecycle callbacks pause and remember the play
 * state on ON_PAUSE, restore it on ON_RESUME, and detach and release everything on ON_DESTROY.
 * Properties are declared before the init block because init prepares playback using the player,
 * media source and listener.
 */
package com.fennenex.stories.player

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ShuffleOrder
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory

class PlayerManager(userAgent: String,
                    playbackControlView: PlayerView,
                    urls: List<String>,
                    windowIndex: Int,
                    lifecycle: Lifecycle,
                    private val eventObserver: Observer<PlayerEvent>
) : LifecycleObserver {

    private val dataSourceFactory = DefaultHlsDataSourceFactory(DefaultHttpDataSourceFactory(userAgent))
    private val player = createPlayer(playbackControlView.context)
    private val mediaSource: MediaSource = buildMediaSource(urls)
    private val playbackState = MutableLiveData<PlayerEvent>()
    private val progressUpdater = PlayerProgressUpdater(lifecycle, object : PlayerProgressUpdater.ProgressProvider {
        override fun getWindowIndex(): Int = player.currentWindowIndex
        // Integer math on milliseconds: at position 30000 of a 120000 duration, 3000000 / 120000
        // gives 25.
        override fun getProgressPercent(): Int = player.currentPosition.toInt() * 100 / player.duration.toInt()
    })

    /**
     * Written in onPause before pause() clears playWhenReady, and read in onResume so that only a
     * player that was playing starts again.
     */
    private var playWhenResumed: Boolean = false

    private val playerListener = object : Player.EventListener {

        override fun onPositionDiscontinuity(reason: Int) {
            when (reason) {
                Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> playbackState.value = PlayerEvent.PLAYABLE_CHANGED
                Player.DISCONTINUITY_REASON_SEEK -> {
                    // After a seek the updater stays stopped until the state reaches STATE_READY, where
                    // update() is called again.
                    progressUpdater.stop()
                    playbackState.value = PlayerEvent.PLAYABLE_JUMPED
                }
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            playbackState.value = PlayerEvent.ERROR
            // Emits ERROR, then prepares the same source again at the current window, which seeks
            // to its start because that index is not -1.
            preparePlayer(mediaSource, player.currentWindowIndex)
        }

        // The playbackState parameter shadows the LiveData field, so the field is reached through
        // this@PlayerManager.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    // READY restarts the progress polling that seeks, window changes and pause
                    // stop.
                    progressUpdater.update()
                    val playerEvent = if (player.playWhenReady) PlayerEvent.PLAY else PlayerEvent.PAUSE
                    this@PlayerManager.playbackState.value = playerEvent
                }
                Player.STATE_BUFFERING -> {
                    this@PlayerManager.playbackState.value = PlayerEvent.BUFFERING
                }
                Player.STATE_ENDED -> {
                    this@PlayerManager.playbackState.value = PlayerEvent.COMPLETED
                }
            }
        }
    }

    init {
        lifecycle.addObserver(this)

        playbackControlView.player = player
        preparePlayer(mediaSource, windowIndex)

        // observeForever is not bound to the lifecycle, so onDestroy must remove this observer.
        playbackState.observeForever(eventObserver)
    }

    private fun buildMediaSource(urls: List<String>): MediaSource {
        val mediaSourceFactory = HlsMediaSource.Factory(dataSourceFactory)
        // Each URL becomes one window, so a window index equals its position in urls; the sources
        // are not atomic and are prepared lazily.
        return ConcatenatingMediaSource(false, true, ShuffleOrder.DefaultShuffleOrder(0),
                *(urls.map { mediaSourceFactory.createMediaSource(Uri.parse(it)) }.toTypedArray()))
    }

    private fun createPlayer(context: Context): SimpleExoPlayer {
        val trackSelector = AdaptiveTrackSelection.Factory()
        return SimpleExoPlayer.Builder(context).setTrackSelector(DefaultTrackSelector(trackSelector)).build()
    }

    private fun preparePlayer(mediaSource: MediaSource?, startWindow: Int) {

        // -1 means no start window, so prepare resets to the default position. Otherwise, for
        // example with window 2, it runs seekTo(2, 0) and then prepare(source, false, false),
        // which keeps that seek.
        val hasStartWindow = startWindow != -1

        if (hasStartWindow) {
            player.seekTo(startWindow, 0)
        }

        mediaSource?.let { player.prepare(it, !hasStartWindow, false) }

        with(player) {
            addListener(playerListener)
            // Playback begins as soon as the player becomes ready.
            playWhenReady = true
        }
    }

    fun releasePlayer() {
        with(player) {
            removeListener(playerListener)
            release()
        }
    }

    fun addProgressListener(listener: PlayerProgressUpdater.ProgressListener) {
        progressUpdater.add(listener)
    }

    val currentWindowIndex: Int get() = player.currentWindowIndex

    @OnLifecycleEvent(ON_DESTROY)
    fun onDestroy() {
        progressUpdater.stop()
        playbackState.removeObserver(eventObserver)
        releasePlayer()
    }

    @OnLifecycleEvent(ON_PAUSE)
    fun onPause() {
        progressUpdater.stop()
        playWhenResumed = player.playWhenReady
        pause()
    }

    @OnLifecycleEvent(ON_RESUME)
    fun onResume() {
        if (playWhenResumed) {
            play()
        }
    }

    val duration: Long get() = player.duration

    fun jumpToEnd() {
        // Only emits the event and leaves the player's position untouched.
        playbackState.value = PlayerEvent.JUMPED_TO_END
    }

    fun playNext() {
        progressUpdater.stop()

        if (player.hasNext()) {
            player.next()
        } else {
            // On the last window there is no next one, so the observer gets JUMPED_TO_END instead.
            playbackState.value = PlayerEvent.JUMPED_TO_END
        }
    }

    fun pause() {
        // Once playback has ended, playWhenReady is left as it is.
        if (player.playbackState != Player.STATE_ENDED) {
            player.playWhenReady = false
        }
    }

    /**
     * Long arithmetic: at position 45000 of a 90000 duration, 4500000 / 90000 gives 50.
     */
    val progressPercent: Long get() = (this.getCurrentPosition() * 100) / this.duration

    fun play() {
        player.playWhenReady = true
    }

    fun playWindow(windowIndex: Int) {
        // Polling stays stopped until the seek reaches STATE_READY.
        progressUpdater.stop()
        player.seekTo(windowIndex, 0L)
        play()
    }

    fun getCurrentPosition(): Long = player.currentPosition

    fun playPrevious() {
        progressUpdater.stop()

        if (player.hasPrevious()) {
            player.previous()
        } else {
            // On the first window, the current item restarts from position 0 instead.
            player.seekTo(0)
        }
    }

}
