/*
 * Opens the Room database lazily and exposes its content-info DAO, passing table invalidations on
 * to an optional listener. Nothing touches the database until dao is first read; that read builds
 * the database, registers the invalidation observer and caches the DAO for later reads.
 */
package app.cache

import android.app.Application
import androidx.room.Room
import app.cache.model.ContentInfoDao
import com.brivirel.android.web.internal.db.DatabaseApi

class ContentCache constructor(
    app: Application,
    val listener: ContentInfoListener? = null
) {
    interface ContentInfoListener {
        fun onContentChanged()
    }

    private val databaseLazy: Lazy<DatabaseApi> = lazy {
        Room.databaseBuilder(app, DatabaseApi::class.java, "web-content.db").build().also {
            // only execute when the database is actually created
            it.invalidationTracker.addObserver(ContentInvalidationObserver(this))
        }
    }

    private val contentInfoCacheLazy: Lazy<ContentInfoDao> = lazy {
        databaseLazy.value.webDao
    }

    val dao: ContentInfoDao
        get() = contentInfoCacheLazy.value
}
