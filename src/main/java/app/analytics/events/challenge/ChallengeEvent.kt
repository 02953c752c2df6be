package app.analytics.events.challenge

import analytics.events.AppEvent
import app.challenge.model.Challenge

/**
 * Base Challenge event. By default, event contains enough information to identify challenge's state flow. Derived
 * classes can remove or extend mData if needed.
 * @param eventName - Base event name that defines a transition
 * @param type - challenge type
 * @param source - challenge source
 * @param challenge - challenge definition
 */
open class ChallengeEvent(eventName: String, type: ChallengeType, source: ChallengeSource, challenge: Challenge) :
    AppEvent(eventName.format(if (challenge.isLocked) "Program" else "Challenge")) {

    enum class ChallengeType(val string: String) {
        OneTime("One-time"),
        LongTerm("Long-term");

        companion object {
            /**
             * true gives OneTime and false gives LongTerm.
             */
            fun forFlag(isOneTime: Boolean): ChallengeType = if (isOneTime) OneTime else LongTerm
        }
    }

    enum class ChallengeSource(val string: String) {
        CODOnDashboard("COD on Dashboard"),
        NewInChallengesList("New in Challenges List"),
        StartOverCompleted("Start Over Completed"),
        CODOnChallengesScreen("COD on Challenges Screen"),
        Dashboard("Dashboard"),
        ChallengesScreen("Challenges Screen"),
        Top10Category("Top 10 Category"),
        ProgramScreen("Program Screen")
    }

    enum class ChallengeAction(val string: String) {
        Close("Close"),
        Restart("Restart"),
        ChooseNew("Choose New")
    }

    enum class ChallengeReason(val string: String) {
        GiveUp("Give up"),
        StartNew("Start New"),
        UserAborted("User Aborted"),
        UserIgnored("User Ignored")
    }

    /**
     * This runs before any subclass init, so derived events can remove these keys afterwards. The
     * name is already formatted by now: "%s Failed" becomes "Program Failed" for a locked
     * challenge and "Challenge Failed" otherwise.
     */
    init {
        mData.putString("Type", type.string)
        mData.putString("Source", source.string)
        mData.putString("ID", challenge.challengeId)
    }
}
