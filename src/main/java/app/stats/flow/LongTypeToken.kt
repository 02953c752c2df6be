/*
 * Gson type token for Long, used to parse JSON-stored preference values.
 */
package app.stats.flow

import com.google.gson.reflect.TypeToken

class LongTypeToken : TypeToken<Long>()
