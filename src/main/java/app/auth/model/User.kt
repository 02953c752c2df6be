package app.auth.model

/**
 * The signed-in user as read from the token: info is the payment info as text, null when the
 * token carries none.
 */
class User(val id: String, val info: String?, val username: String)
