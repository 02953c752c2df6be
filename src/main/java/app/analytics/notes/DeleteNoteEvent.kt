/*
 * Records a note deletion as a "Delete Note" event, storing where the deletion came from under
 * "Source".
 */
package app.analytics.notes

import analytics.events.AppEvent
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource

/*
* Event: "Delete Note"
* */

class DeleteNoteEvent(source: NoteSource) : AppEvent("Delete Note") {
    init {
        mData.putString("Source", source.string)
    }

    companion object
}
