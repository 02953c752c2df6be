/*
 * Reason supplying the no_internet code for setReason.
 */
package app.houston.reason

class NoInternetReason : DistributionReason() {
    override val reason = "no_internet"
}
