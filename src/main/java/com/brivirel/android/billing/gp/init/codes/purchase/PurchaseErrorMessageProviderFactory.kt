/*
 * Supplies the abstraction layer with a ResponseCodeMapper that turns purchase response codes into
 * error message resources.
 */
package com.brivirel.android.billing.gp.init.codes.purchase

import app.billing.abstraction.init.codes.purchase.ResponseCodeMapper
import app.billing.errors.ErrorResIdMapper

class PurchaseErrorMessageProviderFactory :
    com.brivirel.android.billing.abstraction.init.codes.purchase.PurchaseErrorMessageProviderFactory {
    override
    /**
     * The mapper is built from commonErrorResId only, so the other two ids do not affect its
     * output.
     */
    fun create(
        commonErrorResId: Int,
        networkErrorResId: Int,
        productAlreadyBoughtResId: Int,
    ): ResponseCodeMapper = ErrorResIdMapper(commonErrorResId)
}
