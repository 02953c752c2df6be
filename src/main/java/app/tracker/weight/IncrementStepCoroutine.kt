/*
 * Adds one to component 0, 1 or 2 of dateSelection's triple. If compareAndSet loses a race, the
 * function calls itself again and retries.
 */
package app.tracker.weight

fun WeightViewModel.incrementStep(index: Int) {
    with(dateSelection) {
        val current = value
        with(current) {
            when (index) {
                0 -> Triple(first + 1, second, third)
                // For example, (2, 5, 1) becomes (2, 6, 1).
                1 -> Triple(first, second + 1, third)
                2 -> Triple(first, second, third + 1)
                else -> this
            }
        }.also { if (!compareAndSet(current, it)) incrementStep(index) }
    }
}
