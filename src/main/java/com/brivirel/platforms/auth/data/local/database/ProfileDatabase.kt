/*
 * Abstract Room database whose only member hands out the profile DAO.
 */
package com.brivirel.platforms.auth.data.local.database

import androidx.room.RoomDatabase
import app.modules.auth.client.data.local.db.dao.ProfileDaoApi

internal abstract class ProfileDatabase : RoomDatabase() {
	abstract fun getProfileDao(): ProfileDaoApi
}
