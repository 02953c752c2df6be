/*
 * Holds the Boolean type so Gson can parse JSON text into a Boolean.
 */
package app.settings.preference

import com.google.gson.reflect.TypeToken

class BooleanFourthTypeToken: TypeToken<Boolean>()
