/*
 * Pairs a note with its photos, which default to an empty list.
 */
package com.brivirel.fasting.data.model.entity

data class NoteComposite(
    val noteEntity: NoteEntity,
    val photos: List<NotePhotoEntity> = listOf()
)
