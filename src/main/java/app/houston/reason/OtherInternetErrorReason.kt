/*
 * Reason supplying the other_internet_error code for setReason.
 */
package app.houston.reason

class OtherInternetErrorReason: DistributionReason() {
    override val reason: String = "other_internet_error"
}
