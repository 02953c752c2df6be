/*
 * Collects extension helpers used across the app's Android UI. They cover navigation, date
 * arithmetic, keyboard control, pixel conversion, window insets, LiveData observation and tweaks
 * to picker widgets. Each function stands alone, shares no state, and acts only on its receiver or
 * arguments. Several reach private framework members through reflection and depend on the current
 * system behaviour for their effect.
 */
package app.challenges

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import app.date.range.LocalDateRange
import app.data.preferences.PreferenceKey.StringSetKey
import app.ui.util.InsetsListener
import app.ui.util.KeyboardInsetsListener
import app.ui.util.MaxLinesRestorer
import app.ui.util.NonNullObserver
import app.ui.util.NonNullValueObserver
import app.ui.util.RunnableAction
import java.util.Locale
import kotlin.math.roundToInt
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.temporal.WeekFields
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.datastore.preferences.core.Preferences
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * Builds the Play Store listing link from this context's package name.
 */
fun Context.getPlayStoreUri(): Uri {
    return Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
}

fun createStringSetPreference(name: String, def: Set<String>?): StringSetKey {
    // only sets of String values are supported as preference keys
    return if (String::class == String::class) {
        // Wraps a DataStore string-set key with the given default, which may be null.
        val reader = androidx.datastore.preferences.core.stringSetPreferencesKey(name)
        StringSetKey(reader, def)
    } else {
        throw IllegalArgumentException("Only String sets are currently supported.")
    }
}

inline fun NavController.navigateSafe(navDirections: NavDirections, navOptions: Navigator.Extras) {
    // Navigates only when the current destination defines the action; otherwise the call does
    // nothing instead of letting the NavController reject an action unknown to that destination.
    // This can happen after a repeated tap.
    this.currentDestination?.getAction(navDirections.actionId)?.also {
        this.navigate(navDirections.actionId, navDirections.arguments, null, navOptions)
    }
}

fun NavController.navigateSafe(navDirections: NavDirections, navOptions: NavOptions? = null) {
    this.currentDestination?.getAction(navDirections.actionId)?.also {
        this.navigate(navDirections.actionId, navDirections.arguments, navOptions, null)
    }
}

fun LocalDate.createDateRange(endDate: LocalDate): LocalDateRange {
    return LocalDateRange(this, endDate)
}

/**
 * Returns the drawable of this [StateListDrawable] for the given value.
 * Below API level 29 getStateDrawable(int) is called through reflection.
 *
 * @param stateId Value passed to getStateDrawable(int).
 *
 * @return Drawable for the given value. Can be null.
 *
 */
fun StateListDrawable.getStateDrawableCompat(stateId: Int): Drawable? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        getStateDrawable(stateId)
    } else {
        // Looks up the framework's getStateDrawable(int) at runtime; lookup or invocation failures
        // propagate to the caller.
        val reflectMthd = StateListDrawable::class.java.getMethod("getStateDrawable", Integer.TYPE)
        reflectMthd.invoke(this, stateId) as Drawable?
    }
}

fun LocalDate.atStartOfWeek(): LocalDate {
    // Day 1 is the first day of the week for the default locale. A Wednesday gives the preceding
    // Sunday where weeks start on Sunday, and the preceding Monday where they start on Monday.
    return this.with(WeekFields.of(Locale.getDefault()).dayOfWeek(), 1L)
}

fun LocalDate.atEndOfWeek(): LocalDate {
    return this.with(WeekFields.of(Locale.getDefault()).dayOfWeek(), 7L)
}

fun LocalDate.getCurrentWeekRange(): LocalDateRange = LocalDateRange(atStartOfWeek(), atEndOfWeek())

fun LocalDate.atEndOfMonth(): LocalDate {
    // lengthOfMonth accounts for leap years, so a date in February of a leap year maps to day 29.
    return this.withDayOfMonth(this.lengthOfMonth())
}

fun LocalDate.atStartOfMonth(): LocalDate {
    return this.withDayOfMonth(1)
}

fun LocalDate.atEndOfDay(): LocalDateTime {
    // Every time field of now() is overwritten, so the result is always 23:59:59.000 on this date.
    return LocalDateTime.of(this, LocalTime.now().withHour(23).withMinute(59).withSecond(59).withNano(0))
}

fun View.performHapticFeedback() {
    performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
}

