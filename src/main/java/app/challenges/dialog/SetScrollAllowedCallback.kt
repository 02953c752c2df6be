package app.challenges.dialog

/**
 * Lets the scroll listener switch tab-driven scrolling on or off. It does nothing before attach or
 * after detach.
 */
internal class SetScrollAllowedCallback(val mediator: ChallengeTabsMediator) : (Boolean) -> Unit {
    override fun invoke(allow: Boolean) {
        mediator.selectionListener?.shouldScroll = allow
    }
}
