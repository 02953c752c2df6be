/*
 * Reason supplying the request_timeout code for setReason.
 */
package app.houston.reason

class RequestTimeoutReason : DistributionReason() {
    override val reason = "request_timeout"
}
