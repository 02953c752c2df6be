/*
 * Click listener that runs the lambda once per click, discarding the view argument.
 */
package app.dashboard.bubble

import android.view.View

class UnitOnClickListener(val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action()
    }
}
