/*
 * Holds the string resource ids for a question, its answers and an optional description.
 */
package app.start.onboarding

import androidx.annotation.StringRes

class Question(
    @StringRes val questionStringRes: Int,
    val answersStringRes: List<Int>,
    @StringRes val descriptionStringRes: Int? = null
)
