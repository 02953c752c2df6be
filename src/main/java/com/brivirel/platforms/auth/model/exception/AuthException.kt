/*
 * Runtime exception for auth failures. exceptionType and errorResponse are plain constructor
 * parameters, not properties, so only message and cause are kept.
 */
package com.brivirel.platforms.auth.model.exception

internal class AuthException(
	exceptionType: ExceptionType,
	errorResponse: ErrorResponse? = null,
	cause: Throwable? = null,
	message: String? = null
) : RuntimeException(message, cause) {

	enum class ExceptionType {
		REGISTER,
		LOGIN,
		LOGOUT,
		FORGOT_PASSWORD,
		PROFILE,
		JWT,
		PAYMENT_INFO,
		ALREADY_LOGGED_IN,
		UNATHOIZED,
		REFRESH
	}

}
