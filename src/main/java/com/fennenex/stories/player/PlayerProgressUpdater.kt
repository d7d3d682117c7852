/*
 * Polls a ProgressProvider every 100 ms through a RepeatingTask on a main-looper Handler and hands
 * each registered listener the progress percent and window index. update starts the polling only
 * while the lifecycle is at least RESUMED, and stop ends it. Listeners are only added, never
 * removed, so each listener stays registered for the updater's lifetime.
 */
package com.fennenex.stories.player

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.fennenex.stories.RepeatingTask

/**
 * Every 100 ms, while started, hands each listener the provider's progress and window index.
 */
class PlayerProgressUpdater(private val lifecycle: Lifecycle, private val provider: ProgressProvider) {

    private val listeners = ArrayList<ProgressListener>()

    private val task = object : RepeatingTask(Handler(Looper.getMainLooper()), 100) {
        override fun onTick() {
            // Both values are read again for each listener, so listeners in the same tick may see
            // different values if the provider changes between reads.
            listeners.forEach { it.onProgressChanged(provider.getProgressPercent(), provider.getWindowIndex()) }
        }
    }

    fun add(listener: ProgressListener) {
        listeners.add(listener)
    }

    /**
     * Starts ticking, unless the screen is not resumed (the player can become ready while paused).
     */
    fun update() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) task.start()
    }

    fun stop() {
        task.stop()
    }

    interface ProgressProvider {
        fun getWindowIndex(): Int
        fun getProgressPercent(): Int
    }

    interface ProgressListener {
        fun onProgressChanged(progress: Int, position: Int)
    }
}
