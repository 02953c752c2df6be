/*
 * Adapts a no-argument lambda into a click listener that ignores which view was clicked.
 */
package app.challenge.ui

import android.view.View

class ActionClickListener(private val action: () -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        action()
    }
}
