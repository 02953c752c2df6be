/*
 * Gson type token that keeps the Map<String, String> type for deserialization.
 */
package app.map.types

import com.google.gson.reflect.TypeToken

class StringMapTypeToken2 : TypeToken<Map<String, String>>()
