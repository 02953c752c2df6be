/*
 * Gson type token that fixes the target type to Int.
 */
package app.velralio

import com.google.gson.reflect.TypeToken

class IntegerTypeToken : TypeToken<Int>()
