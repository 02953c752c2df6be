/*
 * Token pair response: Gson reads the token and refresh_token keys into these two fields.
 */
package com.brivirel.platforms.auth.data.remote.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal class TokenResponse(
	@SerializedName("token") val token: String,
	@SerializedName("refresh_token") val refreshToken: String
)
