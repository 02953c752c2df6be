/*
 * Holds four mutable Boolean flags, all false until set.
 */
package app.stats.flow

class LinkFlags {
    var linkLeft = false
    var linkRight = false

    var streakBreaker = false
    var bigFasting = false
}
