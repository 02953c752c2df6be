package app.purchase.dao

import app.billing.abstraction.type.BillingType
import app.purchase.dbo.PurchaseDataDbo

/**
 * Product id is the key for single-row reads; deleteByProductIdOrToken matches either column.
 */
abstract class PurchaseDataDao {

    abstract fun deleteByProductIdOrToken(productId: String)

    abstract fun deleteAll()

    abstract fun delete(purchase: PurchaseDataDbo)

    /**
     * Returns null when no row has this product id.
     */
    abstract fun getByProductId(productId: String): PurchaseDataDbo?

    abstract fun getAll(): List<PurchaseDataDbo>

    abstract fun getByBillingType(billingType: BillingType): List<PurchaseDataDbo>

    /**
     * Rows whose status is VALID or CANNOT_VERIFY.
     */
    abstract fun getValidPurchases(): List<PurchaseDataDbo>

    abstract fun insert(purchases: List<PurchaseDataDbo>)

    abstract fun update(purchase: PurchaseDataDbo)

    abstract fun updateAll(purchases: List<PurchaseDataDbo>)
}
