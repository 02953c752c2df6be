/*
 * Declares an interface with no members.
 */
package app.session.stats

interface SessionTrackerApi
