/*
 * Holds one photo Uri tied to a note by idNote; ids default to 0.
 */
package com.brivirel.fasting.data.model.entity

import android.net.Uri

data class NotePhotoEntity(
    val id: Long = 0L,
    val idNote: Long = 0L,
    val photoUri: Uri = Uri.parse("")
)
