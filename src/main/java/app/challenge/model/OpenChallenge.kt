/*
 * Challenge kind that only fixes its style to SleepCategory.SleepStyle and adds no behavior of its
 * own.
 */
package app.challenge.model

import app.program.category.SleepCategory

class OpenChallenge(
    id: String, nameResId: Int, descriptionResId: Int,
    challengeDuration: ChallengeDuration, sectionId: Int,
) : Challenge(
    id, nameResId, descriptionResId, challengeDuration,
    sectionId, SleepCategory.SleepStyle(),
)
