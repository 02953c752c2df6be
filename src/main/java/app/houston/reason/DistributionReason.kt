/*
 * Base for reason types; each subclass supplies one fixed string code.
 */
package app.houston.reason

abstract class DistributionReason {
    abstract val reason: String
}
