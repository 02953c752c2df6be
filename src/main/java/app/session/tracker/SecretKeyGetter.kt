/*
 * Function object reading the secret key from SessionManager's config on each call.
 */
package app.session.tracker

import app.session.SessionManager

object SecretKeyGetter : () -> String {
    override fun invoke() = SessionManager.config.secretKey
}
