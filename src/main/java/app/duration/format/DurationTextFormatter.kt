/*
 * Turns one duration unit into display text; DurationLabel.format uses ResourceDurationFormatter
 * when no other formatter is given.
 */
package app.duration.format

import android.content.Context

interface DurationTextFormatter {
    fun formatText(context: Context, duration: DurationLabel.DurationUnit): String
}
