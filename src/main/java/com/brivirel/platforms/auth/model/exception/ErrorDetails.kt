/*
 * One error entry: the path it concerns and its message.
 */
package com.brivirel.platforms.auth.model.exception

import androidx.annotation.Keep

@Keep
data class ErrorDetails(
	val path: String,
	val message: String
)
