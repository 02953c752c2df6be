/*
 * Stores a next-check timestamp row: insert it, read it (null when absent), or delete all.
 */
package app.purchase.dao

import app.purchase.dbo.NextTimeToCheckDbo

abstract class NextTimeToCheckDao {

    abstract fun deleteAll()

    abstract fun getNextTimeToCheck(): NextTimeToCheckDbo?

    abstract fun insert(data: NextTimeToCheckDbo)

}
