/*
 * Holds the Boolean type so Gson can read stored JSON text as a Boolean.
 */
package app.settings.preference

import com.google.gson.reflect.TypeToken

class BooleanSecondTypeToken: TypeToken<Boolean>()
