/*
 * Combines the login flag and the possibly null user into a pair, flag first.
 */
package app.settings.preference

import app.auth.model.User

class LoginCombiner {
    suspend operator fun invoke(user: User?, loggedIn: Boolean) = loggedIn to user
}
