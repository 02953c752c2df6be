/*
 * Lets an (Int) -> Unit caller make WindowListAdapter rebind the row at that position.
 */
package app.weight.adapter

class ItemChangedNotifier(private val adapter: WindowListAdapter) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        adapter.notifyItemChanged(p1)
    }
}
