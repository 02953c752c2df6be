/*
 * Reads a billing type from a JSON string, returning the shared singleton for "google" or "huawei"
 * and a new custom type for any other text.
 */
package com.brivirel.android.transaction.manager.net.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ServerBillingTypeDeserializer : JsonDeserializer<ServerBillingType> {
    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): ServerBillingType {
        // A null element throws at the non-null assertion; the match is case-sensitive, so
        // "Google" becomes a custom type.
        return when (val billingType = json!!.asString ?: "google") {
            "google" -> ServerBillingType.GoogleBilling
            "huawei" -> ServerBillingType.HuaweiBilling
            else -> ServerBillingType.CustomBillingType(billingType)
        }
    }

    companion object
}
