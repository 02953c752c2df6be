package app.selection

import app.events.SessionEvent
import app.session.SessionManager

abstract class WeightedSelector<Result, Required, Context> : SelectionStep<Result, Required, Context>() {

    // Picks one item at random, in proportion to its weight; items with no positive weight are skipped.
    fun <T> List<T>.pickWeighted(weight: (T) -> Int): T = fold(RandomSortedStore<T>()) { store, item ->
        val itemWeight = weight(item)
        // Skipping zero or negative weights means such items can never be picked.
        if (itemWeight > 0) {
            store.add(itemWeight, item)
        }
        store
    }.pick()

    /**
     * Lets selectors send the events they raise to SessionManager.trackEvent without naming the
     * manager.
     */
    fun SessionEvent.publish() {
        SessionManager.trackEvent(this)
    }
}
