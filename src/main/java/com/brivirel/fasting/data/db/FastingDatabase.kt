/*
 * Room database base class with seven abstract DAO getters whose implementations Room generates.
 * Each getter gives the DAO type named by its return type.
 */
package com.brivirel.fasting.data.db

import androidx.room.RoomDatabase
import app.data.dao.ChallengeDao
import app.data.dao.NoteDao
import app.data.dao.ProgramChallengeDao
import app.data.dao.TimelineDayDao
import app.data.dao.WaterLevelDao
import app.data.dao.WeightDao
import app.data.dao.WindowDao

abstract class FastingDatabase : RoomDatabase() {
    abstract fun getPlanDao(): WindowDao
    abstract fun getSettingDao(): WeightDao
    abstract fun getWeightDao(): ProgramChallengeDao
    abstract fun getNoteDao(): TimelineDayDao
    abstract fun getDigestDao(): WaterLevelDao
    abstract fun getWaterDao(): NoteDao
    abstract fun getWindowDao(): ChallengeDao
}
