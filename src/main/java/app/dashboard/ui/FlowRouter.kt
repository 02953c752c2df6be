package app.dashboard.ui

import android.view.View

/**
 * Gives the view a new screen's circular reveal starts from.
 */
interface FlowRouter {
    fun getSourceView(): View
}
