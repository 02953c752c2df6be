/*
 * Gives Gson the Int type so stored JSON strings parse as integers.
 */
package app.fasting.onboarding

import com.google.gson.reflect.TypeToken

internal class IntegerTypeToken : TypeToken<Int>() {
}
