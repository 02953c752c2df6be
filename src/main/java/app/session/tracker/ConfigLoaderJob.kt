/*
 * Calls the tracker's update once per channel signal until the channel closes, and returns
 * immediately when there is no channel.
 */
package app.session.tracker

import kotlinx.coroutines.channels.consumeEach

class ConfigLoaderJob(private val tracker: EventsTracker) {

    suspend operator fun invoke() {
        val channel = tracker.updateChannel ?: return
        channel.consumeEach {
            tracker.update()
        }
    }
}
