package app.challenges.program

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for reading a boolean stored as JSON.
 */
class BooleanTypeToken : TypeToken<Boolean>()
