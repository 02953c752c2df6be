package app.ui.util

interface InsetsListener {
    val insets: VerticalInset

    /**
     * top and bottom are in pixels; hasKeyboard marks a large bottom inset.
     */
    fun onInsetsChanged(top: Int, bottom: Int, hasKeyboard: Boolean)
}
