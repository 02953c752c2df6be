package app.houston

import d0.b.a.a.v0.u1
import org.json.JSONObject

class SchemaParser(private val json: String) {
    /**
     * JSONObject throws JSONException when the text is not a JSON object.
     */
    fun parse() = JSONObject(json)
        .run {
            val loader = d0.b.a.a.v0.a2.a()
            val builder = u1.a()
            builder.b(RootSchemaParser(this).parse())
            builder.a = loader
            builder.a().a().a()
        }
}
