/*
 * Turns a saved note's contents into an "Add Note" analytics event by writing one text attribute
 * per field into the event data during construction. Counts become readable labels, while meal
 * count and meal rating arrive as numeric ids that are mapped to fixed labels. All nine attributes
 * are always written.
 */
package app.analytics.notes

import analytics.events.AppEvent
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource

/*
* Event: "Add Note"
* */

class AddNoteEvent( noteSource: NoteSource,
                    photosCount: Int, moodsCount: Int, symptomsCount: Int,
                    mealsCountId: Int, snacksCount: Int, mealTypeId: Int,
                    hasText: Boolean, customBodyStatus: String?
                    ) : AppEvent("Add Note") {
    init {
        mData.putString("Source", noteSource.string)
        // A positive count is written with its number, so 2 photos gives "2 Photo"; otherwise
        // "No".
        mData.putString("Photo Added", if (photosCount > 0) "$photosCount Photo" else "No")
        mData.putString("Mood", if (moodsCount == 0) "Didn't add" else "Selected $moodsCount")
        mData.putString("Symptoms", if (symptomsCount == 0) "Didn't add" else "Selected $symptomsCount")
        // Ids 301 to 304 map to the meal-count labels; any other id is reported as "Didn't add".
        mData.putString("Meals", when(mealsCountId) {
            301 -> "1"
            302 -> "2"
            303 -> "3"
            304 -> "4 and more"
            else -> "Didn't add"
        })
        mData.putString("Snacks", if (snacksCount == 0) "Didn't add" else "$snacksCount")
        // Ids 401 to 403 map to the rating labels; any other id counts as not added.
        mData.putString("Meals Rating", when(mealTypeId) {
            401 -> "Healthy"
            402 -> "Mixed"
            403 -> "Unhealthy"
            else -> "Didn't add"
        })
        mData.putString("Text Note", if (hasText) "Yes" else "No")
        // Only whether the value is null is recorded, not its text.
        mData.putString("Added Custom", if (customBodyStatus != null) "Yes" else "No")
    }

    companion object
}
