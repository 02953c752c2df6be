/*
 * Holds the selected body statuses and an optional, nullable free-text entry.
 */
package app.notes.model

import app.fasting.journal.model.BodyStatus

data class WellBeingItem(val ids: List<BodyStatus>, val custom: String?)
