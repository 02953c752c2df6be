package com.brivirel.platforms.auth.data.remote.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The request body is {"username": ..., "password": ...}. Keep retains the field names for Gson.
 */
@Keep
internal class LoginRequest(
	@SerializedName("username") val username: String,
	@SerializedName("password") val password: String
)
