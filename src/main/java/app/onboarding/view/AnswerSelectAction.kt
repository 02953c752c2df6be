/*
 * Once the selection transition completes, this schedules the closing step 300 ms later.
 */
package app.onboarding.view

class AnswerSelectAction(val view: ListQuestionView, val answerIndex: Int) : () -> Unit {
    override fun invoke() {
        view.postDelayed(AnswerSelectRunnable(this), 300L)
    }
}
