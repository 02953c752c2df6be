/*
 * Builds the learn tab: a pager with one page per FastingPeriod value, tabs labelled by each
 * period's interval, an article list fed by the view model's learnItems, and a nutrition card that
 * navigates on click. Tapping a page opens the fasting timeline for that period, and a coroutine
 * asks fetchFastingPeriod for the current period and turns the pager to it.
 */
package com.brivirel.fasting.tracker.learn

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.challenges.navigateSafe
import app.challenges.observeFragmentLiveDataSafe
import app.dashboard.bubble.FastingPeriod
import app.ui.learn.LearnAdapter
import app.ui.period.PeriodAdapter
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.tracker.base.BackPressFragment
import com.brivirel.fasting.tracker.databinding.LearnFragmentBinding
import com.dailyburn.fasting.tracker.R
import com.google.android.material.tabs.TabLayoutMediator
import e.b.a.a.learn.LearnNavigationArgs
import e.b.a.a.learn.LearnNavigationClickListener
import e.b.a.a.learn.LearnSpotClickListener
import e.b.a.a.learn.LearnViewModel
import e.b.a.a.learn.fetchFastingPeriod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The learn tab: the fasting periods in their pager, with the one the current fast is in
 * selected, the nutrition card and the article cards.
 */
class LearnFragment : BackPressFragment<LearnFragmentBinding>(R.layout.learn_fragment) {

    /**
     * CreateMethod.BIND binds the view already inflated from learn_fragment instead of inflating a
     * new one.
     */
    val viewBinding: LearnFragmentBinding by viewBinding(CreateMethod.BIND)
    /**
     * Created lazily on first access with viewModelFactory and scoped to this fragment.
     */
    val viewModel: LearnViewModel by viewModels { viewModelFactory }

    /**
     * A click on a card's read-more link asks for the opposite of its state; the subscription
     * cell (id -1) opens its spot instead.
     */
    private val articlesAdapter: LearnAdapter by lazy {
        LearnAdapter { showExpandedDetails, adapterId, position ->
            if (adapterId == -1) {
                LearnSpotClickListener.onClick(viewBinding.articlesRecyclerView)
            } else {
                // Changes the item in place and redraws only that row, without submitting a new
                // list.
                articlesAdapter.currentList[position].selected = showExpandedDetails
                articlesAdapter.notifyItemChanged(position)
            }
        }
    }

    override fun applyInsets(topInset: Int, bottomInset: Int, isKeyboardVisible: Boolean) {
        viewBinding.appBarLayout.setPadding(0, topInset, 0, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.appBarLayout.setTitle(getString(R.string.learn_title))

        // The pager pages, tab labels and navigation all index this array, so a page position
        // equals the period's ordinal.
        val periods = FastingPeriod.values()
        // The flag is true unless fastingPeriodSaved holds true, so a value that is still null
        // also gives true.
        viewBinding.periodsPager.adapter = PeriodAdapter { _, position ->
            findNavController().navigateSafe(
                LearnNavigationArgs.ActionLearnFragmentToFastingTimelineFragment(
                    periods[position].name,
                    viewModel.fastingPeriodSaved.value != true
                )
            )
        }
        TabLayoutMediator(viewBinding.periodsTabLayout, viewBinding.periodsPager) { tab, position ->
            tab.text = periods[position].getInterval(resources)
        }.attach()
        // Observed so that its value is at hand when a period is opened.
        observeFragmentLiveDataSafe(viewModel.fastingPeriodSaved) { }
        // Tied to the view's lifecycle, so the lookup is cancelled when the view is destroyed; the
        // pager then jumps without smooth scrolling.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            fetchFastingPeriod(viewModel) { period ->
                viewBinding.periodsPager.setCurrentItem(period.ordinal, false)
            }
        }

        viewBinding.nutritionCard.root.setOnClickListener(LearnNavigationClickListener(this))

        // First access creates the lazy adapter here, once the view exists.
        viewBinding.articlesRecyclerView.adapter = articlesAdapter
        observeFragmentLiveDataSafe(viewModel.learnItems) { items ->
            articlesAdapter.submitList(items)
        }
    }
}
