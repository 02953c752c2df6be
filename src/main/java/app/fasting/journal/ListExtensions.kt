package app.fasting.journal

/**
 * Same elements in the same order.
 */
fun <T> List<T>.contentEquals(other: List<T>): Boolean = this == other
