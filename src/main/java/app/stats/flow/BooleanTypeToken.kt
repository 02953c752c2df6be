/*
 * Carries the Boolean type that Gson uses when parsing stored JSON preferences.
 */
package app.stats.flow

import com.google.gson.reflect.TypeToken

class BooleanTypeToken : TypeToken<Boolean>()
