/*
 * Drives the weight screen of MainActivity end to end under Robolectric, with native graphics so
 * that the finished screen can be drawn. Each step acts on a view or dialog and then calls
 * waitUntil, which advances the main looper and sleeps in real time until the repository, the data
 * store or a view shows the result. The add, edit and goal dialogs all go through pick, which
 * fills the latest AlertDialog's weight picker. regularRow brings the list row for a weight id on
 * screen. Weights are read from the repository again at every check, in date order, so index 0 is
 * always the oldest entry.
 */
package com.brivirel.fasting.tracker

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import app.tracker.weight.WeightBmiDialog
import app.tracker.weight.holder.WeightRegularViewHolder
import app.tracker.weight.holder.WeightScalesViewHolder
import app.tracker.weight.item.WeightBmiData
import app.tracker.weight.item.WeightRegularData
import app.tracker.weight.item.WeightScalesData
import app.tracker.weight.list.WeightAdapter
import app.tracker.weight.picker.WeightPickerView
import com.brivirel.fasting.tracker.weight.WeightFragment
import com.brivirel.fasting.tracker.weight.views.BMIStatusView
import com.brivirel.fasting.tracker.weight.views.WeightGoalCardView
import com.brivirel.fasting.tracker.widget.CollapsingAppBarLayout
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/**
 * The weight tab, reached from the bottom navigation: three weights logged on different days
 * through the picker, one edited, one deleted (and once restored by undo), the goal set, and the
 * height set through the BMI dialog, whose picker refuses a height above its range; the BMI shows
 * in the dialog, the BMI card and the BMI row. The screen is then drawn as StartApp draws it, to
 * target/weight.png.
 */
