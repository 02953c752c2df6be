/*
 * Parses "1,5" as 1.5 and formats numbers with at most one decimal place, so 2.0 prints as "2".
 */
package app.ui.util

import java.text.DecimalFormat

val decimalFormat = DecimalFormat("#.#")

fun String.toFloatSafe() = replace(',', '.').toFloat()

fun Number.trimm() = decimalFormat.format(this)
