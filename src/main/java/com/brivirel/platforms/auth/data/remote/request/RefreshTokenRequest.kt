/*
 * Request body sending the refresh token, which Gson writes under the key refresh_token.
 */
package com.brivirel.platforms.auth.data.remote.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal class RefreshTokenRequest(
	@SerializedName("refresh_token") val refreshToken: String
)
