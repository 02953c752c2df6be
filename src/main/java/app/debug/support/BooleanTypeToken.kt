/*
 * Captures the Boolean type so Gson can deserialize JSON values into it.
 */
package app.debug.support

import com.google.gson.reflect.TypeToken

class BooleanTypeToken : TypeToken<Boolean>()
