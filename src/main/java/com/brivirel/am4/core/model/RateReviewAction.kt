package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.brivirel.am4.core.model.rule.Rule

/**
 * Action that should start the rate/review flow.
 */
@Keep
class RateReviewAction(
    override val id: String,
    override val type: ActionType,
    override val rule: Rule
) : Action()
