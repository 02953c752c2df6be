/*
 * Turns stored note entities into timeline note items, keeping the input order. Photo URIs are
 * loaded through the DAO with one query per note.
 */
package app.fasting.tracker.timeline

import app.date.range.DateHelper
import app.fasting.journal.model.Note
import app.timeline.data.TimelineNoteData
import com.brivirel.fasting.data.model.entity.NoteEntity

internal suspend fun generateNoteDataList(
    vm: TimelineViewModel,
    input: List<NoteEntity>,
): List<TimelineNoteData> {


    return input.map { src ->
        val uris = ArrayList(
            vm.noteDao.getPhotos(src.id).map { photoItem -> photoItem.photoUri },
        )
        val note = Note(
            uris,
            src.text,
            ArrayList(src.moodIds ?: emptyList()),
            src.bodyStatusIds?.toMutableList() ?: mutableListOf(),
            src.customBodyStatus ?: "",
            src.mealsCountId,
            src.snacksCount,
            src.mealsTypeId,
            src.displayTime,
        )
        TimelineNoteData(
            note,
            DateHelper.dateTimeToMillis(src.time),
            itemId = src.id.toInt()
        )
    }
}
