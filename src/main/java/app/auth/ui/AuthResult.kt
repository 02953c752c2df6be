/*
 * Pairs each sign-in or password-reset outcome with an icon, a title and a description resource.
 * Success, Failure and PasswordNotSent are singletons, while PasswordSent is built per use.
 */
package app.auth.ui

import com.dailyburn.fasting.tracker.R

sealed class AuthResult(
    val iconRes: Int,
    val titleRes: Int,
    val descriptionRes: Int,
) {

    object Success : AuthResult(
        R.drawable.ic_auth_success, R.string.auth_result_success_title, R.string.auth_result_success_descr
    )

    object Failure : AuthResult(
        R.drawable.ic_auth_failed, R.string.auth_result_fail_title, R.string.auth_result_fail_descr
    )

    /**
     * A class rather than an object because each instance holds the address the reset was sent to,
     * which the dialog formats into the description.
     */
    class PasswordSent(val email: String) :
        AuthResult(
            R.drawable.ic_auth_password_sent,
            R.string.auth_result_password_sent_title,
            R.string.auth_result_password_sent_descr
        )

    object PasswordNotSent : AuthResult(
        R.drawable.ic_auth_password_not_sent, R.string.auth_result_password_error_title, R.string.auth_result_password_error_descr
    )
}
