/*
 * Describes how a note changed in an "Edit Note" event. Most arguments are pairs whose first value
 * is the earlier state and whose second is the new one. Each attribute compares the two values and
 * reports either "Didn't change" or the new state.
 */
package app.analytics.notes

import analytics.events.AppEvent
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource

/*
* Event: "Edit Note"
* */

class EditNoteEvent(source: NoteSource,
                     photosCount: Pair<Int, Int>, moodsCount: Pair<Int, Int>,
                     symptomsCount: Pair<Int, Int>, mealsCountId: Pair<Int, Int>, snacksCount: Pair<Int, Int>,
                     mealTypeId: Pair<Int, Int>, hasText: Boolean,
                     customBodyStatus: Pair<String, String>
                    ) : AppEvent("Edit Note") {
    init {
        mData.putString("Source", source.string)
        mData.putString("Photo Changed", if (photosCount.first != photosCount.second) "Yes" else "No")
        // The difference is new minus old, so moods going from 2 to 5 gives 3 and is written as
        // "Selected 3 more".
        val moodI = moodsCount.second - moodsCount.first
        mData.putString("New Mood", if (moodsCount.first == moodsCount.second) "Didn't change" else "${if (moodI > 0) "Selected" else "Removed" } $moodI more")
        val symptomI = symptomsCount.second - symptomsCount.first
        mData.putString("New Symptoms", if (symptomsCount.first == symptomsCount.second) "Didn't change" else "${if (symptomI > 0) "Selected" else "Removed" } $symptomI more")

        // A change to an id outside 301 to 304 is still written as "Didn't change".
        mData.putString("New Meals", if (mealsCountId.first != mealsCountId.second) when(mealsCountId.second) {
            301 -> "1"
            302 -> "2"
            303 -> "3"
            304 -> "4 and more"
            else -> "Didn't change"
        } else "Didn't change"
        )
        // A changed snack count is reported as the new value, for example (1, 3) gives "3".
        mData.putString("New Snacks", if (snacksCount.first == snacksCount.second) "Didn't change" else "${snacksCount.second}")
        mData.putString("New Meals Rating", if (mealTypeId.first != mealTypeId.second) when(mealTypeId.second) {
            401 -> "Healthy"
            402 -> "Mixed"
            403 -> "Unhealthy"
            else -> "Didn't change"
        } else "Didn't change"
        )
        // Unlike the other fields, this reports whether text is present now and does not compare
        // it with the earlier state.
        mData.putString("New Text Note", if (hasText) "Yes" else "No")
        mData.putString("Edited Custom", if (customBodyStatus.first == customBodyStatus.second) "No" else "Yes")
    }

    companion object
}
