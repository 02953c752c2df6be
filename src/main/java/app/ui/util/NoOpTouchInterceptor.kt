package app.ui.util

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

// Intercepts every touch, so the list ignores user input
class NoOpTouchInterceptor : RecyclerView.SimpleOnItemTouchListener() {
    /**
     * Returning true sends the rest of the gesture to an onTouchEvent that does nothing.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true
}
