/*
 * The three states a challenge dialog can show: missing, not started, or in progress.
 */
package app.challenges.dialog

sealed class ChallengeState {
    object Missing : ChallengeState()
    object NotStarted : ChallengeState()
    object InProgress : ChallengeState()
}
