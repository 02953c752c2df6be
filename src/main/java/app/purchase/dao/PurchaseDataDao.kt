package app.purchase.dao

import app.billing.abstraction.type.BillingType
import app.purchase.dbo.PurchaseDataDbo

/**
 * Product id is the key for single-row reads and deletes.
 */
abstract class PurchaseDataDao {

    abstract fun deleteByProductId(productId: String)

    abstract fun deleteAll()

    abstract fun insert(purchaseDataDbo: PurchaseDataDbo)

    /**
     * Returns null when no row has this product id.
     */
    abstract fun getByProductId(productId: String): PurchaseDataDbo?

    abstract fun getAll(): List<PurchaseDataDbo>

    abstract fun getByBillingType(billingType: BillingType): List<PurchaseDataDbo>

    abstract fun getAllPurchases(): List<PurchaseDataDbo>

    abstract fun insertAll(purchaseDataDbos: List<PurchaseDataDbo>)

    abstract fun update(purchaseDataDbo: PurchaseDataDbo)

    abstract fun updateAll(purchaseDataDbos: List<PurchaseDataDbo>)
}
