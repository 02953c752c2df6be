/*
 * Defines the Room schema migrations that take the database from version 1 to 6, one version per
 * step. Room chains them by their start and end numbers, so an install at version 3 runs 3→4, 4→5
 * and then 5→6. Each migration only runs raw SQL against the open database. The tables created
 * here must match the Room entities exactly, because Room checks the schema after migrating and
 * refuses to open the database otherwise.
 */
package app.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object DatabaseMigrations {

  @JvmField
  val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
      // SQLite needs a DEFAULT when a NOT NULL column is added, so existing window rows get 0.
      database.execSQL(
          "ALTER TABLE windows ADD COLUMN after_earlier_finished_window INTEGER NOT NULL DEFAULT 0")
    }
  }

  @JvmField
  val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
          "CREATE TABLE IF NOT EXISTS water (drinkedCups INTEGER NOT NULL DEFAULT 0, id INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(id))")
    }
  }

  @JvmField
  val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
          "CREATE TABLE IF NOT EXISTS challenge (group_id INTEGER NOT NULL, status TEXT NOT NULL, marks TEXT NOT NULL, end_time INTEGER NOT NULL, start_time INTEGER NOT NULL, challenge_id TEXT NOT NULL, end_td_id INTEGER NOT NULL DEFAULT 0, update_time_mills INTEGER NOT NULL DEFAULT 0, _id INTEGER NOT NULL DEFAULT 0, auto INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(_id))")
    }
  }

  @JvmField
  val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
          "CREATE TABLE IF NOT EXISTS program_challenge (program_table_id INTEGER NOT NULL, day INTEGER NOT NULL, challenge_id TEXT NOT NULL, program_id TEXT NOT NULL, _id INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(_id))")
    }
  }

  @JvmField
  val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
      // Add column for additional note info
      database.execSQL("ALTER TABLE notes ADD COLUMN mood_ids TEXT")
      database.execSQL("ALTER TABLE notes ADD COLUMN body_status_ids TEXT")
      database.execSQL("ALTER TABLE notes ADD COLUMN custom_body_status TEXT")
      // Existing notes get 0 in the numeric columns, while the three text columns above stay
      // nullable and start as NULL.
      database.execSQL("ALTER TABLE notes ADD COLUMN meals_count_id INTEGER NOT NULL DEFAULT 0")
      database.execSQL("ALTER TABLE notes ADD COLUMN snacks_count INTEGER NOT NULL DEFAULT 0")
      database.execSQL("ALTER TABLE notes ADD COLUMN meals_type_id INTEGER NOT NULL DEFAULT 0")
      database.execSQL("ALTER TABLE notes ADD COLUMN display_time INTEGER NOT NULL DEFAULT 0")
      // Copies each existing note's time so that older notes keep showing when they were written.
      database.execSQL("UPDATE notes SET display_time = time")

      // Migrate all notes with photos to new photos table
      database.execSQL(
          "CREATE TABLE IF NOT EXISTS note_photo (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE, note_id INTEGER NOT NULL DEFAULT 0, photo_uri TEXT NOT NULL, FOREIGN KEY (note_id) "
              + " REFERENCES notes(_id) ON UPDATE NO ACTION ON DELETE CASCADE)")
      // Only notes that have a photo_uri value get a row here, and each new row's _id comes from
      // AUTOINCREMENT.
      database.execSQL(
          "INSERT INTO note_photo (note_id,photo_uri) SELECT _id AS note_id,photo_uri AS photo_uri FROM notes WHERE photo_uri NOT null AND photo_uri != \"\"")
    }
  }
}
