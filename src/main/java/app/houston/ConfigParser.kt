/*
 * Converts a raw JSON config object into a typed config value of type T.
 */
package app.houston

import org.json.JSONObject

interface ConfigParser<out T : Any> {
    fun parse(rawConfig: JSONObject): T
}
