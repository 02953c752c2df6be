/*
 * Functional interface, so a lambda can receive a non-null LD track id.
 */
package app.tracking.api

public fun interface LdTrackIdSink {
    public fun setLdTrackId(ldTrackId: String)
}
