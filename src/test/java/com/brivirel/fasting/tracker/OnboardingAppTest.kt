package com.brivirel.fasting.tracker

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.view.children
import app.onboarding.view.ChatOnboardingView
import app.onboarding.view.FinishOnboardingView
import app.onboarding.view.HeightOnboardingView
import app.onboarding.view.ListQuestionView
import app.onboarding.view.StartOnboardingView
import app.onboarding.view.TimeOnboardingView
import app.onboarding.view.WeightOnboardingView
import com.brivirel.fasting.tracker.start.WelcomeFragment
import com.brivirel.fasting.tracker.start.view.WelcomeMotionLayout
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Onboarding from a first launch, with the full quiz and the health notice that the served config
 * switches on: the welcome screen, the quiz steps with their answers stored, back and skip, the
 * health notice, the finish step and the plan picker at the end, and a second launch that passes
 * the welcome screen. Each step is drawn to target/onboarding-N.png and shows its views at their width.
 */
@RunWith(ManifestProvidersRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FrameClock::class])
class OnboardingAppTest : LoopbackAppTest() {

    companion object {
        /** The houston stand-in serves the full quiz with the health notice (after LoopbackAppTest has started it). */
        @BeforeClass
        @JvmStatic
        fun serveFullQuiz() {
            servers.houston.setConfig("""{"FT000001": {"onboarding_type": "quiz", "show_health_notice_in_quiz": true}, "DEFAULT": {"onboarding_type": "quiz"}}""")
        }
    }

    private lateinit var activity: MainActivity

    private fun launch(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        activity = controller.get()
        controller.start().postCreate(null).resume().visible()
        waitForFrames(activity) { activity.navController.currentDestination?.id != R.id.splashFragment }
        return activity
    }

    private fun step(): WelcomeMotionLayout<*> =
        (activity.getCurrentFragment().view as ViewGroup).children.last { it is WelcomeMotionLayout<*> } as WelcomeMotionLayout<*>

    /** Does the action, then runs frames until the next step is shown and laid out. */
    private fun next(action: () -> Unit) {
        val shown = step()
        action()
        waitForFrames(activity) { runCatching { step() }.getOrNull().let { it != null && it !== shown && it.isLaidOut } }
    }

    private var drawn = 0

    /** Draws the step to target/onboarding-N.png: each of [ids] is shown at its width. */
    private fun shows(vararg ids: Int) {
        drawScreen(activity, "onboarding-${++drawn}")
        assertShownWide(step(), *ids)
    }

    private fun answer(title: Int, index: Int) {
        val list = step() as ListQuestionView
        assertEquals(activity.getString(title), list.viewBinding.tvTitle.text.toString())
        // The answers are listed once the step has come in.
        waitForFrames(activity) { list.viewBinding.rvList.childCount == list.question.answersStringRes.size }
        assertEquals(list.question.answersStringRes.map { activity.getString(it) }, texts(list.viewBinding.rvList).filter { it.isNotEmpty() })
        shows(R.id.tvTitle, R.id.rvList)
        next { list.viewBinding.rvList.findViewHolderForAdapterPosition(index)!!.itemView.performClick() }
    }

    @Test
    fun firstLaunchAnswersTheStepsAndReachesThePlanPicker() {
        val store = (RuntimeEnvironment.getApplication() as FastingApp).firstLaunchSupport.dataStore
        waitFor { runBlocking { store.get(store.keys.showHnInQuiz).first() } }
        launch()
        assertEquals(R.id.welcomeFragment, activity.navController.currentDestination?.id)
        val fragment = activity.getCurrentFragment() as WelcomeFragment
        waitForFrames(activity) { runCatching { step().isLaidOut }.getOrDefault(false) }
        val start = step() as StartOnboardingView
        assertEquals(activity.getString(R.string.welcome_title), start.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        shows(R.id.tvTitle, R.id.btn_continue)
        next { start.viewBinding.btnContinue.performClick() }

        answer(R.string.tutorial_benefits_title, 2)
        // Back from the second question shows the first again; the answer given there replaces the first.
        assertEquals("Step 2 of 11", fragment.viewBinding.tvStepProgress.text.toString())
        next { fragment.viewBinding.btnBack.performClick() }
        answer(R.string.tutorial_benefits_title, 1)
        answer(R.string.have_you_try_fast, 2)

        // A weight out of range keeps Continue off; a weight in range is stored in kilograms.
        val weight = step() as WeightOnboardingView
        shows(R.id.tvTitle, R.id.etWeight, R.id.btnContinue)
        weight.viewBinding.etWeight.setText("500")
        assertFalse(weight.viewBinding.btnContinue.isEnabled)
        weight.viewBinding.etWeight.setText("82")
        assertTrue(weight.viewBinding.btnContinue.isEnabled)
        next { weight.viewBinding.btnContinue.performClick() }

        // The goal weight and the height are skipped.
        val goal = step() as WeightOnboardingView
        assertEquals(activity.getString(R.string.what_is_goal), goal.viewBinding.tvTitle.text.toString())
        shows(R.id.tvTitle, R.id.etWeight, R.id.btnContinue)
        next { fragment.viewBinding.btnSkip.performClick() }
        assertTrue(step() is HeightOnboardingView)
        shows(R.id.tvTitle, R.id.etHeight, R.id.btnContinue)
        next { fragment.viewBinding.btnSkip.performClick() }
        answer(R.string.tutorial_eat_times_title, 0)
        val firstMeal = step() as TimeOnboardingView
        shows(R.id.tvTitle, R.id.timePicker, R.id.btnContinue)
        firstMeal.viewBinding.timePicker.hour = 9
        firstMeal.viewBinding.timePicker.minute = 30
        next { firstMeal.viewBinding.btnContinue.performClick() }
        shows(R.id.tvTitle, R.id.timePicker, R.id.btnContinue)
        next { (step() as TimeOnboardingView).viewBinding.btnContinue.performClick() }
        answer(R.string.tutorial_hungry_title, 3)
        answer(R.string.tutorial_can_do_it, 0)

        // The health notice brings in its question, answer and Continue one transition after another.
        val notice = step() as ChatOnboardingView
        val completed = mutableListOf<Int>()
        notice.addTransitionListener(object : TransitionAdapter() {
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) { completed += currentId }
        })
        waitForFrames(activity) { R.id.chat_button in completed }
        assertEquals(listOf(R.id.chat_question, R.id.chat_answer, R.id.chat_button), completed.takeLast(3))
        shows(R.id.tvQuestion, R.id.tvAnswer, R.id.btnContinue)
        next { notice.viewBinding.btnContinue.performClick() }
        // The finish step fills its progress, then the plan picker opens.
        val finish = step() as FinishOnboardingView
        shows(R.id.tvTitle, R.id.progressBar)
        waitForFrames(activity) { activity.navController.currentDestination?.id == R.id.plan_picker }
        assertEquals("100%", finish.findViewById<TextView>(R.id.tvProgress)!!.text.toString())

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
