/*
 * Holds one FastingDatabase instance as a plain wrapper to pass around.
 */
package app.data.db

import com.brivirel.fasting.data.db.FastingDatabase

class DatabaseHolder(val database: FastingDatabase)
