/*
 * One row of the content_info table, keyed by webUrl. Saving a row with an existing webUrl through
 * the DAO replaces the old one.
 */
package app.cache.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.File
import java.util.Date

@Entity(tableName = "content_info")
data class ContentInfoData(
    @PrimaryKey
    var webUrl: String,
    var localPageFile: File?,
    var lastUpdateTime: Date?,
    var eTag: String?,
    var type: String,
    var version: String
) {
}
