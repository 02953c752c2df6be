/*
 * Turns a clicked position into its BaseProgram and calls the adapter's onClick, ignoring
 * positions outside the current list.
 */
package app.challenges.list

import android.view.View

internal class ProgramItemClickHandler(private val adapter: ProgramAdapter) : (View, Int) -> Unit {

    override fun invoke(view: View, position: Int) {
        if (position !in adapter.currentList.indices) return
        adapter.onClick(view, adapter.currentList[position])
    }
}
