/*
 * Writes any billing type as its name in a JSON string, so the deserializer maps "google" and
 * "huawei" back to the same singletons.
 */
package com.brivirel.android.transaction.manager.net.data

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ServerBillingTypeSerializer : JsonSerializer<ServerBillingType> {
    override fun serialize(
        src: ServerBillingType?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null source throws at the non-null assertion.
        return JsonPrimitive(src!!.name)
    }
}
