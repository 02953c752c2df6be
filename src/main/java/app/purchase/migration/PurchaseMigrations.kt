/*
 * Room migrations for the purchase_data table, each adding one column, run in version order 1 to
 * 2, then 2 to 3.
 */
package app.purchase.migration

import androidx.sqlite.db.SupportSQLiteDatabase

object PurchaseMigrations {

    /**
     * Existing rows get billing_type "google", which BillingTypeConverter.fromKey reads back as
     * GooglePlay.
     */
    val migration1To2 = object : androidx.room.migration.Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Runs the statement on the underlying framework database
            database.execSQL("ALTER TABLE purchase_data ADD COLUMN billing_type TEXT NOT NULL DEFAULT \"google\"")
        }
    }

    /**
     * Nullable column, so existing rows keep subscription_id as null.
     */
    val migration2To3 = object : androidx.room.migration.Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE purchase_data ADD COLUMN subscription_id TEXT DEFAULT NULL")
        }
    }
}
