/*
 * Declares no members and serves only as a shared type.
 */
package app.events

interface SessionItem
