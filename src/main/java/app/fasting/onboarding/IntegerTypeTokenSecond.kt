/*
 * Supplies the Int type to Gson for the second preference collector's parsing.
 */
package app.fasting.onboarding

import com.google.gson.reflect.TypeToken

internal class IntegerTypeTokenSecond : TypeToken<Int>() {
}
