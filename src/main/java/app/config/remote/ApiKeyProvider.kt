/*
 * Supplies the session config's current API key on each invocation.
 */
package app.config.remote

import app.session.SessionManager

object ApiKeyProvider : () -> String {
    override fun invoke() = SessionManager.config.apiKey
}
