/*
 * Lets each billing backend say which of its response codes mean success.
 */
package com.brivirel.android.billing.abstraction.init.codes

interface ResponseCodeDefiner {
    fun isOk(responseCode: Int): Boolean
}
