/*
 * Pairs a challenge with a showSub boolean for display.
 */
package app.challenges

import app.challenge.model.Challenge

class ChallengeDisplay(val challenge: Challenge, val showSub: Boolean)
