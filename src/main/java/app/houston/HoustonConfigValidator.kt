package app.houston

import a0.a.n0
import android.content.Context
import d0.b.a.a.f
import d0.b.a.a.i0
import d0.b.a.a.n
import d0.b.a.a.o0
import d0.b.a.a.q0
import d0.b.a.a.s_2
import d0.b.a.a.t_2
import kotlinx.coroutines.withContext
import org.json.JSONObject

@Suppress("KotlinConstantConditions")
internal class HoustonConfigValidator(context: Context, config: HoustonConfig) {

    private val configLoader = SchemaProxy(context, config)
    private val validator = s_2(true, null, q0().apply { a = true }.b)

    suspend fun validate(config: JSONObject) {
        // With no schema available, validation is skipped and the config is accepted unchecked.
        val schemaJsonObject = configLoader.getSchema() ?: return
        // Building the schema and running the visit happen inside withContext(n0.a), so the caller
        // suspends until they finish.
        withContext(n0.a) {
            val schema = when {
                validator.a -> t_2(schemaJsonObject)
                else -> n(schemaJsonObject)
            }
            i0.a

            val visitor = o0(config, schema, f.a, validator.b)
            visitor.W(schemaJsonObject)
            visitor.c_3.e()
        }
    }
}
