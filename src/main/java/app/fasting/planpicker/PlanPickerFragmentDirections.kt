/*
 * Builds the navigation actions that leave the plan picker. One goes to plan setup and carries a
 * FastingPlanType and a source string. The other goes to the dashboard with no arguments. The
 * private constructor leaves the companion factories as the only entry points.
 */
package app.fasting.planpicker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.brivirel.fasting.data.model.FastingPlanType
import com.dailyburn.fasting.tracker.R
import java.io.Serializable

class PlanPickerFragmentDirections private constructor() {
  data class ActionPlanPickerToPlanSetupFragment(
    val fastingPlanType: FastingPlanType,
    val source: String = "Dashboard"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_plan_picker_to_planSetupFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The FastingPlanType class is checked at run time, Parcelable first and then Serializable.
      // Any other type throws when the arguments are requested, not when the action is built.
      if (Parcelable::class.java.isAssignableFrom(FastingPlanType::class.java)) {
        result.putParcelable("fastingPlanType", this.fastingPlanType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(FastingPlanType::class.java)) {
        result.putSerializable("fastingPlanType", this.fastingPlanType as Serializable)
      } else {
        throw UnsupportedOperationException(FastingPlanType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("source", this.source)
      return result
    }
  }

  companion object {
    /**
     * The source value defaults to "Dashboard" when the caller passes none.
     */
    fun actionPlanPickerToPlanSetupFragment(fastingPlanType: FastingPlanType, source: String = "Dashboard"): NavDirections =
        ActionPlanPickerToPlanSetupFragment(fastingPlanType, source)

    fun actionPlanPickerToDashboardFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_plan_picker_to_dashboardFragment)
  }
}
