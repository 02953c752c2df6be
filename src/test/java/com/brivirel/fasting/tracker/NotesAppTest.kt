/*
 * Runs the journal flow end to end. The test sets premium in the data store, registers a one-row
 * media provider for the image picker, and then works the dashboard and the note editor through
 * their RecyclerViews. Cards and editor sections are reached by adapter position after a scroll,
 * with holder and dashboardHolder waiting until a holder of the expected type is bound. stored()
 * reads the notes DAO's flow on the IO dispatcher, so each UI step is checked against the
 * database. waitFor idles the main looper in 20 ms steps for up to 10 s, then asserts with an
 * optional state text. Later steps rely on the notes and screens earlier steps leave.
 */
package com.brivirel.fasting.tracker

import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.adapter.DashboardAdapter
import app.dashboard.adapter.DashboardItem
import app.dashboard.adapter.NoteViewHolder
import app.notes.list.BodyNoteViewHolder
import app.notes.list.MealsCountHolder
import app.notes.list.MealsTypeHolder
import app.notes.list.MoodHolder
import app.notes.list.SnacksNoteViewHolder
import app.notes.list.TextPhotoNoteViewHolder
import app.ui.picker.ImagePickerSheet
import com.brivirel.fasting.data.model.entity.NoteComposite
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A returning premium user opens the note editor from the dashboard's journal card, picks a mood
 * and drops it again (an empty note can't be saved), then writes a note with a mood, a body
 * state, text and a photo from the picker, and a second one with a meal count, a meal type and
 * text; both are stored and shown on the dashboard. Opened again, the first is edited (two
 * snacks); the second is deleted after the confirm.
 */
@RunWith(ManifestProvidersRunner::class)
class NotesAppTest {

    private val app = RuntimeEnvironment.getApplication() as FastingApp
    /**
     * The DAO the assertions read; the UI writes notes through the app's own code.
     */
    private val notes = app.fastingManager.planRepository.timelineRepository.notesDao

    @Test
    fun writesEditsAndDeletesANote() {
        val store = app.firstLaunchSupport.dataStore
        app.startReturningUser()
        // Without premium set here, saving notes is not allowed.
        runBlocking {
            // Saving notes is for premium users; only a test sets it.
            store.putValue(store.keys.premium, true)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // One image in the device's media store.
        val image = Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/7")
        // Registered under the media store's authority so the image picker's queries resolve here.
        // Every query, whatever its uri or selection, returns one row whose _ID 7 matches the
        // image Uri above.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
                MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { addRow(arrayOf(7L)) }
            // The picker only queries, so the other operations just return null or 0.
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        })
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        // The dashboard's Placeholder card opens a new note.
        noteInput(activity).itemView.performClick()
        val journal = editor(activity)
        // The save button is looked up as the first child of the bottom frame, and the cast checks
        // that it is a TextView.
        val save = activity.findViewById<ViewGroup>(R.id.bottomButtonFrame)!!.getChildAt(0)
        assertEquals(app.getString(R.string.action_save), (save as TextView).text)
        // A new note has nothing to delete, so the delete button stays hidden.
        assertFalse(activity.findViewById<View>(R.id.ibtDelete)!!.isShown)
        idle(400)

        // The mistake: Happy picked and dropped again leaves an empty note, which can't be saved.
        happy(journal).performClick()
        // idle(0) runs only the tasks already due, which is enough for the button state to follow
        // a tap.
        idle(0)
        assertTrue(save.isEnabled)
        happy(journal).performClick()
        idle(0)
        // Tapping Happy a second time clears it, and the note is empty again.
        assertFalse(save.isEnabled)

        happy(journal).performClick()
        idle(0)
        // Section 1 holds the body states; tapping its second status is later stored as body
        // status 202.
        holder<BodyNoteViewHolder>(journal, 1).viewBinding.rvStatuses.getChildAt(1).performClick()
        idle(0)
        // Section 5 holds the text and the photos; the same position is used in every editor
        // opened below.
        val text = holder<TextPhotoNoteViewHolder>(journal, 5)
        text.viewBinding.etNote.setText("Light after the fast")
        text.viewBinding.btnAddPhoto.performClick()
        // The failure message names the current destination, its openImagePicker action and the
        // nav host's fragments, to show where the picker failed to open.
        waitFor({ "at ${activity.navController.currentDestination} (action ${activity.navController.currentDestination?.getAction(R.id.openImagePicker)}) with ${activity.navHost().childFragmentManager.fragments}" }) {
            activity.navHost().childFragmentManager.fragments.filterIsInstance<ImagePickerSheet>().singleOrNull()?.view != null
        }
        val picker = activity.navHost().childFragmentManager.fragments.filterIsInstance<ImagePickerSheet>().single()
        // The picker's tiles are the first child of its root view.
        val tiles = (picker.requireView() as ViewGroup).getChildAt(0) as RecyclerView
        // The tile at position 1 gives the one image the provider returns.
        waitFor({ "tiles ${tiles.adapter?.itemCount}, shown ${tiles.isShown}" }) { tiles.findViewHolderForAdapterPosition(1) != null }
        tiles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The editor is back when both the destination and the photo count of the text section
        // match.
        waitFor { activity.navController.currentDestination?.id == R.id.noteFragment && holder<TextPhotoNoteViewHolder>(journal, 5).photoAdapter.itemCount == 1 }
        save.performClick()

        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment && stored().size == 1 }
        val note = stored().single()
        assertEquals("Light after the fast", note.noteEntity.text)
        // 104 is what the third mood (Happy) stores, and 202 the second body status.
        assertEquals(listOf(104), note.noteEntity.moodIds)
        assertEquals(listOf(202), note.noteEntity.bodyStatusIds)
        assertEquals(listOf(image), note.photos.map { it.photoUri })
        // card both finds the new note on the dashboard and waits for its text to show.
        card(activity, "Light after the fast")
        // The dashboard scrolls to the new note 600 ms after it shows again.
        idle(700)

        // A second note, of other sections: two meals, mixed, and its text.
        noteInput(activity).itemView.performClick()
        val meals = editor(activity)
        // Looked up again because the editor screen is new.
        val saveMeals = activity.findViewById<ViewGroup>(R.id.bottomButtonFrame)!!.getChildAt(0)
        idle(400)
        // The second meal-count chip and the mixed type are stored as 302 and 402; snacks are left
        // at 0.
        holder<MealsCountHolder>(meals, 2).viewBinding.mealsCount.getChildAt(1).performClick()
        idle(0)
        holder<MealsTypeHolder>(meals, 4).viewBinding.mixed.root.performClick()
        idle(0)
        holder<TextPhotoNoteViewHolder>(meals, 5).viewBinding.etNote.setText("Two meals")
        saveMeals.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment && stored().size == 2 }
        val second = stored().single { it.noteEntity.text == "Two meals" }.noteEntity
        assertEquals(listOf(302, 0, 402), listOf(second.mealsCountId, second.snacksCount, second.mealsTypeId))
        // orEmpty treats lists the entity leaves null the same as empty ones.
        assertEquals(emptyList<Int>(), second.moodIds.orEmpty() + second.bodyStatusIds.orEmpty())
        card(activity, "Two meals")
        idle(700)

        // The first, opened again from its card, is edited: two snacks.
        card(activity, "Light after the fast").viewBinding.editButton.performClick()
        val editor = editor(activity)
        // Editing an existing note relabels the save button.
        val saveChanges = activity.findViewById<ViewGroup>(R.id.bottomButtonFrame)!!.getChildAt(0) as TextView
        assertEquals(app.getString(R.string.action_save_changes), saveChanges.text)
        // Waits for the stored text to load, so the edit is applied to a filled form.
        waitFor { holder<TextPhotoNoteViewHolder>(editor, 5).viewBinding.etNote.text.toString() == "Light after the fast" }
        // The second snacks choice stores 2 in snacksCount.
        holder<SnacksNoteViewHolder>(editor, 3).viewBinding.tvSnacks2.performClick()
        idle(0)
        saveChanges.performClick()
        waitFor { stored().firstOrNull { it.noteEntity.text == "Light after the fast" }?.noteEntity?.snacksCount == 2 }
        // The edit updates the note in place rather than adding one.
        assertEquals(2, stored().size)

        // The second is deleted after the confirm.
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        // Waits out the dashboard's 600 ms scroll again before tapping a card.
        idle(700)
        card(activity, "Two meals").viewBinding.editButton.performClick()
        editor(activity)
        activity.findViewById<View>(R.id.ibtDelete)!!.performClick()
        idle(0)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting returns to the dashboard with one note left.
        waitFor { stored().size == 1 && activity.navController.currentDestination?.id == R.id.dashboardFragment }
        assertEquals(listOf("Light after the fast" to 2), stored().map { it.noteEntity.text to it.noteEntity.snacksCount })
        // The dashboard list must drop the deleted card too, not just the database.
        waitFor { dashboardNotes(activity) == listOf("Light after the fast") }
        assertEquals("Light after the fast", card(activity, "Light after the fast").viewBinding.note.text.toString())
    }

    /**
     * Reads only the flow's first emission, which is the current notes.
     */
    private fun stored(): List<NoteComposite> = runBlocking(Dispatchers.IO) { notes.observeAllNotes().first() }

    /** The note editor's list, once the screen is up. */
    private fun editor(activity: MainActivity): RecyclerView {
        waitFor { activity.navController.currentDestination?.id == R.id.noteFragment && activity.findViewById<View>(R.id.rvJournal)?.isShown == true }
        return activity.findViewById(R.id.rvJournal)!!
    }

    /**
     * Happy is the third child of the mood row at position 0; each tap toggles it.
     */
    private fun happy(journal: RecyclerView): View = holder<MoodHolder>(journal, 0).viewBinding.moods.getChildAt(2)

    /**
     * Scrolling first gets the position bound. The reified T lets the wait check the holder's
     * type, since a holder of another type can sit there before the list settles.
     */
    private inline fun <reified T : RecyclerView.ViewHolder> holder(list: RecyclerView, position: Int): T {
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) is T }
        return list.findViewHolderForAdapterPosition(position) as T
    }

    /** The dashboard's first card that matches; the dashboard's view is made anew each time it shows. */
    private fun dashboardHolder(activity: MainActivity, which: (DashboardItem) -> Boolean): RecyclerView.ViewHolder {
        // The RecyclerView and its list are looked up on each call because the dashboard's view is
        // made anew.
        val list = { activity.findViewById<RecyclerView>(R.id.rvDashboard) }
        val items = { (list()?.adapter as DashboardAdapter?)?.currentList.orEmpty() }
        waitFor { items().any(which) }
        // The wait above ensures a match, so indexOfFirst does not give −1 here.
        return holder(list()!!, items().indexOfFirst(which))
    }

    private fun noteInput(activity: MainActivity) = dashboardHolder(activity) { it is DashboardItem.Placeholder }

    /** The card of the note with the text, showing it. */
    private fun card(activity: MainActivity, text: String): NoteViewHolder =
        (dashboardHolder(activity) { it is DashboardItem.Note && it.note.text == text } as NoteViewHolder).also {
            waitFor { it.viewBinding.note.text.toString() == text }
        }

    /**
     * Reads the note texts in dashboard order without waiting; callers poll it.
     */
    private fun dashboardNotes(activity: MainActivity) = (activity.findViewById<RecyclerView>(R.id.rvDashboard)?.adapter as DashboardAdapter?)
        ?.currentList.orEmpty().filterIsInstance<DashboardItem.Note>().map { it.note.text }

    /**
     * The picker sheet is shown in this fragment's child fragment manager, not the activity's.
     */
    private fun MainActivity.navHost() = supportFragmentManager.primaryNavigationFragment!!

    /**
     * idleFor advances the looper's clock, so tasks posted with delays up to that many
     * milliseconds run.
     */
    private fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    private fun waitFor(state: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle(20)
            Thread.sleep(20)
        }
        // The condition is checked once more after the loop, so a state reached on the last step
        // still passes; otherwise the message includes state().
        assertTrue("condition not met in time ${state()}", condition())
    }
}
