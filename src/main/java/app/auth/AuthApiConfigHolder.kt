/*
 * Holds one process-wide, mutable AuthApiConfig slot that stays null until assigned.
 */
package app.auth

object AuthApiConfigHolder {
    var config: AuthApiConfig? = null
}
