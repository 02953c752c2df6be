package app.challenges.dialog

class ExpandAppBarAction(private val host: ChallengesScreen) : (Int) -> Unit {

    /**
     * Collapses the app bar with animation. The Int argument is unused.
     */
    override fun invoke(input: Int) { host.fragment.binding.run { appBar.setExpanded(false, true) } }
}
