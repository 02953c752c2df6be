/*
 * Adapts a context and a formatter into a plain function, which DurationLabel.format passes to
 * joinToString to render each unit.
 */
package app.duration.format

import android.content.Context

internal class DurationFormatFunction(
    private val context: Context,
    private val formatter: DurationTextFormatter
) : (DurationLabel.DurationUnit) -> String {
    override fun invoke(duration: DurationLabel.DurationUnit): String {
        return formatter.formatText(context, duration)
    }
}
