/*
 * Models the answers a journal note can hold, one subclass per kind, each passing a fixed view
 * type (1001 to 1006) to CodedItem. ALL holds one empty instance of each kind, in view-type order.
 */
package app.fasting.journal.model

import android.net.Uri

sealed class NoteSelection(val viewType: Int) : CodedItem(viewType) {

    class SelectedMoods(var selectedMoodIds: ArrayList<Int>) : NoteSelection(1001)
    class SelectedIdsWithText(var selectedIds: ArrayList<Int>, var additionalText: String? = null) : NoteSelection(1002)
    class MealCountSelection(var selectedMealCountTypeId: Int) : NoteSelection(1003)
    class SnackCountSelection(var snackCount: Int) : NoteSelection(1004)
    class MealTypeSelection(var selectedMealTypeId: Int) : NoteSelection(1005)
    class TextAndPhotos(var text: String? = null, var photos: ArrayList<Uri> = ArrayList()) : NoteSelection(1006)

    companion object {
        /**
         * Each entry is a single shared instance whose fields are var, so changes are seen by
         * every reader of ALL.
         */
        val ALL = listOf(
            SelectedMoods(ArrayList()),
            SelectedIdsWithText(ArrayList()),
            MealCountSelection(0),
            SnackCountSelection(0),
            MealTypeSelection(0),
            TextAndPhotos(null, ArrayList<Uri>())
        )
    }
}
