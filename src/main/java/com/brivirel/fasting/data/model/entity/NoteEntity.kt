package com.brivirel.fasting.data.model.entity

import android.net.Uri
import app.date.range.DateHelper
import org.threeten.bp.LocalDateTime

/**
 * time and displayTime come from separate DateHelper.nowDateTime() calls when defaulted, so they need not
 * be equal.
 */
data class NoteEntity(
    val text: String,
    val time: LocalDateTime = DateHelper.nowDateTime(),
    val photoUri: Uri = Uri.parse(""),
    val timelineDayId: Long = 0,
    val id: Long = 0,
    val moodIds: List<Int>? = null,
    val bodyStatusIds: List<Int>? = null,
    val customBodyStatus: String? = null,
    val mealsCountId: Int = 0,
    val snacksCount: Int = 0,
    val mealsTypeId: Int = 0,
    val displayTime: LocalDateTime = DateHelper.nowDateTime()
)
