/*
 * Forwards app events and single user properties to the Amplitude client, copying each event data
 * entry into a JSON object.
 */
package app.analytics.tracker2

import analytics.events.AppEvent
import org.json.JSONObject

internal class EventLogTracker : Tracker {

    override fun setProperty(key: String, value: String?) {
        val client = com.amplitude.api.Amplitude.getInstance()
        val apiProperties = JSONObject().apply {
            put(key, value)
        }
        client.setUserProperties(apiProperties)
    }

    override fun track(event: AppEvent) {
        val properties = JSONObject()
        event.data.keySet().forEach {
            // Every value is read with getString, so all entries are sent as strings.
            properties.put(it, event.data.getString(it))
        }
        com.amplitude.api.Amplitude.getInstance().logEvent(
            event.name,
            properties
        )

    }


}
