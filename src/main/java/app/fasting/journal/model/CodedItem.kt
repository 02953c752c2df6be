/*
 * Base class carrying the numeric code that Note matches its stored ids against.
 */
package app.fasting.journal.model

open class CodedItem(val code: Int)
