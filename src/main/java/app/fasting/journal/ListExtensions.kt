package app.fasting.journal

import app.notes.CollectionUtils

/**
 * The same elements in any order (CollectionUtils.contentEquals).
 */
fun <T> List<T>.contentEquals(other: List<T>): Boolean = CollectionUtils.contentEquals(this, other)
