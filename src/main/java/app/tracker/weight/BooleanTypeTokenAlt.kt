/*
 * Captures Boolean for Gson the same way, as a separate TypeToken subclass.
 */
package app.tracker.weight

import com.google.gson.reflect.TypeToken

class BooleanTypeTokenAlt : TypeToken<Boolean>()
