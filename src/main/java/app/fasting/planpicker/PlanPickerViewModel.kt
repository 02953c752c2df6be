/*
 * Backs the plan picker screen with premium status and plan items as LiveData, plus a one-shot
 * stream of navigation targets. Cancelling the current plan shows an alert. Its listener runs the
 * cancel coroutine on confirm and logs a CancelFastsEvent on both confirm and dismiss.
 */
package app.fasting.planpicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.navigation.NavDirections
import app.analytics.events.plan.CancelFastsEvent
import app.data.preferences.PreferenceStore
import app.di.factory.PlanProvider
import app.fasting.onboarding.FastingManager
import app.fasting.plans.CanceledPlan
import plan.picker.PlanPickerItem
import app.ui.util.SingleEventLiveData
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class PlanPickerViewModel(
    fastingApp: FastingApp,
    val planProvider: PlanProvider,
    val fastingManager: FastingManager,
    dataStore: PreferenceStore
) : BaseViewModel(fastingApp) {

    var currentSource: String? = null

    /**
     * The upstream reads and the mapping run on Dispatchers.Default, and the LiveData delivers the
     * result to its observers.
     */
    val isPremium: LiveData<Boolean> = dataStore.get(dataStore.keys.premium)
        .map { booleanValue -> booleanValue!! }
        .flowOn(Dispatchers.Default)
        .asLiveData()

    val events = SingleEventLiveData<NavDirections>()

    /**
     * The plan is read once at construction, so plan and hasPlan do not follow later changes to
     * the manager's current plan.
     */
    val plan: FastingPlan? = fastingManager.currentPlan

    /**
     * The flow builder hands its collector to PlanPickerDataFlow, which emits the items. The flow
     * starts only once the LiveData gets an active observer.
     */
    val planItems: LiveData<List<PlanPickerItem>> = flow {
        PlanPickerDataFlow(this@PlanPickerViewModel)(this)
    }.asLiveData()

    val hasPlan: Boolean = plan != null && plan !is CanceledPlan

    val alertListener = AlertListener()

    fun onClickPlanItem(planItem: PlanPickerItem.PlanItem, source: String) =
        PlanItemClickCoroutine(this, planItem, source)()

    fun onPlanCanceled() {
        alertEvents.value = Alert(Alert.Type.CANCEL_ALL, alertListener)
    }

    inner class AlertListener : Alert.Listener {
        override fun onConfirm() {
            scope.launch {
                CancelPlanCoroutine(this@PlanPickerViewModel)()
            }
            // The event is logged right after the coroutine is launched, without waiting for the
            // cancel to finish.
            logAnalyticsEvent(cancelFasts = true)
        }

        override fun onDismiss() {
            logAnalyticsEvent(cancelFasts = false)
        }
    }

    private fun logAnalyticsEvent(cancelFasts: Boolean) {
        val event = CancelFastsEvent(cancelFasts)
        Timber.tag("VendorAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }
}
