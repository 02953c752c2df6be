/*
 * Captures the Long type so that Gson can deserialize JSON preference values.
 */
package com.brivirel.fasting.tracker.platforms.sos.lto_onboarding

import com.google.gson.reflect.TypeToken

class LongTypeToken : TypeToken<Long>()
