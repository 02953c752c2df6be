/*
 * Request body carrying the email, which Gson writes under the key email.
 */
package com.brivirel.platforms.auth.data.remote.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal class ForgotPasswordRequest(
	@SerializedName("email") val email: String
)
