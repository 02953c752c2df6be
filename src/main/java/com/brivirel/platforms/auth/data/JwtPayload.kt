/*
 * Gson-mapped JWT claims: issue and expiry times, roles, username, api_key and the nested user.
 */
package com.brivirel.platforms.auth.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal class JwtPayload(
	val iat: Long,
	val exp: Long,
	val roles: List<String>,
	val username: String,
	@SerializedName("api_key") val apiKey: String,
	val user: PaymentPayload
)
