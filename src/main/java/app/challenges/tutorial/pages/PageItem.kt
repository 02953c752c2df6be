package app.challenges.tutorial.pages

import androidx.viewbinding.ViewBinding

/**
 * Each createData call starts this step's animations and returns its texts.
 */
abstract class PageItem<T : ViewBinding>(val viewBinding: T) {
//contains the animation logic for one step of a page
    abstract fun createData(): ActionOutData?
}
