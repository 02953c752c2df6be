/*
 * Nested user object of the JWT payload; payment has no fixed type.
 */
package com.brivirel.platforms.auth.data

import androidx.annotation.Keep

@Keep
internal class PaymentPayload(
	val id: String,
	val payment: Any?,
	val username: String
)
