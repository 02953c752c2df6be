/*
 * Lets ViewModelProvider build a ProgramViewModel bound to one programId and its repositories.
 */
package app.challenges.program

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.preferences.PreferenceStore
import app.challenges.ChallengesRepository
import app.challenges.ProgramRepository
import com.brivirel.fasting.tracker.FastingApp

class ProgramViewModelFactory(
    private val application: FastingApp,
    private val programRepository: ProgramRepository,
    private val challengesRepository: ChallengesRepository,
    private val dataStore: PreferenceStore,
    private val programId: String
) : ViewModelProvider.Factory {

    /**
     * The cast holds because the check below only admits ProgramViewModel or one of its
     * supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ProgramViewModel::class.java)) {
            // Each call builds a new instance; reuse is left to the ViewModelProvider store.
            return ProgramViewModel(
                application,
                programRepository,
                challengesRepository,
                dataStore,
                programId
            ) as T
        }
        // Any other requested class is rejected with IllegalArgumentException.
        throw IllegalArgumentException("ViewModel Not Found")
    }
}
