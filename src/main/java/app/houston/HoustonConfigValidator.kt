package app.houston

import kotlinx.coroutines.Dispatchers
import android.content.Context
import d0.b.a.a.f
import d0.b.a.a.i0
import org.everit.json.schema.CollectingFailureReporter
import org.everit.json.schema.ValidatingVisitor
import d0.b.a.a.q0
import org.everit.json.schema.DefaultValidator
import org.everit.json.schema.EarlyFailingReporter
import kotlinx.coroutines.withContext
import org.json.JSONObject

@Suppress("KotlinConstantConditions")
internal class HoustonConfigValidator(context: Context, config: HoustonConfig) {

    private val configLoader = SchemaProxy(context, config)
    private val validator = DefaultValidator(true, null, q0().apply { a = true }.b)

    suspend fun validate(config: JSONObject) {
        // With no schema available, validation is skipped and the config is accepted unchecked.
        val schemaJsonObject = configLoader.getSchema() ?: return
        // Building the schema and running the visit happen inside withContext(Dispatchers.Default), so the caller
        // suspends until they finish.
        withContext(Dispatchers.Default) {
            val schema = when {
                validator.a -> EarlyFailingReporter(schemaJsonObject)
                else -> CollectingFailureReporter(schemaJsonObject)
            }
            i0.a

            val visitor = ValidatingVisitor(config, schema, f.a, validator.b)
            visitor.W(schemaJsonObject)
            visitor.c_3.e()
        }
    }
}
