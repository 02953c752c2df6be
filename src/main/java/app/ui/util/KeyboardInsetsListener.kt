/*
 * Splits system-bar insets into the status-bar top, the bottom inset and a keyboard flag, reports
 * them to the listener, and then dispatches insets to the view with only the keyboard height kept
 * at the bottom. A bottom inset taller than a quarter of the screen height counts as a keyboard.
 */
package app.ui.util

import android.content.res.Resources
import android.os.Build
import android.view.View

import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class KeyboardInsetsListener(
    private val view: View,
    private val listener: InsetsListener,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        listener.also {
            // For example, on a 2000px-tall screen a 600px bottom inset gives 0.3 and counts as a
            // keyboard, while a 120px bar gives 0.06 and does not.
            val hasKeyboard = bottomInset / view.resources.displayMetrics.heightPixels.toDouble() > 0.25
            val ime = if (hasKeyboard) bottomInset else 0

            // Below Android 8.1 the listener always gets the full bottom inset; from 8.1 on it
            // gets 0 while a keyboard is detected, and the bar height otherwise.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                it.onInsetsChanged(statusBarHeight, bottomInset, hasKeyboard)
            } else {
                it.onInsetsChanged(statusBarHeight, if (hasKeyboard) 0 else bottomInset, hasKeyboard)
            }

            // The view gets a copy whose system-bar insets are zero on every side except the
            // bottom, which holds the keyboard height or 0; its result is returned.
            return ViewCompat.onApplyWindowInsets(view, WindowInsetsCompat.Builder(insets)
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0,0,0,ime))
                .build()
            )
        }
    }
}
