package com.brivirel.fasting.tracker.start.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewbinding.ViewBinding
import app.start.onboarding.OnboardingState

/**
 * Base for onboarding steps built on MotionLayout. Subclasses describe how the surrounding screen
 * should look, and each one drives its own transitions by setting progress.
 */
abstract class WelcomeMotionLayout<T : ViewBinding> @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : MotionLayout(context, attributeSet, defStyle) {

    open val overrideBackPressState : OnboardingState? = null

    abstract val mountainsState: MountainsState

    abstract val showProgress: Boolean
    abstract val showFlower: Boolean

    abstract val allowBack: Boolean
    abstract val allowSkip: Boolean

    abstract val viewBinding: T

    /**
     * Id of the last completed state. Reaching the same state again does not re-run endCallback.
     */
    private var lastTransitionState : Int = -1

    /**
     * Each animation request replaces this, so only the most recent callback runs.
     */
    var endCallback: (() -> Unit)? = null

    open fun onKeyboardVisibilityChanged(hasKeyboard: Boolean) {}

    open fun prepareToSkip() {}

    init {

        setTransitionListener(object : TransitionListener {


            override fun onTransitionTrigger(
                p0: MotionLayout?,
                p1: Int,
                p2: Boolean,
                p3: Float
            ) {
            }

            override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {}

            override fun onTransitionChange(p0: MotionLayout?, p1: Int, p2: Int, p3: Float) {}

            override fun onTransitionCompleted(p0: MotionLayout?, currentId: Int) {
                // Run the end callback only when a new state has been reached
                if (lastTransitionState != currentId) endCallback?.invoke()

                lastTransitionState = currentId
            }
        })
    }

    abstract fun setOnEnd(onEnd: (() -> Unit)? = null)

    /**
     * A jump to either end plays the transition there: this MotionLayout (2.0.4) reports a
     * transition as completed, which the steps wait on, only once it has seen it moving.
     */
    override fun setProgress(pos: Float) {
        if (playing || !isAttachedToWindow || (pos > 0.0f && pos < 1.0f)) return super.setProgress(pos)
        // The library's own animation sets the progress through here too.
        playing = true
        if (pos >= 1.0f) transitionToEnd() else transitionToStart()
        playing = false
    }

    private var playing = false

    /**
     * Progress 1 plays the current transition to its end state and progress 0 plays it back to its
     * start. endCallback fires when that state completes.
     */
    fun animateIn(endCallback: (() -> Unit)?) {
        this.endCallback = endCallback
        setProgress(1.0f)
    }

    fun animateOut(endCallback: () -> Unit) {
        this.endCallback = endCallback
        setProgress(0.0f)
    }

    enum class MountainsState {
        Show, Normal, Hide
    }
}
