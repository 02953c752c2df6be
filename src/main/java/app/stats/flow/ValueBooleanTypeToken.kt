/*
 * Supplies Boolean as the Gson target type for parsing stored strings.
 */
package app.stats.flow

import com.google.gson.reflect.TypeToken

internal class ValueBooleanTypeToken : TypeToken<Boolean>()
