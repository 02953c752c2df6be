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
}
