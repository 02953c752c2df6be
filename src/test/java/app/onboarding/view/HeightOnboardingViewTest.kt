/*
 * Checks that the height onboarding view enables its continue button only when the typed height is
 * in range for the selected unit. The view is set as a real activity's content, so its text field
 * and buttons respond to input. The callback is ignored.
 */
package app.onboarding.view

import android.app.Activity
import android.app.Application
import com.dailyburn.fasting.tracker.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeightOnboardingViewTest {

    @Test
    fun continueFollowsTheHeightInTheSelectedUnit() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = HeightOnboardingView(activity, R.string.onboarding_height_title, false) { _, _ -> }
        activity.setContentView(view)
        // All inputs and the button state go through the view's binding.
        val binding = view.viewBinding

        // Feet are selected: 5.5 ft is about 167.6 cm, 9 ft is outside the range.
        binding.etHeight.setText("5.5")
        assertTrue(binding.btnContinue.isEnabled)
        binding.etHeight.setText("9")
        assertFalse(binding.btnContinue.isEnabled)

        // Switching to centimetres re-checks the same text as centimetres.
        binding.btnCm.performClick()
        // The text still reads 9, now taken as 9 cm, which is too short, so continue stays off.
        assertFalse(binding.btnContinue.isEnabled)
        binding.etHeight.setText("180")
        // 180 cm lies in range and enables continue again.
        assertTrue(binding.btnContinue.isEnabled)
    }
}
