package com.brivirel.fasting.tracker.platforms.analytics.events.notes

import androidx.annotation.Keep

/**
 * string holds the label; for SyvoVo it differs from the constant name.
 */
@Keep
enum class NoteSource(val string: String) {
    Dashboard("Dashboard"), SyvoVo("Window Details"), Timeline("Timeline"), Stats("Stats")
}
