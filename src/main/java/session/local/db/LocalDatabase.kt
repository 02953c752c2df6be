/*
 * Builds one Room database on the fixed file name for each instance. It exposes the event, session
 * and version DAOs, each fetched lazily on first request and then reused.
 */
package session.local.db

import android.content.Context
import androidx.room.Room
import com.brivirel.am4.core.local.db.Am4Database

class LocalDatabase(context: Context) {

    /**
     * The database object is created when the instance is constructed, before any DAO is
     * requested.
     */
    private val database = Room.databaseBuilder(
        context,
        Am4Database::class.java,
        "am4_database.db",
    ).build()

    private val versionDao by lazy { database.getVersionDao() }

    private val sessionDao by lazy { database.getSessionDao() }

    private val eventDao by lazy { database.getEventDao() }

    fun eventDao() = eventDao

    fun sessionDao() = sessionDao

    fun versionDao() = versionDao
}
