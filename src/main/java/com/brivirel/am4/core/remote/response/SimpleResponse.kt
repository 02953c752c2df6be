package com.brivirel.am4.core.remote.response

import androidx.annotation.Keep

/**
 * Reply of the session update and finish calls; callers read only its HTTP status.
 */
@Keep
class SimpleResponse
