/*
 * Gathers the app's data-access objects behind one interface; each accessor hands out one DAO, so
 * callers that need several kinds of data go through a single AppDatabase reference.
 */
package app.data

import app.data.dao.ChallengeDao
import app.data.dao.NoteDao
import app.data.dao.ProgramChallengeDao
import app.data.dao.TimelineDayDao
import app.data.dao.WaterLevelDao
import app.data.dao.WeightDao
import app.data.dao.WindowDao
import app.data.db.DatabaseHolder
import app.data.preferences.PrefsDefaultConfig

interface AppDatabase {
    /**
     * Returns a DatabaseHolder, not a class from the dao package.
     */
    fun getProgramDao(): DatabaseHolder
    fun getChallengeDao(): ChallengeDao
    fun getWindowDao(): WindowDao
    fun getTimelineDayDao(): TimelineDayDao
    fun getProgramChallengeDao(): ProgramChallengeDao
    fun getWaterLevelDao(): WaterLevelDao
    fun getWeightDao(): WeightDao
    fun getSettingsDao(): PrefsDefaultConfig
    fun getNoteDao(): NoteDao
}
