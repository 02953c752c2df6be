/*
 * Reacts to each navigation change in the main activity. It shows the bottom bar only on tab
 * destinations and keeps its bottom padding equal to the activity's bottom inset. When the stats
 * screen opens, it removes a badge from the stats item. It logs a page-view event for destinations
 * with a known title. It also launches PremiumOnStartTask and setFirstTimeZone in the activity's
 * lifecycle scope, then hides the soft keyboard.
 */
package app.fasting.onboarding

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.analytics.events.app.PageViewed
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.MainActivity
import com.dailyburn.fasting.tracker.R
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class BottomNavDestinationListener(
    private val activity: MainActivity,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        activity.viewBinding.bottomNavigationView.isVisible = activity.tabFragmentIds.contains(destination.id)
        // Padding is reset only when it differs, so repeat navigations don't re-apply it;
        // setPadding also zeroes the left, top and right padding.
        if (activity.viewBinding.bottomNavigationView.paddingBottom != activity.insets.bottom) {
            activity.viewBinding.bottomNavigationView.setPadding(0, 0, 0, activity.insets.bottom)
        }

        // Destinations not listed here get null, so no PageViewed event is logged for them.
        val title: String? = when (destination.id) {
            R.id.dashboardFragment -> "Dashboard"
            R.id.learnFragment -> "Learn"
            R.id.weightFragment -> "Weight"
            R.id.settingsFragment -> "Settings"
            R.id.statsFragment -> "Stats"
            R.id.planSetupFragment -> "Fasting Plans"
            R.id.timelineFragment -> "Timeline"
            R.id.syvoVoFragment -> "Window Details"
            else -> null
        }

        when (destination.id) {
            R.id.statsFragment -> {
                val bottomNavigationView = activity.viewBinding.bottomNavigationView
                // isLoaded works as a one-shot flag: the badge is removed once, then cleared, so
                // later visits to stats skip this block.
                if (activity.wdManager.isLoaded) {
                    // Relies on the menu view being the bar's first child and the stats item being
                    // the menu's second child.
                    val bottomNavMenuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
                    val statsView = bottomNavMenuView.getChildAt(1) as BottomNavigationItemView
                    val racoonBadge = statsView.findViewById<View>(R.id.badgeView)
                    statsView.removeView(racoonBadge)
                    activity.wdManager.isLoaded = false
                }
            }
            else -> {}
        }

        // The coroutines started here run in the activity's lifecycle scope; this method returns
        // without waiting for them.
        activity.lifecycle.coroutineScope.launch {
            PremiumOnStartTask(activity, destination).run()
        }

        // The DataStore read and writes in setFirstTimeZone run on the IO dispatcher, off the main
        // thread.
        activity.lifecycle.coroutineScope.launch(Dispatchers.IO) {
            activity.setFirstTimeZone()
        }

        title?.let { data ->
            PageViewed(data).also {
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", it.name, it.data.toString())
                BrivirelSdk.logEvent(it)
            }
        }

        // Uses the bar's window token to dismiss a keyboard left open by the previous screen.
        activity.viewBinding.bottomNavigationView.apply {
            clearFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, 0)
        }
    }
}
