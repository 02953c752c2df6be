/*
 * Marker type for failures reported through HoustonListener.onError; it declares no members.
 */
package app.houston

interface ConfigFailure
