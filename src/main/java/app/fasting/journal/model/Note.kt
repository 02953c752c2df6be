/*
 * Holds one journal note as plain ids and text, and derives display lists from them when it is
 * constructed. fromComposite maps a stored NoteComposite into a Note, turning null lists and a
 * null custom status into empty values. moodResIds and items look up the ids in the ALL lists of
 * Mood, MealType, BodyStatus and MealsCount, and previewItems trims items for a short view.
 */
package app.fasting.journal.model

import android.net.Uri
import app.fasting.journal.contentEquals
import com.brivirel.fasting.data.model.entity.NoteComposite
import org.threeten.bp.LocalDateTime

class Note(
    val photos: ArrayList<Uri> = ArrayList(),
    val text: String = "",
    val moodIds: ArrayList<Int> = ArrayList(),
    val bodyStatusIds: List<Int> = ArrayList(),
    val customBodyStatus: String = "",
    val mealsCountId: Int = 0,
    val snacksCount: Int = 0,
    val mealsTypeId: Int = 0,
    val time: LocalDateTime? = null
) {
    /**
     * Computed once from the constructor ids. A positive mealsTypeId with no matching MealType
     * code makes first throw.
     */
    val moodResIds: List<Int> = mutableListOf<Int>().apply {
        if (moodIds.isNotEmpty()) {
            addAll(Mood.ALL.filter { moodIds.contains(it.code) }.map { it.iconRes })
        }
        if (mealsTypeId > 0) {
            add(MealType.ALL.first { it.code == mealsTypeId }.iconRes)
        }
    }

    /**
     * Order is body statuses in BodyStatus.ALL order, then the custom text if it is not blank,
     * then the meal count, then snacks. Zero counts are left out.
     */
    val items: List<NoteItem> = mutableListOf<NoteItem>().apply {
        addAll(BodyStatus.ALL.filter { bodyStatusIds.contains(it.code) }.map {
            NoteItem.TitleResItem(it.labelRes)
        })
        if (customBodyStatus.isNotBlank()) {
            add(NoteItem.TitleTextItem(customBodyStatus))
        }
        if (mealsCountId > 0) {
            add(NoteItem.MealsNotesItem(MealsCount.ALL.first { it.code == mealsCountId }))
        }
        if (snacksCount > 0) {
            add(NoteItem.SnacksCountItem(snacksCount))
        }
    }

    /**
     * With more than six items, keeps the first six and appends Separator, so eight items preview
     * as seven entries.
     */
    val previewItems: List<NoteItem> = if (items.size > 6) items.subList(0, 6) + NoteItem.Separator else items

    /**
     * time is not compared, so notes that differ only in time are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Note
                && photos.contentEquals(other.photos) && text == other.text
                && moodIds.contentEquals(other.moodIds) && bodyStatusIds.contentEquals(other.bodyStatusIds)
                && customBodyStatus == other.customBodyStatus && mealsCountId == other.mealsCountId
                && snacksCount == other.snacksCount && mealsTypeId == other.mealsTypeId
    }

    /**
     * Hashes only fields that equals also compares, so equal notes always get equal hashes.
     */
    override fun hashCode(): Int {
        return arrayOf<Any>(text, customBodyStatus, mealsCountId, snacksCount, mealsTypeId).contentHashCode()
    }

    override fun toString(): String {
        return "Note(photos=$photos, text=$text, moodIds=$moodIds, bodyStatusIds=$bodyStatusIds, " +
                "customBodyStatus=$customBodyStatus, mealsCountId=$mealsCountId, snacksCount=$snacksCount, " +
                "mealsTypeId=$mealsTypeId, time=$time)"
    }

    companion object {

        fun fromComposite(composite: NoteComposite) = Note(
            photos = ArrayList(composite.photos.map { it.photoUri }),
            text = composite.noteEntity.text,
            moodIds = ArrayList(composite.noteEntity.moodIds ?: emptyList()),
            bodyStatusIds = ArrayList(composite.noteEntity.bodyStatusIds ?: emptyList()),
            customBodyStatus = composite.noteEntity.customBodyStatus ?: "",
            mealsCountId = composite.noteEntity.mealsCountId,
            snacksCount = composite.noteEntity.snacksCount,
            mealsTypeId = composite.noteEntity.mealsTypeId,
            time = composite.noteEntity.displayTime
        )
    }
}
