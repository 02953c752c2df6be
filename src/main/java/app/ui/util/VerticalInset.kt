/*
 * Top and bottom inset sizes plus a keyboard flag; empty() gives zeros and no keyboard.
 */
package app.ui.util

data class VerticalInset(val top: Int, val bottom: Int, val hasKeyboard: Boolean) {
    companion object {
        fun empty() = VerticalInset(0, 0, false)
    }
}
