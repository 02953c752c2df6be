/*
 * App version described by its number string and a date string.
 */
package com.brivirel.am4.core.remote.request

import androidx.annotation.Keep

@Keep
class Version(val date: String, val number: String)
