/*
 * Declares the Room database type whose concrete subclass hands out the session, event and version
 * DAOs.
 */
package com.brivirel.am4.core.local.db

import androidx.room.RoomDatabase
import app.session.dao.EventDao
import app.session.dao.SessionDao
import app.session.dao.VersionDao

abstract class Am4Database : RoomDatabase() {

    abstract fun getSessionDao(): SessionDao
    abstract fun getEventDao(): EventDao
    abstract fun getVersionDao(): VersionDao
}
