/*
 * Nullable error body with code, message and per-path ErrorDetails, each field marked @Expose for
 * Gson.
 */
package com.brivirel.platforms.auth.model.exception

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ErrorResponse(
	@Expose val code: Int?,
	@Expose val message: String?,
	@Expose val errors: List<ErrorDetails>?
)
