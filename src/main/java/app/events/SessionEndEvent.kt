/*
 * A non-blocking CUSTOM event named "Session End".
 */
package app.events

class SessionEndEvent : CustomEvent("Session End")
