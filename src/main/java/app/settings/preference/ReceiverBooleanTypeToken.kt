/*
 * Gson type token that captures Boolean? for parsing stored JSON into a nullable Boolean.
 */
package app.settings.preference

import com.google.gson.reflect.TypeToken

class ReceiverBooleanTypeToken : TypeToken<Boolean?>()
