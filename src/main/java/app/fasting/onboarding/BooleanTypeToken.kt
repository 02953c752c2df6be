/*
 * Gives Gson a type token for Boolean by subclassing TypeToken.
 */
package app.fasting.onboarding

import com.google.gson.reflect.TypeToken

private class BooleanTypeToken : TypeToken<Boolean>()
