/*
 * Checks a JSON config against a schema obtained from SchemaProxy, using an everit validator that
 * stops at the first violation.
 */
package app.houston

import kotlinx.coroutines.Dispatchers
import android.content.Context
import org.everit.json.schema.Validator
import kotlinx.coroutines.withContext
import org.json.JSONObject

@Suppress("KotlinConstantConditions")
internal class HoustonConfigValidator(context: Context, config: HoustonConfig) {

    private val configLoader = SchemaProxy(context, config)
    private val validator = Validator.builder().failEarly().build()

    suspend fun validate(config: JSONObject) {
        // With no schema, validate returns without checking anything. Otherwise a config that does
        // not match makes performValidation throw out of validate.
        val schemaJsonObject = configLoader.getSchema() ?: return
        // Validation runs inside withContext(Dispatchers.Default), so the caller suspends until it
        // finishes.
        withContext(Dispatchers.Default) {
            validator.performValidation(schemaJsonObject, config)
        }
    }
}
