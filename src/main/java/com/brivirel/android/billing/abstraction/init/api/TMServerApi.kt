package com.brivirel.android.billing.abstraction.init.api

/**
 * Method paths of the transaction manager server, relative to its URL.
 */
interface TMServerApi {
    val verifyMethod: String
    val trackMethod: String
}
