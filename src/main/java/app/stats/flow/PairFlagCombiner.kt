/*
 * Joins a pair and a flag into a Triple; a null pair gives null.
 */
package app.stats.flow

class PairFlagCombiner<A, B> {
    operator fun invoke(pair: Pair<A, B>?, flag: Boolean): Triple<A, B, Boolean>? {
        return pair?.let { Triple(it.first, it.second, flag) }
    }
}
