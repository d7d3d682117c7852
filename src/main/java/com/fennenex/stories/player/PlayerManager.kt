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
import u.g.a.b.a0_2
import u.g.a.b.i0
import u.g.a.b.j
import u.g.a.b.k
import u.g.a.b.s0.c0_2
import u.g.a.b.s0.q0.d
import u.g.a.b.s0.q0.l
import u.g.a.b.s0.u_2
import u.g.a.b.u0.c
import u.g.a.b.v0.t_2

class PlayerManager(userAgent: String,
                    playbackControlView: PlayerView,
                    urls: List<String>,
                    windowIndex: Int,
                    lifecycle: Lifecycle,
                    private val eventObserver: Observer<PlayerEvent>
) : LifecycleObserver {

    private val dataSourceFactory = d(t_2(userAgent))
    private val player = createPlayer(playbackControlView.context)
    private val mediaSource: c0_2 = buildMediaSource(urls)
    private val playbackState = MutableLiveData<PlayerEvent>()
    private val progressUpdater = PlayerProgressUpdater(lifecycle, object : PlayerProgressUpdater.ProgressProvider {
        override fun getWindowIndex(): Int = player.u0()
        // Multiplying before dividing keeps the integer result from truncating to 0, e.g. 4500 *
        // 100 / 9000 = 50.
        override fun getProgressPercent(): Int = player.P().toInt() * 100 / player.duration.toInt()
    })

    private var playWhenResumed: Boolean = false

    private val playerListener = object : a0_2.a {

        override fun onPositionDiscontinuity(reason: Int) {
            // 0: transition to the next playable, 1: seek
            when (reason) {
                0 -> playbackState.value = PlayerEvent.PLAYABLE_CHANGED
                1 -> {
                    // After a seek the updater stays stopped until the state reaches 3, where
                    // update() is called again.
                    progressUpdater.stop()
                    playbackState.value = PlayerEvent.PLAYABLE_JUMPED
                }
            }
        }

        override fun onPlayerError(error: j) {
            playbackState.value = PlayerEvent.ERROR
            // Preparing again at the current window index with position 0 restarts that window
            // instead of the first one.
            preparePlayer(mediaSource, player.u0())
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // 2: buffering, 3: ready, 4: ended
            when (playbackState) {
                3 -> {
                    progressUpdater.update()
                    val playerEvent = if (player.l()) PlayerEvent.PLAY else PlayerEvent.PAUSE
                    this@PlayerManager.playbackState.value = playerEvent
                }
                2 -> {
                    this@PlayerManager.playbackState.value = PlayerEvent.BUFFERING
                }
                4 -> {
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

    private fun buildMediaSource(urls: List<String>): c0_2 {
        val mediaSourceFactory = l.b(dataSourceFactory)
        return u_2(false, true, u.g.a.b.s0.i0.a(0),
                *(urls.map { mediaSourceFactory.a(Uri.parse(it)) }.toTypedArray()))
    }

    private fun createPlayer(context: Context): i0 {
        val trackSelector = u.g.a.b.u0.a.a_2()
        return k.g(context, c(trackSelector))
    }

    private fun preparePlayer(mediaSource: c0_2?, startWindow: Int) {

        // -1 means no start window was given, so no seek is made and playback begins from the
        // source's default position.
        val hasStartedPlaying = startWindow != -1

        if (hasStartedPlaying) {
            player.i(startWindow, 0)
        }

        mediaSource?.let { player.y0(it, !hasStartedPlaying, false) }

        with(player) {
            x(playerListener)
            b(true)
        }
    }

    fun releasePlayer() {
        with(player) {
            I(playerListener)
            z0()
        }
    }

    fun addProgressListener(listener: PlayerProgressUpdater.ProgressListener) {
        progressUpdater.add(listener)
    }

    fun getCurrentWindowIndex(): Int = player.u0()

    @OnLifecycleEvent(ON_DESTROY)
    fun onDestroy() {
        progressUpdater.stop()
        playbackState.removeObserver(eventObserver)
        releasePlayer()
    }

    @OnLifecycleEvent(ON_PAUSE)
    fun onPause() {
        progressUpdater.stop()
        // This must be read before pause() changes the play flag, so onResume restarts playback
        // only if it was playing.
        playWhenResumed = player.l()
        pause()
    }

    @OnLifecycleEvent(ON_RESUME)
    fun onResume() {
        if (playWhenResumed) {
            play()
        }
    }

    fun getDuration(): Long = player.duration

    fun jumpToEnd() {
        playbackState.value = PlayerEvent.JUMPED_TO_END
    }

    fun playNext() {
        progressUpdater.stop()

        if (player.hasNext()) {
            player.U()
        } else {
            // On the last window nothing advances, and only the event is sent.
            playbackState.value = PlayerEvent.JUMPED_TO_END
        }
    }

    fun pause() {
        // 4: playback ended
        if (player.p() != 4) {
            player.b(false)
        }
    }

    fun getProgressPercent(): Long = (this.getCurrentPosition() * 100) / this.getDuration()

    fun play() {
        player.b(true)
    }

    fun playWindow(windowIndex: Int) {
        progressUpdater.stop()
        player.i(windowIndex, 0L)
        play()
    }

    fun getCurrentPosition(): Long = player.P()

    fun playPrevious() {
        progressUpdater.stop()

        if (player.hasPrevious()) {
            player.V()
        } else {
            player.X(0)
        }
    }

}
