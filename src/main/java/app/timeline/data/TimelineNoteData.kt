/*
 * Note entry within a day, wrapping a Note; view type defaults to -2.
 */
package app.timeline.data

import app.fasting.journal.model.Note

data class TimelineNoteData(
    val note: Note,
    override val time: Long,
    override val viewType: Int = -2,
    override val itemId: Int
) : TimelineItem()
