/*
 * Logs a user in through the shared AuthModule, which LogoutTask also reaches through repository.
 * When the returned user has info, it copies the user's id and info into verification preferences,
 * then schedules an immediate verification check and service start. These steps run inside
 * handleAuthError with the LOGIN type. When info is null, nothing is stored and the user is still
 * returned.
 */
package app.auth

import app.config.handleAuthError
import app.verification.manager.VerificationManager
import auth.client.AuthModule
import com.brivirel.platforms.auth.model.exception.AuthException
import app.auth.model.User

object MosaicAuth {

    internal val repository = AuthModule()

    suspend fun login(username: String, password: String): User {
        // Any existing current user makes login throw before the repository's login is called.
        repository.currentUser()?.also {
            throw AuthException(AuthException.ExceptionType.ALREADY_LOGGED_IN, message = "Mosaic profile already exists")
        }

        val user = repository.login(username, password)

        handleAuthError(AuthException.ExceptionType.LOGIN) {
            val purchases = user.info
            if (purchases != null) {
                // store the signed-in user for verification and restart its checks
                VerificationManager.analytics.prefs.edit().putString("user_id", user.id).apply()
                VerificationManager.analytics.prefs.edit().putString("user_info", purchases).apply()
                VerificationManager.verificationService.scheduleNextCheck(0)
                VerificationManager.scheduleServiceStart()
            }
        }

        return user
    }
}
