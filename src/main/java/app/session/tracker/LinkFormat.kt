/*
 * A scheme with an optional host; equality lets DeepLinkRouter key listeners by it.
 */
package app.session.tracker

data class LinkFormat(
    val scheme: String,
    val host: String? = null
)
