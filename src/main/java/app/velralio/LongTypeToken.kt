/*
 * Captures the Long type for Gson, used to parse JSON preference values.
 */
package app.velralio

import com.google.gson.reflect.TypeToken

internal class LongTypeToken : TypeToken<Long>()
