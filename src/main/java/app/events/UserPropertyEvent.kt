/*
 * A USER_PROPERTY event that keeps one key and value as its data and, when sent, writes the same
 * pair into the session's campaign store user properties.
 */
package app.events

import app.session.Session2
import timber.log.Timber

class UserPropertyEvent(key: String, value: String) : SessionEvent(name = EventType.USER_PROPERTY.name) {
    val propertyKey = key
    val propertyValue = value
    override val type = EventType.USER_PROPERTY

    init {
        putNullableString(key, value)
    }

    /**
     * Unlike the base no-op send, this changes session state.
     */
    override suspend fun send(session: Session2) {
        session.campaignStore.run {
            Timber.tag("AppMessages4G").d("User property [$propertyKey] defined")
            userProperties.putString(propertyKey, propertyValue)
        }
    }
}
