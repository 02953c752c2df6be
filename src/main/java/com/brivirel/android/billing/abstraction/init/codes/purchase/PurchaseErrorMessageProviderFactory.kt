/*
 * Builds a ResponseCodeMapper from three resource ids: common error, network error and product
 * already bought.
 */
package com.brivirel.android.billing.abstraction.init.codes.purchase

import app.billing.abstraction.init.codes.purchase.ResponseCodeMapper

interface PurchaseErrorMessageProviderFactory {

    fun create(
        commonErrorResId: Int,
        networkErrorResId: Int,
        productAlreadyBoughtResId: Int
    ): ResponseCodeMapper
}
