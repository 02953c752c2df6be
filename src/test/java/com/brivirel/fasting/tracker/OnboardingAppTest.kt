package com.brivirel.fasting.tracker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import app.onboarding.view.ListQuestionView
import app.onboarding.view.StartOnboardingView
import app.onboarding.view.TimeOnboardingView
import app.onboarding.view.WeightOnboardingView
import com.brivirel.fasting.tracker.start.WelcomeFragment
import com.brivirel.fasting.tracker.start.view.WelcomeMotionLayout
import com.dailyburn.fasting.tracker.R
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Onboarding from a first launch: the welcome screen, the quiz steps with their answers stored,
 * back and skip, the plan picker at the end, and a second launch that passes the welcome screen.
 */
@RunWith(ManifestProvidersRunner::class)
class OnboardingAppTest {

    private lateinit var activity: MainActivity

    /**
     * Lets the clock run on, drawing frames as a device does (MotionLayout moves on draw). Past the
     * frames, a condition is waited for in real time: the answers are written on threads of their own.
     */
    private fun idle(frames: Int = 80, until: (() -> Boolean)? = null) {
        val bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)
        val end = System.currentTimeMillis() + 30_000
        var n = 0
        while (until?.invoke() != true) {
            if (n >= frames && (until == null || System.currentTimeMillis() > end)) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (n++ < frames) 50 else 0))
            activity.window.decorView.draw(Canvas(bitmap))
            Thread.sleep(10)
        }
    }

    private fun launch(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        activity = controller.get()
        // The plan picker lands with its own issue; until then a plain destination stands in.
        if (activity.navController.graph.findNode(R.id.plan_picker) == null) {
            val navigator = activity.navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)
            activity.navController.graph.addDestination(navigator.createDestination().apply {
                id = R.id.plan_picker
                className = Fragment::class.java.name
            })
        }
        controller.start().postCreate(null).resume().visible()
        idle(500) { activity.navController.currentDestination?.id != R.id.splashFragment }
        idle()
        return activity
    }

    private fun step(): WelcomeMotionLayout<*> =
        (activity.getCurrentFragment().view as ViewGroup).children.last { it is WelcomeMotionLayout<*> } as WelcomeMotionLayout<*>

    /** Does the action, then lets the clock run until the next step is shown and has come in. */
    private fun next(action: () -> Unit) {
        val shown = step()
        action()
        idle(400) { runCatching { step() }.getOrNull() !== shown }
        idle(40)
    }

    private fun answer(title: Int, index: Int) {
        val list = step() as ListQuestionView
        assertEquals(activity.getString(title), list.viewBinding.tvTitle.text.toString())
        idle(400) { list.viewBinding.rvList.findViewHolderForAdapterPosition(index) != null }
        next { list.viewBinding.rvList.findViewHolderForAdapterPosition(index)!!.itemView.performClick() }
    }

    @Test
    fun firstLaunchAnswersTheStepsAndReachesThePlanPicker() {
        launch()
        assertEquals(R.id.welcomeFragment, activity.navController.currentDestination?.id)
        val fragment = activity.getCurrentFragment() as WelcomeFragment
        val start = step() as StartOnboardingView
        assertEquals(activity.getString(R.string.welcome_title), start.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        next { start.viewBinding.btnContinue.performClick() }

        answer(R.string.tutorial_benefits_title, 2)
        // Back from the second question shows the first again; the answer given there replaces the first.
        assertEquals("Step 2 of 10", fragment.viewBinding.tvStepProgress.text.toString())
        next { fragment.viewBinding.btnBack.performClick() }
        answer(R.string.tutorial_benefits_title, 1)
        answer(R.string.have_you_try_fast, 2)

        // A weight out of range keeps Continue off; a weight in range is stored in kilograms.
        val weight = step() as WeightOnboardingView
        weight.viewBinding.etWeight.setText("500")
        assertFalse(weight.viewBinding.btnContinue.isEnabled)
        weight.viewBinding.etWeight.setText("82")
        assertTrue(weight.viewBinding.btnContinue.isEnabled)
        next { weight.viewBinding.btnContinue.performClick() }

        // The goal weight and the height are skipped.
        val goal = step() as WeightOnboardingView
        assertEquals(activity.getString(R.string.what_is_goal), goal.viewBinding.tvTitle.text.toString())
        next { fragment.viewBinding.btnSkip.performClick() }
        next { fragment.viewBinding.btnSkip.performClick() }
        answer(R.string.tutorial_eat_times_title, 0)
        val firstMeal = step() as TimeOnboardingView
        firstMeal.viewBinding.timePicker.hour = 9
        firstMeal.viewBinding.timePicker.minute = 30
        next { firstMeal.viewBinding.btnContinue.performClick() }
        next { (step() as TimeOnboardingView).viewBinding.btnContinue.performClick() }
        answer(R.string.tutorial_hungry_title, 3)
        answer(R.string.tutorial_can_do_it, 0)
        idle(500) { activity.navController.currentDestination?.id == R.id.plan_picker }
        assertEquals(R.id.plan_picker, activity.navController.currentDestination?.id)

        val store = fragment.dataStore
        runBlocking {
            // finish() writes the flag in a coroutine of its own: wait for it.
            withTimeout(10_000) { store.get(store.keys.onboardingFinished).first { it } }
            assertEquals(1, store.get(store.keys.mindOnboarding).first())
            assertEquals(2, store.get(store.keys.fastDegree).first())
            assertEquals(0, store.get(store.keys.eatTimesOnboarding).first())
            assertEquals(9, store.get(store.keys.firstMealHour).first())
            assertEquals(30, store.get(store.keys.firstMealMinute).first())
            assertEquals(20, store.get(store.keys.lastMealHour).first())
            assertEquals(3, store.get(store.keys.hungryMostOnboarding).first())
            assertEquals(82f, fragment.weightRepository.getLatestWeightLog()!!.weightKg, 0.01f)
            assertEquals(0f, store.get(store.keys.weightGoal).first())
        }

        // A later launch goes past the welcome screen: no plan yet, so to the plan picker.
        activity.finish()
        launch()
        assertEquals(R.id.plan_picker, activity.navController.currentDestination?.id)
    }
}
