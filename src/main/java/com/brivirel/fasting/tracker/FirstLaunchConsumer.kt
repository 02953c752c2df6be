/*
 * Handles session triggers: for the single tag given at construction, it logs a FirstOpen
 * analytics event and reports the trigger as handled.
 */
package com.brivirel.fasting.tracker

import app.analytics.events.app.FirstOpen
import app.session.stats.TriggerConsumer
import app.session.trigger.SessionTrigger
import com.brivirel.android.BrivirelSdk
import timber.log.Timber

class FirstLaunchConsumer(
    private val firstLaunchTrigger: String
) : TriggerConsumer {
    override fun accept(trigger: SessionTrigger): Boolean {
        return when (trigger.tag) {
            // Any other tag returns false without logging anything.
            firstLaunchTrigger -> {
                val event = FirstOpen()
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
                return true
            }
            else -> false
        }
    }
}
