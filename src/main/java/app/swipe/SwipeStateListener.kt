/*
 * Single callback that reports when swiping starts or stops.
 */
package app.swipe

interface SwipeStateListener {
    fun onSwipeStateChanged(isSwiping: Boolean)
}
