/*
 * Matches each uppercase letter that follows another letter, like B in aB.
 */
package app.fasting.trace.frames

object CamelCaseBoundary {
    val PATTERN = """(?<=[a-zA-Z])[A-Z]""".toRegex()
}