@RunWith(ManifestProvidersRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeightAppTest {

    /**
     * The condition is checked before the deadline, so a condition that is already true returns at
     * once, apart from the final idle. Each round moves the looper clock 200 ms and sleeps 20 ms
     * of real time, which lets background work finish. After 15 s of wall time, check throws an
     * IllegalStateException naming what.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            Thread.sleep(20)
        }
        // One more second of looper time after success lets posted work and animations settle
        // before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    private fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** Fills the open weight picker and confirms it, on the given day when one is given. */
    private fun pick(whole: Int, tenth: Int, day: LocalDate? = null) {
        // The weight dialog is captured before the date picker opens. Afterwards the latest dialog
        // is the DatePickerDialog, and the positive button must still be the weight dialog's.
        val dialog = latestAlert()
        // Two levels up from the picker card is the WeightPickerView, so this depends on how the
        // picker layout nests.
        val picker = dialog.findViewById<View>(R.id.card_picker)!!.parent.parent as WeightPickerView
        if (day != null) {
            picker.viewBinding.clEdit.performClick()
            val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
            // DatePickerDialog counts months from zero, while monthValue runs from 1 to 12, so
            // March is passed as 2.
            datePicker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
            datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Lets the chosen date reach the picker before the weight values are set.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A value outside the picker's range is brought into it: the 300 kg entry below is stored
        // as 250 kg.
        picker.viewBinding.npWholePart.value = whole
        picker.viewBinding.npAfterDotPart.value = tenth
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun weightsGoalAndHeightAreKeptAndShown() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Launch stops on the splash destination first, and the bottom navigation only works after
        // it moves on.
        waitUntil("the splash to move on") { activity.navController.currentDestination?.id != R.id.splashFragment }
        activity.findViewById<View>(R.id.weightFragment)!!.performClick()
        waitUntil("the weight tab") { activity.navController.currentDestination?.id == R.id.weightFragment }
        // The fragment lives in the nav host's child fragment manager, not in the activity's own.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.filterIsInstance<WeightFragment>().first()
        val viewModel = fragment.viewModel
        val store = viewModel.dataStore
        // A lambda, so each call reads the repository afresh; sorting by timeMeasure puts the
        // oldest day first.
        val weights = { runBlocking { viewModel.weightRepository.getAllWeightMeasures() }.sortedBy { it.timeMeasure } }

        // First open: the start-tracking card; its button saves the flag.
        waitUntil("the start-tracking card") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_start_tracking) != null }
        // The same dialog is looked up again because the wait above returns no reference.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_start_tracking)!!.performClick()
        waitUntil("tracking to start") { runBlocking { store.get(store.keys.startTracking).first() } }

        // Three weights on three days; the second is entered above the picker's 250 kg maximum.
        val today = LocalDate.now()
        // A null day keeps the picker's default date, which the date check below expects to be
        // today.
        listOf(Triple(82, 4, today.minusDays(2)), Triple(300, 0, today.minusDays(1)), Triple(80, 6, null))
            .forEachIndexed { i, (whole, tenth, day) ->
                fragment.viewBinding.fab.performClick()
                waitUntil("the picker") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<View>(R.id.card_picker)?.isShown == true }
                pick(whole, tenth, day)
                // Waiting for the count to grow keeps the next FAB click from racing the previous
                // save.
                waitUntil("weight ${i + 1}") { weights().size == i + 1 }
            }
        // Whole and tenth parts combine as 82 and 4 giving 82.4; the 300 entry is clamped to
        // 250.0.
        assertEquals(listOf(82.4f, 250.0f, 80.6f), weights().map { it.weightKg })
        // Only calendar days are compared, so the time of day of each entry does not matter.
        assertEquals(listOf(today.minusDays(2), today.minusDays(1), today), weights().map { it.timeMeasure.toLocalDate().toString() }.map(LocalDate::parse))

        val rv = fragment.viewBinding.rvWeight
        // Waits until the adapter holds the row, then scrolls to it. RecyclerView binds holders
        // only for laid-out positions, and checking itemId guards against a holder still bound to
        // another item.
        fun regularRow(id: Long): WeightRegularViewHolder {
            val adapter = rv.adapter as WeightAdapter
            waitUntil("row $id") { adapter.currentList.any { (it as? WeightRegularData)?.id == id } }
            val position = adapter.currentList.indexOfFirst { (it as? WeightRegularData)?.id == id }
            rv.scrollToPosition(position)
            waitUntil("row $id shown") { (rv.findViewHolderForAdapterPosition(position) as? WeightRegularViewHolder)?.itemId == id }
            return rv.findViewHolderForAdapterPosition(position) as WeightRegularViewHolder
        }

        // Edit the 250 kg entry to 81.5 kg.
        val wrong = weights()[1]
        regularRow(wrong.id).itemView.performClick()
        // Its title tells the edit picker apart from the add picker, which shares the same layout.
        waitUntil("the edit picker") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(R.id.tv_title)?.text == activity.getString(R.string.change_your_log) }
        pick(81, 5)
        waitUntil("the edit") { weights()[1].weightKg == 81.5f }

        // Delete the oldest by a swipe, undo it, then delete it for good.
        val helperField = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        // The helper adds itself as an item decoration when attached, which is how it is found
        // here.
        val swipe = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>()
            .first().let { helperField.get(it) as ItemTouchHelper.Callback }
        val oldest = weights()[0]
        swipe.onSwiped(regularRow(oldest.id), ItemTouchHelper.LEFT)
        waitUntil("the delete") { weights().size == 2 }
        // The snackbar attaches above the fragment's view, so its action is looked up from the
        // root view.
        val snackbar = fragment.requireView().rootView.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!
        snackbar.performClick()
        waitUntil("the undo") { weights().size == 3 }
        // The restored entry may be bound to a different holder, so its row is looked up again.
        swipe.onSwiped(regularRow(oldest.id), ItemTouchHelper.LEFT)
        waitUntil("the second delete") { weights().size == 2 }
        assertEquals(listOf(81.5f, 80.6f), weights().map { it.weightKg })

        // The goal, through the goal card.
        rv.scrollToPosition(0)
        // Position 0 holds the row with both the goal card and the BMI card.
        waitUntil("the goal card") { rv.findViewHolderForAdapterPosition(0) != null }
        val goalRow = rv.findViewHolderForAdapterPosition(0)!!.itemView
        goalRow.findViewById<WeightGoalCardView>(R.id.cvWeight)!!.performClick()
        waitUntil("the goal picker") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(R.id.tv_title)?.text == activity.getString(R.string.choose_your_goal) }
        pick(75, 0)
        waitUntil("the goal") { runBlocking { store.get(store.keys.weightGoal).first() } == 75f }

        // The height, through the BMI card's dialog; 250 cm is above the picker's range.
        waitUntil("the goal row again") { rv.findViewHolderForAdapterPosition(0)?.adapterPosition == 0 }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<WeightGoalCardView>(R.id.cvBMI)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val bmiDialog = ShadowDialog.getLatestDialog() as WeightBmiDialog
        bmiDialog.viewBinding.tvHeight.performClick()
        // Gives the dialog time to swap its main view for the height picker.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val heightPicker = bmiDialog.viewBinding.heightPicker.viewBinding
        heightPicker.npWholePart.value = 250
        // The height picker stops at 220, so 250 is brought down to it.
        assertEquals(220, heightPicker.npWholePart.value)
        heightPicker.npWholePart.value = 180
        heightPicker.applyText.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The picker gives way to the dialog's BMI again: 80.6 / 1.8² = 24.9.
        assertTrue(bmiDialog.viewBinding.mainView.isShown)
        assertEquals("24.9", bmiDialog.viewBinding.bmiStatus.viewBinding.bmiValue.text.toString())
        // 24.9 falls in the normal weight band, so the status line uses that label.
        assertEquals(activity.getString(R.string.your_bmi_indicates_s, activity.getString(R.string.bmi_normal_weight)), bmiDialog.viewBinding.tvBmiStatus.text.toString())
        bmiDialog.viewBinding.btnApply.performClick()
        waitUntil("the height") { runBlocking { store.get(store.keys.userHeight).first() } == 180f }

        // The screen: current weight in the app bar, goal and BMI cards (80.6 / 1.8² = 24.9).
        waitUntil("the BMI") { (rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<WeightGoalCardView>(R.id.cvBMI)?.title?.toString() ?: "").contains("24.9") }
        val cards = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("BMI 24.9", cards.findViewById<WeightGoalCardView>(R.id.cvBMI)!!.title.toString())
        assertEquals(activity.getString(R.string.bmi_normal_weight), cards.findViewById<WeightGoalCardView>(R.id.cvBMI)!!.subtitle.toString())
        assertEquals("Goal 75 kg", cards.findViewById<WeightGoalCardView>(R.id.cvWeight)!!.title.toString())
        val shown = mutableListOf<String>()
        // Collects the text of every visible TextView in the fragment, searching children
        // recursively.
        fun texts(v: View) {
            if (v is TextView && v.isShown) shown.add(v.text.toString())
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { texts(v.getChildAt(it)) }
        }
        texts(fragment.requireView())
        // 80.6 kg current minus the 75 kg goal leaves 5.6 kg. The list of collected texts is the
        // failure message.
        assertTrue(shown.toString(), shown.contains("5.6 kg left"))
        // The app bar shows the most recent weight, not the heaviest.
        assertEquals("80.6 kg", fragment.viewBinding.collapsingAppBarLayout.viewBinding.collapsingToolbarLayout.title.toString())
        // A layout may give the app bar's small title as a string resource.
        val titled = Robolectric.buildAttributeSet().addAttribute(R.attr.appBarSmallTitle, "@string/bmi_normal_weight").build()
        // Building the layout straight from an attribute set checks that a string reference
        // resolves to its text.
        assertEquals(activity.getString(R.string.bmi_normal_weight), CollapsingAppBarLayout(activity, titled).viewBinding.viewWeightAppbar.tvTitleSmall.text.toString())
        // Each row is brought on screen in date order, so the texts follow the repository order.
        assertEquals(listOf("81.5 kg", "80.6 kg"), weights().map { regularRow(it.id).viewBinding.tvWeight.text.toString() })
        val bmiRow = (rv.adapter as WeightAdapter).currentList.indexOfFirst { it is WeightBmiData }
        rv.scrollToPosition(bmiRow)
        waitUntil("the BMI row") { rv.findViewHolderForAdapterPosition(bmiRow) != null }
        assertEquals("24.9", (rv.findViewHolderForAdapterPosition(bmiRow)!!.itemView as BMIStatusView).viewBinding.bmiValue.text.toString())
        // The extremes: the lowest weight's card reads as the minimum.
        val scalesRow = (rv.adapter as WeightAdapter).currentList.indexOfFirst { it is WeightScalesData }
        rv.scrollToPosition(scalesRow)
        waitUntil("the extremes") { rv.findViewHolderForAdapterPosition(scalesRow) != null }
        val scales = (rv.findViewHolderForAdapterPosition(scalesRow) as WeightScalesViewHolder).viewBinding
        // The scales row labels its two cards as minimum and maximum.
        assertEquals(listOf("Minimum weight", "Maximum weight"), listOf(scales.scalesMin, scales.scalesMax).map { it.viewBinding.tvFormat.text.toString() })
        // Scrolling back to the top puts the app bar and cards in the drawn screen.
        rv.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        drawScreen(activity, "weight")

        // The debug menu's weight motivation option opens this destination with the motivation's id.
        activity.navController.navigate(R.id.weightMotivation, android.os.Bundle().apply { putInt("id", 1014) })
        waitUntil("the motivation dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvTitle)?.text == activity.getString(R.string.popup_motivation_4_title) }
        // Kept so that the wait below can watch this same dialog close.
        val motivationDialog = ShadowDialog.getLatestDialog()
        motivationDialog.findViewById<View>(R.id.btnContinue)!!.performClick()
        waitUntil("the motivation dialog to close") { !motivationDialog.isShowing }
    }
}
