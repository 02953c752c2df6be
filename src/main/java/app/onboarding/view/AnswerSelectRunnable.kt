/*
 * Plays the list view's closing transition, setting endCallback first so that its completion
 * reports the chosen answer index.
 */
package app.onboarding.view

import com.dailyburn.fasting.tracker.R

class AnswerSelectRunnable(val action: AnswerSelectAction) : Runnable {
    override fun run() {
        action.view.setTransition(R.id.list_selected, R.id.list_end)
        action.view.endCallback = { action.view.answerCallback(action.answerIndex) }
        action.view.setProgress(1f)
    }
}
