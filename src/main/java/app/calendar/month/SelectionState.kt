/*
 * Selection modes; NoSelection fixes prem false, others take it.
 */
package app.calendar.month

sealed class SelectionState(open val prem: Boolean) {

    object NoSelection : SelectionState(false)

    class SingleSelection(override val prem: Boolean) : SelectionState(prem)

    class RangeSelection(override val prem: Boolean) : SelectionState(prem)
}
