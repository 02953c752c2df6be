/*
 * Holds the current challenge, which may be null, and decides which challenges are selectable.
 */
package app.challenge.ui

import app.challenge.model.Challenge

interface ChallengeProvider {
  var challenge: Challenge?
  fun isSelectable(challenge: Challenge): Boolean
}