fun EditText.showKeyboard() {
    this.requestFocus()
    val inputManager: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

inline fun EditText.hideKeyboard(noinline action: (() -> Unit)? = null) {
    this.requestFocus()
    val inputManager: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(this.windowToken, 0)
    // The optional action runs 400 ms after the hide request, giving the keyboard time to close.
    postDelayed(
        action?.let { RunnableAction(it) },
        400L
    )
}

fun Resources.dpToPx(dp: Float): Float {
    val metrics: DisplayMetrics = this.displayMetrics
    // Scales by densityDpi/160 and rounds to a whole pixel, for example 16 dp at 480 dpi gives 16
    // × 3 = 48.
    return ((dp * (metrics.densityDpi / 160F)).roundToInt()).toFloat()
}

fun TextView.animateMaxLines(
    maxLines: Int,
    animateDuration: Int
) {
    // Height before the change is the animation's start value.
    val initialHeight = this.measuredHeight
    this.maxLines = maxLines
    // Re-measures at the fixed current width with unbounded height, so measuredHeight reflects the
    // new line limit.
    this.measure(
        View.MeasureSpec.makeMeasureSpec(this.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val finalHeight = this.measuredHeight

    // Animates maxHeight from the old to the new height. The listener receives the final height
    // and line count.
    val objAnim = ObjectAnimator.ofInt(this, "maxHeight", initialHeight, finalHeight)
        .setDuration(animateDuration.toLong())
    objAnim.addListener(MaxLinesRestorer(this, finalHeight, maxLines))
    objAnim.start()
}

inline fun Fragment.isFragmentSafe(): Boolean {
    // All five conditions must hold for the fragment to count as usable.
    return !isRemoving && activity != null && !isDetached && isAdded && view != null
}

fun Activity.setActivityWindowTransparency(insetsListener: InsetsListener) {
    val window = this.window
    window.decorView.run {
        // Inset handling goes on the decor view, so the transparent bars below can overlay
        // content.
        ViewCompat.setOnApplyWindowInsetsListener(this, KeyboardInsetsListener(this, insetsListener))
    }
    window.navigationBarColor = Color.TRANSPARENT
    window.statusBarColor = Color.TRANSPARENT
}

fun Dialog.setDialogWindowTransparency(insetsListener: InsetsListener) {
    // The dialog may have no window yet, so each step is null-safe and may silently do nothing.
    this.window?.decorView?.run {
        ViewCompat.setOnApplyWindowInsetsListener(this, KeyboardInsetsListener(this, insetsListener))
    }
    this.window?.navigationBarColor = Color.TRANSPARENT
    this.window?.statusBarColor = Color.TRANSPARENT
}

/**
 * Convenience extension to set [LiveData] observer to [NonNullObserver]
 *
 */
fun <T> Fragment.observeFragmentLiveDataSafe(liveData: LiveData<T>, action: (T) -> Unit) {
    // Uses the view lifecycle, so observers are removed when the fragment's view is destroyed. It
    // must be called while the view exists, or viewLifecycleOwner throws.
    liveData.observe(this.viewLifecycleOwner, NonNullObserver(action))
}

/**
 * The extension above compiles to a static method with this same parameter list, so a different
 * JVM name is required to avoid a signature clash.
 */
@JvmName("observeFragmentLiveDataSafeOf")
fun <T> observeFragmentLiveDataSafe(fragment: Fragment, liveData: LiveData<T>, action: (T) -> Unit) =
    fragment.observeFragmentLiveDataSafe(liveData, action)

/**
 * Convenience extension to set [LiveData] observer to [NonNullValueObserver]
 *
 */
fun <T> AppCompatActivity.observeLiveDataSafe(liveData: LiveData<T>, action: (T) -> Unit) {
    // The activity itself is the lifecycle owner, so observation lasts until it is destroyed.
    liveData.observe(this, NonNullValueObserver(action))
}

inline fun TimePicker.setTimePickerTime(hour: Int, minute: Int) {
    this.hour = hour
    this.minute = minute
}

inline fun NumberPicker.clearNumberPickerFilters() {
    try {
        // Reads the picker's private input field and removes its input filters. Any reflection
        // failure is printed and otherwise ignored.
        val f = NumberPicker::class.java.getDeclaredField("mInputText")
        f.isAccessible = true
        (f[this] as EditText).apply {
            filters = arrayOfNulls(0)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

inline fun TimePicker.hideTimePickerDivider() {
    // Walks first child, then its first child, then hides that one's second child. INVISIBLE keeps
    // its space. A different hierarchy shape leaves everything unchanged.
    this.getChildAt(0)?.let {
        if (it is ViewGroup && it.childCount > 0) {
            it.getChildAt(0)?.let { linearLayout ->
                if (linearLayout is ViewGroup && linearLayout.childCount > 1) {
                    linearLayout.getChildAt(1).visibility = View.INVISIBLE
                }
            }
        }
    }
}

fun View.setVerticalMargin(top: Int = 0, bottom: Int = 0) {
    // Throws ClassCastException unless the params support margins. Left and right margins are
    // reset to 0.
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(0, top, 0, bottom)
    this.layoutParams = params

}

/**
 * Pads the view's top by the status bar inset; its other paddings stay.
 */
fun View.applyTopInset(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}

/**
 * Pads the view's bottom by the navigation bar inset; its other paddings stay.
 */
fun View.setPaddingInsets(bottom: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
}

fun NumberPicker.hideSelectionDivider() {
    try {
        // Replaces the private divider drawable with a transparent one. Failures are only logged
        // at debug level.
        val pf = NumberPicker::class.java.getDeclaredField("mSelectionDivider")
        pf.isAccessible = true
        pf.set(this, ColorDrawable(android.graphics.Color.TRANSPARENT))
    } catch (e: Exception) {
        timber.log.Timber.d(e)
    }
}
