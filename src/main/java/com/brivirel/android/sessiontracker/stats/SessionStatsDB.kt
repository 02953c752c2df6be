package com.brivirel.android.sessiontracker.stats

import androidx.room.RoomDatabase
import com.brivirel.android.sessiontracker.sessions.SessionDao
import com.brivirel.android.sessiontracker.statistics.SessionStatsDao

/**
 * Abstract so Room supplies the implementations behind both DAO accessors.
 */
internal abstract class SessionStatsDB : RoomDatabase() {

    abstract fun getStatsDao(): SessionStatsDao
    abstract fun getSessionDao(): SessionDao

    companion object
}
