/*
 * Shows the details of one fasting window as a timeline list under a collapsing app bar, with a
 * delete confirmation and a start/end date picker dialog. The screen view model is built from the
 * injected application, repositories and the windowId navigation argument. Its items flow, title
 * and deleted events drive the list, the title and navigation back. The delete icon does not open
 * its dialog directly: it posts an alert that the fragment observes. Date-edit alerts come from
 * the separate DateEditViewModel.
 */
package com.brivirel.fasting.tracker.window_details

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.challenges.observeFragmentLiveDataSafe
import app.challenges.setVerticalMargin
import app.data.repository.WindowRepository
import app.di.dashboard.DateEditViewModel
import app.di.dashboard.WindowStartEndDatePicker
import app.notes.NotesRepository
import app.syvovo.AppBarOffsetListener
import app.syvovo.DialogShowListener
import app.syvovo.FastingPeriodSelectedLambda
import app.syvovo.WindowDeleteDateLambda
import app.syvovo.SyvoVoFragmentArgs
import app.syvovo.SyvoVoViewModel
import app.syvovo.WindowEditDateLambda
import app.syvovo.WindowNoteLambda
import app.fasting.dashboard.timeline.TimelineAdapter
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseNoteTabFragment
import com.brivirel.fasting.tracker.base.BaseViewModel
import com.brivirel.fasting.tracker.databinding.SyvoVoFragmentBinding
import com.dailyburn.fasting.tracker.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import unnamed.AlertNegativeListener

class SyvoVoFragment : BaseNoteTabFragment<SyvoVoFragmentBinding>(R.layout.window_details_fragment) {

    /**
     * These three must be assigned before viewModel is first read in onViewCreated, or the factory
     * lambda throws UninitializedPropertyAccessException.
     */
    lateinit var application: FastingApp
    lateinit var windowRepository: WindowRepository
    lateinit var noteRepository: NotesRepository

    val viewBinding: SyvoVoFragmentBinding by viewBinding(CreateMethod.BIND)
    val navArgs: SyvoVoFragmentArgs by navArgs()
    /**
     * The factory runs only when the view model is first created for this fragment, so windowId is
     * read from the arguments once.
     */
    private val viewModel: SyvoVoViewModel by viewModels {
        SyvoVoViewModel.Factory(application, windowRepository, noteRepository, navArgs.windowId)
    }
    /**
     * viewModelFactory comes from the base fragment.
     */
    val windowViewModel: DateEditViewModel by viewModels { viewModelFactory }
    /**
     * The pool lives on the fragment instance, so a recreated view reuses it.
     */
    private val recycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    /**
     * These are Lazy objects read through .value, so resources are touched only on first read,
     * which must happen while attached.
     */
    val translationXDimen = lazy { resources.getDimension(R.dimen.wd_img_translation_x) }
    val elevationDimen = lazy { resources.getDimension(R.dimen.timeline_today_view_elevation) }

    /**
     * Lazy keeps one instance, so the listener removed in onDestroyView is the same one added in
     * onViewCreated.
     */
    private val offsetChangedListener by lazy { AppBarOffsetListener(this) }

    /**
     * One adapter per fragment, reattached to each new RecyclerView.
     */
    private val adapter by lazy {
        TimelineAdapter(
            WindowEditDateLambda(this),
            WindowDeleteDateLambda(this),
            FastingPeriodSelectedLambda(this),
            WindowNoteLambda(this)
        )
    }

    class TimePickerAlertHandler(val fragment: SyvoVoFragment)

    /**
     * The getter returns the same callback object every time; it starts enabled and navigates up.
     */
    override val backPressCallback: OnBackPressedCallback get() = backCallback
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    /**
     * With a top inset of 24 px, the app bar gets 24 px of top padding and the delete icon a
     * vertical margin of 24 px plus the dp14 pixel size.
     */
    override fun applyInsets(top: Int, bottom: Int, hasKeyboard: Boolean) {
        viewBinding.collapsingAppBarLayout.setPadding(0, top, 0, 0)
        viewBinding.rvDetails.setPadding(0, 0, 0, bottom)
        viewBinding.ivDelete.setVerticalMargin(top + resources.getDimensionPixelSize(R.dimen.dp14))
    }

