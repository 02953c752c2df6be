/*
 * Holds the plan setup screen's navigation arguments, a required plan type and a source that
 * defaults to "Dashboard". fromBundle reads them back from a Bundle and throws when the plan type
 * is missing or null, or when source is present but null.
 */
package app.fasting.planpicker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.brivirel.fasting.data.model.FastingPlanType
import java.io.Serializable

data class PlanSetupFragmentArgs(
    val fastingPlanType: FastingPlanType,
    val source: String = "Dashboard"
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlanSetupFragmentArgs {
            // The class loader is set before reading so the stored plan type can be resolved when
            // it is unmarshalled.
            bundle.classLoader = PlanSetupFragmentArgs::class.java.classLoader
            val fastingPlanType: FastingPlanType?
            if (bundle.containsKey("fastingPlanType")) {
                if (Parcelable::class.java.isAssignableFrom(FastingPlanType::class.java) ||
                    Serializable::class.java.isAssignableFrom(FastingPlanType::class.java)
                ) {
                    // A stored value of another type makes this cast throw ClassCastException.
                    fastingPlanType =
                        bundle.get("fastingPlanType") as FastingPlanType?
                } else {
                    throw UnsupportedOperationException(FastingPlanType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (fastingPlanType == null) {
                    throw IllegalArgumentException("Argument \"fastingPlanType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fastingPlanType\" is missing and does not have an android:defaultValue")
            }
            val source: String?
            if (bundle.containsKey("source")) {
                source = bundle.getString("source")
                if (source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                source = "Dashboard"
            }
            return PlanSetupFragmentArgs(
                fastingPlanType,
                source
            )
        }
    }
}
