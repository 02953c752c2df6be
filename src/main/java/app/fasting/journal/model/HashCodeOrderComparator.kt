/*
 * Gives the same ordering as HashCodeComparator: ascending hashCode, with equal hashes treated as
 * equal.
 */
package app.fasting.journal.model

class HashCodeOrderComparator<T: Any> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val hash1 = o1.hashCode()
        val hash2 = o2.hashCode()
        return compareValues(hash1, hash2)
    }
}
