/*
 * Callback that sets a button's enabled state to the Boolean it receives.
 */
package app.notes.ui

import android.widget.Button

class ButtonEnabler(private val btn: Button) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        btn.isEnabled = enabled
    }
}
