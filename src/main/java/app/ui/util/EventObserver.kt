/*
 * LiveData observer that gives each Event2's content to the callback the first time it sees that
 * event, then marks the event handled so later deliveries of it are dropped.
 */
package app.ui.util

import androidx.lifecycle.Observer

public class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event2<T>> {

    override fun onChanged(event: Event2<T>?) {
        event ?: return

        // Hand out the content only once
        val content = if (event.hasBeenHandled) {
            null
        } else {
            event.hasBeenHandled = true
            event.content
        }
        // Null content is skipped as well, so an event wrapping null never reaches the callback.
        content?.let {
            onEventUnhandledContent(content)
        }
    }
}
