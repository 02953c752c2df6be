/*
 * Captures Map<String, String> as a runtime Type so that Gson can parse JWT headers into it.
 */
package auth.client

import com.google.gson.reflect.TypeToken

internal class StringMapTypeToken : TypeToken<Map<String, String>>()
