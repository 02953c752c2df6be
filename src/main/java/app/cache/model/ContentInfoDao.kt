/*
 * Declares suspending Room queries that read, replace and batch-delete rows of content_info, where
 * rows are matched by webUrl or by type.
 */
package app.cache.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class ContentInfoDao {

    @Query("SELECT * FROM content_info")
    abstract suspend fun getAllContentInfo(): List<ContentInfoData>

    /**
     * webUrl is the primary key, so at most one row can match, and the result is null when none
     * does.
     */
    @Query("SELECT * FROM content_info WHERE webUrl=:webUrl LIMIT 1")
    abstract suspend fun getContentInfo(webUrl: String): ContentInfoData?

    @Query("SELECT * FROM content_info WHERE type=:type")
    abstract suspend fun getContentInfoByType(type: String): List<ContentInfoData>

    /**
     * REPLACE makes this an upsert: an existing row with the same webUrl is removed and the new
     * one is written in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertContentInfo(contentInfoData: ContentInfoData)


    /**
     * Removes every row whose webUrl appears in the list; URLs with no row are ignored.
     */
    @Query("DELETE FROM content_info WHERE webUrl IN (:webUrl)")
    abstract suspend fun deleteByUrls(webUrl: List<String>)
}
