/*
 * Compares the current session's numberInApp or numberInVersion, as chosen by relation, with the
 * rule's value. compare returns actual minus required, and the check of that difference against
 * comparation lies in ComparationRule.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import com.brivirel.am4.core.local.db.session.UserSessionEntity
import app.session.logRuleError
import sync.builder.EventContextBuilder
import timber.log.Timber

@Keep
class SessionRule(
    override val type: RuleType,
    override val comparation: Comparation,
    val value: Int,
    val relation: Relation
) : ComparationRule() {
    /**
     * Any relation other than GLOBAL or VERSION throws, and Rule.isCorrect turns that into false.
     */
    private fun getComparationTarget(currentSession: UserSessionEntity): Int = when(relation) {
        Relation.GLOBAL -> currentSession.numberInApp
        Relation.VERSION -> currentSession.numberInVersion
        else -> {
            val message = "Unexpected relation value: $relation for rule ${SessionRule::class.java}"
            Timber.tag("AppMessages4G").e(message)
            throw IllegalArgumentException(message)
        }
    }

    override fun compare(context: EventContextBuilder): Int {
        // If there is no current session, this throws IllegalStateException, so the rule evaluates
        // to false through isCorrect.
        val session = context.tracker.getCurrentSession() ?: run {
            Timber.tag("AppMessages4G").e("Session should be initialized for precessing ${SessionRule::class.java.canonicalName} rule")
            throw IllegalStateException("Session is not initialized yet")
        }
        val actualValue = getComparationTarget(session)
        logRuleError(type, "actual: $actualValue, required: $value, comparation: $comparation, relation: $relation", context.campaign?.id)

        // For example, session 5 against value 3 gives 2, and session 3 gives 0.
        return actualValue - value
    }
}
