/*
 * Looks up the unit's plural resource and passes the count twice: once to pick the plural form and
 * once as the format argument.
 */
package app.duration.format

import android.content.Context

class ResourceDurationFormatter : DurationTextFormatter {
    override fun formatText(context: Context, duration: DurationLabel.DurationUnit): String {
        return context.resources.getQuantityString(duration.getPluralRes(), duration.duration, duration.duration)
    }
}
