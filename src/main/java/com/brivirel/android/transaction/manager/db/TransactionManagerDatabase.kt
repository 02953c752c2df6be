package com.brivirel.android.transaction.manager.db

import androidx.room.RoomDatabase
import app.purchase.dao.NextTimeToCheckDao
import app.purchase.dao.PurchaseDataDao

abstract class TransactionManagerDatabase : RoomDatabase() {

    /**
     * This returns PurchaseDataDao. NextTimeToCheckDao comes from getPurchaseDao.
     */
    abstract fun getTransactionDao(): PurchaseDataDao
    abstract fun getPurchaseDao(): NextTimeToCheckDao

    companion object
}
