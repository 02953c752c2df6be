package app.selection

import java.util.NavigableMap
import java.util.TreeMap
import kotlin.random.Random

class RandomSortedStore<E>(
    val random: Random = Random.Default
) {
    var count = 0
    /**
     * TreeMap keeps entries ordered by Int key for navigable lookups.
     */
    val entries: NavigableMap<Int, E> = TreeMap()

    /**
     * Each entry is keyed by the running total of weights, so it owns the range up to its key.
     */
    fun add(weight: Int, item: E) {
        count += weight
        entries[count] = item
    }

    fun pick(): E = entries.higherEntry(random.nextInt(count))!!.value
}
