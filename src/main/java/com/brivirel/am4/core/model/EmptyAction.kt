package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.brivirel.am4.core.model.rule.NoRule
import com.brivirel.am4.core.model.rule.RuleType
import com.brivirel.am4.core.model.rule.Rule
import java.util.UUID

/**
 * Placeholder action, used when an action of unknown or empty type is deserialized.
 */
@Keep
class EmptyAction(
    override val id: String,
    override val type: ActionType,
    override val rule: Rule
) : Action() {

    companion object {
        /**
         * Each call gets a fresh random id, so placeholders from separate calls get distinct ids.
         */
        fun create(): EmptyAction =
            EmptyAction(UUID.randomUUID().toString(), ActionType.EMPTY, NoRule(RuleType.NO))
    }
}
