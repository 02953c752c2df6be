/*
 * Widens a nullable pair into a triple that adds isPremium; a null pair gives null.
 */
package app.stats.flow

fun <T, T2> Pair<T, T2>?.forceShowDigestWithPremStatus(isPremium: Boolean): Triple<T, T2, Boolean>? {
    return this?.let { Triple(first, second, isPremium) }
}
