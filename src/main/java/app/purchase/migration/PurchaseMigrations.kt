package app.purchase.migration

import r.b0.a.b

object PurchaseMigrations {

    /**
     * Existing rows get billing_type "google", which BillingTypeConverter reads back as
     * GooglePlay.
     */
    val migration1To2 = object : r.z.s.a(1, 2) {
        override fun a(database: b) {
            // Runs the statement on the underlying framework database
            (database as r.b0.a.g.a).a.execSQL("ALTER TABLE purchase_data ADD COLUMN billing_type TEXT NOT NULL DEFAULT \"google\"")
        }
    }

    /**
     * The new column stays nullable, so existing rows keep subscriptionId as null.
     */
    val migration2To3 = object : r.z.s.a(2, 3) {
        override fun a(database: b) {
            (database as r.b0.a.g.a).a.execSQL("ALTER TABLE purchase_data ADD COLUMN subscription_id TEXT DEFAULT NULL")
        }
    }
}
