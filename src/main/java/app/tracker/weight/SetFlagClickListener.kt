package app.tracker.weight

import android.view.View
import kotlin.jvm.internal.Ref

// Sets the shared flag once the view is clicked
class SetFlagClickListener(private val holder: Ref.BooleanRef) : View.OnClickListener {
    override fun onClick(view: View) {
        // The shared Ref lets its owner read the flag; repeat clicks keep it true.
        holder.element = true
    }
}
