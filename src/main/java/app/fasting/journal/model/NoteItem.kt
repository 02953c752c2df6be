/*
 * Row kinds shown for a Note: resource or text titles, a meal count, a snack count and a preview
 * separator.
 */
package app.fasting.journal.model

sealed class NoteItem {

    class TitleResItem(val titleRes: Int) : NoteItem()
    class TitleTextItem(val title: String) : NoteItem()
    object Separator : NoteItem()
    class MealsNotesItem(val mealsNotes: MealsCount) : NoteItem()
    class SnacksCountItem(val count: Int) : NoteItem()
}
