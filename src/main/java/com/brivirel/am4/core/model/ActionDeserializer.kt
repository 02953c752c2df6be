/*
 * Turns a JSON action object into its concrete Action subclass. It reads the object's "type" field
 * as an ActionType through the Gson context, then deserializes the whole object again as the class
 * matching that type. Every ActionType constant has a branch, so a new constant must get one here
 * too.
 */
package com.brivirel.am4.core.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ActionDeserializer : JsonDeserializer<Action> {
    override fun deserialize(
            element: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext?
    ): Action {
        val obj = element!!.asJsonObject

        // If "type" is absent or matches no serialized name, Gson yields null here; that case
        // takes the EMPTY branch instead of failing.
        return when (context!!.deserialize<ActionType>(obj["type"], ActionType::class.java)) {
            ActionType.ACTION_VARIANT -> context.parse<VariantAction>(obj)
            ActionType.ALERT -> context.parse<AlertAction>(obj)
            ActionType.INTERSTITIAL -> context.parse<InterstitialAction>(obj)
            ActionType.RATE_REVIEW -> context.parse<RateReviewAction>(obj)
            ActionType.OPEN_URL -> context.parse<OpenUrlAction>(obj)
            ActionType.GROUP_VARIANT -> context.parse<GroupVariantAction>(obj)
            ActionType.LOG_EVENT -> context.parse<LogEventAction>(obj)
            ActionType.MARKER -> context.parse<MarkerAction>(obj)
            ActionType.SPOT -> context.parse<SpotAction>(obj)
            ActionType.TARGETING_VARIANT -> context.parse<TargetingVariantAction>(obj)
            ActionType.USER_PROPERTY -> context.parse<UserPropertyAction>(obj)
            ActionType.SUB_SCREEN -> context.parse<SubScreenAction>(obj)
            ActionType.EMPTY, null -> EmptyAction.create()
        }
    }

    companion object {
        /**
         * The reified T supplies both the generic result and the class token, so each branch names
         * its target type once.
         */
        inline fun <reified T> JsonDeserializationContext.parse(obj: JsonElement) =
                deserialize<T>(obj, T::class.java)
    }
}
