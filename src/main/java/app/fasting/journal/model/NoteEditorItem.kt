package app.fasting.journal.model

import android.net.Uri

sealed class NoteEditorItem(code: Int) : CodedItem(code) {

    class MoodSelection(var selectedMoodIds: ArrayList<Int>) : NoteEditorItem(1001)
    class BodyStatusSelection(var selectedIds: ArrayList<Int>, var additional: String? = null) : NoteEditorItem(1002)
    class MealsCountSelection(var selectedMealCountTypeId: Int) : NoteEditorItem(1003)
    class SnacksSelection(var snackCount: Int) : NoteEditorItem(1004)
    class MealTypeSelection(var selectedMealTypeId: Int) : NoteEditorItem(1005)
    class NoteContent(var text: String? = null, var photos: ArrayList<Uri> = ArrayList()) : NoteEditorItem(1006)

    companion object {
        /**
         * Starting values are empty lists and 0, which Note treats as nothing selected. These
         * instances are mutable and shared by every reader of ALL.
         */
        val ALL = listOf(
            MoodSelection(ArrayList()),
            BodyStatusSelection(ArrayList()),
            MealsCountSelection(0),
            SnacksSelection(0),
            MealTypeSelection(0),
            NoteContent(null, ArrayList<Uri>())
        )
    }
}
