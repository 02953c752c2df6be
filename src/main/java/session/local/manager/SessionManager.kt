/*
 * Finds the current session and its events in the local database, using the sessionId held in
 * memory. With no id set, both lookups return empty results without touching the database.
 */
package session.local.manager

import app.core.AppContext
import app.util.AppInfoUtils
import com.brivirel.am4.core.local.db.session.EventEntity
import com.brivirel.am4.core.local.db.session.UserSessionEntity
import session.local.db.LocalDatabase

class SessionManager {
    var sessionId:String? = null
    /**
     * Each SessionManager builds its own LocalDatabase on construction.
     */
    val localDatabase = LocalDatabase(AppContext.app)

    /**
     * Returns the version name reported by AppInfoUtils.
     */
    fun getUserId():String?{
        return AppInfoUtils.versionName
    }

    fun getCurrentSession(): UserSessionEntity? {
        val id = sessionId
        return if (id != null) {
            localDatabase.sessionDao()
                .getSessionById(id)
        }else{
            null
        }
    }

    fun getCurrentEvents() : List<EventEntity> {
        val id = sessionId
        if(id != null) {
            return localDatabase.eventDao()
                .findBySession(id)
        }
        return emptyList()
    }
}
