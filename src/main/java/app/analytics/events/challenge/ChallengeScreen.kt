/*
 * Enum of five screen names, with no attached strings or logic.
 */
package app.analytics.events.challenge

enum class ChallengeScreen {
    Dashboard,
    ChallengesHeader,
    ChallengesList,
    Top10,
    ProgramScreen
}
