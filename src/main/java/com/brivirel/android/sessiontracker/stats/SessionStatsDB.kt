/*
 * Room database that exposes a stats DAO and a trigger DAO as abstract properties, which Room
 * implements.
 */
package com.brivirel.android.sessiontracker.stats

import androidx.room.RoomDatabase
import app.session.stats.SessionTrackerApi
import app.session.trigger.TriggerDao

internal abstract class SessionStatsDB : RoomDatabase() {

    abstract val statsDao: SessionTrackerApi
    abstract val sessionDao: TriggerDao

    companion object
}
