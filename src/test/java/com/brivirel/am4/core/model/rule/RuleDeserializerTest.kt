/*
 * Checks that rule JSON becomes rule objects according to its type, and that those rules evaluate
 * against an event context for a home spot.
 */
package com.brivirel.am4.core.model.rule

import android.app.Application
import app.core.AppContext
import app.events.Spot
import app.events.SpotType
import app.session.Session2
import com.google.gson.GsonBuilder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sync.builder.EventContextBuilder

/**
 * Rules as the session config parses them (String.parseConfig registers the same deserializer).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RuleDeserializerTest {

    private val gson = GsonBuilder().registerTypeAdapter(Rule::class.java, RuleDeserializer()).create()
    private val context = EventContextBuilder(Session2(null), Spot("home", SpotType.DIRECT))

    private fun rule(json: String) = gson.fromJson(json, Rule::class.java)

    @Test
    fun expressionJoinsItsChildRules() {
        val spot = """{"type":"spot","comparation":"greater","should_check_context":true,"spots":["paywall"],"value":0,"relation":"ever"}"""
        // The spot rule needs paywall seen more than 0 times ever; with no such visit it is false,
        // so and fails even though any is true.
        assertFalse(rule("""{"type":"expression","condition":"and","rules":[{"type":"any"},$spot]}""").isCorrect(context))
        // not turns its single false child into true.
        assertTrue(rule("""{"type":"expression","condition":"not","rules":[$spot]}""").isCorrect(context))
        // An unknown type becomes a NoRule rather than failing to parse.
        assertTrue(rule("""{"type":"unknown"}""") is NoRule)
    }

    @Test
    fun versionRuleComparesNumbersNotText() {
        // The SDK version check needs the global application set first.
        AppContext.app = RuntimeEnvironment.getApplication()
        val sdk = rule("""{"type":"sdk_version","comparation":"greater","version":"2.9"}""")
        // Parts are compared as numbers, so 2.10 counts as greater than 2.9 although it sorts
        // lower as text.
        assertTrue(sdk.isCorrect(context))
    }
}
