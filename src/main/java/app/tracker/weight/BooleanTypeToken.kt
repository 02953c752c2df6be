/*
 * Captures the generic type Boolean for Gson through a subclassed type token.
 */
package app.tracker.weight

import com.google.gson.reflect.TypeToken

class BooleanTypeToken : TypeToken<Boolean>()
