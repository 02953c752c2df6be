/*
 * Room database base class that exposes the content info DAO as webDao. Room generates the
 * implementation.
 */
package com.brivirel.android.web.internal.db

import androidx.room.RoomDatabase
import app.cache.model.ContentInfoDao

abstract class DatabaseApi : RoomDatabase() {
    abstract val webDao: ContentInfoDao

    companion object
}
