/*
 * Input to querySkuDetailsAsync: the SkuType to query and the SKU ids.
 */
package billing.client

data class SkuDetailsParams(
    val skuType: BillingService.SkuType,
    val skusList: List<String>
)
