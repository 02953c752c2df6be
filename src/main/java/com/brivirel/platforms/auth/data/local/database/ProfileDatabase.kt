package com.brivirel.platforms.auth.data.local.database

import androidx.room.RoomDatabase
import app.sdk.auth.client.data.local.database.dao.ProfileDao

/**
 * Room supplies the implementation. Profile access goes through getProfileDao.
 */
internal abstract class ProfileDatabase : RoomDatabase() {
	abstract fun getProfileDao(): ProfileDao
}
