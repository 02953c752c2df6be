/*
 * Declares an empty class with no members.
 */
package app.session.util

class SessionTrackerUtils
