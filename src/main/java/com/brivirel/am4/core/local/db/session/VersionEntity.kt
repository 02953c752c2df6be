/*
 * Describes a version row by its number string and date, plus the version table's column names.
 */
package com.brivirel.am4.core.local.db.session

import androidx.annotation.Keep
import java.util.Date

/**
 * A plain class rather than a data class, so equals compares references.
 */
@Keep
class VersionEntity(
    val number: String,
    val date: Date,
) {

    companion object {
        const val TABLE = "version"

        const val KEY_NUMBER = "number"
        const val KEY_DATE = "date"
    }
}
