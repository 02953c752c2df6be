/*
 * Screen for creating or editing one note, chosen by the noteId and windowId navigation arguments.
 * A negative noteId means a new note; any other id edits an existing note that can also be
 * deleted. Note data flows from the view model's noteLiveData into the journal adapter after a
 * short delay, and adapter edits flow back through updateTemporalNote. The save button is built in
 * code and stays disabled until mutableFlag emits true. Photos return from the image picker as a
 * fragment result and are appended to the adapter.
 */
package com.brivirel.fasting.tracker.notes

import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.SimpleItemAnimator
import app.challenges.dpToPx
import app.challenges.navigateSafe
import app.challenges.observeFragmentLiveDataSafe as observeSafe
import app.notes.NotesRepository
import app.data.preferences.PreferenceStore
import app.analytics.notes.DeleteNoteEvent
import app.notes.ui.NoteClickListener
import app.notes.ui.NoteFragmentArgs
import app.notes.ui.NoteUpdateRunnable
import app.notes.ui.updateTemporalNote
import app.shared.fasting.tracker.notes.NoteFragmentDirections
import app.notes.ui.NoteViewModel
import app.notes.ui.PhotoViewDialog
import app.notes.list.NoteAdapter
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.MainActivity
import com.brivirel.fasting.tracker.base.BaseNoteTabFragment
import com.brivirel.fasting.tracker.databinding.FragmentNoteBinding
import com.dailyburn.fasting.tracker.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import timber.log.Timber

class NoteFragment :
    BaseNoteTabFragment<FragmentNoteBinding>(R.layout.fragment_note) {

    /**
     * The factory runs on first access and reads the injected fields and navArgs, so viewModel
     * must not be touched before injection has set those fields.
     */
    val viewModel: NoteViewModel by viewModels {
        NoteViewModel.Factory(
            application = application,
            noteRepository = notesRepository,
            dataStore = dataStore,
            noteId = navArgs.noteId,
            windowId = navArgs.windowId
        )
    }

    /**
     * BIND attaches to the view already inflated from the layout passed to the base class, rather
     * than inflating a new one.
     */
    val viewBinding: FragmentNoteBinding by viewBinding(CreateMethod.BIND)

    /**
     * The adapter is created with the fragment instance and outlives each view. Its lambdas
     * resolve the nav controller, activity and view model only when they are invoked.
     */
    val journalAdapter = NoteAdapter(
        requestPhotoPicker = {
            findNavController().navigateSafe(NoteFragmentDirections.openImagePicker())
        },
        openPhoto = {
            PhotoViewDialog(activity as MainActivity, it).show()
        },
        onNoteChanged = {
            viewModel.updateTemporalNote(it)
        }
    )

    val navArgs by navArgs<NoteFragmentArgs>()

    @Inject
    lateinit var application: FastingApp

    @Inject
    lateinit var notesRepository: NotesRepository

    @Inject
    lateinit var dataStore: PreferenceStore

    /**
     * The list's bottom padding adds 100dp to the inset. The save button is 72dp tall with 14dp
     * margins above and below, and 72 + 14 + 14 = 100, so the last journal item can scroll clear
     * of the button frame.
     */
    override fun applyInsets(top: Int, bottom: Int, hasKeyboard: Boolean) {
        with(viewBinding) {
            appBar.setPadding(0, top, 0, 0)
            bottomButtonFrame.setPadding(0, 0, 0, bottom)
            rvJournal.setPadding(
                0,
                0,
                0,
                bottom + resources.dpToPx(100f).toInt()
            )
        }
    }

    /**
     * The custom getter builds a new enabled callback on every read. The toolbar and delete paths
     * therefore each get a fresh object, and every one of them only pops the back stack.
     */
    override val backPressCallback get() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Delete is offered only for an existing note; any negative noteId marks a new one.
        viewBinding.ibtDelete.isVisible = navArgs.noteId >= 0

        // Turn off change animations for the journal items
        (viewBinding.rvJournal.itemAnimator as SimpleItemAnimator).apply {
            supportsChangeAnimations = false
        }

        viewBinding.toolbar.setNavigationOnClickListener {
            backPressCallback.handleOnBackPressed()
        }

        viewBinding.rvJournal.adapter = journalAdapter
        observeSafe(viewModel.noteLiveData) {
            // Each emission schedules its own task 300 ms later. A null note skips the update but
            // still rebinds the whole list.
            viewBinding.rvJournal.postDelayed({
                it?.let { note -> NoteUpdateRunnable(this, note).run() }
                journalAdapter.notifyDataSetChanged()
            }, 300L)
        }
        viewBinding.ibtDelete.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.attention_note_deleting)
                .setPositiveButton(R.string.yes) { _, _ ->
                    val event = DeleteNoteEvent(navArgs.from)
                    // The event records navArgs.from and is sent before the note is deleted. The
                    // screen is then popped, in that order.
                    Timber.tag("AppAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                    BrivirelSdk.logEvent(event)
                    viewModel.deleteNote()
                    backPressCallback.handleOnBackPressed()
                }
                .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
                .show()
        }
        val isEditing = navArgs.noteId >= 0
        // Style and label depend on the mode. The button is recreated with each view and added to
        // bottomButtonFrame.
        val saveButton = Button(
            ContextThemeWrapper(
                requireContext(),
                if (!isEditing) R.style.AddNoteButton else R.style.EditNoteButton
            ),
            null,
            0
        ).apply {
            isAllCaps = false
            // The button starts disabled, and only the mutableFlag observer below can enable it.
            isEnabled = false
            setText(if (!isEditing) R.string.action_save else R.string.action_save_changes)
            layoutParams = FrameLayout.LayoutParams(
                MATCH_PARENT,
                resources.dpToPx(72f).toInt()
            ).apply {
                setMargins(
                    resources.dpToPx(32f).toInt(),
                    resources.dpToPx(14f).toInt(),
                    resources.dpToPx(32f).toInt(),
                    resources.dpToPx(14f).toInt()
                )
            }
        }
        viewBinding.bottomButtonFrame.addView(saveButton)
        saveButton.setOnClickListener(NoteClickListener(this))
        observeSafe(viewModel.mutableFlag) {
            saveButton.isEnabled = it
        }

        observeSafe(viewModel.flagLiveData) {
            // The ivPrem view is shown exactly while flagLiveData is false.
            viewBinding.ivPrem.isVisible = !it
        }

        // The result and Uri key strings must match those used by the image picker. A result
        // without a Uri is ignored.
        setFragmentResultListener("IMAGE_PICKER_RESULT_KEY") { _, bundle ->
            val imageUri: Uri? = bundle.getParcelable("IMAGE_URI_KEY")
            if (imageUri != null) {
                journalAdapter.addPhoto(
                    imageUri
                )
            }
        }
    }

    companion object
}
