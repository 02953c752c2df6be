/*
 * Shows one program screen, chosen by the programId navigation argument. The view model's
 * programLiveData fills the header texts, the icon, the description and the task list, and it
 * picks one of three state actions. Task toggles from the adapter go back to viewModel.logProgram.
 * The join and give-up buttons read the latest program value and open dialogs through handler
 * objects that get this fragment. Repository LiveData for finished and active challenges opens the
 * congratulations and fail dialogs.
 */
package com.brivirel.fasting.tracker.challenges.program

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.core.sos.Analytics
import com.brivirel.android.BrivirelSdk
import app.challenges.ChallengesRepository
import app.challenges.ProgramRepository
import app.challenges.dpToPx
import app.challenge.model.Challenge
import app.challenges.observeFragmentLiveDataSafe
import app.challenges.program.*
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.challenges.setVerticalMargin as setInsetMargins
import app.data.preferences.PreferenceStore
import app.fasting.onboarding.ChallengeUi
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.MainActivity
import app.analytics.events.challenge.ChallengeEvent.ChallengeSource
import app.analytics.events.challenge.ChallengeEvent.ChallengeType
import app.analytics.events.challenge.ChallengeScreen
import app.analytics.events.challenge.JoinChallengeTapped
import com.brivirel.fasting.tracker.base.BackPressFragment
import app.challenges.dialog.ChallengeDialog
import app.challenges.dialog.ChallengeItem.ActiveChallenge
import e.b.a.a.c.program.adapter.TaskAdapter
import com.brivirel.fasting.tracker.databinding.FragmentProgramBinding
import app.debug.support.AppBarOffsetListener
import com.dailyburn.fasting.tracker.R
import javax.inject.Inject
import timber.log.Timber

