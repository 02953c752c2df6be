/*
 * Builds a list of top programs as participants: first from a built-in list of summaries, then
 * from the repository's fetched list if that call succeeds. Both lists are resolved against the
 * given groups by the same private mapping, and the flow runs on the default dispatcher.
 */
package app.challenges

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class Top10ChallengesJob(private val repository: ChallengesRepository) {

    fun top10Flow(programDescriptors: List<ChallengeGroup>): Flow<List<ChallengeParticipant>> = flow {
        // Emitted first so collectors have a list before the fetch returns.
        val cached = listOf(
            ProgramSummary("Water1 7d", 9, 2572),
            ProgramSummary("Sugar 1d", 7, 1399),
            ProgramSummary("Water2", 9, 1171),
            ProgramSummary("Water3 7d", 9, 1015),
            ProgramSummary("Work out3", 11, 599),
            ProgramSummary("Sleep1 7d", 6, 577),
            ProgramSummary("Sleep2 7d", 6, 515),
            ProgramSummary("We 7d", 10, 500),
            ProgramSummary("Food1", 4, 496),
            ProgramSummary("Sleep3", 6, 448),
        )
        emit(cached.toParticipants(programDescriptors))
        try {
            val top10 = repository.fetchTopChallenges()
            emit(top10.toParticipants(programDescriptors))
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }.flowOn(Dispatchers.Default)


    private fun List<ProgramSummary>.toParticipants(groups: List<ChallengeGroup>) =
       this.mapNotNull { item ->
            val descriptor = groups.find { group -> group.groupId == item.groupId } ?: return@mapNotNull null
            ChallengeParticipant(
                descriptor.challenges.firstOrNull { it.challengeId == item.id } ?: descriptor.challenges[0],
                descriptor,
                item.userCount
            )
        }
}
