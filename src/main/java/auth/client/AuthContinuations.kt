package auth.client

import app.auth.model.User
import com.brivirel.platforms.auth.model.exception.AuthException

/**
 * Reads the signed-in user; with none signed in it fails with a PROFILE error.
 */
internal class CurrentUserContinuation(private val repository: AuthModule) : suspend () -> User {
    override suspend fun invoke(): User =
        repository.currentUser() ?: throw AuthException(AuthException.ExceptionType.PROFILE, message = "No user signed in")
}

/**
 * Asks the server to send a password reset mail to the email.
 */
internal class ForgotPasswordContinuation(private val repository: AuthModule, private val email: String) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.forgotPassword(email)
    }
}
