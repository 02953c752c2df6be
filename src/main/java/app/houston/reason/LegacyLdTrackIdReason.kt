/*
 * Reason whose code makes MissedDistributionTracker.send log it but skip queuing.
 */
package app.houston.reason

class LegacyLdTrackIdReason : DistributionReason() {
    override val reason = "legacy_ldtrackid"
}
