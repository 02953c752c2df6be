/*
 * Pairs a list of well-being items with the date they were picked.
 */
package app.notes.model

import org.threeten.bp.LocalDate

data class WellBeing(val items: List<WellBeingItem>, val pickDate: LocalDate)
