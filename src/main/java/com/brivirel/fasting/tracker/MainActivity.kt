/*
 * Hosts the app's navigation graph behind a bottom navigation bar and keeps the bar in step with
 * it. On create it binds the layout, links the bar to the NavController, opens any deep link in
 * the launch intent, and watches the weekly digest flow so it can pin one pulsing badge on the
 * stats tab. Each start launches an IO coroutine that runs the second premium screen step and then
 * records the first start in preferences. Inset changes pad the bar above the system navigation
 * bar, and Back closes a tutorial overlay before it does anything else.
 */
package com.brivirel.fasting.tracker

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.core.sos.Analytics
import app.challenges.observeLiveDataSafe
import app.challenges.setActivityWindowTransparency
import app.dashboard.ui.FastingPeriodTutorialView
import app.data.preferences.PreferenceStore
import app.fasting.onboarding.BottomNavDestinationListener
import app.fasting.onboarding.showSecondPremiumScreenAfterFirstScreen
import app.stats.flow.WeeklyDigestManager
import app.swipe.InsetActivity
import app.ui.util.InsetsListener
import app.ui.util.VerticalInset
import com.brivirel.fasting.tracker.databinding.ActivityMainBinding
import com.dailyburn.fasting.tracker.R
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import dagger.android.DispatchingAndroidInjector
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.ViewModelProvider

class MainActivity : InsetActivity(), app.di.android.HasAndroidInjector, InsetsListener {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var dataStore: PreferenceStore

    @Inject
    lateinit var wdManager: WeeklyDigestManager

    lateinit var viewBinding: ActivityMainBinding

    /**
     * Returns the nav host's first child fragment, so it throws IndexOutOfBoundsException if no
     * fragment has been added yet.
     */
    override fun getCurrentFragment(): Fragment =
        navHostFragmentLazy.value.childFragmentManager.fragments[0]

    override fun androidInjector(): dagger.android.AndroidInjector<Any> = androidInjector

    /**
     * Lazy so the lookup waits until setContentView has put navHostFragment in place; before that
     * the cast of null would throw.
     */
    private val navHostFragmentLazy = lazy {
        supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    }
    private val navControllerLazy = lazy { navHostFragmentLazy.value.navController }
    private val navItemListenerLazy = lazy { BottomNavDestinationListener(this) }

    val tabFragmentIds = listOf(
        R.id.dashboardFragment,
        R.id.weightFragment,
        R.id.statsFragment,
        R.id.timelineFragment,
        R.id.learnFragment
    )

    val navController: NavController
        get() = navControllerLazy.value

    var overlayView: FastingPeriodTutorialView? = null

    /**
     * The challenge badge shown over the screens, set by the dashboard.
     */
    var badgeView: View? = null

    var isFirstStart: Boolean = false

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        super.onInsetsChanged(statusBarSize, navigationBarSize, hasKeyboard)
        // Keeps the insets and pads only the bottom of the bar so its items stay clear of the
        // system navigation bar.
        insets = VerticalInset(statusBarSize, navigationBarSize, hasKeyboard)
        viewBinding.bottomNavigationView.setPadding(0, 0, 0, navigationBarSize)
    }

    override fun onBackPressed() {
        // When an overlay is showing, Back only fades it out and detaches it; otherwise the
        // default Back handling runs.
        overlayView?.fadeOut {
            viewBinding.overlayContainer.removeView(overlayView)
            overlayView = null
        } ?: run { super.onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before the rest of
        // onCreate uses them.
        Analytics.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Binds to the view tree that setContentView already inflated, rather than inflating the
        // layout a second time.
        viewBinding = window.decorView.rootView.let(ActivityMainBinding::bind)

        setActivityWindowTransparency(this)
        with(viewBinding.bottomNavigationView) {
            // A null tint list keeps each menu icon's own drawable colours.
            itemIconTintList = null
            androidx.navigation.ui.NavigationUI.setupWithNavController(this, navController)
        }
        // Adds the same lazily created listener instance that onDestroy removes, so the two calls
        // match.
        navController.addOnDestinationChangedListener(navItemListenerLazy.value)
        navController.handleDeepLink(intent)
        removeStatsBadgeOnLaunchFromWD()
    }

    override fun onDestroy() {
        navController.removeOnDestinationChangedListener(navItemListenerLazy.value)
        super.onDestroy()
    }

    private fun removeStatsBadgeOnLaunchFromWD() {
        observeLiveDataSafe(wdManager.showWeeklyDigestFlow.asLiveData()) {
            val menu = viewBinding.bottomNavigationView
            // Acts only on the first non-null emission. The isLoaded flag lives on the manager, so
            // repeated emissions add no second badge.
            if (it != null && !wdManager.isLoaded) {
                wdManager.isLoaded = true

                val menuView = menu.getChildAt(0) as BottomNavigationMenuView
                // Index 1 is the stats tab, following the order in tabFragmentIds.
                val statsMenuButton = menuView.getChildAt(1) as BottomNavigationItemView
                val wdBadge = LayoutInflater.from(menu.context)
                    .inflate(
                        R.layout.stats_badge,
                        menuView,
                        false
                    ) as ImageView
                statsMenuButton.addView(wdBadge)

                // Place the badge at the top right corner of the stats tab icon
                val wdBadgeLayoutParams = wdBadge.layoutParams as ViewGroup.MarginLayoutParams
                // Example with integer division: icon size 48, screen width 1080, 5 items,
                // drawable width 24 gives 24 + 108 - 12 = 120 px from the left and 6 px from the
                // top.
                wdBadgeLayoutParams.setMargins(
                    (menuView.itemIconSize / 2) + menu.resources.displayMetrics.widthPixels / (menuView.childCount * 2) - wdBadge.drawable.intrinsicWidth / 2,
                    wdBadge.drawable.intrinsicWidth / 4,
                    0,
                    0
                )
                wdBadge.layoutParams = wdBadgeLayoutParams
                wdBadge.startAnimation(AnimationUtils.loadAnimation(menu.context, R.anim.pulse))
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navController.handleDeepLink(intent)
    }

    override fun onStart() {
        super.onStart()
        // Re-run on every start. The preference reads suspend, so they move to the IO dispatcher.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                // The preference reads suspend and run off the main thread; this is relaunched on
                // every onStart.
                // Back from the first-start screen, the second one follows (once, on this start).
                lifecycleScope.launch(Dispatchers.IO) { showSecondPremiumScreenAfterFirstScreen(); showPremiumOnFirstStart() }
            }
        }
    }

    /**
     * Each value is the flag's current value from first(). When neither the first-start flag nor
     * premium is set, the start is marked and the event is tracked. Writing the flag as true skips
     * this branch on every later start.
     */
    suspend fun showPremiumOnFirstStart() {
        val firstStartKey = dataStore.keys.firstStartPremiumShown
        // Despite its name, this local holds whether the first-start flag is already stored.
        val isFirstStart = dataStore.get<Boolean>(firstStartKey).first()

        val premiumKey = dataStore.keys.premium
        val isPremium = dataStore.get<Boolean>(premiumKey).first()

        // check first startup
        if (!isFirstStart && !isPremium) {
            this.isFirstStart = true
            Analytics.trackEvent("First Start")
            dataStore.putValue(firstStartKey, true)
        }
    }

    companion object {
        /**
         * Index 0 of tabFragmentIds is dashboardFragment.
         */
        const val DEFAULT_TAB_INDEX = 0
    }
}
