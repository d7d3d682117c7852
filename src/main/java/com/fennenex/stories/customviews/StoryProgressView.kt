/*
 * Draws one story progress segment as a front view whose width is set or animated inside this
 * frame. A single ValueAnimator is reused for every change, with new start and end values each
 * time. Its listener copies each animated value into the front view's width. Fill and clear jump
 * straight to full or empty, while percent changes animate over 100 ms.
 */
package com.fennenex.stories.customviews

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.fennenex.stories.R

internal class StoryProgressView : FrameLayout {

    private val frontProgress: View
    private val animator: ValueAnimator

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.story_progress_view, this)
        frontProgress = findViewById<View>(R.id.front_progress)!!
        animator = ValueAnimator.ofInt(frontProgress.width, width)
        animator.duration = 100
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(ProgressAnimatorListener(animator, this))
    }

    /**
     * The animation starts from the front view's current width, so each new target begins where
     * the bar is now. The direct path ends any running animation first, so its final update
     * happens before the new width is set, not after.
     */
    private fun animateProgressTo(toWidth: Int, shouldAnimate: Boolean) {
        if (shouldAnimate) {
            animator.setValues(PropertyValuesHolder.ofInt("intValue", frontProgress.width, toWidth))
            animator.start()
        } else {
            animator.end()
            setProgressViewWidth(toWidth)
        }
    }

    private fun setProgressViewWidth(width: Int) {
        val layoutParams = frontProgress.layoutParams
        layoutParams.width = width
        frontProgress.layoutParams = layoutParams
    }

    fun fillProgress() {
        animateProgressTo(width, false)
    }

    fun clearProgress() {
        animateProgressTo(0, false)
    }

    fun setProgressPercent(progressPercent: Int) {
        // Integer math, e.g. width 200 at 45% gives 90 px; a view that has not been laid out yet
        // has width 0, so nothing grows.
        animateProgressTo(width * progressPercent / 100, true)
    }

    private class ProgressAnimatorListener(private val animator: ValueAnimator, private val view: StoryProgressView) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            val animatedValue = animator.animatedValue as Int
            view.setProgressViewWidth(animatedValue)
        }
    }
}
