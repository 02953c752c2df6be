/*
 * Gson type token that carries the Boolean type for JSON deserialization.
 */
package app.fasting.onboarding

import com.google.gson.reflect.TypeToken

class OnboardingBoolTypeToken : TypeToken<Boolean>()