class ProgramFragment :
    BackPressFragment<FragmentProgramBinding>(R.layout.fragment_program) {

    /**
     * Enabled from creation, so every system back press is taken here and turned into navigateUp,
     * the same as the ibtClose button.
     */
    override val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    @Inject
    lateinit var application: FastingApp

    @Inject
    lateinit var dataStore: PreferenceStore

    @Inject
    lateinit var programRepository: ProgramRepository

    @Inject
    lateinit var challengesRepository: ChallengesRepository

    private val navArgs: ProgramFragmentArgs by navArgs()

    /**
     * The factory runs only on first access, so the injected fields and navArgs must already be
     * set by then. programId is what ties the view model to this screen's program.
     */
    val viewModel: ProgramViewModel by viewModels {
        ProgramViewModelFactory(
            application,
            programRepository,
            challengesRepository,
            dataStore,
            navArgs.programId
        )
    }

    val viewBinding: FragmentProgramBinding by viewBinding(FragmentProgramBinding::class.java, CreateMethod.BIND)
    /**
     * Created with the fragment, but its callback reaches viewModel only when a task row reports a
     * toggle. The launch uses viewModelScope, so the logging call is tied to the view model's
     * lifetime rather than the view's.
     */
    private val adapter =
        TaskAdapter { task, completed, power ->
            viewModel.viewModelScope.launch { viewModel.logProgram(task, completed, power) }
        }

    /**
     * Fades tvTime in over 300 ms only when the app bar reports Collapsed, and fades it out for
     * any other state. The title therefore shows in the toolbar once the header has scrolled away.
     */
    private val appBarListener = AppBarOffsetListener { appBarState ->
        viewBinding.tvTime.animate()
            .alpha(if (appBarState == AppBarOffsetListener.AppBarState.Collapsed) 1f else 0f)
            .setDuration(300L)
            .setStartDelay(0L)
            .start()

    }

    /**
     * Both bottom buttons get the bottom inset plus a fixed 16dp. For example, a 48px inset at
     * density 2 gives 48 + 32 = 80px. The toolbar gets only the raw top inset.
     */
    override fun applyInsets(top: Int, bottom: Int, hasKeyboard: Boolean) {
        val defaultMargin = resources.dpToPx(16f).toInt()
        viewBinding.toolbar.setInsetMargins(top = top)

        val bottomMargin = bottom + defaultMargin

        viewBinding.btnGiveUp.setInsetMargins(bottom = bottomMargin)
        viewBinding.btnJoin.setInsetMargins(bottom = bottomMargin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.rvProgram.adapter = adapter

        viewBinding.ibtClose.setOnClickListener {
            findNavController().navigateUp()
        }

        viewBinding.appBarLayout.addOnOffsetChangedListener(appBarListener)

        viewBinding.btnJoin.setOnClickListener {
            // Clicks that arrive before the first program value is emitted do nothing.
            val data = viewModel.programLiveData.value ?: return@setOnClickListener
            // Only an active program logs JoinChallengeTapped and asks the view model for a dialog
            // type, which DialogTypeHandler then shows. Otherwise only the "Challenges Card" event
            // is tracked.
            if (data.active) {
                val event = JoinChallengeTapped(
                    type = ChallengeType.forFlag(data.challenge.duration.oneTime),
                    source = ChallengeSource.ProgramScreen,
                    challenge = data.challenge
                )
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
                viewModel.getDialogType(DialogTypeHandler(data, this@ProgramFragment))
            } else {
                Analytics.trackEvent("Challenges Card")
            }
        }

        viewBinding.btnGiveUp.setOnClickListener {
            val data = viewModel.programLiveData.value ?: return@setOnClickListener
            ChallengeUi.showGiveUpAttentionDialog(
                context = this,
                challenge = data.challenge,
                action = LoadChallengeAction(this)
            )
        }

        // Null emissions are skipped, so the screen keeps the last state it drew.
        observeFragmentLiveDataSafe(viewModel.programLiveData) { data ->
            data ?: return@observeFragmentLiveDataSafe

            viewBinding.tvTime.setText(data.challenge.nameResId)
            viewBinding.tvJoin.setText(data.challenge.nameResId)
            viewBinding.tvDescr.text = ChallengeUi.toSpannableDescription(data.challenge, requireContext())
            viewBinding.ivIcon.setImageResource(data.challenge.pictureResId)

            adapter.submitList(data.tasks)

            // isDone is tested before isInProgress, so a challenge that reports both shows the
            // completed state. The chosen action object is built and invoked at once.
            when {
                data.challenge.isDone -> {
                    ShowCompletedStateAction(this)
                }
                data.challenge.isInProgress -> {
                    ShowInProgressStateAction(this, data.challenge)
                }
                else -> {
                    ShowDefaultStateAction(this, data.challenge)
                }
            }.invoke()

            // The bottom join area shows only when the challenge is not in progress. btnGiveUp
            // stays invisible while that area shows but keeps its space, so only one of the two is
            // ever visible.
            viewBinding.bottomView.isVisible = !data.challenge.isInProgress
            viewBinding.btnGiveUp.isInvisible =
                viewBinding.bottomView.isVisible
        }

        // Each non-null finished challenge opens the congratulations dialog, which
        // DismissOnChallengeAction closes.
        observeFragmentLiveDataSafe(viewModel.challengesRepository.challengeDoneLiveData) { data ->
            data ?: return@observeFragmentLiveDataSafe

            ChallengeUi.showCongratulations(
                context = this,
                challenge = data,
                screen = ChallengeScreen.ProgramScreen,
                action = DismissOnChallengeAction(this)
            )
        }

        // Any non-null value from activeChallengeLiveData opens the fail dialog here, with
        // separate handlers for choosing a challenge and for dismissing.
        observeFragmentLiveDataSafe(viewModel.challengesRepository.activeChallengeLiveData) { challenge ->
            challenge ?: return@observeFragmentLiveDataSafe

            ChallengeUi.showFailDialog(
                context = this,
                challenge = challenge,
                source = ChallengeSource.ProgramScreen,
                selectedAction = ChallengeSelectedHandler(this, challenge),
                dismissAction = DismissDialogAction(this, challenge)
            )
        }
    }

    companion object {
        @JvmStatic
        fun showChallengeDialog(
            fragment: ProgramFragment,
            challenge: Challenge,
            program: ActiveChallenge,
            showDatesChange: Boolean,
            showPause: Boolean,
            showFinish: Boolean,
            screen: ChallengeScreen
        ) {
            // The host activity is cast to MainActivity, so this helper throws if the fragment
            // sits in any other activity. ChallengeUpdatedHandler routes the dialog's updates back
            // to the given fragment.
            ChallengeDialog(
                (fragment.activity as MainActivity),
                challenge,
                ChallengeUpdatedHandler(fragment),
                program,
                showDatesChange,
                showPause,
                showFinish,
                screen
            ).show()
        }
    }
}
