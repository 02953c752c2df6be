/*
 * Logs which journal graph was opened, storing the chosen GraphType's label under "Graph".
 */
package app.analytics.notes

import analytics.events.AppEvent

/*
* Event: "Journal Graph Viewed"
* */

class JournalGraphViewedEvent(type: GraphType) : AppEvent("Journal Graph Viewed") {
    init {
        mData.putString("Graph", type.string)
    }

    enum class GraphType(val string: String) {
        Mood("Mood"), Symptoms("Symptoms"), Meals("Meals")
    }
}
