/*
 * Gson deserializer that reads the JSON object's "type" field to choose a concrete Rule subclass,
 * then has Gson build that subclass from the same object. Each branch names only its target type,
 * and the companion's parse helper turns that into the Class argument Gson needs.
 */
package com.brivirel.am4.core.model.rule

import com.brivirel.am4.core.model.rule.RuleType.*
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class RuleDeserializer : JsonDeserializer<Rule> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Rule {
        // json!! and context!! throw NullPointerException when either is null, and asJsonObject
        // throws if the rule is not a JSON object.
        val obj = json!!.asJsonObject
        context!!
        // A missing "type" key fails here rather than reaching the null branch, because Kotlin
        // checks the declared non-null type.
        val typeElement: JsonElement = obj.get(KEY_TYPE)
        return when (context.deserialize<RuleType>(typeElement, RuleType::class.java)) {
            ANY -> context.parse<AnyRule>(obj)
            // NO carries no fields, so its rule is built directly without reading the object.
            NO -> NoRule(NO)
            COUNTRY -> context.parse<CountryRule>(obj)
            DATE -> context.parse<DateRule>(obj)
            EXPRESSION -> context.parse<ExpressionRule>(obj)
            LANGUAGE -> context.parse<LanguageRule>(obj)
            MARKER -> context.parse<MarkerRule>(obj)
            NETWORK -> context.parse<NetworkRule>(obj)
            OPEN_URL -> context.parse<OpenUrlRule>(obj)
            SPOT -> context.parse<SpotRule>(obj)
            APP_VERSION -> context.parse<AppVersionRule>(obj)
            OS_VERSION -> context.parse<OsVersionRule>(obj)
            SDK_VERSION -> context.parse<SdkVersionRule>(obj)
            SUBSCRIPTION_CANCEL_REASON -> context.parse<SubscriptionCancelReasonRule>(obj)
            USER_PROPERTY -> context.parse<UserPropertyRule>(obj)
            USER_STATUS -> context.parse<UserStatusRule>(obj)
            SESSION -> context.parse<SessionRule>(obj)
            TRIGGER -> context.parse<TriggerRule>(obj)
            TIMEOUT -> context.parse<TimeoutRule>(obj)
            EVENT_PARAMS -> context.parse<EventParamsRule>(obj)
            // Gson's enum adapter yields null for an unrecognized type string, so such a rule
            // becomes a NoRule instead of failing.
            null -> NoRule(NO)
        }
    }

    companion object {
        private const val KEY_TYPE = "type"

        /**
         * Inline and reified let callers write parse<CountryRule>(obj) while Gson still receives
         * the Class object.
         */
        inline fun <reified T> JsonDeserializationContext.parse(obj: JsonObject): T {
            return deserialize(obj, T::class.java)
        }
    }
}
