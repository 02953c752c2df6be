package com.brivirel.fasting.tracker

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dashboard.bubble.FastingPeriod
import app.di.factory.FastingStage
import app.ui.learn.LearnAdapter
import app.ui.learn.LearnViewHolder
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.preferences.PremiumSpotsData
import com.dailyburn.fasting.tracker.R
import com.google.android.material.tabs.TabLayout
import e.b.a.a.meals.adapter.NutrientsAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime
import java.time.Duration

/**
 * A returning user 14 hours into a 16-hour fast opens the learn tab: the pager shows the period
 * the fast is in, two articles open; nutrition shows the plan's description, locked while unpaid
 * (read more opens the offer, not the text), and its meals once premium is on.
 */
@RunWith(ManifestProvidersRunner::class)
class LearnAppTest {

    private val app = RuntimeEnvironment.getApplication() as FastingApp

    @Test
    fun learnTabShowsPeriodsArticlesAndTheMealsOfThePlan() {
        val store = app.firstLaunchSupport.dataStore
        app.startReturningUser(LocalDateTime.now().minusHours(14).toLocalTime())
        runBlocking {
            // The remote config's offer for the nutrition screen's locked tips, as a returning user has it stored.
            store.putValue(store.keys.spotData, listOf(PremiumSpotsData("Meal Tips Intro", "Food Photo", "ft_week_trial", "ft_year")))
            // The plan's fast opens now; its start is moved back to 14 hours ago, as an edit does.
            val windows = app.fastingManager.windowRepository
            val fast = windows.getCurrentWindow()!!
            assertEquals(WindowType.FASTING, fast.windowType)
            windows.updateWindowTime(fast.id, true, LocalDateTime.now().minusHours(14), Dispatchers.IO, null)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        activity.view<View>(R.id.learnFragment).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.learnFragment }

        // The period of a 14-hour fast is selected in the pager and its tabs.
        val period = FastingPeriod.H13_24
        waitFor { activity.findViewById<ViewPager2>(R.id.vpPeriods)?.currentItem == period.ordinal }
        assertEquals(period.ordinal, activity.view<TabLayout>(R.id.tlPeriods).selectedTabPosition)
        waitFor { texts(activity.window.decorView).contains(app.getString(period.nameResId)) }

        // The articles, the subscription cell second; two of them open.
        val articles = activity.view<RecyclerView>(R.id.rvLearn)
        val items = { (articles.adapter as LearnAdapter).currentList }
        waitFor { items().size == app.resources.getStringArray(R.array.learn_titles).size + 1 }
        assertTrue(items()[1].dataItem.isBanner)
        listOf(0, 2).forEach { readMore(articles, it) }
        listOf(0, 2).forEach { position ->
            val card = (articles.findViewHolderForAdapterPosition(position) as LearnViewHolder).viewBinding
            assertEquals(Int.MAX_VALUE, card.bodyText.maxLines)
            assertEquals(app.getString(R.string.learn_button_read_less), card.readMoreText.text.toString())
        }
        assertEquals(listOf(0, 2), items().indices.filter { items()[it].selected })

        // Nutrition, unpaid: the plan's description and the lock, no meals; read more opens the offer
        // and the text stays shut.
        activity.view<View>(R.id.nutritionCard).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.nutritionFragment }
        waitFor { text(activity, R.id.tvDescr) == app.getString(R.string.nutrition_leangains_rec_description) }
        assertTrue(activity.view<View>(R.id.subsView).isShown)
        assertEquals(0, meals(activity).size)
        activity.view<View>(R.id.tvReadMore).performClick()
        idle()
        assertEquals(3, activity.view<TextView>(R.id.tvDescr).maxLines)
        assertEquals(app.getString(R.string.learn_button_read_more), text(activity, R.id.tvReadMore))
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.getStringExtra("source") == "Meal Tips Intro" })

        // With premium on (set here by the test alone), the meals of the plan's two options.
        activity.view<View>(R.id.ibtClose).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.learnFragment && activity.findViewById<View>(R.id.nutritionCard) != null }
        runBlocking { store.putValue(store.keys.premium, true) }
        activity.view<View>(R.id.nutritionCard).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.nutritionFragment && meals(activity).isNotEmpty() }
        assertFalse(activity.view<View>(R.id.subsView).isShown)
        val tabs = activity.view<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Option 1", "Option 2"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val firstOption = listOf(R.string.phase_fast, R.string.phase_breakfast, R.string.phase_snacks, R.string.phase_lunch, R.string.phase_dinner, R.string.phase_fast)
        assertEquals(firstOption, meals(activity).filterIsInstance<FastingStage.PhaseStage>().map { it.phase.id })
        waitFor { texts(activity.window.decorView).containsAll(listOf(R.string.leangains_normalweight_opt1_breakfast, R.string.leangains_normalweight_opt1_dinner).map(app::getString)) }
        tabs.selectTab(tabs.getTabAt(1))
        waitFor { texts(activity.window.decorView).contains(app.getString(R.string.leangains_normalweight_opt2_lunch)) }
        activity.view<View>(R.id.tvReadMore).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(app.getString(R.string.learn_button_read_less), text(activity, R.id.tvReadMore))
    }

    private fun readMore(articles: RecyclerView, position: Int) {
        (articles.findViewHolderForAdapterPosition(position) as LearnViewHolder).viewBinding.readMoreText.performClick()
        idle()
    }

    private fun meals(activity: MainActivity): List<FastingStage> =
        (activity.findViewById<RecyclerView>(R.id.rvMeals)?.adapter as? NutrientsAdapter)?.currentList.orEmpty()

    private inline fun <reified T : View> MainActivity.view(id: Int): T = findViewById<T>(id)!!

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
}
