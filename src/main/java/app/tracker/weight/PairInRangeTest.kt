/*
 * True when the pair's first value lies in inclusive start..end.
 */
package app.tracker.weight

class PairInRangeTest(private val start: Long, private val end: Long) : (Pair<Long, *>) -> Boolean {
    override fun invoke(p1: Pair<Long, *>) = p1.first in start..end
}
