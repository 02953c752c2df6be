package app.dashboard.adapter

import android.view.View

class NavigateClickListener(
    private val item: Pair<*, Any?>,
    private val navigate: ((Any?) -> Unit)?
) : View.OnClickListener {

    /**
     * Only the pair's second value is passed on; a null navigate ignores taps.
     */
    override fun onClick(view: View) {
        navigate?.invoke(item.second)
    }
}
