/*
 * Carries the Int type that Gson uses when parsing stored JSON preferences.
 */
package app.stats.flow

import com.google.gson.reflect.TypeToken

class IntegerTypeToken : TypeToken<Int>()
