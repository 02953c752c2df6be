/*
 * A named Gson TypeToken subclass whose captured type is Int.
 */
package app.fasting.onboarding

import com.google.gson.reflect.TypeToken

class OtherIntegerTypeToken : TypeToken<Int>()
