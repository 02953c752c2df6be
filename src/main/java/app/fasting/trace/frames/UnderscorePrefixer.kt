/*
 * Replacement function for a regex that puts an underscore before the matched text, so B becomes
 * _B.
 */
package app.fasting.trace.frames

import kotlin.text.MatchResult

object UnderscorePrefixer : (MatchResult) -> @JvmSuppressWildcards CharSequence {
    override fun invoke(match: MatchResult): CharSequence = "_${match.value}"
}
