package com.brivirel.android.transaction.manager.db

import androidx.room.RoomDatabase
import app.purchase.dao.NextTimeToCheckDao
import app.purchase.dao.PurchaseDataDao

abstract class TransactionManagerDatabase : RoomDatabase() {

    /**
     * purchase_data rows; the next check time comes from purchaseDao.
     */
    abstract val transactionDao: PurchaseDataDao
    abstract val purchaseDao: NextTimeToCheckDao

    companion object
}
