/*
 * Holds the Boolean type so Gson can convert JSON text into a Boolean.
 */
package app.settings.preference

import com.google.gson.reflect.TypeToken

class BooleanThirdTypeToken: TypeToken<Boolean>()
