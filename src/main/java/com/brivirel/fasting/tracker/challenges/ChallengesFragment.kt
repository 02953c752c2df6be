/*
 * Shows a challenges screen with three lists, a top list, a program list and sectioned challenges,
 * each fed by ChallengesViewModel LiveData observed in onViewCreated. Challenge and program clicks
 * go to the view model together with a callback object that holds this fragment and opens a dialog
 * or navigates. Non-null values from the repository's completed and active challenge LiveData open
 * a congratulation or info dialog. The app bar's collapse state drives the header motion, toolbar
 * shadow and divider. The tabs mediator, if one was set, is detached and cleared in onDestroyView.
 */
package com.brivirel.fasting.tracker.challenges

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.android.BrivirelSdk
import analytics.events.AppEvent
import app.challenge.model.Challenge
import app.challenges.observeFragmentLiveDataSafe as observeNotNull
import app.program.preset.BaseProgram as Program
import com.brivirel.fasting.tracker.base.BackPressFragment
import app.challenges.list.ChallengeSectionAdapter
import app.challenges.list.ProgramAdapter
import app.challenges.list.SpaceItemDecoration
import app.challenges.list.TopChallengeAdapter
import com.brivirel.fasting.tracker.databinding.FragmentChallengesBinding
import app.analytics.events.challenge.ChallengeEvent
import app.analytics.events.challenge.ChallengeScreen as DialogSource
import app.analytics.events.challenge.ProgramOpened
import app.analytics.events.app.PageViewed
import app.fasting.onboarding.showChallengeCongratulations as showChallengeDialog
import app.fasting.onboarding.showFailDialog as showChallengeInfoDialog
import app.dashboard.adapter.MillisPerInchScroller
import app.debug.support.AppBarOffsetListener
import com.dailyburn.fasting.tracker.R
import app.challenges.dialog.*
import timber.log.Timber

