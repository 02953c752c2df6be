/*
 * Response wrapper whose profile sits under the top-level data field.
 */
package com.brivirel.platforms.auth.data.remote.response

import androidx.annotation.Keep

@Keep
internal class ProfileResponse(
	val data: ProfileData
)
