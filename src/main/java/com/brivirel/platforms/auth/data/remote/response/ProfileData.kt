package com.brivirel.platforms.auth.data.remote.response

import androidx.annotation.Keep

/**
 * The profile under ProfileResponse's data key: the same user fields as the token's user object.
 */
@Keep
internal class ProfileData(
	val id: String,
	val payment: Any?,
	val username: String
)
