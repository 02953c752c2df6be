/*
 * Validates login and password-reset input locally, then calls the shared auth client and turns
 * its outcomes into sealed result types or a Boolean. Invalid fields return early, before any auth
 * call, so callers can tell which field to flag. Successful login and logout write the
 * loggedInViaWeb preference, so that flag follows the last successful call. currentUserFlow wraps
 * a profile fetch that runs on the IO dispatcher.
 */
package app.auth.service

import app.auth.logout as LogoutTask
import app.auth.MosaicAuth
import auth.client.CurrentUserContinuation
import auth.client.ForgotPasswordContinuation
import app.auth.model.User
import app.auth.service.AuthService.FieldType.Email
import app.auth.service.AuthService.FieldType.Password
import app.auth.service.AuthService.LoginResult.LoginFailure
import app.auth.service.AuthService.LoginResult.LoginInvalidField
import app.auth.service.AuthService.LoginResult.LoginSuccess
import app.auth.service.AuthService.ResetResult.ResetFailure
import app.auth.service.AuthService.ResetResult.ResetInvalidField
import app.auth.service.AuthService.ResetResult.ResetSuccess
import app.config.handleAuthError
import app.data.preferences.PreferenceStore
import com.brivirel.platforms.auth.model.exception.AuthException.ExceptionType.FORGOT_PASSWORD
import com.brivirel.platforms.auth.model.exception.AuthException.ExceptionType.LOGOUT
import com.brivirel.platforms.auth.model.exception.AuthException.ExceptionType.PROFILE
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class AuthService(private val dataStore: PreferenceStore) {

    enum class FieldType {Email, Password}

    sealed class LoginResult {
        class LoginInvalidField(val field: FieldType): LoginResult()
        class LoginSuccess(user: User): LoginResult()
        class LoginFailure(e:Exception):LoginResult()
    }

    sealed class ResetResult {
        class ResetInvalidField(field: FieldType): ResetResult()
        object ResetSuccess: ResetResult()
        class ResetFailure(e:Exception): ResetResult()
    }

    companion object {
        private val emailPattern = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
            Pattern.CASE_INSENSITIVE
        )
        private val nonBlankPattern = Pattern.compile("^(?!\\s*$).+")
    }

    /**
     * Cold flow: each collection repeats the profile request and emits one user, and nothing here
     * catches its failures.
     */
    val currentUserFlow: Flow<User> = flow {
        val user = handleAuthError(PROFILE, CurrentUserContinuation(MosaicAuth.repository))
        emit(user)
    }.flowOn(Dispatchers.IO)

    fun isValid(value: String, type: FieldType): Boolean = when(type) {
        Email -> { emailPattern.matcher(value).find() }
        Password -> { nonBlankPattern.matcher(value).find() }
    }

    suspend fun login(login: String, password: String): LoginResult {
        val isEmailValid = isValid(login, Email)
        val isPasswordValid = isValid(password, Password)

        // Email is checked first, so when both fields are invalid only Email is reported.
        if (!isEmailValid) return LoginInvalidField(FieldType.Email)
        if (!isPasswordValid) return LoginInvalidField(FieldType.Password)

        // The flag is written only after the login call returns, and an exception from either step
        // becomes LoginFailure.
        return try {
            val user = MosaicAuth.login(login, password)
            dataStore.putValue(key = dataStore.keys.loggedInViaWeb, true)
            LoginSuccess(user)
        } catch (e: Exception) {
            LoginFailure(e)
        }
    }

    /**
     * If the logout task throws, the preference write is skipped, the error is logged and false is
     * returned.
     */
    suspend fun logout(): Boolean = try {
        handleAuthError(LOGOUT, ::LogoutTask)
        dataStore.putValue(key = dataStore.keys.loggedInViaWeb, false)
        true
    } catch (e: Exception) {
        Timber.e(e)
        false
    }

    suspend fun resetPassword(email: String): ResetResult {
        // Reset reports only Email as invalid, and a failed request becomes ResetFailure.
        if (!isValid(email, Email)) return ResetInvalidField(FieldType.Email)

        return try {
            handleAuthError(FORGOT_PASSWORD, ForgotPasswordContinuation(MosaicAuth.repository, email))
            ResetSuccess
        } catch (e: Exception) {
            ResetFailure(e)
        }
    }

}
