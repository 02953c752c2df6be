/*
 * Maps a JSON config onto the given class by handing its text to a new Gson instance on each call.
 */
package app.houston

import com.google.gson.Gson
import org.json.JSONObject

internal class JsonConfigParser<T : Any>(private val configClass: Class<T>) : ConfigParser<T> {
    override fun parse(rawConfig: JSONObject): T = Gson().fromJson(rawConfig.toString(), configClass)

    companion object
}
