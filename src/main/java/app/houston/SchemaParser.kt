/*
 * Parses JSON text into an everit Schema, loading referenced schemas through the library's default
 * schema client.
 */
package app.houston

import org.everit.json.schema.loader.SchemaLoader
import org.json.JSONObject

class SchemaParser(private val json: String) {
    fun parse() = JSONObject(json)
        .run {
            val loader = org.everit.json.schema.loader.internal.DefaultSchemaClient()
            SchemaLoader.builder().schemaJson(this).schemaClient(loader).build().load().build()
        }
}