class ChallengesFragment : BackPressFragment<FragmentChallengesBinding>(R.layout.fragment_challenges) {
    /**
     * Back press pops the navigation back stack, as both close buttons do.
     */
    override val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }

    /**
     * CreateMethod.BIND binds to the view already inflated from R.layout.fragment_challenges
     * instead of inflating a new one.
     */
    val viewBinding: FragmentChallengesBinding by viewBinding(FragmentChallengesBinding::class.java, CreateMethod.BIND)
    val viewModel: ChallengesViewModel by viewModels { viewModelFactory }
    /**
     * Built with the fragment, so this adapter outlives each view; its click lambda forwards to
     * acceptChallengeClicked.
     */
    private val topChallengeAdapter =
        TopChallengeAdapter { challenge, highlight, source ->
            acceptChallengeClicked(challenge, highlight, source)
        }
    private val programAdapter = ProgramAdapter(::acceptProgramClicked)

    val args by navArgs<ChallengesFragmentArgs>()
    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    lateinit var adapter: ChallengeSectionAdapter
    /**
     * Nullable so onDestroyView can detach it and leave it null until a new view sets one.
     */
    var tabsMediator: ChallengeTabsMediator? = null

    /**
     * Collapsed gives motion progress 1, a visible shadow and a hidden divider; any other state
     * reverses all three, fading over 300 ms.
     */
    private val appBarListener = AppBarOffsetListener { state ->
        val isCollapsed = state == AppBarOffsetListener.AppBarState.Collapsed
        viewBinding.headerMotion.setProgress(if (isCollapsed) 1F else 0F)
        viewBinding.toolbarShadow.animate()
            .alpha(if (isCollapsed) 1F else 0F)
            .setDuration(300)
            .start()
        viewBinding.divider.animate()
            .alpha(if (isCollapsed) 0F else 1F)
            .setDuration(300)
            .start()
    }

    /**
     * ProgramOpened is logged to Timber and the SDK before the view model gets the program and a
     * navigation callback that also carries the clicked view.
     */
    private fun acceptProgramClicked(view: View, program: Program) {
        val event: AppEvent = ProgramOpened(program)
        Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
        viewModel.onProgramClick(program, NavigateToChallengeLambda(this, program, view))
    }

    private fun acceptChallengeClicked(
        challenge: Challenge,
        highlight: Boolean,
        source: DialogSource
    ) {
        // The view model gets the challenge and this callback together.
        val openChallenge = ShowChallengeDialogLambda(this, challenge, highlight, source)
        viewModel.onChallengeClick(challenge, openChallenge)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching and then clearing keeps the mediator from outliving this view hierarchy.
        tabsMediator?.detach()
        tabsMediator = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (viewBinding.rvChallenges.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (viewBinding.rvTop10.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (viewBinding.rvPrograms.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The same horizontal margin spaces items in both horizontal lists.
        val hPadding = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        viewBinding.rvTop10.addItemDecoration(SpaceItemDecoration(hPadding))
        viewBinding.rvPrograms.addItemDecoration(SpaceItemDecoration(hPadding))

        viewBinding.rvTop10.adapter = topChallengeAdapter
        viewBinding.rvPrograms.adapter = programAdapter

        // The !! throws if the drawable cannot be loaded; the bitmap becomes the section adapter's
        // header image.
        val imgHeader = AppCompatResources
            .getDrawable(
                requireContext(),
                R.drawable.pic_challenges_peremichka
            )!!.toBitmap()
        // Unlike the two field adapters, this one is rebuilt for each view because it needs a
        // bitmap from the context.
        adapter = ChallengeSectionAdapter(imgHeader) { challenge, highlight, source ->
            acceptChallengeClicked(challenge, highlight, source)
        }
        viewBinding.ibtClose.setOnClickListener { findNavController().popBackStack() }
        viewBinding.ibtCloseCollapsed.setOnClickListener { findNavController().popBackStack() }
        viewBinding.rvChallenges.adapter = adapter

        observeNotNull(viewModel.challengeItems) { topChallengeAdapter.submitList(it) }
        // A dialog opens only for non-null values.
        observeNotNull(viewModel.challengesRepository.challengeDoneLiveData) { display ->
            if (display != null) {
                showChallengeDialog(
                    display,
                    DialogSource.ChallengesList,
                    ChallengeSelectionHandler(this)
                )
            }
        }
        observeNotNull(viewModel.challengesRepository.activeChallengeLiveData) { challenge ->
            if (challenge != null) {
                showChallengeInfoDialog(
                    challenge,
                    ChallengeEvent.ChallengeSource.ChallengesScreen,
                    ChallengeSelectedHandler(
                        this
                    ),
                    null
                )
            }
        }
        observeNotNull(viewModel.programEntities) { programs -> programAdapter.submitList(programs) }
        // Each challengeState value goes to a renderer holding this fragment.
        observeNotNull(viewModel.challengeState, ChallengeStateRenderer(this))

        // Section binding runs 400 ms after view creation, through a binder holding this fragment.
        this.view?.postDelayed(ChallengeSectionsBinder(this), 400)

        // The listener is a field, so each new view registers the same instance.
        viewBinding.appBarLayout.addOnOffsetChangedListener(appBarListener)
        val event: AppEvent = PageViewed("Challenges")
        Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }

    // Collapses the header and scrolls to the section that holds the given challenge
    fun scrollToChallenge(challengeId: String) {
        // Collapsing with animation gives the list the full height before it scrolls.
        viewBinding.appBarLayout.setExpanded(false, true)
        // The fallback to 0 applies when challenges has no value yet or no section holds the id.
        val section = viewModel.challenges.value?.indexOfFirst { section ->
            section.challenges.any { it.challengeId == challengeId }
        }?.takeIf { it >= 0 } ?: 0
        // The section index is used directly as the adapter position: an id found in the third
        // section scrolls to position 2. The cast throws if the list is not linear.
        val manager = viewBinding.rvChallenges.layoutManager as LinearLayoutManager
        manager.startSmoothScroll(
            MillisPerInchScroller(requireContext()).let {
                it.targetPosition = section
                it
            }
        )
    }

    /**
     * The top inset pads the app bar. The list's bottom padding is twice the bottom inset plus the
     * top inset: top 24 and bottom 48 give 120.
     */
    override fun applyInsets(
        top: Int,
        bottom: Int,
        hasKeyboard: Boolean
    ) {
        viewBinding.appBarLayout
            .setPadding(0, top, 0, 0)
        viewBinding.rvChallenges.setPadding(
            0,
            0,
            0,
            bottom * 2 + top
        )
    }

    companion object {
        /**
         * Lets code that only has a fragment reference reach the private acceptChallengeClicked.
         */
        fun showChallengeDialog(fragment: ChallengesFragment, challenge: Challenge, highlight: Boolean, source: DialogSource) =
            fragment.acceptChallengeClicked(challenge, highlight, source)

        /**
         * Delegates to the instance method, which collapses the header and scrolls.
         */
        fun scrollToChallenge(fragment: ChallengesFragment, challengeId: String) = fragment.scrollToChallenge(challengeId)
    }
}
