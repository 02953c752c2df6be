/*
 * Room result pairing one ChallengeEntity row with every ProgramChallengeEntity whose challengeId
 * equals that row's id; marks is empty when none match.
 */
package com.brivirel.fasting.data.model

import androidx.room.Embedded
import androidx.room.Relation
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import com.brivirel.fasting.data.model.entity.ProgramChallengeEntity

data class ProgramComposite(
        @Embedded var programEntity: ChallengeEntity,
        @Relation(
                parentColumn = "id",
                entityColumn = "challengeId")
        var marks: List<ProgramChallengeEntity> = emptyList()
)
