package app.tracker.weight

import com.google.gson.reflect.TypeToken

/**
 * Subclassing captures Boolean as a runtime Type for Gson.
 */
class BooleanTypeToken : TypeToken<Boolean>()
