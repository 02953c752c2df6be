/*
 * Orders objects by ascending hashCode, and objects with equal hash codes compare as 0.
 */
package app.fasting.journal.model

class HashCodeComparator<T : Any> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val hash1 = o1.hashCode()
        val hash2 = o2.hashCode()
        return compareValues(hash1, hash2)
    }
}
