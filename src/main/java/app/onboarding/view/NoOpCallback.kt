/*
 * A shared callback that does nothing, for animateIn calls that need no follow-up.
 */
package app.onboarding.view

object NoOpCallback : (() -> Unit) {

    override fun invoke() {
        //no op
    }
}
