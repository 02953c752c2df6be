/*
 * Exposes the meal phases of the fasting manager's current plan as LiveData, taken from the meals
 * repository's flow.
 */
package e.b.a.a.meals

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.di.factory.MealsRepository
import app.di.factory.PlanPhases
import app.fasting.onboarding.FastingManager
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel

class MealsViewModel(
    application: FastingApp,
    fastingManager: FastingManager,
    mealsRepository: MealsRepository
) : BaseViewModel(application) {

    /**
     * The current plan is read once, when the view model is built.
     */
    val mealItems: LiveData<PlanPhases?> = mealsRepository.getMealsFlow(fastingManager.currentPlan)
        .asLiveData()
}
