/*
 * Singleton holding one shared mutable counter, starting at zero.
 */
package app.analytics.events.reporter

object ReporterState {

    var count = 0

}
