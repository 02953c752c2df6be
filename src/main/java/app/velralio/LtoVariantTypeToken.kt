/*
 * Captures the LtoSettings type for Gson when decoding JSON preference values.
 */
package app.velralio

import app.data.preferences.LtoSettings
import com.google.gson.reflect.TypeToken

internal class LtoVariantTypeToken : TypeToken<LtoSettings>()
