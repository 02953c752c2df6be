/*
 * The lifecycle states that a session passes through via setStatus.
 */
package app.session

enum class SessionState {
    EMPTY,
    INITIALIZATION,
    READY,
    ACTIVATED,
    FINISHED,
}