    /**
     * The listener is detached while the binding still refers to the current view.
     */
    override fun onDestroyView() {
        viewBinding.collapsingAppBarLayout.removeOnOffsetChangedListener(offsetChangedListener)
        super.onDestroyView()
    }

    @Suppress("NestedBlockDepth")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the observers below, so the first submitted list has a
        // target.
        viewBinding.rvDetails.adapter = adapter
        viewBinding.rvDetails.setRecycledViewPool(recycledViewPool)

        viewBinding.collapsingAppBarLayout.addOnOffsetChangedListener(offsetChangedListener)
        viewBinding.collapsingAppBarLayout.setupToolbar(requireContext().getColor(R.color.back_color), {
            findNavController().navigateUp()
        }, expandedTitleGravityCenterBottom = true)

        // The click posts the alert to viewModel.alertEvents, and the observer further down shows
        // the dialog.
        viewBinding.ivDelete.setOnClickListener {
            viewModel.alertEvents.setValue(
                BaseViewModel.Alert(
                    BaseViewModel.Alert.Type.DELETE_WINDOW,
                    SyvoVoViewModel.DeleteAlertAction(viewModel, navArgs.windowId)
                )
            )
        }

        // The items flow is turned into LiveData; each emission replaces the list through
        // submitList.
        observeFragmentLiveDataSafe(this, viewModel.items.asLiveData()) {
            adapter.submitList(it)
        }

        observeFragmentLiveDataSafe(this, viewModel.dateTitleLive) {
            viewBinding.collapsingAppBarLayout.setTitle(it)
        }

        // Any emission navigates up; the value itself is ignored.
        observeFragmentLiveDataSafe(this, viewModel.deleted) {
            findNavController().navigateUp()
        }

        observeFragmentLiveDataSafe(this, viewModel.alertEvents) {
            when (it.type) {
                BaseViewModel.Alert.Type.DELETE_WINDOW -> {
                    // If the fragment has no context, no dialog is shown. Both buttons pass the
                    // alert to AlertNegativeListener, told apart only by the first argument, 0 or
                    // 1.
                    context?.let { context ->
                        MaterialAlertDialogBuilder(context)
                            .setTitle(R.string.attention)
                            .setMessage(R.string.delete_window_message)
                            .setPositiveButton(R.string.delete, AlertNegativeListener(0, it))
                            .setNegativeButton(android.R.string.cancel, AlertNegativeListener(1, it))
                            .show()
                    }
                }
                else -> Unit
            }
        }

        // Only WINDOW_START_END_EDIT is handled here; every other type is ignored.
        observeFragmentLiveDataSafe(this, windowViewModel.alertEvents) {
            when (it.type) {
                BaseViewModel.Alert.Type.WINDOW_START_END_EDIT -> {
                    // This cast throws ClassCastException if such an alert is not a
                    // DateEditAlert. When it succeeds, `it` is smart-cast for the lines below.
                    it as DateEditViewModel.DateEditAlert
                    val dateEditLayout = WindowStartEndDatePicker(requireContext())
                    // The initial time is moved one second later, so 08:00:00 becomes 08:00:01.
                    // The window type is always FASTING here.
                    dateEditLayout.configure(it.localDateProgression, it.isStartEdit, it.initialTime.plusSeconds(1), WindowType.FASTING)

                    // The OK handler is empty; the dialog's work is wired through the show
                    // listener below.
                    val dialog = MaterialAlertDialogBuilder(requireContext())
                        .setView(dateEditLayout)
                        .setPositiveButton(android.R.string.ok) { _, _ -> }
                        .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                            dialog.cancel()
                        }.create()

                    // The listener is set before show(), so it receives the picker and the dialog
                    // when the dialog appears.
                    dialog.setOnShowListener(DialogShowListener(TimePickerAlertHandler(this), dialog, dateEditLayout))
                    dialog.show()
                }
                else -> Unit
            }
        }
    }
}
